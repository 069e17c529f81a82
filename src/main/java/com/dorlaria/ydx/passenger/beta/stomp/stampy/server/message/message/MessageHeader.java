/*
 * Holds the destination, message-id, subscription and ack headers of a STOMP MESSAGE frame as
 * typed accessors over the string map of AbstractBodyMessageHeader. Each pair of accessors stores
 * through addHeader and reads back through getHeaderValue under one shared key constant.
 */
package com.dorlaria.ydx.passenger.beta.stomp.stampy.server.message.message;

import com.dorlaria.ydx.passenger.beta.stomp.stampy.common.StampyLibrary;
import com.dorlaria.ydx.passenger.beta.stomp.stampy.common.message.AbstractBodyMessageHeader;

/**
 * Represents the headers to a STOMP <code>MESSAGE</code> message
 */
@StampyLibrary(libraryName="stampy-core")
public class MessageHeader extends AbstractBodyMessageHeader {

	private static final long serialVersionUID = -1715758376656092863L;

	/**
	 * Each key is used by both its setter and its getter, so the two always address the same map
	 * entry.
	 */
	public static final String DESTINATION = "destination";
	public static final String MESSAGE_ID = "message-id";
	public static final String SUBSCRIPTION = "subscription";
	public static final String ACK = "ack";

	public void setDestination(String destination) {
		addHeader(DESTINATION, destination);
	}

	public String getDestination() {
		return getHeaderValue(DESTINATION);
	}

	public void setMessageId(String messageId) {
		addHeader(MESSAGE_ID, messageId);
	}

	public String getMessageId() {
		return getHeaderValue(MESSAGE_ID);
	}

	public void setSubscription(String subscriptionId) {
		addHeader(SUBSCRIPTION, subscriptionId);
	}

	public String getSubscription() {
		return getHeaderValue(SUBSCRIPTION);
	}

	/**
	 * Stored under the key ack, the header a STOMP 1.2 server adds to MESSAGE frames when the
	 * subscription uses client or client-individual acknowledgement.
	 */
	public void setAck(String ack_id) {
		addHeader(ACK,ack_id);
	}

	public String getAck() {
		return getHeaderValue(ACK);
	}
}
