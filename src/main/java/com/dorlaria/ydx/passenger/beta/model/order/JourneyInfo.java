/*
 * Serializable point of a trip whose coordinates and display name are fixed at construction, while
 * city and waiting time can be changed later through setters.
 */
package com.dorlaria.ydx.passenger.beta.model.order;

import com.dorlaria.ydx.passenger.beta.model.Price;

import java.io.Serializable;

/**
 * 行程中的一个地点：经纬度、地址名称，机场接送时带航班/机场信息
 */
public class JourneyInfo implements Serializable {

    private double lat;
    private double lng;
    private String name;
    private String city;
    private int waitingTime;
    private Airport airport;
    private Price price;

    /**
     * Plain point: waitingTime stays 0 and airport stays null, and city is null until setCity is
     * called.
     */
    public JourneyInfo(double lat, double lng, String name) {
        this.lat = lat;
        this.lng = lng;
        this.name = name;
    }

    /**
     * Airport variant; it still leaves city null, so setCity has to be called separately when a
     * city is needed.
     */
    public JourneyInfo(double lat, double lng, String name, int waitingTime, Airport airport) {
        this.lat = lat;
        this.lng = lng;
        this.name = name;
        this.waitingTime = waitingTime;
        this.airport = airport;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getName() {
        return name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getWaitingTime() {
        return waitingTime;
    }

    public void setWaitingTime(int waitingTime) {
        this.waitingTime = waitingTime;
    }

    public Airport getAirport() {
        return airport;
    }

    public Price getPrice() {
        return price;
    }
}
