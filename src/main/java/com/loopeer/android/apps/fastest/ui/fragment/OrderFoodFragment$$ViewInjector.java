/*
 * Binds the order screen's views to the fragment's fields and wires up its confirm button. inject
 * looks up each view by id in the given source, casts it to the field's type and stores it on the
 * target. reset clears those same five fields so the fragment stops holding the views.
 */
package com.loopeer.android.apps.fastest.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.loopeer.android.apps.fastest.R;
import com.loopeer.android.apps.fastest.ui.widget.ShoppingCartView;

public class OrderFoodFragment$$ViewInjector<T extends com.loopeer.android.apps.fastest.ui.fragment.OrderFoodFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so a layout without one of these ids fails here with the quoted
        // field name in the message instead of leaving the field null.
        view = finder.findRequiredView(source, R.id.order_food_switcher_loading, "field 'mLoadingSwitcher'");
        target.mLoadingSwitcher = finder.castView(view, R.id.order_food_switcher_loading, "field 'mLoadingSwitcher'");
        view = finder.findRequiredView(source, R.id.order_food_switcher_empty, "field 'mEmptySwitcher'");
        target.mEmptySwitcher = finder.castView(view, R.id.order_food_switcher_empty, "field 'mEmptySwitcher'");
        view = finder.findRequiredView(source, R.id.order_food_category, "field 'mCategoryList'");
        target.mCategoryList = finder.castView(view, R.id.order_food_category, "field 'mCategoryList'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.shoppingCartView, "field 'shoppingCartView'");
        target.shoppingCartView = finder.castView(view, R.id.shoppingCartView, "field 'shoppingCartView'");
        // The confirm button is not stored in a field. Only its click is routed to target.onClick,
        // through a listener that ignores rapid repeat clicks.
        view = finder.findRequiredView(source, R.id.order_food_button_confirm, "method 'onClick'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.onClick(p0);
                }
            });
    }

    @Override public void reset(T target) {
        target.mLoadingSwitcher = null;
        target.mEmptySwitcher = null;
        target.mCategoryList = null;
        target.mRecyclerView = null;
        target.shoppingCartView = null;
    }
}
