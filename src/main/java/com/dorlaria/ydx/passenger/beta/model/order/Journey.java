/*
 * Serializable leg of an order: a departure and a destination, each an address with a coordinate
 * pair, plus airport details, an order type number, a waiting time, a distance and a price. The
 * outer fields can be changed through setters, while the two nested point beans are fixed once
 * built because they have only getters.
 */
package com.dorlaria.ydx.passenger.beta.model.order;

import com.dorlaria.ydx.passenger.beta.model.Price;

import java.io.Serializable;

/**
 * 下单时提交的一段行程。坐标为乘以 1000000 后的值。
 */
public class Journey implements Serializable {

    private DepartureBean departure;
    private DestinationBean destination;
    /**
     * Written only through setAirport; this class has no getter for it.
     */
    private Airport airport;
    private int orderTypeNo;
    private int waitingTime;
    /**
     * Stored as a float, so large distances keep about seven significant digits.
     */
    private float distance;
    private Price orderPrice;

    public DepartureBean getDeparture() {
        return departure;
    }

    public void setDeparture(DepartureBean departure) {
        this.departure = departure;
    }

    public DestinationBean getDestination() {
        return destination;
    }

    public void setDestination(DestinationBean destination) {
        this.destination = destination;
    }

    public void setAirport(Airport airport) {
        this.airport = airport;
    }

    public void setOrderTypeNo(int orderTypeNo) {
        this.orderTypeNo = orderTypeNo;
    }

    public int getWaitingTime() {
        return waitingTime;
    }

    public void setWaitingTime(int waitingTime) {
        this.waitingTime = waitingTime;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setOrderPrice(Price orderPrice) {
        this.orderPrice = orderPrice;
    }

    /**
     * 出发地
     */
    public static class DepartureBean implements Serializable {

        /**
         * Fixed at construction; there are no setters, so a changed departure means a new
         * DepartureBean passed to setDeparture.
         */
        private String address;
        private double lat;
        private double lng;

        /**
         * address may be null; nothing here checks it.
         */
        public DepartureBean(String address, double lat, double lng) {
            this.address = address;
            this.lat = lat;
            this.lng = lng;
        }

        public String getAddress() {
            return address;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }

    /**
     * 目的地
     */
    public static class DestinationBean implements Serializable {

        /**
         * Same shape as DepartureBean but a separate type, so a destination cannot be passed to
         * setDeparture by mistake.
         */
        private String address;
        private double lat;
        private double lng;

        /**
         * Fixed at construction; a changed destination means a new DestinationBean passed to
         * setDestination.
         */
        public DestinationBean(String address, double lat, double lng) {
            this.address = address;
            this.lat = lat;
            this.lng = lng;
        }

        public String getAddress() {
            return address;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
