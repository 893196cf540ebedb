/*
 * Stand-in for Baidu's location API (not served by any registry; the fix comes from the device): a
 * position fix.
 */
package com.baidu.location;

public class BDLocation {
    private final double mLatitude;
    private final double mLongitude;

    public BDLocation(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }
}
