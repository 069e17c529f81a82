/*
 * Holds one airport stop of a trip as a plain serializable bean: the leg type, pricing region,
 * airport id and name, destination city and terminal, integer coordinates, arrival date and time,
 * departure and arrival time zones, and a city id. Each getter and setter stores or returns its
 * field unchanged. Nothing validates, parses or derives a field, so any format or range rule rests
 * with the code that fills the object.
 */
package com.dorlaria.ydx.passenger.beta.model;

import java.io.Serializable;

/**
 * 功能描述:  对接口返回数据进行封装，本Bean记录的是飞机的信息
 */

public class AirPlane implements Serializable {

    private int type;//航程类型
    /**
     * Together with type and airportId this matches the three fields of
     * EmiateItem.JourneyListBean.AirportBean, so the same values can be copied between the two
     * beans.
     */
    private int pricingRegion;
    private int airportId;
    private String airPortName;
    private String dstCity;
    private String dstAirportTerminal;//机场的航站楼
    /**
     * Coordinates are kept as int, not double, and the setters apply no range check, so an object
     * that was never filled reports 0.
     */
    private int longitude;
    private int latitude;
    /**
     * Arrival date and time are separate, unparsed strings; nothing here combines them or applies
     * arrTimeZone to them.
     */
    private String arrDate;
    private String arrTime;
    private long startTimeZone;//出发时区
    private long arrTimeZone;//到达时区

    private int cityId;//城市代号

    public String getArrDate() {
        return arrDate;
    }

    public void setArrDate(String arrDate) {
        this.arrDate = arrDate;
    }

    public String getArrTime() {
        return arrTime;
    }

    public void setArrTime(String arrTime) {
        this.arrTime = arrTime;
    }

    public String getDstCity() {
        return dstCity;
    }

    public void setDstCity(String dstCity) {
        this.dstCity = dstCity;
    }

    public String getAirPortName() {
        return airPortName;
    }

    public void setAirPortName(String airPortName) {
        this.airPortName = airPortName;
    }

    public String getDstAirportTerminal() {
        return dstAirportTerminal;
    }

    public void setDstAirportTerminal(String dstAirportTerminal) {
        this.dstAirportTerminal = dstAirportTerminal;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAirportId() {
        return airportId;
    }

    public void setAirportId(int airportId) {
        this.airportId = airportId;
    }

    public int getPricingRegion() {
        return pricingRegion;
    }

    public void setPricingRegion(int pricingRegion) {
        this.pricingRegion = pricingRegion;
    }

    public int getLongitude() {
        return longitude;
    }

    public void setLongitude(int longitude) {
        this.longitude = longitude;
    }

    public int getLatitude() {
        return latitude;
    }

    public void setLatitude(int latitude) {
        this.latitude = latitude;
    }

    public long getArrTimeZone() {
        return arrTimeZone;
    }

    public void setArrTimeZone(long arrTimeZone) {
        this.arrTimeZone = arrTimeZone;
    }

    public long getStartTimeZone() {
        return startTimeZone;
    }

    public void setStartTimeZone(long startTimeZone) {
        this.startTimeZone = startTimeZone;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }
}
