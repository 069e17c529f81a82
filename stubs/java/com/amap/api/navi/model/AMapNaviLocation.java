/*
 * Stand-in for the AMap SDK (not the SDK), written from the app's calls: where the navigation is
 * now.
 */
package com.amap.api.navi.model;

public class AMapNaviLocation {
    private final NaviLatLng coord;

    /** Stand-in internal: made by AMapNavi's emulator. */
    public AMapNaviLocation(NaviLatLng coord) {
        this.coord = coord;
    }

    public NaviLatLng getCoord() {
        return coord;
    }
}
