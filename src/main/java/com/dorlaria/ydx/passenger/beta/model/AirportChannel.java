/*
 * Describes one airport terminal with id, name, address, number, scaled coordinates and an
 * available value. The one constructor sets only id, name and the two coordinates.
 */
package com.dorlaria.ydx.passenger.beta.model;

/**
 * 机场航站楼（通道）。经纬度为乘以 1000000 后的整数。
 */
public class AirportChannel {

    private int id;
    private String airportName;
    private String address;
    private String airportNo;
    /**
     * Scaled integer: 31.234567 degrees is held as 31234567, so divide by 1000000.0 to get degrees
     * back.
     */
    private int latitude;
    private int longitude;
    /**
     * Not set by the constructor, so it stays 0 for instances built with it, as address and
     * airportNo stay null.
     */
    private int available;

    /**
     * Longitude comes before latitude here, the reverse of the field order, so swapping the
     * arguments moves the point.
     */
    public AirportChannel(int id, String airportName, int longitude, int latitude) {
        this.id = id;
        this.airportName = airportName;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public int getId() {
        return id;
    }

    public String getAirportName() {
        return airportName;
    }

    public String getAddress() {
        return address;
    }

    public String getAirportNo() {
        return airportNo;
    }

    public int getLatitude() {
        return latitude;
    }

    public int getLongitude() {
        return longitude;
    }

    public int getAvailable() {
        return available;
    }
}
