/*
 * Exercises the settings screen in three tests, each starting from launch and a login and reaching
 * settings through the user center. The first sets home and company addresses through the
 * GoWhereDialog search and checks them as shortcuts in the home destination dialog. The second
 * covers cache clearing, the support call, persistence of the stomp switch and the five-tap host
 * switch. The third checks for updates against a version the backend publishes and follows the
 * download to the install intent. pick and dialogOf find and drive the search dialog.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.dialog.GoWhereDialog;
import com.dorlaria.ydx.passenger.beta.download.UpdateDialog;
import com.dorlaria.ydx.passenger.beta.launch.AppRun;
import com.dorlaria.ydx.passenger.beta.util.CacheDoubleUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipFile;

import standin.backend.Backend;

/** Jobs 34 and 35: settings, and the app update checked from there. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void homeAndCompanyAddressesBecomeShortcutsWhereToGo() throws Exception {
        AppRun.launch();
        NewMainActivity home = AppRun.waitFor(NewMainActivity.class, 5000);
        AppRun.logIn(home, "13800138000", "abc123");
        AppRun.tap(home.findViewById(R.id.iv_user_center));
        AppRun.tap(home.findViewById(R.id.tv_setting));
        SettingActivity setting = AppRun.waitFor(SettingActivity.class, 2000);
        AppRun.tap(setting.findViewById(R.id.l_cydz));
        UsuallyAddressActivity addresses = AppRun.waitFor(UsuallyAddressActivity.class, 2000);
        RecyclerView rows = addresses.findViewById(R.id.rv_address);
        // Row 0 is read as the home address and row 1 as the company address, and each is set by
        // searching a keyword and taking the first hit.
        pick(addresses, rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_address), "世界之窗");
        pick(addresses, rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_address), "深圳北站");
        String homeName = ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_address)).getText().toString();
        String companyName = ((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_address)).getText().toString();
        // Only the end of each row's text is compared, so any prefix the row adds before the place
        // name does not matter.
        assertTrue(homeName.endsWith("世界之窗") && companyName.endsWith("深圳北站"));
        AppRun.tap(addresses.findViewById(R.id.tv_more_service));
        assertTrue(addresses.isFinishing());

        // The destination field opens the same dialog type, whose home and company shortcuts must
        // show the saved texts. Tapping the home one must fill the destination.
        AppRun.tap(home.findViewById(R.id.tv_destination_address));
        GoWhereDialog where = dialogOf(home);
        View dv = where.getDialog().getWindow().getDecorView();
        assertEquals(homeName, ((TextView) dv.findViewById(R.id.tv_home)).getText().toString());
        assertEquals(companyName, ((TextView) dv.findViewById(R.id.tv_company)).getText().toString());
        AppRun.tap(dv.findViewById(R.id.ll_home));
        assertEquals(homeName, ((TextView) home.findViewById(R.id.tv_destination_address)).getText().toString());
    }

    @Test
    public void clearsTheCacheStoresTheStompChoiceAndSwitchesHostOnFiveTaps() throws Exception {
        AppRun.launch();
        NewMainActivity home = AppRun.waitFor(NewMainActivity.class, 5000);
        AppRun.logIn(home, "13800138000", "abc123");
        // what the WebView left in its disk cache
        File webCache = new File(home.getCacheDir(), "org.chromium.android_webview/data");
        // mkdirs creates the folders under the cache dir, so the write below has a parent to land
        // in.
        webCache.getParentFile().mkdirs();
        // The file is 3 MiB of zeros, 3,145,728 bytes, so the settings screen must report a size
        // of 3 with two decimals plus MB, such as 3.00MB.
        Files.write(webCache.toPath(), new byte[3 * 1024 * 1024]);
        AppRun.tap(home.findViewById(R.id.iv_user_center));
        AppRun.tap(home.findViewById(R.id.tv_setting));
        SettingActivity setting = AppRun.waitFor(SettingActivity.class, 2000);
        TextView cache = setting.findViewById(R.id.tv_cache);
        assertTrue(cache.getText().toString(), cache.getText().toString().matches("3\\.\\d\\dMB"));
        AppRun.tap(setting.findViewById(R.id.ll_cache));
        // Confirming the clear dialog must reset the shown size to 0MB, delete the WebView file
        // and leave the CacheDoubleUtils disk cache at zero.
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_dm_sure));
        assertEquals("0MB", cache.getText().toString());
        assertFalse(webCache.exists());
        assertEquals(0, CacheDoubleUtils.getInstance().getCacheDiskSize());

        AppRun.tap(setting.findViewById(R.id.l_contact_cell));
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_call));
        // The call dialog starts a dial intent whose data is tel: followed by the contact_cell
        // string resource.
        assertEquals("tel:" + setting.getString(R.string.contact_cell), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        AppRun.tap(setting.findViewById(R.id.l_stomnp));
        SettingStompActivity stomp = AppRun.waitFor(SettingStompActivity.class, 2000);
        SwitchCompat auto = stomp.findViewById(R.id.sw_stomp);
        assertTrue(auto.isChecked());
        // The switch starts on, and turning it off and then reopening the screen shows whether the
        // choice was stored.
        AppRun.tap(auto);
        stomp.finish();
        AppRun.tap(setting.findViewById(R.id.l_stomnp));
        stomp = AppRun.waitFor(SettingStompActivity.class, 2000);
        assertFalse(((SwitchCompat) stomp.findViewById(R.id.sw_stomp)).isChecked());
        stomp.finish();

        // Five taps on the version text switch to the test host: ISDEV becomes true, loginStatus
        // becomes false and the switch toast appears. A single tap on the same view checks for
        // updates, as the next test shows.
        for (int i = 0; i < 5; i++) {
            AppRun.tap(setting.findViewById(R.id.tv_version));
        }
        assertTrue(SPUtils.getInstance().getBoolean("ISDEV"));
        assertFalse(SPUtils.getInstance().getBoolean("loginStatus"));
        assertTrue(ShadowToast.showedToast("The test environment has been switched"));
    }

    @Test
    public void checksForAnUpdateAndDownloadsIt() throws Exception {
        AppRun.launch();
        NewMainActivity home = AppRun.waitFor(NewMainActivity.class, 5000);
        AppRun.logIn(home, "13800138000", "abc123");
        AppRun.tap(home.findViewById(R.id.iv_user_center));
        AppRun.tap(home.findViewById(R.id.tv_setting));
        SettingActivity setting = AppRun.waitFor(SettingActivity.class, 2000);
        // The screen shows 1.0.0 and the backend has nothing newer yet, so a single tap must end
        // in the no-new-version toast.
        assertEquals("1.0.0", ((TextView) setting.findViewById(R.id.tv_version)).getText().toString());
        AppRun.tap(setting.findViewById(R.id.tv_version));
        AppRun.until(() -> "暂无新版本".equals(ShadowToast.getTextOfLatestToast()), 10000);

        // publishAppVersion makes version code 2 available, and the finally block restores code 1
        // so that later tests see no update.
        Backend.state().publishAppVersion(2, "1.0.1", false);
        try {
            AppRun.tap(setting.findViewById(R.id.tv_version));
            // The UpdateDialog is looked up by an empty tag in the platform fragment manager, not
            // the support one that dialogOf uses.
            AppRun.until(() -> setting.getFragmentManager().findFragmentByTag("") != null, 10000);
            UpdateDialog update = (UpdateDialog) setting.getFragmentManager().findFragmentByTag("");
            AppRun.tap(update.getView().findViewById(R.id.tv_verify));
            // the download's progress, whatever loading dialog the screens behind have shown meanwhile
            ProgressDialog progress = null;
            // The loop keeps the last ProgressDialog in the order the dialogs were shown.
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown instanceof ProgressDialog) progress = (ProgressDialog) shown;
            }
            // The wait ends once an activity start is queued. After that the progress must stand
            // at 100 and the dialog must be closed.
            AppRun.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000);
            assertEquals(100, progress.getProgress());
            assertFalse(progress.isShowing());
            File apk = new File(Environment.getExternalStorageDirectory(), "yuedao/yuedao.apk");
            // The saved file is opened as a zip, and its manifest must contain Version-Code: 2,
            // tying it to the version just published.
            try (ZipFile zip = new ZipFile(apk)) {
                assertTrue(new String(zip.getInputStream(zip.getEntry("META-INF/MANIFEST.MF")).readAllBytes(), "UTF-8")
                        .contains("Version-Code: 2"));
            }
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The install intent reaches the apk through the app's FileProvider authority and the
            // yuedao path, not a file path.
            assertEquals("content://com.dorlaria.ydx.passenger.beta.fileprovider/yuedao/yuedao.apk", install.getData().toString());
        } finally {
            Backend.state().publishAppVersion(1, "1.0.0", false);
        }
    }

    /**
     * Opens the search dialog from the row, types the keyword and taps the first result. The
     * settles give the dialog and the search time to show rows. Position 0 must exist, since
     * findViewHolderForAdapterPosition returns null for a missing position.
     */
    private static void pick(FragmentActivity screen, View row, String keyword) throws Exception {
        AppRun.tap(row);
        AppRun.settle(300);
        View dv = dialogOf(screen).getDialog().getWindow().getDecorView();
        ((EditText) dv.findViewById(R.id.et_where)).setText(keyword);
        AppRun.settle(1000);
        RecyclerView found = dv.findViewById(R.id.rv_address);
        AppRun.tap(found.findViewHolderForAdapterPosition(0).itemView);
        AppRun.settle(300);
    }

    /**
     * Returns the last added GoWhereDialog in the support fragment manager's list, or null when
     * none is added, so a newly opened dialog wins over an older one still attached.
     */
    private static GoWhereDialog dialogOf(FragmentActivity screen) {
        GoWhereDialog last = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof GoWhereDialog && f.isAdded()) {
                last = (GoWhereDialog) f;
            }
        }
        return last;
    }
}
