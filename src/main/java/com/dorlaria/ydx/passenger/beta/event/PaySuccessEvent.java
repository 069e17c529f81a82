package com.dorlaria.ydx.passenger.beta.event;

/**
 * 类的功效: 支付成功事件EventBus类。
 */
public class PaySuccessEvent {
}
