package com.dorlaria.ydx.passenger.beta.model;

/**
 * 服务点订单数
 */
public class ServiceCountByOrder {
}
