/*
 * A share option with a display name and an int icon value. Both have setters, so options can be
 * built in code.
 */
package com.dorlaria.ydx.passenger.beta.model;

/**
 * 分享方式：名称和图标资源
 */
public class ShareTypeBean {

    private String name;
    /**
     * An int value rather than text, despite its name.
     */
    private int address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAddress() {
        return address;
    }

    public void setAddress(int address) {
        this.address = address;
    }
}
