package com.dorlaria.ydx.passenger.beta.model;

/**
 * 账户余额
 */
public class AccountBalance {
}
