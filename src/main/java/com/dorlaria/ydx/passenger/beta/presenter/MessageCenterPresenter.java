/*
 * Ties the message center screen to BasePresent and adds no requests of its own.
 */
package com.dorlaria.ydx.passenger.beta.presenter;

import com.dorlaria.ydx.passenger.beta.ui.MessageCenterActivity;

public class MessageCenterPresenter extends BasePresent<MessageCenterActivity> {
}
