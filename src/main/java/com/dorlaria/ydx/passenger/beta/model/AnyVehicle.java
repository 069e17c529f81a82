/*
 * A nearby vehicle: the driver's user id, plate number, a status object and a GPS position in
 * plain degrees.
 */
package com.dorlaria.ydx.passenger.beta.model;

/**
 * 附近车辆
 */
public class AnyVehicle {

    private int userId;
    private String plateNo;
    private Status userStatusModel;
    /**
     * Null unless set, and getLocation returns it unchecked, so check it before reading
     * coordinates.
     */
    private LocationBean location;

    public int getUserId() {
        return userId;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public Status getUserStatusModel() {
        return userStatusModel;
    }

    public LocationBean getLocation() {
        return location;
    }

    /**
     * 车辆的 GPS 坐标
     */
    public static class LocationBean {

        /**
         * Plain degrees as double, unlike AirportChannel and ServicePoint, which keep scaled
         * integers.
         */
        private double latitude;
        private double longitude;

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
