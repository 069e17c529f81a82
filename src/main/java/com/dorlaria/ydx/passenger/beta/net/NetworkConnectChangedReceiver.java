/*
 * Turns each broadcast into a fresh NetConnect event holding a connected flag and a matching
 * message, and posts it on the default EventBus.
 */
package com.dorlaria.ydx.passenger.beta.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dorlaria.ydx.passenger.beta.model.NetConnect;

import org.greenrobot.eventbus.EventBus;

/**
 * 监听 WiFi 与网络连接变化，把当前是否联网通过 EventBus 发出
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and the null check below
        // counts that as disconnected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        NetConnect netConnect = new NetConnect();
        netConnect.setConnect(connected);
        netConnect.setMessage(connected ? "网络已连接" : "网络已断开");
        // Every broadcast is posted, so subscribers can receive the same state twice in a row.
        EventBus.getDefault().post(netConnect);
    }
}
