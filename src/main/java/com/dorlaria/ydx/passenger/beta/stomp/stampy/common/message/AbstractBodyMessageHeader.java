/*
 * Header base for body-carrying messages; adds nothing to AbstractMessageHeader except a type that
 * AbstractBodyMessage can require.
 */
package com.dorlaria.ydx.passenger.beta.stomp.stampy.common.message;

import com.dorlaria.ydx.passenger.beta.stomp.stampy.common.StampyLibrary;

/**
 * 带消息体的消息的头
 */
@StampyLibrary(libraryName = "stampy-core")
public abstract class AbstractBodyMessageHeader extends AbstractMessageHeader {

    private static final long serialVersionUID = 1L;
}
