/*
 * Stand-in for the AMap SDK (not the SDK), written from the app's calls: the point of a line
 * nearest to a given point.
 */
package com.amap.api.maps.utils;

import android.util.Pair;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public final class SpatialRelationUtil {
    private SpatialRelationUtil() {
    }

    /**
     * The foot of the shortest way from point to the line, with the index of the line point that
     * starts the segment holding it (a one-point line gives that point, an empty one null). Sums are
     * flat, with longitudes narrowed by the cosine of the latitude, which is close enough over a city.
     */
    public static Pair<Integer, LatLng> calShortestDistancePoint(List<LatLng> points, LatLng point) {
        if (points == null || points.isEmpty()) return null;
        if (points.size() == 1) return new Pair<>(0, points.get(0));
        double k = Math.cos(Math.toRadians(point.latitude));
        double px = point.longitude * k, py = point.latitude;
        int bestIndex = 0;
        LatLng best = points.get(0);
        double bestD = Double.MAX_VALUE;
        for (int i = 0; i < points.size() - 1; i++) {
            LatLng a = points.get(i), b = points.get(i + 1);
            double ax = a.longitude * k, ay = a.latitude, bx = b.longitude * k, by = b.latitude;
            double dx = bx - ax, dy = by - ay;
            double len2 = dx * dx + dy * dy;
            double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((px - ax) * dx + (py - ay) * dy) / len2));
            double fx = ax + t * dx, fy = ay + t * dy;
            double d = (px - fx) * (px - fx) + (py - fy) * (py - fy);
            if (d < bestD) {
                bestD = d;
                bestIndex = i;
                best = new LatLng(fy, fx / k);
            }
        }
        return new Pair<>(bestIndex, best);
    }
}
