/*
 * Stand-in for the AMap SDK (not the SDK), written from the app's calls: what is left of the
 * navigation: metres and seconds to the destination.
 */
package com.amap.api.navi.model;

public class NaviInfo {
    private final int pathRetainDistance;
    private final int pathRetainTime;

    /** Stand-in internal: made by AMapNavi's emulator. */
    public NaviInfo(int pathRetainDistance, int pathRetainTime) {
        this.pathRetainDistance = pathRetainDistance;
        this.pathRetainTime = pathRetainTime;
    }

    public int getPathRetainDistance() {
        return pathRetainDistance;
    }

    public int getPathRetainTime() {
        return pathRetainTime;
    }
}
