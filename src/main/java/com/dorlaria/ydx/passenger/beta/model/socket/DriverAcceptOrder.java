/*
 * Socket message announcing the driver who took an order: a wrapper whose data field holds driver,
 * vehicle and departure details, the service place coordinates and the walk flag. Every field of
 * Data has both a getter and a setter, so a Data can be built in code as well as parsed, while the
 * wrapper has only a getter.
 */
package com.dorlaria.ydx.passenger.beta.model.socket;

import java.io.Serializable;

/**
 * 司机接单消息
 */
public class DriverAcceptOrder {

    /**
     * The wrapper is not Serializable; only the inner Data can go through Java serialization, so
     * pass data rather than the whole message across such a boundary.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * 接单司机和车辆信息，以及乘客的出发地和是否步行到服务点
     */
    public static class Data implements Serializable {

        private String id;
        private String orderNo;
        private String firstName;
        private String lastName;
        /**
         * cell, photoPath and the vehicle fields are plain Strings with no format checks and may
         * be null.
         */
        private String cell;
        private String photoPath;
        private String plateNo;
        private String brand;
        private String model;
        private String color;
        /**
         * Departure coordinates are doubles, a different type from the int service place
         * coordinates below, so the two cannot be compared without converting.
         */
        private double departLat;
        private double departLng;
        private String departAddress;
        /**
         * Int coordinates, the type ServicePlace also uses; an unset value reads as 0 and cannot
         * be told apart from a real 0.
         */
        private int servicePlaceLatitude;
        private int servicePlaceLongitude;
        /**
         * A primitive, so it is false whenever unset, with no way to tell an absent value from
         * false.
         */
        private boolean walkToService;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public String getCell() {
            return cell;
        }

        public void setCell(String cell) {
            this.cell = cell;
        }

        public String getPhotoPath() {
            return photoPath;
        }

        public void setPhotoPath(String photoPath) {
            this.photoPath = photoPath;
        }

        public String getPlateNo() {
            return plateNo;
        }

        public void setPlateNo(String plateNo) {
            this.plateNo = plateNo;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public double getDepartLat() {
            return departLat;
        }

        public void setDepartLat(double departLat) {
            this.departLat = departLat;
        }

        public double getDepartLng() {
            return departLng;
        }

        public void setDepartLng(double departLng) {
            this.departLng = departLng;
        }

        public String getDepartAddress() {
            return departAddress;
        }

        public void setDepartAddress(String departAddress) {
            this.departAddress = departAddress;
        }

        public int getServicePlaceLatitude() {
            return servicePlaceLatitude;
        }

        public void setServicePlaceLatitude(int servicePlaceLatitude) {
            this.servicePlaceLatitude = servicePlaceLatitude;
        }

        public int getServicePlaceLongitude() {
            return servicePlaceLongitude;
        }

        public void setServicePlaceLongitude(int servicePlaceLongitude) {
            this.servicePlaceLongitude = servicePlaceLongitude;
        }

        public boolean isWalkToService() {
            return walkToService;
        }

        public void setWalkToService(boolean walkToService) {
            this.walkToService = walkToService;
        }
    }
}
