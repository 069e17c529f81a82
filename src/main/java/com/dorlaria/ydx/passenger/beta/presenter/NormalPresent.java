/*
 * Generic presenter that adds nothing to BasePresent and accepts any BaseActivity subtype.
 */
package com.dorlaria.ydx.passenger.beta.presenter;

import com.dorlaria.ydx.passenger.beta.base.BaseActivity;

public class NormalPresent<V extends BaseActivity> extends BasePresent<V> {
}
