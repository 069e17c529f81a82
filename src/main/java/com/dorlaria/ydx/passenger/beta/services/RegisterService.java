/*
 * Keeps a JPush session tied to the logged-in user for as long as the service lives. onCreate
 * initializes and resumes JPush, registers a receiver for in-app push messages, sets the alias to
 * the current user ID, then registers a second receiver that ends the session. When that second
 * broadcast arrives, the alias is deleted and the service stops itself, so onDestroy unregisters
 * the two receivers that onCreate registered. Each alias request carries a request number held in
 * the instance, which is bumped for every request that names a user.
 */
package com.dorlaria.ydx.passenger.beta.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import cn.jpush.android.api.JPushInterface;

import com.dorlaria.ydx.passenger.beta.App;
import com.dorlaria.ydx.passenger.beta.Push.ExampleUtil;
import com.dorlaria.ydx.passenger.beta.Push.TagAliasOperatorHelper;
import com.dorlaria.ydx.passenger.beta.dao.UserInfoDao;
import com.dorlaria.ydx.passenger.beta.util.LogUtils;

public class RegisterService extends Service {

    public static boolean isForeground = false;
    private static final String TAG = "RegisterService";
    private MessageReceiver mMessageReceiver;
    /**
     * Request number passed to TagAliasOperatorHelper; it starts at 1, so the first alias set for
     * a logged-in user goes out as 2.
     */
    private int sequence = 1;
    private CleanServiceReceiver mCleanServiceReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.error(TAG, "-------------onCreate----------------");
        isForeground = true;
        // JPush is initialized and resumed before any alias request, so setAlias below talks to a
        // running push client.
        initm();
        registerMessageReceiver();
        setAlias();
        registerCleanMessageReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both receivers were registered in onCreate, and removing them here stops them from
        // outliving the service.
        unregisterReceiver(mCleanServiceReceiver);
        unregisterReceiver(mMessageReceiver);
    }

    /**
     * 以当前用户ID设置推送别名
     */
    public void setAlias() {
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = 2;
        // With no user ID above zero, both the alias and the sequence stay unchanged, and the
        // request is sent with the alias unset.
        if (UserInfoDao.getUserInfoUserId() > 0) {
            sequence++;
            tagAliasBean.alias = UserInfoDao.getUserInfoUserId() + "";
        }
        tagAliasBean.isAliasAction = true;
        TagAliasOperatorHelper.getInstance().handleAction(App.getContext(), sequence, tagAliasBean);
        return;
    }


    //初始化
    private void initm() {
        JPushInterface.init(App.getContext());
        JPushInterface.resumePush(App.getContext());
    }


    /**
     * 注册JG相关的广播接收者
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // For ordered broadcasts, the highest system priority puts this receiver ahead of others
        // registered for the same action.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
        registerReceiver(mMessageReceiver, filter);
    }

    /**
     * 注册关闭JG相关的广播接收者
     */
    public void registerCleanMessageReceiver() {
        mCleanServiceReceiver = new CleanServiceReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.log.close.CLEAN_SERVICE");
        registerReceiver(mCleanServiceReceiver, filter);
    }

    class CleanServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any non-null intent with the clean action ends the session: the alias is removed
            // first, then stopSelf leads to onDestroy.
            if (intent != null) {
                deleteAlias();
                stopSelf();
                LogUtils.error(TAG, "-------------CleanServiceReceiver----------------");
            }
        }
    }

    /**
     * Sends an alias removal for the current user ID. Unlike setAlias, it always bumps the
     * sequence and fills in the alias, whatever the ID is.
     */
    public void deleteAlias() {
        sequence++;
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = 3;
        tagAliasBean.alias = UserInfoDao.getUserInfoUserId() + "";
        tagAliasBean.isAliasAction = true;
        TagAliasOperatorHelper.getInstance().handleAction(App.getContext(), sequence, tagAliasBean);
    }


    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.error(TAG, "-------------------onReceive--------------------");
            // Reads the message and extras, and appends extras only when they are non-empty; for
            // example, a blank extras gives just "message : hi\n".
            if ("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                String messge = intent.getStringExtra("message");
                String extras = intent.getStringExtra("extras");
                StringBuilder showMsg = new StringBuilder();
                showMsg.append("message : " + messge + "\n");
                if (!ExampleUtil.isEmpty(extras)) {
                    showMsg.append("extras : " + extras + "\n");
                }
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is started, not bound, so it returns no binder.
        return null;
    }
}
