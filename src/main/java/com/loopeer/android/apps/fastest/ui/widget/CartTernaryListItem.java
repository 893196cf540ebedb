/*
 * Binds a cart row inflated from XML: onFinishInflate looks up the three texts and sends taps on
 * the minus and plus images to whatever OnImageClickListener is set. The setText methods fill in
 * the texts afterwards.
 */
package com.loopeer.android.apps.fastest.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopeer.android.apps.fastest.R;

/**
 * A cart row (the root of list_item_cart): the name, the count between minus and plus, and the
 * line total.
 */
public class CartTernaryListItem extends LinearLayout {

    /**
     * Receives taps on the minus and plus images; the row changes no count itself, so the listener
     * must update the data and reset the texts.
     */
    public interface OnImageClickListener {
        void onMinusImageClickListener();

        void onPlusImageClickListener();
    }

    private TextView mText1;
    private TextView mText2;
    private TextView mText3;
    private OnImageClickListener mOnImageClickListener;

    public CartTernaryListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are found here rather than in the constructor because the children exist only once
        // inflation has finished; a setText call before this point meets a null field.
        mText1 = (TextView) findViewById(R.id.text1);
        mText2 = (TextView) findViewById(R.id.text2);
        mText3 = (TextView) findViewById(R.id.text3);
        findViewById(R.id.cart_item_image_minus).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be set after inflation or never, so each tap reads the field at
                // tap time and does nothing while it is null.
                if (mOnImageClickListener != null) mOnImageClickListener.onMinusImageClickListener();
            }
        });
        findViewById(R.id.cart_item_image_plus).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnImageClickListener != null) mOnImageClickListener.onPlusImageClickListener();
            }
        });
    }

    public void setText1(CharSequence text) {
        mText1.setText(text);
    }

    public void setText2(CharSequence text) {
        mText2.setText(text);
    }

    public void setText3(CharSequence text) {
        mText3.setText(text);
    }

    /**
     * Replaces any earlier listener; null stops both images from reporting taps.
     */
    public void setOnImageClickListener(OnImageClickListener listener) {
        mOnImageClickListener = listener;
    }
}
