/*
 * Routes each response of type T by its numeric code to handleResult or to hooks that subclasses
 * can override, and for some codes and error messages it wipes the stored login and reopens
 * NewMainActivity with a loginAgain flag. onNext inspects the code. onFail sorts network failures
 * by NetError type into a toast or ourError, then disposes. onError passes the throwable's text to
 * codeFalse. Subclasses must implement handleResult. They may override codeFalse, emptyData and
 * noDriver, which do nothing here, and ourError.
 */
package com.dorlaria.ydx.passenger.beta.base;

import android.content.Intent;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dorlaria.ydx.passenger.beta.App;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.dao.UserInfoDao;
import com.dorlaria.ydx.passenger.beta.model.base.ResultModel;
import com.dorlaria.ydx.passenger.beta.stomp.ydx.stomp.StompClientFactory;
import com.dorlaria.ydx.passenger.beta.ui.NewMainActivity;
import com.dorlaria.ydx.passenger.beta.util.CacheDoubleUtils;
import com.dorlaria.ydx.passenger.beta.util.LogUtils;

public abstract class HandleApiSubscriber<T extends ResultModel> extends ApiSubscriber<T> {

    /**
     * Called only when the code is 0 and getData() is non-null; every other outcome goes to a hook
     * instead.
     */
    public abstract void handleResult(T model);


    @Override
    public void onError(Throwable e) {
        LogUtils.error("HandleApiSubscriber","onError:"+e);
        // Falls back to toString when there is no message, so codeFalse still gets some text for
        // exceptions created without one.
        codeFalse(e.getMessage() != null ? e.getMessage() : e.toString());
        e.printStackTrace();
    }


    @Override
    protected void onFail(NetError e) {
        // Type 1 or no connectivity only shows the retry toast. Type 5 hands the message to
        // ourError, which checks it for "401", "timeout" or "closed". Any other type passes null,
        // which ourError ignores.
        if(e.getType()==1||!NetworkUtils.isConnected()){
        ToastUtils.showShort(R.string.net_problem_try);}
            else if(e.getType()==5){
                ourError(e.getMessage().toString());
            }else{
            ourError(null);
        }
        // Runs after every branch, so this subscriber stops receiving after any failure.
        dispose();
    }

