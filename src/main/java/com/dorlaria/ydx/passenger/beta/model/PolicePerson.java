/*
 * Name and phone number of one contact, read through getters only.
 */
package com.dorlaria.ydx.passenger.beta.model;

/**
 * 紧急联系人
 */
public class PolicePerson {

    private String name;
    private String cell;

    public String getName() {
        return name;
    }

    public String getCell() {
        return cell;
    }
}
