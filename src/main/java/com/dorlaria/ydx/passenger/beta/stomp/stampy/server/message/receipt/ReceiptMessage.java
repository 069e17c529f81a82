package com.dorlaria.ydx.passenger.beta.stomp.stampy.server.message.receipt;

import com.dorlaria.ydx.passenger.beta.stomp.stampy.common.StampyLibrary;
import com.dorlaria.ydx.passenger.beta.stomp.stampy.common.message.AbstractMessage;
import com.dorlaria.ydx.passenger.beta.stomp.stampy.common.message.InvalidStompMessageException;
import com.dorlaria.ydx.passenger.beta.stomp.stampy.common.message.StompMessageType;

import org.apache.commons.lang.StringUtils;

/**
 * Represents a STOMP <code>RECEIPT</code> message
 */
@StampyLibrary(libraryName="stampy-core")
public class ReceiptMessage extends AbstractMessage<ReceiptHeader> {

	private static final long serialVersionUID = -5942932500390572224L;
	
	/**
	 * Constructs a new RECEIPT message for the provided receiptId
     * @param receiptId the receipt id (of the original message to 
     *     notify a receipt for) set as part of the receipt header
     */
	public ReceiptMessage(String receiptId) {
		// Runs the empty constructor first, so the type is RECEIPT before the id is set. A null or
		// empty id still fails validate.
		this();
		getHeader().setReceiptId(receiptId);
	}
	
	/**
	 * Construct a new empty RECEIPT message
	 */
	public ReceiptMessage() {
		super(StompMessageType.RECEIPT);
	}
	
	@Override
	protected ReceiptHeader createNewHeader() {
		return new ReceiptHeader();
	}

	@Override
	public void validate() {
		// receipt-id is the only required header; null and "" both throw here.
		if (StringUtils.isEmpty(getHeader().getReceiptId())) {
			throw new InvalidStompMessageException("receipt-id is required");
		}
	}
}
