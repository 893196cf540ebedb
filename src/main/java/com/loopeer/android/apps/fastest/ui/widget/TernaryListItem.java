/*
 * A SeparateListItem with a third text view. Every constructor chains to the three-argument one,
 * which inflates a middle-text layout into this view, finds text3 and fills it from the optional
 * text3 XML attribute.
 */
package com.loopeer.android.apps.fastest.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.loopeer.android.apps.fastest.R;

public class TernaryListItem extends SeparateListItem {

    protected TextView mText3;

    public TernaryListItem(Context context) {
        this(context, null);
    }

    public TernaryListItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TernaryListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // attachToRoot is true, so the inflated children are added straight into this view.
        LayoutInflater.from(context).inflate(R.layout.include_middle_text, this, true);

        mText3 = (TextView) findViewById(R.id.text3);

        // Reads the text3 attribute; it is null when not set.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TernaryListItem, defStyle, 0);
        setText3(a.getText(R.styleable.TernaryListItem_text3));
        // Recycling returns the TypedArray for reuse; it must not be read after this.
        a.recycle();
    }

    public TextView getText3() {
        return mText3;
    }

    /**
     * A null value, as from an unset attribute, leaves the view showing empty text.
     */
    public void setText3(CharSequence text3) {
        mText3.setText(text3);
    }
}
