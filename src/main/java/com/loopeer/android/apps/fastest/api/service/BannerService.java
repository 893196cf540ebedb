/*
 * A Retrofit interface for the banner list, which is handed to the callback once it is parsed.
 */
package com.loopeer.android.apps.fastest.api.service;

import com.laputapp.http.Response;
import com.loopeer.android.apps.fastest.model.Banner;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.http.GET;

public interface BannerService {
    @GET("/api/v1/banners")
    void list(Callback<Response<ArrayList<Banner>>> callback);
}
