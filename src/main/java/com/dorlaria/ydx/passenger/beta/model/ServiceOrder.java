package com.dorlaria.ydx.passenger.beta.model;

/**
 * 服务点订单
 */
public class ServiceOrder {
}
