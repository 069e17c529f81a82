/*
 * The three kinds of server message that a message object can carry.
 */
package com.dorlaria.ydx.passenger.beta.stomp.stampy.common.message;

import com.dorlaria.ydx.passenger.beta.stomp.stampy.common.StampyLibrary;

/**
 * 服务端消息的类型
 */
@StampyLibrary(libraryName = "stampy-core")
public enum StompMessageType {
    MESSAGE,
    RECEIPT,
    ERROR
}
