/*
 * Shows a cart icon while the shared chosen-foods params hold at least one id; tapping the icon
 * expands a list of rows (name, quantity, line total) over a semi-transparent backdrop. The host
 * must call initObjects to pick the fragment or activity that receives change callbacks, and
 * setChosenFoods to supply the params. The clear, minus and plus handlers change those params and
 * then report them to the host. Rows read the params' parallel lists (ids, names, numbers, prices,
 * skuIds) by one index, so those lists must stay aligned and equal in length.
 */
package com.loopeer.android.apps.fastest.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.laputapp.widget.ForegroundImageView;
import com.loopeer.android.apps.fastest.R;
import com.loopeer.android.apps.fastest.api.params.PostOrderParams;
import com.loopeer.android.apps.fastest.ui.activity.FoodSkuActivity;
import com.loopeer.android.apps.fastest.ui.fragment.OrderFoodFragment;
import com.loopeer.android.apps.fastest.util.NumberUtils;

public class ShoppingCartView extends FrameLayout {

    private View cartView;
    private ForegroundImageView shoppingCartImg;
    private FrameLayout semiTranBgLayout;
    private LinearLayout cartItemsTitleContainer;
    private LinearLayout clearCart;
    private LinearLayout cartItemsContainer;
    private ScrollView containerScroll;
    private LayoutInflater inflater;
    /**
     * Set by setChosenFoods and null until then; every visibility check treats null like an empty
     * cart, so the icon stays hidden.
     */
    private PostOrderParams foodsChosenParams;
    /**
     * Chooses which of the two host fields below gets change callbacks; initObjects sets one of
     * them and nulls the other.
     */
    private boolean isFragment = false;
    private FoodSkuActivity skuActivity = null;
    private OrderFoodFragment foodFragment = null;

    public ShoppingCartView(Context context) {
        this(context, null);
    }

    public ShoppingCartView(Context context, AttributeSet attributes) {
        this(context, attributes, 0);
    }

    public ShoppingCartView(Context context, AttributeSet attributes, int defStyle) {
        super(context, attributes, defStyle);
        inflater = LayoutInflater.from(context);
        // With a non-null root the layout is attached to this view and inflate returns the root,
        // so cartView is this view and the lookups below search its children.
        cartView = inflater.inflate(R.layout.view_shopping_cart, this);
        initialize();
    }

