/*
 * Stand-in for the maker's helper library com.laputapp (not served by any registry): a
 * RelativeLayout whose android:foreground (drawn by View itself since API 23) marks touches.
 */
package com.laputapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ForegroundRelativeLayout extends RelativeLayout {
    public ForegroundRelativeLayout(Context context) {
        super(context);
    }

    public ForegroundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
