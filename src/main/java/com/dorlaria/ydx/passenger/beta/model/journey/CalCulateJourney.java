/*
 * Immutable record filled once by its constructor: a float distance, an int time and a start point
 * as double lat and lng, with getters for distance, lat and lng.
 */
package com.dorlaria.ydx.passenger.beta.model.journey;

/**
 * 一段行程的算路结果：从 (lat, lng) 出发的距离和耗时
 */
public class CalCulateJourney {

    private float distance;
    private int time;
    private double lat;
    private double lng;

    public CalCulateJourney(float distance, int time, double lat, double lng) {
        this.distance = distance;
        this.time = time;
        this.lat = lat;
        this.lng = lng;
    }

    public float getDistance() {
        return distance;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
