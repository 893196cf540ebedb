/*
 * Stand-in for the maker's helper library com.laputapp (not served by any registry): a
 * RecyclerView adapter over a list of items that hands each bound row to bindView.
 */
package com.laputapp.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private final ArrayList<T> mData = new ArrayList<>();

    public RecyclerViewAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return mContext;
    }

    public LayoutInflater getLayoutInflater() {
        return mLayoutInflater;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    /** Replaces the shown items with a copy of the given ones. */
    public void updateData(List<T> data) {
        mData.clear();
        if (data != null) mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindView(getItem(position), position, holder);
    }

    public abstract void bindView(T item, int position, RecyclerView.ViewHolder holder);
}
