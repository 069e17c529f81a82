/*
 * Models one scheduled order as an OrderEntityBean with the order's ids, times and prices, display
 * names for its status and vehicle type, and a list of JourneyEntityListBean legs. All three
 * classes are Serializable plain beans whose setters store values unchanged, so the whole object
 * graph can be serialized provided the journey list implementation is serializable. Nothing
 * cross-checks the parts; for instance a leg's orderId is never compared with the entity's id.
 */
package com.dorlaria.ydx.passenger.beta.model;

import java.io.Serializable;
import java.util.List;

public class UnStartScheduledOrder implements Serializable {


    /**
     * Null until setOrderEntity runs; readers should check before dereferencing.
     */
    private OrderEntityBean orderEntity;
    /**
     * orderStatusName and vehicleTypeName are plain text; no code here ties them to the entity's
     * orderStatusId or vehicleTypeId.
     */
    private String orderStatusName;
    private String vehicleTypeName;
    /**
     * Legs are kept in the list's own order; the getter hands back the same list, so edits to it
     * change this object.
     */
    private List<JourneyEntityListBean> journeyEntityList;

    public OrderEntityBean getOrderEntity() {
        return orderEntity;
    }

    public void setOrderEntity(OrderEntityBean orderEntity) {
        this.orderEntity = orderEntity;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    public String getVehicleTypeName() {
        return vehicleTypeName;
    }

    public void setVehicleTypeName(String vehicleTypeName) {
        this.vehicleTypeName = vehicleTypeName;
    }

    public List<JourneyEntityListBean> getJourneyEntityList() {
        return journeyEntityList;
    }

    /**
     * Replaces the whole list reference; a null argument leaves getJourneyEntityList returning
     * null.
     */
    public void setJourneyEntityList(List<JourneyEntityListBean> journeyEntityList) {
        this.journeyEntityList = journeyEntityList;
    }

    /**
     * Static nested so it can be created and deserialized without an enclosing
     * UnStartScheduledOrder; it implements Serializable itself, which the outer class needs for
     * its orderEntity field to serialize.
     */
    public static class OrderEntityBean implements Serializable {

        /**
         * Its fields mirror SchecdulBean except that paymentMethodId and passengerId are int here
         * and there is no priceType or vehicleId.
         */
        private int id;
        private String orderNo;
        /**
         * The times are raw long values with no unit fixed here; SorderParams fills its matching
         * createTime and departTime from the clock in milliseconds.
         */
        private long createTime;
        private long scheduledTime;
        private long departTime;
        /**
         * orderPrice, realPrice and extraCharge are separate doubles; no method here adds
         * extraCharge to orderPrice or derives realPrice.
         */
        private double orderPrice;
        private double realPrice;
        private double extraCharge;
        /**
         * Object-typed fields accept any value and return it untyped, so a caller must check for
         * null and cast.
         */
        private Object driverRating;
        private Object passengerRating;
        private int orderStatusId;
        private int servicePlaceId;
        private Object receiptId;
        /**
         * paymentMethodId is an int that reads 0 when never set, whereas SchecdulBean keeps the
         * same field as Object and so can be null.
         */
        private int paymentMethodId;
        private int priceCodeId;
        private int promotionCodeId;
        private Object franchiseeId;
        private int driverId;
        private int orderCreatorId;
        private int passengerId;
        private int vehicleTypeId;
        private Object description;
        /**
         * paymentStatus is an int here but a String in SorderParams, so moving it between the two
         * needs an explicit conversion.
         */
        private int paymentStatus;
        /**
         * findDriver is Object, while SOrder stores an int that starts at 2.
         */
        private Object findDriver;
        private Object b2bUserId;
        private Object b2bOrderId;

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
         * Returns whatever object was set, or null if none; no type is promised.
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

        public int getPaymentMethodId() {
            return paymentMethodId;
        }

        public void setPaymentMethodId(int paymentMethodId) {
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

        public int getPassengerId() {
            return passengerId;
        }

        public void setPassengerId(int passengerId) {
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
    }

    /**
     * Describes one leg of the order; instances are independent and carry their own orderId rather
     * than a reference to OrderEntityBean.
     */
    public static class JourneyEntityListBean implements Serializable {

        private int id;
        /**
         * orderId is a plain int; nothing ties it to OrderEntityBean.id, so matching legs to their
         * order is up to the code that fills them.
         */
        private int orderId;
        /**
         * orderTypeId is per leg, while SorderParams holds one orderTypeId for the whole request
         * with default 1.
         */
        private int orderTypeId;
        /**
         * The airport and flight fields are Object and airportServiceTime is a long that reads 0
         * when unset, so a leg without those details shows null and 0.
         */
        private Object airportId;
        private Object airportServiceType;
        private long airportServiceTime;
        private Object flightNo;
        /**
         * Place names are text kept next to numeric start and end coordinates; nothing here checks
         * that the names and coordinates agree.
         */
        private String startPlace;
        private int startLongitude;
        private int startLatitude;
        private String endPlace;
        private int endLongitude;
        private int endLatitude;
        /**
         * waitingTime is an int with no unit fixed here; it reads 0 when unset.
         */
        private int waitingTime;
        /**
         * distance and orderPrice are per-leg doubles; nothing here sums them across legs or
         * compares the total with the entity's orderPrice.
         */
        private double distance;
        private double orderPrice;
        private Object description;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public int getOrderTypeId() {
            return orderTypeId;
        }

        public void setOrderTypeId(int orderTypeId) {
            this.orderTypeId = orderTypeId;
        }

        public Object getAirportId() {
            return airportId;
        }

        public void setAirportId(Object airportId) {
            this.airportId = airportId;
        }

        public Object getAirportServiceType() {
            return airportServiceType;
        }

        public void setAirportServiceType(Object airportServiceType) {
            this.airportServiceType = airportServiceType;
        }

        public long getAirportServiceTime() {
            return airportServiceTime;
        }

        public void setAirportServiceTime(long airportServiceTime) {
            this.airportServiceTime = airportServiceTime;
        }

        public Object getFlightNo() {
            return flightNo;
        }

        public void setFlightNo(Object flightNo) {
            this.flightNo = flightNo;
        }

        public String getStartPlace() {
            return startPlace;
        }

        public void setStartPlace(String startPlace) {
            this.startPlace = startPlace;
        }

        /**
         * Start and end coordinates have separate int getters; a leg built without them reads 0
         * for each.
         */
        public int getStartLongitude() {
            return startLongitude;
        }

        public void setStartLongitude(int startLongitude) {
            this.startLongitude = startLongitude;
        }

        public int getStartLatitude() {
            return startLatitude;
        }

        public void setStartLatitude(int startLatitude) {
            this.startLatitude = startLatitude;
        }

        public String getEndPlace() {
            return endPlace;
        }

        public void setEndPlace(String endPlace) {
            this.endPlace = endPlace;
        }

        public int getEndLongitude() {
            return endLongitude;
        }

        public void setEndLongitude(int endLongitude) {
            this.endLongitude = endLongitude;
        }

        public int getEndLatitude() {
            return endLatitude;
        }

        public void setEndLatitude(int endLatitude) {
            this.endLatitude = endLatitude;
        }

        public int getWaitingTime() {
            return waitingTime;
        }

        public void setWaitingTime(int waitingTime) {
            this.waitingTime = waitingTime;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public double getOrderPrice() {
            return orderPrice;
        }

        public void setOrderPrice(double orderPrice) {
            this.orderPrice = orderPrice;
        }

        /**
         * Returns the leg's description untyped, or null when none was set.
         */
        public Object getDescription() {
            return description;
        }

        public void setDescription(Object description) {
            this.description = description;
        }
    }
}
