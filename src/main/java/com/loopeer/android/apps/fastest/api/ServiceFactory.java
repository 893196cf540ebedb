/*
 * Hands out Retrofit implementations of the API service interfaces, all made by one RestAdapter
 * that is built on first use. create is synchronized so that first calls made at the same time
 * build the adapter only once. Every accessor calls create on the adapter again instead of caching
 * the service.
 */
package com.loopeer.android.apps.fastest.api;

import com.laputapp.Laputapp;
import com.loopeer.android.apps.fastest.R;
import com.loopeer.android.apps.fastest.api.service.AccountService;
import com.loopeer.android.apps.fastest.api.service.BannerService;
import com.loopeer.android.apps.fastest.api.service.BusinessService;
import com.loopeer.android.apps.fastest.api.service.FavourableService;
import com.loopeer.android.apps.fastest.api.service.FoodService;
import com.loopeer.android.apps.fastest.api.service.OrderService;
import com.loopeer.android.apps.fastest.api.service.SystemService;

import retrofit.RestAdapter;

/**
 * One RestAdapter for every service; its endpoint is the string resource api_endpoint.
 */
public class ServiceFactory {
    private static RestAdapter sRestAdapter;

    private static synchronized <T> T create(Class<T> service) {
        // The endpoint is read through Laputapp's app context, so the first call must come after
        // Laputapp.init, which FastestApp.onCreate runs.
        if (sRestAdapter == null) {
            sRestAdapter = new RestAdapter.Builder()
                    .setEndpoint(Laputapp.getAppContext().getString(R.string.api_endpoint))
                    .build();
        }
        return sRestAdapter.create(service);
    }

    public static AccountService accountService() {
        return create(AccountService.class);
    }

    public static SystemService systemService() {
        return create(SystemService.class);
    }

    public static BusinessService businessService() {
        return create(BusinessService.class);
    }

    public static BannerService bannerService() {
        return create(BannerService.class);
    }

    public static FoodService foodService() {
        return create(FoodService.class);
    }

    public static OrderService orderService() {
        return create(OrderService.class);
    }

    public static FavourableService favourableService() {
        return create(FavourableService.class);
    }
}
