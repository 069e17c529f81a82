package com.dorlaria.ydx.passenger.beta.stomp.stampy.server.message.error;

import com.dorlaria.ydx.passenger.beta.stomp.stampy.common.StampyLibrary;
import com.dorlaria.ydx.passenger.beta.stomp.stampy.common.message.AbstractBodyMessage;
import com.dorlaria.ydx.passenger.beta.stomp.stampy.common.message.StompMessageType;

@StampyLibrary(libraryName="stampy-core")
public class ErrorMessage extends AbstractBodyMessage<ErrorHeader> {

	private static final long serialVersionUID = -4583369848020945035L;

	/**
	 * Empty constructor
	 */
	public ErrorMessage() {
		super(StompMessageType.ERROR);
	}
	
	/**
	 * Construct a new ERROR message for the provided RECEIPT id
     * @param receiptId the id of the original RECEIPT message that has produced the error
     */
	public ErrorMessage(String receiptId) {
		// Runs the empty constructor first, so the type is ERROR before the receipt id header is
		// written.
		this();
		getHeader().setReceiptId(receiptId);
	}
	
	@Override
	protected ErrorHeader createNewHeader() {
		return new ErrorHeader();
	}

	@Override
	public void validate() {
	}
}
