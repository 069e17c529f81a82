/*
 * A serializable vehicle type with an id, a name, a type number, an available value and an image
 * value.
 */
package com.dorlaria.ydx.passenger.beta.model;

import java.io.Serializable;

/**
 * 车型
 */
public class VehicleType implements Serializable {

    private int id;
    private String typeName;
    private int typeNo;
    private int available;
    /**
     * An int rather than an image address string, unlike the imageUrl fields elsewhere.
     */
    private int carTypeImg;

    public int getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getTypeNo() {
        return typeNo;
    }

    public int getAvailable() {
        return available;
    }

    public int getCarTypeImg() {
        return carTypeImg;
    }
}
