/*
 * Keeps a STOMP connection open as a HelloDaemon work service, using the StompClientFactory
 * instance. startWork connects through startStomp. stopService sets the stop flag, cancels the
 * daemon's job or alarm, disconnects on a background thread and unsubscribes the user's topic and
 * queue destinations. When the system kills the service, onServiceKilled re-initializes the daemon
 * and clears the flag so the service comes back.
 */
package com.dorlaria.ydx.passenger.beta.services;

import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.xdandroid.hellodaemon.AbsWorkService;
import com.xdandroid.hellodaemon.DaemonEnv;
import com.dorlaria.ydx.passenger.beta.App;
import com.dorlaria.ydx.passenger.beta.dao.UserInfoDao;
import com.dorlaria.ydx.passenger.beta.net.AloneApiUtils;
import com.dorlaria.ydx.passenger.beta.stomp.ydx.stomp.StompClientFactory;

import io.reactivex.disposables.Disposable;

public class StompService extends AbsWorkService {
    public static final String TAG = "StompService";
    public static Disposable sDisposable;
    public static boolean sShouldStopService;
    private static String tempMsg = "";
    private static AloneApiUtils aloneApiUtils;

    /**
     * 是否 任务完成, 不再需要服务运行?
     *
     * @return 应当停止服务, true; 应当启动服务, false; 无法判断, null.
     */
    @Override
    public Boolean shouldStopService(Intent intent, int flags, int startId) {
        return sShouldStopService;
    }

    @Override
    public void startWork(Intent intent, int flags, int startId) {
        Log.e(TAG, "startWork");
        startStomp();
    }

    /**
     * 停止服务
     */
    public static void stopService() {
        //我们现在不再需要服务运行了, 将标志位置为 true
        sShouldStopService = true;
        //取消对任务的订阅
        if (sDisposable != null) sDisposable.dispose();
        //取消 Job / Alarm / Subscription
        cancelJobAlarmSub();
        // The disconnect runs on its own thread, so the four unsubscribe calls below run on the
        // caller's thread without waiting for it, and may run before or after it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                StompClientFactory.getInstance().disconnect();
            }
        }).start();
        // Each destination name embeds the current user ID; for user 42 these are /topic/need.42,
        // /queue/42 and /queue/chats-42.
        StompClientFactory.getInstance().unsubscribe("/topic/need." + UserInfoDao.getUserInfoUserId());
        StompClientFactory.getInstance().unsubscribe("/user/topic/chats");
        StompClientFactory.getInstance().unsubscribe("/queue/" + UserInfoDao.getUserInfoUserId());
        StompClientFactory.getInstance().unsubscribe("/queue/chats-" + UserInfoDao.getUserInfoUserId());
    }

    @Override
    public void stopWork(Intent intent, int flags, int startId) {
        stopService();
    }

    /**
     * 任务是否正在运行?
     *
     * @return 任务正在运行, true; 任务当前不在运行, false; 无法判断, null.
     */
    @Override
    public Boolean isWorkRunning(Intent intent, int flags, int startId) {
        // True only while sDisposable holds a disposable that has not been disposed; while
        // sDisposable is null it reports false.
        return sDisposable != null && !sDisposable.isDisposed();
    }

    @Override
    public void onServiceKilled(Intent rootIntent) {

        //如果不小心被杀的时候, 复原标志位, 以便再次开启
        DaemonEnv.initialize(com.dorlaria.ydx.passenger.beta.App.getContext(), StompService.class, 360000);
        // Cleared after re-initializing DaemonEnv with a 360000 wake-up interval, so
        // shouldStopService lets the restarted service run.
        sShouldStopService = false;
        DaemonEnv.startServiceMayBind(StompService.class);
    }

    public void startStomp() {
        Log.e(TAG, "startStomp");
        StompClientFactory.getInstance().Connection(null);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent, Void v) {
        return null;
    }
}
