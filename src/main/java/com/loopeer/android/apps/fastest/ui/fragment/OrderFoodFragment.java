/*
 * Shows one business's menu as a category list beside a sectioned food list, and keeps the running
 * order in PostOrderParams. On creation it requests the hot foods and the full category list at
 * the same time. Either answer merges into the shared category list, where a synthetic hot
 * category stays at index 0, and onDataSetChanged flattens that list into header and food rows
 * while recording each header's row. Those header rows link the two lists both ways. Count
 * changes, the cart view and SKU screen results all replace or edit the order, which drives the
 * counts, the footer and the cart.
 */
package com.loopeer.android.apps.fastest.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import butterknife.InjectView;
import butterknife.OnClick;

import com.laputapp.http.Response;
import com.loopeer.android.apps.fastest.Navigator;
import com.loopeer.android.apps.fastest.R;
import com.loopeer.android.apps.fastest.api.ServiceFactory;
import com.loopeer.android.apps.fastest.api.params.PostOrderParams;
import com.loopeer.android.apps.fastest.api.service.FoodService;
import com.loopeer.android.apps.fastest.model.Account;
import com.loopeer.android.apps.fastest.model.Business;
import com.loopeer.android.apps.fastest.model.Food;
import com.loopeer.android.apps.fastest.model.FoodCategory;
import com.loopeer.android.apps.fastest.ui.adapter.FoodCategoryAdapter;
import com.loopeer.android.apps.fastest.ui.adapter.OrderFoodAdapter;
import com.loopeer.android.apps.fastest.ui.decorator.DividerItemDecoration;
import com.loopeer.android.apps.fastest.ui.widget.ShoppingCartView;
import com.loopeer.android.apps.fastest.util.AccountUtils;
import com.loopeer.android.apps.fastest.util.Collections;
import com.loopeer.android.apps.fastest.util.NumberUtils;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;

