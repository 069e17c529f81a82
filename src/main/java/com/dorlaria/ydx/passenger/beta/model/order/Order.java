/*
 * Read-only, serializable order holding its timing, prices, the people involved, payment, receipt,
 * vehicle type, service place and an ordered list of journey legs. Every field has a getter and
 * none has a setter, so nothing in this class changes an Order once built.
 */
package com.dorlaria.ydx.passenger.beta.model.order;

import com.dorlaria.ydx.passenger.beta.model.Driver;
import com.dorlaria.ydx.passenger.beta.model.Payment;
import com.dorlaria.ydx.passenger.beta.model.UserImportantInfo;
import com.dorlaria.ydx.passenger.beta.model.VehicleType;

import java.io.Serializable;
import java.util.List;

/**
 * 订单（修改订单时使用）
 */
public class Order implements Serializable {

    private long departTime;
    private String description;
    /**
     * Both this id and the full Driver object below are kept; the class does not check that they
     * agree.
     */
    private int driverId;
    private int franchiseeId;
    /**
     * The three amounts are doubles, so sums and differences can carry binary rounding; round
     * before showing or comparing money.
     */
    private double extraCharge;
    private double orderPrice;
    private double realPrice;
    private Passenger passenger;
    private Payment payment;
    private UserImportantInfo userImportantInfo;
    private Receipt receipt;
    private VehicleType vehicleType;
    /**
     * Legs in list order; it is never defaulted to an empty list here, so it is null unless
     * assigned.
     */
    private List<Journey> journeyList;
    private Driver driver;
    private ServicePlace servicePlace;

    public long getDepartTime() {
        return departTime;
    }

    public String getDescription() {
        return description;
    }

    public int getDriverId() {
        return driverId;
    }

    public int getFranchiseeId() {
        return franchiseeId;
    }

    public double getExtraCharge() {
        return extraCharge;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public double getRealPrice() {
        return realPrice;
    }

    public Passenger getPassenger() {
        return passenger;
    }

    public Payment getPayment() {
        return payment;
    }

    public UserImportantInfo getUserImportantInfo() {
        return userImportantInfo;
    }

    public Receipt getReceipt() {
        return receipt;
    }

    public VehicleType getVehicleType() {
        return vehicleType;
    }

    public List<Journey> getJourneyList() {
        return journeyList;
    }

    public Driver getDriver() {
        return driver;
    }

    public ServicePlace getServicePlace() {
        return servicePlace;
    }
}
