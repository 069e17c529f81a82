/*
 * A City with only name, province and code set; the other three fields are null.
 */
package com.dorlaria.ydx.passenger.beta.view.citypicker.model;

/**
 * 热门城市。没有拼音和经纬度。
 */
public class HotCity extends City {

    public HotCity(String name, String province, String code) {
        super(name, province, null, code, null, null);
    }
}
