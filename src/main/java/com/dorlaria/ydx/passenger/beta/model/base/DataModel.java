/*
 * Exposes one token string through a getter; nothing in this class ever assigns it.
 */
package com.dorlaria.ydx.passenger.beta.model.base;

/**
 * 登录接口返回的数据，token 用于之后的接口请求。
 */
public class DataModel {

    private String token;

    public String getToken() {
        return token;
    }
}
