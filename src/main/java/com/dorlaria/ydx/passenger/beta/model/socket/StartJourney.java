/*
 * Socket message whose data object carries only an order number; getData returns null when no data
 * was set.
 */
package com.dorlaria.ydx.passenger.beta.model.socket;

/**
 * 司机确认开始行程消息
 */
public class StartJourney {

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
