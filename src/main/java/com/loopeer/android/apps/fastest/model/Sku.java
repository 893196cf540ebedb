/*
 * Gson model of one purchasable variant of a food: a price, a status and a list of type/value
 * option pairs. Food.getSKUAllType reads each variant's option list through getSkus() to build its
 * option table and key map. Variants compare equal by inherited id. Each option pair compares
 * equal by its type and value.
 */
package com.loopeer.android.apps.fastest.model;

import com.google.gson.annotations.SerializedName;
import com.laputapp.model.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;

public class Sku extends BaseModel {
    public enum Status {
        @SerializedName("published")
        PUBLISHED,
        @SerializedName("unpublished")
        UNPUBLISHED;
    }

    /**
     * A non-static inner class, so each option is tied to an enclosing Sku instance.
     */
    public class skuModel implements Serializable {
        private String type;
        private String value;

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public boolean equals(Object o) {
            // The other option's type and value must be non-null, or this throws
            // NullPointerException.
            if (o instanceof skuModel && ((skuModel) o).type.equals(type) && ((skuModel) o).value.equals(value)) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // From the same fields as equals, so equal options hash alike.
            return 31 * String.valueOf(type).hashCode() + String.valueOf(value).hashCode();
        }
    }

    private int price;
    private Status status;
    /**
     * getSkus() returns this same list object, so changes made by callers alter the SKU.
     */
    private ArrayList<skuModel> skus = new ArrayList<>();
    public int count;


    public int getPrice() {
        return price;
    }

    public Status getStatus() {
        return status;
    }

    public ArrayList<skuModel> getSkus() {
        return skus;
    }

    /**
     * The instanceof check makes a subclass instance with the same id compare equal; this.id must
     * be non-null.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof Sku && ((Sku) o).id.equals(this.id))
            return true;
        return false;
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
