/*
 * Stand-in for Baidu's location API (not served by any registry; the fix comes from the device):
 * reads Android's last known fix from LocationManager and hands it to the registered listeners.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;

public class LocationClient {
    private final Context mContext;
    private final ArrayList<BDLocationListener> mListeners = new ArrayList<>();
    private boolean mStarted;

    public LocationClient(Context context) {
        mContext = context.getApplicationContext();
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void start() {
        mStarted = true;
        requestLocation();
    }

    public void stop() {
        mStarted = false;
    }

    public boolean isStarted() {
        return mStarted;
    }

    /** Hands the newest fix of any provider to the listeners; without one nothing is called. */
    public int requestLocation() {
        if (!mStarted) return 1;
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        try {
            for (String provider : manager.getAllProviders()) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) newest = location;
            }
        } catch (SecurityException e) {
            return 2;
        }
        if (newest == null) return 3;
        BDLocation fix = new BDLocation(newest.getLatitude(), newest.getLongitude());
        for (BDLocationListener listener : mListeners) listener.onReceiveLocation(fix);
        return 0;
    }
}
