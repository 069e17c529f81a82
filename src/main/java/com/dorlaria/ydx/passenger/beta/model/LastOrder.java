/*
 * The most recent order: number, status, payment and price type, scheduled time, journey segments,
 * driver and passenger. It reuses OrderDetail's nested status and journey types, so changing those
 * classes changes this one too.
 */
package com.dorlaria.ydx.passenger.beta.model;

import com.dorlaria.ydx.passenger.beta.model.order.Passenger;

import java.util.List;

/**
 * 最后一笔订单。status、journeyList 的结构与订单详情相同。
 */
public class LastOrder {

    private String orderNo;
    private OrderDetail.StatusBean status;
    private int paymentStatus;
    private int priceType;
    /**
     * A long here, while OrderDetail keeps scheduledTime as a String, so moving a value between
     * them needs a conversion.
     */
    private long scheduledTime;
    private List<OrderDetail.JourneyListBean> journeyList;
    private Driver driver;
    private Passenger passenger;

    public String getOrderNo() {
        return orderNo;
    }

    public OrderDetail.StatusBean getStatus() {
        return status;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public int getPriceType() {
        return priceType;
    }

    public long getScheduledTime() {
        return scheduledTime;
    }

    public List<OrderDetail.JourneyListBean> getJourneyList() {
        return journeyList;
    }

    public Driver getDriver() {
        return driver;
    }

    public Passenger getPassenger() {
        return passenger;
    }
}
