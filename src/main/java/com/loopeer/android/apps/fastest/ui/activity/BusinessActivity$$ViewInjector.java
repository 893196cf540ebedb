/*
 * Binds the sliding tab strip and the view pager of a BusinessActivity to its fields, and clears
 * both again in reset.
 */
package com.loopeer.android.apps.fastest.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.loopeer.android.apps.fastest.R;
import com.loopeer.android.apps.fastest.ui.widget.SlidingTabLayout;

public class BusinessActivity$$ViewInjector<T extends BusinessActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks the id, and castView throws if the view has the
    // wrong type, so a layout change breaks binding at once instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.sliding_tab, "field 'mSlidingTab'");
    target.mSlidingTab = (SlidingTabLayout) finder.castView(view, R.id.sliding_tab, "field 'mSlidingTab'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.view_pager, "field 'mViewPager'");
  }

  @Override public void reset(T target) {
    target.mSlidingTab = null;
    target.mViewPager = null;
  }
}
