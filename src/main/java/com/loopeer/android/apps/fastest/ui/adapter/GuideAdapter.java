/*
 * Pages through a fixed list of drawable images for a ViewPager, building each page's ImageView on
 * first use and caching it by position. instantiateItem returns the view itself as the page key,
 * and isViewFromObject compares that key by identity. destroyItem only detaches the view from the
 * container, so revisiting a page reuses the same ImageView.
 */
package com.loopeer.android.apps.fastest.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collection;

public class GuideAdapter extends PagerAdapter {

    private ArrayList<ImageView> mViews = new ArrayList<>();
    private ArrayList<Integer> mDrawableResIds = new ArrayList<>();

    public GuideAdapter(Collection<Integer> drawableResIds) {
        mDrawableResIds.addAll(drawableResIds);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A position past the end of the cache has no view yet, so one is built with its drawable
        // and center-crop scaling.
        ImageView v = position >= mViews.size() ? null : mViews.get(position);
        if (v == null) {
            v = new ImageView(container.getContext());
            v.setImageResource(mDrawableResIds.get(position));
            v.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mViews.add(position, v);
        }
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mViews.get(position));
    }

    @Override
    public int getCount() {
        return mDrawableResIds.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
