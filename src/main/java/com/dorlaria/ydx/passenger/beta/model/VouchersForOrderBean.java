/*
 * Adds an int id and a checkout flag to the inherited voucher entry; checkout is false until
 * setCheckout changes it.
 */
package com.dorlaria.ydx.passenger.beta.model;

/**
 * 订单可用的优惠券，checkout 为本地的选中状态
 */
public class VouchersForOrderBean extends VouchersByStatus.DataListBean {

    private int id;
    private boolean checkout;

    public int getId() {
        return id;
    }

    public boolean isCheckout() {
        return checkout;
    }

    public void setCheckout(boolean checkout) {
        this.checkout = checkout;
    }
}
