/*
 * Stand-in for Baidu's location API (not served by any registry): receives each fix.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
