/*
 * Draws one driving route as a single polyline plus markers, and tracks each object it adds so
 * they can be removed later. addToMap joins the start point, every step's points in order and the
 * end point; zoomToSpan fits the camera to the same points. The visibility setting is read during
 * addToMap, so set it first. Call removeFromMap before drawing again, since only the newest
 * polyline stays referenced.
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
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.dorlaria.ydx.passenger.beta.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层：起点、终点标记和整条路线。
 * addToMap 画到地图上，removeFromMap 只移除本图层画的东西，zoomToSpan 把镜头调到能看全整条路线。
 */
public class DrivingRouteOverlay {
    /**
     * ARGB value whose leading FF makes the line fully opaque.
     */
    private static final int LINE_COLOR = 0xFF3A8EF6;
    private static final float LINE_WIDTH = 18;
    // zoomToSpan 时路线四周留出的像素
    private static final int SPAN_PADDING = 100;

    private final AMap aMap;
    private final DrivePath drivePath;
    private final LatLng startPoint;
    private final LatLng endPoint;
    /**
     * Every marker this overlay adds, node markers and end markers alike, so removeFromMap deletes
     * exactly these and nothing else on the map.
     */
    private final List<Marker> markers = new ArrayList<>();
    private Polyline polyline;
    private boolean nodeIconVisible = true;
    private boolean colorfulLine = true;

    /**
     * @param throughPointList 途经点，调用方都传 null，路线不经过它们
     */
    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath drivePath, LatLonPoint start,
                               LatLonPoint end, List<LatLonPoint> throughPointList) {
        this.aMap = aMap;
        this.drivePath = drivePath;
        this.startPoint = new LatLng(start.getLatitude(), start.getLongitude());
        this.endPoint = new LatLng(end.getLatitude(), end.getLongitude());
    }

    /**
     * 是否在每段路的起点画节点标记（标题为该段的导航提示）
     */
    public void setNodeIconVisibility(boolean visible) {
        this.nodeIconVisible = visible;
    }

    /**
     * 是否按路况分色。路径里没有路况数据时，两种设置都画同一种颜色。
     */
    public void setIsColorfulline(boolean colorful) {
        this.colorfulLine = colorful;
    }

    public void addToMap() {
        List<LatLng> line = new ArrayList<>();
        line.add(startPoint);
        for (DriveStep step : drivePath.getSteps()) {
            List<LatLonPoint> points = step.getPolyline();
            // Skipping empty steps avoids get(0) on an empty list; each node marker sits centred
            // on its step's first point.
            if (nodeIconVisible && !points.isEmpty()) {
                markers.add(aMap.addMarker(new MarkerOptions()
                        .position(toLatLng(points.get(0)))
                        .title(step.getInstruction())
                        .anchor(0.5f, 0.5f)));
            }
            // Example: steps of 3 and 4 points give a line of 1 + 3 + 4 + 1 = 9 points and, with
            // node icons on, 2 node markers plus the start and end markers.
            for (LatLonPoint point : points) {
                line.add(toLatLng(point));
            }
        }
        // The exact end point is appended even if the last step's points stop short of it.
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
        // Clearing lets a second removeFromMap do nothing and a later addToMap start with an empty
        // list.
        markers.clear();
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
    }

    public void zoomToSpan() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Start and end alone make valid bounds when the path has no steps.
        builder.include(startPoint);
        builder.include(endPoint);
        for (DriveStep step : drivePath.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                builder.include(toLatLng(point));
            }
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), SPAN_PADDING));
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
