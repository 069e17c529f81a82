/*
 * Stand-in for the AMap SDK (not the SDK), written from the app's calls: trace correction. There
 * is no road network here, so the corrected trace is the points given, in order; the answer (one
 * processed segment, then the finished trace with its great-circle length in metres) reaches the
 * listener on the main thread. An empty trace fails.
 */
package com.amap.api.trace;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.amap.standin.Geo;

import java.util.ArrayList;
import java.util.List;

public class LBSTraceClient {
    /** The points are in the map's own coordinates. */
    public static final int TYPE_AMAP = 1;

    private static LBSTraceClient instance;

    private LBSTraceClient() {
    }

    public static synchronized LBSTraceClient getInstance(Context context) {
        if (instance == null) {
            instance = new LBSTraceClient();
        }
        return instance;
    }

    public void queryProcessedTrace(final int lineID, List<TraceLocation> locations, int coordType,
                                    final TraceListener listener) {
        final List<LatLng> points = new ArrayList<>();
        double length = 0;
        for (TraceLocation l : locations) {
            LatLng p = new LatLng(l.getLatitude(), l.getLongitude());
            if (!points.isEmpty()) {
                LatLng last = points.get(points.size() - 1);
                length += Geo.distance(last.latitude, last.longitude, p.latitude, p.longitude);
            }
            points.add(p);
        }
        final int distance = (int) Math.round(length);
        Geo.post(new Runnable() {
            @Override
            public void run() {
                if (points.isEmpty()) {
                    listener.onRequestFailed(lineID, "轨迹点为空");
                    return;
                }
                listener.onTraceProcessing(lineID, 0, new ArrayList<>(points));
                listener.onFinished(lineID, points, distance, 0);
            }
        });
    }
}
