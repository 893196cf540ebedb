/*
 * Shows an order summary built from the business and order parameters passed in the intent, works
 * out the price after discounts, submits the order, and hands any returned charge to a payment
 * activity. onCreate applies either the first-order cut or one business reduction to realAmount,
 * then asks the server for vouchers with that discounted amount; the asynchronous reply picks a
 * default voucher and redraws the total. The activity itself is the callback for order creation
 * and the listener for both radio groups. Discount steps clamp their results to at least 1 through
 * atLeastOne, and realAmount is restored after each submit so later voucher changes start from the
 * discounted base.
 */
package com.loopeer.android.apps.fastest.ui.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.laputapp.http.Response;
import com.loopeer.android.apps.fastest.Navigator;
import com.loopeer.android.apps.fastest.R;
import com.loopeer.android.apps.fastest.api.ServiceFactory;
import com.loopeer.android.apps.fastest.api.dto.ChargeDto;
import com.loopeer.android.apps.fastest.api.params.PostOrderParams;
import com.loopeer.android.apps.fastest.model.Account;
import com.loopeer.android.apps.fastest.model.Business;
import com.loopeer.android.apps.fastest.model.Order;
import com.loopeer.android.apps.fastest.model.Voucher;
import com.loopeer.android.apps.fastest.model.ping.Charge;
import com.loopeer.android.apps.fastest.ui.widget.SeparateListItem;
import com.loopeer.android.apps.fastest.ui.widget.TernaryListItem;
import com.loopeer.android.apps.fastest.util.AccountUtils;
import com.loopeer.android.apps.fastest.util.NumberUtils;

import java.util.ArrayList;
import java.util.TreeSet;

import retrofit.Callback;
import retrofit.RetrofitError;

public class OrderConfirmActivity extends BaseActivity implements Callback<Response<ChargeDto>>, RadioGroup.OnCheckedChangeListener {
    private static final String TAG = OrderConfirmActivity.class.getSimpleName();
    private static final int REQUEST_CODE_PAYMENT = 1;
    private static final int REQUEST_CODE_REMARK = 2;
    private static final int REQUEST_CODE_VOUCHER_AMOUNT = 3;

    @InjectView(R.id.order_confirm_group_pay_type)
    RadioGroup mPayTypeRadio;
    @InjectView(R.id.order_confirm_group_serve_type)
    RadioGroup mServeTypeRadio;
    @InjectView(R.id.order_confirm_item_remark)
    SeparateListItem mRemarkText;

    @InjectView(R.id.coupon_container)
    LinearLayout mCouponContainer;
    @InjectView(R.id.coupon_item_voucher_order)
    SeparateListItem mVoucherOrderItem;
    @InjectView(R.id.coupon_item_first_order)
    SeparateListItem mFirstOrderItem;
    @InjectView(R.id.coupon_item_reduction)
    SeparateListItem mReductionItem;

    @InjectView(R.id.order_confirm_container_foods)
    LinearLayout mFoodsContainer;

    @InjectView(R.id.order_confirm_text_total_price)
    TextView mTotalPriceText;
    @InjectView(R.id.order_confirm_text_original_price)
    TextView mOriginalPriceText;

    /**
     * Both come from the launching intent in onCreate and are read there without a null check, so
     * the caller must supply both extras.
     */
    private Business mBusiness;
    /**
     * Mutated throughout: discounts change realAmount, a voucher choice sets mVoucherId, and
     * submitOrder fills in the remaining request fields.
     */
    private PostOrderParams mPostOrderParams;
    private String mRemark;
    /**
     * Set from the create-order reply; once set, every later submit carries its id.
     */
    private Order mOrder;
    private Order.PayType mPayType = Order.PayType.ALIPAY;
    private Order.ServingType mServingType = Order.ServingType.EAT;

