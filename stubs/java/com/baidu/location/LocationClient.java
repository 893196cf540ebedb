/*
 * Stand-in for Baidu's location API (not served by any registry; the fix comes from the device):
 * while started, hands Android's last known fix, and every new one, from LocationManager to the
 * registered listeners.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Fixes here come from Android's own LocationManager providers, last known and live, rather than
 * from Baidu's location service as in Baidu's client, so each listener gets only the device's
 * latitude and longitude, with no Baidu coordinate conversion.
 */
public class LocationClient implements LocationListener {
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
        try {
            for (String provider : manager().getAllProviders()) {
                manager().requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            return;
        }
        requestLocation();
    }

    public void stop() {
        mStarted = false;
        manager().removeUpdates(this);
    }

    private LocationManager manager() {
        return (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean isStarted() {
        return mStarted;
    }

    /** Hands the newest fix of any provider to the listeners; without one nothing is called. */
    public int requestLocation() {
        if (!mStarted) return 1;
        Location newest = null;
        try {
            for (String provider : manager().getAllProviders()) {
                Location location = manager().getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) newest = location;
            }
        } catch (SecurityException e) {
            return 2;
        }
        if (newest == null) return 3;
        onLocationChanged(newest);
        return 0;
    }

    @Override
    public void onLocationChanged(Location location) {
        BDLocation fix = new BDLocation(location.getLatitude(), location.getLongitude());
        for (BDLocationListener listener : mListeners) listener.onReceiveLocation(fix);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
