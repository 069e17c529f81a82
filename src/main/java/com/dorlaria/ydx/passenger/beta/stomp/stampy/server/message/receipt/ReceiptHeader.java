package com.dorlaria.ydx.passenger.beta.stomp.stampy.server.message.receipt;

import com.dorlaria.ydx.passenger.beta.stomp.stampy.common.StampyLibrary;
import com.dorlaria.ydx.passenger.beta.stomp.stampy.common.message.AbstractMessageHeader;

/**
 * Represents the headers of STOMP <code>RECEIPT</code> message
 */
@StampyLibrary(libraryName="stampy-core")
public class ReceiptHeader extends AbstractMessageHeader {

	/**
	 * Same key text as ErrorHeader.RECEIPT_ID. This extends the plain header base, matching
	 * ReceiptMessage, which carries no body.
	 */
	public static final String RECEIPT_ID = "receipt-id";
	private static final long serialVersionUID = 2499933932635661316L;

	/**
	 * Sets the value of the <code>receipt-id</code> header
     * @param receiptId the value of the <code>receipt-id</code> header
     */
	public void setReceiptId(String receiptId) {
		addHeader(RECEIPT_ID, receiptId);
	}
	
	/**
	 * Returns the value of the <code>receipt-id</code> header
     * @return the value of the <code>receipt-id</code> header
     */
	public String getReceiptId() {
		return getHeaderValue(RECEIPT_ID);
	}

}