    /**
     * Vouchers from the server reply; setupVoucher takes element 0 as the default choice.
     */
    private ArrayList<Voucher> voucherList = new ArrayList<>();
    /**
     * voucherAmount is the chosen voucher's value and minusVoucherAmount is the price after it,
     * which is what the total shows and what submitOrder sends.
     */
    private int voucherAmount = 0;
    private int minusVoucherAmount = 0;
    /**
     * The server's total voucher count, shown in place of an amount when no voucher is applied.
     */
    private long total_voucher_num = 0;
    /**
     * The realAmount to restore after each submit, because submitOrder overwrites realAmount with
     * the post-voucher price.
     */
    private int initRealAmount = 0;
    /**
     * Set when the first-order cut applies; vouchers are then hidden, so the two never combine.
     */
    private boolean hasFirstOrder = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirm);

        mBusiness = (Business) getIntent().getSerializableExtra("extra_business");
        mPostOrderParams = (PostOrderParams) getIntent().getSerializableExtra("extra_order_foods");

        // Captured before setupCoupon changes realAmount; only the business-reduction branch
        // refreshes it.
        initRealAmount = mPostOrderParams.realAmount;
        // The order of these calls matters. setupCoupon must change realAmount before the voucher
        // request sends it, and setupConfirmView runs while voucherAmount is still 0, so the first
        // total has no voucher until the reply calls setupVoucher.
        setupRadioGroups();
        setupCoupon();
        getAvailableVoucherFromServer();
        setupFoods();
        setupConfirmView();
    }

    /**
     * Runs on the voucher reply and applies the first voucher when there is one. Example:
     * realAmount 2500 with a 1000 voucher gives 1500; a 3000 voucher gives -500, which atLeastOne
     * raises to 1.
     */
    private void setupVoucher() {
        if (!hasFirstOrder) {
            mCouponContainer.setVisibility(View.VISIBLE);
            mVoucherOrderItem.setVisibility(View.VISIBLE);
            if (voucherList.size() > 0) {
                voucherAmount = voucherList.get(0).getAmount();
                mPostOrderParams.mVoucherId = voucherList.get(0).getVoucherId();
                minusVoucherAmount = mPostOrderParams.realAmount - voucherAmount;
                minusVoucherAmount = atLeastOne(minusVoucherAmount);
                mVoucherOrderItem.setText2("-" + NumberUtils.displayPrice(voucherAmount));
                mTotalPriceText.setText(NumberUtils.displayPrice(minusVoucherAmount));
                // The item opens the voucher picker only when vouchers exist, passing the business
                // id and the pre-discount amount.
                mVoucherOrderItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.startFavourableActivityForResult(OrderConfirmActivity.this
                                , getString(R.string.available_voucher)
                                , mPostOrderParams.businessId
                                , mPostOrderParams.amount);
                    }
                });
            } else {
                // With no voucher, the label shows the server's total count and the total from
                // setupConfirmView stays as it was.
                mVoucherOrderItem.setText2(getString(R.string.available_voucher_number, total_voucher_num));
            }
        } else {
            // Under the first-order cut no voucher applies, so voucherAmount is held at 0.
            mVoucherOrderItem.setVisibility(View.GONE);
            voucherAmount = 0;
        }
    }

    private void getAvailableVoucherFromServer() {
        // The request carries the already discounted realAmount; the reply arrives later on the
        // main thread, after onCreate has finished.
        ServiceFactory.favourableService().getAvailableVoucher(
                AccountUtils.getCurrentAccountId(),
                AccountUtils.getAccountToken(),
                mPostOrderParams.businessId,
                mPostOrderParams.realAmount,
                new Callback<Response<ArrayList<Voucher>>>() {
                    @Override
                    public void success(Response<ArrayList<Voucher>> response, retrofit.client.Response response2) {
                        // A refused request, e.g. an expired token, carries no list and offers no
                        // voucher.
                        if (!response.isSuccessed()) return;
                        // The reply replaces the list rather than merging into it, so element 0 of
                        // this reply becomes the default.
                        voucherList = response.mData;
                        total_voucher_num = response.mTotalSize;
                        setupVoucher();
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        // A network or conversion failure only shows a toast, and the price stays
                        // without a voucher.
                        Toast.makeText(OrderConfirmActivity.this, retrofitError.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Defaults are reset before the listeners attach, so a submit with no change of selection
     * sends ALIPAY and EAT.
     */
    private void setupRadioGroups() {
        mPayType = Order.PayType.ALIPAY;
        mPayTypeRadio.setOnCheckedChangeListener(this);
        mServingType = Order.ServingType.EAT;
        mServeTypeRadio.setOnCheckedChangeListener(this);
    }

    /**
     * One listener serves both groups. The outer switch picks the group by id and the inner one
     * maps the checked radio id to a value; any other id leaves the current value in place.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (group.getId()) {
            case R.id.order_confirm_group_pay_type:
                switch (checkedId) {
                    case R.id.order_confirm_radio_wechat:
                        mPayType = Order.PayType.WEIXIN;
                        break;
                    case R.id.order_confirm_radio_alipay:
                        mPayType = Order.PayType.ALIPAY;
                        break;
                }
                break;
            case R.id.order_confirm_group_serve_type:
                switch (checkedId) {
                    case R.id.order_confirm_radio_eat:
                        mServingType = Order.ServingType.EAT;
                        break;
                    case R.id.order_confirm_radio_pack:
                        mServingType = Order.ServingType.PACK;
                        break;
                }
                break;
        }
    }

    /**
     * Applies at most one discount to realAmount. The first-order cut applies when the account's
     * coupon is UNUSED and the cut is nonzero: realAmount 500 with a cut of 800 gives -300, which
     * is clamped to 0 and then raised to 1.
     */
    private void setupCoupon() {
        int coupon = mBusiness.getFirstOrderCut().getCut();
        if (AccountUtils.getCurrentAccount().couponStatus == Account.CouponStatus.UNUSED && coupon != 0) {
            hasFirstOrder = true;
            mPostOrderParams.realAmount -= coupon;
            mPostOrderParams.couponAmount = mBusiness.getFirstOrderCut().getCut();
            // Together with atLeastOne, this keeps the price at least 1.
            mPostOrderParams.realAmount = Math.max(mPostOrderParams.realAmount, 0);
            mPostOrderParams.realAmount = atLeastOne(mPostOrderParams.realAmount);
            mCouponContainer.setVisibility(View.VISIBLE);
            mFirstOrderItem.setVisibility(View.VISIBLE);
            mFirstOrderItem.setText2("-" + NumberUtils.displayPrice(coupon));
        } else {
            // Otherwise the first business coupon, in the set's order, whose threshold realAmount
            // reaches is applied, and the loop stops there. Example: realAmount 3000 with full
            // 2000 and cut 500 gives 2500. A null set means no reduction.
            TreeSet<Business.BusinessCoupon> businessCoupons = mBusiness.sortedBusinessCoupons();
            if (businessCoupons == null) return;
            for (Business.BusinessCoupon businessCoupon : businessCoupons) {
                if (mPostOrderParams.realAmount >= businessCoupon.full) {
                    mPostOrderParams.businessCoupon = businessCoupon.cut;
                    mPostOrderParams.realAmount -= businessCoupon.cut;
                    mPostOrderParams.realAmount = atLeastOne(mPostOrderParams.realAmount);
                    // Both baselines follow the reduced price, so in the example above the first
                    // total and every later restore start from 2500.
                    minusVoucherAmount = mPostOrderParams.realAmount;
                    initRealAmount = mPostOrderParams.realAmount;
                    ((ViewGroup.MarginLayoutParams) mReductionItem.getLayoutParams()).rightMargin = 24;
                    mCouponContainer.setVisibility(View.VISIBLE);
                    mReductionItem.setVisibility(View.VISIBLE);
                    mReductionItem.setText1(businessCoupon.toString());
                    mReductionItem.setText2("-" + NumberUtils.displayPrice(mPostOrderParams.businessCoupon));
                    break;
                }
            }
        }
    }

    /**
     * ids, names, prices and numbers are parallel lists read at the same index; the row count
     * comes from ids, so the other lists must be at least as long.
     */
    private void setupFoods() {
        int size = mPostOrderParams.ids.size();
        for (int i = 0; i < size; i += 1) {
            TernaryListItem item = new TernaryListItem(this);
            item.setText1(mPostOrderParams.names.get(i));
            final int intPrice = mPostOrderParams.prices.get(i);
            // A row's total is quantity times unit price, for example 2 × 1200 = 2400.
            int tempAmount = mPostOrderParams.numbers.get(i) * intPrice;
            item.setText2(NumberUtils.displayPrice(tempAmount));
            item.setText3(String.valueOf(mPostOrderParams.numbers.get(i)));
            mFoodsContainer.addView(item);
        }
    }

    /**
     * Shows the price after any voucher; voucherAmount is still 0 here because the voucher reply
     * is handled only after onCreate returns.
     */
    private void setupConfirmView() {
        minusVoucherAmount = mPostOrderParams.realAmount - voucherAmount;
        mTotalPriceText.setText(NumberUtils.displayPrice(minusVoucherAmount));
        // The pre-discount amount appears struck through only when a discount lowered the price;
        // otherwise INVISIBLE keeps its space in the layout.
        if (mPostOrderParams.amount > mPostOrderParams.realAmount) {
            mOriginalPriceText.setVisibility(View.VISIBLE);
            mOriginalPriceText.setText(NumberUtils.displayPrice(mPostOrderParams.amount));
            mOriginalPriceText.setPaintFlags(mOriginalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            mOriginalPriceText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The remark item and the confirm button share this handler, which dispatches on the view id.
     */
    @OnClick({R.id.order_confirm_item_remark, R.id.order_confirm_button_confirm})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_confirm_item_remark:
                // The current remark is passed so the editor opens with it; the edited text comes
                // back under REQUEST_CODE_REMARK.
                Navigator.startRemarkActivityForResult(this, mRemark, REQUEST_CODE_REMARK);
                break;
            case R.id.order_confirm_button_confirm:
                submitOrder();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without data is ignored, including a cancel that returns none.
        if (data != null) {
            switch (requestCode) {
                case REQUEST_CODE_PAYMENT:
                    if (resultCode == Activity.RESULT_OK) {
                        // The payment result string is first mapped to a code, then each code
                        // picks its feedback; an unknown string maps to -1 and does nothing.
                        String result = data.getExtras().getString("pay_result");
                        /* 处理返回值
                                 * "success" - 支付成功
                                 * "fail"    - 支付失败
                                 * "cancel"  - 取消支付
                                 * "invalid" - 支付插件未安装
                                 */
                        String errorMsg = "Ping++ Payment Error: " + data.getExtras().getString("error_msg"); // 错误信息
                        int checkResult;
                        switch (result) {
                            case "success":
                                checkResult = 0;
                                break;
                            case "fail":
                                checkResult = 1;
                                break;
                            case "cancel":
                                checkResult = 2;
                                break;
                            case "invalid":
                                checkResult = 3;
                                break;
                            default:
                                checkResult = -1;
                                break;
                        }
                        switch (checkResult) {
                            case 0:
                                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                                // On success the order is broadcast and the order screen opens.
                                startVoucherReceiver();
                                Navigator.startOrderActivityWithParentStack(this, mOrder, null);
                                break;
                            case 1:
                                showMsg("支付失败", null, null);
                                Log.i(TAG, errorMsg);
                                break;
                            case 2:
                                // A cancel shows a dialog only for WEIXIN payment; other pay types
                                // stay silent.
                                if (mPayType == Order.PayType.WEIXIN)
                                    showMsg("已取消支付", null, null);
                                break;
                            case 3:
                                showMsg("支付失败", "支付插件未安装", null);
                                Log.i(TAG, errorMsg);
                                break;
                            default:
                                break;
                        }
                    } else if (resultCode == Activity.RESULT_CANCELED) {
                        Toast.makeText(this, "已取消", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case REQUEST_CODE_REMARK:
                    if (resultCode == Activity.RESULT_OK) {
                        // The remark is null when the editor returned blank text.
                        mRemark = data.getStringExtra("extra_remark");
                        mRemarkText.setText2(mRemark);
                    }
                    break;
                // A voucher id of 0 means none was chosen and shows the count again, while a
                // positive id shows the amount. Example: realAmount 2500 with an amount of 1000
                // gives 1500.
                case REQUEST_CODE_VOUCHER_AMOUNT:
                    if (resultCode == Activity.RESULT_OK) {
                        voucherAmount = 0;
                        mPostOrderParams.mVoucherId = data.getIntExtra("extra_voucher_id", 0);
                        voucherAmount = data.getIntExtra("extra_voucher_amount", 0);
                        minusVoucherAmount = mPostOrderParams.realAmount - voucherAmount;
                        minusVoucherAmount = atLeastOne(minusVoucherAmount);
                        mTotalPriceText.setText(NumberUtils.displayPrice(minusVoucherAmount));
                        if (mPostOrderParams.mVoucherId == 0) {
                            mVoucherOrderItem.setText2(getString(R.string.available_voucher_number, total_voucher_num));
                        } else if (mPostOrderParams.mVoucherId > 0) {
                            mVoucherOrderItem.setText2("-" + NumberUtils.displayPrice(voucherAmount));
                        }
                    }
                    break;
            }
        }
    }

    /**
     * A null listener leaves the single button only to close the dialog, and a null message shows
     * the title alone.
     */
    public void showMsg(String title, String msg1, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);   //先得到构造器
        builder.setTitle(title); //设置标题
        builder.setMessage(msg1); //设置内容
        builder.setPositiveButton("确定", onClickListener);
        builder.create().show();
    }

    /**
     * realAmount is overwritten with the post-voucher price just before sending. success and
     * failure both restore it from initRealAmount, so later voucher math starts again from the
     * pre-voucher price.
     */
    private void submitOrder() {
        mPostOrderParams.realAmount = minusVoucherAmount;
        mPostOrderParams.mAccountId = AccountUtils.getCurrentAccountId();
        mPostOrderParams.mToken = AccountUtils.getAccountToken();
        mPostOrderParams.businessId = mBusiness.id;
        mPostOrderParams.payType = mPayType;
        mPostOrderParams.servingType = mServingType;
        mPostOrderParams.remark = mRemark;
        // After an earlier successful create, that order's id goes with this submit.
        if (mOrder != null) {
            mPostOrderParams.orderId = mOrder.id;
        }

        // The progress indicator stays until success or failure dismisses it.
        showProgressLoading("");
        ServiceFactory.orderService().createOrder(mPostOrderParams, this);
    }

    /**
     * Handles the createOrder reply. A successful reply stores the order and moves on to payment.
     * Code 401 logs out and opens login, code 20 shows the toast_business_closed message and
     * finishes, and any other code toasts the server's message.
     */
    @Override
    public void success(Response<ChargeDto> orderResponse, retrofit.client.Response response) {
        if (orderResponse.isSuccessed()) {
            mOrder = orderResponse.mData.order;
            doPostOrder(orderResponse.mData.charge);
        } else {
            if (orderResponse.mCode == 401) {
                Toast.makeText(OrderConfirmActivity.this, "验证失败，请重新登录", Toast.LENGTH_SHORT).show();
                AccountUtils.logout();
                Navigator.startLoginActivity(this);
            } else if (orderResponse.mCode == 20) {
                Toast.makeText(OrderConfirmActivity.this, getString(R.string.toast_business_closed), Toast.LENGTH_SHORT).show();
                finish();
            } else
                Toast.makeText(OrderConfirmActivity.this, orderResponse.mMsg, Toast.LENGTH_SHORT).show();
        }
        // Runs in every branch, so the next voucher change or submit starts from the saved price.
        mPostOrderParams.realAmount = initRealAmount;
        dismissProgressLoading();
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        Toast.makeText(OrderConfirmActivity.this, retrofitError.toString(), Toast.LENGTH_SHORT).show();
        mPostOrderParams.realAmount = initRealAmount;
        dismissProgressLoading();
    }

    /**
     * A null charge means the order needs no payment step, so the order screen opens directly.
     * Otherwise the charge goes as JSON to the activity named by the app's package plus
     * .wxapi.WXPayEntryActivity, and its result returns under REQUEST_CODE_PAYMENT.
     */
    private void doPostOrder(Charge charge) {
        if (charge == null) {
            Toast.makeText(OrderConfirmActivity.this, "下单成功", Toast.LENGTH_SHORT).show();
            Navigator.startOrderActivityWithParentStack(OrderConfirmActivity.this, mOrder, null);
        } else {
            Intent intent = new Intent();
            String packageName = getPackageName();
            ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
            intent.setComponent(componentName);
            intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", new Gson().toJson(charge));
            startActivityForResult(intent, REQUEST_CODE_PAYMENT);
        }
    }

    /**
     * Raises zero or negative amounts to 1, so -300 and 0 both become 1; positive values pass
     * through unchanged.
     */
    private int atLeastOne(int realAmount) {
        if (realAmount <= 0) {
            realAmount = 1;
        }
        return realAmount;
    }

    /**
     * Sends the paid order as an ordered broadcast on a fixed action; the null permission means
     * receivers need no permission to get it.
     */
    private void startVoucherReceiver() {
        Intent intent = new Intent("weikuai.voucher.android.intent.RECEIVE_ORDER");
        intent.putExtra("order", mOrder);
        sendOrderedBroadcast(intent, null);
    }
}
