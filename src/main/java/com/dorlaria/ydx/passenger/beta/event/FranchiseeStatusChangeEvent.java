/*
 * EventBus message offering a franchisee id and a numeric status value through read-only getters.
 */
package com.dorlaria.ydx.passenger.beta.event;

/**
 * 类的功效: 加盟商状态变化事件EventBus类。
 */
public class FranchiseeStatusChangeEvent {

    private int id;
    private int statusValue;

    public int getId() {
        return id;
    }

    public int getStatusValue() {
        return statusValue;
    }
}
