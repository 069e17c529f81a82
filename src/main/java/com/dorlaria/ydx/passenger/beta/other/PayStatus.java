package com.dorlaria.ydx.passenger.beta.other;

/**
 * 支付方式 / 支付状态
 */
public enum PayStatus {
    WECHAT,     //微信支付
    ALIPAY,     //支付宝支付
    WALLET,     //钱包支付
    SUBMIT,     //其他支付方式，未收款
    VERIFY      //已收款
}
