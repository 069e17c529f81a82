/*
 * Pairs an ApiProtocol with a Map of parameters to describe one request; either part can come from
 * a constructor or a setter.
 */
package com.dorlaria.ydx.passenger.beta.model.base;

import com.dorlaria.ydx.passenger.beta.net.ApiProtocol;

import java.util.Map;

public class ApiRequest<T> {
    private ApiProtocol protocol;
    /**
     * Raw Map type, so keys and values are unchecked and reads need casts; any constructor that
     * omits a field leaves it null.
     */
    private Map params;

    public ApiRequest(){

    }
    public ApiRequest(ApiProtocol protocol, Map params){
        this.protocol = protocol;
        this.params = params;
    }

    public ApiRequest(Map params) {
        this.params = params;
    }

    public ApiRequest(ApiProtocol protocol) {
        this.protocol = protocol;
    }

    public ApiProtocol getProtocol() {
        return protocol;
    }
    public void setProtocol(ApiProtocol protocol) {
        this.protocol = protocol;
    }

    public Map getParams() {
        return params;
    }
    public void setParams(Map params) {
        this.params = params;
    }
}
