/*
 * Holds a single setting value as a string, and no key is stored with it.
 */
package com.dorlaria.ydx.passenger.beta.model;

/**
 * 乘客的个人设置项
 */
public class UserSetParamter {

    private String value;

    public String getValue() {
        return value;
    }
}
