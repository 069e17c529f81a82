/*
 * Carries a wallet record: a balance, two status flags and the ids tying it to a user, through
 * plain getters and setters.
 */
package com.dorlaria.ydx.passenger.beta.model;

import java.io.Serializable;

public class WalletBean implements Serializable {
    /**
     * Kept as a double, so sums of balances are subject to binary floating-point rounding.
     */
    private double balance;
    /**
     * canTransfer and isFrozen are Strings rather than booleans, so callers test them by string
     * comparison and must handle null when unset.
     */
    private String canTransfer;
    private int id;
    private String isFrozen;
    private int userId;

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getCanTransfer() {
        return canTransfer;
    }

    public void setCanTransfer(String canTransfer) {
        this.canTransfer = canTransfer;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIsFrozen() {
        return isFrozen;
    }

    public void setIsFrozen(String isFrozen) {
        this.isFrozen = isFrozen;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
