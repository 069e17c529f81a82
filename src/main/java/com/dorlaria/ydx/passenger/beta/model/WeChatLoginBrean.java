package com.dorlaria.ydx.passenger.beta.model;

/**
 * 微信登录成功的 EventBus 事件，msg 为 token
 */
public class WeChatLoginBrean {

    private String msg;

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
