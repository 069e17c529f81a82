/*
 * Casts an Activity to BaseActivity, and throws a ClassCastException with no message for any other
 * type.
 */
package com.dorlaria.ydx.passenger.beta.util;

import android.app.Activity;

import com.dorlaria.ydx.passenger.beta.base.BaseActivity;

public class BaseReferenceUtil {

    public static BaseActivity baseActivity(Activity activity) {
        if (activity instanceof BaseActivity) {
            return (BaseActivity) activity;
        } else {
            throw new ClassCastException();
        }
    }
}
