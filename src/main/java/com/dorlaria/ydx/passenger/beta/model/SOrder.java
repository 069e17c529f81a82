/*
 * Holds one order request as a serializable value: the constructor fixes the total price, a start
 * coordinate pair, the journey list and a SorderParams block, and the remaining fields are filled
 * afterwards through setters. Nothing here checks or links the values; findDriver, driverId and
 * franchiseeId keep their field defaults unless a setter runs.
 */
package com.dorlaria.ydx.passenger.beta.model;

import com.dorlaria.ydx.passenger.beta.model.order.Passenger;

import java.io.Serializable;
import java.util.List;

public class SOrder implements Serializable {
    /**
     * Starts at 2 for every instance, since the constructor does not touch it; getFindDriver
     * returns 2 until setFindDriver is called.
     */
    private int findDriver = 2;
    /**
     * driverId and franchiseeId begin at -1 rather than Java's default 0, so an order never given
     * a driver or franchisee reports -1; SorderParams.driverId, by contrast, starts at 0.
     */
    private int driverId = -1;
    private int franchiseeId = -1;
    private double orderTotalPrice;
    private double sLatitude;
    private double sLongitude;
    private List<SJourneyListItem> journeylist;
    private SorderParams orderParams;
    private String vehicleName;
    private Passenger passenger;

    public SOrder(double orderTotalPrice, double sLatitude, double sLongitude, List<SJourneyListItem> journeylist, SorderParams orderParams) {
        this.orderTotalPrice = orderTotalPrice;
        this.sLatitude = sLatitude;
        this.sLongitude = sLongitude;
        // The list and the params object are stored by reference, not copied, so changes the
        // caller later makes to them show through this order.
        this.journeylist = journeylist;
        this.orderParams = orderParams;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public Passenger getPassenger() {
        return passenger;
    }

    public void setPassenger(Passenger passenger) {
        this.passenger = passenger;
    }

    public int getFindDriver() {
        return findDriver;
    }

    public void setFindDriver(int findDriver) {
        this.findDriver = findDriver;
    }

    public double getOrderTotalPrice() {
        return orderTotalPrice;
    }

    public void setOrderTotalPrice(double orderTotalPrice) {
        this.orderTotalPrice = orderTotalPrice;
    }

    public double getsLatitude() {
        return sLatitude;
    }

    public void setsLatitude(double sLatitude) {
        this.sLatitude = sLatitude;
    }

    public double getsLongitude() {
        return sLongitude;
    }

    public void setsLongitude(double sLongitude) {
        this.sLongitude = sLongitude;
    }

    public List<SJourneyListItem> getJourneylist() {
        return journeylist;
    }

    public void setJourneylist(List<SJourneyListItem> journeylist) {
        this.journeylist = journeylist;
    }

    public SorderParams getOrderParams() {
        return orderParams;
    }

    public void setOrderParams(SorderParams orderParams) {
        this.orderParams = orderParams;
    }

    public int getDriverId() {
        return driverId;
    }

    public void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    public int getFranchiseeId() {
        return franchiseeId;
    }

    public void setFranchiseeId(int franchiseeId) {
        this.franchiseeId = franchiseeId;
    }
}
