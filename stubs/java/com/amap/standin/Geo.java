/*
 * Stand-in for the AMap SDK (not the SDK), written from the app's calls: the sums the stand-in
 * map, route and navi classes share (great-circle distance, compass direction, a straight route
 * cut into steps) and the main-thread posting the SDK's async answers go through.
 */
package com.amap.standin;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class Geo {
    /** Mean earth radius in metres. */
    private static final double R = 6371008.8;
    /** No two points of a route line lie further apart than this (metres). */
    private static final double POINT_GAP = 100;
    /** Longest step of a route (metres). */
    private static final double STEP_LENGTH = 1000;
    private static final String[] DIRECTIONS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};

    private Geo() {
    }

    /** A new handler on the main thread (not kept: each Robolectric test has its own looper state). */
    public static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    public static void post(Runnable r) {
        main().post(r);
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * R * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** Initial bearing from 1 to 2, degrees clockwise from north, 0..360. */
    public static double bearing(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2), dl = Math.toRadians(lng2 - lng1);
        double y = Math.sin(dl) * Math.cos(p2);
        double x = Math.cos(p1) * Math.sin(p2) - Math.sin(p1) * Math.cos(p2) * Math.cos(dl);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    /** One of the eight compass words for a bearing. */
    public static String direction(double bearing) {
        return DIRECTIONS[(int) Math.round(bearing / 45) % 8];
    }

    /** One step of a route: its points (lat,lng pairs), length in metres and compass direction. */
    public static final class Step {
        public final List<double[]> points;
        public final double distance;
        public final String direction;

        Step(List<double[]> points, double distance, String direction) {
            this.points = points;
            this.distance = distance;
            this.direction = direction;
        }
    }

    /**
     * The straight way from (lat1,lng1) to (lat2,lng2), cut into steps of at most 1 km, each step's
     * line holding a point at least every 100 m. A zero-length way gives one step of one point pair.
     */
    public static List<Step> route(double lat1, double lng1, double lat2, double lng2) {
        double total = distance(lat1, lng1, lat2, lng2);
        String dir = direction(bearing(lat1, lng1, lat2, lng2));
        int steps = Math.max(1, (int) Math.ceil(total / STEP_LENGTH));
        List<Step> out = new ArrayList<>();
        for (int s = 0; s < steps; s++) {
            double f0 = (double) s / steps, f1 = (double) (s + 1) / steps;
            double aLat = lat1 + (lat2 - lat1) * f0, aLng = lng1 + (lng2 - lng1) * f0;
            double bLat = lat1 + (lat2 - lat1) * f1, bLng = lng1 + (lng2 - lng1) * f1;
            double len = distance(aLat, aLng, bLat, bLng);
            int parts = Math.max(1, (int) Math.ceil(len / POINT_GAP));
            List<double[]> pts = new ArrayList<>();
            for (int i = 0; i <= parts; i++) {
                double f = (double) i / parts;
                pts.add(new double[]{aLat + (bLat - aLat) * f, aLng + (bLng - aLng) * f});
            }
            out.add(new Step(pts, len, dir));
        }
        return out;
    }
}
