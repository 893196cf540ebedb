/*
 * A Retrofit interface for the account's orders: one order by id, a paged list, and the creation
 * of an order, whose answer pairs the order with its payment charge. createOrder sends
 * PostOrderParams as the request body, so the SerializedName keys in that class are the field
 * names the backend receives.
 */
package com.loopeer.android.apps.fastest.api.service;

import com.laputapp.http.Response;
import com.loopeer.android.apps.fastest.api.dto.ChargeDto;
import com.loopeer.android.apps.fastest.api.params.PostOrderParams;
import com.loopeer.android.apps.fastest.model.Order;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface OrderService {
    /**
     * The order id goes into the path, while account_id and token go into the query.
     */
    @GET("/api/v1/orders/{id}")
    void getOrder(@Query("account_id") String accountId, @Query("token") String token,
                  @Path("id") String orderId, Callback<Response<Order>> callback);

    @GET("/api/v1/orders")
    void getOrderList(@Query("account_id") String accountId, @Query("token") String token,
                      @Query("page") String page, @Query("page_size") String pageSize,
                      Callback<Response<ArrayList<Order>>> callback);

    /** Creates the order, or prices again the unpaid one given by orderId, and its charge. */
    @POST("/api/v1/orders")
    void createOrder(@Body PostOrderParams params, Callback<Response<ChargeDto>> callback);
}
