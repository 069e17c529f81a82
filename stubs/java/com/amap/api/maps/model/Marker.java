/*
 * Stand-in for the AMap SDK (not the SDK), written from the app's calls: a marker on the map.
 * Changes reach the map it belongs to; after remove() (or the map's clear()) it is off the map and
 * stays off.
 */
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public final class Marker {
    private final AMap map;
    private LatLng position;
    private BitmapDescriptor icon;
    private String title;
    private final float anchorU;
    private final float anchorV;
    private boolean infoWindowEnable = true;
    private boolean removed;

    /** Stand-in internal: made by AMap.addMarker. */
    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.position;
        this.icon = options.icon;
        this.title = options.title;
        this.anchorU = options.anchorU;
        this.anchorV = options.anchorV;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        map.overlayChanged();
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        map.overlayChanged();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public void setInfoWindowEnable(boolean enable) {
        this.infoWindowEnable = enable;
        if (!enable) hideInfoWindow();
    }

    public void showInfoWindow() {
        if (!removed && infoWindowEnable) map.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        map.hideInfoWindow(this);
    }

    public void remove() {
        if (removed) return;
        removed = true;
        map.removeOverlay(this);
    }

    /** Stand-in internal: the map cleared it away. */
    public void markRemoved() {
        removed = true;
    }
}
