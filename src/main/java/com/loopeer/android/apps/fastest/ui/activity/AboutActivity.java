/*
 * Shows the app's version name in the about text, read from the package manager at creation.
 */
package com.loopeer.android.apps.fastest.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.loopeer.android.apps.fastest.R;

/**
 * The app's name and version.
 */
public class AboutActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        String version;
        // If the package is not found, the version stays null, and string formatting writes it as
        // the text null.
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = null;
        }
        ((TextView) findViewById(R.id.about_text_version)).setText(getString(R.string.about_version, version));
    }
}
