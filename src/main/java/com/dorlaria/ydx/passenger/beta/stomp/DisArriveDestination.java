/*
 * Stomp message that a destination was reached, carrying only an order number in data, which is
 * null until set.
 */
package com.dorlaria.ydx.passenger.beta.stomp;

/**
 * 到达目的地消息（stomp）
 */
public class DisArriveDestination {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String orderNo;

        public String getOrderNo() {
            return orderNo;
        }
    }
}
