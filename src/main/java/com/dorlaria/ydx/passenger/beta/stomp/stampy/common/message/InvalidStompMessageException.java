/*
 * Unchecked exception for a message that fails validate, so callers of validate need not declare
 * or catch it.
 */
package com.dorlaria.ydx.passenger.beta.stomp.stampy.common.message;

import com.dorlaria.ydx.passenger.beta.stomp.stampy.common.StampyLibrary;

/**
 * 消息缺少必需的头等不合法情况，由 validate 抛出
 */
@StampyLibrary(libraryName = "stampy-core")
public class InvalidStompMessageException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public InvalidStompMessageException(String message) {
        super(message);
    }
}
