/*
 * Holds the headers of a STOMP ERROR frame. It offers typed access to the receipt-id and message
 * entries over the string map kept by AbstractBodyMessageHeader, with each setter writing through
 * addHeader and each getter reading through getHeaderValue under the same key constant.
 */
package com.dorlaria.ydx.passenger.beta.stomp.stampy.server.message.error;

import com.dorlaria.ydx.passenger.beta.stomp.stampy.common.StampyLibrary;
import com.dorlaria.ydx.passenger.beta.stomp.stampy.common.message.AbstractBodyMessageHeader;

@StampyLibrary(libraryName="stampy-core")
public class ErrorHeader extends AbstractBodyMessageHeader {

	private static final long serialVersionUID = -4679565144569363907L;

	public static final String RECEIPT_ID = "receipt-id";
	public static final String MESSAGE = "message";
	
	public void setReceiptId(String receiptId) {
		addHeader(RECEIPT_ID, receiptId);
	}
	
	public String getReceiptId() {
		return getHeaderValue(RECEIPT_ID);
	}
	
	public void setMessageHeader(String message) {
		addHeader(MESSAGE, message);
	}
	
	public String getMessageHeader() {
		return getHeaderValue(MESSAGE);
	}
}
