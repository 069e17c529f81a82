/*
 * EventBus message pairing a driver id with that driver's new Status; both are fixed at
 * construction and only read afterwards.
 */
package com.dorlaria.ydx.passenger.beta.event;

import com.dorlaria.ydx.passenger.beta.model.Status;

/**
 * 类的功效: 司机状态变化事件EventBus类。
 */
public class DriverStatusChangeEvent {

    private int id;
    private Status driverStatus;

    public DriverStatusChangeEvent(int id, Status driverStatus) {
        this.id = id;
        this.driverStatus = driverStatus;
    }

    public int getId() {
        return id;
    }

    public Status getDriverStatus() {
        return driverStatus;
    }
}
