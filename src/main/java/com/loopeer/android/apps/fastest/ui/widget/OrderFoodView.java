/*
 * Shows an order's business logo and name above one TernaryListItem per dish, with the dish rows
 * rebuilt from scratch on every setOrder call.
 */
package com.loopeer.android.apps.fastest.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.loopeer.android.apps.fastest.R;
import com.loopeer.android.apps.fastest.model.Order;
import com.loopeer.android.apps.fastest.util.NumberUtils;

/**
 * The order's business and its dishes, with the order-again button btn_order.
 */
public class OrderFoodView extends LinearLayout {
    private final SimpleDraweeView mLogoView;
    private final TextView mNameText;
    private final LinearLayout mFoodsContainer;

    public OrderFoodView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_order_food, this, true);
        mLogoView = (SimpleDraweeView) findViewById(R.id.order_food_business_logo);
        mNameText = (TextView) findViewById(R.id.order_food_business_name);
        mFoodsContainer = (LinearLayout) findViewById(R.id.order_food_container_foods);
    }

    public void setOrder(Order order) {
        if (order.businessLogo != null) mLogoView.setImageURI(Uri.parse(order.businessLogo));
        mNameText.setText(order.businessName);
        // Clearing first keeps rows from an earlier order from piling up when the view is bound
        // again; an order with no dish list ends with an empty container.
        mFoodsContainer.removeAllViews();
        if (order.mFoodOrders == null) return;
        for (Order.OrderFood food : order.mFoodOrders) {
            TernaryListItem item = new TernaryListItem(getContext());
            item.setText1(food.name);
            // The second text is the line total in fen, unit price times count: 2 dishes at 1800
            // give 3600, shown as ￥36.00.
            item.setText2(NumberUtils.displayPrice(food.price * food.number));
            // The third text is the count after a multiplication sign, e.g. ×2.
            item.setText3("×" + food.number);
            mFoodsContainer.addView(item);
        }
    }
}
