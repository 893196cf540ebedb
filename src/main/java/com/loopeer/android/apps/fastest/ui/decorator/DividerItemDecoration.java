/*
 * Draws a one-pixel divider line for the items of a RecyclerView. getItemOffsets reserves one
 * pixel after each item that hasDivider allows, and onDraw paints into that gap for the same
 * items, so the two stay consistent through hasDivider.
 */
package com.loopeer.android.apps.fastest.ui.decorator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A one-pixel line after each row of a vertical list (after each column of a horizontal one),
 * unless the Determinator says otherwise.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public interface Determinator {
        boolean shouldShowDivider(View view);
    }

    private static final int DIVIDER_COLOR = 0xffe0e0e0;

    private final Paint mPaint = new Paint();
    private final int mOrientation;
    private final Determinator mDeterminator;

    public DividerItemDecoration(Context context, int orientation) {
        this(context, orientation, null);
    }

    /**
     * The context is not used. The orientation is compared with LinearLayoutManager.VERTICAL, and
     * any other value is treated as horizontal.
     */
    public DividerItemDecoration(Context context, int orientation, Determinator determinator) {
        mOrientation = orientation;
        mDeterminator = determinator;
        mPaint.setColor(DIVIDER_COLOR);
    }

    private boolean hasDivider(View view) {
        // A null Determinator gives every item a divider.
        return mDeterminator == null || mDeterminator.shouldShowDivider(view);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view)) return;
        // set(0, 0, 0, 1) adds one pixel below the item, which pushes the next item down so the
        // line does not sit under it.
        if (mOrientation == LinearLayoutManager.VERTICAL) outRect.set(0, 0, 0, 1);
        else outRect.set(0, 0, 1, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child)) continue;
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // The rectangle spans the child's width from its bottom edge to one pixel below
                // it, which is exactly the offset reserved in getItemOffsets.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + 1, mPaint);
            } else {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + 1, child.getBottom(), mPaint);
            }
        }
    }
}
