/*
 * A code and message pair whose public fields are read and written directly, without accessors.
 */
package com.dorlaria.ydx.passenger.beta.model;

public class WebviewModel {
    public int code;
    public String msg;
}
