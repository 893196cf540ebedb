/*
 * Inflates include_separate_list_item into itself and fills its two texts and their side images
 * from the SeparateListItem XML attributes. Code can change text1, text2 and the right-hand image
 * later through the setters.
 */
package com.loopeer.android.apps.fastest.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopeer.android.apps.fastest.R;

/**
 * A list row with text1 and its image on the left and text2 and its image on the right.
 */
public class SeparateListItem extends RelativeLayout {

    protected TextView mText1;
    protected TextView mText2;

    public SeparateListItem(Context context) {
        // The shorter constructors delegate with null attributes and a zero default style, so rows
        // made in code run the same setup with every attribute unset.
        this(context, null);
    }

    public SeparateListItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeparateListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.include_separate_list_item, this, true);
        mText1 = (TextView) findViewById(R.id.text1);
        mText2 = (TextView) findViewById(R.id.text2);

        // Attributes missing from the XML read as null text and a null drawable, which leave the
        // text empty and show no image.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SeparateListItem, defStyle, 0);
        setText1(a.getText(R.styleable.SeparateListItem_text1));
        setText2(a.getText(R.styleable.SeparateListItem_text2));
        // Image 1 sits left of text1 and has no setter; image 2 sits right of text2 and can be
        // replaced through setImageDrawable2.
        mText1.setCompoundDrawablesWithIntrinsicBounds(a.getDrawable(R.styleable.SeparateListItem_imageDrawable1), null, null, null);
        setImageDrawable2(a.getDrawable(R.styleable.SeparateListItem_imageDrawable2));
        // recycle hands the TypedArray back to the framework, so it must come after the last read
        // from it.
        a.recycle();
    }

    public void setText1(CharSequence text1) {
        mText1.setText(text1);
    }

    public void setText2(CharSequence text2) {
        mText2.setText(text2);
    }

    public void setImageDrawable2(Drawable drawable) {
        mText2.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }
}