    @Override
    public void onNext(T model) {
        int code = model.getCode();
        // Code 999 is the only branch that tears down STOMP topics and the connection before doing
        // the same clearing and restart as code 25.
        if (code == 999) {
            // Each teardown step sits in its own try with an empty catch, so a failing unsubscribe
            // does not stop the disconnect or the clearing of login data below.
            try {
                // The topic names are built from getUserInfoUserId here, before removeUserInfoBean
                // runs further down.
                StompClientFactory.getInstance().unsubscribe("/topic/need." + UserInfoDao.getUserInfoUserId());
                StompClientFactory.getInstance().unsubscribe("/user/topic/chats");
                StompClientFactory.getInstance().unsubscribe("/queue/" + UserInfoDao.getUserInfoUserId());
                StompClientFactory.getInstance().unsubscribe("/queue/chats-" + UserInfoDao.getUserInfoUserId());
            }catch (Exception e){}
            try {
                // Disconnects only when the factory reports an open connection.
                if (StompClientFactory.getInstance().getIsOpen()) {
                    StompClientFactory.getInstance().disconnect();
                }
            }catch (Exception e){}
            //清除共享参数
            SPUtils.getInstance().remove("loginStatus");
            SPUtils.getInstance().remove("loginAccount");
            SPUtils.getInstance().remove("loginPwd");
            //清除token
            SPUtils.getInstance().remove("token");
            //清除UserInfoBean缓存
            UserInfoDao.removeUserInfoBean();
            //清除旧的用户信息缓存
            CacheDoubleUtils.getInstance().remove("passenger/v2/getUserInfo");
            //清除新的用户信息缓存
            CacheDoubleUtils.getInstance().remove("USERINFOCACHE");

            // Sends a broadcast with action "android.log.close.CLEAN_SERVICE" to whatever receiver
            // listens for it, then starts NewMainActivity with loginAgain set to true.
            Intent registerReceiverIntent = new Intent();
            registerReceiverIntent.setAction("android.log.close.CLEAN_SERVICE");//设置广播接收的过滤器
            App.getContext().sendBroadcast(registerReceiverIntent);//发送广播给receiver
            Intent intent=new Intent(App.getContext(), NewMainActivity.class);
            intent.putExtra("loginAgain",true);
            ActivityUtils.startActivity(intent);

        } else {
            // Code 0 with data goes to handleResult, and code 0 with null data goes to emptyData,
            // as do codes 1 and 888.
            if (code==0) {
                if (model.getData() != null) {
                    handleResult(model);
                } else {
                    emptyData(model);
                }
            } else if (code==59) {
                // Code 59 is the only code routed to noDriver.
                noDriver(model);
            } else if (code == 1) {
                emptyData(model);
            } else if (code == 888) {
                emptyData(model);
            }else if (code == 25) {
                //清除共享参数
                SPUtils.getInstance().remove("loginStatus");
                SPUtils.getInstance().remove("loginAccount");
                SPUtils.getInstance().remove("loginPwd");
                //清除token
                SPUtils.getInstance().remove("token");
                //清除旧的用户信息缓存
                CacheDoubleUtils.getInstance().remove("passenger/v2/getUserInfo");
                //清除新的用户信息缓存
                CacheDoubleUtils.getInstance().remove("USERINFOCACHE");
                //清除UserInfoBean缓存
                UserInfoDao.removeUserInfoBean();
                // Code 25 repeats the 999 clearing, broadcast and restart but leaves any STOMP
                // subscriptions and connection untouched.
                Intent registerReceiverIntent = new Intent();
                registerReceiverIntent.setAction("android.log.close.CLEAN_SERVICE");//设置广播接收的过滤器
                App.getContext().sendBroadcast(registerReceiverIntent);//发送广播给receiver
                Intent intent=new Intent(App.getContext(), NewMainActivity.class);
                intent.putExtra("loginAgain",true);
                ActivityUtils.startActivity(intent);
            }else {
                // Every unlisted code, for example 2, reaches codeFalse with the server's getMsg
                // text.
                codeFalse(model.getMsg());
            }
        }
    }

    /**
     * Does nothing by default; it is reached both from unlisted codes and from onError.
     */
    public void codeFalse(String errorMsg) {
    }            //非正常响应

    public void emptyData(T model) {
    }                   //数据为空

    public void noDriver(T model) {
    }                      //无服务人员

    /**
     * Does nothing for null or for messages with none of the checked substrings. A message such as
     * "read timeout" only shows the retry toast. One containing "401" gets the full logout and
     * restart, like code 25.
     */
    public void ourError(String s) {
        if(s==null){
            return;
        }
        if(s.contains("401")){
            //清除共享参数
            SPUtils.getInstance().remove("loginStatus");
            SPUtils.getInstance().remove("loginAccount");
            SPUtils.getInstance().remove("loginPwd");
            //清除token
            SPUtils.getInstance().remove("token");
            //清除旧的用户信息缓存
            CacheDoubleUtils.getInstance().remove("passenger/v2/getUserInfo");
            //清除新的用户信息缓存
            CacheDoubleUtils.getInstance().remove("USERINFOCACHE");
            //清除UserInfoBean缓存
            UserInfoDao.removeUserInfoBean();
            Intent registerReceiverIntent = new Intent();
            registerReceiverIntent.setAction("android.log.close.CLEAN_SERVICE");//设置广播接收的过滤器
            App.getContext().sendBroadcast(registerReceiverIntent);//发送广播给receiver
            Intent intent=new Intent(App.getContext(), NewMainActivity.class);
            intent.putExtra("loginAgain",true);
            ActivityUtils.startActivity(intent);
        }else if(s.contains("timeout")||s.contains("closed")){
            ToastUtils.showShort(R.string.net_problem_try);
        }


    }                 //其他错误

}
