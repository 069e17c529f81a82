/*
 * STOMP header names; each constant maps to its lowercase wire name, which toString returns.
 */
package com.dorlaria.ydx.passenger.beta.stomp.stomp;

/**
 * STOMP 帧头名，toString 即帧中的头名
 */
public enum StompHeader {
    ACCEPT_VERSION("accept-version"),
    HOST("host"),
    LOGIN("login"),
    PASSCODE("passcode"),
    HEART_BEAT("heart-beat"),
    DESTINATION("destination"),
    ID("id"),
    ACK("ack"),
    SUBSCRIPTION("subscription"),
    RECEIPT("receipt"),
    RECEIPT_ID("receipt-id");

    private final String value;

    StompHeader(String value) {
        this.value = value;
    }

    /**
     * name() still gives the constant, e.g. HEART_BEAT, while toString gives "heart-beat".
     */
    @Override
    public String toString() {
        return value;
    }
}
