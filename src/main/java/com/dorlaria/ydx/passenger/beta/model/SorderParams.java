/*
 * Gathers the parameters of a new order as a serializable bean, with defaults taken at
 * construction: createTime, departTime and scheduledTime are read from the current clock, and
 * orderTypeId starts at 1. The seven-argument constructor overrides a subset of fields after those
 * initializers run; every other field, in both constructors, keeps its default until a setter
 * changes it.
 */
package com.dorlaria.ydx.passenger.beta.model;

import com.blankj.utilcode.util.TimeUtils;

import java.io.Serializable;

public class SorderParams implements Serializable {

    /**
     * Field initializers run on each construction, before any constructor body, so every new
     * instance stamps the current time in milliseconds since the epoch; createTime and departTime
     * call TimeUtils.getNowDate separately, so they may differ by a millisecond.
     */
    private long createTime = TimeUtils.getNowDate().getTime();
    private long departTime = TimeUtils.getNowDate().getTime();
    private String description;
    /**
     * extraCharge is an int here but a double in SchecdulBean and OrderEntityBean.
     */
    private int extraCharge;
    private int orderCreatorId;
    /**
     * Defaults to 1; only the seven-argument constructor or setOrderTypeId replaces it.
     */
    private int orderTypeId=1;
    private int pricingCodeId;
    private int promotionCodeId;
    private String receiptId;
    /**
     * Holds the same kind of clock reading as text, built by concatenating the long with an empty
     * string, so a reading of 123 would give "123"; unlike createTime and departTime it is a
     * String.
     */
    private String scheduledTime=TimeUtils.getNowDate().getTime()+"";
    private String servicePlaceId;
    private int vehicleTypeId;
    private int vehicleTypeNo;
    private int paymentMethodId;
    /**
     * driverId and passengerId start at 0 when the no-argument constructor is used, whereas SOrder
     * starts its driverId at -1.
     */
    private int driverId;

    private int passengerId;

    private String paymentStatus;

    /**
     * Sets driverId, orderCreatorId, orderTypeId, passengerId, pricingCodeId, promotionCodeId and
     * servicePlaceId; description, receiptId and paymentStatus stay null and the remaining ints
     * stay 0.
     */
    public SorderParams(int driverId, int orderCreatorId, int orderTypeId, int passengerId, int pricingCodeId, int promotionCodeId, String servicePlaceId) {
        this.driverId = driverId;
        this.orderCreatorId = orderCreatorId;
        this.orderTypeId = orderTypeId;
        this.passengerId = passengerId;
        this.pricingCodeId = pricingCodeId;
        this.promotionCodeId = promotionCodeId;
        this.servicePlaceId = servicePlaceId;
    }

    public SorderParams() {

    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public int getVehicleTypeNo() {
        return vehicleTypeNo;
    }

    public void setVehicleTypeNo(int vehicleTypeNo) {
        this.vehicleTypeNo = vehicleTypeNo;
    }

    public int getPaymentMethodId() {
        return paymentMethodId;
    }

    public void setPaymentMethodId(int paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getDepartTime() {
        return departTime;
    }

    public void setDepartTime(long departTime) {
        this.departTime = departTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getExtraCharge() {
        return extraCharge;
    }

    public void setExtraCharge(int extraCharge) {
        this.extraCharge = extraCharge;
    }

    public int getOrderCreatorId() {
        return orderCreatorId;
    }

    public void setOrderCreatorId(int orderCreatorId) {
        this.orderCreatorId = orderCreatorId;
    }

    public int getOrderTypeId() {
        return orderTypeId;
    }

    public void setOrderTypeId(int orderTypeId) {
        this.orderTypeId = orderTypeId;
    }

    public int getPricingCodeId() {
        return pricingCodeId;
    }

    public void setPricingCodeId(int pricingCodeId) {
        this.pricingCodeId = pricingCodeId;
    }

    public int getPromotionCodeId() {
        return promotionCodeId;
    }

    public void setPromotionCodeId(int promotionCodeId) {
        this.promotionCodeId = promotionCodeId;
    }

    public String getReceiptId() {
        return receiptId;
    }

    public void setReceiptId(String receiptId) {
        this.receiptId = receiptId;
    }

    public String getScheduledTime() {
        return scheduledTime;
    }

    public void setScheduledTime(String scheduledTime) {
        this.scheduledTime = scheduledTime;
    }

    public String getServicePlaceId() {
        return servicePlaceId;
    }

    public void setServicePlaceId(String servicePlaceId) {
        this.servicePlaceId = servicePlaceId;
    }

    public int getVehicleTypeId() {
        return vehicleTypeId;
    }

    public void setVehicleTypeId(int vehicleTypeId) {
        this.vehicleTypeId = vehicleTypeId;
    }

    public int getDriverId() {
        return driverId;
    }

    public void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    public int getPassengerId() {
        return passengerId;
    }

    public void setPassengerId(int passengerId) {
        this.passengerId = passengerId;
    }
}
