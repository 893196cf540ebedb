/*
 * A Retrofit interface for a business's dishes, with the business id filling the path: the
 * best-selling list and the full menu grouped by category, each handed to its callback
 * asynchronously.
 */
package com.loopeer.android.apps.fastest.api.service;

import com.laputapp.http.Response;
import com.loopeer.android.apps.fastest.model.Food;
import com.loopeer.android.apps.fastest.model.FoodCategory;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

public interface FoodService {
    /** The business's best-selling dishes. */
    @GET("/api/v1/businesses/{id}/hot_foods")
    void hot(@Path("id") String businessId, Callback<Response<ArrayList<Food>>> callback);

    /** The business's menu, by category. */
    @GET("/api/v1/businesses/{id}/food_categories")
    void list(@Path("id") String businessId, Callback<Response<ArrayList<FoodCategory>>> callback);
}
