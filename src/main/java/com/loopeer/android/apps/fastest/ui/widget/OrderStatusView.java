/*
 * Shows the four order steps as equal-width texts in a row, and setOrderStatus selects every step
 * up to the current one so their selectable text colour changes.
 */
package com.loopeer.android.apps.fastest.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopeer.android.apps.fastest.R;
import com.loopeer.android.apps.fastest.model.Order;

import java.util.Arrays;
import java.util.List;

/**
 * The steps of an order in a row; the steps the order has reached are selected. A cancelled or
 * failed order reaches none.
 */
public class OrderStatusView extends LinearLayout {
    /**
     * Child i of this view is built from STEPS.get(i), and setOrderStatus depends on that index
     * match, so the order of this list is the order on screen.
     */
    private static final List<Order.OrderStatusType> STEPS = Arrays.asList(Order.OrderStatusType.WAIT_CONFIRM,
            Order.OrderStatusType.WAIT_COOK, Order.OrderStatusType.WAIT_TAKE, Order.OrderStatusType.FINISHED);

    public OrderStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (Order.OrderStatusType step : STEPS) {
            TextView text = new TextView(context);
            text.setText(step.getDisplayText());
            text.setGravity(Gravity.CENTER);
            text.setTextColor(getResources().getColorStateList(R.color.text_selectable));
            addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOrderStatus(Order.OrderStatusType status) {
        // indexOf gives -1 for any status outside STEPS, so no child is selected; WAIT_COOK gives
        // 1, which selects the first two steps.
        int reached = STEPS.indexOf(status);
        for (int i = 0; i < STEPS.size(); i++) {
            getChildAt(i).setSelected(i <= reached);
        }
    }
}
