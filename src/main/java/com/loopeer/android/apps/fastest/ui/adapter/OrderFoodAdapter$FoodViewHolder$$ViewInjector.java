/*
 * Connects the child views of a food row to the matching fields of a FoodViewHolder, and clears
 * them again. inject runs when the holder's constructor calls ButterKnife.inject. For each of the
 * thirteen fields it finds the view by resource id in the source, casts it to the field's type and
 * stores it. reset sets the same thirteen fields back to null. Each id here must agree with the
 * @InjectView annotation on the field it fills, and those fields must stay visible to this
 * package, which is why they are not private.
 */
package com.loopeer.android.apps.fastest.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.loopeer.android.apps.fastest.R;

/**
 * The type bound lets one injector serve FoodViewHolder or any subclass of it, because both
 * methods touch only fields that FoodViewHolder declares.
 */
public class OrderFoodAdapter$FoodViewHolder$$ViewInjector<T extends OrderFoodAdapter.FoodViewHolder> implements ButterKnife.Injector<T> {

  /**
   * Every lookup goes through findRequiredView, so a layout missing any of these ids makes
   * injection fail instead of leaving a field null. The quoted string names the field in that
   * failure, and in the failure of a cast to the wrong widget type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.food_item_image, "field 'mImage'");
    target.mImage = (SimpleDraweeView) finder.castView(view, R.id.food_item_image, "field 'mImage'");
    view = (View) finder.findRequiredView(source, R.id.food_item_text_name, "field 'mNameText'");
    target.mNameText = (TextView) finder.castView(view, R.id.food_item_text_name, "field 'mNameText'");
    view = (View) finder.findRequiredView(source, R.id.food_item_text_order_count, "field 'mOrderCountText'");
    target.mOrderCountText = (TextView) finder.castView(view, R.id.food_item_text_order_count, "field 'mOrderCountText'");
    view = (View) finder.findRequiredView(source, R.id.food_item_text_description, "field 'mDescriptionText'");
    target.mDescriptionText = (TextView) finder.castView(view, R.id.food_item_text_description, "field 'mDescriptionText'");
    view = (View) finder.findRequiredView(source, R.id.food_item_text_current_price, "field 'mCurrentPriceText'");
    target.mCurrentPriceText = (TextView) finder.castView(view, R.id.food_item_text_current_price, "field 'mCurrentPriceText'");
    view = (View) finder.findRequiredView(source, R.id.food_item_text_original_price, "field 'mOriginalPriceText'");
    target.mOriginalPriceText = (TextView) finder.castView(view, R.id.food_item_text_original_price, "field 'mOriginalPriceText'");
    view = (View) finder.findRequiredView(source, R.id.plus_minus_container, "field 'plusMinusContainer'");
    target.plusMinusContainer = (LinearLayout) finder.castView(view, R.id.plus_minus_container, "field 'plusMinusContainer'");
    view = (View) finder.findRequiredView(source, R.id.food_item_image_minus, "field 'mMinusImage'");
    target.mMinusImage = (ImageView) finder.castView(view, R.id.food_item_image_minus, "field 'mMinusImage'");
    view = (View) finder.findRequiredView(source, R.id.food_item_text_count, "field 'mCountText'");
    target.mCountText = (TextView) finder.castView(view, R.id.food_item_text_count, "field 'mCountText'");
    view = (View) finder.findRequiredView(source, R.id.food_item_image_plus, "field 'mPlusImage'");
    target.mPlusImage = (ImageView) finder.castView(view, R.id.food_item_image_plus, "field 'mPlusImage'");
    view = (View) finder.findRequiredView(source, R.id.status_sold_out, "field 'statusSoldOut'");
    target.statusSoldOut = (TextView) finder.castView(view, R.id.status_sold_out, "field 'statusSoldOut'");
    view = (View) finder.findRequiredView(source, R.id.label_container, "field 'labelContainer'");
    target.labelContainer = (LinearLayout) finder.castView(view, R.id.label_container, "field 'labelContainer'");
    view = (View) finder.findRequiredView(source, R.id.choose_sku, "field 'chooseSku'");
    target.chooseSku = (TextView) finder.castView(view, R.id.choose_sku, "field 'chooseSku'");
  }

  /**
   * Drops the holder's references to exactly the thirteen views that inject filled, one per field.
   * The holder's own state, such as the bound food, is left untouched.
   */
  @Override public void reset(T target) {
    target.mImage = null;
    target.mNameText = null;
    target.mOrderCountText = null;
    target.mDescriptionText = null;
    target.mCurrentPriceText = null;
    target.mOriginalPriceText = null;
    target.plusMinusContainer = null;
    target.mMinusImage = null;
    target.mCountText = null;
    target.mPlusImage = null;
    target.statusSoldOut = null;
    target.labelContainer = null;
    target.chooseSku = null;
  }
}
