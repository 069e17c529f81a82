/*
 * Base for messages with a body; it only narrows the header type and passes the message type on to
 * AbstractMessage.
 */
package com.dorlaria.ydx.passenger.beta.stomp.stampy.common.message;

import com.dorlaria.ydx.passenger.beta.stomp.stampy.common.StampyLibrary;

/**
 * 带消息体的消息（MESSAGE、ERROR）
 */
@StampyLibrary(libraryName = "stampy-core")
public abstract class AbstractBodyMessage<HDR extends AbstractBodyMessageHeader> extends AbstractMessage<HDR> {

    private static final long serialVersionUID = 1L;

    protected AbstractBodyMessage(StompMessageType messageType) {
        super(messageType);
    }
}
