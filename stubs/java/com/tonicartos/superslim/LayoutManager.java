/*
 * Stand-in for the SuperSLiM section layout library (not served by any registry): lays sections
 * out one row under another, as its linear section layout does, through recyclerview's
 * LinearLayoutManager; the rows keep their section in their layout params.
 */
package com.tonicartos.superslim;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class LayoutManager extends LinearLayoutManager {
    public LayoutManager(Context context) {
        super(context);
    }

    public static class LayoutParams extends RecyclerView.LayoutParams {
        private int mSlm = LinearSLM.ID;
        private int mFirstPosition;

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public static LayoutParams from(ViewGroup.LayoutParams source) {
            if (source instanceof LayoutParams) return (LayoutParams) source;
            return source instanceof ViewGroup.MarginLayoutParams
                    ? new LayoutParams((ViewGroup.MarginLayoutParams) source) : new LayoutParams(source);
        }

        private LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public void setSlm(int slm) {
            mSlm = slm;
        }

        public void setFirstPosition(int firstPosition) {
            mFirstPosition = firstPosition;
        }
    }
}
