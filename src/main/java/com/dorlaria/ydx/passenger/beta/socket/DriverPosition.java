/*
 * Driver-position socket message: one Data object whose two coordinates are read through getters;
 * data is null until set.
 */
package com.dorlaria.ydx.passenger.beta.socket;

/**
 * 司机位置消息（socket）
 */
public class DriverPosition {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * 坐标为乘以 1000000 后的值
     */
    public static class Data {

        /**
         * Divide by 1000000 to get degrees, e.g. 31200000.0 gives 31.2.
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
