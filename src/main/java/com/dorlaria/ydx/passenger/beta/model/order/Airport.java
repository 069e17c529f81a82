/*
 * Holds an order's airport details: the airport id and name, service time and type, flight number
 * and departure time, plus a separate type value. It implements Serializable, so a whole instance
 * with all its fields can be serialized.
 */
package com.dorlaria.ydx.passenger.beta.model.order;

import java.io.Serializable;

public class Airport implements Serializable{
    /**
     * Not assigned by the constructor, so it stays 0 until setType is called.
     */
    private int type;
    private int airportId;
    private String airportName;
    private int airportServiceTime;
    private int airportServiceType;
    private String flightNo;
    /**
     * Stored as a long; no unit or range is enforced by this class.
     */
    private long departTime;

    public long getDepartTime() {
        return departTime;
    }

    public void setDepartTime(long departTime) {
        this.departTime = departTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The only constructor takes every field except type, and there is no no-argument constructor,
     * so code that creates instances by calling one cannot build this class.
     */
    public Airport(int airportId, String airportName, int airportServiceTime, int airportServiceType, String flightNo, long departTime) {
        this.airportId = airportId;
        this.airportName = airportName;
        this.airportServiceTime = airportServiceTime;
        this.airportServiceType = airportServiceType;
        this.flightNo = flightNo;
        this.departTime = departTime;
    }

    public int getAirportId() {
        return airportId;
    }

    public void setAirportId(int airportId) {
        this.airportId = airportId;
    }

    public String getAirportName() {
        return airportName;
    }

    public void setAirportName(String airportName) {
        this.airportName = airportName;
    }

    public int getAirportServiceTime() {
        return airportServiceTime;
    }

    public void setAirportServiceTime(int airportServiceTime) {
        this.airportServiceTime = airportServiceTime;
    }

    public int getAirportServiceType() {
        return airportServiceType;
    }

    public void setAirportServiceType(int airportServiceType) {
        this.airportServiceType = airportServiceType;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }
}
