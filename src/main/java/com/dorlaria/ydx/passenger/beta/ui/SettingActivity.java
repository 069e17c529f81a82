/*
 * Settings screen that shows the app version (with a " dev" suffix in dev mode), the stored phone
 * number and a summed cache size. Row clicks open address, password and STOMP settings, clear
 * caches, or call support after permission. They also run logout and, when BusinessLogicUtil
 * allows it, an environment switch that otherwise becomes an update check. Logout, the environment
 * switch and a 1006 MsgBean event share a core sequence: remove the login keys from SPUtils, set
 * loginStatus to false, and drop the cached user info. Logout and the 1006 event then also
 * disconnect STOMP and close the socket thread.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dorlaria.ydx.passenger.beta.App;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.PermissionActivity;
import com.dorlaria.ydx.passenger.beta.chat.enity.MsgBean;
import com.dorlaria.ydx.passenger.beta.constant.UrlConstant;
import com.dorlaria.ydx.passenger.beta.dao.UserInfoDao;
import com.dorlaria.ydx.passenger.beta.dialog.CallDialog;
import com.dorlaria.ydx.passenger.beta.dialog.DeleteCacheDialog;
import com.dorlaria.ydx.passenger.beta.dialog.RemindNormalDialog;
import com.dorlaria.ydx.passenger.beta.download.CheckUtils;
import com.dorlaria.ydx.passenger.beta.presenter.SettingPresenter;
import com.dorlaria.ydx.passenger.beta.socket.SocketThread;
import com.dorlaria.ydx.passenger.beta.stomp.ydx.stomp.StompClientFactory;
import com.dorlaria.ydx.passenger.beta.util.ActivityJumpUtils;
import com.dorlaria.ydx.passenger.beta.util.BusinessLogicUtil;
import com.dorlaria.ydx.passenger.beta.util.CacheDoubleUtils;
import com.dorlaria.ydx.passenger.beta.util.GlideCacheUtil;
import com.dorlaria.ydx.passenger.beta.util.LogUtils;
import com.dorlaria.ydx.passenger.beta.util.LogcatUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends PermissionActivity<SettingPresenter> {
    private static final String TAG = "SettingActivity";

    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.tv_cell)
    TextView tvCell;
    @BindView(R.id.tv_contact)
    TextView tvContact;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    /**
     * Created in perGranted and dismissed in onDestroy if it exists.
     */
    private CallDialog callDialog;
    private GlideCacheUtil glideCacheUtil;
    /**
     * Created on first use and reused; deleteCache installs a new listener on it each time.
     */
    private DeleteCacheDialog mDeleteCacheDialog;

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        // Needed so MessageSuccess receives MsgBean events on the main thread.
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        intiTitle(getString(R.string.setting));
        if (UrlConstant.isDev) {
            tvVersion.setText(AppUtils.getAppVersionName() + " dev");
        } else {
            tvVersion.setText(AppUtils.getAppVersionName());
        }
        // A value longer than 11 characters leaves the field unchanged as a blank string, so a
        // 12-character value shows nothing.
        if (UserInfoDao.getUserInfoCell() != null)
            tvCell.setText(UserInfoDao.getUserInfoCell().toString().length() > 11 ? "" : UserInfoDao.getUserInfoCell());
        setCache();
    }

    private void setCache() {
        glideCacheUtil = GlideCacheUtil.getInstance();
        // Adds five size readings: the CacheDoubleUtils disk cache, the local image cache, and
        // three WebView directories. The total is then formatted as one string.
        String im = GlideCacheUtil.getFormatSizeSec(
                CacheDoubleUtils.getInstance().getCacheDiskSize()
                        + glideCacheUtil.getCacheSiseLocal(this)
                        + glideCacheUtil.getCacheSiseSec(this, context.getCacheDir() + "/org.chromium.android_webview")
                        + glideCacheUtil.getCacheSiseSec(this, context.getCacheDir() + "/CacheWebViewCache")
                        + glideCacheUtil.getCacheSiseSec(this, "/data/data/com.dorlaria.ydx.passenger.beta/app_webview"));
        // Any formatted total without "MB" is shown as "0MB"; because the ll_cache click also
        // checks for "MB", such small totals cannot be cleared from that row.
        if (!im.contains("MB")) {
            tvCache.setText("0MB");
        } else {
            tvCache.setText(im);
        }
        // Diagnostic only: every size is measured again just for the log line, and the UI is not
        // touched.
        LogUtils.error(TAG, "CacheDiskCount : " + CacheDoubleUtils.getInstance().getCacheDiskCount() +
                " MemoryOrDisk ： " + GlideCacheUtil.getFormatSizeSec(CacheDoubleUtils.getInstance().getCacheDiskSize()) +
                " MemoryCount ：  " + CacheDoubleUtils.getInstance().getCacheMemoryCount() +
                "  glide ： " + glideCacheUtil.getCacheSize(this) +
                "  " + GlideCacheUtil.getFormatSizeSec(CacheDoubleUtils.getInstance().getCacheDiskSize() + glideCacheUtil.getCacheSiseLocal(this)) +
                "webview : " + glideCacheUtil.getCacheSiseSec(this, context.getCacheDir() + "/org.chromium.android_webview") +
                "CacheWebViewCache : " + glideCacheUtil.getCacheSiseSec(this, context.getCacheDir() + "/CacheWebViewCache") +
                "app_webview : " + glideCacheUtil.getCacheSiseSec(this, "/data/data/com.dorlaria.ydx.passenger.beta/app_webview"));
    }

    @Override
    public SettingPresenter newP() {
        return new SettingPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    /**
     * The switch dispatches on R.id values; a listed id that matches no case does nothing.
     */
    @OnClick({2131296583, 2131296587, 2131297166, 2131297195, 2131297249, 2131296584, 2131297047, 2131296585,
            2131296588, 2131296472, 2131296617})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_version://beta版，点击切花换环境
            case R.id.fl_beta://换环境
                // When the switch button is enabled, a click toggles the environment; otherwise it
                // runs an update check, but only when isFastClick returns true.
                if (BusinessLogicUtil.onDisplaySettingButton()) {
                    SPUtils.getInstance().remove("loginStatus");
                    SPUtils.getInstance().remove("loginAccount");
                    SPUtils.getInstance().remove("loginPwd");
                    SPUtils.getInstance().remove("token");
                    SPUtils.getInstance().put("loginStatus", false);
                    UserInfoDao.removeUserInfoBean();
                    CacheDoubleUtils.getInstance().remove("USERINFOCACHE");
                    CacheDoubleUtils.getInstance().remove("passenger/v2/getUserInfo");
                    CacheDoubleUtils.getInstance().clear();
                    GlideCacheUtil.getInstance().clearImageAllCache(this);
                    // Stops the logcat capture before the process is ended below.
                    LogcatUtils.getInstance(this).stop();
                    // The stored flag is the inverse of the current mode: a dev build writes ISDEV
                    // false, and a formal one writes true.
                    if (UrlConstant.isDev) {
                        SPUtils.getInstance().put("ISDEV", false);
                        ToastUtils.showShort("Has been switched to a formal environment");
                    } else {
                        SPUtils.getInstance().put("ISDEV", true);
                        ToastUtils.showShort("The test environment has been switched");
                    }
                    // The Handler is created on the main thread, so after 500 ms all activities
                    // finish and the process exits there.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ActivityUtils.finishAllActivities();
                            System.exit(0);
                        }
                    }, 500);
                } else {
                    if (BusinessLogicUtil.isFastClick())
                        checkUpdate(true);
                }
                break;
            case R.id.l_cydz:
                ActivityJumpUtils.jump(UsuallyAddressActivity.class);
                break;
            case R.id.l_pwd:
                Bundle args = new Bundle();
                // Passes the displayed text, which is empty when no number was stored or the
                // stored one was longer than 11 characters.
                args.putString("cell", tvCell.getText().toString());
                ActivityJumpUtils.jump(args, ModifyPWDActivity.class);
                break;
            case R.id.l_contact_cell:
                // The call dialog is built only in perGranted, once this permission check grants
                // CALL_PHONE.
                checkPermissions("android.permission.CALL_PHONE");
                break;
            case R.id.l_stomnp:
                ActivityJumpUtils.jump(SettingStompActivity.class);
                break;
            case R.id.ll_cache:
                // Relies on setCache and the clear confirmation writing "0MB" or an MB value, so a
                // cleared or tiny cache ignores the tap.
                if (!tvCache.getText().toString().contains("MB")) {
                    return;
                }
                deleteCache();
                break;
            case R.id.tv_exit:
                RemindNormalDialog remindNormalDialog = new RemindNormalDialog(this, "您确定要退出？") {
                    @Override
                    public void verify() {
                        // The topic names use the current user id, so they must be built before
                        // removeUserInfoBean runs below; failures are swallowed so that logout
                        // still continues.
                        try {
                            StompClientFactory.getInstance().unsubscribe("/topic/need." + UserInfoDao.getUserInfoUserId());
                            StompClientFactory.getInstance().unsubscribe("/user/topic/chats");
                            StompClientFactory.getInstance().unsubscribe("/queue/" + UserInfoDao.getUserInfoUserId());
                            StompClientFactory.getInstance().unsubscribe("/queue/chats-" + UserInfoDao.getUserInfoUserId());
                        } catch (Exception e) {
                        }
                        try {
                            if (StompClientFactory.getInstance().getIsOpen()) {
                                StompClientFactory.getInstance().disconnect();
                            }
                        } catch (Exception e) {
                        }

                        // The presenter's exit is called before the local login state and cached
                        // user info are removed.
                        SettingActivity.this.getP().exit();
                        SPUtils.getInstance().remove("loginStatus");
                        SPUtils.getInstance().remove("loginAccount");
                        SPUtils.getInstance().remove("loginPwd");
                        SPUtils.getInstance().remove("token");
                        SPUtils.getInstance().put("loginStatus", false);
                        UserInfoDao.removeUserInfoBean();
                        CacheDoubleUtils.getInstance().remove("USERINFOCACHE");
                        CacheDoubleUtils.getInstance().remove("passenger/v2/getUserInfo");
                        // exit() finishes this screen before the socket thread is closed; the
                        // close still runs, since it is in the same method call.
                        SettingActivity.this.exit();

                        final SocketThread client = App.getSocketThread();
                        if (client != null) {
                            client.closeClient();
                            // Clearing the static reference stops a closed thread from being
                            // reused through App.
                            App.socketThread = null;
                        }
                    }

                };
                remindNormalDialog.show();
                break;
        }
    }

    private void deleteCache() {
        if (mDeleteCacheDialog == null) {
            mDeleteCacheDialog = new DeleteCacheDialog(this, R.style.show_card_dialog);
        }
        mDeleteCacheDialog.setOnClickAlertDialogListener(new DeleteCacheDialog.OnClickAlertDialogListener() {
            @Override
            public void onClickConfirmButton() {
                CacheDoubleUtils.getInstance().clear();
                glideCacheUtil.clearImageAllCache(SettingActivity.this);
                glideCacheUtil.deleteFolderFile(context.getCacheDir() + "/org.chromium.android_webview", true);
                glideCacheUtil.deleteFolderFile(context.getCacheDir() + "/CacheWebViewCache", true);
                glideCacheUtil.deleteFolderFile("/data/data/com.dorlaria.ydx.passenger.beta/app_webview", true);
                // The label is set to "0MB" directly rather than measured again, so it matches
                // what setCache shows for an empty cache.
                tvCache.setText("0MB");
                LogUtils.error(TAG, "CacheDiskCount : " + CacheDoubleUtils.getInstance().getCacheDiskCount() +
                        " MemoryOrDisk ： " + GlideCacheUtil.getFormatSizeSec(CacheDoubleUtils.getInstance().getCacheDiskSize()) +
                        " MemoryCount ：  " + CacheDoubleUtils.getInstance().getCacheMemoryCount() +
                        "  glide ： " + glideCacheUtil.getCacheSize(SettingActivity.this) +
                        "  " + GlideCacheUtil.getFormatSizeSec(CacheDoubleUtils.getInstance().getCacheDiskSize() + glideCacheUtil.getCacheSiseLocal(SettingActivity.this)) +
                        "webview : " + glideCacheUtil.getCacheSiseSec(SettingActivity.this, context.getCacheDir() + "/org.chromium.android_webview") +
                        "CacheWebViewCache : " + glideCacheUtil.getCacheSiseSec(SettingActivity.this, context.getCacheDir() + "/CacheWebViewCache") +
                        " app_webview : " + glideCacheUtil.getCacheSiseSec(SettingActivity.this, "/data/data/com.dorlaria.ydx.passenger.beta/app_webview"));
                mDeleteCacheDialog.dismiss();
            }

            @Override
            public void onClickBackButton() {
                mDeleteCacheDialog.dismiss();
            }
        });
        mDeleteCacheDialog.show();
    }

    private void checkUpdate(boolean isCheckIng) {
        // A new CheckUtils with a fixed base URL is built for each check; isCheckIng is passed
        // through unchanged.
        CheckUtils checkUtils = new CheckUtils("https://update.example/", this);
        checkUtils.checkUpdate(isCheckIng);
    }

    @Override
    public void perGranted(String permission) {
        // The dialog is only built here and not shown in this method; call() ignores an empty
        // number.
        callDialog = new CallDialog(this, tvContact.getText().toString()) {
            @Override
            public void call(String cell) {
                if (!TextUtils.isEmpty(cell)) {
                    PhoneUtils.call(cell);
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog only if perGranted ever created it.
        if (callDialog != null)
            callDialog.dismiss();
    }

    /**
     * 退出应用
     */
    public void exit() {
        Intent logcatService = new Intent();
        // Any receiver registered for this action gets the stop request.
        logcatService.setAction("android.log.close.CLEAN_SERVICE");//发送停止螟令
        this.sendBroadcast(logcatService);
        Intent intent = new Intent(App.getContext(), NewMainActivity.class);
        // The loginAgain extra marks this start of NewMainActivity as coming from logout.
        intent.putExtra("loginAgain", true);
        ActivityUtils.startActivity(intent);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageSuccess(MsgBean msg) {
        // Only code 1006 is handled, and other codes are ignored. Unlike logout, it does not
        // unsubscribe topics, call the presenter's exit or open NewMainActivity; it shows a toast
        // and finishes.
        if (msg.getCode() == 1006) {//账号在其他地方登入
            //清除登入状态
            SPUtils.getInstance().remove("loginStatus");
            SPUtils.getInstance().remove("loginAccount");
            SPUtils.getInstance().remove("loginPwd");
            SPUtils.getInstance().remove("token");
            SPUtils.getInstance().put("loginStatus", false);
            UserInfoDao.removeUserInfoBean();
            CacheDoubleUtils.getInstance().remove("USERINFOCACHE");
            CacheDoubleUtils.getInstance().remove("passenger/v2/getUserInfo");

            //关闭Stomp连接
            try {
                if (StompClientFactory.getInstance().getIsOpen()) {
                    StompClientFactory.getInstance().disconnect();
                }
            } catch (Exception e) {
            }

            final SocketThread client = App.getSocketThread();
            if (client != null) {
                client.closeClient();
                App.socketThread = null;
            }
            ToastUtils.showShort(getResources().getString(R.string.login_other));
            finish();
        }
    }
}
