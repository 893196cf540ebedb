/*
 * Gson model of startup data: an upload token from "up_token", a url, a notice and a coupon
 * amount.
 */
package com.loopeer.android.apps.fastest.model;

import com.google.gson.annotations.SerializedName;
import com.laputapp.model.BaseModel;

public class Initialization extends BaseModel {
    @SerializedName("up_token")
    public String qiniuToken;
    public String url;
    public String notice;
    @SerializedName("coupon_amount")
    public int couponAmount;
}
