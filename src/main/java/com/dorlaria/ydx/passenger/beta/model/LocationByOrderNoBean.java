/*
 * Keeps one sentence as raw text, and this class does no parsing.
 */
package com.dorlaria.ydx.passenger.beta.model;

/**
 * 订单行程中的一个轨迹点（GPRMC 语句）
 */
public class LocationByOrderNoBean {

    private String gprmc;

    public String getGprmc() {
        return gprmc;
    }
}
