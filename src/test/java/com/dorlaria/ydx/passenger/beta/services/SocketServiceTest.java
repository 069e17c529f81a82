package com.dorlaria.ydx.passenger.beta.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.dorlaria.ydx.passenger.beta.App;
import com.dorlaria.ydx.passenger.beta.launch.AppRun;
import com.dorlaria.ydx.passenger.beta.socket.SocketThread;
import com.xdandroid.hellodaemon.DaemonEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The old socket service, which the daemon starts again after each interval. */
@RunWith(RobolectricTestRunner.class)
public class SocketServiceTest {

    @Test
    public void aServiceStartedAgainHandsEachMessageOnOnce() throws Exception {
        AppRun.freshProcess();
        // STOMP switched off in the settings: the old socket carries the events
        SPUtils.getInstance().put("STOMP_ENABLE_STATUS", false);
        // the socket thread is not started: the message is handed to its client below
        SocketThread socket = App.createWebsocketClient("token");
        DaemonEnv.initialize(RuntimeEnvironment.getApplication(), SocketService.class, 360000);
        SocketService.sShouldStopService = false;
        DaemonEnv.startServiceMayBind(SocketService.class);
        AppRun.runServices();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(360000));
        AppRun.runServices();

        // the driver has rated the ride
        socket.getClient().onMessage("{\"protocol\":{\"type\":2007}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        SocketService.stopService();
        App.socketThread = null;
    }
}
