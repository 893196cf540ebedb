/*
 * Connects the five child views of an order row to the OrderViewHolder fields, and clears them
 * again. inject runs when the holder's constructor calls ButterKnife.inject. For each field it
 * finds the view by id, casts it to the field's type and stores it. reset sets the same five
 * fields back to null.
 */
package com.loopeer.android.apps.fastest.ui.adapter;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.loopeer.android.apps.fastest.R;

public class OrdersAdapter$OrderViewHolder$$ViewInjector<T extends OrdersAdapter.OrderViewHolder> implements ButterKnife.Injector<T> {

  /**
   * Every lookup is required, so the row layout must contain all five ids. The quoted field name
   * identifies the field when a lookup or cast fails.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.image_list_item_order_business_logo, "field 'mLogoView'");
    target.mLogoView = (SimpleDraweeView) finder.castView(view, R.id.image_list_item_order_business_logo, "field 'mLogoView'");
    view = (View) finder.findRequiredView(source, R.id.text_list_item_order_business_name, "field 'mNameTextView'");
    target.mNameTextView = (AppCompatTextView) finder.castView(view, R.id.text_list_item_order_business_name, "field 'mNameTextView'");
    view = (View) finder.findRequiredView(source, R.id.text_list_item_order_amount, "field 'mAmountTextView'");
    target.mAmountTextView = (AppCompatTextView) finder.castView(view, R.id.text_list_item_order_amount, "field 'mAmountTextView'");
    view = (View) finder.findRequiredView(source, R.id.text_list_item_order_pay_time, "field 'mPayTimeTextView'");
    target.mPayTimeTextView = (AppCompatTextView) finder.castView(view, R.id.text_list_item_order_pay_time, "field 'mPayTimeTextView'");
    view = (View) finder.findRequiredView(source, R.id.text_list_item_order_status, "field 'mStatusTextView'");
    target.mStatusTextView = (AppCompatTextView) finder.castView(view, R.id.text_list_item_order_status, "field 'mStatusTextView'");
  }

  /**
   * Clears exactly the five fields that inject filled.
   */
  @Override public void reset(T target) {
    target.mLogoView = null;
    target.mNameTextView = null;
    target.mAmountTextView = null;
    target.mPayTimeTextView = null;
    target.mStatusTextView = null;
  }
}
