/*
 * Lists food categories by name, with a count badge, for a list widget. The adapter keeps its own
 * list, which setFoodCategories empties and refills before notifying. Later changes to the
 * caller's collection are therefore not shown until setFoodCategories is called again. getView
 * reuses a recycled row when one is passed in and shows the count only when it is above zero.
 */
package com.loopeer.android.apps.fastest.ui.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.loopeer.android.apps.fastest.R;
import com.loopeer.android.apps.fastest.model.FoodCategory;

import java.util.ArrayList;
import java.util.Collection;

public class FoodCategoryAdapter extends BaseAdapter {

    ArrayList<FoodCategory> mFoodCategories = new ArrayList<>();

    public FoodCategoryAdapter(ArrayList<FoodCategory> foodCategories) {
        setFoodCategories(foodCategories);
    }

    public FoodCategoryAdapter() {
        this(null);
    }

    public void setFoodCategories(Collection<FoodCategory> foodCategories) {
        mFoodCategories.clear();
        // A null collection leaves the adapter empty; the no-argument constructor relies on this.
        if (foodCategories != null)
            mFoodCategories.addAll(foodCategories);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mFoodCategories.size();
    }

    @Override
    public FoodCategory getItem(int position) {
        return mFoodCategories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the category's hashCode, so it is only as stable as
        // FoodCategory.hashCode.
        return mFoodCategories.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_food_category, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.food_category_name)).setText(getItem(position).name);
        TextView countText = ((TextView) convertView.findViewById(R.id.food_category_count));
        int count = getItem(position).count;
        Log.i("getView",getItem(position).name+"&&&&&&&&&&&&&&&"+count);
        // INVISIBLE keeps the badge's space in the row when the count is zero.
        countText.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
        countText.setText(String.valueOf(count));
        return convertView;
    }
}
