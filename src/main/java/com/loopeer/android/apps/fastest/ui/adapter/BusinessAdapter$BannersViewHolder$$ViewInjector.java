/*
 * Binds the banner area of the first list row. It first lets the business-row binder fill every
 * business field, then looks up the banner container, the slider and its indicator by id, and each
 * lookup throws when the view is absent. reset likewise clears the inherited fields through super
 * before nulling its own three.
 */
package com.loopeer.android.apps.fastest.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.loopeer.android.apps.fastest.R;

public class BusinessAdapter$BannersViewHolder$$ViewInjector<T extends BusinessAdapter.BannersViewHolder> extends com.loopeer.android.apps.fastest.ui.adapter.BusinessAdapter$BusinessViewHolder$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Because the inherited binding runs on the same source, the banner layout must also contain
    // every business-row view id, or the lookup throws.
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.banners_container, "field 'mBannersContainer'");
    target.mBannersContainer = finder.castView(view, R.id.banners_container, "field 'mBannersContainer'");
    view = finder.findRequiredView(source, R.id.slider, "field 'mSlider'");
    target.mSlider = finder.castView(view, R.id.slider, "field 'mSlider'");
    view = finder.findRequiredView(source, R.id.custom_indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.custom_indicator, "field 'mIndicator'");
  }

  @Override public void reset(T target) {
    super.reset(target);
    target.mBannersContainer = null;
    target.mSlider = null;
    target.mIndicator = null;
  }
}
