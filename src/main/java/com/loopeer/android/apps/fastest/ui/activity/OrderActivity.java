/*
 * Shows one order's details, keeps them refreshed from the order service, and runs a live timer
 * while the order is cooking or waiting for pickup. onCreate draws an order passed in the intent
 * at once and then requests a fresh copy by id, closing the screen if no id is known. success
 * stores the reply in mOrder, and updateViews redraws every section from it. The header is rebuilt
 * on each redraw, and its countdown or count-up calls setOrderStatus when it ends, which rebuilds
 * the header again.
 */
package com.loopeer.android.apps.fastest.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.laputapp.http.Response;
import com.laputapp.utilities.Strings;
import com.laputapp.utilities.UiUtilities;
import com.loopeer.android.apps.fastest.FastestApp;
import com.loopeer.android.apps.fastest.Navigator;
import com.loopeer.android.apps.fastest.R;
import com.loopeer.android.apps.fastest.api.ServiceFactory;
import com.loopeer.android.apps.fastest.api.service.OrderService;
import com.loopeer.android.apps.fastest.model.Business;
import com.loopeer.android.apps.fastest.model.Order;
import com.loopeer.android.apps.fastest.ui.widget.OrderFoodView;
import com.loopeer.android.apps.fastest.ui.widget.OrderStatusView;
import com.loopeer.android.apps.fastest.ui.widget.SeparateListItem;
import com.loopeer.android.apps.fastest.util.AccountUtils;
import com.loopeer.android.apps.fastest.util.DateUtils;
import com.loopeer.android.apps.fastest.util.DialogUtils;
import com.loopeer.android.apps.fastest.util.NumberUtils;
import com.loopeer.android.apps.fastest.wxapi.WXShare;

import java.io.Serializable;

import retrofit.RetrofitError;

