/*
 * Binds OrderConfirmActivity's layout views to its fields and to its click handler. inject looks
 * up each view by id in the source, casts it to the field's type and stores it on the target. It
 * also attaches listeners that forward clicks from the remark item and the confirm button to
 * target.onClick. reset nulls the same ten fields, so inject must run after the layout is set and
 * before any field is read, and reset drops the view references afterwards.
 */
package com.loopeer.android.apps.fastest.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.loopeer.android.apps.fastest.R;

public class OrderConfirmActivity$$ViewInjector<T extends OrderConfirmActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is missing from the
    // layout, so every binding here is mandatory; the same text labels a failed cast.
    view = finder.findRequiredView(source, R.id.order_confirm_group_pay_type, "field 'mPayTypeRadio'");
    target.mPayTypeRadio = finder.castView(view, R.id.order_confirm_group_pay_type, "field 'mPayTypeRadio'");
    view = finder.findRequiredView(source, R.id.order_confirm_group_serve_type, "field 'mServeTypeRadio'");
    target.mServeTypeRadio = finder.castView(view, R.id.order_confirm_group_serve_type, "field 'mServeTypeRadio'");
    // The remark item is both a field and a click source, so this one lookup serves both the cast
    // and the listener below.
    view = finder.findRequiredView(source, R.id.order_confirm_item_remark, "field 'mRemarkText' and method 'onClick'");
    target.mRemarkText = finder.castView(view, R.id.order_confirm_item_remark, "field 'mRemarkText'");
    // A debouncing listener drops a repeated click that arrives before the previous one is
    // handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.coupon_container, "field 'mCouponContainer'");
    target.mCouponContainer = finder.castView(view, R.id.coupon_container, "field 'mCouponContainer'");
    view = finder.findRequiredView(source, R.id.coupon_item_voucher_order, "field 'mVoucherOrderItem'");
    target.mVoucherOrderItem = finder.castView(view, R.id.coupon_item_voucher_order, "field 'mVoucherOrderItem'");
    view = finder.findRequiredView(source, R.id.coupon_item_first_order, "field 'mFirstOrderItem'");
    target.mFirstOrderItem = finder.castView(view, R.id.coupon_item_first_order, "field 'mFirstOrderItem'");
    view = finder.findRequiredView(source, R.id.coupon_item_reduction, "field 'mReductionItem'");
    target.mReductionItem = finder.castView(view, R.id.coupon_item_reduction, "field 'mReductionItem'");
    view = finder.findRequiredView(source, R.id.order_confirm_container_foods, "field 'mFoodsContainer'");
    target.mFoodsContainer = finder.castView(view, R.id.order_confirm_container_foods, "field 'mFoodsContainer'");
    view = finder.findRequiredView(source, R.id.order_confirm_text_total_price, "field 'mTotalPriceText'");
    target.mTotalPriceText = finder.castView(view, R.id.order_confirm_text_total_price, "field 'mTotalPriceText'");
    view = finder.findRequiredView(source, R.id.order_confirm_text_original_price, "field 'mOriginalPriceText'");
    target.mOriginalPriceText = finder.castView(view, R.id.order_confirm_text_original_price, "field 'mOriginalPriceText'");
    // The confirm button is bound only for clicks and no field holds it, which is why reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.order_confirm_button_confirm, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the field references; the click listeners stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.mPayTypeRadio = null;
    target.mServeTypeRadio = null;
    target.mRemarkText = null;
    target.mCouponContainer = null;
    target.mVoucherOrderItem = null;
    target.mFirstOrderItem = null;
    target.mReductionItem = null;
    target.mFoodsContainer = null;
    target.mTotalPriceText = null;
    target.mOriginalPriceText = null;
  }
}
