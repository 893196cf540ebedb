/*
 * Shows a web page in a WebView, taking the address from the url query parameter of the launching
 * intent's data URI. onCreate reads that address first and closes the activity when it is absent
 * or empty. Otherwise it installs the clients and loads the page, and a progress bar tracks
 * loading until it reaches 100.
 */
package com.loopeer.android.apps.fastest.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.InjectView;

import com.loopeer.android.apps.fastest.R;

public class WebViewActivity extends BaseActivity {

    @InjectView(R.id.web_view)
    WebView mWebView;
    @InjectView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(null);

        // handleIntent returns null when there is no data URI or the url parameter is empty, and
        // the activity then finishes without loading anything.
        String url = handleIntent();
        if (url == null) {
            finish();
        } else {
            // The clients are set before loadUrl so that the progress callbacks cover the first
            // load.
            setupWebView();
            mWebView.loadUrl(url);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                isHandled = super.onOptionsItemSelected(item);
        }
        return isHandled;
    }

    private String handleIntent() {
        String url = null;
        Uri uri = getIntent().getData();
        if (uri != null) {
            url = uri.getQueryParameter("url");
            if (TextUtils.isEmpty(url)) {
                url = null;
            }
        }
        return url;
    }

    private void setupWebView() {
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mProgressBar != null) {
                    mProgressBar.setProgress(newProgress);
                    if (newProgress == 100) {
                        // INVISIBLE hides the bar but keeps its space, so the layout does not
                        // shift when loading ends.
                        mProgressBar.setVisibility(View.INVISIBLE);
                    } else if (mProgressBar.getVisibility() != View.VISIBLE) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }
}
