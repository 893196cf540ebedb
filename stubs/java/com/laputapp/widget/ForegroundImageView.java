/*
 * Stand-in for the maker's helper library com.laputapp (not served by any registry): an ImageView
 * whose android:foreground (drawn by View itself since API 23) marks touches.
 */
package com.laputapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ForegroundImageView extends ImageView {
    public ForegroundImageView(Context context) {
        super(context);
    }

    public ForegroundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
