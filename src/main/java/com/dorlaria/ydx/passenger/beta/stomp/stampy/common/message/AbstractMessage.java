/*
 * Base of received stomp messages: a fixed message type, a header the subclass creates lazily, and
 * a validate hook that subclasses implement.
 */
package com.dorlaria.ydx.passenger.beta.stomp.stampy.common.message;

import com.dorlaria.ydx.passenger.beta.stomp.stampy.common.StampyLibrary;

import java.io.Serializable;

/**
 * 消息：类型与消息头。头由子类的 createNewHeader 在第一次取用时创建。
 */
@StampyLibrary(libraryName = "stampy-core")
public abstract class AbstractMessage<HDR extends AbstractMessageHeader> implements Serializable {

    private static final long serialVersionUID = 1L;

    private StompMessageType messageType;
    private HDR header;

    protected AbstractMessage(StompMessageType messageType) {
        this.messageType = messageType;
    }

    public StompMessageType getMessageType() {
        return messageType;
    }

    public HDR getHeader() {
        // createNewHeader runs on the first call, and later calls reuse the same header; if it
        // returned null, it runs again on the next call.
        if (header == null) {
            header = createNewHeader();
        }
        return header;
    }

    protected abstract HDR createNewHeader();

    /**
     * 检查必需的头，不合法时抛出 InvalidStompMessageException
     */
    public abstract void validate();
}
