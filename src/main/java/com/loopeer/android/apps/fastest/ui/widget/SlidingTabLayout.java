/*
 * Builds one tab per page of a ViewPager and keeps the tabs in step with the pager. setViewPager
 * inflates each tab from the layout given to setCustomTabView, so that call must come first. A tap
 * sets the pager's current item, and the pager's onPageSelected callback marks the matching tab as
 * selected and redraws. onDraw then paints a bar along the bottom edge under the selected tab.
 */
package com.loopeer.android.apps.fastest.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab per page of a ViewPager, titled by the adapter's page titles; a tap shows the page and
 * a bar under the selected tab follows the pager.
 */
public class SlidingTabLayout extends LinearLayout implements ViewPager.OnPageChangeListener {
    /**
     * Bar height in dp, turned into pixels by screen density in onDraw: 3 dp at a density of 2 is
     * 6 pixels.
     */
    private static final int INDICATOR_HEIGHT_DP = 3;

    private final Paint mIndicatorPaint = new Paint();
    private int mTabViewLayoutId;
    private int mTabViewTextViewId;
    /**
     * A single opaque black colour until setSelectedIndicatorColors is called.
     */
    private int[] mIndicatorColors = {0xff000000};
    private ViewPager mViewPager;
    private int mSelectedPosition;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // A LinearLayout skips onDraw by default, so without this the indicator would never be
        // painted.
        setWillNotDraw(false);
    }

    public void setCustomTabView(int layoutResId, int textViewId) {
        mTabViewLayoutId = layoutResId;
        mTabViewTextViewId = textViewId;
    }

    /**
     * The indicator of tab i takes colour i modulo the number of colours.
     */
    public void setSelectedIndicatorColors(int... colors) {
        mIndicatorColors = colors;
        invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        // Drops the tabs built for any earlier pager before building new ones.
        removeAllViews();
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, this, false);
            ((TextView) tab.findViewById(mTabViewTextViewId)).setText(adapter.getPageTitle(i));
            // Copied into a final local so each click listener keeps its own page index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Marks the tab of the page already showing at once, instead of waiting for the pager to
        // report a change.
        onPageSelected(viewPager.getCurrentItem());
    }

    /**
     * Left empty, so the bar jumps to the new tab on selection rather than sliding while the pager
     * scrolls.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mSelectedPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt returns null before any tabs exist or when the position is past the last tab,
        // and then nothing is drawn.
        View selected = getChildAt(mSelectedPosition);
        if (selected == null) return;
        // With two colours, tab 3 takes index 3 % 2 = 1, the second colour.
        mIndicatorPaint.setColor(mIndicatorColors[mSelectedPosition % mIndicatorColors.length]);
        float height = INDICATOR_HEIGHT_DP * getResources().getDisplayMetrics().density;
        // The bar runs between the selected tab's left and right edges and covers the bottom
        // height pixels of this layout.
        canvas.drawRect(selected.getLeft(), getHeight() - height, selected.getRight(), getHeight(), mIndicatorPaint);
    }
}
