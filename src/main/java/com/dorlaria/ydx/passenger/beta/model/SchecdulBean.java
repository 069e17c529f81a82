/*
 * Carries one scheduled order as a plain mutable bean: each private field has a getter and setter
 * that store and return it unchanged, with no validation and no link between fields. Its fields
 * nearly match UnStartScheduledOrder.OrderEntityBean, but here paymentMethodId and passengerId are
 * Object and it adds priceType and vehicleId. Unlike the other model classes in this package it
 * does not implement Serializable, so Java serialization of it fails with
 * NotSerializableException.
 */
package com.dorlaria.ydx.passenger.beta.model;

public class SchecdulBean {


    /**
     * Primitive fields such as id, orderStatusId and driverId read 0 until set, which looks the
     * same as an explicit 0.
     */
    private int id;
    private String orderNo;
    /**
     * The three times are plain long values; nothing here fixes their unit or checks that
     * createTime, scheduledTime and departTime come in any order.
     */
    private long createTime;
    private long scheduledTime;
    private long departTime;
    /**
     * orderPrice, realPrice and extraCharge are independent doubles; nothing computes realPrice
     * from the other two, so each must be set on its own.
     */
    private double orderPrice;
    private double realPrice;
    private double extraCharge;
    /**
     * Fields typed Object take any value, including null, and hand it back as Object, so callers
     * must test and cast it before use.
     */
    private Object driverRating;
    private Object passengerRating;
    private int orderStatusId;
    private int servicePlaceId;
    private Object receiptId;
    private Object paymentMethodId;
    private int priceCodeId;
    private int promotionCodeId;
    /**
     * franchiseeId is Object here but int in SOrder, so values moving between the two need
     * conversion by the caller.
     */
    private Object franchiseeId;
    private int driverId;
    private int orderCreatorId;
    /**
     * passengerId is Object, while SorderParams and OrderEntityBean hold it as int.
     */
    private Object passengerId;
    private int vehicleTypeId;
    private Object description;
    private int paymentStatus;
    /**
     * findDriver is Object here while SOrder keeps it as an int defaulting to 2.
     */
    private Object findDriver;
    private Object b2bUserId;
    private Object b2bOrderId;
    /**
     * priceType and vehicleId exist only on this bean, not on OrderEntityBean.
     */
    private int priceType;
    private int vehicleId;

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getScheduledTime() {
        return scheduledTime;
    }

    public void setScheduledTime(long scheduledTime) {
        this.scheduledTime = scheduledTime;
    }

    public long getDepartTime() {
        return departTime;
    }

    public void setDepartTime(long departTime) {
        this.departTime = departTime;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public double getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(double realPrice) {
        this.realPrice = realPrice;
    }

    public double getExtraCharge() {
        return extraCharge;
    }

    public void setExtraCharge(double extraCharge) {
        this.extraCharge = extraCharge;
    }

    /**
     * Returns the stored reference as-is; with no setter call it is null.
     */
    public Object getDriverRating() {
        return driverRating;
    }

    public void setDriverRating(Object driverRating) {
        this.driverRating = driverRating;
    }

    public Object getPassengerRating() {
        return passengerRating;
    }

    public void setPassengerRating(Object passengerRating) {
        this.passengerRating = passengerRating;
    }

    public int getOrderStatusId() {
        return orderStatusId;
    }

    public void setOrderStatusId(int orderStatusId) {
        this.orderStatusId = orderStatusId;
    }

    public int getServicePlaceId() {
        return servicePlaceId;
    }

    public void setServicePlaceId(int servicePlaceId) {
        this.servicePlaceId = servicePlaceId;
    }

    public Object getReceiptId() {
        return receiptId;
    }

    public void setReceiptId(Object receiptId) {
        this.receiptId = receiptId;
    }

    public Object getPaymentMethodId() {
        return paymentMethodId;
    }

    public void setPaymentMethodId(Object paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    public int getPriceCodeId() {
        return priceCodeId;
    }

    public void setPriceCodeId(int priceCodeId) {
        this.priceCodeId = priceCodeId;
    }

    public int getPromotionCodeId() {
        return promotionCodeId;
    }

    public void setPromotionCodeId(int promotionCodeId) {
        this.promotionCodeId = promotionCodeId;
    }

    public Object getFranchiseeId() {
        return franchiseeId;
    }

    public void setFranchiseeId(Object franchiseeId) {
        this.franchiseeId = franchiseeId;
    }

    public int getDriverId() {
        return driverId;
    }

    public void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    public int getOrderCreatorId() {
        return orderCreatorId;
    }

    public void setOrderCreatorId(int orderCreatorId) {
        this.orderCreatorId = orderCreatorId;
    }

    public Object getPassengerId() {
        return passengerId;
    }

    public void setPassengerId(Object passengerId) {
        this.passengerId = passengerId;
    }

    public int getVehicleTypeId() {
        return vehicleTypeId;
    }

    public void setVehicleTypeId(int vehicleTypeId) {
        this.vehicleTypeId = vehicleTypeId;
    }

    public Object getDescription() {
        return description;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    /**
     * Returns null until setFindDriver runs, unlike SOrder.getFindDriver, which starts at 2.
     */
    public Object getFindDriver() {
        return findDriver;
    }

    public void setFindDriver(Object findDriver) {
        this.findDriver = findDriver;
    }

    public Object getB2bUserId() {
        return b2bUserId;
    }

    public void setB2bUserId(Object b2bUserId) {
        this.b2bUserId = b2bUserId;
    }

    public Object getB2bOrderId() {
        return b2bOrderId;
    }

    public void setB2bOrderId(Object b2bOrderId) {
        this.b2bOrderId = b2bOrderId;
    }

    public int getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }
}
