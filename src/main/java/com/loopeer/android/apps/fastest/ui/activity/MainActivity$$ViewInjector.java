/*
 * Binds MainActivity's tab host: it looks up the required view with the platform tabhost id and
 * stores it in mTabHost; reset clears that field.
 */
package com.loopeer.android.apps.fastest.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

public class MainActivity$$ViewInjector<T extends MainActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.tabhost, "field 'mTabHost'");
    target.mTabHost = finder.castView(view, android.R.id.tabhost, "field 'mTabHost'");
  }

  @Override public void reset(T target) {
    target.mTabHost = null;
  }
}
