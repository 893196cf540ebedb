/*
 * Binds the swipe refresh layout found in the source to the list fragment's mSwipeRefreshLayout
 * and fails with a message naming the field if the id is absent. reset nulls the field so the
 * fragment stops holding the view.
 */
package com.loopeer.android.apps.fastest.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.laputapp.widget.DelegatedSwipeRefreshLayout;
import com.loopeer.android.apps.fastest.R;

public class BusinessesFragment$$ViewInjector<T extends com.loopeer.android.apps.fastest.ui.fragment.BusinessesFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
  }

  @Override public void reset(T target) {
    target.mSwipeRefreshLayout = null;
  }
}
