/*
 * Stand-in for the AMap SDK (not the SDK), written from the app's calls: the map's on-screen
 * controls (the stand-in MapView draws none).
 */
package com.amap.api.maps;

public class UiSettings {
    private boolean zoomControlsEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
    }
}
