/*
 * Gson model of an order as the server sends it: status, payment and serving enums, the ordered
 * food lines, business info and money and time fields. Each of the three enums keeps its JSON
 * string, returns it from toString and fills a static map so fromValue can look it up without
 * regard to case. Display text for each enum comes from switch statements. businessCoupon()
 * rebuilds a Business.BusinessCoupon from the flat coupon fields so coupon labels render the same
 * way as on a business.
 */
package com.loopeer.android.apps.fastest.model;

import com.google.gson.annotations.SerializedName;
import com.laputapp.model.BaseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Order extends BaseModel {
    public enum OrderStatusType {
        @SerializedName("wait_pay")
        WAIT_PAY("wait_pay"),
        @SerializedName("wait_confirm")
        WAIT_CONFIRM("wait_confirm"),
        @SerializedName("wait_cook")
        WAIT_COOK("wait_cook"),
        @SerializedName("wait_take")
        WAIT_TAKE("wait_take"),
        @SerializedName("finished")
        FINISHED("finished"),
        @SerializedName("cancel_wait_refund")
        CANCEL_WAIT_REFUND("cancel_wait_refund"),
        @SerializedName("cancel_has_refund")
        CANCEL_HAS_REFUND("cancel_has_refund"),
        @SerializedName("failed_wait_refund")
        FAILED_WAIT_REFUND("failed_wait_refund"),
        @SerializedName("failed_has_refund")
        FAILED_HAS_REFUND("failed_has_refund");

        private final String mValue;

        /**
         * Constructors of an enum cannot touch its static fields, so the map is filled in the
         * static block after every constant exists.
         */
        private static final Map<String, OrderStatusType> STRING_MAPPING = new HashMap<>();

        static {
            for (OrderStatusType statusType : OrderStatusType.values()) {
                STRING_MAPPING.put(statusType.toString().toUpperCase(), statusType);
            }
        }

        OrderStatusType(String value) {
            mValue = value;
        }

        @Override
        public String toString() {
            return mValue;
        }

        /**
         * Upper-cases the input, so "Wait_Pay" also finds WAIT_PAY. Unknown text returns null, and
         * a null argument throws NullPointerException.
         */
        public static OrderStatusType fromValue(String value) {
            return STRING_MAPPING.get(value.toUpperCase());
        }

        /**
         * WAIT_CONFIRM and WAIT_COOK share one detail label here, while getDisplayText tells them
         * apart. The trailing return null is reached only by a constant missing from the switch.
         */
        public String getDisplayTextDetail() {
            switch (this) {
                case WAIT_PAY:
                    return "等待付款";
                case WAIT_CONFIRM:
                case WAIT_COOK:
                    return "等待接单";
                case WAIT_TAKE:
                    return "成功接单";
                case FINISHED:
                    return "订单结束";
                case CANCEL_WAIT_REFUND:
                    return "订单已取消，等待退款";
                case CANCEL_HAS_REFUND:
                    return "订单已取消，已退款";
                case FAILED_WAIT_REFUND:
                    return "下单失败，等待退款";
                case FAILED_HAS_REFUND:
                    return "下单失败，已退款";
            }

            return null;
        }

        /**
         * Groups the two cancel states under one label and the two failed states under another.
         */
        public String getDisplayText() {
            switch (this) {
                case WAIT_PAY:
                    return "等待付款";
                case WAIT_CONFIRM:
                    return "等待接单";
                case WAIT_COOK:
                    return "正在备餐";
                case WAIT_TAKE:
                    return "等待取餐";
                case FINISHED:
                    return "订单结束";
                case CANCEL_WAIT_REFUND:
                case CANCEL_HAS_REFUND:
                    return "订单已取消";
                case FAILED_WAIT_REFUND:
                case FAILED_HAS_REFUND:
                    return "下单失败";
            }

            return null;
        }
    }

    public enum PayType {
        @SerializedName("wx")
        WEIXIN("wx"),
        @SerializedName("alipay")
        ALIPAY("alipay");

        private final String mValue;

        /**
         * Keyed by the upper-cased JSON value, like the map in OrderStatusType.
         */
        private static final Map<String, PayType> STRING_MAPPING = new HashMap<>();

        static {
            for (PayType payType : PayType.values()) {
                STRING_MAPPING.put(payType.toString().toUpperCase(), payType);
            }
        }

        PayType(String value) {
            mValue = value;
        }

        @Override
        public String toString() {
            return mValue;
        }

        /**
         * This lookup ignores case; unknown input returns null and null input throws.
         */
        public static PayType fromValue(String value) {
            return STRING_MAPPING.get(value.toUpperCase());
        }

        public String getDisplayText() {
            switch (this) {
                case WEIXIN:
                    return "微信支付";
                case ALIPAY:
                    return "支付宝支付";
            }

            return null;
        }
    }

    public enum ServingType {
        @SerializedName("pack")
        PACK("pack"),
        @SerializedName("eat")
        EAT("eat");

        private final String mValue;

        /**
         * Filled in the static block for the same reason as the other enums.
         */
        private static final Map<String, ServingType> STRING_MAPPING = new HashMap<>();

        static {
            for (ServingType servingType : ServingType.values())
                STRING_MAPPING.put(servingType.toString().toUpperCase(), servingType);

        }

        ServingType(String value) {
            mValue = value;
        }

        @Override
        public String toString() {
            return mValue;
        }

        /**
         * This lookup ignores case; unknown input returns null and null input throws.
         */
        public static ServingType fromValue(String value) {
            return STRING_MAPPING.get(value.toUpperCase());
        }

        public String getDisplayText() {
            switch (this) {
                case PACK:
                    return "到店自提";
                case EAT:
                    return "到店堂食";
            }

            return null;
        }
    }

    /**
     * One food line of an order; its name comes from the "food_name" key.
     */
    public static class OrderFood extends BaseModel {
        @SerializedName("food_name")
        public String name;
        public Integer number;
        public Integer price;
    }

    @SerializedName("cook_down")
    public int cookDown;
    @SerializedName("take_down")
    public int takeDown;


    @SerializedName("business_logo")
    public String businessLogo;

    @SerializedName("business_name")
    public String businessName;

    @SerializedName("business_id")
    public String businessId;

    @SerializedName("address_image")
    public String addressImage;

    @SerializedName("pay_time")
    public int payTime;

    @SerializedName("confirm_time")
    public int confirmTime;

    @SerializedName("cook_time")
    public int cookTime;

    @SerializedName("order_no")
    public String orderNo;

    public int amount;

    @SerializedName("real_amount")
    public int realAmount;

    @SerializedName("coupon_amount")
    public int couponAmount;

    @SerializedName("coupon_full")
    public int couponFull;

    @SerializedName("coupon_cut")
    public int couponCut;

    @SerializedName("meal_number")
    public String mealNumber;

    @SerializedName("pay_type")
    public PayType payType;
    public String notice;

    @SerializedName("serving_type")
    public ServingType mServingType;

    public OrderStatusType status;
    public OrderStatusType status2;

    @SerializedName("food_orders")
    public ArrayList<OrderFood> mFoodOrders;

    @SerializedName("business")
    public Business mBusiness;

    public String remark;

    /**
     * Transient, so Gson skips it; it holds the coupon that businessCoupon() creates.
     */
    private transient Business.BusinessCoupon businessCoupon;

    /**
     * Creates the coupon on the first call where couponCut is positive, then keeps returning that
     * object. Later changes to couponFull or couponCut are not reflected. With couponCut 0 it
     * returns null. For example, couponFull 3000 and couponCut 500 render as "满30减5". Only full
     * and cut are set; businessId stays null.
     */
    public Business.BusinessCoupon businessCoupon() {
        if (this.businessCoupon == null && couponCut > 0) {
            businessCoupon = new Business.BusinessCoupon();
            businessCoupon.full = couponFull;
            businessCoupon.cut = couponCut;
        }
        return businessCoupon;
    }

    @SerializedName("firstOrderCut")
    private FirstOrderCut firstOrderCut;

    public FirstOrderCut getFirstOrderCut() {
        return this.firstOrderCut;
    }
}
