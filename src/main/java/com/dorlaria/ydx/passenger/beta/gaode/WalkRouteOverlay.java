/*
 * Draws one walking route as a single polyline with only start and end markers, no per-step
 * markers, and keeps references to them for removal. addToMap and zoomToSpan both walk the path's
 * steps in order, so the drawn line and the camera bounds cover the same points. Call
 * removeFromMap before addToMap again, since only the latest polyline is kept.
 */
package com.dorlaria.ydx.passenger.beta.gaode;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;
import com.dorlaria.ydx.passenger.beta.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 步行路线图层：起点、终点标记和整条步行路线。
 * addToMap 画到地图上，removeFromMap 只移除本图层画的东西，zoomToSpan 把镜头调到能看全整条路线。
 */
public class WalkRouteOverlay {
    /**
     * ARGB value; the leading FF keeps the line fully opaque.
     */
    private static final int LINE_COLOR = 0xFF6DB74D;
    private static final float LINE_WIDTH = 14;
    // zoomToSpan 时路线四周留出的像素
    private static final int SPAN_PADDING = 100;

    private final AMap aMap;
    private final WalkPath walkPath;
    private final LatLng startPoint;
    private final LatLng endPoint;
    /**
     * Only the start and end markers go here, so after addToMap it holds exactly two.
     */
    private final List<Marker> markers = new ArrayList<>();
    private Polyline polyline;

    public WalkRouteOverlay(Context context, AMap aMap, WalkPath walkPath, LatLonPoint start, LatLonPoint end) {
        this.aMap = aMap;
        this.walkPath = walkPath;
        this.startPoint = new LatLng(start.getLatitude(), start.getLongitude());
        this.endPoint = new LatLng(end.getLatitude(), end.getLongitude());
    }

    public void addToMap() {
        List<LatLng> line = new ArrayList<>();
        line.add(startPoint);
        for (WalkStep step : walkPath.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                line.add(toLatLng(point));
            }
        }
        // Example: steps of 5 and 2 points give 1 + 5 + 2 + 1 = 9 line points, with the given end
        // point last even if the path stops short of it.
        line.add(endPoint);
        polyline = aMap.addPolyline(new PolylineOptions().addAll(line).color(LINE_COLOR).width(LINE_WIDTH));
        markers.add(aMap.addMarker(new MarkerOptions().position(startPoint)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.on))));
        markers.add(aMap.addMarker(new MarkerOptions().position(endPoint)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.off))));
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        // Emptied so a repeated call does nothing and the next addToMap starts fresh.
        markers.clear();
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
    }

    public void zoomToSpan() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Start and end alone give valid bounds even when the path has no steps.
        builder.include(startPoint);
        builder.include(endPoint);
        for (WalkStep step : walkPath.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                builder.include(toLatLng(point));
            }
        }
        // Moves the camera at once, without animation.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), SPAN_PADDING));
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
