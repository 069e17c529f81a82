/*
 * Holds one city's six text fields, all set only in the constructor. Latitude and longitude stay
 * strings, and HotCity passes null for pinyin, lat and lon, so getLat and getLon can return null.
 */
package com.dorlaria.ydx.passenger.beta.view.citypicker.model;

/**
 * 城市：名称、省份、拼音、城市编码和中心点经纬度
 */
public class City {

    private String name;
    private String province;
    private String pinyin;
    private String code;
    private String lat;
    private String lon;

    public City(String name, String province, String pinyin, String code, String lat, String lon) {
        this.name = name;
        this.province = province;
        this.pinyin = pinyin;
        this.code = code;
        this.lat = lat;
        this.lon = lon;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }
}
