/*
 * Stomp driver-position message: data holds the order number, the gprmc string and two scaled
 * coordinates, all read through getters.
 */
package com.dorlaria.ydx.passenger.beta.stomp;

/**
 * 司机位置消息（stomp）
 */
public class DriverPositionBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * 坐标为乘以 1000000 后的值
     */
    public static class DataBean {

        private String orderNo;
        private String gprmc;
        /**
         * Divide by 1000000 for degrees, e.g. 121500000.0 gives 121.5.
         */
        private double latitude;
        private double longitude;

        public String getOrderNo() {
            return orderNo;
        }

        public String getGprmc() {
            return gprmc;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
