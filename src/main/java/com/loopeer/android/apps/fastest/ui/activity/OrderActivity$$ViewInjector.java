/*
 * Binds OrderActivity's layout views to its fields and wires its click handling. inject looks up
 * each required id in the source, casts the view and stores it in the matching field. It then
 * attaches debounced listeners that all forward to target.onClick, so one switch in the activity
 * handles the share icon, the meal-number box and the order button. reset nulls those same fields
 * again, so inject must run before any field is read.
 */
package com.loopeer.android.apps.fastest.ui.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.loopeer.android.apps.fastest.R;
import com.loopeer.android.apps.fastest.ui.widget.OrderFoodView;
import com.loopeer.android.apps.fastest.ui.widget.OrderStatusView;
import com.loopeer.android.apps.fastest.ui.widget.SeparateListItem;

/**
 * Typed to T so one injector serves OrderActivity and any subclass; each cast below relies on the
 * view found for an id matching the field's declared class.
 */
public class OrderActivity$$ViewInjector<T extends OrderActivity>
        implements ButterKnife.Injector<T> {
    /**
     * A required lookup fails with the quoted field description when the id is absent, and
     * castView reports the same description when the view has the wrong class. A layout change
     * therefore fails here, naming the field, instead of later as a null or cast error inside the
     * activity.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup, and each assignment overwrites it, so a
        // listener has to be set before the next lookup, as is done right after mImageShare.
        View view;
        view = finder.castView(finder.findRequiredView(source, R.id.view_order_header, "field 'mOrderHeaderView'"), R.id.view_order_header, "field 'mOrderHeaderView'");
        target.mOrderHeaderView = (FrameLayout) view;
        view = finder.castView(finder.findRequiredView(source, R.id.coupon_container, "field 'mCouponContainer'"), R.id.coupon_container, "field 'mCouponContainer'");
        target.mCouponContainer = (LinearLayout) view;
        view = finder.castView(finder.findRequiredView(source, R.id.coupon_item_first_order, "field 'mFirstOrderItem'"), R.id.coupon_item_first_order, "field 'mFirstOrderItem'");
        target.mFirstOrderItem = (SeparateListItem) view;
        view = finder.castView(finder.findRequiredView(source, R.id.coupon_item_reduction, "field 'mReductionItem'"), R.id.coupon_item_reduction, "field 'mReductionItem'");
        target.mReductionItem = (SeparateListItem) view;
        view = finder.castView(finder.findRequiredView(source, R.id.coupon_item_voucher_order, "field 'mVoucherOrderItem'"), R.id.coupon_item_voucher_order, "field 'mVoucherOrderItem'");
        target.mVoucherOrderItem = (SeparateListItem) view;
        view = finder.castView(finder.findRequiredView(source, R.id.text_order_no, "field 'mNoTextView'"), R.id.text_order_no, "field 'mNoTextView'");
        target.mNoTextView = (AppCompatTextView) view;
        view = finder.castView(finder.findRequiredView(source, R.id.text_order_date, "field 'mDateTextView'"), R.id.text_order_date, "field 'mDateTextView'");
        target.mDateTextView = (AppCompatTextView) view;
        view = finder.castView(finder.findRequiredView(source, R.id.text_order_payment, "field 'mPaymentTextView'"), R.id.text_order_payment, "field 'mPaymentTextView'");
        target.mPaymentTextView = (AppCompatTextView) view;
        view = finder.castView(finder.findRequiredView(source, R.id.text_order_total_price, "field 'mTotalTextView'"), R.id.text_order_total_price, "field 'mTotalTextView'");
        target.mTotalTextView = (AppCompatTextView) view;
        view = finder.castView(finder.findRequiredView(source, R.id.text_order_serving_type, "field 'mServingTypeTextView'"), R.id.text_order_serving_type, "field 'mServingTypeTextView'");
        target.mServingTypeTextView = (AppCompatTextView) view;
        view = finder.castView(finder.findRequiredView(source, R.id.order_remark_container, "field 'mRemarkContainer'"), R.id.order_remark_container, "field 'mRemarkContainer'");
        target.mRemarkContainer = (LinearLayout) view;
        view = finder.castView(finder.findRequiredView(source, R.id.order_remark_text, "field 'mRemarkText'"), R.id.order_remark_text, "field 'mRemarkText'");
        target.mRemarkText = (TextView) view;
        view = finder.castView(finder.findRequiredView(source, R.id.view_order_status, "field 'mOrderStatusView'"), R.id.view_order_status, "field 'mOrderStatusView'");
        target.mOrderStatusView = (OrderStatusView) view;
        view = finder.castView(finder.findRequiredView(source, R.id.view_order_business, "field 'mOrderFoodsView'"), R.id.view_order_business, "field 'mOrderFoodsView'");
        target.mOrderFoodsView = (OrderFoodView) view;
        view = finder.castView(finder.findRequiredView(source, R.id.image_share_voucher, "field 'mImageShare'"), R.id.image_share_voucher, "field 'mImageShare'");
        target.mImageShare = (ImageView) view;
        // The share icon is required, so its listener is attached unconditionally; the debouncing
        // wrapper drops rapid repeated clicks, so a double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These two ids are optional: a layout without them yields null and simply gets no
        // listener instead of failing, which is why they have no fields to fill or reset. The
        // activity also attaches itself to the meal-number box it finds in its own inflated
        // header.
        view = finder.findOptionalView(source, R.id.order_container_meal_number, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
        view = finder.findOptionalView(source, R.id.btn_order, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }
    }

    /**
     * Clears exactly the fifteen fields inject filled and leaves the listeners on the views alone;
     * activity code must not read these fields after this runs.
     */
    @Override
    public void reset(T target) {
        target.mOrderHeaderView = null;
        target.mCouponContainer = null;
        target.mFirstOrderItem = null;
        target.mReductionItem = null;
        target.mVoucherOrderItem = null;
        target.mNoTextView = null;
        target.mDateTextView = null;
        target.mPaymentTextView = null;
        target.mTotalTextView = null;
        target.mServingTypeTextView = null;
        target.mRemarkContainer = null;
        target.mRemarkText = null;
        target.mOrderStatusView = null;
        target.mOrderFoodsView = null;
        target.mImageShare = null;
    }
}
