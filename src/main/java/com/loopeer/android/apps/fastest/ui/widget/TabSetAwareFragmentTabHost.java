/*
 * A FragmentTabHost whose tab switches can be vetoed or taken over by a listener: setCurrentTab
 * asks the listener first and does the normal switch only when no listener is set or it returns
 * false.
 */
package com.loopeer.android.apps.fastest.ui.widget;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

public class TabSetAwareFragmentTabHost extends FragmentTabHost {
    private OnTabSetListener mOnTabSetListener;

    public interface OnTabSetListener {
        /**
         * Returning true means the listener handled the index, and the host keeps its current tab.
         */
        boolean onTabSet(int index);
    }

    public TabSetAwareFragmentTabHost(Context context) {
        super(context);
    }

    public TabSetAwareFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentTab(int index) {
        if (mOnTabSetListener == null || !mOnTabSetListener.onTabSet(index)) {
            super.setCurrentTab(index);
        }
    }

    public void setOnTabSetListener(OnTabSetListener onTabSetListener) {
        mOnTabSetListener = onTabSetListener;
    }
}
