/*
 * Puts a network check in front of each way of starting an activity: when the device reports a
 * connection, the activity is started as given; otherwise a short no-network toast appears and
 * nothing starts.
 */
package com.dorlaria.ydx.passenger.beta.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dorlaria.ydx.passenger.beta.R;

public class ActivityJumpUtils {

    public static void jump(Bundle bundle, Class clazz) {
        if (NetworkUtils.isConnected()) {
            ActivityUtils.startActivity(bundle, clazz);
        } else {
            ToastUtils.showShort(R.string.not_net);
        }

    }

    public static void jump(Intent intent) {
        if (NetworkUtils.isConnected()) {
            ActivityUtils.startActivity(intent);
        } else {
            ToastUtils.showShort(R.string.not_net);
        }

    }

    public static void jump(Class clazz) {
        if (NetworkUtils.isConnected()) {
            ActivityUtils.startActivity(clazz);
        } else {
            ToastUtils.showShort(R.string.not_net);
        }
    }

    /**
     * Starts from the passed activity so the result returns to that activity; when offline, no
     * result ever arrives for requestCode.
     */
    public static void jumpForResult(Activity activity,Intent intent,int requestCode){
        if (NetworkUtils.isConnected()) {
            activity.startActivityForResult(intent,requestCode);
        } else {
            ToastUtils.showShort(R.string.not_net);
        }
    }
}
