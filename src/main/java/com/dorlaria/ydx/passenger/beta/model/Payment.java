/*
 * A serializable payment method with an id, a method number, a name and an available value. Only
 * the method number can change after filling.
 */
package com.dorlaria.ydx.passenger.beta.model;

import java.io.Serializable;

/**
 * 支付方式
 */
public class Payment implements Serializable {

    private int id;
    private int methodNo;
    private String methodName;
    private int available;

    public int getId() {
        return id;
    }

    public int getMethodNo() {
        return methodNo;
    }

    /**
     * The only setter in the class. It changes the number while id and methodName stay as they
     * were.
     */
    public void setMethodNo(int methodNo) {
        this.methodNo = methodNo;
    }

    public String getMethodName() {
        return methodName;
    }

    public int getAvailable() {
        return available;
    }
}
