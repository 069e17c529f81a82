package com.dorlaria.ydx.passenger.beta.model.socket;

/**
 * 无司机接单消息
 */
public class NoDriver {
}
