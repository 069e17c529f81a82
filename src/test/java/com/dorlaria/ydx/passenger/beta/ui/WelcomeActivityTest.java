/*
 * Starts the app through AppRun.launch and follows the splash screen. Online, the pager must hold
 * one page per passenger splash row in ads.tsv, show the skip countdown, and hand over to
 * NewMainActivity within 4 seconds. Offline with nothing cached, the pager is empty and nothing
 * starts within 2.5 seconds. Home must then open within one further second.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.launch.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/** Launch with splash ads. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void showsTheBackendsSplashAdsCountsDownThenOpensHome() throws Exception {
        WelcomeActivity welcome = (WelcomeActivity) AppRun.launch();
        // Gives the ads 0.8 seconds to arrive before the pager is counted.
        AppRun.settle(800);
        ViewPager pager = welcome.findViewById(R.id.vp_welcome);
        // With three PASSENGER SPLASH rows in ads.tsv, the adapter must report 3.
        assertEquals(splashAdsHeld(), pager.getAdapter().getCount());
        assertTrue(((TextView) welcome.findViewById(R.id.tv_count_down_sec)).getText().toString().startsWith("跳过"));
        AppRun.waitFor(NewMainActivity.class, 4000);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void offlineWithNothingCachedWaitsThenOpensHome() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network means the ads cannot be fetched.
        shadowOf(cm).setActiveNetworkInfo(null);
        WelcomeActivity welcome = (WelcomeActivity) AppRun.launch();
        AppRun.settle(2500);
        assertEquals(0, ((ViewPager) welcome.findViewById(R.id.vp_welcome)).getAdapter().getCount());
        // peek leaves the queue as it is: nothing has started yet after 2.5 seconds.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        AppRun.waitFor(NewMainActivity.class, 1000);
        assertTrue(welcome.isFinishing());
    }

    /**
     * Counts rows whose first two tab-separated columns are PASSENGER and SPLASH. The trailing tab
     * keeps a row such as "PASSENGER\tSPLASHES" out of the count. A missing resource throws.
     */
    private static int splashAdsHeld() throws Exception {
        int n = 0;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                WelcomeActivityTest.class.getClassLoader().getResourceAsStream("server/ads.tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.startsWith("PASSENGER\tSPLASH\t")) n++;
            }
        }
        return n;
    }
}
