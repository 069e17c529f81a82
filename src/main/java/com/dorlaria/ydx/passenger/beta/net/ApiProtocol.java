/*
 * Lazily created singleton holding the token sent in each request's protocol part.
 * getApiProtocolInstance reloads the token through DesUtils on every call, and setToken changes it
 * only until the next call reloads it.
 */
package com.dorlaria.ydx.passenger.beta.net;

import com.dorlaria.ydx.passenger.beta.util.DesUtils;

/**
 * 请求协议部分，随每个请求体一起发送：{protocol: ApiProtocol, params}
 */
public class ApiProtocol {

    private static ApiProtocol apiProtocol;

    private String token;

    private ApiProtocol() {

    }

    /**
     * 每次取用时带上当前保存的 token，登录或重新登录后的请求即用新 token
     */
    public static ApiProtocol getApiProtocolInstance() {
        // Creates the single shared instance on first use; the inner check stops two threads that
        // both saw null from creating two instances.
        if (apiProtocol == null) {
            synchronized (ApiProtocol.class) {
                if (apiProtocol == null) {
                    apiProtocol = new ApiProtocol();
                }
            }
        }
        // Because one instance is shared and overwritten here, a reference kept from an earlier
        // call also sees the newer token.
        apiProtocol.setToken(DesUtils.spWrapDesGet("token", ""));
        return apiProtocol;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
