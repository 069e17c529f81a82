/*
 * Serializable, mutable passenger record: most fields have both a getter and a setter, so callers
 * edit it in place, while id can only be written and name can only be read.
 */
package com.dorlaria.ydx.passenger.beta.model.order;

import com.dorlaria.ydx.passenger.beta.model.SelectedPayment;

import java.io.Serializable;

/**
 * 乘车人
 */
public class Passenger implements Serializable {

    private String id;
    /**
     * Read-only and not derived from firstName and lastName here; changing those through their
     * setters leaves name as it was.
     */
    private String name;
    private String firstName;
    private String lastName;
    private String cell;
    private String description;
    private String roomNo;
    /**
     * A free String with no check against any fixed set of values.
     */
    private String paymentStatus;
    /**
     * Uses the SelectedPayment type, a different type from the Payment that Order holds.
     */
    private SelectedPayment payment;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public SelectedPayment getPayment() {
        return payment;
    }

    public void setPayment(SelectedPayment payment) {
        this.payment = payment;
    }
}
