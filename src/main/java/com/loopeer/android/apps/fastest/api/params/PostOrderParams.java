package com.loopeer.android.apps.fastest.api.params;

import com.google.gson.annotations.SerializedName;
import com.loopeer.android.apps.fastest.model.Food;
import com.loopeer.android.apps.fastest.model.Order;
import com.loopeer.android.apps.fastest.model.Sku;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The chosen dishes and the order built from them. ids, names, prices, numbers and skuIds are
 * parallel lists: entry i is one dish, or one SKU of a dish (skuIds holds null for a dish without
 * SKUs).
 */
public class PostOrderParams implements Serializable {
    public ArrayList<String> ids = new ArrayList<>();
    public ArrayList<String> names = new ArrayList<>();
    public ArrayList<Integer> prices = new ArrayList<>();
    public ArrayList<Integer> numbers = new ArrayList<>();
    @SerializedName("sku_ids")
    public ArrayList<String> skuIds = new ArrayList<>();

    public int amount;
    @SerializedName("real_amount")
    public int realAmount;
    @SerializedName("coupon_amount")
    public int couponAmount;
    @SerializedName("business_coupon")
    public int businessCoupon;
    @SerializedName("voucher_id")
    public int mVoucherId;
    @SerializedName("account_id")
    public String mAccountId;
    @SerializedName("token")
    public String mToken;
    @SerializedName("business_id")
    public String businessId;
    @SerializedName("pay_type")
    public Order.PayType payType;
    @SerializedName("serving_type")
    public Order.ServingType servingType;
    public String remark;
    @SerializedName("order_id")
    public String orderId;

    /**
     * The number chosen of the dish's SKU, or of all its entries when skuId is null.
     */
    public int getCountById(String foodId, String skuId) {
        int count = 0;
        for (int i = 0; i < ids.size(); i++) {
            if (ids.get(i).equals(foodId) && (skuId == null || skuId.equals(skuIds.get(i)))) {
                count += numbers.get(i);
            }
        }
        return count;
    }

    /**
     * Sets the entry's number to food.count, or to sku.count for a SKU, adding the entry when it
     * is not there yet.
     */
    public void addChosenFoodsParams(Food food, Sku sku) {
        int index = indexOf(food, sku);
        int number = sku == null ? food.count : sku.count;
        if (index >= 0) {
            numbers.set(index, number);
            return;
        }
        ids.add(food.id);
        skuIds.add(sku == null ? null : sku.id);
        names.add(sku == null ? food.name : food.name + skuName(sku));
        prices.add(sku == null ? food.nowPrice : sku.getPrice());
        numbers.add(number);
    }

    public void removeChosenFoodsParams(Food food, Sku sku) {
        int index = indexOf(food, sku);
        if (index >= 0) removeFoodsByIndex(index);
    }

    public void removeFoodsByIndex(int index) {
        ids.remove(index);
        skuIds.remove(index);
        names.remove(index);
        prices.remove(index);
        numbers.remove(index);
    }

    /**
     * Sets amount and realAmount to the sum of price times number, and returns it.
     */
    public int getAmount() {
        amount = 0;
        for (int i = 0; i < ids.size(); i++) {
            amount += prices.get(i) * numbers.get(i);
        }
        realAmount = amount;
        return amount;
    }

    private int indexOf(Food food, Sku sku) {
        String skuId = sku == null ? null : sku.id;
        for (int i = 0; i < ids.size(); i++) {
            String entrySkuId = skuIds.get(i);
            if (ids.get(i).equals(food.id) && (skuId == null ? entrySkuId == null : skuId.equals(entrySkuId))) {
                return i;
            }
        }
        return -1;
    }

    private static String skuName(Sku sku) {
        StringBuilder name = new StringBuilder("(");
        for (Sku.skuModel model : sku.getSkus()) {
            if (name.length() > 1) name.append('/');
            name.append(model.getValue());
        }
        return name.append(')').toString();
    }
}
