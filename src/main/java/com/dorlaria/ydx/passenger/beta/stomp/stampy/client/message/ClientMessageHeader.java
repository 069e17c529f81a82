/*
 * Declares the "receipt" header key and its getter, which both client header classes here
 * implement.
 */
package com.dorlaria.ydx.passenger.beta.stomp.stampy.client.message;

import com.dorlaria.ydx.passenger.beta.stomp.stampy.common.StampyLibrary;

@StampyLibrary(libraryName = "stampy-core")
public interface ClientMessageHeader {
	static final String RECEIPT = "receipt";
    
	String getReceipt();
}
