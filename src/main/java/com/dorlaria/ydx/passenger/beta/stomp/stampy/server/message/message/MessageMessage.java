package com.dorlaria.ydx.passenger.beta.stomp.stampy.server.message.message;

import com.dorlaria.ydx.passenger.beta.stomp.stampy.common.StampyLibrary;
import com.dorlaria.ydx.passenger.beta.stomp.stampy.common.message.AbstractBodyMessage;
import com.dorlaria.ydx.passenger.beta.stomp.stampy.common.message.InvalidStompMessageException;
import com.dorlaria.ydx.passenger.beta.stomp.stampy.common.message.StompMessageType;

import org.apache.commons.lang.StringUtils;

@StampyLibrary(libraryName="stampy-core")
public class MessageMessage extends AbstractBodyMessage<MessageHeader> {

	private static final long serialVersionUID = 5351072786156865214L;

	/**
	 * Constructs a new MESSAGE for the given parameters
     * @param destination the destination to publish the message to
     * @param messageId the id to associate with the message
     * @param subscription the id of the subscription the message belongs to
     */
	public MessageMessage(String destination, String messageId, String subscription) {
		// Fills all three headers that validate checks, so non-empty arguments give a message that
		// passes.
		this();
		getHeader().setDestination(destination);
		getHeader().setMessageId(messageId);
		getHeader().setSubscription(subscription);
	}
	
	/**
	 * Constructs a new empty MESSAGE 
	 */
	public MessageMessage() {
		// Leaves every header unset; validate throws until destination, message-id and
		// subscription are filled.
		super(StompMessageType.MESSAGE);
	}
	
	@Override
	protected MessageHeader createNewHeader() {
		return new MessageHeader();
	}
	
	@Override
	public void validate() {
		if (StringUtils.isEmpty(getHeader().getDestination())) {
			throw new InvalidStompMessageException("destination is required");
		}
		if (StringUtils.isEmpty(getHeader().getMessageId())) {
			throw new InvalidStompMessageException("message-id is required");
		}
		if (StringUtils.isEmpty(getHeader().getSubscription())) {
			throw new InvalidStompMessageException("subscription is required");
		}
	}
}
