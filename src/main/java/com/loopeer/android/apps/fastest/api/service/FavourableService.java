/*
 * A Retrofit interface for the account's vouchers, with account id and token as query parameters.
 * It returns the vouchers usable at a business for an order amount, either in one list or in
 * pages, and it pages through all of the account's vouchers.
 */
package com.loopeer.android.apps.fastest.api.service;

import com.laputapp.http.Response;
import com.loopeer.android.apps.fastest.model.Voucher;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface FavourableService {
    /** The account's vouchers usable for this amount at the business, best first. */
    @GET("/api/v1/vouchers/available")
    void getAvailableVoucher(@Query("account_id") String accountId, @Query("token") String token,
                             @Query("business_id") String businessId, @Query("amount") int amount,
                             Callback<Response<ArrayList<Voucher>>> callback);

    /**
     * This overload uses the same endpoint as the one above and adds page and page_size for
     * paging, passed as strings.
     */
    @GET("/api/v1/vouchers/available")
    void getAvailableVoucher(@Query("account_id") String accountId, @Query("token") String token,
                             @Query("business_id") String businessId, @Query("amount") int amount,
                             @Query("page") String page, @Query("page_size") String pageSize,
                             Callback<Response<ArrayList<Voucher>>> callback);

    /** Every voucher of the account. */
    @GET("/api/v1/vouchers")
    void getVouchers(@Query("account_id") String accountId, @Query("token") String token,
                     @Query("page") String page, @Query("page_size") String pageSize,
                     Callback<Response<ArrayList<Voucher>>> callback);
}
