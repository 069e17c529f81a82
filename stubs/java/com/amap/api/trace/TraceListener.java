/*
 * Stand-in for the AMap SDK (not the SDK), written from the app's calls: the receiver of a trace
 * correction.
 */
package com.amap.api.trace;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public interface TraceListener {
    void onRequestFailed(int lineID, String errorInfo);

    void onTraceProcessing(int lineID, int index, List<LatLng> segment);

    void onFinished(int lineID, List<LatLng> points, int distance, int waitingTime);
}
