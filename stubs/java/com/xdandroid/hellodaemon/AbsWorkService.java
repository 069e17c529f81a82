/*
 * Stand-in for HelloDaemon (not the library itself), written from the app's calls: a Service
 * whose start runs the subclass's hooks (stop the work when shouldStopService says so, otherwise
 * start it unless it is already running) and which reports its own end through onServiceKilled.
 * While it runs it starts itself again every DaemonEnv interval, so work that stopped is started
 * again, until cancelJobAlarmSub().
 */
package com.xdandroid.hellodaemon;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

public abstract class AbsWorkService extends Service {

    private static final Handler WAKE_UP = new Handler(Looper.getMainLooper());
    private static final Runnable RESTART = new Runnable() {
        @Override
        public void run() {
            DaemonEnv.startServiceMayBind(DaemonEnv.sServiceClass);
        }
    };

    /** true: the work is done and the service is not needed; null: cannot tell. */
    public abstract Boolean shouldStopService(Intent intent, int flags, int startId);

    public abstract void startWork(Intent intent, int flags, int startId);

    public abstract void stopWork(Intent intent, int flags, int startId);

    /** true: running; null: cannot tell. */
    public abstract Boolean isWorkRunning(Intent intent, int flags, int startId);

    public abstract IBinder onBind(Intent intent, Void alwaysNull);

    public abstract void onServiceKilled(Intent rootIntent);

    /** Stops the periodic restart. */
    public static void cancelJobAlarmSub() {
        WAKE_UP.removeCallbacks(RESTART);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Boolean shouldStop = shouldStopService(intent, flags, startId);
        if (Boolean.TRUE.equals(shouldStop)) {
            stopWork(intent, flags, startId);
        } else {
            Boolean running = isWorkRunning(intent, flags, startId);
            if (!Boolean.TRUE.equals(running)) {
                startWork(intent, flags, startId);
            }
            if (DaemonEnv.sServiceClass != null && DaemonEnv.sWakeUpInterval > 0) {
                WAKE_UP.removeCallbacks(RESTART);
                WAKE_UP.postDelayed(RESTART, DaemonEnv.sWakeUpInterval);
            }
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return onBind(intent, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onServiceKilled(null);
    }
}
