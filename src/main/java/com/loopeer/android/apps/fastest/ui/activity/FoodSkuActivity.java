/*
 * Keeps the SKU counts, the PostOrderParams passed in by the menu and the cart view in step while
 * the user picks a SKU and changes its count. onCreate builds one radio group per attribute type
 * and reads each SKU's count from the params. It then calls onCheckedChanged once to pick and show
 * the starting SKU. Changes from plus, minus and the cart all write through the params and redraw
 * with showSku, and the params go back to the caller when the screen is left.
 */
package com.loopeer.android.apps.fastest.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.loopeer.android.apps.fastest.R;
import com.loopeer.android.apps.fastest.api.params.PostOrderParams;
import com.loopeer.android.apps.fastest.model.Food;
import com.loopeer.android.apps.fastest.model.Sku;
import com.loopeer.android.apps.fastest.ui.widget.ShoppingCartView;
import com.loopeer.android.apps.fastest.util.NumberUtils;

import java.util.ArrayList;

/**
 * Chooses SKUs of one food: one value per attribute type picks the SKU, whose price and count
 * show; plus and minus change its count in the chosen foods, which go back to the menu as
 * resultFoodsCounts.
 */
public class FoodSkuActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    public static final String EXTRA_FOOD = "extra_food";

    private Food mFood;
    private PostOrderParams mParams;
    private Sku mSku;
    private final ArrayList<RadioGroup> mTypeGroups = new ArrayList<>();
    private TextView mPriceText;
    private TextView mCountText;
    private View mMinusImage;
    private View mPlusImage;
    private ShoppingCartView mCartView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_sku);
        // Both extras are needed: mFood is dereferenced for the title and mParams in readCounts.
        // Navigator.startFoodSKUActivityForResult puts both of them.
        mFood = (Food) getIntent().getSerializableExtra(EXTRA_FOOD);
        mParams = (PostOrderParams) getIntent().getSerializableExtra("extra_order_foods");
        setTitle(mFood.name);
        mPriceText = (TextView) findViewById(R.id.food_sku_text_price);
        mCountText = (TextView) findViewById(R.id.food_sku_text_count);
        mMinusImage = findViewById(R.id.food_sku_image_minus);
        mPlusImage = findViewById(R.id.food_sku_image_plus);
        mMinusImage.setOnClickListener(this);
        mPlusImage.setOnClickListener(this);
        findViewById(R.id.food_sku_button_done).setOnClickListener(this);

        LinearLayout typesContainer = (LinearLayout) findViewById(R.id.food_sku_container_types);
        LayoutInflater inflater = getLayoutInflater();
        // Each type list holds the type's name at index 0 and its values after it. For example, a
        // list of name, A and B gives a row titled with the name and two radio buttons, A and B.
        for (ArrayList<String> type : mFood.getSKUAllType()) {
            View row = inflater.inflate(R.layout.list_item_sku_type, typesContainer, false);
            ((TextView) row.findViewById(R.id.sku_type_name)).setText(type.get(0));
            RadioGroup group = (RadioGroup) row.findViewById(R.id.sku_type_values);
            for (int i = 1; i < type.size(); i++) {
                RadioButton value = (RadioButton) inflater.inflate(R.layout.view_sku_value, group, false);
                // Generated ids keep the buttons of every group distinct, which check and
                // getCheckedRadioButtonId depend on.
                value.setId(View.generateViewId());
                value.setText(type.get(i));
                group.addView(value);
                // The first value is checked before the listener is set at 687, so building the
                // rows fires no change. The explicit call at the end of onCreate shows the
                // starting state.
                if (i == 1) group.check(value.getId());
            }
            group.setOnCheckedChangeListener(this);
            mTypeGroups.add(group);
            typesContainer.addView(row);
        }
        // The counts must be read before onCheckedChanged shows the chosen SKU's count.
        readCounts();

        mCartView = (ShoppingCartView) findViewById(R.id.food_sku_cart);
        mCartView.initObjects(this, false);
        mCartView.setChosenFoods(mParams);
        // Passing null and 0 works because onCheckedChanged reads every group instead of its
        // arguments.
        onCheckedChanged(null, 0);
    }

    private void readCounts() {
        for (Sku sku : mFood.skuList) {
            sku.count = mParams.getCountById(mFood.id, sku.id);
        }
    }

    /**
     * The checked values, joined in type order, are the key of the chosen SKU.
     */
    @Override
    public void onCheckedChanged(RadioGroup changed, int checkedId) {
        // Example: with Large checked in the first type and Hot in the second, the key is
        // LargeHot, with no separator. showSku copes with a null SKU from the lookup.
        StringBuilder key = new StringBuilder();
        for (RadioGroup group : mTypeGroups) {
            RadioButton checked = (RadioButton) group.findViewById(group.getCheckedRadioButtonId());
            // A group with nothing checked adds nothing, which makes the key shorter.
            if (checked != null) key.append(checked.getText());
        }
        mSku = mFood.getChooseSKUByKey(key.toString());
        showSku();
    }

    private void showSku() {
        boolean chosen = mSku != null;
        // When no SKU matches, the price shows the none text, plus is disabled and minus is
        // hidden, so onClick never gets plus or minus with a null mSku.
        mPriceText.setText(chosen ? NumberUtils.displayPrice(mSku.getPrice()) : getString(R.string.food_sku_none));
        mPlusImage.setEnabled(chosen);
        int count = chosen ? mSku.count : 0;
        mCountText.setText(String.valueOf(count));
        // Minus is hidden at zero, so the count cannot be taken below zero from this screen.
        mMinusImage.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
        mCountText.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.food_sku_image_plus:
                // The count is raised first because addChosenFoodsParams copies sku.count into the
                // params entry.
                mSku.count++;
                mParams.addChosenFoodsParams(mFood, mSku);
                break;
            case R.id.food_sku_image_minus:
                mSku.count--;
                // At zero the entry is removed instead of being kept with a number of 0, so the
                // params hold only the SKUs that were chosen.
                if (mSku.count <= 0) {
                    mParams.removeChosenFoodsParams(mFood, mSku);
                } else {
                    mParams.addChosenFoodsParams(mFood, mSku);
                }
                break;
            case R.id.food_sku_button_done:
                // Leaving through onBackPressed sets the result, so the done button and the back
                // key return the same data, and the return skips the redraw.
                onBackPressed();
                return;
        }
        // The cart and this screen both redraw from the updated params and count.
        mCartView.setChosenFoods(mParams);
        showSku();
    }

    /**
     * Called by the cart when it changed the chosen foods; skuId is the SKU whose count changed,
     * or null when the cart was cleared.
     */
    public void onCartViewDataChanged(PostOrderParams params, String skuId) {
        mParams = params;
        // Example: when the cart sets SKU s to 2, only s's count is read back from the params.
        // When the id is null or matches no SKU of this food, every SKU is read again.
        Sku sku = skuId == null ? null : mFood.getChooseSKUById(skuId);
        if (sku != null) {
            sku.count = params.getCountById(mFood.id, skuId);
        } else {
            readCounts();
        }
        showSku();
    }

    @Override
    public void onBackPressed() {
        // setResult must come before super.onBackPressed, which finishes the activity. The menu
        // reads the params back under resultFoodsCounts.
        setResult(Activity.RESULT_OK, new Intent().putExtra("resultFoodsCounts", mParams));
        super.onBackPressed();
    }
}
