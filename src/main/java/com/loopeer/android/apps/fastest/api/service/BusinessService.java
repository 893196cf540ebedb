/*
 * A Retrofit interface for businesses: a paged list and one business by id. Both send the user's
 * longitude and latitude as query strings, and the results come to the callback asynchronously.
 */
package com.loopeer.android.apps.fastest.api.service;

import com.laputapp.http.Response;
import com.loopeer.android.apps.fastest.model.Business;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface BusinessService {
    /**
     * Retrofit leaves a query parameter out when its argument is null.
     */
    @GET("/api/v1/businesses")
    void getBusinessList(@Query("page") String page, @Query("page_size") String pageSize,
                         @Query("longitude") String longitude, @Query("latitude") String latitude,
                         Callback<Response<ArrayList<Business>>> callback);

    @GET("/api/v1/businesses/{id}")
    void getBusinessDetail(@Path("id") String id, @Query("longitude") String longitude,
                           @Query("latitude") String latitude, Callback<Response<Business>> callback);
}
