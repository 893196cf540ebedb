/*
 * Stand-in for the maker's helper library com.laputapp (not served by any registry): the envelope
 * of every backend answer, {"code":0,"msg":"…","data":…,"total_size":N}.
 */
package com.laputapp.http;

import com.google.gson.annotations.SerializedName;

public class Response<T> {
    @SerializedName("code")
    public int mCode;
    @SerializedName("msg")
    public String mMsg;
    @SerializedName("data")
    public T mData;
    @SerializedName("total_size")
    public long mTotalSize;

    public boolean isSuccessed() {
        return mCode == 0;
    }
}
