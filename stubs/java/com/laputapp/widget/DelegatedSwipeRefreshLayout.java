/*
 * Stand-in for the maker's helper library com.laputapp (not served by any registry): a pull to
 * refresh layout that asks a delegate view, not its direct child, whether it can still scroll up.
 */
package com.laputapp.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

public class DelegatedSwipeRefreshLayout extends SwipeRefreshLayout {
    private View mScrollableView;

    public DelegatedSwipeRefreshLayout(Context context) {
        super(context);
    }

    public DelegatedSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollableView(View view) {
        mScrollableView = view;
    }

    @Override
    public boolean canChildScrollUp() {
        return mScrollableView != null ? mScrollableView.canScrollVertically(-1) : super.canChildScrollUp();
    }
}
