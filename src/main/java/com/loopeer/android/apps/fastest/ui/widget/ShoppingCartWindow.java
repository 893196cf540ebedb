/*
 * Builds a popup from the cart layout and adds one fixed row with literal name, count and price
 * text; the popup shows at full width and content height.
 */
package com.loopeer.android.apps.fastest.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.loopeer.android.apps.fastest.R;

public class ShoppingCartWindow extends PopupWindow {

    private View cartView;
    private LinearLayout itemContainer;
    private CartTernaryListItem cartItem;

    public ShoppingCartWindow(Activity context) {
        super(context);
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // It is inflated without a parent, so nothing is attached until setContentView hands it to
        // the popup.
        cartView = inflater.inflate(R.layout.view_shopping_cart, null);
        itemContainer = (LinearLayout) cartView.findViewById(R.id.cart_items_container);
        // hard-coded sample entry
        cartItem = (CartTernaryListItem) inflater.inflate(R.layout.list_item_cart, null);
        cartItem.setText1("香酥鹿肉");
        cartItem.setText2("5");
        cartItem.setText3("￥12.00");
        itemContainer.addView(cartItem);

        cartView.measure(0, 0);
        setContentView(cartView);
        setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so while the popup is shown it takes key events such as back.
        setFocusable(true);
    }

}
