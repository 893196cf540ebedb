/*
 * Binds the progress bar and web view of a WebViewActivity by id. Each lookup throws when the view
 * is missing and names the field in its message, and reset clears both references so the activity
 * no longer holds the views.
 */
package com.loopeer.android.apps.fastest.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.loopeer.android.apps.fastest.R;

public class WebViewActivity$$ViewInjector<T extends WebViewActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.web_view, "field 'mWebView'");
  }

  @Override public void reset(T target) {
    target.mProgressBar = null;
    target.mWebView = null;
  }
}
