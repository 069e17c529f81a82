/*
 * Read-only, serializable service place; to turn latitude or longitude into degrees divide by
 * 1000000.0, so 31230416 becomes 31.230416.
 */
package com.dorlaria.ydx.passenger.beta.model.order;

import java.io.Serializable;

/**
 * 服务点。经纬度为乘以 1000000 后的整数。
 */
public class ServicePlace implements Serializable {

    private int id;
    private String fullName;
    private int latitude;
    private int longitude;

    public int getId() {
        return id;
    }

    public String getFullName() {
        return fullName;
    }

    public int getLatitude() {
        return latitude;
    }

    public int getLongitude() {
        return longitude;
    }
}
