/*
 * Callback interface that receives STOMP frames. It has one method for messages arriving on a
 * subscription and one for receipt frames.
 */
package com.dorlaria.ydx.passenger.beta.stomp.stomp.client.listener;

import com.dorlaria.ydx.passenger.beta.stomp.stomp.StompFrame;

public interface StompMessageListener{

    void onMessage(StompFrame message);
    void onReceipt(StompFrame message);

}
