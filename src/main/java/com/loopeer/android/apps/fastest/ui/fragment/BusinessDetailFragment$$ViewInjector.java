/*
 * Binds five text views found in the source to the detail fragment's fields and wires a click on
 * the description view to the fragment's onClick, and reset clears those fields again. Each lookup
 * is required, so a layout that lacks any of these ids makes inject fail with a message naming the
 * field. inject must run after the fragment's layout exists, and reset once the fragment gives up
 * its views.
 */
package com.loopeer.android.apps.fastest.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.loopeer.android.apps.fastest.R;

public class BusinessDetailFragment$$ViewInjector<T extends com.loopeer.android.apps.fastest.ui.fragment.BusinessDetailFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.business_detail_text_name, "field 'mNameText'");
    target.mNameText = finder.castView(view, R.id.business_detail_text_name, "field 'mNameText'");
    view = finder.findRequiredView(source, R.id.business_detail_text_description, "field 'mDescriptionText' and method 'onClick'");
    target.mDescriptionText = finder.castView(view, R.id.business_detail_text_description, "field 'mDescriptionText'");
    // The listener goes on the description view because view still holds it at this point, so it
    // must be set before view is reused for the next lookup. The debouncing listener drops repeat
    // clicks that arrive before the previous one is handled.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.business_detail_text_cook_time, "field 'mCookTimeText'");
    target.mCookTimeText = finder.castView(view, R.id.business_detail_text_cook_time, "field 'mCookTimeText'");
    view = finder.findRequiredView(source, R.id.business_detail_text_hours, "field 'mHoursText'");
    target.mHoursText = finder.castView(view, R.id.business_detail_text_hours, "field 'mHoursText'");
    view = finder.findRequiredView(source, R.id.business_detail_text_address, "field 'mAddressText'");
    target.mAddressText = finder.castView(view, R.id.business_detail_text_address, "field 'mAddressText'");
  }

  @Override public void reset(T target) {
    target.mNameText = null;
    target.mDescriptionText = null;
    target.mCookTimeText = null;
    target.mHoursText = null;
    target.mAddressText = null;
  }
}
