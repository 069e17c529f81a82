/*
 * A single string field, and no other custom keys are read into this class.
 */
package com.dorlaria.ydx.passenger.beta.model;

/**
 * 推送消息附带的自定义内容，order 为订单号
 */
public class JPushCostum {

    private String order;

    public String getOrder() {
        return order;
    }
}
