/*
 * Stand-in for the AMap SDK (not the SDK), written from the app's calls: the map behind a MapView.
 * It keeps the camera (target, zoom), the markers, lines and texts, the info window, the UI
 * settings and the my-location style. moveCamera changes the camera at once; animateCamera changes
 * it in a main-thread post, then calls its callback's onFinish (a newer move or animation cancels
 * it first). Either way the camera listener hears onCameraChange then onCameraChangeFinish on the
 * main thread. With my-location on, the layer reports the stand-in device position (system
 * property stub.location, else the first place of the place list) on the main thread, then at each
 * style interval while the MapView is resumed. Screen and map points convert with Web Mercator:
 * 256 dp per world tile at zoom 0, the camera target at the view centre (or at setPointToCenter's
 * point).
 */
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.Text;
import com.amap.api.maps.model.TextOptions;
import com.amap.standin.Geo;
import com.amap.standin.Places;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    static final float MIN_ZOOM = 3;
    static final float MAX_ZOOM = 20;

    private final MapView view;
    private final Handler handler = Geo.main();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera;

    final List<Marker> markers = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    final List<Text> texts = new ArrayList<>();
    Marker infoWindowMarker;

    private OnCameraChangeListener cameraChangeListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnMyLocationChangeListener myLocationChangeListener;
    private InfoWindowAdapter infoWindowAdapter;
    AMapGestureListener gestureListener;

    private Runnable animation;
    private CancelableCallback animationCallback;
    private int centerX = -1, centerY = -1;

    MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled;
    private boolean resumed;
    Location myLocation;
    private final Runnable myLocationFix = new Runnable() {
        @Override
        public void run() {
            double[] at = Places.devicePosition();
            Location location = new Location("lbs");
            location.setLatitude(at[0]);
            location.setLongitude(at[1]);
            location.setTime(System.currentTimeMillis());
            myLocation = location;
            view.invalidate();
            handler.postDelayed(this, myLocationStyle.getInterval());
            if (myLocationChangeListener != null) {
                myLocationChangeListener.onMyLocationChange(location);
            }
        }
    };

    AMap(MapView view, CameraPosition initial) {
        this.view = view;
        this.camera = initial;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    // ---- camera ----

    CameraPosition camera() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        cancelAnimation();
        camera = update.apply(this);
        cameraMoved();
        final CameraPosition now = camera;
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyCamera(now);
            }
        });
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 250, null);
    }

    public void animateCamera(CameraUpdate update, long durationMs, final CancelableCallback callback) {
        cancelAnimation();
        final CameraPosition to = update.apply(this);
        animationCallback = callback;
        animation = new Runnable() {
            @Override
            public void run() {
                animation = null;
                animationCallback = null;
                camera = to;
                cameraMoved();
                notifyCamera(to);
                if (callback != null) {
                    callback.onFinish();
                }
            }
        };
        handler.post(animation);
    }

    void cancelAnimation() {
        if (animation == null) return;
        handler.removeCallbacks(animation);
        animation = null;
        CancelableCallback cancelled = animationCallback;
        animationCallback = null;
        if (cancelled != null) {
            cancelled.onCancel();
        }
    }

    /** A drag of the map by (dx, dy) pixels: the map content follows the finger. */
    void scrollBy(float dx, float dy) {
        cancelAnimation();
        double scale = scale(camera.zoom);
        double wx = worldX(camera.target.longitude) - dx / scale;
        double wy = worldY(camera.target.latitude) - dy / scale;
        camera = new CameraPosition(new LatLng(latitude(wy), longitude(wx)), camera.zoom, camera.tilt, camera.bearing);
        cameraMoved();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
        }
    }

    /** The end of a drag. */
    void scrollEnded() {
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    private void notifyCamera(CameraPosition position) {
        if (cameraChangeListener == null) return;
        cameraChangeListener.onCameraChange(position);
        cameraChangeListener.onCameraChangeFinish(position);
    }

    private void cameraMoved() {
        view.invalidate();
        view.requestLayout();
    }

    public void setPointToCenter(int x, int y) {
        centerX = x;
        centerY = y;
        cameraMoved();
    }

    // ---- projection (Web Mercator) ----

    float tileSize() {
        return 256 * view.getResources().getDisplayMetrics().density;
    }

    int viewWidth() {
        return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
    }

    int viewHeight() {
        return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
    }

    double scale(float zoom) {
        return tileSize() * Math.pow(2, zoom);
    }

    static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double longitude(double worldX) {
        return worldX * 360 - 180;
    }

    static double latitude(double worldY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY))));
    }

    private float centerX() {
        return centerX >= 0 ? centerX : viewWidth() / 2f;
    }

    private float centerY() {
        return centerY >= 0 ? centerY : viewHeight() / 2f;
    }

    /** Screen point (x, y) of a map point. */
    float[] toScreen(LatLng p) {
        double scale = scale(camera.zoom);
        return new float[]{
                (float) (centerX() + (worldX(p.longitude) - worldX(camera.target.longitude)) * scale),
                (float) (centerY() + (worldY(p.latitude) - worldY(camera.target.latitude)) * scale)};
    }

    LatLng fromScreen(float x, float y) {
        double scale = scale(camera.zoom);
        return new LatLng(latitude(worldY(camera.target.latitude) + (y - centerY()) / scale),
                longitude(worldX(camera.target.longitude) + (x - centerX()) / scale));
    }

    // ---- overlays ----

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(this, options);
        polylines.add(line);
        view.invalidate();
        return line;
    }

    public Text addText(TextOptions options) {
        Text text = new Text(options);
        texts.add(text);
        view.invalidate();
        return text;
    }

    /** Takes every marker, line and text off the map (the my-location layer stays). */
    public void clear() {
        if (infoWindowMarker != null) hideInfoWindow(infoWindowMarker);
        for (Marker m : markers) m.markRemoved();
        for (Polyline l : polylines) l.markRemoved();
        markers.clear();
        polylines.clear();
        texts.clear();
        view.invalidate();
    }

    /** Stand-in internal: a marker or line took itself off the map. */
    public void removeOverlay(Object overlay) {
        if (overlay == infoWindowMarker) hideInfoWindow(infoWindowMarker);
        markers.remove(overlay);
        polylines.remove(overlay);
        view.invalidate();
    }

    /** Stand-in internal: a marker or line changed how it looks or where it is. */
    public void overlayChanged() {
        view.invalidate();
        if (infoWindowMarker != null) view.requestLayout();
    }

    /**
     * Stand-in internal: the marker's info window: the adapter's window, else its contents, else (no
     * adapter) a text with the marker's title.
     */
    public void showInfoWindow(Marker marker) {
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = infoWindowAdapter.getInfoContents(marker);
            }
        } else if (marker.getTitle() != null) {
            TextView title = new TextView(view.getContext());
            title.setText(marker.getTitle());
            title.setBackgroundColor(0xFFFFFFFF);
            window = title;
        }
        if (window == null) return;
        infoWindowMarker = marker;
        view.showInfoWindow(window);
    }

    /** Stand-in internal: hides the marker's info window if it is the one shown. */
    public void hideInfoWindow(Marker marker) {
        if (marker != infoWindowMarker) return;
        infoWindowMarker = null;
        view.showInfoWindow(null);
    }

    /** A tap at (x, y): the topmost marker under it, else the map. */
    void tap(float x, float y) {
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker m = markers.get(i);
            if (m.getPosition() != null && view.markerHit(m, x, y)) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(m)) {
                    m.showInfoWindow();
                }
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    // ---- my location ----

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        handler.removeCallbacks(myLocationFix);
        if (enabled && resumed) {
            handler.post(myLocationFix);
        }
        if (!enabled) {
            myLocation = null;
            view.invalidate();
        }
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
        view.invalidate();
    }

    void resume() {
        resumed = true;
        setMyLocationEnabled(myLocationEnabled);
    }

    void pause() {
        resumed = false;
        handler.removeCallbacks(myLocationFix);
    }

    void destroy() {
        pause();
        cancelAnimation();
        handler.removeCallbacksAndMessages(null);
    }

    // ---- listeners ----

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        this.myLocationChangeListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public void setAMapGestureListener(AMapGestureListener listener) {
        this.gestureListener = listener;
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        /** true: the click is handled; false: the map shows the marker's info window. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
