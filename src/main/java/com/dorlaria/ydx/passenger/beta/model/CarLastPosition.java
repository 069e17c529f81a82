/*
 * Keeps one GPRMC sentence as raw text, and this class does no parsing.
 */
package com.dorlaria.ydx.passenger.beta.model;

/**
 * 车辆最后一次上报的位置（GPRMC 语句）
 */
public class CarLastPosition {

    private String gprmc;

    public String getGprmc() {
        return gprmc;
    }
}