public class OrderFoodFragment extends BaseFragment implements
        Callback<Response<ArrayList<FoodCategory>>>, OrderFoodAdapter.OnCountChangedListener,
        AdapterView.OnItemClickListener, DividerItemDecoration.Determinator, OrderFoodAdapter.OnSkuChooseClickListener {
    /**
     * Id given to the synthetic category built from the hot list, so both network callbacks can
     * find it at index 0 and replace it.
     */
    public static final String HOT_CATEGORY_ID = "0";
    @InjectView(R.id.order_food_switcher_loading)
    ViewSwitcher mLoadingSwitcher;
    @InjectView(R.id.order_food_switcher_empty)
    ViewSwitcher mEmptySwitcher;
    @InjectView(R.id.order_food_category)
    ListView mCategoryList;
    @InjectView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private Business mBusiness;
    private LinearLayout mFooterContainer;
    private TextView mFooterLabelText;
    private TextView mTotalPriceText;
    private Button mConfirmButton;
    private FoodCategoryAdapter mCategoryAdapter;
    private OrderFoodAdapter mFoodAdapter;
    private boolean mLoading;
    private HashMap<String, Food> mFoodsCounts = new HashMap<String, Food>();
    /**
     * Categories in display order, hot first when present. Entries may have no foods; those are
     * left out of the category adapter and the rows.
     */
    private ArrayList<FoodCategory> mFoodCategories = new ArrayList<FoodCategory>();
    /**
     * The running order. Its ids and numbers drive the per-food counts, the footer totals and the
     * cart, and the SKU screen result or the cart view can replace it wholesale.
     */
    private PostOrderParams mFoodsChosenParams = new PostOrderParams();
    private LayoutInflater inflater;
    /**
     * Row index of each section header, one per non-empty category, in the same order as the
     * category adapter, so a category position equals a header index.
     */
    private FloorableIntArray mHeaderPositions = new FloorableIntArray();
    /**
     * Category row to check, kept here so onResume and each rebuild can restore it.
     */
    private int mCheckedItemPosition;
    @InjectView(R.id.shoppingCartView)
    ShoppingCartView shoppingCartView;

    public OrderFoodFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The business must arrive as a serializable argument; both requests and the footer read
        // its id and status.
        mBusiness = (Business) getArguments().getSerializable("argument_business");
        requestData();
    }

    protected void requestData() {
        mLoading = true;
        FoodService foodService = ServiceFactory.foodService();

        // The two requests are independent and may finish in either order, so each callback merges
        // into mFoodCategories rather than overwriting it.
        foodService.hot(mBusiness.id,
                new Callback<Response<ArrayList<Food>>>() {
                    @Override
                    public void success(Response<ArrayList<Food>> arrayListResponse, retrofit.client.Response response) {
                        if (getActivity() != null) {
                            if (arrayListResponse.isSuccessed()) {
                                showEmptySwitcher();
                                if (!Collections.isEmpty(arrayListResponse.mData)) {
                                    showContent();
                                    FoodCategory hotFoodCategory = new FoodCategory();
                                    hotFoodCategory.id = HOT_CATEGORY_ID;
                                    hotFoodCategory.name = getActivity().getString(R.string.food_category_hot);
                                    hotFoodCategory.foods = arrayListResponse.mData;
                                    // Removes a hot entry left by an earlier load, so only one
                                    // sits at index 0.
                                    if (mFoodCategories.size() > 0 && mFoodCategories.get(0).id.equals(HOT_CATEGORY_ID))
                                        mFoodCategories.remove(0);
                                    mFoodCategories.add(0, hotFoodCategory);
                                    onDataSetChanged();
                                } else {
                                    showEmptyView();
                                }
                            }
                            mLoading = false;
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() != null) {
                            mLoading = false;
                        }
                    }
                });

        foodService.list(mBusiness.id, this);
    }

    private void showEmptySwitcher() {
        // Checking the current child first makes this a one-way switch. A ViewSwitcher's showNext
        // wraps around, so the second answer would otherwise flip back to the loading view.
        if (mLoadingSwitcher.getCurrentView().getId() == R.id.view_loading)
            mLoadingSwitcher.showNext();
    }

    private void showContent() {
        // Goes back from the empty view to the content when a later answer brings foods.
        if (mEmptySwitcher.getCurrentView().getId() == android.R.id.empty)
            mEmptySwitcher.showPrevious();
    }

    private void showEmptyView() {
        // The empty view appears only when the business is not open, nothing has been loaded and
        // the content is currently showing.
        if (mBusiness.status != Business.Status.OPEN
                && Collections.isEmpty(mFoodCategories)
                && mEmptySwitcher.getCurrentView().getId() == R.id.order_food_content)
            mEmptySwitcher.showNext();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        return inflater.inflate(R.layout.fragment_order_food, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initFooterView must run first, because setupFooterView and updateFooterView write to the
        // footer widgets it finds.
        initFooterView(view);
        setupCategoryList();
        setupRecyclerView();
        setupFooterView();
        updateFooterView();
        setUpCartView();
    }

    private void initFooterView(View view) {
        View footerInclude = view.findViewById(R.id.order_footer_include);
        mFooterContainer = (LinearLayout) footerInclude.findViewById(R.id.order_food_container_footer);
        mFooterLabelText = (TextView) footerInclude.findViewById(R.id.order_food_text_footer_label);
        mTotalPriceText = (TextView) footerInclude.findViewById(R.id.order_food_text_total_price);
        mConfirmButton = (Button) footerInclude.findViewById(R.id.order_food_button_confirm);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the category highlight and rebinds the cart to the current order when the
        // fragment comes back.
        mCategoryList.setItemChecked(mCheckedItemPosition, true);
        setUpCartView();
    }

    private void setupCategoryList() {
        mCategoryAdapter = new FoodCategoryAdapter();
        mCategoryList.setAdapter(mCategoryAdapter);
        mCategoryList.setOnItemClickListener(this);
        mCategoryList.setItemChecked(mCheckedItemPosition, true);
    }

    private void setupRecyclerView() {
        final LayoutManager layoutManager = new LayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // The fragment is passed as the divider's Determinator, so shouldShowDivider decides for
        // each row.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1, this));
        mFoodAdapter = new OrderFoodAdapter(getActivity(), this, this, mBusiness.status);
        mRecyclerView.setAdapter(mFoodAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // RecyclerView also reports a dy of 0 after a layout pass. Skipping those keeps a
                // rebuild from moving the category highlight.
                if (dy == 0) {
                    return;
                }

                final int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // Maps the top visible row to its section: with headers at 0 and 4, row 5 gives
                // category 1 and row 3 gives category 0.
                mCheckedItemPosition = mHeaderPositions.floor(firstVisibleItem);
                // The category list is updated and scrolled only when the section actually
                // changes, not on every scroll event.
                if (mCategoryList.getCheckedItemPosition() != mCheckedItemPosition) {
                    mCategoryList.setItemChecked(mCheckedItemPosition, true);
                    mCategoryList.smoothScrollToPosition(mCheckedItemPosition);
                }
            }
        });
    }

    /**
     * 判断分割线
     */
    @Override
    public boolean shouldShowDivider(View view) {
        // Hides dividers on header rows and on the row just above a header, which is the last food
        // of the previous section. With headers at 0 and 4, rows 0, 3 and 4 get no divider.
        final int position = mRecyclerView.getChildAdapterPosition(view);
        for (int headerPosition : mHeaderPositions) {
            if (position == headerPosition || position + 1 == headerPosition) {
                return false;
            }
        }

        return true;
    }

    /**
     * 菜品分类请求成功的回调
     */
    @Override
    public void success(Response<ArrayList<FoodCategory>> arrayListResponse, retrofit.client.Response response) {
        if (getActivity() != null) {
            if (arrayListResponse.isSuccessed()) {
                showEmptySwitcher();
                if (!Collections.isEmpty(arrayListResponse.mData)) {
                    showContent();
                    // If the hot answer came first, its entry is kept and put back ahead of the
                    // fresh categories.
                    FoodCategory hotFoodCategory = null;
                    if (mFoodCategories.size() > 0 && mFoodCategories.get(0).id.equals(HOT_CATEGORY_ID))
                        hotFoodCategory = mFoodCategories.get(0);
                    mFoodCategories.clear();
                    if (hotFoodCategory != null) mFoodCategories.add(hotFoodCategory);
                    mFoodCategories.addAll(arrayListResponse.mData);
                    onDataSetChanged();
                } else {
                    showEmptyView();
                }
            } else if (arrayListResponse.mCode == 20) {
                // Code 20 on the category request marks the business as closed, which updates the
                // footer and may show the empty view.
                onBusinessClosed();
            }
            mLoading = false;
        }
    }

    private void onDataSetChanged() {
        // Needs at least one real category besides hot. Each hot food is swapped for the same-id
        // Food object in the category named by its foodType, so a count change on either row shows
        // in both. Hot foods with no match are dropped.
        if (mFoodCategories.size() > 1 && mFoodCategories.get(0).id.equals(HOT_CATEGORY_ID)) {
            ArrayList<Food> foodsHot = mFoodCategories.get(0).foods;
            if (!Collections.isEmpty(foodsHot)) {
                mFoodCategories.get(0).foods = new ArrayList<>();
                for (Food foodHot : foodsHot) {
                    for (FoodCategory foodCategory : mFoodCategories) {
                        if (foodHot.foodType.equals(foodCategory.id) && foodCategory.foods != null) {
                            for (Food foodSource : foodCategory.foods) {
                                if (foodHot.id.equals(foodSource.id)) {
                                    mFoodCategories.get(0).foods.add(foodSource);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Counts are rebuilt from the order: each food starts at 0 and then takes its chosen
        // number, and each category sums its foods. The hot category is skipped because, after the
        // swap, its foods are the same objects.
        for (FoodCategory foodCategory : mFoodCategories) {
            if (!foodCategory.id.equals(HOT_CATEGORY_ID) && !Collections.isEmpty(foodCategory.foods)) {
                foodCategory.count = 0;
                for (int i = 0; i < foodCategory.foods.size(); i++) {
                    foodCategory.foods.get(i).count = 0;
                    if (mFoodsChosenParams != null && mFoodsChosenParams.ids.contains(foodCategory.foods.get(i).id)) {
                        foodCategory.count = foodCategory.count + mFoodsChosenParams.getCountById(foodCategory.foods.get(i).id, null);
                        foodCategory.foods.get(i).count = mFoodsChosenParams.getCountById(foodCategory.foods.get(i).id, null);
                    }
                }
            }
        }

        // Flattens the categories into rows: each non-empty one adds a header and then its foods,
        // and every row carries its section's first row. With 3 and 2 foods, the headers land at 0
        // and 4, giving 7 rows.
        ArrayList<OrderFoodAdapter.FoodItem> foodItems = new ArrayList<>();
        int sectionFirstPosition = 0;
        mHeaderPositions.clear();
        ArrayList<FoodCategory> foodCategories = new ArrayList<>();
        for (FoodCategory foodCategory : mFoodCategories) {
            if (!Collections.isEmpty(foodCategory.foods)) {
                mHeaderPositions.add(sectionFirstPosition);
                foodCategories.add(foodCategory);
                foodItems.add(new OrderFoodAdapter.FoodItem(foodCategory.name, null, true
                        , sectionFirstPosition));
                for (Food food : foodCategory.foods) {
                    foodItems.add(new OrderFoodAdapter.FoodItem(null, food, false
                            , sectionFirstPosition));
                }
                // The next header comes after this header and its foods: 0 + 3 + 1 = 4.
                sectionFirstPosition = sectionFirstPosition + foodCategory.foods.size() + 1;
            }
        }
        mCategoryAdapter.setFoodCategories(foodCategories);
        // Clamps the saved selection into the new range, so 5 becomes 2 when only 3 categories
        // remain.
        if (mCheckedItemPosition < 0) mCheckedItemPosition = 0;
        else if (mCheckedItemPosition >= foodCategories.size())
            mCheckedItemPosition = foodCategories.size() - 1;
        mCategoryList.setItemChecked(mCheckedItemPosition, true);
        mFoodAdapter.updateData(foodItems);
    }

    private void onBusinessClosed() {
        // Sets the closed state locally. setupFooterView then hides the price and the button, and
        // updateFooterView shows the closed label.
        mBusiness.status = Business.Status.CLOSE;
        setupFooterView();
        updateFooterView();
        showEmptyView();
    }

    @Override
    public void failure(RetrofitError error) {
        if (getActivity() != null) {
            mLoading = false;
        }
    }

    /**
     * 菜品数量+/-的回调
     */
    @Override
    public void onCountChanged(Food food, int change) {
        // Only the food's current count is checked: zero or less removes it from the order, and a
        // positive count goes through addChosenFoodsParams.
        if (food.count <= 0) {
            mFoodsChosenParams.removeChosenFoodsParams(food, null);
        } else {
            mFoodsChosenParams.addChosenFoodsParams(food, null);
        }
        setUpCartView();
        for (FoodCategory foodCategory : mFoodCategories) {
            // change is the signed step, so every category whose id equals the food's foodType
            // moves its total by that amount.
            if (foodCategory.id.equals(food.foodType)) foodCategory.count += change;
        }
        // The adapter holds the same category objects, without the empty ones.
        mCategoryAdapter.notifyDataSetChanged();
        updateFooterView();
    }

    private void setupFooterView() {
        // Any status other than OPEN, TOFAR included, dims the label and hides the price and the
        // confirm button. INVISIBLE keeps their space in the footer.
        boolean opening = (mBusiness.status == Business.Status.OPEN);

        mFooterLabelText.setEnabled(opening);
        mTotalPriceText.setVisibility(opening ? View.VISIBLE : View.INVISIBLE);
        mConfirmButton.setVisibility(opening ? View.VISIBLE : View.INVISIBLE);
    }

    private void updateFooterView() {
        // The closed and too-far labels take priority over the order summary and leave the price
        // and the button untouched.
        if (mBusiness.status == Business.Status.CLOSE) {
            mFooterLabelText.setText(getString(R.string.order_food_business_closed));
        } else if (mBusiness.status == Business.Status.TOFAR) {
            mFooterLabelText.setText(getString(R.string.order_food_business_to_far));
        } else if (mFoodsChosenParams == null || mFoodsChosenParams.ids.size() == 0) {
            mFooterLabelText.setText(getString(R.string.order_food_no_order));
            mTotalPriceText.setText(null);
            mConfirmButton.setEnabled(false);
            mConfirmButton.setText(getString(R.string.order_food_please_select));
        } else {
            mFoodsChosenParams.getAmount();
            int totalPrice = mFoodsChosenParams.realAmount;
            int totalCount = 0;
            // Sums every chosen number, so numbers 2 and 1 give a label for 3 items.
            for (int count : mFoodsChosenParams.numbers) {
                totalCount += count;
            }
            mFooterLabelText.setText(getString(R.string.order_food_count, totalCount));
            mTotalPriceText.setText(NumberUtils.displayPriceWithStyle(totalPrice));
            mConfirmButton.setEnabled(true);
            mConfirmButton.setText(getString(R.string.order_food_select_done));
        }
    }

    /**
     * 点击提交订单后的审核/验证登录
     */
    @OnClick(R.id.order_food_button_confirm)
    void onClick(View view) {
        // Checks login first. A logged-in user goes through the coupon check, which opens the
        // confirm screen only on success.
        switch (view.getId()) {
            case R.id.order_food_button_confirm:
                if (!AccountUtils.isLoggedIn()) {
                    Navigator.startLoginActivity(getActivity());
                } else {
                    confirmCoupon();
                }
                break;
        }
    }

    private void confirmCoupon() {
        // Sends the current account id, token and business id. The answer decides whether the
        // order may go ahead.
        ServiceFactory.accountService().coupon(
                AccountUtils.getCurrentAccountId(), AccountUtils.getAccountToken(),
                mBusiness.id, new Callback<Response<Account>>() {
                    @Override
                    public void success(Response<Account> accountResponse, retrofit.client.Response response) {
                        // Answers that arrive after the fragment has detached are dropped.
                        if (getActivity() == null) return;
                        if (accountResponse.isSuccessed()) {
                            AccountUtils.setCurrentAccount(accountResponse.mData);
                            confirmOrder();
                        } else if (accountResponse.mCode == 401) {
                            // A 401 answer logs the user out and sends them back to the login
                            // screen.
                            Toast.makeText(getActivity(), "验证失败，请重新登录", Toast.LENGTH_SHORT).show();
                            AccountUtils.logout();
                            Navigator.startLoginActivity(getActivity());
                        } else if (accountResponse.mCode == 20) {
                            // Code 20 here, as on the category request, switches the screen to the
                            // closed state.
                            Toast.makeText(getActivity(),
                                    getActivity().getString(R.string.toast_business_closed), Toast.LENGTH_SHORT).show();
                            onBusinessClosed();
                        } else {
                            Toast.makeText(getActivity(), accountResponse.mMsg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() == null) return;
                        Toast.makeText(getActivity(), error.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void confirmOrder() {
        mLoading = false;
        // The order takes the business id before it is handed to the confirm screen.
        mFoodsChosenParams.businessId = mBusiness.id;
        Navigator.startOrderConfirmActivity(getActivity(), mBusiness, mFoodsChosenParams);
    }

    /**
     * 点击左侧类别进行跳转
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mCheckedItemPosition = position;
        // A category position matches a header index because both come from the same non-empty
        // categories in the same order.
        mRecyclerView.scrollToPosition(mHeaderPositions.get(position));
    }

    @Override
    public void onSkuItemClick(Food food) {
        mLoading = true;
        // The SKU screen receives the current order and returns its edited order through
        // onActivityResult.
        Navigator.startFoodSKUActivityForResult(this, getActivity(), food, mFoodsChosenParams);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request and result codes are not checked. Any returned intent replaces the order with
        // its resultFoodsCounts extra, then the footer and the rows are rebuilt.
        if (data != null) {
            mFoodsChosenParams = (PostOrderParams) data.getSerializableExtra("resultFoodsCounts");
            updateFooterView();
            onDataSetChanged();
        }
    }

    public void updateBusiness(Business business) {
        // Only the footer label follows the new status; the visibility set by setupFooterView is
        // left as it is.
        mBusiness = business;
        updateFooterView();
    }

    private void setUpCartView() {
        // Runs on view creation, on resume and on each count change, each time rebinding the cart
        // to the current order object.
        shoppingCartView.initObjects(this, true);
        shoppingCartView.setChosenFoods(mFoodsChosenParams);
    }

    public void onCartViewDataChanged(PostOrderParams mFoodsChosenParams) {
        // Adopts the order edited in the cart view and rebuilds the counts, rows and footer from
        // it.
        this.mFoodsChosenParams = mFoodsChosenParams;
        onDataSetChanged();
        updateFooterView();
    }

    private static class FloorableIntArray extends ArrayList<Integer> {
        /**
         * Returns the index of the section holding row i: the first j whose start is not above i
         * and whose next start, if any, is above it. With [0, 4], i = 4 gives 1. An i below the
         * first start, or an empty list, gives -1.
         */
        int floor(int i) {
            for (int j = 0; j < size(); j++) {
                if (i >= get(j) && ((j + 1 == size()) || (i < get(j + 1)))) return j;
            }
            return -1;
        }
    }
}
