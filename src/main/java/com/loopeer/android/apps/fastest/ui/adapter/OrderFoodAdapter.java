/*
 * Fills a sectioned food menu list in which category header rows and food rows share one
 * RecyclerView laid out by SuperSLiM's linear section manager. Each row's view type is its layout
 * id, which onCreateViewHolder inflates to pick a HeaderViewHolder or a FoodViewHolder. bindView
 * fills the holder and then tags the row with the first position of its section. FoodViewHolder
 * shows a food's image, labels and prices, and either a plus/minus counter or a choose-SKU button.
 * It edits Food.count in place and reports each change as a signed delta through
 * OnCountChangedListener, while SKU taps go out through OnSkuChooseClickListener.
 */
package com.loopeer.android.apps.fastest.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.laputapp.recycler.RecyclerViewAdapter;
import com.loopeer.android.apps.fastest.FastestApp;
import com.loopeer.android.apps.fastest.R;
import com.loopeer.android.apps.fastest.model.Business;
import com.loopeer.android.apps.fastest.model.Food;
import com.loopeer.android.apps.fastest.util.ImageUtils;
import com.loopeer.android.apps.fastest.util.NumberUtils;
import com.tonicartos.superslim.LayoutManager;
import com.tonicartos.superslim.LinearSLM;

import java.util.ArrayList;

/**
 * Rows are FoodItem objects. Both listeners are invoked only from the view holders, never from the
 * adapter's own methods.
 */
public class OrderFoodAdapter extends RecyclerViewAdapter<OrderFoodAdapter.FoodItem> {

    // Logo value the server returns for a food without an image
    private final String noImageReturn = "http://images.example/";
    /**
     * Used to inflate the label views inside FoodViewHolder.bind.
     */
    private Context context;
    private OnCountChangedListener mOnCountChangedListener;
    private OnSkuChooseClickListener mOnSkuItemChooseListener;
    /**
     * Assigned only in the constructor, so changing the shop's open state means building a new
     * adapter. bind reads it for every food row.
     */
    private Business.Status mBusinessStatus;

    /**
     * Both listeners are stored as given and later called without null checks, so rows that can
     * tap a counter or a SKU button need non-null listeners.
     */
    public OrderFoodAdapter(Context context, OnCountChangedListener onCountChangedListener, OnSkuChooseClickListener onSkuItemChooseListener, Business.Status businessStatus) {
        super(context);
        this.context = context;
        mOnCountChangedListener = onCountChangedListener;
        mOnSkuItemChooseListener = onSkuItemChooseListener;
        mBusinessStatus = businessStatus;
    }

    /**
     * The layout resource id doubles as the view type, so onCreateViewHolder can inflate it
     * directly. Header items get list_item_food_header, and every other item gets list_item_food.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).isHeader ? R.layout.list_item_food_header : R.layout.list_item_food;
    }

    /**
     * The holder is cast according to the item's isHeader flag. This is the same flag
     * getItemViewType uses, which guarantees the holder created for that position has the expected
     * class.
     */
    @Override
    public void bindView(FoodItem foodItem, int i, RecyclerView.ViewHolder viewHolder) {
        if (foodItem.isHeader) {
            HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
            holder.bind(foodItem.foodCategoryName);
        } else {
            FoodViewHolder holder = (FoodViewHolder) viewHolder;
            holder.bind(foodItem.food);
        }

        // Section parameters are applied to header rows and food rows alike. LinearSLM.ID selects
        // the linear section layout, and sectionFirstPosition ties the row to the adapter position
        // where its section starts. For example, a header at 0 followed by three foods gives rows
        // 0 to 3, all carrying 0.
        LayoutManager.LayoutParams lp = LayoutManager.LayoutParams.from(viewHolder.itemView.getLayoutParams());
        lp.setSlm(LinearSLM.ID);
        lp.setFirstPosition(foodItem.sectionFirstPosition);
        viewHolder.itemView.setLayoutParams(lp);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(viewType, parent, false);
        // Any type other than the header layout yields a FoodViewHolder, which covers the only two
        // values getItemViewType returns.
        return viewType == R.layout.list_item_food_header ? new HeaderViewHolder(view) : new FoodViewHolder(view);
    }


    /**
     * Holds one food row and handles its plus and minus taps. As an inner class it reads the
     * adapter's listeners, context and business status directly.
     */
    class FoodViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * The food last bound here. It is the same Food object the FoodItem holds, so counter taps
         * change that object's count.
         */
        private Food mFood;

