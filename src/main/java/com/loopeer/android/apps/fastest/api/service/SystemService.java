/*
 * A Retrofit interface for form posts to the system endpoints: registering the device's push id
 * with the account, and sending feedback text together with a contact.
 */
package com.loopeer.android.apps.fastest.api.service;

import com.laputapp.http.Response;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface SystemService {
    @FormUrlEncoded
    @POST("/api/v1/system/push_id")
    void registerPushId(@Field("push_id") String pushId, @Field("device_id") String deviceId,
                        @Field("account_id") String accountId, @Field("token") String token,
                        Callback<Response> callback);

    /**
     * Feedback is sent with the account id only, without a token.
     */
    @FormUrlEncoded
    @POST("/api/v1/system/feedback")
    void feedback(@Field("account_id") String accountId, @Field("content") String content,
                  @Field("contact") String contact, Callback<Response> callback);
}
