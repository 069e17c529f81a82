/*
 * Stand-in for HelloDaemon (not the library itself), written from the app's calls: remembers
 * the work service and starts (and binds) services.
 */
package com.xdandroid.hellodaemon;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class DaemonEnv {

    static Context sApp;
    static Class<? extends AbsWorkService> sServiceClass;
    static int sWakeUpInterval;

    private DaemonEnv() {
    }

    public static void initialize(Context app, Class<? extends AbsWorkService> serviceClass, Integer wakeUpInterval) {
        sApp = app.getApplicationContext();
        sServiceClass = serviceClass;
        if (wakeUpInterval != null) {
            sWakeUpInterval = wakeUpInterval;
        }
    }

    /** Starts the service and binds it, so it keeps running while this process lives. */
    public static void startServiceMayBind(Class<? extends android.app.Service> serviceClass) {
        Intent intent = new Intent(sApp, serviceClass);
        sApp.startService(intent);
        sApp.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
    }
}
