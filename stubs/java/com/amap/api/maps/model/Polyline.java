/*
 * Stand-in for the AMap SDK (not the SDK), written from the app's calls: a line on the map.
 */
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final AMap map;
    private final List<LatLng> points;
    /** Textured lines are drawn in this blue, as the stand-in map draws no textures. */
    private static final int TEXTURE_COLOR = 0xFF3A8EF6;
    private final float width;
    private final int color;
    private boolean removed;

    /** Stand-in internal: made by AMap.addPolyline. */
    public Polyline(AMap map, PolylineOptions options) {
        this.map = map;
        this.points = new ArrayList<>(options.points);
        this.width = options.width;
        this.color = options.customTexture != null ? TEXTURE_COLOR : options.color;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public void setPoints(List<LatLng> points) {
        this.points.clear();
        this.points.addAll(points);
        map.overlayChanged();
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
