package com.dorlaria.ydx.passenger.beta.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorlaria.ydx.passenger.beta.launch.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.backend.Backend;

/** The error log screen: the device log goes up to file/upload and the app starts again (splash, then home). */
@RunWith(RobolectricTestRunner.class)
public class SendLogActivityTest {

    @Test
    public void uploadsTheDeviceLogAndStartsAgain() throws Exception {
        SendLogActivity screen = (SendLogActivity) AppRun.start(new Intent(RuntimeEnvironment.getApplication(), SendLogActivity.class));
        AppRun.waitFor(WelcomeActivity.class, 5000);
        assertTrue(screen.isFinishing());
        assertEquals("对不起！系统遇到一个错误，已为您提交处理", ShadowToast.getTextOfLatestToast());
        AppRun.waitFor(NewMainActivity.class, 5000);
        List<String> logs = Backend.state().uploadedLogs();
        assertEquals(1, logs.size());
        assertTrue(logs.get(0), logs.get(0).startsWith("Android version: "));
        // what the app logged on the device before the dump
        assertTrue(logs.get(0), logs.get(0).contains(" E/SendLogActivity: begin extractLogToFile."));
    }
}
