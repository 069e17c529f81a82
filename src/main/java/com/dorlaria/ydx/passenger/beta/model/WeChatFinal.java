/*
 * Exposes one token string through a getter; nothing in this class ever assigns it.
 */
package com.dorlaria.ydx.passenger.beta.model;

/**
 * 微信登录/绑定返回的 token
 */
public class WeChatFinal {

    private String token;

    public String getToken() {
        return token;
    }
}
