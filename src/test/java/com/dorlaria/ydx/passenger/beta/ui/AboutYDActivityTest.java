/*
 * Drives the About screen from the logged-in home screen. Each of four rows must open the web page
 * activity loading its own URL, the contact row must open the contact screen, and sharing must
 * hand WeChat an intent carrying the link and the chat scene. DeviceBitmap is installed for the
 * whole class through @Config, so the share thumbnail goes through the changed PNG encoding. The
 * steps run in one chain from launch through login to the user center, and each tap needs the
 * screen found by the waitFor before it.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.constant.ParmConstant;
import com.dorlaria.ydx.passenger.beta.constant.UrlConstant;
import com.dorlaria.ydx.passenger.beta.launch.AppRun;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyBitmap;

import java.io.OutputStream;

/** About the app. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AboutYDActivityTest.DeviceBitmap.class)
public class AboutYDActivityTest {

    /**
     * A device's PNG encoder ignores the quality; Robolectric's legacy bitmap reads it as the compression level and
     * stores quality 100 uncompressed, past the size WeChat takes for a thumbnail.
     */
    @Implements(Bitmap.class)
    public static class DeviceBitmap extends ShadowLegacyBitmap {
        @Implementation
        @Override
        protected boolean compress(Bitmap.CompressFormat format, int quality, OutputStream stream) {
            // Only PNG has its quality replaced, while other formats pass through unchanged; for
            // example compress(PNG, 100, s) reaches the legacy shadow with 0.
            return super.compress(format, format == Bitmap.CompressFormat.PNG ? 0 : quality, stream);
        }
    }

    @Test
    public void opensTheLegalPagesAndContactAndSharesToWeChat() throws Exception {
        AppRun.launch();
        NewMainActivity home = AppRun.waitFor(NewMainActivity.class, 5000);
        AppRun.logIn(home, "13800138000", "abc123");
        AppRun.tap(home.findViewById(R.id.iv_user_center));
        AppRun.tap(home.findViewById(R.id.tv_gyyd));
        AboutYDActivity about = AppRun.waitFor(AboutYDActivity.class, 2000);
        // links and pages are parallel arrays: the row at index i must load pages[i], so both must
        // keep the same order and length.
        int[] links = {R.id.lin_law, R.id.lin_platform, R.id.lin_user, R.id.lin_user_guide};
        String[] pages = {UrlConstant.lawUrl, UrlConstant.platformUrl, UrlConstant.luserUrl, UrlConstant.guideUrl};
        for (int i = 0; i < links.length; i++) {
            AppRun.tap(about.findViewById(links[i]));
            AboutWebViewActivity page = AppRun.waitFor(AboutWebViewActivity.class, 1000);
            assertEquals(pages[i], shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
            // Finishing the page returns to the About screen, so the next row is tapped there.
            page.finish();
        }
        AppRun.tap(about.findViewById(R.id.lin_contact_us));
        AppRun.waitFor(ContactusActivity.class, 1000);

        // Registers a package named com.tencent.mm with the package manager before sharing, so the
        // share path sees it installed.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        AppRun.tap(about.findViewById(R.id.lin_share));
        RecyclerView ways = ShadowDialog.getLatestDialog().findViewById(R.id.rl_recyclerView);
        // Position 0 of the share dialog's list is taken as the chat share, which the scene
        // assertion below checks.
        AppRun.tap(ways.findViewHolderForAdapterPosition(0).itemView);
        // The share reaches the test as the next activity the application started, and its extras
        // carry the page URL and the scene.
        Intent toWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertEquals(ParmConstant.shareOnlyLink, toWeChat.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals(SendMessageToWX.Req.WXSceneSession, toWeChat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
    }
}
