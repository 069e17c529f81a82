/*
 * A plain mutable bean with no logic; code is an int, so checks against the receipt codes are
 * numeric comparisons.
 */
package com.dorlaria.ydx.passenger.beta.chat.enity;

/**
 * stomp 消息回执：9999 发送成功，1111 发送失败，1006 账号在其他设备登录；data 为消息 id
 */
public class MsgBean {

    private int code;
    private String data;
    /**
     * Holds the server's text that accompanies the numeric code.
     */
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
