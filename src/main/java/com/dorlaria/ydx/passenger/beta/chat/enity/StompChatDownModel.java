/*
 * Adds public getters for three fields inherited from StompChatModel, so those fields must stay
 * visible to this subclass.
 */
package com.dorlaria.ydx.passenger.beta.chat.enity;

/**
 * stomp收到的司机消息，字段与 StompChatModel 相同
 */
public class StompChatDownModel extends StompChatModel {

    public String getOrderNo() {
        return orderNo;
    }

    public boolean isAudio() {
        return audio;
    }

    public String getMessage() {
        return message;
    }
}
