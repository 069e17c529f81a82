/*
 * Stand-in for the AMap SDK (not the SDK), written from the app's calls: the navigator.
 * getInstance makes one navigator (kept until destroy); a listener added to it hears
 * onInitNaviSuccess in a main-thread post. calculateWalkRoute plans the straight walk from start
 * to end (great-circle length, 4.5 km/h) and reports onCalculateRouteSuccess. startNavi in
 * emulator mode, once a path exists, reports onStartNavi and then, once a second, moves along the
 * path at the emulator speed (km/h) reporting onLocationChange and onNaviInfoUpdate, and at the
 * end onArriveDestination and onEndEmulatorNavi. Everything reaches the listeners on the main
 * thread.
 */
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;

import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.standin.Geo;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    public static final int EmulatorNaviMode = 2;
    private static final double WALK_SPEED = 4.5 / 3.6;
    private static final long TICK_MS = 1000;

    private static AMapNavi instance;

    private final Handler handler = Geo.main();
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private AMapNaviPath naviPath;
    private int emulatorSpeed = 60;
    private double travelled;

    private final Runnable emulatorTick = new Runnable() {
        @Override
        public void run() {
            travelled = Math.min(naviPath.getAllLength(), travelled + emulatorSpeed / 3.6 * TICK_MS / 1000);
            double left = naviPath.getAllLength() - travelled;
            AMapNaviLocation location = new AMapNaviLocation(pointAt(travelled));
            NaviInfo info = new NaviInfo((int) Math.round(left), (int) Math.round(left / (emulatorSpeed / 3.6)));
            boolean arrived = left <= 0;
            if (!arrived) {
                handler.postDelayed(this, TICK_MS);
            }
            for (AMapNaviListener l : new ArrayList<>(listeners)) {
                l.onLocationChange(location);
                l.onNaviInfoUpdate(info);
            }
            if (arrived) {
                for (AMapNaviListener l : new ArrayList<>(listeners)) {
                    l.onArriveDestination();
                    l.onEndEmulatorNavi();
                }
            }
        }
    };

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    /** The listener hears onInitNaviSuccess in a main-thread post: the navigator is ready. */
    public void addAMapNaviListener(final AMapNaviListener listener) {
        if (listeners.contains(listener)) return;
        listeners.add(listener);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    listener.onInitNaviSuccess();
                }
            }
        });
    }

    public void setEmulatorNaviSpeed(int kmPerHour) {
        this.emulatorSpeed = kmPerHour;
    }

    public boolean calculateWalkRoute(NaviLatLng from, NaviLatLng to) {
        List<NaviLatLng> coords = new ArrayList<>();
        for (Geo.Step step : Geo.route(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude())) {
            for (double[] p : step.points) {
                if (!coords.isEmpty()) {
                    NaviLatLng last = coords.get(coords.size() - 1);
                    if (last.getLatitude() == p[0] && last.getLongitude() == p[1]) continue;
                }
                coords.add(new NaviLatLng(p[0], p[1]));
            }
        }
        int length = (int) Math.round(Geo.distance(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude()));
        naviPath = new AMapNaviPath(coords, length, (int) Math.round(length / WALK_SPEED));
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener l : new ArrayList<>(listeners)) {
                    l.onCalculateRouteSuccess(new int[]{0});
                }
            }
        });
        return true;
    }

    public AMapNaviPath getNaviPath() {
        return naviPath;
    }

    /** Only the emulator drives here (the stand-in has no live positioning to navigate by). */
    public boolean startNavi(final int type) {
        if (naviPath == null || type != EmulatorNaviMode) return false;
        handler.removeCallbacks(emulatorTick);
        travelled = 0;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener l : new ArrayList<>(listeners)) {
                    l.onStartNavi(type);
                }
            }
        });
        handler.postDelayed(emulatorTick, TICK_MS);
        return true;
    }

    public void stopNavi() {
        handler.removeCallbacks(emulatorTick);
    }

    public void destroy() {
        synchronized (AMapNavi.class) {
            if (instance == this) instance = null;
        }
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        naviPath = null;
    }

    private NaviLatLng pointAt(double along) {
        List<NaviLatLng> c = naviPath.getCoordList();
        for (int i = 1; i < c.size(); i++) {
            NaviLatLng a = c.get(i - 1), b = c.get(i);
            double d = Geo.distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
            if (along <= d && d > 0) {
                double f = along / d;
                return new NaviLatLng(a.getLatitude() + (b.getLatitude() - a.getLatitude()) * f,
                        a.getLongitude() + (b.getLongitude() - a.getLongitude()) * f);
            }
            along -= d;
        }
        return c.get(c.size() - 1);
    }
}
