/*
 * Start and end points of one route segment in plain degrees. They are set only through the
 * constructor, and no setters follow.
 */
package com.dorlaria.ydx.passenger.beta.model;

/**
 * 首页装饰小车的一段行驶路线
 */
public class CarRoute {

    private double startLat;
    private double startLng;
    private double endLat;
    private double endLng;

    /**
     * Each point takes latitude before longitude: start lat, start lng, end lat, end lng.
     */
    public CarRoute(double startLat, double startLng, double endLat, double endLng) {
        this.startLat = startLat;
        this.startLng = startLng;
        this.endLat = endLat;
        this.endLng = endLng;
    }

    public double getStartLat() {
        return startLat;
    }

    public double getStartLng() {
        return startLng;
    }

    public double getEndLat() {
        return endLat;
    }

    public double getEndLng() {
        return endLng;
    }
}
