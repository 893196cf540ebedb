package com.loopeer.android.apps.fastest.api.service;

import com.laputapp.http.Response;
import com.loopeer.android.apps.fastest.model.Account;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface AccountService {
    /** Has the backend send a captcha to the phone by SMS. */
    @FormUrlEncoded
    @POST("/api/v1/account/captcha")
    void captcha(@Field("phone") String phone, Callback<Response> callback);

    /** Logs in with the captcha; the account is made on its first login. */
    @FormUrlEncoded
    @POST("/api/v1/account/quick_login")
    void quickLogin(@Field("phone") String phone, @Field("captcha") String captcha,
                    @Field("device_id") String deviceId, Callback<Response<Account>> callback);

    /** The account, with whether its first-order cut at the business is still unused. */
    @GET("/api/v1/account/coupon")
    void coupon(@Query("account_id") String accountId, @Query("token") String token,
                @Query("business_id") String businessId, Callback<Response<Account>> callback);
}
