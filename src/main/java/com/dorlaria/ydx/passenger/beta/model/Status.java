/*
 * Holds a set of status flags plus a numeric statusValue as a serializable bean, each with a plain
 * getter and setter.
 */
package com.dorlaria.ydx.passenger.beta.model;

import java.io.Serializable;

public class Status implements Serializable {
    private boolean active;
    private boolean listen;
    private boolean onduty;
    private boolean online;
    private boolean service;
    /**
     * statusValue is stored independently of the five booleans; nothing here derives it from them
     * or keeps the two in step, and all start at false or 0.
     */
    private int statusValue;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isListen() {
        return listen;
    }

    public void setListen(boolean listen) {
        this.listen = listen;
    }

    public boolean isOnduty() {
        return onduty;
    }

    public void setOnduty(boolean onduty) {
        this.onduty = onduty;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isService() {
        return service;
    }

    public void setService(boolean service) {
        this.service = service;
    }

    public int getStatusValue() {
        return statusValue;
    }

    public void setStatusValue(int statusValue) {
        this.statusValue = statusValue;
    }
}
