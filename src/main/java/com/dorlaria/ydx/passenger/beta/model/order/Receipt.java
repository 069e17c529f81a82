/*
 * Serializable receipt details: six strings set together by the full constructor, plus a
 * receiptType number that only its setter writes.
 */
package com.dorlaria.ydx.passenger.beta.model.order;

import java.io.Serializable;

/**
 * 发票信息
 */
public class Receipt implements Serializable {

    private String type;
    private String title;
    private String name;
    private String identityNo;
    private String cell;
    private String email;
    /**
     * Written only through setReceiptType; this class has no getter for it.
     */
    private int receiptType;

    /**
     * Leaves every string null and receiptType 0.
     */
    public Receipt() {
    }

    /**
     * Sets every field except receiptType, which stays 0 until setReceiptType is called.
     */
    public Receipt(String type, String title, String name, String identityNo, String cell, String email) {
        this.type = type;
        this.title = title;
        this.name = name;
        this.identityNo = identityNo;
        this.cell = cell;
        this.email = email;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public String getCell() {
        return cell;
    }

    public String getEmail() {
        return email;
    }

    public void setReceiptType(int receiptType) {
        this.receiptType = receiptType;
    }
}
