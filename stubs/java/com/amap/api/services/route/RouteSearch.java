/*
 * Stand-in for the AMap SDK (not the SDK), written from the app's calls: route planning between
 * two points. A drive or walk path runs straight from start to end, cut into steps of at most 1 km
 * (a line point at least every 100 m); its distance is the great-circle length in whole metres,
 * its duration that length at 30 km/h driving or 4.5 km/h walking. The answer (code 1000) reaches
 * the listener on the main thread, like the SDK's async call.
 */
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.standin.Geo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RouteSearch {
    /** Metres per second: 30 km/h by car, 4.5 km/h on foot. */
    private static final double DRIVE_SPEED = 30 / 3.6;
    private static final double WALK_SPEED = 4.5 / 3.6;

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        LatLonPoint from = query.getFromAndTo().getFrom(), to = query.getFromAndTo().getTo();
        List<DriveStep> steps = new ArrayList<>();
        for (Geo.Step s : Geo.route(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude())) {
            steps.add(new DriveStep(line(s), "向" + s.direction + "行驶" + Math.round(s.distance) + "米"));
        }
        float distance = length(from, to);
        DrivePath path = new DrivePath(distance, Math.round(distance / DRIVE_SPEED), steps);
        final DriveRouteResult result = new DriveRouteResult(query, Collections.singletonList(path));
        Geo.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDriveRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        LatLonPoint from = query.getFromAndTo().getFrom(), to = query.getFromAndTo().getTo();
        List<WalkStep> steps = new ArrayList<>();
        for (Geo.Step s : Geo.route(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude())) {
            steps.add(new WalkStep(line(s), "向" + s.direction + "步行" + Math.round(s.distance) + "米"));
        }
        float distance = length(from, to);
        WalkPath path = new WalkPath(distance, Math.round(distance / WALK_SPEED), steps);
        final WalkRouteResult result = new WalkRouteResult(query, Collections.singletonList(path));
        Geo.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onWalkRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    private static float length(LatLonPoint from, LatLonPoint to) {
        return Math.round(Geo.distance(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude()));
    }

    private static List<LatLonPoint> line(Geo.Step step) {
        List<LatLonPoint> line = new ArrayList<>();
        for (double[] p : step.points) {
            line.add(new LatLonPoint(p[0], p[1]));
        }
        return line;
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    /** mode, passed-by points, avoided areas and roads: the app passes 2, null, null, "" and they change nothing here. */
    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }
}
