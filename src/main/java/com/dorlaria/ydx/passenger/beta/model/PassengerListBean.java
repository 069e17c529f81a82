/*
 * Stores one passenger entry: an int id, a cell string, a last name and five values typed as
 * Object. It is Serializable with no declared serialVersionUID, so the JVM derives one from the
 * class structure. Adding, removing or retyping fields therefore changes that id.
 */
package com.dorlaria.ydx.passenger.beta.model;

import java.io.Serializable;

public class PassengerListBean implements Serializable{

    private int id;
    private String cell;
    private String lastName;
    /**
     * These five fields accept any object. A caller must check the runtime type before casting,
     * since nothing here limits what is stored.
     */
    private Object ridingTimes;
    private Object rating;
    private Object firstName;
    private Object userId;
    private Object promotionCodeId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCell() {
        return cell;
    }

    public void setCell(String cell) {
        this.cell = cell;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public Object getRidingTimes() {
        return ridingTimes;
    }

    public void setRidingTimes(Object ridingTimes) {
        this.ridingTimes = ridingTimes;
    }

    public Object getRating() {
        return rating;
    }

    public void setRating(Object rating) {
        this.rating = rating;
    }

    public Object getFirstName() {
        return firstName;
    }

    public void setFirstName(Object firstName) {
        this.firstName = firstName;
    }

    public Object getUserId() {
        return userId;
    }

    public void setUserId(Object userId) {
        this.userId = userId;
    }

    public Object getPromotionCodeId() {
        return promotionCodeId;
    }

    public void setPromotionCodeId(Object promotionCodeId) {
        this.promotionCodeId = promotionCodeId;
    }
}
