/*
 * Base class for connection state callbacks; each hook does nothing unless a subclass overrides
 * it.
 */
package com.dorlaria.ydx.passenger.beta.stomp.stomp.client.listener;

public abstract class StompConnectionListener{

	public void onConnected(){}
	public void onDisconnected(){}
	public void onConnecting(){}

}
