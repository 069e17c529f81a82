/*
 * Stand-in for the AMap SDK (not the SDK), written from the app's calls: the map view. A plain
 * FrameLayout holding one AMap. It draws the map's lines, texts, markers and my-location icon over
 * a plain background (no tiles), shows the info window of one marker above it, and turns touches
 * into the map's gestures: a drag moves the camera (gesture onDown / onScroll / onUp, camera
 * change while dragging, change finish and onMapStable at the end); a tap clicks the topmost
 * marker under it or else the map. It keeps the camera across onSaveInstanceState / onCreate.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.Text;

import java.util.List;

public class MapView extends FrameLayout {
    private static final String STATE = "com.amap.api.maps.MapView.camera";
    private static final int BACKGROUND = 0xFFF1EEE8;

    private final AMap map;
    private final SparseArray<Bitmap> resourceBitmaps = new SparseArray<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private View infoWindow;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context, AMapOptions options) {
        super(context);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        map = new AMap(this, options.getCamera());
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) return;
        double[] saved = savedInstanceState.getDoubleArray(STATE);
        if (saved != null) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                    new LatLng(saved[0], saved[1]), (float) saved[2], (float) saved[3], (float) saved[4])));
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition c = map.camera();
        outState.putDoubleArray(STATE, new double[]{c.target.latitude, c.target.longitude, c.zoom, c.tilt, c.bearing});
    }

    public void onResume() {
        map.resume();
    }

    public void onPause() {
        map.pause();
    }

    public void onDestroy() {
        map.destroy();
        showInfoWindow(null);
    }

    // ---- info window ----

    void showInfoWindow(View window) {
        if (infoWindow != null) {
            removeView(infoWindow);
        }
        infoWindow = window;
        if (window != null) {
            if (window.getParent() instanceof ViewGroup) {
                ((ViewGroup) window.getParent()).removeView(window);
            }
            addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Marker marker = map.infoWindowMarker;
        if (infoWindow != null && marker != null && marker.getPosition() != null) {
            // The window sits centred above the marker's icon.
            float[] p = map.toScreen(marker.getPosition());
            int[] size = iconSize(marker.getIcon());
            int w = infoWindow.getMeasuredWidth(), h = infoWindow.getMeasuredHeight();
            int x = Math.round(p[0] - w / 2f);
            int y = Math.round(p[1] - marker.getAnchorV() * size[1] - h);
            infoWindow.layout(x, y, x + w, y + h);
        }
    }

    // ---- drawing ----

    /** The icon's bitmap; null for none, an empty one or one the app has recycled since. */
    private Bitmap bitmap(BitmapDescriptor icon) {
        if (icon == null) return null;
        if (icon.getBitmap() != null) return icon.getBitmap().isRecycled() ? null : icon.getBitmap();
        int id = icon.getResourceId();
        if (id == 0) return null;
        Bitmap b = resourceBitmaps.get(id);
        if (b == null) {
            b = BitmapFactory.decodeResource(getResources(), id);
            if (b != null) resourceBitmaps.put(id, b);
        }
        return b;
    }

    /** Width and height of an icon; a marker without one is a 24 dp dot. */
    private int[] iconSize(BitmapDescriptor icon) {
        Bitmap b = bitmap(icon);
        if (b != null) return new int[]{b.getWidth(), b.getHeight()};
        int d = Math.round(24 * getResources().getDisplayMetrics().density);
        return new int[]{d, d};
    }

    boolean markerHit(Marker marker, float x, float y) {
        float[] p = map.toScreen(marker.getPosition());
        int[] size = iconSize(marker.getIcon());
        float left = p[0] - marker.getAnchorU() * size[0];
        float top = p[1] - marker.getAnchorV() * size[1];
        return x >= left && x <= left + size[0] && y >= top && y <= top + size[1];
    }

    /**
     * The map is always drawn flat and north-up here, because toScreen leaves out the camera's
     * tilt and bearing. The SDK's map instead draws tilted and rotated cameras as such.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(BACKGROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        for (Polyline line : map.polylines) {
            List<LatLng> points = line.getPoints();
            if (points.size() < 2) continue;
            Path path = new Path();
            for (int i = 0; i < points.size(); i++) {
                float[] p = map.toScreen(points.get(i));
                if (i == 0) path.moveTo(p[0], p[1]);
                else path.lineTo(p[0], p[1]);
            }
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (Text text : map.texts) {
            if (text.getPosition() == null || text.getText() == null) continue;
            float[] p = map.toScreen(text.getPosition());
            paint.setTextSize(text.getFontSize());
            Rect bounds = new Rect();
            paint.getTextBounds(text.getText(), 0, text.getText().length(), bounds);
            float x = p[0] - bounds.width() / 2f;
            paint.setColor(text.getBackgroundColor());
            canvas.drawRect(x - 4, p[1] - bounds.height() - 4, x + bounds.width() + 4, p[1] + 4, paint);
            paint.setColor(text.getFontColor());
            canvas.drawText(text.getText(), x, p[1], paint);
        }
        for (Marker marker : map.markers) {
            if (marker.getPosition() != null) {
                drawIcon(canvas, marker.getIcon(), marker.getPosition(), marker.getAnchorU(), marker.getAnchorV(), 0xFFE5483D);
            }
        }
        if (map.myLocation != null && map.myLocationStyle.isMyLocationShowing()) {
            drawIcon(canvas, map.myLocationStyle.getMyLocationIcon(),
                    new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude()), 0.5f, 0.5f, 0xFF3A8EF6);
        }
    }

    private void drawIcon(Canvas canvas, BitmapDescriptor icon, LatLng at, float anchorU, float anchorV, int dotColor) {
        float[] p = map.toScreen(at);
        Bitmap b = bitmap(icon);
        if (b != null) {
            canvas.drawBitmap(b, p[0] - anchorU * b.getWidth(), p[1] - anchorV * b.getHeight(), null);
        } else {
            int[] size = iconSize(null);
            paint.setColor(dotColor);
            canvas.drawCircle(p[0] + (0.5f - anchorU) * size[0], p[1] + (0.5f - anchorV) * size[1], size[0] / 2f, paint);
        }
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        // Only one-finger drags and taps are handled here; the SDK's map also zooms on pinch and
        // double tap and rotates by default, and it heeds the UiSettings gesture switches. None of
        // that happens in this stub: a second finger's events fall to the default case and no
        // UiSettings flag is read.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                dragging = false;
                if (map.gestureListener != null) map.gestureListener.onDown(x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(x - downX, y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    if (map.gestureListener != null) map.gestureListener.onScroll(lastX - x, lastY - y);
                    map.scrollBy(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (map.gestureListener != null) map.gestureListener.onUp(x, y);
                if (dragging) {
                    map.scrollEnded();
                    if (map.gestureListener != null) map.gestureListener.onMapStable();
                } else {
                    if (map.gestureListener != null) map.gestureListener.onSingleTap(x, y);
                    map.tap(x, y);
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) map.scrollEnded();
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
