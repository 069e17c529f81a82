/*
 * Stand-in for the AMap SDK (not the SDK), written from the app's calls: the map gestures the app
 * listens to (the stand-in MapView reports down, scroll, up, single tap and stable).
 */
package com.amap.api.maps.model;

public interface AMapGestureListener {
    void onDoubleTap(float x, float y);

    void onSingleTap(float x, float y);

    void onFling(float velocityX, float velocityY);

    void onScroll(float distanceX, float distanceY);

    void onLongPress(float x, float y);

    void onDown(float x, float y);

    void onUp(float x, float y);

    void onMapStable();
}
