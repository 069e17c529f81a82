/*
 * A service point reduced to id, short name and available value, without the coordinates that
 * ServicePoint carries.
 */
package com.dorlaria.ydx.passenger.beta.model;

/**
 * 服务点
 */
public class Service {

    private int id;
    private String shortName;
    private int available;

    public int getId() {
        return id;
    }

    public String getShortName() {
        return shortName;
    }

    public int getAvailable() {
        return available;
    }
}
