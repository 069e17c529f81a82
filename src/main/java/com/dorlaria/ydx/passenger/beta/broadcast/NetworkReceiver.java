/*
 * A BroadcastReceiver that, on each onReceive, obtains the system ConnectivityManager from the
 * passed context and calls getActiveNetworkInfo on it.
 */
package com.dorlaria.ydx.passenger.beta.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * 监听网络变化
 */
public class NetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivityManager.getActiveNetworkInfo();
    }
}
