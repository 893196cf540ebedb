/*
 * A base for the activities. setContentView injects the ButterKnife views right after the layout
 * is set, and one progress dialog, made lazily, can be shown and dismissed.
 */
package com.loopeer.android.apps.fastest.ui.activity;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Injects the annotated views as soon as the content is set.
 */
public class BaseActivity extends AppCompatActivity {
    private ProgressDialog mProgressDialog;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Injected fields are usable only after a subclass calls setContentView with a layout id.
        ButterKnife.inject(this);
    }

    public void showProgressLoading(String message) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            // The back key does not close the dialog, so dismissProgressLoading has to close it.
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void dismissProgressLoading() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
    }
}
