/*
 * Holds a payment outcome: a payment-method id, a status code and the real price as a double, each
 * stored and returned unchanged by plain accessors.
 */
package com.dorlaria.ydx.passenger.beta.model;

public class OrderPayResult {

	private int paymentMethodId;
	private int paymentStatus;
	private double realPrice;

	public int getPaymentMethodId() {
		return paymentMethodId;
	}

	public void setPaymentMethodId(int paymentMethodId) {
		this.paymentMethodId = paymentMethodId;
	}

	public int getPaymentStatus() {
		return paymentStatus;
	}

	public void setPaymentStatus(int paymentStatus) {
		this.paymentStatus = paymentStatus;
	}

	public double getRealPrice() {
		return realPrice;
	}

	public void setRealPrice(double realPrice) {
		this.realPrice = realPrice;
	}
}
