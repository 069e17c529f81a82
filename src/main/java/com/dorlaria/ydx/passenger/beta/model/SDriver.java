package com.dorlaria.ydx.passenger.beta.model;

/**
 * 在线司机
 */
public class SDriver {
}
