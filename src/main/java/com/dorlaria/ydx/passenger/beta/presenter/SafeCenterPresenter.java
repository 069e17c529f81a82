/*
 * Loads and saves named passenger preference values for SafeCenterActivity, and logs the user out
 * when the server demands it. getPreferencesByName and setPreference go through the Rx
 * HandleApiSubscriber pipeline. getPreferencesByNameV2 calls Retrofit directly. It sends the last
 * ETag kept in CacheDoubleUtils and caches the returned data as JSON under
 * "PREFERENCEBYNAME"+name, so an IS_TAKEN reply without a body can be served from that cache.
 * checkoutPereferenceName reads the result code: 0 updates the view and cache; 999 and 25 clear
 * login data and relaunch NewMainActivity with loginAgain; any other code shows the empty state.
 */
package com.dorlaria.ydx.passenger.beta.presenter;

import android.content.Intent;

import cn.droidlover.xdroidmvp.net.NetError;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.dorlaria.ydx.passenger.beta.App;
import com.dorlaria.ydx.passenger.beta.base.HandleApiSubscriber;
import com.dorlaria.ydx.passenger.beta.constant.ParmConstant;
import com.dorlaria.ydx.passenger.beta.dao.UserInfoDao;
import com.dorlaria.ydx.passenger.beta.model.PassengerListBean;
import com.dorlaria.ydx.passenger.beta.model.UserSetParamter;
import com.dorlaria.ydx.passenger.beta.model.base.ResultModel;
import com.dorlaria.ydx.passenger.beta.net.Api;
import com.dorlaria.ydx.passenger.beta.stomp.ydx.stomp.StompClientFactory;
import com.dorlaria.ydx.passenger.beta.ui.NewMainActivity;
import com.dorlaria.ydx.passenger.beta.ui.SafeCenterActivity;
import com.dorlaria.ydx.passenger.beta.util.CacheDoubleUtils;
import com.dorlaria.ydx.passenger.beta.util.DesUtils;
import com.dorlaria.ydx.passenger.beta.util.GsonUtils;
import com.dorlaria.ydx.passenger.beta.util.LogUtils;
import com.dorlaria.ydx.passenger.beta.util.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SafeCenterPresenter extends BasePresent<SafeCenterActivity> {
    private static final String TAG = "SafeCenterPresenter";

    public void getPassengerList(int userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", userId);
        transformerWithLoading(Api.getApiService().getPassengerList(Api.getRuestInfo(params)), false).subscribe(new HandleApiSubscriber<ResultModel<List<PassengerListBean>>>() {
            @Override
            public void handleResult(ResultModel<List<PassengerListBean>> result) {
                List<PassengerListBean> beans = result.getData();
                int size = beans.size();
            }

            @Override
            public void emptyData(ResultModel<List<PassengerListBean>> result) {
                getV().setPassengerEmptyData();
            }

            @Override
            protected void onFail(NetError error) {
                getV().setPassengerEmptyData();
            }
        });
    }

    /**
     * 获取乘客禁忌数据
     */
    public void getPreferencesByName(int userId, String name) {
        Map<String, Object> params = new HashMap<>();
        // The user id is sent as a string, built by concatenation with "".
        params.put("userId", "" + userId);
        params.put("name", name);
        transformerWithLoading(Api.getApiService().getPreferencesByName(Api.getRuestInfo(params)), false).subscribe(new HandleApiSubscriber<ResultModel<UserSetParamter>>() {

            @Override
            public void handleResult(ResultModel<UserSetParamter> result) {
                UserSetParamter userSetParamter = result.getData();
                // A null payload or an empty value returns without touching the view, so the view
                // keeps what it already shows.
                if (null == userSetParamter || TextUtils.isEmpty(userSetParamter.getValue())) {
                    return;
                }
                getV().setPassengerData(userSetParamter.getValue());
            }

            @Override
            protected void onFail(NetError error) {
                // The base failure handling runs first, then the view switches to its empty state.
                super.onFail(error);
                getV().setPassengerEmptyData();
            }

            @Override
            public void emptyData(ResultModel<UserSetParamter> result) {
                super.emptyData(result);
                getV().setPassengerEmptyData();
            }
        });
    }

    /***
     * 获取乘客禁忌数据,带 ETag 缓存
     */
    public void getPreferencesByNameV2(final String name) {
        // This path sends the token, read and decrypted from storage with "" as the default, in a
        // plain map rather than through getRuestInfo.
        Map<String, String> params = new HashMap<>();
        params.put("token", (String) DesUtils.spWrapDesGet("token", ""));
        params.put("name", name);
        // The second argument is the ETag saved by an earlier response under
        // "passenger/v2/getPreferencesByName"+name, or null on the first call. The tag and the
        // body JSON use different cache keys.
        Api.getApiService().getPreferencesByNameV2(params, CacheDoubleUtils.getInstance().getString("passenger/v2/getPreferencesByName" + name,null)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                try {

                    // Without a body, only an IS_TAKEN status is served from the cached JSON; any
                    // other code just logs and returns, and the view is left unchanged.
                    if (null == response.body() || null == response.headers()) {
                        LogUtils.error(TAG, "net faile");
                        if (response.code() == ParmConstant.IS_TAKEN) {
                            //  缓存取出对象
                            String jsonProject = CacheDoubleUtils.getInstance().getString("PREFERENCEBYNAME" + name);
                            if (!TextUtils.isEmpty(jsonProject)) {
                                // The cached JSON is the data that checkoutPereferenceName stored
                                // from the last code-0 response for this name.
                                UserSetParamter userSetParamter = GsonUtils.jsonToBean(jsonProject, UserSetParamter.class);
                                if (!TextUtils.isEmpty(userSetParamter.getValue())) {
                                    getV().setPassengerData(userSetParamter.getValue());
                                }
                            }
                        }
                        return;
                    }

                    String headers = response.headers().toString();
                    // The tag is stored only when present, so a response without an ETag keeps the
                    // previous tag for the next request.
                    String nowTag = response.headers().get("ETag");
                    if (!TextUtils.isEmpty(nowTag)) {
                        CacheDoubleUtils.getInstance().put("passenger/v2/getPreferencesByName" + name, nowTag);   //  返回值Tag存入缓存
                    }
                    //   响应体的json字符串
                    String jsonStr = new String(response.body().bytes());

                    LogUtils.error(TAG, headers + "  " + jsonStr);
                    // The result is parsed without a type argument, so checkoutPereferenceName
                    // turns the data back into JSON and then into UserSetParamter.
                    ResultModel result = GsonUtils.jsonToBean(jsonStr, ResultModel.class);
                    checkoutPereferenceName(result, name);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }


    /***
     * 校验PreferenceName返回的数据,根据状态情况存储修改数据
     */
    private void checkoutPereferenceName(ResultModel result, String name) {

        // Code 999 tears down the STOMP subscriptions and connection, then runs the same logout
        // steps as code 25.
        if (result.getCode() == 999) {   ///   当返回状态值为999乘客为强制踢出.
            // An exception stops the remaining unsubscribes but is swallowed, so the disconnect
            // and logout steps below still run.
            try{
                StompClientFactory.getInstance().unsubscribe("/topic/need." + UserInfoDao.getUserInfoUserId());
                StompClientFactory.getInstance().unsubscribe("/user/topic/chats");

                StompClientFactory.getInstance().unsubscribe("/queue/"+UserInfoDao.getUserInfoUserId());

                StompClientFactory.getInstance().unsubscribe("/queue/"+"chats"+"-"+UserInfoDao.getUserInfoUserId());
            }catch (Exception e){

            }

            try{
                // Disconnect is attempted only while the client reports an open connection.
                if(StompClientFactory.getInstance().getIsOpen()){
                    StompClientFactory.getInstance().disconnect();//断开连接
                }
            }catch (Exception e){

            }

            // Clears the saved login fields, the stored user bean and both cached user-info
            // entries, so the relaunched screen finds no logged-in user.
            SPUtils.getInstance().remove("loginStatus");
            SPUtils.getInstance().remove("loginAccount");
            SPUtils.getInstance().remove("loginPwd");
            SPUtils.getInstance().remove("token");
            UserInfoDao.removeUserInfoBean();
            CacheDoubleUtils.getInstance().remove("passenger/v2/getUserInfo");  //  清空缓存
            CacheDoubleUtils.getInstance().remove("USERINFOCACHE");  //  清空缓存

            Intent logClose = new Intent();
            logClose.setAction("android.log.close.CLEAN_SERVICE");
            // The broadcast goes to any receiver registered for this action through the
            // application context.
            App.getContext().sendBroadcast(logClose);

            Intent intent = new Intent(App.getContext(), NewMainActivity.class);
            intent.putExtra("loginAgain", true);
            ActivityUtils.startActivity(intent);

        } else if (result.getCode() == 0) {
            //  存储值
            if (null == result.getData()) {
                return;
            }
            // The JSON string of the data is both the comparison value and what gets cached.
            String preferenceNameTagNow = GsonUtils.beanToJson(result.getData());
            UserSetParamter userSetParamter = GsonUtils.jsonToBean(preferenceNameTagNow, UserSetParamter.class);
            // A missing cache entry reads as "null", which differs from any JSON object. On the
            // first call the view is therefore updated and the cache written. A later identical
            // response matches the cache, and the view is left alone.
            if (null == userSetParamter || (preferenceNameTagNow.equals(CacheDoubleUtils.getInstance().getString("PREFERENCEBYNAME" + name, "null")))) {
                TextUtils.isEmpty(CacheDoubleUtils.getInstance().getString("PREFERENCEBYNAME" + name, "null"));
            }else {
                // 与缓存不一致,需要更新UI
                if (!TextUtils.isEmpty(userSetParamter.getValue())) {
                    getV().setPassengerData(userSetParamter.getValue());
                }
            }

            // The cache is rewritten only when the JSON changed; the old entry is removed before
            // the new one is put.
            if(!preferenceNameTagNow.equals(CacheDoubleUtils.getInstance().getString("PREFERENCEBYNAME" + name, "null"))){
                CacheDoubleUtils.getInstance().remove("PREFERENCEBYNAME" + name);  //  删除缓存
                CacheDoubleUtils.getInstance().put("PREFERENCEBYNAME" + name, preferenceNameTagNow);   //  最新值存入缓存
            }

        } else if(result.getCode()==25){
            // Code 25 runs the same logout as 999 without touching the STOMP connection.
            SPUtils.getInstance().remove("loginStatus");
            SPUtils.getInstance().remove("loginAccount");
            SPUtils.getInstance().remove("loginPwd");
            SPUtils.getInstance().remove("token");
            CacheDoubleUtils.getInstance().remove("passenger/v2/getUserInfo");  //  清空缓存
            CacheDoubleUtils.getInstance().remove("USERINFOCACHE");  //  清空缓存
            UserInfoDao.removeUserInfoBean();
            Intent logClose = new Intent();
            logClose.setAction("android.log.close.CLEAN_SERVICE");
            App.getContext().sendBroadcast(logClose);

            Intent intent = new Intent(App.getContext(), NewMainActivity.class);
            intent.putExtra("loginAgain", true);
            ActivityUtils.startActivity(intent);

        }else  {
            // Every other code, including unknown ones, shows the empty state.
            getV().setPassengerEmptyData();
        }

    }

    /**
     * 设置乘客禁忌数据
     */
    public void setPreference(int userId, String name, String value) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", "" + userId);
        params.put("name", name);
        params.put("value", value);
        // The overrides only defer to the base subscriber, and handleResult is empty, so the view
        // is never told whether the save succeeded.
        transformerWithLoading(Api.getApiService().setPreference(Api.getRuestInfo(params)), false).subscribe(new HandleApiSubscriber<ResultModel<String>>() {
            @Override
            protected void onFail(NetError error) {
                super.onFail(error);
            }

            @Override
            public void emptyData(ResultModel<String> result) {
                super.emptyData(result);
            }

            @Override
            public void handleResult(ResultModel<String> result) {
            }
        });
    }

}
