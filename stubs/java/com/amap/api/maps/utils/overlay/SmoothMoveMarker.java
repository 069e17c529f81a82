/*
 * Stand-in for the AMap SDK (not the SDK), written from the app's calls: a marker that moves along
 * a line. startSmoothMove walks it from the first point to the last in the total duration
 * (seconds), in main-thread steps of 100 ms, telling the move listener the distance (metres) still
 * to go after each step, 0 at the end, where it stops.
 */
package com.amap.api.maps.utils.overlay;

import android.os.Handler;
import android.util.Pair;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.standin.Geo;

import java.util.ArrayList;
import java.util.List;

public class SmoothMoveMarker {
    private static final long STEP_MS = 100;

    private final AMap map;
    private final Handler handler = Geo.main();
    private Marker marker;
    private BitmapDescriptor descriptor;
    private final List<LatLng> points = new ArrayList<>();
    private int totalDuration = 10;
    private MoveListener moveListener;
    private double total;
    private long steps;
    private long step;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            step++;
            double travelled = total * Math.min(1, (double) step / steps);
            marker.setPosition(pointAt(travelled));
            boolean arrived = step >= steps;
            if (!arrived) {
                handler.postDelayed(this, STEP_MS);
            }
            if (moveListener != null) {
                moveListener.move(arrived ? 0 : total - travelled);
            }
        }
    };

    public SmoothMoveMarker(AMap map) {
        this.map = map;
    }

    public void setDescriptor(BitmapDescriptor descriptor) {
        this.descriptor = descriptor;
        if (marker != null) marker.setIcon(descriptor);
    }

    /** A new line to move along; the marker stands at its first point. */
    public void setPoints(List<LatLng> points) {
        stopMove();
        this.points.clear();
        this.points.addAll(points);
        if (!this.points.isEmpty()) {
            place(this.points.get(0));
        }
    }

    /** Puts the marker at position; the move then goes on from the nearest point of the line. */
    public void setPosition(LatLng position) {
        stopMove();
        Pair<Integer, LatLng> nearest = SpatialRelationUtil.calShortestDistancePoint(points, position);
        if (nearest != null) {
            List<LatLng> rest = new ArrayList<>(points.subList(nearest.first + 1, points.size()));
            points.clear();
            points.add(position);
            points.addAll(rest);
        }
        place(position);
    }

    public LatLng getPosition() {
        return marker == null ? null : marker.getPosition();
    }

    public void setTotalDuration(int seconds) {
        this.totalDuration = seconds;
    }

    public void setMoveListener(MoveListener listener) {
        this.moveListener = listener;
    }

    public void startSmoothMove() {
        stopMove();
        if (marker == null || points.size() < 2) return;
        total = 0;
        for (int i = 1; i < points.size(); i++) {
            total += distance(points.get(i - 1), points.get(i));
        }
        steps = Math.max(1, totalDuration * 1000L / STEP_MS);
        step = 0;
        handler.postDelayed(tick, STEP_MS);
    }

    public void stopMove() {
        handler.removeCallbacks(tick);
    }

    public void removeMarker() {
        stopMove();
        if (marker != null) {
            marker.remove();
            marker = null;
        }
    }

    public void destroy() {
        removeMarker();
        points.clear();
        moveListener = null;
    }

    private void place(LatLng position) {
        if (marker == null) {
            marker = map.addMarker(new MarkerOptions().position(position).icon(descriptor).anchor(0.5f, 0.5f));
        } else {
            marker.setPosition(position);
        }
    }

    private static double distance(LatLng a, LatLng b) {
        return Geo.distance(a.latitude, a.longitude, b.latitude, b.longitude);
    }

    /** The point the given distance along the line. */
    private LatLng pointAt(double along) {
        for (int i = 1; i < points.size(); i++) {
            LatLng a = points.get(i - 1), b = points.get(i);
            double d = distance(a, b);
            if (along <= d && d > 0) {
                double f = along / d;
                return new LatLng(a.latitude + (b.latitude - a.latitude) * f, a.longitude + (b.longitude - a.longitude) * f);
            }
            along -= d;
        }
        return points.get(points.size() - 1);
    }

    public interface MoveListener {
        void move(double distance);
    }
}
