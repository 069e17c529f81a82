/*
 * Stand-in for the AMap SDK (not the SDK), written from the app's calls: one step of a walk path:
 * its line and its instruction.
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class WalkStep {
    private final List<LatLonPoint> polyline;
    private final String instruction;

    WalkStep(List<LatLonPoint> polyline, String instruction) {
        this.polyline = polyline;
        this.instruction = instruction;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    public String getInstruction() {
        return instruction;
    }
}
