/*
 * Mutable coordinate pair with public fields.
 */
package com.dorlaria.ydx.passenger.beta.stomp.ydx.support.service.libs.location.model;

import java.io.Serializable;

/**
 * 经纬度
 */
public class LatLong implements Serializable {

    public double longitude;
    public double latitude;

    /**
     * Longitude comes first, so LatLong(121.5, 31.2) sets longitude 121.5 and latitude 31.2.
     */
    public LatLong(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
