/*
 * Gson model of a user account: name, phone, token and status strings, plus a coupon status read
 * from the "coupon_status" key.
 */
package com.loopeer.android.apps.fastest.model;

import com.google.gson.annotations.SerializedName;
import com.laputapp.model.BaseModel;

public class Account extends BaseModel {
    /**
     * Gson maps the JSON strings "unused" and "used" to these constants, and toString returns that
     * same string rather than the constant name.
     */
    public enum CouponStatus {
        @SerializedName("unused")
        UNUSED("unused"),
        @SerializedName("used")
        USED("used");

        private final String mValue;

        CouponStatus(String value) {
            mValue = value;
        }

        @Override
        public String toString() {
            return mValue;
        }
    }

    public String name;
    public String phone;
    public String token;
    public String status;

    @SerializedName("coupon_status")
    public CouponStatus couponStatus;
}
