/*
 * Stomp message that a taxi reached its destination; same shape as DisArriveDestination, with only
 * an order number in data.
 */
package com.dorlaria.ydx.passenger.beta.stomp;

/**
 * 出租车到达目的地消息（stomp）
 */
public class TaxiDisArriveDestination {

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
