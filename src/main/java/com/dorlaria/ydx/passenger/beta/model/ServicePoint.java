/*
 * A service point with an id, a short name, an available value and scaled integer coordinates.
 */
package com.dorlaria.ydx.passenger.beta.model;

/**
 * 服务点。经纬度为乘以 1000000 后的整数。
 */
public class ServicePoint {

    private int id;
    private String shortName;
    private int available;
    /**
     * 118.123456 degrees is stored as 118123456. Divide by 1000000.0 rather than 1000000 so the
     * integer division keeps the fraction.
     */
    private int latitude;
    private int longitude;

    public int getId() {
        return id;
    }

    public String getShortName() {
        return shortName;
    }

    public int getAvailable() {
        return available;
    }

    public int getLatitude() {
        return latitude;
    }

    public int getLongitude() {
        return longitude;
    }
}
