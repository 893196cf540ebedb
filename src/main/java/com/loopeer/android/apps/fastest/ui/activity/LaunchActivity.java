/*
 * Decides at start whether to show the three guide pages in a pager or to hand off to the main
 * screen and finish.
 */
package com.loopeer.android.apps.fastest.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.loopeer.android.apps.fastest.Navigator;
import com.loopeer.android.apps.fastest.R;
import com.loopeer.android.apps.fastest.ui.adapter.GuideAdapter;

import java.util.Arrays;

/**
 * The launcher. Started with type 1 it pages through the user guide; otherwise it opens the main
 * screen.
 */
public class LaunchActivity extends BaseActivity {
    public static final String EXTRA_TYPE = "extra_type";
    public static final int TYPE_GUIDE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as 0, so a plain launch goes straight to the main screen.
        if (getIntent().getIntExtra(EXTRA_TYPE, 0) == TYPE_GUIDE) {
            setContentView(R.layout.activity_launch);
            ViewPager pager = (ViewPager) findViewById(R.id.guide_pager);
            pager.setAdapter(new GuideAdapter(Arrays.asList(R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3)));
        } else {
            Navigator.startMainActivity(this);
            // finish removes the launcher, so pressing back from the main screen does not return
            // to it.
            finish();
        }
    }
}
