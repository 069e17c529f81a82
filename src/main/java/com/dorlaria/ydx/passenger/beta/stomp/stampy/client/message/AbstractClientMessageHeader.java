/*
 * Client-side STOMP header for frames without a body; it keeps the receipt under the "receipt" key
 * using AbstractMessageHeader's helpers.
 */
package com.dorlaria.ydx.passenger.beta.stomp.stampy.client.message;

import com.dorlaria.ydx.passenger.beta.stomp.stampy.common.StampyLibrary;
import com.dorlaria.ydx.passenger.beta.stomp.stampy.common.message.AbstractMessageHeader;

@StampyLibrary(libraryName = "stampy-core")
public class AbstractClientMessageHeader extends AbstractMessageHeader implements ClientMessageHeader {
	private static final long serialVersionUID = -6352998102776340557L;
	
	public void setReceipt(String receipt) {
		addHeader(RECEIPT, receipt);
	}

	public String getReceipt() {
		return getHeaderValue(RECEIPT);
	}

}