        @InjectView(R.id.food_item_image)
        SimpleDraweeView mImage;
        @InjectView(R.id.food_item_text_name)
        TextView mNameText;
        @InjectView(R.id.food_item_text_order_count)
        TextView mOrderCountText;
        @InjectView(R.id.food_item_text_description)
        TextView mDescriptionText;
        @InjectView(R.id.food_item_text_current_price)
        TextView mCurrentPriceText;
        @InjectView(R.id.food_item_text_original_price)
        TextView mOriginalPriceText;
        @InjectView(R.id.plus_minus_container)
        LinearLayout plusMinusContainer;
        @InjectView(R.id.food_item_image_minus)
        ImageView mMinusImage;
        @InjectView(R.id.food_item_text_count)
        TextView mCountText;
        @InjectView(R.id.food_item_image_plus)
        ImageView mPlusImage;
        @InjectView(R.id.status_sold_out)
        TextView statusSoldOut;
        @InjectView(R.id.label_container)
        LinearLayout labelContainer;
        @InjectView(R.id.choose_sku)
        TextView chooseSku;

        public FoodViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            // Only the two counter buttons route to this holder's onClick. The image and
            // choose-SKU listeners are set in bind because they capture the food bound at that
            // moment.
            mMinusImage.setOnClickListener(this);
            mPlusImage.setOnClickListener(this);
        }

        public void bind(final Food food) {
            mFood = food;

            // A food whose logo equals noImageReturn hides its image and sets the name's left
            // margin to 0; any other food sets it to 12 pixels. The URI is still loaded and the
            // tap listener still set in both cases.
            if (food.logo.equals(noImageReturn)) {
                mImage.setVisibility(View.GONE);
                ((ViewGroup.MarginLayoutParams) mNameText.getLayoutParams()).leftMargin = 0;
            } else {
                mImage.setVisibility(View.VISIBLE);
                ((ViewGroup.MarginLayoutParams) mNameText.getLayoutParams()).leftMargin = 12;
            }
            final Uri uri = Uri.parse(food.logo);
            mImage.setImageURI(uri);
            // The listener is replaced on every bind, so a recycled row opens the image of the
            // food it currently shows.
            mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageUtils.showImage(v.getContext(), uri);
                }
            });

            mNameText.setText(food.name);
            // order_count is a format string that is filled with the food's sales number.
            mOrderCountText.setText(FastestApp.getAppResources().getString(R.string.order_count, food.saleNumber));

            // A null or empty description is hidden with GONE, so the row collapses around it.
            if (!TextUtils.isEmpty(food.description)) {
                mDescriptionText.setVisibility(View.VISIBLE);
                mDescriptionText.setText(food.description);
            } else {
                mDescriptionText.setVisibility(View.GONE);
            }

            ArrayList<Food.Label> labelArr = food.getLabels();
            // Labels are rebuilt on every bind. removeAllViews first clears the labels of the food
            // this recycled row showed before, then one TextView is added per label. A null or
            // empty list hides the container instead.
            if (labelArr != null && labelArr.size() > 0) {
                labelContainer.setVisibility(View.VISIBLE);
                labelContainer.removeAllViews();
                for (int i = 0; i < labelArr.size(); i++) {
                    // Because the view is inflated with a null parent, the root layout parameters
                    // in the label XML are dropped, and addView gives the label the container's
                    // default parameters.
                    TextView labelText = (TextView) LayoutInflater.from(context).inflate(R.layout.view_item_label, null);
                    labelText.setText(labelArr.get(i).getName());
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // read, so every label colour must be in a form it accepts, such as #RRGGBB.
                    labelText.setTextColor(Color.parseColor(labelArr.get(i).getColor()));
                    // The cast requires view_item_label's background to be a shape drawable. The
                    // stroke is 3 pixels in the label's colour, on this label's own copy of it.
                    GradientDrawable labelGrad = (GradientDrawable) labelText.getBackground().mutate();
                    labelGrad.setStroke(3, Color.parseColor(labelArr.get(i).getColor()));
                    labelContainer.addView(labelText);
                }
            } else {
                labelContainer.setVisibility(View.GONE);
            }

            // Both prices are truncated to int before formatting. The original price appears,
            // struck through, only when it is strictly greater than the current one. For example,
            // now 1200 and original 1500 shows both prices, while equal prices hide the original.
            mCurrentPriceText.setText(NumberUtils.displayPriceWithStyle(food.nowPrice.intValue()));
            if (food.originalPrice.intValue() > food.nowPrice.intValue()) {
                mOriginalPriceText.setVisibility(View.VISIBLE);
                mOriginalPriceText.setText(NumberUtils.displayPrice(food.originalPrice.intValue()));
                mOriginalPriceText.setPaintFlags(mOriginalPriceText.getPaintFlags()
                        | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                // Using INVISIBLE rather than GONE keeps the space of the original-price slot, so
                // rows with and without an original price keep the same layout.
                mOriginalPriceText.setVisibility(View.INVISIBLE);
            }

            // The next three blocks set the counter, the SKU button and the sold-out views in
            // turn. Each later block can hide what an earlier one showed, so their order decides
            // the final state: sold out overrides SKU choice, which overrides the counter.
            plusMinusContainer.setVisibility(View.VISIBLE);
            boolean opening = mBusinessStatus == Business.Status.OPEN;
            if (opening) {
                mPlusImage.setEnabled(true);
                // While the business is open, the minus button and the count show only when at
                // least one item is ordered. onClick does no zero check itself; it relies on the
                // minus button being hidden at zero.
                mMinusImage.setVisibility(food.count > 0 ? View.VISIBLE : View.INVISIBLE);
                mCountText.setVisibility(food.count > 0 ? View.VISIBLE : View.INVISIBLE);
                mCountText.setText(String.valueOf(food.count));
            } else {
                // When the business is not open, plus is disabled and the minus button and count
                // are hidden, so the counter offers no way to change the count.
                mPlusImage.setEnabled(false);
                mMinusImage.setVisibility(View.INVISIBLE);
                mCountText.setVisibility(View.INVISIBLE);
            }
            // Foods with at least one SKU swap the counter for the choose-SKU button. Its listener
            // captures this bind's food and hands it to the SKU listener.
            if (food.skuList != null && food.skuList.size() != 0) {
                chooseSku.setVisibility(View.VISIBLE);
                plusMinusContainer.setVisibility(View.INVISIBLE);
                if (opening) {
                    chooseSku.setEnabled(true);
                } else {
                    chooseSku.setEnabled(true);
                }
                chooseSku.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnSkuItemChooseListener.onSkuItemClick(food);
                    }
                });
            } else {
                plusMinusContainer.setVisibility(View.VISIBLE);
                chooseSku.setVisibility(View.GONE);
            }

            // Any count a sold-out food carries is cleared here, during binding. The listener is
            // told the negative of the old count so totals drop; for example, count 3 becomes 0
            // with onCountChanged(food, -3). Later binds of the same food see 0 and report
            // nothing.
            if(mFood.status == Food.Status.SOLDOUT){
                statusSoldOut.setVisibility(View.VISIBLE);
                statusSoldOut.setText(mFood.status.displaySoldOut());
                plusMinusContainer.setVisibility(View.INVISIBLE);
                chooseSku.setVisibility(View.INVISIBLE);
                if(mFood.count > 0){
                    final int change = mFood.count;
                    mFood.count = 0;
                    mOnCountChangedListener.onCountChanged(mFood, -change);
                }
            }else if(mFood.status == Food.Status.ONSALE){
                statusSoldOut.setVisibility(View.GONE);
            }
        }

        /**
         * The plus id adds one, and any other view, which can only be the minus button, subtracts
         * one. For example, tapping minus at count 2 leaves 1 and reports -1.
         */
        @Override
        public void onClick(View v) {
            int change = v.getId() == R.id.food_item_image_plus ? 1 : -1;
            mFood.count += change;
            mCountText.setText(String.valueOf(mFood.count));
            if (mFood.count > 0) {
                mMinusImage.setVisibility(View.VISIBLE);
                // Ends any drawable state transition on the reappearing minus button, so it shows
                // its current state at once.
                mMinusImage.jumpDrawablesToCurrentState();
                mCountText.setVisibility(View.VISIBLE);
            } else {
                mMinusImage.setVisibility(View.INVISIBLE);
                mCountText.setVisibility(View.INVISIBLE);
            }
            // Called after the views are updated. It receives the delta rather than the new count,
            // which Food.count already holds.
            mOnCountChangedListener.onCountChanged(mFood, change);
        }

    }

    /**
     * Header row for a category. The root of the inflated header layout must itself be a TextView,
     * because the constructor casts the whole item view to one.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView mCategoryText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            mCategoryText = (TextView) itemView;
        }

        public void bind(String foodCategoryName) {
            mCategoryText.setText(foodCategoryName);
        }
    }

    /**
     * One list row. Header rows use foodCategoryName and food rows use food, chosen by isHeader.
     * The enclosing adapter reads these private fields directly.
     */
    public static class FoodItem {

        private String foodCategoryName;
        private Food food;
        private boolean isHeader;
        /**
         * Adapter position where this row's section begins, which bindView passes to SuperSLiM.
         */
        private int sectionFirstPosition;


        public FoodItem(String foodCategoryName, Food food, boolean isHeader, int sectionFirstPosition) {
            this.foodCategoryName = foodCategoryName;
            this.food = food;
            this.isHeader = isHeader;
            this.sectionFirstPosition = sectionFirstPosition;
        }
    }

    /**
     * change is +1 or -1 from a counter tap, or minus the previous count when bind clears a
     * sold-out food.
     */
    public interface OnCountChangedListener {
        void onCountChanged(Food food, int change);
    }

    /**
     * Receives the bound food when its choose-SKU button is tapped.
     */
    public interface OnSkuChooseClickListener {
        void onSkuItemClick(Food food);
    }
}
