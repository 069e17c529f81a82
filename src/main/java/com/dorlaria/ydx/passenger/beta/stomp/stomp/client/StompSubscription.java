/*
 * Holds one subscription's id, destination and listener; they are set once in the constructor and
 * only read afterwards, since the class has no setters.
 */
package com.dorlaria.ydx.passenger.beta.stomp.stomp.client;

import com.dorlaria.ydx.passenger.beta.stomp.stomp.client.listener.StompMessageListener;

/**
 * 一个订阅：订阅 id、目的地，以及收到 MESSAGE 时回调的监听
 */
public class StompSubscription {

    private int id;
    private String destination;
    private StompMessageListener listener;

    /**
     * Nothing is checked here; a null destination or listener is stored as given.
     */
    public StompSubscription(int id, String destination, StompMessageListener listener) {
        this.id = id;
        this.destination = destination;
        this.listener = listener;
    }

    public int getId() {
        return id;
    }

    public String getDestination() {
        return destination;
    }

    public StompMessageListener getListener() {
        return listener;
    }
}