public class OrderActivity extends BaseActivity
        implements retrofit.Callback<Response<Order>>, View.OnClickListener, Serializable {

    /**
     * Filled by OrderActivity$$ViewInjector and nulled by its reset.
     */
    @InjectView(R.id.view_order_header) FrameLayout mOrderHeaderView;
    @InjectView(R.id.coupon_container) LinearLayout mCouponContainer;
    @InjectView(R.id.coupon_item_first_order) SeparateListItem mFirstOrderItem;
    @InjectView(R.id.coupon_item_reduction) SeparateListItem mReductionItem;
    @InjectView(R.id.coupon_item_voucher_order) SeparateListItem mVoucherOrderItem;
    @InjectView(R.id.text_order_no) AppCompatTextView mNoTextView;
    @InjectView(R.id.text_order_date) AppCompatTextView mDateTextView;
    @InjectView(R.id.text_order_payment) AppCompatTextView mPaymentTextView;
    @InjectView(R.id.text_order_total_price) AppCompatTextView mTotalTextView;
    @InjectView(R.id.text_order_serving_type) AppCompatTextView mServingTypeTextView;
    @InjectView(R.id.order_remark_container) LinearLayout mRemarkContainer;
    @InjectView(R.id.order_remark_text) TextView mRemarkText;
    @InjectView(R.id.view_order_status) OrderStatusView mOrderStatusView;
    @InjectView(R.id.view_order_business) OrderFoodView mOrderFoodsView;
    @InjectView(R.id.image_share_voucher) ImageView mImageShare;

    /**
     * Null until the intent supplies an order or a load succeeds; the private update methods read
     * it without checks, so they are reached only through updateViews' guard or from timers
     * started for a loaded order.
     */
    private Order mOrder;

    private OrderService mOrderService;
    /**
     * True from getOrder until success or failure returns; onResume skips refreshing while it is
     * set.
     */
    private boolean mLoading;
    /**
     * Set to the subtitle of a header built for an order that has a business; createCountDownTimer
     * starts nothing while it is null.
     */
    private AppCompatTextView mTimerTextView;
    /**
     * The running cook countdown, or null; cancelled on every header rebuild and in onDestroy.
     */
    private CountDownTimer mTimer;

    private Handler handler = new Handler();
    /**
     * Seconds already waited for pickup, seeded from takeDown and advanced once per run.
     */
    private int mSecondsHasWaited;

    /**
     * Count-up step that re-posts itself every second until the waited seconds reach the business
     * wait time in minutes times sixty, then marks the order finished. Example: a waitTime of 5
     * gives a 300-second limit, so starting from a takeDown of 290 it runs at 290 through 300,
     * eleven runs about a second apart. The last run calls setOrderStatus, whose header rebuild
     * removes this callback.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            int minute = mSecondsHasWaited / 60;
            int second = mSecondsHasWaited % 60;
            if (mTimerTextView != null) {
                mTimerTextView.setVisibility(View.GONE);
            }
            if (mSecondsHasWaited >= mOrder.mBusiness.waitTime * 60) {
                setOrderStatus(Order.OrderStatusType.FINISHED);
            } else {
                handler.postDelayed(this, 1000);
                mSecondsHasWaited ++;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);

        // An order passed in the intent is drawn immediately so the page is not blank while it
        // reloads; its id then overrides any order_id extra.
        mOrder = (Order) getIntent().getSerializableExtra("order");
        String orderId = getIntent().getStringExtra("order_id");
        if (mOrder != null) {
            updateViews();
            orderId = mOrder.id;
        } else if (TextUtils.isEmpty(orderId)) {
            // Returning right after finish keeps the rest of onCreate from creating the service
            // and requesting an order with an empty id.
            finish();
            return;
        }

        // The service must exist before getOrder runs; this request also sets mLoading, so the
        // onResume that follows onCreate does not send a second one.
        mOrderService = ServiceFactory.orderService();
        getOrder(orderId);

        // The voucher-share prompt opens only when the extra equals 1; a missing extra reads as 0.
        if (getIntent().getIntExtra("extra_voucher_share_dialog", 0) == 1)
            shareVoucherBuilder();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks this screen visible under its simple class name while it is resumed; onPause
        // clears the mark.
        FastestApp.setActivityVisibility(OrderActivity.class.getSimpleName(), true);
        // Reloads on every return to the foreground so the shown status catches up; this is
        // skipped before any order is known or while a load is still pending.
        if (mOrder != null && !mLoading) getOrder(mOrder.id);
    }

    @Override
    protected void onPause() {
        super.onPause();
        FastestApp.setActivityVisibility(OrderActivity.class.getSimpleName(), false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String orderId = intent.getStringExtra("order_id");
        // A page without an order yet, or an intent without an id, refreshes nothing.
        if (mOrder != null && mOrder.id.equals(orderId)) getOrder(orderId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.phone, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The first menu item is enabled only when the order's business has a non-empty phone
        // number. updateViews calls invalidateOptionsMenu, so this check reruns after each load,
        // and that is what lets onOptionsItemSelected read mOrder.mBusiness.phone directly.
        menu.getItem(0).setEnabled(mOrder != null
                && mOrder.mBusiness != null
                && !TextUtils.isEmpty(mOrder.mBusiness.phone));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        switch (item.getItemId()){
            case R.id.menu_phone:
                DialogUtils.showCallPhoneDialog(this, mOrder.mBusiness.phone);
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both timers call back into this activity's views; stopping them here keeps them from
        // rebuilding the header of a destroyed screen.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        handler.removeCallbacks(runnable);
    }

    private void updateViews() {
        // Does nothing until an order is loaded, because none of the sections below check mOrder
        // themselves.
        if (mOrder == null) return;

        invalidateOptionsMenu();
        updateOrderHeader();
        updateOrderStatus();
        updateOrderDetail();
        updateOrderPrice();

        mOrderFoodsView.setOrder(mOrder);

        if (mOrder.mServingType != null)
            mServingTypeTextView.setText(mOrder.mServingType.getDisplayText());
        // The remark row is only ever made visible here; an empty remark leaves it in whatever
        // state the layout or an earlier load set.
        if (!TextUtils.isEmpty(mOrder.remark)) {
            mRemarkContainer.setVisibility(View.VISIBLE);
            mRemarkText.setText(mOrder.remark);
        }
    }

    private void updateOrderPrice() {
        // Each discount row and the shared container are shown only when their amount applies: a
        // first-order cut that is present and non-zero, a positive voucher amount, or a business
        // coupon. Rows are only ever shown here, never hidden.
        if (mOrder.getFirstOrderCut() != null
                && mOrder.getFirstOrderCut().getCut() != 0) {
            mCouponContainer.setVisibility(View.VISIBLE);
            mFirstOrderItem.setVisibility(View.VISIBLE);
            mFirstOrderItem.setText1(mOrder.getFirstOrderCut().toString());
            mFirstOrderItem.setText2("-" + NumberUtils.displayPrice(mOrder.getFirstOrderCut().getCut()));
        }
        if (mOrder.couponAmount > 0) {
            mCouponContainer.setVisibility(View.VISIBLE);
            mVoucherOrderItem.setVisibility(View.VISIBLE);
            mVoucherOrderItem.setImageDrawable2(null);
            mVoucherOrderItem.setText2("-" + NumberUtils.displayPrice(mOrder.couponAmount));
        }
        final Business.BusinessCoupon businessCoupon = mOrder.businessCoupon();
        if (businessCoupon != null) {
            mCouponContainer.setVisibility(View.VISIBLE);
            mReductionItem.setVisibility(View.VISIBLE);
            mReductionItem.setText1(businessCoupon.toString());
            mReductionItem.setText2("-" + NumberUtils.displayPrice(businessCoupon.cut));
        }
        // The total is realAmount as returned by the service, not recomputed from the discounts
        // above.
        mTotalTextView.setText(NumberUtils.displayPrice(mOrder.realAmount));
    }

    private void updateOrderStatus() {
        mOrderStatusView.setOrderStatus(mOrder.status2);
    }

    private void updateOrderDetail() {
        mNoTextView.setText(getString(R.string.order_detail_no, mOrder.orderNo));
        if (mOrder.payType != null)
            mPaymentTextView.setText(getString(R.string.order_detail_payment, mOrder.payType.getDisplayText()));
        mDateTextView.setText(getString(R.string.order_detail_date, DateUtils.getOrderDateDisplay2(mOrder.payTime)));
    }

    private void updateOrderHeader() {
        // Clears the previous header first, because this runs on every load and at each timer end
        // and every call adds a freshly inflated child.
        mOrderHeaderView.removeAllViews();
        Order.OrderStatusType type = mOrder.status;
        Order.OrderStatusType status2 = mOrder.status2;
        int layout = R.layout.view_order_detail_header_1;
        // status2 picks the layout and status picks the timer: header layout 2 for
        // waiting-confirm, waiting-pickup and finished, layout 1 for everything else. Example:
        // status2 WAIT_TAKE with status WAIT_COOK gives layout 2 with a cook countdown.
        boolean isHeaderTwo = status2 == Order.OrderStatusType.WAIT_CONFIRM
                || status2 == Order.OrderStatusType.WAIT_TAKE
                || status2 == Order.OrderStatusType.FINISHED;
        if (isHeaderTwo) layout = R.layout.view_order_detail_header_2;
        LayoutInflater inflater = getLayoutInflater();
        // Inflated against the container so it gets the container's layout params, but not
        // attached, so the addView below adds it exactly once.
        View child = inflater.inflate(layout, mOrderHeaderView, false);
        mOrderHeaderView.addView(child);
        AppCompatTextView statusTextView = ButterKnife.findById(child, R.id.text_order_status);
        statusTextView.setVisibility(View.GONE);
        AppCompatTextView subtitleTextView = ButterKnife.findById(child, R.id.text_order_subtitle);
        // Any running countdown or count-up is stopped first, so at most one drives the subtitle
        // and none outlives the status that started it.
        if (mTimer != null) mTimer.cancel();
        handler.removeCallbacks(runnable);
        if (isHeaderTwo) {
            AppCompatTextView remindCustomer = ButterKnife.findById(child, R.id.remind_customer_text);
            TextView reminderBlank = ButterKnife.findById(child, R.id.header_reminder_gray_blank);
            if (Strings.isBlank(mOrder.notice)||mOrder.notice == null) {
                remindCustomer.setVisibility(View.GONE);
                reminderBlank.setVisibility(View.GONE);
            } else {
                remindCustomer.setText(mOrder.notice);
                remindCustomer.setVisibility(View.VISIBLE);
                reminderBlank.setVisibility(View.VISIBLE);
            }
            AppCompatTextView mealNumberTextView = ButterKnife.findById(child, R.id.text_order_meal_number);
            // The number is set even when null, but only a non-null number makes its box
            // clickable, since the dialog opened by that click shows mOrder.mealNumber.
            mealNumberTextView.setText(mOrder.mealNumber);
            if (mOrder.mealNumber != null)
                ButterKnife.findById(child, R.id.order_container_meal_number).setOnClickListener(this);

            // Timers start only for an order with a business: cooking starts the countdown,
            // waiting for pickup starts the count-up, and any other status keeps the subtitle
            // hidden.
            if (mOrder.mBusiness != null) {
                mTimerTextView = subtitleTextView;
                mTimerTextView.setVisibility(View.GONE);
                if (type == Order.OrderStatusType.WAIT_COOK) createCountDownTimer();
                else if (type == Order.OrderStatusType.WAIT_TAKE){
                    // The count-up resumes from the seconds already waited, as reported in
                    // takeDown; the chain was removed above, so a single one runs.
                    mSecondsHasWaited = mOrder.takeDown;
                    handler.post(runnable);
                }
                else UiUtilities.setVisibilitySafe(subtitleTextView, View.GONE);
            }

        } else {
            // In the other layout, the subtitle shows refund progress for cancelled or failed
            // orders, one text while the refund is pending and another once it is done; every
            // other status hides it.
            UiUtilities.setVisibilitySafe(subtitleTextView, View.VISIBLE);
            switch (type) {
                case CANCEL_WAIT_REFUND:
                case FAILED_WAIT_REFUND:
                    subtitleTextView.setText("等待退款");
                    break;
                case CANCEL_HAS_REFUND:
                case FAILED_HAS_REFUND:
                    subtitleTextView.setText("已退款");
                    break;
                default:
                    UiUtilities.setVisibilitySafe(subtitleTextView, View.GONE);
                    break;
            }
        }
    }

    /**
     * Counts down cookDown seconds in one-second ticks; when it ends, the order moves to waiting
     * for pickup, which rebuilds the header and starts the count-up. Example: a cookDown of 90
     * gives a 90000 ms timer that finishes about 90 seconds later.
     */
    private void createCountDownTimer() {
        if (mTimerTextView != null) {
            mTimer = new CountDownTimer(mOrder.cookDown * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    int minute = (int) millisUntilFinished / 1000 / 60;
                    int second = (int) millisUntilFinished / 1000 % 60;
                    if (mTimerTextView != null) {
                    }
                }

                @Override
                public void onFinish() {
                    // The header rebuild inside setOrderStatus does not create a new countdown for
                    // WAIT_TAKE, so nulling mTimer afterwards records that no countdown is
                    // running.
                    setOrderStatus(Order.OrderStatusType.WAIT_TAKE);
                    mTimer.cancel();
                    mTimer = null;
                }
            };
            mTimer.start();
        }
    }

    private void setOrderStatus(Order.OrderStatusType orderStatus) {
        // No request is made here; the next successful load replaces this local status. Only the
        // header and the status view are redrawn.
        mOrder.status = orderStatus;
        updateOrderHeader();
        updateOrderStatus();
    }

    private void getOrder(String orderId) {
        // The reply arrives on this activity's success or failure method, and both clear the flag.
        mLoading = true;
        mOrderService.getOrder(AccountUtils.getCurrentAccountId(),
                AccountUtils.getAccountToken(), orderId, this);
    }

    @Override
    public void success(Response<Order> orderResponse, retrofit.client.Response response) {
        // A reply that arrives while the screen is finishing, or that reports failure, is dropped
        // and the current order kept; the loading flag is cleared either way so later resumes can
        // reload.
        if (!isFinishing() && orderResponse.isSuccessed()) {
            mOrder = orderResponse.mData;
            updateViews();
        }
        mLoading = false;
    }

    @Override
    public void failure(RetrofitError error) {
        // Any request error leaves the shown order unchanged.
        mLoading = false;
    }

    @Override
    @OnClick({R.id.image_share_voucher, R.id.order_container_meal_number, R.id.btn_order})
    @Optional
    public void onClick(View view) {
        // Handles the share icon, the meal-number box and the order button, whether bound by the
        // injector or by updateOrderHeader; the share and order branches check mOrder before using
        // it.
        switch (view.getId()) {
            case R.id.image_share_voucher:
                if (mOrder == null) break;
                final WXShare wxShare = new WXShare(this, mOrder.id);
                wxShare.shareToWXDefault();
                break;
            case R.id.order_container_meal_number:
                showMealNumberDialog();
                break;
            case R.id.btn_order:
                if (mOrder != null && mOrder.mBusiness != null){
                    // For an offline business only a toast with its status text appears; otherwise
                    // its page opens.
                    if (mOrder.mBusiness.status == Business.Status.OFFLINE)
                        Toast.makeText(this, Business.Status.OFFLINE.toString(), Toast.LENGTH_SHORT).show();
                    else  Navigator.startBusinessActivity(this, mOrder.mBusiness);
                }
                break;
        }
    }

    private void showMealNumberDialog() {
        // Full-screen dialog with the meal number, the business name and the payment date; tapping
        // anywhere on its container closes it.
        final AppCompatDialog dialog = new AppCompatDialog(this, R.style.Theme_Fastest_NoActionBar);
        dialog.setContentView(R.layout.view_meal_number);
        LinearLayout mealNumberContainer = (LinearLayout) dialog.getWindow().findViewById(R.id.meal_number_container);
        mealNumberContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView mealNumberText = (TextView) mealNumberContainer.findViewById(R.id.meal_number_text);
        mealNumberText.setText(mOrder.mealNumber);
        TextView businessNameText = (TextView) mealNumberContainer.findViewById(R.id.business_name_text);
        businessNameText.setText(getString(R.string.business_name_format, mOrder.mBusiness.name));
        TextView orderDateText = (TextView) mealNumberContainer.findViewById(R.id.order_date_text);
        orderDateText.setText(getString(R.string.order_detail_date, DateUtils.getOrderDateDisplay2(mOrder.payTime)));
        dialog.show();
    }

    private void shareVoucherBuilder() {
        // The share button checks mOrder again because this prompt opens from onCreate, possibly
        // before any order has loaded.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("红包分享");
        builder.setPositiveButton("分享", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (mOrder == null) return;
                final WXShare wxShare = new WXShare(OrderActivity.this, mOrder.id);
                wxShare.shareToWXDefault();
            }
        });
        builder.setNegativeButton("取消",null);
        AlertDialog dialog = builder.create();
        // The window type is set before show, since it has to be fixed before the window is added.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();

    }
}
