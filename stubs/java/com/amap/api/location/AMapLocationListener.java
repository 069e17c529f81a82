/*
 * Stand-in for the AMap SDK (not the SDK), written from the app's calls: the receiver of location
 * fixes.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
