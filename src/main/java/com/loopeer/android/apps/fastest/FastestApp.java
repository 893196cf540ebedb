/*
 * Sets up process-wide state when the app starts: the Laputapp and Fresco libraries, the app info
 * with the device id, and a location client whose listener keeps the newest fix in sLocation.
 * Static accessors then hand out the resources, the app info and a map of which named activities
 * were marked visible.
 */
package com.loopeer.android.apps.fastest;

import android.app.Application;
import android.content.res.Resources;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.laputapp.Laputapp;
import com.loopeer.android.apps.fastest.util.MetaInfo;

import java.util.HashMap;

public class FastestApp extends Application {

    public static LocationClient sLocationClient;
    /**
     * The newest fix the location client handed over; null until one arrived.
     */
    public static BDLocation sLocation;

    private static FastestApp sInstance;
    private static AppInfo sAppInfo;
    private static final HashMap<String, Boolean> sActivityVisibility = new HashMap<>();

    public static class AppInfo {
        public String deviceId;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getAppResources reads sInstance, so it works only after this assignment in onCreate.
        sInstance = this;
        Laputapp.init(this);
        Fresco.initialize(this);
        sAppInfo = new AppInfo();
        sAppInfo.deviceId = MetaInfo.getUuid();
        sLocation = null;
        // The client is created and given a listener here, and sLocation stays null until the
        // listener is called with a fix.
        sLocationClient = new LocationClient(this);
        sLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                sLocation = location;
            }
        });
    }

    public static Resources getAppResources() {
        return sInstance.getResources();
    }

    public static AppInfo getAppInfo() {
        return sAppInfo;
    }

    public static boolean isActivityVisible(String name) {
        Boolean visible = sActivityVisibility.get(name);
        // A name that was never set counts as not visible, and the null check keeps the unboxing
        // from throwing.
        return visible != null && visible;
    }

    public static void setActivityVisibility(String name, boolean visible) {
        sActivityVisibility.put(name, visible);
    }
}
