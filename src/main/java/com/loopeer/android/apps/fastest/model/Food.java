/*
 * Gson model of a food item with prices, status, labels and its SKU variants. getSKUAllType() both
 * builds the option table for display and fills the two private lookup maps. getChooseSKUById and
 * getChooseSKUByKey read those maps, so they return null until getSKUAllType() has run on a
 * non-empty skuList. Equality and hashing use only the inherited id.
 */
package com.loopeer.android.apps.fastest.model;

import com.google.gson.annotations.SerializedName;
import com.laputapp.model.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class Food extends BaseModel {
    public enum Status {
        @SerializedName("on_sale")
        ONSALE,
        @SerializedName("sold_out")
        SOLDOUT;

        /**
         * Returns the same sold-out label whatever the constant is.
         */
        public String displaySoldOut() {
            return "已售完";
        }
    }

    public String name;
    @SerializedName("sale_number")
    public String saleNumber;
    @SerializedName("now_price")
    public Integer nowPrice;
    @SerializedName("original_price")
    public Integer originalPrice;
    public String logo;
    public String description;
    public Status status;
    @SerializedName("food_type")
    public String foodType;
    public int count;

    public ArrayList<Sku> skuList = new ArrayList<>();

    public ArrayList<Label> labels;

    /**
     * Key is the concatenation of a SKU's option values in order; both maps are filled only by
     * getSKUAllType().
     */
    private HashMap<String, Sku> skuHashMapByKey = new HashMap<>();
    private HashMap<String, Sku> skuHashMapById = new HashMap<>();

    public class Label implements Serializable {
        public String color;
        public String name;

        public String getName() {
            return name;
        }

        public String getColor() {
            return color;
        }
    }

    /**
     * Builds one row per option dimension, taken from the first SKU. Each row holds the type plus
     * a full-width colon, then that dimension's distinct values in first-seen order. For example,
     * SKUs [size 大, spice 辣] and [size 小, spice 辣] give [["size：","大","小"],["spice：","辣"]] and map
     * keys "大辣" and "小辣". Every SKU must have at least as many options as the first one, or
     * allTypeList.get(j) goes out of range. Returns null when skuList is null or empty.
     */
    public ArrayList<ArrayList<String>> getSKUAllType() {
        ArrayList<ArrayList<String>> allTypeList = new ArrayList<>();
        if (skuList != null && skuList.size() > 0) {
            for (int i = 0; i < skuList.get(0).getSkus().size(); i++) {
                ArrayList<String> skuModelType = new ArrayList<>();
                skuModelType.add(skuList.get(0).getSkus().get(i).getType() + "：");
                allTypeList.add(skuModelType);
            }
            for (int i = 0; i < skuList.size(); i++) {
                StringBuffer hashKeyStr = new StringBuffer("");
                for (int j = 0; j < skuList.get(i).getSkus().size(); j++) {
                    // Values are joined with no separator, so a lookup key for getChooseSKUByKey
                    // must be built the same way.
                    hashKeyStr.append(skuList.get(i).getSkus().get(j).getValue());
                    if (!allTypeList.get(j).contains(skuList.get(i).getSkus().get(j).getValue())) {
                        allTypeList.get(j).add(skuList.get(i).getSkus().get(j).getValue());
                    }
                }
                skuHashMapByKey.put(hashKeyStr.toString(), skuList.get(i));
                skuHashMapById.put(skuList.get(i).id, skuList.get(i));

            }
        } else {
            allTypeList = null;
        }
        return allTypeList;
    }

    public Sku getChooseSKUById(String chooseSkuId) {
        return skuHashMapById.get(chooseSkuId);
    }

    public Sku getChooseSKUByKey(String keyStr) {
        return skuHashMapByKey.get(keyStr);
    }

    public ArrayList<Label> getLabels() {
        return labels;
    }

    /**
     * Objects are equal only when they have the same class and equal ids; id must be non-null or
     * this throws.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Food food = (Food) o;

        return id.equals(food.id);

    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
