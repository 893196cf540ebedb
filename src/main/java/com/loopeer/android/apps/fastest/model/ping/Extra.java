/*
 * Holds three URL strings; resultUrl is filled from the result_url key through its SerializedName
 * tag.
 */
package com.loopeer.android.apps.fastest.model.ping;

import com.google.gson.annotations.SerializedName;

public class Extra {
    @SerializedName("success_url")
    public String success_url;
    @SerializedName("cancel_url")
    public String cancel_url;
    @SerializedName("result_url")
    public String resultUrl;
}
