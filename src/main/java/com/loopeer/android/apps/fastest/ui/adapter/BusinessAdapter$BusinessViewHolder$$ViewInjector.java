/*
 * Fills the thirteen view fields of a business list row from its item view by id and clears them
 * again on reset. Each lookup goes through findRequiredView, which throws when the id is missing
 * from the layout. castView then converts the found view to the field's declared type and names
 * the field in any error. The banner-row binder calls inject and reset here through super, so any
 * field added to the business row must be handled in both methods to stay in step with
 * BusinessViewHolder.
 */
package com.loopeer.android.apps.fastest.ui.adapter;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.laputapp.widget.ForegroundRelativeLayout;
import com.loopeer.android.apps.fastest.R;

import org.apmem.tools.layouts.FlowLayout;

public class BusinessAdapter$BusinessViewHolder$$ViewInjector<T extends BusinessAdapter.BusinessViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookup order does not matter, since each field is set on its own from a separate id.
    view = finder.findRequiredView(source, R.id.business_container, "field 'mBusinessContainer'");
    target.mBusinessContainer = finder.castView(view, R.id.business_container, "field 'mBusinessContainer'");
    view = finder.findRequiredView(source, R.id.image_list_item_business_logo, "field 'mLogoView'");
    target.mLogoView = finder.castView(view, R.id.image_list_item_business_logo, "field 'mLogoView'");
    view = finder.findRequiredView(source, R.id.text_list_item_business_name, "field 'mNameTextView'");
    target.mNameTextView = finder.castView(view, R.id.text_list_item_business_name, "field 'mNameTextView'");
    view = finder.findRequiredView(source, R.id.text_list_item_business_order_count, "field 'mOrderCountTextView'");
    target.mOrderCountTextView = finder.castView(view, R.id.text_list_item_business_order_count, "field 'mOrderCountTextView'");
    view = finder.findRequiredView(source, R.id.text_list_item_business_status, "field 'mStatusText'");
    target.mStatusText = finder.castView(view, R.id.text_list_item_business_status, "field 'mStatusText'");
    view = finder.findRequiredView(source, R.id.text_list_item_business_location, "field 'mLocationText'");
    target.mLocationText = finder.castView(view, R.id.text_list_item_business_location, "field 'mLocationText'");
    view = finder.findRequiredView(source, R.id.text_list_item_business_cook_time, "field 'mCookTimeTextView'");
    target.mCookTimeTextView = finder.castView(view, R.id.text_list_item_business_cook_time, "field 'mCookTimeTextView'");
    // This binds the reduction container and its three fixed texts. Any further coupon texts are
    // added to the container at bind time and have no field of their own.
    view = finder.findRequiredView(source, R.id.container_list_item_business_reduction, "field 'mReductionContainer'");
    target.mReductionContainer = finder.castView(view, R.id.container_list_item_business_reduction, "field 'mReductionContainer'");
    view = finder.findRequiredView(source, R.id.text_list_item_business_reduction_1, "field 'mReductionText1'");
    target.mReductionText1 = finder.castView(view, R.id.text_list_item_business_reduction_1, "field 'mReductionText1'");
    view = finder.findRequiredView(source, R.id.text_list_item_business_reduction_2, "field 'mReductionText2'");
    target.mReductionText2 = finder.castView(view, R.id.text_list_item_business_reduction_2, "field 'mReductionText2'");
    view = finder.findRequiredView(source, R.id.text_list_item_business_reduction_3, "field 'mReductionText3'");
    target.mReductionText3 = finder.castView(view, R.id.text_list_item_business_reduction_3, "field 'mReductionText3'");
    // The first-order section is bound as a container plus one text. BusinessViewHolder hides the
    // container's parent when there is no first-order cut.
    view = finder.findRequiredView(source, R.id.container_list_item_business_firstOrderCut, "field 'mFirstOrderCutContainer'");
    target.mFirstOrderCutContainer = finder.castView(view, R.id.container_list_item_business_firstOrderCut, "field 'mFirstOrderCutContainer'");
    view = finder.findRequiredView(source, R.id.text_list_item_business_firstOrder_reduction, "field 'mFirstOrderText'");
    target.mFirstOrderText = finder.castView(view, R.id.text_list_item_business_firstOrder_reduction, "field 'mFirstOrderText'");
  }

  /**
   * reset nulls all thirteen references so the holder stops keeping the views. It leaves the views
   * themselves untouched.
   */
  @Override public void reset(T target) {
    target.mBusinessContainer = null;
    target.mLogoView = null;
    target.mNameTextView = null;
    target.mOrderCountTextView = null;
    target.mStatusText = null;
    target.mLocationText = null;
    target.mCookTimeTextView = null;
    target.mReductionContainer = null;
    target.mReductionText1 = null;
    target.mReductionText2 = null;
    target.mReductionText3 = null;
    target.mFirstOrderCutContainer = null;
    target.mFirstOrderText = null;
  }
}