    private void initialize() {
        shoppingCartImg = (ForegroundImageView) cartView.findViewById(R.id.img_shopping_cart);
        semiTranBgLayout = (FrameLayout) cartView.findViewById(R.id.bg_semi_transparent);
        cartItemsTitleContainer = (LinearLayout) cartView.findViewById(R.id.cart_items_title_container);
        clearCart = (LinearLayout) cartView.findViewById(R.id.clear_shopping_cart);
        cartItemsContainer = (LinearLayout) cartView.findViewById(R.id.cart_items_container);
        containerScroll = (ScrollView) cartView.findViewById(R.id.cart_items_container_scroll);
        // Clearing swaps in a new params object instead of emptying the shared one, so the host
        // learns of it only through the callback; the activity callback gets null as skuId.
        clearCart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                foodsChosenParams = new PostOrderParams();
                if (!isFragment)
                    skuActivity.onCartViewDataChanged(foodsChosenParams, null);
                else
                    foodFragment.onCartViewDataChanged(foodsChosenParams);
                // For a params with no ids this hides the icon, the list and the backdrop.
                initImgContainerVisibility();
            }
        });
        shoppingCartImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                updateCartView();
            }
        });
        // Returns true for every event, so touches on the backdrop never reach the views beneath
        // it. Only a release above the title bar's top edge on screen dismisses: with the title
        // top at y=800, a release at y=500 closes the list, and one at y=900 does nothing.
        semiTranBgLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int[] cartTitleLocation = new int[2];
                cartItemsTitleContainer.getLocationOnScreen(cartTitleLocation);
                if (event.getAction() == MotionEvent.ACTION_UP && event.getRawY() < cartTitleLocation[1]) {
                    //touched in the cart? if not touched within the cart, dismiss
                    cartItemsTitleContainer.setVisibility(INVISIBLE);
                    semiTranBgLayout.setVisibility(INVISIBLE);
                    // The icon comes back only if the cart still has items; otherwise the cart
                    // stays fully hidden.
                    if (foodsChosenParams != null && foodsChosenParams.ids.size() != 0)
                        shoppingCartImg.setVisibility(VISIBLE);
                }
                return true;
            }
        });
        // The list starts collapsed and opens only when the icon is tapped.
        cartItemsTitleContainer.setVisibility(GONE);
        initImgContainerVisibility();
    }

    public void initImgContainerVisibility() {
        if (foodsChosenParams != null && foodsChosenParams.ids.size() != 0)
            shoppingCartImg.setVisibility(VISIBLE);
        else {
            shoppingCartImg.setVisibility(INVISIBLE);
            cartItemsTitleContainer.setVisibility(GONE);
            semiTranBgLayout.setVisibility(INVISIBLE);
        }
    }

    /**
     * Rebuilds every row from the params; a row's position in the container stays its position in
     * the lists, as both lose the entry removed at zero.
     */
    private void updateCartView() {
        cartItemsTitleContainer.setVisibility(VISIBLE);
        semiTranBgLayout.setVisibility(VISIBLE);
        shoppingCartImg.setVisibility(INVISIBLE);
        // Clearing first keeps repeated opens from stacking duplicate rows.
        cartItemsContainer.removeAllViews();
        for (int i = 0; i < foodsChosenParams.ids.size(); i++) {
            final CartTernaryListItem cartItem =
                    (CartTernaryListItem) inflater.inflate(R.layout.list_item_cart, null);
            cartItem.setText1(foodsChosenParams.names.get(i));
            cartItem.setText2(String.valueOf(foodsChosenParams.numbers.get(i)));
            int priceNumber = foodsChosenParams.prices.get(i);
            // The line total is quantity times unit price in the unit prices are stored in, e.g. 3
            // × 1200 gives displayPrice(3600).
            cartItem.setText3(NumberUtils.displayPrice(foodsChosenParams.numbers.get(i) * priceNumber));
            cartItem.setOnImageClickListener(new CartTernaryListItem.OnImageClickListener() {
                @Override
                public void onMinusImageClickListener() {
                    // The index is looked up at click time rather than captured from i, because
                    // removing an earlier row shifts this one up.
                    int index = cartItemsContainer.indexOfChild(cartItem);
                    int chosenNumber = foodsChosenParams.numbers.get(index);
                    // Read before any removal, because removeFoodsByIndex shifts the entries after
                    // index.
                    String skuId = foodsChosenParams.skuIds.get(index);
                    chosenNumber--;
                    // At zero the row and its entries at index are dropped, and
                    // updateCartViewNoChosen collapses the cart if that was the last item.
                    if (chosenNumber == 0) {
                        cartItemsContainer.removeView(cartItem);
                        foodsChosenParams.removeFoodsByIndex(index);
                        updateCartViewNoChosen();
                    } else {
                        // numbers holds Integers, and remove(int) removes by position, not by
                        // value; removing and then inserting at the same index replaces the count
                        // in place.
                        foodsChosenParams.numbers.remove(index);
                        foodsChosenParams.numbers.add(index, chosenNumber);
                        cartItem.setText2(chosenNumber + "");
                        int priceNumber = foodsChosenParams.prices.get(index);
                        cartItem.setText3(NumberUtils.displayPrice(chosenNumber * priceNumber));
                    }
                    //handle data for the fragment|activity
                    if (!isFragment) {
                        skuActivity.onCartViewDataChanged(foodsChosenParams, skuId);
                    } else {
                        foodFragment.onCartViewDataChanged(foodsChosenParams);
                    }
                }

                @Override
                public void onPlusImageClickListener() {
                    int index = cartItemsContainer.indexOfChild(cartItem);
                    int chosenNumber = foodsChosenParams.numbers.get(index);
                    chosenNumber++;
                    foodsChosenParams.numbers.remove(index);
                    foodsChosenParams.numbers.add(index, chosenNumber);
                    cartItem.setText2(chosenNumber + "");
                    int priceNumber = foodsChosenParams.prices.get(index);
                    cartItem.setText3(NumberUtils.displayPrice(chosenNumber * priceNumber));
                    //handle data for the fragment|activity
                    if (!isFragment) {
                        // Unlike the minus path, the skuId is read after the update, which is safe
                        // because plus never removes entries.
                        skuActivity.onCartViewDataChanged(foodsChosenParams, foodsChosenParams.skuIds.get(index));
                    } else {
                        foodFragment.onCartViewDataChanged(foodsChosenParams);
                    }
                }
            });
            cartItemsContainer.addView(cartItem);
        }
        // measure(0, 0) asks for the unconstrained content height. If that is more than half the
        // backdrop's height, the scroll area is capped at half: with a 1200 px backdrop and 800 px
        // of rows, the scroll gets 600 px.
        cartItemsContainer.measure(0, 0);
        if (cartItemsContainer.getMeasuredHeight() > semiTranBgLayout.getHeight() / 2) {
            containerScroll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, semiTranBgLayout.getHeight() / 2));
        }
    }

    private void updateCartViewNoChosen() {
        // Collapses only when the last item is gone; any remaining rows stay open.
        if (foodsChosenParams.ids.size() == 0 && cartItemsTitleContainer != null) {
            cartItemsTitleContainer.setVisibility(GONE);
            shoppingCartImg.setVisibility(INVISIBLE);
            semiTranBgLayout.setVisibility(INVISIBLE);
        }
    }

    public void setChosenFoods(PostOrderParams mFoodsChosenParams) {
        // Only the reference is stored, so the minus and plus handlers change the host's own
        // object.
        this.foodsChosenParams = mFoodsChosenParams;
        initImgContainerVisibility();
    }

    /**
     * The object must match the flag: an OrderFoodFragment when isFragment is true, otherwise a
     * FoodSkuActivity, or the cast throws ClassCastException.
     */
    public void initObjects(Object object, boolean isFragment) {
        this.isFragment = isFragment;
        if (isFragment) {
            foodFragment = (OrderFoodFragment) object;
            skuActivity = null;
        } else {
            skuActivity = (FoodSkuActivity) object;
            foodFragment = null;
        }
    }

}
