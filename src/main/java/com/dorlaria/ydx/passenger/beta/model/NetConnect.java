/*
 * Mutable event object: fill connect and message through the setters, then deliver it, and
 * subscribers read both fields.
 */
package com.dorlaria.ydx.passenger.beta.model;

/**
 * 网络连接状态变化的 EventBus 事件
 */
public class NetConnect {

    /**
     * False by default, so an event sent without calling setConnect reports no connection.
     */
    private boolean connect;
    private String message;

    public boolean isConnect() {
        return connect;
    }

    public void setConnect(boolean connect) {
        this.connect = connect;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
