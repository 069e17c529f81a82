/*
 * Client-side STOMP header for frames that carry a body; it stores the receipt value under the
 * "receipt" key using the header helpers inherited from AbstractBodyMessageHeader.
 */
package com.dorlaria.ydx.passenger.beta.stomp.stampy.client.message;

import com.dorlaria.ydx.passenger.beta.stomp.stampy.common.StampyLibrary;
import com.dorlaria.ydx.passenger.beta.stomp.stampy.common.message.AbstractBodyMessageHeader;

@StampyLibrary(libraryName = "stampy-core")
public class AbstractClientBodyMessageHeader extends AbstractBodyMessageHeader implements ClientMessageHeader {
	private static final long serialVersionUID = -4466902797463186691L;

    public void setReceipt(String receipt) {
        addHeader(RECEIPT, receipt);
    }

    public String getReceipt() {
        return getHeaderValue(RECEIPT);
    }
    
}
