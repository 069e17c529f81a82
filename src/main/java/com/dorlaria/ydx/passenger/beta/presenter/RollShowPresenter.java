/*
 * Presenter that binds RollShowActivity to BasePresent and adds no requests of its own.
 */
package com.dorlaria.ydx.passenger.beta.presenter;

import com.dorlaria.ydx.passenger.beta.ui.RollShowActivity;

public class RollShowPresenter extends BasePresent<RollShowActivity> {
}
