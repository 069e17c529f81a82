/*
 * Checks the home promotions a fresh account sees, and it needs no login to see them. The gift
 * dialog shows two ad pages: one opens a photo preview, the other opens a web page with its URL
 * and title as extras. Closing it brings the overlay-permission prompt, which starts the system
 * settings for a result. Logging in then shows the voucher dialog, and the backend ends up with
 * the shown flag. The until helper polls, because the backend answers on other threads.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.adapter.ShowCardDialog;
import com.dorlaria.ydx.passenger.beta.adapter.ShowGiftsDialog;
import com.dorlaria.ydx.passenger.beta.dialog.PermissDialog;
import com.dorlaria.ydx.passenger.beta.launch.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import standin.backend.Backend;

/** Home promotions, the overlay-permission prompt, and the vouchers on the first login. */
@RunWith(RobolectricTestRunner.class)
public class NewMainActivityPromotionsTest {

    @Test
    public void showsTheMainAdsTheirPreviewAndLinkThenTheVouchersOnTheFirstLogin() throws Exception {
        // an account of its own, which never saw its vouchers
        Backend.state().addUser("13700000003", "abc123");
        AppRun.launch();
        NewMainActivity home = AppRun.waitFor(NewMainActivity.class, 10000);
        // The gift dialog comes up by itself after launch, so the test polls for it rather than
        // settling a fixed time.
        until(() -> ShadowDialog.getLatestDialog() instanceof ShowGiftsDialog);
        Dialog gifts = ShadowDialog.getLatestDialog();
        ViewPager pager = gifts.findViewById(R.id.vp_gift);
        assertEquals(2, pager.getAdapter().getCount());

        // The icon on the first page opens a preview holding two photos.
        AppRun.tap(pager.getChildAt(0).findViewById(R.id.iv_icon));
        AlbumPhotoScripListPreviewActivity preview = AppRun.waitFor(AlbumPhotoScripListPreviewActivity.class, 500);
        assertEquals(2, ((ViewPager) preview.findViewById(R.id.vp_photos)).getAdapter().getCount());

        // The show button acts on the current page, so the pager must be on page 1 before the tap.
        pager.setCurrentItem(1);
        AppRun.tap(gifts.findViewById(R.id.tv_show));
        AdvWebViewActivity web = AppRun.waitFor(AdvWebViewActivity.class, 500);
        assertTrue(web.getIntent().getStringExtra("URL").endsWith("/static/pages/airport.html"));
        assertEquals("接送机专车", web.getIntent().getStringExtra("title"));

        // Closing the gifts is what brings up the overlay-permission prompt.
        AppRun.tap(gifts.findViewById(R.id.cancel_gift));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof PermissDialog);
        assertTrue(((TextView) prompt.findViewById(R.id.tv_dm_title)).getText().toString().contains("悬浮窗"));
        AppRun.tap(prompt.findViewById(R.id.bt_dm_sure));
        // Confirming must start the settings activity for a result, with the overlay-permission
        // action and request code 1717.
        ShadowActivity.IntentForResult settings = shadowOf(home).getNextStartedActivityForResult();
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", settings.intent.getAction());
        assertEquals(1717, settings.requestCode);

        AppRun.logIn(home, "13700000003", "abc123");
        until(() -> ShadowDialog.getLatestDialog() instanceof ShowCardDialog);
        Dialog cards = ShadowDialog.getLatestDialog();
        RecyclerView list = cards.findViewById(R.id.card_orders);
        // getChildCount counts only the rows laid out, so both vouchers must fit on screen for
        // this to be 2.
        assertEquals(2, list.getChildCount());
        assertEquals("新人专享", ((TextView) list.getChildAt(0).findViewById(R.id.tv_type)).getText().toString());
        assertEquals("恭喜您，获取了2张抵用券~", ((TextView) cards.findViewById(R.id.tv_show_new_num)).getText().toString());
        // shown once: the app records that it showed them
        until(() -> "1".equals(Backend.state().preference("13700000003", "IS_SHOW_VOUCHER")));
    }

    /** Lets time pass until the condition holds (the backend answers on its own threads), 10 s at most. */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        // Checks the condition, settles 100 ms, and repeats until it holds or 10 s of wall time
        // pass. The final assert re-checks it, so a timeout fails as an assertion rather than
        // returning silently.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            AppRun.settle(100);
        }
        assertTrue(condition.getAsBoolean());
    }
}
