/*
 * Records a chosen payment as two strings plus an optional Payment object; equality and hashing
 * look only at the two strings.
 */
package com.dorlaria.ydx.passenger.beta.model;

import java.io.Serializable;

public class SelectedPayment implements Serializable {
    /**
     * Both strings start from fixed literals, so the no-argument and Payment constructors leave
     * payment as "现金" and payStatus as "未收款".
     */
    private String payment = "现金";
    private String payStatus = "未收款";
    private boolean isPay;
    private Payment paymentBean;

    public SelectedPayment() {
    }

    public SelectedPayment(Payment payment) {
        this.paymentBean = payment;
    }

    public SelectedPayment(String payment, String payStatus
    ) {
        this.payment = payment;
        this.payStatus = payStatus;
        this.isPay = "未收款".equals(payStatus);
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
        this.isPay = "未收款".equals(payStatus);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SelectedPayment that = (SelectedPayment) o;
        if (!payment.equals(that.payment)) return false;
        return payStatus.equals(that.payStatus);
    }

    @Override
    public int hashCode() {
        // Combines the two hashes as 31 × payment.hashCode() + payStatus.hashCode(), the same
        // fields equals compares; both strings must be non-null.
        return 31 * payment.hashCode() + payStatus.hashCode();
    }

    public Payment getPaymentBean() {
        return paymentBean;
    }

    public void setPaymentBean(Payment paymentBean) {
        this.paymentBean = paymentBean;
    }
}
