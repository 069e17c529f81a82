/*
 * Presenter behind the main passenger screen: each public method builds a parameter map, calls the
 * backend through Api's service and hands the outcome to the attached NewMainActivity through
 * getV(). Older calls run through transformer or transformerWithLoading with HandleApiSubscriber
 * callbacks. The V2 calls use raw Retrofit callbacks: they send a stored ETag, save the new one,
 * and pass the parsed ResultModel to a checkout method. The checkout methods share one pattern:
 * codes 999 and 25 wipe login state and relaunch NewMainActivity with loginAgain, and code 0
 * forwards data and refreshes a JSON copy in CacheDoubleUtils. Orders go out over STOMP on a
 * background thread, while map markers, reverse geocoding and nearby search use AMap.
 */
package com.dorlaria.ydx.passenger.beta.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.net.NetError;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xdandroid.hellodaemon.DaemonEnv;
import com.dorlaria.ydx.passenger.beta.App;
import com.dorlaria.ydx.passenger.beta.Push.TagAliasOperatorHelper;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.HandleApiSubscriber;
import com.dorlaria.ydx.passenger.beta.constant.ParmConstant;
import com.dorlaria.ydx.passenger.beta.dao.UserInfoDao;
import com.dorlaria.ydx.passenger.beta.dialog.IosLoadDialog;
import com.dorlaria.ydx.passenger.beta.model.AdvertisementBean;
import com.dorlaria.ydx.passenger.beta.model.AirPlane;
import com.dorlaria.ydx.passenger.beta.model.AirportChannel;
import com.dorlaria.ydx.passenger.beta.model.AnyVehicle;
import com.dorlaria.ydx.passenger.beta.model.Driver;
import com.dorlaria.ydx.passenger.beta.model.DriverInfo;
import com.dorlaria.ydx.passenger.beta.model.LastOrder;
import com.dorlaria.ydx.passenger.beta.model.LoginDataModel;
import com.dorlaria.ydx.passenger.beta.model.SJourneyListItem;
import com.dorlaria.ydx.passenger.beta.model.SOrder;
import com.dorlaria.ydx.passenger.beta.model.SchecdulBean;
import com.dorlaria.ydx.passenger.beta.model.ServicePoint;
import com.dorlaria.ydx.passenger.beta.model.SettingParamter;
import com.dorlaria.ydx.passenger.beta.model.SorderParams;
import com.dorlaria.ydx.passenger.beta.model.Status;
import com.dorlaria.ydx.passenger.beta.model.UnStartScheduledOrder;
import com.dorlaria.ydx.passenger.beta.model.UserImportantInfo;
import com.dorlaria.ydx.passenger.beta.model.UserInfo;
import com.dorlaria.ydx.passenger.beta.model.UserSetParamter;
import com.dorlaria.ydx.passenger.beta.model.VehicleType;
import com.dorlaria.ydx.passenger.beta.model.VehicleTypeSec;
import com.dorlaria.ydx.passenger.beta.model.VouchersByStatus;
import com.dorlaria.ydx.passenger.beta.model.base.DataModel;
import com.dorlaria.ydx.passenger.beta.model.base.ResultModel;
import com.dorlaria.ydx.passenger.beta.model.journey.CalCulateJourney;
import com.dorlaria.ydx.passenger.beta.model.order.Airport;
import com.dorlaria.ydx.passenger.beta.model.order.Journey;
import com.dorlaria.ydx.passenger.beta.model.order.JourneyInfo;
import com.dorlaria.ydx.passenger.beta.model.order.JourneyPrice;
import com.dorlaria.ydx.passenger.beta.model.order.Passenger;
import com.dorlaria.ydx.passenger.beta.model.order.Receipt;
import com.dorlaria.ydx.passenger.beta.model.pay.WeChatPay;
import com.dorlaria.ydx.passenger.beta.net.Api;
import com.dorlaria.ydx.passenger.beta.net.ApiProtocol;
import com.dorlaria.ydx.passenger.beta.services.StompService;
import com.dorlaria.ydx.passenger.beta.socket.SocketThread;
import com.dorlaria.ydx.passenger.beta.stomp.stomp.StompHeader;
import com.dorlaria.ydx.passenger.beta.stomp.ydx.stomp.StompClientFactory;
import com.dorlaria.ydx.passenger.beta.ui.NewMainActivity;
import com.dorlaria.ydx.passenger.beta.ui.PassengerInfoActivity;
import com.dorlaria.ydx.passenger.beta.ui.ReceiptActivity;
import com.dorlaria.ydx.passenger.beta.util.ActivityJumpUtils;
import com.dorlaria.ydx.passenger.beta.util.BitmapUtils;
import com.dorlaria.ydx.passenger.beta.util.CacheDoubleUtils;
import com.dorlaria.ydx.passenger.beta.util.DesUtils;
import com.dorlaria.ydx.passenger.beta.util.GsonUtils;
import com.dorlaria.ydx.passenger.beta.util.LoadDialogUtils;
import com.dorlaria.ydx.passenger.beta.util.LogUtils;
import com.dorlaria.ydx.passenger.beta.util.TextUtils;
import com.dorlaria.ydx.passenger.beta.util.TokenUtil;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps state between calls: the loading dialogs, the last STOMP order envelope, the user id and
 * order token used for it, and the last parsed advertisement. Every view update goes through
 * getV(), so callbacks depend on the view still being attached when they fire.
 */
public class NewMainPresent extends BasePresent<NewMainActivity> {
    private static final String TAG = "NewMainPresent";

    /**
     * Request code sent with the ReceiptActivity launch in receipt(), so the activity can match
     * the returned result; PASSENGER_CODE does the same for the passenger screen.
     */
    public static final int RECEIPT_CODE = 1002;
    public static final int PASSENGER_CODE = 1003;

    /**
     * Static, so it is shared by every instance of this presenter; in this class only
     * tokenUnAvailable touches it, and only by dismissing it when it is set.
     */
    private static MaterialDialog loadingDialog;
    /**
     * Only showLoading creates or dismisses this dialog, and it always drops the old one before
     * showing a new one, so at most one is tracked.
     */
    private IosLoadDialog iosLoadDialog;

    /**
     * Written on the executor thread in doScheduledOrder; it holds the whole envelope with the
     * params and protocol keys, exactly as it was sent over STOMP.
     */
    private Map allParams;
    /**
     * Refreshed from UserInfoDao at the start of every doScheduledOrder run; it forms the STOMP
     * destination and is also sent as orderCreatorId.
     */
    private int userId;
    /**
     * Order token from TokenUtil. It is replaced only when setStompParams runs with isAgain false,
     * so a resend reuses the previous token and doSucessce reports that same value to the view.
     */
    private String orderTaken;


    /**
     * Overwritten by both getPageAds and the boolean checkoutData on a parsed response; it stays
     * null until one of them has produced a bean.
     */
    private AdvertisementBean mAdvertisementBean = null;

    /**
     * 登录
     */
    public void login(String cell, String password) {
        // The cell and password go into the map that Api.getRuestInfo wraps for the request; on
        // success the same two values are also stored locally.
        Map<String, Object> parms = new HashMap<>();
        parms.put("cell", cell);
        parms.put("password", password);
        transformer(Api.getApiService().login(Api.getRuestInfo(parms))).subscribe(new HandleApiSubscriber<ResultModel<DataModel>>() {

            @Override
            public void handleResult(ResultModel<DataModel> model) {
                // loginStatus is written through SPUtils directly, while the token, account and
                // password go through DesUtils.spWrapDesPut; exit and the checkout methods later
                // remove all four keys with SPUtils.remove.
                SPUtils.getInstance().put("loginStatus", true);
                DesUtils.spWrapDesPut("token", model.getData().getToken());
                DesUtils.spWrapDesPut("loginAccount", cell);
                DesUtils.spWrapDesPut("loginPwd", password);

                ToastUtils.showShort(R.string.login_success);
                // The view is told only after every value is stored, so code that runs from
                // loginSuccess already finds the token.
                getV().loginSuccess();
            }

            @Override
            public void codeFalse(String message) {
                // A non-success code from the server only reaches the view as an error message;
                // nothing stored is changed.
                getV().errorRemind(message);
            }
        });
    }

    /**
     * 微信登录
     */
    public void wxLogin(String wxCode) {
        // A plain Retrofit enqueue rather than transformer, so no loading dialog and no
        // HandleApiSubscriber error handling apply to this call.
        Api.getExecuteApiService().wxLogin(wxCode).enqueue(new Callback<LoginDataModel>() {
            @Override
            public void onResponse(Call<LoginDataModel> call, Response<LoginDataModel> response) {
                // A missing body or missing data ends the call silently; the view gets neither
                // loginSuccess nor an error message.
                if (response.body() == null || response.body().getData() == null) {
                    return;
                }
                // Unlike login, only the token and loginStatus are stored here; no account or
                // password is saved for this kind of login.
                DesUtils.spWrapDesPut("token", response.body().getData().getToken());
                SPUtils.getInstance().put("loginStatus", true);
                ToastUtils.showShort(R.string.login_success);
                getV().loginSuccess();
            }

            // Network failures are ignored, so the view gets no callback of any kind.
            @Override
            public void onFailure(Call<LoginDataModel> call, Throwable t) {

            }
        });
    }

    /**
     * 服务点列表
     */
    public void servicePointList() {
        // Runs through transformer, so no loading dialog is shown for this request.
        transformer(Api.getApiService().servicePointList(Api.getRuestInfo())).subscribe(new HandleApiSubscriber<ResultModel<List<ServicePoint>>>() {

            @Override
            public void handleResult(ResultModel<List<ServicePoint>> model) {
                List<ServicePoint> datas = model.getData();
                // Markers are drawn only for a non-null, non-empty list; an empty list leaves the
                // map as it is.
                if (null != datas && datas.size() > 0) {
                    getV().markerServicePoint(datas);
                }
            }
        });
    }

    /**
     * 注销
     */
    public void exit() {
        // The server is asked to log out first; all local cleanup happens in handleResult.
        transformerWithLoading(Api.getApiService().exit(Api.getRuestInfo()), false).subscribe(
                new HandleApiSubscriber<ResultModel>() {
                    @Override
                    public void handleResult(ResultModel model) {
                        // Local login state is cleared only after the server accepts the logout;
                        // if the request fails, the stored token and credentials stay in place.
                        SPUtils.getInstance().remove("loginStatus");
                        SPUtils.getInstance().remove("loginAccount");
                        SPUtils.getInstance().remove("loginPwd");
                        SPUtils.getInstance().remove("token");
                        UserInfoDao.removeUserInfoBean();
                        // The client is disconnected only when getIsOpen reports an open
                        // connection.
                        if (StompClientFactory.getInstance().getIsOpen()) {
                            StompClientFactory.getInstance().disconnect();
                        }

                        // The view is notified before the socket thread is closed and the static
                        // reference is cleared.
                        getV().exit();

                        // App.socketThread is set to null after closeClient, so the static field
                        // no longer holds the closed thread.
                        SocketThread socketThread = App.getSocketThread();
                        if (null != socketThread) {
                            socketThread.closeClient();
                            App.socketThread = null;
                        }
                    }
                });

    }


    /**
     * 用户信息
     */
    public void getUserInfo() {
        // scope and state are fixed values sent with every call; getFinalUserInfo sends the same
        // pair to the same endpoint.
        Map<String, Object> params = new HashMap<>();
        params.put("scope", "snsapi_userinfo");
        params.put("state", "wechat_sdk_demo_test");

        transformerWithLoading(Api.getApiService().userInfo(Api.getRuestInfo(params)), false).subscribe(
                new HandleApiSubscriber<ResultModel<UserInfo>>() {


                    @Override
                    public void handleResult(ResultModel<UserInfo> model) {
                        // The result goes to setUserInfo; getFinalUserInfo makes the identical
                        // request but delivers to setFinalUserInfo.
                        getV().setUserInfo(model.getData());
                    }

                });
    }

    /**
     * 用户新接口
     */
    public void getUserInfoV2() {
        // Shows the shared loading dialog, which the callbacks below hide again on their exit
        // paths.
        LoadDialogUtils.showLoading(true, getV());
        Map<String, String> params = new HashMap<>();
        // The token is read back with DesUtils.spWrapDesGet, the counterpart of the writes in
        // login and wxLogin; an empty string is sent when none is stored.
        params.put("token", DesUtils.spWrapDesGet("token", ""));
        // The second argument is the ETag saved from the last response, or null before any was
        // saved; whether a body comes back decides which path the callback takes.
        Api.getApiService().getUserInfoV2(params, CacheDoubleUtils.getInstance().getString("passenger/v2/getUserInfo", null)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A missing body counts as failure: the view gets null user info and the
                    // dialog is hidden. getFinalUserInfoV2 makes the same check without calling
                    // the view.
                    if (response.body() == null || response.headers() == null) {
                        LogUtils.error(TAG, "net faile");
                        getV().setUserInfo(null);
                        LoadDialogUtils.showLoading(false, getV());
                        return;
                    }
                    // A new ETag replaces the stored one for the next request; a response without
                    // one keeps the old value.
                    String eTag = response.headers().get("ETag");
                    if (!TextUtils.isEmpty(eTag)) {
                        CacheDoubleUtils.getInstance().put("passenger/v2/getUserInfo", eTag);
                    }
                    // The body is read to a string once and parsed into a raw ResultModel, so its
                    // data is an untyped Gson structure that checkoutData turns into JSON again.
                    String strBack = new String(response.body().bytes());
                    ResultModel result = GsonUtils.jsonToBean(strBack, ResultModel.class);
                    // Passing 1 makes checkoutData deliver through setUserInfo; getFinalUserInfoV2
                    // passes 2 for setFinalUserInfo.
                    checkoutData(result, 1);
                } catch (IOException e) {
                    e.printStackTrace();
                    // On a read error the dialog is hidden, but the view is given no user info.
                    LoadDialogUtils.showLoading(false, getV());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LoadDialogUtils.showLoading(false, getV());
                getV().setUserInfo(null);
                // Matches the throwable's text, not its type; a SocketTimeoutException with the
                // message connect timed out also contains connect and shows the toast, while other
                // failures only close the dialog and clear the view's user info.
                if (t.toString().contains("ConnectException") || t.toString().contains("connect")) {
                    ToastUtils.showShort(R.string.net_problem_try);
                }
            }
        });
    }

    /**
     * Handler for the user-info V2 responses: codes 999 and 25 log the user out and restart the
     * main screen, code 0 updates the view and the cache, and any other code is ignored once the
     * dialog is hidden.
     */
    private void checkoutData(ResultModel result, int code) {
        // Hidden first, so every branch below, ignored codes included, ends with the dialog
        // closed.
        LoadDialogUtils.showLoading(false, getV());
        // The 999 branch also tears down STOMP; the 25 branch further down clears the same stored
        // keys but leaves subscriptions and the connection as they are.
        if (result.getCode() == 999) {
            // Each STOMP step has its own try block with an empty catch, so a failure while
            // unsubscribing or disconnecting does not stop the stored login data from being
            // cleared.
            try {
                // The topic names include the current user id, so unsubscribing must happen before
                // removeUserInfoBean clears the stored user further down.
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
            // These are the same four keys that login writes and exit removes; the user-info ETag
            // and cached JSON go too, so the next user-info request is sent without a validator
            // and its result differs from the empty cache.
            SPUtils.getInstance().remove("loginStatus");
            SPUtils.getInstance().remove("loginAccount");
            SPUtils.getInstance().remove("loginPwd");
            SPUtils.getInstance().remove("token");
            UserInfoDao.removeUserInfoBean();
            CacheDoubleUtils.getInstance().remove("passenger/v2/getUserInfo");
            CacheDoubleUtils.getInstance().remove("USERINFOCACHE");
            Intent intent = new Intent();
            // Sends the android.log.close.CLEAN_SERVICE action through the application context
            // before the main screen is started again.
            intent.setAction("android.log.close.CLEAN_SERVICE");
            App.getContext().sendBroadcast(intent);
            // NewMainActivity is started with loginAgain set to true, built from the application
            // context and launched through ActivityUtils.
            Intent intent1 = new Intent(App.getContext(), NewMainActivity.class);
            intent1.putExtra("loginAgain", true);
            ActivityUtils.startActivity(intent1);
        } else if (result.getCode() == 0) {
            // Success with no data changes nothing: neither the view nor the cache is touched.
            if (null == result.getData()) {
                return;
            }
            // code selects only the view method: 1 uses setUserInfo, any other value uses
            // setFinalUserInfo; the caching rules are the same in both branches.
            if (code == 1) {
                // The untyped data is turned into JSON and then into a UserInfo, because the
                // generic ResultModel parse left it without a type.
                String strJson = GsonUtils.beanToJson(result.getData());
                UserInfo infoBean = GsonUtils.jsonToBean(strJson, UserInfo.class);
                // The view is updated only when the JSON differs from the cached copy, read with
                // the string null as default. Example: nothing cached and JSON J gives J unequal
                // to null, so the view gets the bean; the same J next time matches the cache and
                // is skipped.
                if (infoBean != null && !strJson.equals(CacheDoubleUtils.getInstance().getString("USERINFOCACHE", "null"))) {
                    //数据不同
                    getV().setUserInfo(infoBean);
                } else {
                    if (TextUtils.isEmpty(CacheDoubleUtils.getInstance().getString("USERINFOCACHE", "null"))) {
                    } else {
                    }
                }
                // The cache is rewritten only on change and after the view check, so the check
                // above always compares against the previous response.
                if (!strJson.equals(CacheDoubleUtils.getInstance().getString("USERINFOCACHE", "null"))) {
                    //数据不同
                    CacheDoubleUtils.getInstance().remove("USERINFOCACHE");
                    CacheDoubleUtils.getInstance().put("USERINFOCACHE", strJson);
                }
            } else {
                String strJson = GsonUtils.beanToJson(result.getData());
                UserInfo infoBean = GsonUtils.jsonToBean(strJson, UserInfo.class);
                if (infoBean != null && !strJson.equals(CacheDoubleUtils.getInstance().getString("USERINFOCACHE", "null"))) {
                    //数据不同
                    getV().setFinalUserInfo(infoBean);
                } else {
                    if (TextUtils.isEmpty(CacheDoubleUtils.getInstance().getString("USERINFOCACHE", "null"))) {
                    } else {
                    }
                }
                if (!strJson.equals(CacheDoubleUtils.getInstance().getString("USERINFOCACHE", "null"))) {
                    //数据不同
                    CacheDoubleUtils.getInstance().remove("USERINFOCACHE");
                    CacheDoubleUtils.getInstance().put("USERINFOCACHE", strJson);
                }
            }
        } else if (result.getCode() == 25) {
            SPUtils.getInstance().remove("loginStatus");
            SPUtils.getInstance().remove("loginAccount");
            SPUtils.getInstance().remove("loginPwd");
            SPUtils.getInstance().remove("token");
            CacheDoubleUtils.getInstance().remove("passenger/v2/getUserInfo");
            CacheDoubleUtils.getInstance().remove("USERINFOCACHE");
            UserInfoDao.removeUserInfoBean();
            Intent intent = new Intent();
            intent.setAction("android.log.close.CLEAN_SERVICE");
            App.getContext().sendBroadcast(intent);
            Intent intent1 = new Intent(App.getContext(), NewMainActivity.class);
            intent1.putExtra("loginAgain", true);
            ActivityUtils.startActivity(intent1);
        }
    }

    /**
     * 用户信息
     */
    public void getFinalUserInfo() {
        // Same fixed scope and state as getUserInfo; only the view method that receives the result
        // differs.
        Map<String, Object> params = new HashMap<>();
        params.put("scope", "snsapi_userinfo");
        params.put("state", "wechat_sdk_demo_test");

        transformerWithLoading(Api.getApiService().userInfo(Api.getRuestInfo(params)), false).subscribe(
                new HandleApiSubscriber<ResultModel<UserInfo>>() {


                    @Override
                    public void handleResult(ResultModel<UserInfo> model) {
                        // Delivers to setFinalUserInfo, the only difference from getUserInfo.
                        getV().setFinalUserInfo(model.getData());
                    }

                });
    }

    /**
     * 用户新接口
     */
    public void getFinalUserInfoV2() {
        // Same ETag flow and cache keys as getUserInfoV2, so both calls share one validator and
        // one cached copy of the user JSON.
        LoadDialogUtils.showLoading(true, getV());
        Map<String, String> params = new HashMap<>();
        params.put("token", DesUtils.spWrapDesGet("token", ""));
        Api.getApiService().getUserInfoV2(params, CacheDoubleUtils.getInstance().getString("passenger/v2/getUserInfo", null)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Here a missing body only hides the dialog; unlike getUserInfoV2, the view is
                    // not given null.
                    if (response.body() == null || response.headers() == null) {
                        LogUtils.error(TAG, "net faile");
                        LoadDialogUtils.showLoading(false, getV());
                        return;
                    }
                    String eTag = response.headers().get("ETag");
                    if (!TextUtils.isEmpty(eTag)) {
                        CacheDoubleUtils.getInstance().put("passenger/v2/getUserInfo", eTag);
                    }
                    String strBack = new String(response.body().bytes());
                    ResultModel result = GsonUtils.jsonToBean(strBack, ResultModel.class);
                    // Passing 2 sends a code-0 result to setFinalUserInfo, under the same change
                    // check against USERINFOCACHE.
                    checkoutData(result, 2);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Failures produce no view call and no toast.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * 设置别名
     */
    public void setAlias() {
        // The alias is the current user id as a string, handed to TagAliasOperatorHelper with
        // sequence 0 and marked as an alias action with action 2.
        TagAliasOperatorHelper.TagAliasBean alias = new TagAliasOperatorHelper.TagAliasBean();
        alias.action = 2;
        alias.alias = "" + UserInfoDao.getUserInfoUserId();
        alias.isAliasAction = true;
        TagAliasOperatorHelper.getInstance().handleAction(App.getContext(), 0, alias);
    }

    /**
     * 删除别名
     */
    public void deleteAlias() {
        TagAliasOperatorHelper.TagAliasBean alias = new TagAliasOperatorHelper.TagAliasBean();
        // Differs from setAlias only in action 3; the alias is built from the stored user id, so
        // it has to run before that user is removed.
        alias.action = 3;
        alias.alias = "" + UserInfoDao.getUserInfoUserId();
        alias.isAliasAction = true;
        TagAliasOperatorHelper.getInstance().handleAction(App.getContext(), 0, alias);
    }

    /**
     * 获取服务点参数
     */
    public void getParameterList() {
        // Settings reach the view through setSettingParamter; empty data is absorbed by the empty
        // emptyData override, so the view gets nothing in that case.
        transformerWithLoading(Api.getApiService().getParameterList(Api.getRuestInfo()), false).subscribe(
                new HandleApiSubscriber<ResultModel<List<SettingParamter>>>() {

                    @Override
                    public void handleResult(ResultModel<List<SettingParamter>> model) {
                        getV().setSettingParamter(model.getData());
                    }

                    @Override
                    public void emptyData(ResultModel<List<SettingParamter>> data) {

                    }
                });
    }

    /**
     * 获取服务点参数 新接口
     */
    public void getParameterListV2() {
        // No token is sent for this call; its ETag key differs from the passenger keys used by the
        // other V2 methods.
        Api.getApiService().getParameterListV2(CacheDoubleUtils.getInstance().getString("driverapp/v2/getParameterList", null)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // With no body and a status equal to ParmConstant.IS_TAKEN, the list last
                    // cached under PARAMETERLIST is replayed to the view; any other bodiless
                    // status does nothing.
                    if (response.body() == null || response.headers() == null) {
                        LogUtils.error(TAG, "net faile");
                        if (response.code() == ParmConstant.IS_TAKEN) {
                            String cacheString = CacheDoubleUtils.getInstance().getString("PARAMETERLIST");
                            if (!TextUtils.isEmpty(cacheString)) {
                                List<SettingParamter> list = GsonUtils.jsonToList(cacheString, SettingParamter.class);
                                if (list != null) {
                                    getV().setSettingParamter(list);
                                }
                            }
                        }
                        return;
                    }
                    // Headers and body are logged together through LogUtils.error before parsing.
                    String headerStr = response.headers().toString();
                    String eTag = response.headers().get("ETag");
                    if (!TextUtils.isEmpty(eTag)) {
                        CacheDoubleUtils.getInstance().put("driverapp/v2/getParameterList", eTag);
                    }
                    String strBack = new String(response.body().bytes());
                    LogUtils.error(TAG, headerStr + "  " + strBack);
                    ResultModel result = GsonUtils.jsonToBean(strBack, ResultModel.class);
                    // Parsed results go to checkoutPararameListData, which decides between logout,
                    // view update and nothing.
                    checkoutPararameListData(result);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A connection-type failure, matched on the text as in getUserInfoV2, makes the
                // cached list stand in for fresh data; other failures leave the view without
                // settings.
                if (t.toString().contains("ConnectException") || t.toString().contains("connect")) {
                    String cacheString = CacheDoubleUtils.getInstance().getString("PARAMETERLIST");
                    if (!TextUtils.isEmpty(cacheString)) {
                        List<SettingParamter> list = GsonUtils.jsonToList(cacheString, SettingParamter.class);
                        if (list != null) {
                            getV().setSettingParamter(list);
                        }
                    }
                }

            }
        });
    }

    /**
     * Same logout handling for 999 and 25 as checkoutData; on code 0 the list goes to the view and
     * into PARAMETERLIST only when its JSON changed, and other codes are ignored.
     */
    private void checkoutPararameListData(ResultModel result) {

        // Unsubscribes the same four user-based topics and disconnects, each in its own try block,
        // before the stored user is removed.
        if (result.getCode() == 999) {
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
            SPUtils.getInstance().remove("loginStatus");
            SPUtils.getInstance().remove("loginAccount");
            SPUtils.getInstance().remove("loginPwd");
            SPUtils.getInstance().remove("token");
            UserInfoDao.removeUserInfoBean();
            CacheDoubleUtils.getInstance().remove("passenger/v2/getUserInfo");
            CacheDoubleUtils.getInstance().remove("USERINFOCACHE");
            Intent intent = new Intent();
            intent.setAction("android.log.close.CLEAN_SERVICE");
            App.getContext().sendBroadcast(intent);
            Intent intent1 = new Intent(App.getContext(), NewMainActivity.class);
            intent1.putExtra("loginAgain", true);
            ActivityUtils.startActivity(intent1);
        } else if (result.getCode() == 0) {
            if (null == result.getData()) {
                return;
            }
            String strJson = GsonUtils.beanToJson(result.getData());
            List<SettingParamter> lists = GsonUtils.jsonToList(strJson, SettingParamter.class);
            // The comparison uses the same JSON string that is stored below, so the replay paths
            // in getParameterListV2 parse exactly what was last sent to the view.
            if (lists != null && !strJson.equals(CacheDoubleUtils.getInstance().getString("PARAMETERLIST", "null"))) {
                //数据不同
                getV().setSettingParamter(lists);
            } else {
                if (TextUtils.isEmpty(CacheDoubleUtils.getInstance().getString("PARAMETERLIST", "null"))) {
                } else {
                }
            }
            if (!strJson.equals(CacheDoubleUtils.getInstance().getString("PARAMETERLIST", "null"))) {
                //数据不同
                CacheDoubleUtils.getInstance().remove("PARAMETERLIST");
                CacheDoubleUtils.getInstance().put("PARAMETERLIST", strJson);
            }
        } else if (result.getCode() == 25) {
            SPUtils.getInstance().remove("loginStatus");
            SPUtils.getInstance().remove("loginAccount");
            SPUtils.getInstance().remove("loginPwd");
            SPUtils.getInstance().remove("token");
            CacheDoubleUtils.getInstance().remove("passenger/v2/getUserInfo");
            CacheDoubleUtils.getInstance().remove("USERINFOCACHE");
            UserInfoDao.removeUserInfoBean();
            Intent intent = new Intent();
            intent.setAction("android.log.close.CLEAN_SERVICE");
            App.getContext().sendBroadcast(intent);
            Intent intent1 = new Intent(App.getContext(), NewMainActivity.class);
            intent1.putExtra("loginAgain", true);
            ActivityUtils.startActivity(intent1);
        }
    }

    /**
     * 获取用户配置参数
     */
    public void getPreferencesByName(int userId, final String name) {
        // userId is sent as a string here, while getVouchersByStatus sends it as an int.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", "" + userId);
        params.put("name", name);
        transformerWithLoading(Api.getApiService().getPreferencesByName(Api.getRuestInfo(params)), false).subscribe(
                new HandleApiSubscriber<ResultModel<UserSetParamter>>() {

                    // A normal result is not used; only the empty-data path below reaches the
                    // view.
                    @Override
                    public void handleResult(ResultModel<UserSetParamter> model) {

                    }

                    @Override
                    protected void onFail(NetError error) {
                        super.onFail(error);
                    }

                    // super.emptyData runs first, then only the IS_SHOW_VOUCHER name is passed on
                    // to getIsShowCard; other names end with the base handling.
                    @Override
                    public void emptyData(ResultModel<UserSetParamter> data) {
                        super.emptyData(data);
                        if ("IS_SHOW_VOUCHER".equals(name)) {
                            getV().getIsShowCard(data.getData());
                        }
                    }
                });
    }

    /**
     * 获取用户配置参数v2
     */
    public void getPreferencesByNameV2(final String name) {
        // Both the ETag key and the cache key end with name, so each preference name keeps its own
        // validator and its own cached response.
        Map<String, String> params = new HashMap<>();
        params.put("token", DesUtils.spWrapDesGet("token", ""));
        params.put("name", name);
        Api.getApiService().getPreferencesByNameV2(params, CacheDoubleUtils.getInstance().getString("passenger/v2/getPreferencesByName" + name, null)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() == null || response.headers() == null) {
                        LogUtils.error(TAG, "net faile");
                        // With no body and status IS_TAKEN, the raw response text cached under
                        // PREFERENCEBYNAME plus name is parsed again and its data handed to
                        // getIsShowCard, whatever the name, as long as a copy exists.
                        if (response.code() == ParmConstant.IS_TAKEN) {
                            String cacheString = CacheDoubleUtils.getInstance().getString("PREFERENCEBYNAME" + name);
                            if (!TextUtils.isEmpty(cacheString)) {
                                ResultModel<UserSetParamter> userSetParamterResultModel = GsonUtils.jsonToBean(cacheString, ResultModel.class);
                                getV().getIsShowCard(userSetParamterResultModel.getData());
                            }
                        }
                        return;
                    }
                    String headerStr = response.headers().toString();
                    String eTag = response.headers().get("ETag");
                    if (!TextUtils.isEmpty(eTag)) {
                        CacheDoubleUtils.getInstance().put("passenger/v2/getPreferencesByName" + name, eTag);
                    }
                    // The raw text, not only its data, is passed on so it can be cached and later
                    // parsed again as a whole ResultModel.
                    String strBack = new String(response.body().bytes());
                    LogUtils.error(TAG, headerStr + "  " + strBack);
                    ResultModel result = GsonUtils.jsonToBean(strBack, ResultModel.class);
                    checkoutPereferenceName(result, name, strBack);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Acts only on IS_SHOW_VOUCHER. Other names are neither shown nor cached, though their ETag
     * was stored above, so a later IS_TAKEN reply for such a name finds no cached text to replay.
     */
    private void checkoutPereferenceName(ResultModel result, String name, String strBack) {
        if ("IS_SHOW_VOUCHER".equals(name)) {
            // Unlike the other checkout methods, the result code is not checked, and the view is
            // called even when the text matches the cache.
            getV().getIsShowCard(result.getData());
            if (!strBack.equals(CacheDoubleUtils.getInstance().getString("PREFERENCEBYNAME" + name, "null"))) {
                //数据不同
                CacheDoubleUtils.getInstance().remove("PREFERENCEBYNAME" + name);
                CacheDoubleUtils.getInstance().put("PREFERENCEBYNAME" + name, strBack);
            }
        }
    }

    /**
     * 设置用户参数
     */
    public void setPreference(int userId, final String name, String value) {
        // userId goes out as a string; every callback below either does nothing or defers to the
        // base HandleApiSubscriber handling.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", "" + userId);
        params.put("name", name);
        params.put("value", value);
        transformerWithLoading(Api.getApiService().setPreference(Api.getRuestInfo(params)), false).subscribe(
                new HandleApiSubscriber<ResultModel<String>>() {

                    @Override
                    public void handleResult(ResultModel<String> model) {

                    }

                    @Override
                    protected void onFail(NetError error) {
                        super.onFail(error);
                    }

                    @Override
                    public void emptyData(ResultModel<String> data) {
                        super.emptyData(data);
                    }
                });
    }

    /**
     * 获取服务点的司机信息
     */
    public void getServicePlaceDrivers(final int servicePlaceId, boolean noLoading) {
        // servicePlaceId is put as an int, not turned into a string as in getPrice.
        Map<String, Object> params = new HashMap<>();
        params.put("servicePlaceId", servicePlaceId);
        // noLoading true takes transformerWithLoading with false as its flag, while false uses
        // plain transformer; both branches deliver the same data to getDrivers.
        if (noLoading) {
            transformerWithLoading(Api.getApiService().getServicePlaceDrivers(Api.getRuestInfo(params)), false).subscribe(
                    new HandleApiSubscriber<ResultModel<List<Driver>>>() {


                        @Override
                        public void handleResult(ResultModel<List<Driver>> model) {
                            getV().getDrivers(model.getData());
                        }
                    });
        } else {
            transformer(Api.getApiService().getServicePlaceDrivers(Api.getRuestInfo(params))).subscribe(
                    new HandleApiSubscriber<ResultModel<List<Driver>>>() {


                        @Override
                        public void handleResult(ResultModel<List<Driver>> model) {
                            getV().getDrivers(model.getData());
                        }
                    });
        }

    }

    /**
     * 获取验证码
     */
    public void getVerCode(final String cell, String business) {
        // The returned value is not used; the response only drives the base HandleApiSubscriber
        // handling for errors.
        Map<String, Object> params = new HashMap<>();
        params.put("business", business);
        params.put("cell", cell);
        transformer(Api.getApiService().getVerCode(Api.getRuestInfo(params))).subscribe(
                new HandleApiSubscriber<ResultModel<String>>() {

                    @Override
                    public void handleResult(ResultModel<String> model) {
                    }

                });
    }

    /**
     * 注册
     */
    public void register(final String cell, String vcode) {
        Map<String, Object> params = new HashMap<>();
        params.put("vcode", vcode);
        params.put("cell", cell);

        transformerWithLoading(Api.getApiService().register(Api.getRuestInfo(params)), false).subscribe(
                new HandleApiSubscriber<ResultModel>() {

                    @Override
                    public void handleResult(ResultModel model) {
                        // Success shows a fixed toast; the view is not called.
                        ToastUtils.showShort("注册成功！");
                    }

                });
    }

    /**
     * 开启socket链接
     */
    public void startSocket() {
        // 60 * 60 * 100 is 360000, passed to DaemonEnv.initialize as the wake-up interval for
        // StompService.
        DaemonEnv.initialize(App.getContext(), StompService.class, 60 * 60 * 100);
        // The static stop flag is set to false before startServiceMayBind runs.
        StompService.sShouldStopService = false;
        DaemonEnv.startServiceMayBind(StompService.class);
    }


    /**
     * 打开发票管理
     */
    public void receipt(Receipt receipt) {
        // Starts ReceiptActivity with the receipt under the invoiceinfo key; the result comes back
        // to the activity tagged with RECEIPT_CODE.
        Intent intent = new Intent(getV(), ReceiptActivity.class);
        intent.putExtra("invoiceinfo", receipt);
        ActivityJumpUtils.jumpForResult(getV(), intent, RECEIPT_CODE);
    }

    /**
     * 打开乘机人管理
     */
    public void passengerInfo(Passenger passenger) {
        // Same launch pattern as receipt(), with the passenger under the PASSENGER key and
        // PASSENGER_CODE as request code.
        Intent intent = new Intent(getV(), PassengerInfoActivity.class);
        intent.putExtra("PASSENGER", passenger);
        ActivityJumpUtils.jumpForResult(getV(), intent, PASSENGER_CODE);
    }

    /**
     * 获取车型
     */
    public void getVehicleType() {
        transformer(Api.getApiService().vehicleType(Api.getRuestInfo())).subscribe(
                new HandleApiSubscriber<ResultModel<List<VehicleType>>>() {

                    @Override
                    public void handleResult(ResultModel<List<VehicleType>> model) {

                        // Only types with available equal to 1 are kept. Observable.fromIterable
                        // without a scheduler runs synchronously, so the list is complete before
                        // vehicleTypes is called; example: types with available 1, 0, 1 give a
                        // list of two.
                        List<VehicleType> vehicleTypes = model.getData();
                        List<VehicleType> list = new ArrayList<>();
                        Observable.fromIterable(vehicleTypes)
                                .filter(type -> type.getAvailable() == 1)
                                .subscribe(type -> list.add(type));
                        getV().vehicleTypes(list);
                    }
                });
    }

    /**
     * 支付宝支付
     */
    public void alipay(String orderNo) {
        // The order string from the server is passed unchanged to the view's alipay method.
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        transformer(Api.getApiService().alipay(Api.getRuestInfo(params))).subscribe(
                new HandleApiSubscriber<ResultModel<String>>() {

                    @Override
                    public void handleResult(ResultModel<String> model) {
                        String data = model.getData();
                        getV().alipay(data);
                    }
                });
    }

    /**
     * 微信支付
     */
    public void wechatPay(int orderPrice, String body, String outTradeNo) {
        Map<String, Object> params = new HashMap<>();
        // Keys use snake case for this endpoint, and orderPrice is sent as an int.
        params.put("order_price", orderPrice);
        params.put("body", body);
        params.put("out_trade_no", outTradeNo);
        transformer(Api.getApiService().wechatPay(Api.getRuestInfo(params))).subscribe(
                new HandleApiSubscriber<ResultModel<String>>() {

                    @Override
                    public void handleResult(ResultModel<String> model) {
                        // The data is a JSON string parsed into WeChatPay, whose fields fill the
                        // PayReq one for one.
                        WeChatPay wxPay = GsonUtils.jsonToBean(model.getData(), WeChatPay.class);
                        // The WeChat API object is created and registered with the app id from the
                        // server response, before sendReq is called.
                        IWXAPI msgApi = WXAPIFactory.createWXAPI(getV(), wxPay.getAppid());
                        msgApi.registerApp(wxPay.getAppid());
                        PayReq request = new PayReq();
                        request.appId = wxPay.getAppid();
                        request.partnerId = wxPay.getPartnerid();
                        request.prepayId = wxPay.getPrepayid();
                        request.nonceStr = wxPay.getNoncestr();
                        request.timeStamp = wxPay.getTimestamp();
                        request.packageValue = wxPay.getPackageX();
                        request.sign = wxPay.getSign();
                        // extData is a fixed string sent with every request.
                        request.extData = "app data";
                        msgApi.sendReq(request);
                    }
                });
    }

    /**
     * 获取用户车价格
     */
    public void getPrice(List<JourneyInfo> lists, List<CalCulateJourney> calCulateJourneys, Date departTime, UserImportantInfo userImportantInfo, int time, float distance, String cityCode, int startLatitude, int startLongtitude, String startPlace, int endLatitude, int endLongtitude, String endPlace, int orderType) {
        // departTime is sent as epoch milliseconds in string form.
        Map<String, Object> map = new HashMap<>();
        map.put("departTime", String.valueOf(departTime.getTime()));
        // With user info, the ids come from it as strings and its city district id feeds the legs;
        // without it, priceCodeId and promotionCodeId fall back to the integer 1, servicePlaceId
        // comes from SPUtils with the ParmConstant default, and district id 0 is used.
        if (userImportantInfo != null) {
            map.put("priceCodeId", "" + userImportantInfo.getPriceCodeId());
            map.put("promotionCodeId", "" + userImportantInfo.getPromotionCodeId());
            map.put("servicePlaceId", "" + userImportantInfo.getId());
            // Legs come from transCaculateJourneyInfo, which derives each leg's order type from
            // its airport or from orderType.
            map.put("journeyList", transCaculateJourneyInfo(lists, calCulateJourneys, userImportantInfo.getCityDistrict().getId(), orderType));
            map.put("cityId", cityCode);
            map.put("startLatitude", startLatitude);
            map.put("startLongitude", startLongtitude);
            map.put("startPlace", startPlace);
            map.put("endLatitude", endLatitude);
            map.put("endLongitude", endLongtitude);
            map.put("endPlace", endPlace);
        } else {
            map.put("priceCodeId", 1);
            map.put("promotionCodeId", 1);
            map.put("servicePlaceId", SPUtils.getInstance().getString("PASSENGER_SERVICE_ID", ParmConstant.SERVICE_ID_NAME_CONTENT));
            map.put("journeyList", transCaculateJourneyInfo(lists, calCulateJourneys, 0, orderType));
            map.put("cityId", cityCode);
            map.put("startLatitude", startLatitude);
            map.put("startLongitude", startLongtitude);
            map.put("startPlace", startPlace);
            map.put("endLatitude", endLatitude);
            map.put("endLongitude", endLongtitude);
            map.put("endPlace", endPlace);
        }


        transformer(Api.getApiService().getEstimateFee(Api.getRuestInfo(map))).subscribe(
                new HandleApiSubscriber<ResultModel<VehicleTypeSec>>() {

                    @Override
                    public void handleResult(ResultModel<VehicleTypeSec> model) {
                        // time and distance are not sent to the server; they are handed back to
                        // the view together with the result.
                        getV().price(model.getData(), time, distance);
                    }

                    // Empty data calls emptyPrice, while a server error code and the ourError path
                    // both call erroePrice.
                    @Override
                    public void emptyData(ResultModel<VehicleTypeSec> data) {
                        getV().emptyPrice();
                    }

                    @Override
                    public void codeFalse(String msg) {
                        getV().erroePrice();
                    }

                    @Override
                    public void ourError(String msg) {
                        getV().erroePrice();
                    }
                });
    }

    /**
     * 获取所有车价格
     */
    public void getBitPrice(List<JourneyInfo> lists, List<CalCulateJourney> calCulateJourneys, Date departTime,
                            UserImportantInfo userImportantInfo,int time,float distance) {
        // Same request shape as getPrice, but without the city or endpoints, with legs from
        // transJourneyInfo, and sent to getAllPice.
        Map<String, Object> map = new HashMap<>();
        map.put("departTime", String.valueOf(departTime.getTime()));
        if (userImportantInfo != null) {
            map.put("priceCodeId", "" + userImportantInfo.getPriceCodeId());
            map.put("promotionCodeId", "" + userImportantInfo.getPromotionCodeId());
            map.put("servicePlaceId", "" + userImportantInfo.getId());
            map.put("journeyList", transJourneyInfo(lists, calCulateJourneys,userImportantInfo.getCityDistrict().getId()));
        } else {
            map.put("priceCodeId", 1);
            map.put("promotionCodeId", 1);
            map.put("servicePlaceId", SPUtils.getInstance().getString("PASSENGER_SERVICE_ID", ParmConstant.SERVICE_ID_NAME_CONTENT));
            map.put("journeyList", transJourneyInfo(lists, calCulateJourneys,0));
        }

        transformer(Api.getApiService().getAllPice(Api.getRuestInfo(map))).subscribe(
                new HandleApiSubscriber<ResultModel<VehicleTypeSec>>() {

                    @Override
                    public void handleResult(ResultModel<VehicleTypeSec> model) {
                        getV().price(model.getData(),time,distance);
                    }

                    @Override
                    public void emptyData(ResultModel<VehicleTypeSec> data) {
                        // Here empty data counts as an error and calls erroePrice, unlike
                        // getPrice, which calls emptyPrice.
                        getV().erroePrice();
                    }

                    @Override
                    public void codeFalse(String msg) {
                        getV().erroePrice();
                    }

                    @Override
                    public void ourError(String msg) {
                        getV().erroePrice();
                    }
                });
    }

    /**
     * Turns n points into n-1 legs, one between each point i and i+1; a null list returns null,
     * and a single point gives an empty list.
     */
    public List<JourneyPrice> transJourneyInfo(List<JourneyInfo> lists, List<CalCulateJourney> calCulateJourneys,int cityDisId) {
        List<JourneyPrice> priceLists = new ArrayList<>();
        if (lists == null) {
            return null;
        }
        for (int i = 0; i < lists.size() - 1; i++) {
            JourneyInfo beginInfo = lists.get(i);
            JourneyInfo endInfo = lists.get(i + 1);
            JourneyPrice priceInfo = new JourneyPrice();
            // The end point's airport wins; the start point's airport is used only when the end
            // has none.
            Airport airport = endInfo.getAirport() == null ? beginInfo.getAirport() : endInfo.getAirport();
            if (airport != null) {
                priceInfo.setAirport(new JourneyPrice.AirportBean(airport.getAirportId(), cityDisId, airport.getType()));
                // orderType is 1 for every leg in this variant, with or without an airport.
                priceInfo.setOrderType(1);
            } else {
                priceInfo.setAirport(null);
                priceInfo.setOrderType(1);
            }
            // Distance comes from the first computed journey whose lat and lng equal the leg's
            // start exactly; when none match, the leg keeps JourneyPrice's default distance.
            for (int j = 0; j < calCulateJourneys.size(); j++) {
                CalCulateJourney calCulateJourney = calCulateJourneys.get(j);
                if (calCulateJourney.getLat() == beginInfo.getLat() && calCulateJourney.getLng() == beginInfo.getLng()) {
                    priceInfo.setDistance(calCulateJourney.getDistance());
                    break;
                }
            }
            priceLists.add(priceInfo);
        }
        return priceLists;
    }

    /**
     * Same leg building as transJourneyInfo, but the order type comes from the airport. Example
     * with points A, B with an airport of type 0, and C: leg A to B uses B's airport, so type 5;
     * leg B to C has none at C, falls back to B's, and is also 5.
     */
    public List<JourneyPrice> transCaculateJourneyInfo(List<JourneyInfo> lists, List<CalCulateJourney> calCulateJourneys,int cityDisId, int ordertype) {
        List<JourneyPrice> priceLists = new ArrayList<>();
        if (lists == null) {
            return null;
        }
        for (int i = 0; i < lists.size() - 1; i++) {
            JourneyInfo beginInfo = lists.get(i);
            JourneyInfo endInfo = lists.get(i + 1);
            JourneyPrice priceInfo = new JourneyPrice();
            Airport airport = endInfo.getAirport() == null ? beginInfo.getAirport() : endInfo.getAirport();
            if (airport != null) {
                priceInfo.setAirport(new JourneyPrice.AirportBean(airport.getAirportId(),cityDisId,airport.getType()));
                // Airport type 1 gives order type 2, type 0 gives 5, and any other type also gives
                // 2.
                if (airport.getType()==1){
                    priceInfo.setOrderType(2);
                }else if (airport.getType()==0){
                    priceInfo.setOrderType(5);
                }else {
                    priceInfo.setOrderType(2);
                }
            } else {
                priceInfo.setAirport(null);
                // Without an airport at either end, the caller's ordertype is used unchanged.
                priceInfo.setOrderType(ordertype);
            }
            for (int j = 0; j < calCulateJourneys.size(); j++) {
                CalCulateJourney calCulateJourney = calCulateJourneys.get(j);
                if (calCulateJourney.getLat() == beginInfo.getLat() && calCulateJourney.getLng() == beginInfo.getLng()) {
                    priceInfo.setDistance(calCulateJourney.getDistance());
                    break;
                }
            }
            priceLists.add(priceInfo);
        }
        return priceLists;
    }

    /**
     * Showing always dismisses and replaces any tracked dialog, so repeated true calls never stack
     * dialogs; false dismisses the current one and clears the field.
     */
    public void showLoading(boolean isShow) {
        if (isShow) {
            if (iosLoadDialog != null) {
                iosLoadDialog.dismiss();
                iosLoadDialog = null;
            }
            iosLoadDialog = new IosLoadDialog(getV(), true);
            iosLoadDialog.show();
        } else {
            if (iosLoadDialog != null) {
                iosLoadDialog.dismiss();
                iosLoadDialog = null;
            }
        }
    }

    /**
     * STOMP 发送订单
     */
    public void doScheduledOrder(SOrder sOder, boolean isAgain, int findDriver) {
        // Each call creates its own single-thread executor, so the send and the view callbacks
        // below run off the caller's thread.
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {

                    // userId and allParams are fields, written here on the executor thread each
                    // time an order is sent.
                    userId = UserInfoDao.getUserInfoUserId();

                    allParams = setStompParams(sOder, userId, isAgain, findDriver);

                    // A random UUID in the STOMP receipt header asks the server for a RECEIPT
                    // frame carrying this id.
                    String stompReceiptId = UUID.randomUUID().toString();
                    Map headers = new HashMap();
                    headers.put(StompHeader.RECEIPT.toString(), stompReceiptId);
                    // The destination is /app/need/ followed by the user id; the body is the
                    // params and protocol envelope as JSON.
                    StompClientFactory.getInstance().send("/app/need/" + userId, headers, GsonUtils.jsonToString(allParams));

                    // Success means only that send returned without throwing; the view gets the
                    // order token and the first journey item.
                    getV().doSucessce(orderTaken, (SJourneyListItem) sOder.getJourneylist().get(0));
                } catch (Exception e) {
                    // Any exception, such as an empty journey list in setStompParams or a failed
                    // send, ends in doFiale.
                    getV().doFiale();
                }
            }
        });
    }

    /**
     * Builds the envelope with the keys params and protocol; only the first journey item is read,
     * so any further legs in the order are not sent.
     */
    @NonNull
    private Map setStompParams(SOrder sOder, int userId, boolean isAgain, int findDriver) {
        // A new token is fetched only for a new order; with isAgain true, orderTaken keeps its
        // earlier value, and stays null if no new order was made before.
        if (!isAgain) {
            orderTaken = TokenUtil.getToken();
        }

        Map<String, Object> requestMap = new HashMap<>();
        Passenger passenger = sOder.getPassenger();
        requestMap.put("passenger", passenger);
        SorderParams othrs = sOder.getOrderParams();
        // paymentStatus is the passenger's own when one is present; otherwise it is 0, and the
        // order's paymentMethodId is set to 2 on the SorderParams itself before it is read below,
        // so the map carries 2.
        if (null != passenger) {
            requestMap.put("paymentStatus", passenger.getPaymentStatus());
        } else {
            //无乘客信息时使用默认支付方式和支付状态
            othrs.setPaymentMethodId(2);
            requestMap.put("paymentStatus", 0);
        }
        requestMap.put("createTime", othrs.getCreateTime());
        // priceType carries the findDriver argument, while the findDriver key carries the order's
        // own getFindDriver value.
        requestMap.put("priceType", findDriver);
        // description holds the city code taken from App.
        requestMap.put("description", App.getContext().getCityCode());
        requestMap.put("departTime", othrs.getDepartTime());
        requestMap.put("scheduledTime", othrs.getScheduledTime());
        requestMap.put("orderCreatorId", userId);
        requestMap.put("findDriver", sOder.getFindDriver());
        requestMap.put("orderPrice", sOder.getOrderTotalPrice());
        // orderStatusId, realPrice and sureToAssign are always 0 when an order is submitted.
        requestMap.put("orderStatusId", 0);
        // The service place id comes from SPUtils, with the ParmConstant default when nothing is
        // stored.
        requestMap.put("servicePlaceId", SPUtils.getInstance().getString("PASSENGER_SERVICE_ID", ParmConstant.SERVICE_ID_NAME_CONTENT));
        requestMap.put("paymentMethodId", othrs.getPaymentMethodId());
        requestMap.put("priceCodeId", othrs.getPricingCodeId());
        requestMap.put("promotionCodeId", othrs.getPromotionCodeId());
        requestMap.put("realPrice", 0);
        requestMap.put("sureToAssign",0);
        requestMap.put("vehicleTypeId", othrs.getVehicleTypeId());
        requestMap.put("token", orderTaken);

        Map<String, Object> destinationMap = new HashMap<>();
        // Destination and departure are built from the first journey item's end and start fields,
        // each as an address with lat and lng.
        destinationMap.put("address", ((SJourneyListItem) sOder.getJourneylist().get(0)).getEndPlace());
        destinationMap.put("lat", ((SJourneyListItem) sOder.getJourneylist().get(0)).getEndLatitude());
        destinationMap.put("lng", ((SJourneyListItem) sOder.getJourneylist().get(0)).getEndLongitude());
        Map<String, Object> departureMap = new HashMap<>();
        departureMap.put("address", ((SJourneyListItem) sOder.getJourneylist().get(0)).getStartPlace());
        departureMap.put("lat", ((SJourneyListItem) sOder.getJourneylist().get(0)).getStartLatitude());
        departureMap.put("lng", ((SJourneyListItem) sOder.getJourneylist().get(0)).getStartLongitude());

        Map<String, Object> journeyMap = new HashMap<>();
        journeyMap.put("destination", destinationMap);
        journeyMap.put("departure", departureMap);
        journeyMap.put("distance", ((SJourneyListItem) sOder.getJourneylist().get(0)).getDistance());
        journeyMap.put("orderPrice", ((SJourneyListItem) sOder.getJourneylist().get(0)).getOrderPrice());
        // orderTypeNo is filled from the item's getOrderTypeId.
        journeyMap.put("orderTypeNo", ((SJourneyListItem) sOder.getJourneylist().get(0)).getOrderTypeId());
        journeyMap.put("waitingTime", ((SJourneyListItem) sOder.getJourneylist().get(0)).getWaitingTime());
        journeyMap.put("description", ((SJourneyListItem) sOder.getJourneylist().get(0)).getDescription());
        journeyMap.put("airport", ((SJourneyListItem) sOder.getJourneylist().get(0)).getAirport());

        List<Map<String, Object>> mapList = new ArrayList<>();
        mapList.add(journeyMap);
        requestMap.put("journeyList", mapList);

        // The outer map pairs the request with the shared ApiProtocol instance.
        Map oderMap = new HashMap();
        oderMap.put("params", requestMap);
        oderMap.put("protocol", ApiProtocol.getApiProtocolInstance());
        return oderMap;

    }

    /**
     * 获取行程列表
     */
    public List<Journey> getJourneyList(List<JourneyInfo> lists, List<CalCulateJourney> calCulateJourneys) {
        // Builds n-1 legs from n points in the same way as the trans methods, but with no null
        // check on lists.
        List<Journey> journeyList = new ArrayList<>();
        for (int i = 0; i < lists.size() - 1; i++) {
            JourneyInfo beginInfo = lists.get(i);
            JourneyInfo endInfo = lists.get(i + 1);
            Journey journey = new Journey();
            // Coordinates are scaled by 1e6, so a latitude of 30.5 becomes 30500000.0.
            journey.setDeparture(new Journey.DepartureBean(beginInfo.getName(), beginInfo.getLat() * 1e6, (beginInfo.getLng() * 1e6)));
            journey.setDestination(new Journey.DestinationBean(endInfo.getName(), endInfo.getLat() * 1e6, (endInfo.getLng()) * 1e6));
            // Only the end point's airport is checked, with no fallback to the start; type 1 gives
            // order type 2, any other type 5, and no airport gives 1.
            Airport airport = endInfo.getAirport();
            journey.setAirport(airport);
            if (airport != null) {
                journey.setOrderTypeNo(airport.getType() == 1 ? 2 : 5);
            } else {
                journey.setOrderTypeNo(1);
            }
            // Waiting time comes from the end point, while the price further down comes from the
            // start point.
            journey.setWaitingTime(endInfo.getWaitingTime());
            for (int j = 0; j < calCulateJourneys.size(); j++) {
                CalCulateJourney calCulateJourney = calCulateJourneys.get(j);
                if (calCulateJourney.getLat() == beginInfo.getLat() && calCulateJourney.getLng() == beginInfo.getLng()) {
                    journey.setDistance(calCulateJourney.getDistance());
                    break;
                }
            }
            journey.setOrderPrice(beginInfo.getPrice());
            journeyList.add(journey);
        }
        return journeyList;
    }

    /**
     * 处理token过期
     */
    public void tokenUnAvailable() {
        // Only dismisses the static dialog when one is set; the reference itself is not cleared.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    /**
     * 将XML布局view转为bitmap （定位地点图标）
     */
    public Bitmap getMyBitmap(String content, @ColorInt int color, @DrawableRes int resource) {
        // Inflates view_marker without a parent, fills its image and label, and renders it to a
        // Bitmap through BitmapUtils for use as a marker icon.
        View view = View.inflate(getV(), R.layout.view_marker, null);
        ImageView img = (ImageView) view.findViewById(R.id.img_marker);
        TextView tv = (TextView) view.findViewById(R.id.tv_marker);
        img.setImageResource(resource);
        tv.setText(content);
        tv.setTextColor(color);
        return BitmapUtils.convertViewToBitmap(view);
    }

    /**
     * 增加标记 （提供view，将view转为bitmap）
     */
    public Marker addMarker(AMap aMap, LatLng latLng, Bitmap bitmap) {
        // Returns the created Marker; the bitmap becomes its icon through BitmapDescriptorFactory.
        return aMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                .position(latLng));
    }

    /**
     * Reverse-geocodes the point asynchronously; the outcome arrives on the listener and reaches
     * the view through setDataAdress, not as a return value.
     */
    public void getAddress(Context context, final LatLonPoint latLonPoint) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int errorCode) {
                // Any error code other than 1000 is shown as a bare number in a toast.
                if (errorCode == 1000) {
                    // A missing result, address or formatted address shows a failure toast
                    // instead.
                    if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                            && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                        String addressName = regeocodeResult.getRegeocodeAddress().getFormatAddress(); // 获得当前详细地址
                        String city = regeocodeResult.getRegeocodeAddress().getCityCode();
                        // An empty city code ends quietly: no view call and no toast.
                        if (!TextUtils.isEmpty(city)) {
                            getV().setDataAdress(latLonPoint, addressName, city, regeocodeResult);
                        }
                    } else {
                        ToastUtils.showShort("获取位置失败");
                    }
                } else {
                    ToastUtils.showShort(String.valueOf(errorCode));
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
            }
        });
        // Searches within radius 50 of the point, with the coordinate type given as autonavi.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 50, "autonavi");
        geocodeSearch.getFromLocationAsyn(query);

    }

    /***
     * 周边搜索
     */
    public void startSearch(Context context, PoiSearch.OnPoiSearchListener onPoiSearchListener, double lat, double lon) {
        // A one-space keyword and type with an empty city; results go straight to the listener
        // passed in, not to this presenter.
        PoiSearch.Query query = new PoiSearch.Query(" ", " ", "");
        query.setPageSize(1);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);// 设置查第一页
        PoiSearch poiSearch = new PoiSearch(context, query);
        poiSearch.setOnPoiSearchListener(onPoiSearchListener);
        // Radius Integer.MAX_VALUE with distance sorting turned on, so the single result per page
        // is the nearest match.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lon), Integer.MAX_VALUE, true));//设置周边搜索的中心点以及半径
        poiSearch.searchPOIAsyn();//异步搜索
    }

    /**
     * 最近订单
     */
    public void theLastOrderInfo() {
        // onFail is overridden empty, so network errors skip the base handling and the view is not
        // told.
        transformer(Api.getApiService().theLastOrderInfo(Api.getRuestInfo())).subscribe(
                new HandleApiSubscriber<ResultModel<LastOrder>>() {
                    @Override
                    public void handleResult(ResultModel<LastOrder> model) {
                        getV().theLastOrderInfo(model.getData());
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

    /**
     * 最近订单新接口
     */
    public void theLastOrderInfoV2() {

        // The token goes in as a parameter, and the ETag key and the THELASTORDER cache key are
        // used only by this method and checkoutLastData.
        Map<String, String> params = new HashMap<>();
        params.put("token", DesUtils.spWrapDesGet("token", ""));
        Api.getApiService().theLastOrderInfoV2(params, CacheDoubleUtils.getInstance().getString("passenger/order/v2/theLastOrderInfoNotScheduledOrder", null)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() == null || response.headers() == null) {
                        LogUtils.error(TAG, "net faile");
                        // Replays the cached LastOrder only when there is no body and the status
                        // equals IS_TAKEN.
                        if (response.code() == ParmConstant.IS_TAKEN) {
                            String cacheString = CacheDoubleUtils.getInstance().getString("THELASTORDER");
                            if (!TextUtils.isEmpty(cacheString)) {
                                LastOrder lastOrder = GsonUtils.jsonToBean(cacheString, LastOrder.class);
                                if (lastOrder != null) {
                                    getV().theLastOrderInfo(lastOrder);
                                }
                            }
                        }
                        return;
                    }
                    String headerStr = response.headers().toString();
                    String eTag = response.headers().get("ETag");
                    if (!TextUtils.isEmpty(eTag)) {
                        CacheDoubleUtils.getInstance().put("passenger/order/v2/theLastOrderInfoNotScheduledOrder", eTag);
                    }
                    String strBack = new String(response.body().bytes());
                    LogUtils.error(TAG, headerStr + "  " + strBack);
                    ResultModel result = GsonUtils.jsonToBean(strBack, ResultModel.class);
                    // Decides between logout, view update and nothing based on the result code.
                    checkoutLastData(result);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Same logout for 999 and 25; on code 0 the LastOrder reaches the view only when its JSON
     * changed, and the cache is refreshed afterwards.
     */
    private void checkoutLastData(ResultModel result) {

        if (result.getCode() == 999) {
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
            SPUtils.getInstance().remove("loginStatus");
            SPUtils.getInstance().remove("loginAccount");
            SPUtils.getInstance().remove("loginPwd");
            SPUtils.getInstance().remove("token");
            UserInfoDao.removeUserInfoBean();
            CacheDoubleUtils.getInstance().remove("passenger/v2/getUserInfo");
            CacheDoubleUtils.getInstance().remove("USERINFOCACHE");
            Intent intent = new Intent();
            intent.setAction("android.log.close.CLEAN_SERVICE");
            App.getContext().sendBroadcast(intent);
            Intent intent1 = new Intent(App.getContext(), NewMainActivity.class);
            intent1.putExtra("loginAgain", true);
            ActivityUtils.startActivity(intent1);
        } else if (result.getCode() == 0) {
            if (null == result.getData()) {
                return;
            }
            String strJson = GsonUtils.beanToJson(result.getData());
            LastOrder lastOrder = GsonUtils.jsonToBean(strJson, LastOrder.class);
            // The change check uses the JSON stored under THELASTORDER, the same text the replay
            // path in theLastOrderInfoV2 parses.
            if (lastOrder != null && !strJson.equals(CacheDoubleUtils.getInstance().getString("THELASTORDER", "null"))) {
                //数据不同
                getV().theLastOrderInfo(lastOrder);
            } else {
                if (TextUtils.isEmpty(CacheDoubleUtils.getInstance().getString("THELASTORDER", "null"))) {
                } else {
                }
            }
            if (!strJson.equals(CacheDoubleUtils.getInstance().getString("THELASTORDER", "null"))) {
                //数据不同
                CacheDoubleUtils.getInstance().remove("THELASTORDER");
                CacheDoubleUtils.getInstance().put("THELASTORDER", strJson);
            }
        } else if (result.getCode() == 25) {
            SPUtils.getInstance().remove("loginStatus");
            SPUtils.getInstance().remove("loginAccount");
            SPUtils.getInstance().remove("loginPwd");
            SPUtils.getInstance().remove("token");
            CacheDoubleUtils.getInstance().remove("passenger/v2/getUserInfo");
            CacheDoubleUtils.getInstance().remove("USERINFOCACHE");
            UserInfoDao.removeUserInfoBean();
            Intent intent = new Intent();
            intent.setAction("android.log.close.CLEAN_SERVICE");
            App.getContext().sendBroadcast(intent);
            Intent intent1 = new Intent(App.getContext(), NewMainActivity.class);
            intent1.putExtra("loginAgain", true);
            ActivityUtils.startActivity(intent1);
        }
    }

    /**
     * 未支付订单
     */
    public void getUnpaidOrders() {
        Map<String, Object> params = new HashMap<>();
        // id is fixed at 1, and sent as an int here.
        params.put("id", 1);
        transformer(Api.getApiService().getUnpaidOrders(Api.getRuestInfo(params))).subscribe(
                new HandleApiSubscriber<ResultModel<List<SchecdulBean>>>() {
                    @Override
                    public void handleResult(ResultModel<List<SchecdulBean>> model) {
                        // Null data skips both the view call and the log line.
                        if (model.getData() != null) {
                            getV().getUnpaidOrders(model.getData());
                            Log.e("123", "------------------" + model.getData().size());
                        }
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }

    /**
     * 未支付订单新接口
     */
    public void getUnpaidOrdersV2() {

        // id goes out as the string 1 here, next to the stored token.
        Map<String, String> params = new HashMap<>();
        params.put("id", "1");
        params.put("token", DesUtils.spWrapDesGet("token", ""));
        Api.getApiService().getUnpaidOrdersV2(params, CacheDoubleUtils.getInstance().getString("passenger/v2/getUnpaidOrders", null)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() == null || response.headers() == null) {
                        LogUtils.error(TAG, "net faile");
                        if (response.code() == ParmConstant.IS_TAKEN) {
                            String cacheString = CacheDoubleUtils.getInstance().getString("UNPAIDORDERS");
                            if (!TextUtils.isEmpty(cacheString)) {
                                List<SchecdulBean> schecdulBeans = GsonUtils.jsonToList(cacheString, SchecdulBean.class);
                                // Replay needs a non-empty cached list; an empty one is not shown.
                                if (schecdulBeans != null && schecdulBeans.size() > 0) {
                                    getV().getUnpaidOrders(schecdulBeans);
                                }
                            }
                        }
                        return;
                    }
                    String headerStr = response.headers().toString();
                    String eTag = response.headers().get("ETag");
                    if (!TextUtils.isEmpty(eTag)) {
                        CacheDoubleUtils.getInstance().put("passenger/v2/getUnpaidOrders", eTag);
                    }
                    String strBack = new String(response.body().bytes());
                    LogUtils.error(TAG, headerStr + "  " + strBack);
                    ResultModel result = GsonUtils.jsonToBean(strBack, ResultModel.class);
                    checkoutNoData(result);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Unlike the other checkout methods, any code besides 999, 0 and 25 drops both the cached list
     * and its ETag, so the next request carries a null validator.
     */
    private void checkoutNoData(ResultModel result) {
        if (result.getCode() == 999) {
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
            SPUtils.getInstance().remove("loginStatus");
            SPUtils.getInstance().remove("loginAccount");
            SPUtils.getInstance().remove("loginPwd");
            SPUtils.getInstance().remove("token");
            UserInfoDao.removeUserInfoBean();
            CacheDoubleUtils.getInstance().remove("passenger/v2/getUserInfo");
            CacheDoubleUtils.getInstance().remove("USERINFOCACHE");
            Intent intent = new Intent();
            intent.setAction("android.log.close.CLEAN_SERVICE");
            App.getContext().sendBroadcast(intent);
            Intent intent1 = new Intent(App.getContext(), NewMainActivity.class);
            intent1.putExtra("loginAgain", true);
            ActivityUtils.startActivity(intent1);
        } else if (result.getCode() == 0) {
            if (null == result.getData()) {
                return;
            }
            String strJson = GsonUtils.beanToJson(result.getData());
            List<SchecdulBean> schecdulBeans = GsonUtils.jsonToList(strJson, SchecdulBean.class);
            // The list reaches the view only when its JSON differs from UNPAIDORDERS; an unchanged
            // list is not sent again.
            if (schecdulBeans != null && !strJson.equals(CacheDoubleUtils.getInstance().getString("UNPAIDORDERS", "null"))) {
                //数据不同
                getV().getUnpaidOrders(schecdulBeans);
            } else {
                if (TextUtils.isEmpty(CacheDoubleUtils.getInstance().getString("UNPAIDORDERS", "null"))) {
                } else {
                }
            }
            if (!strJson.equals(CacheDoubleUtils.getInstance().getString("UNPAIDORDERS", "null"))) {
                //数据不同
                CacheDoubleUtils.getInstance().remove("UNPAIDORDERS");
                CacheDoubleUtils.getInstance().put("UNPAIDORDERS", strJson);
            }
        } else if (result.getCode() == 25) {
            SPUtils.getInstance().remove("loginStatus");
            SPUtils.getInstance().remove("loginAccount");
            SPUtils.getInstance().remove("loginPwd");
            SPUtils.getInstance().remove("token");
            CacheDoubleUtils.getInstance().remove("passenger/v2/getUserInfo");
            CacheDoubleUtils.getInstance().remove("USERINFOCACHE");
            UserInfoDao.removeUserInfoBean();
            Intent intent = new Intent();
            intent.setAction("android.log.close.CLEAN_SERVICE");
            App.getContext().sendBroadcast(intent);
            Intent intent1 = new Intent(App.getContext(), NewMainActivity.class);
            intent1.putExtra("loginAgain", true);
            ActivityUtils.startActivity(intent1);
        } else {
            CacheDoubleUtils.getInstance().remove("UNPAIDORDERS");
            CacheDoubleUtils.getInstance().remove("passenger/v2/getUnpaidOrders");
        }
    }

    /**
     * 获取空闲车辆
     */
    public void getAnyVehicle(double lat, double lng) {
        // Sends the raw doubles; empty data calls anyVehicle with null, so the view must accept
        // both a list and null.
        Map<String, Object> params = new HashMap<>();
        params.put("latitude", lat);
        params.put("longitude", lng);
        transformer(Api.getApiService().getAnyVehicle(Api.getRuestInfo(params))).subscribe(
                new HandleApiSubscriber<ResultModel<List<AnyVehicle>>>() {

                    @Override
                    public void handleResult(ResultModel<List<AnyVehicle>> model) {
                        getV().anyVehicle(model.getData());
                    }

                    @Override
                    public void emptyData(ResultModel<List<AnyVehicle>> data) {
                        getV().anyVehicle(null);
                    }
                });
    }


    /**
     * 获取司机信息
     */
    public void getDriverInfoByUserId(int id, Status orderStatus) {
        // orderStatus is not sent; it is handed back to the view together with the driver info.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        transformerWithLoading(Api.getApiService().getDriverInfoByUserId(Api.getRuestInfo(params)), false).subscribe(
                new HandleApiSubscriber<ResultModel<DriverInfo>>() {

                    @Override
                    public void handleResult(ResultModel<DriverInfo> model) {
                        getV().getDriverInfo(model.getData(), orderStatus);
                    }
                });
    }

    /**
     * 预约单
     */
    public void passengerScheduledOrder() {
        Map<String, Object> params = new HashMap<>();
        // The user id is read from UserInfoDao at call time.
        params.put("id", UserInfoDao.getUserInfoUserId());
        transformer(Api.getApiService().passengerScheduledOrder(Api.getRuestInfo(params))).subscribe(
                new HandleApiSubscriber<ResultModel<List<UnStartScheduledOrder>>>() {

                    @Override
                    public void handleResult(ResultModel<List<UnStartScheduledOrder>> model) {
                        getV().unFinishScheduledOrder(model.getData());
                    }
                });
    }

    /**
     * 获取机场信息
     */
    public void getAirPortInfo(String cityId) {
        Map<String, Object> params = new HashMap<>();
        // The cityId argument goes out under the key cityNo; empty data calls
        // setOnlyEmptyAirPortInfo.
        params.put("cityNo", cityId);
        transformer(Api.getApiService().airportChannel(Api.getRuestInfo(params))).subscribe(
                new HandleApiSubscriber<ResultModel<List<AirportChannel>>>() {

                    @Override
                    public void handleResult(ResultModel<List<AirportChannel>> model) {
                        getV().setOnlyAirPortInfo(model.getData());
                    }

                    @Override
                    public void emptyData(ResultModel<List<AirportChannel>> data) {
                        getV().setOnlyEmptyAirPortInfo();
                    }
                });
    }

    /**
     * 航班信息
     */
    public void getAirPlaneInfo(String number, long time, String airId) {
        Map<String, Object> params = new HashMap<>();
        // flightdate is the long passed as time, and flightNo takes airId.
        params.put("flightdate", time);
        params.put("flightNo", airId);
        transformerWithLoading(Api.getApiService().getAirplaneInfo(Api.getRuestInfo(params)), false).subscribe(
                new HandleApiSubscriber<ResultModel<AirPlane>>() {

                    @Override
                    public void handleResult(ResultModel<AirPlane> model) {
                        getV().setAirPlaneInfo(model.getData());
                    }

                    @Override
                    public void emptyData(ResultModel<AirPlane> data) {
                        getV().setEmptyAirPlaneInfo();
                    }
                });
    }

    /**
     * 获取我的代金券
     */
    public void getVouchersByStatus(int userId, int status, int page, int size) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("voucherStatus", status);
        params.put("page", page);
        params.put("pageSize", size);
        transformerWithLoading(Api.getApiService().getVouchersByStatus(Api.getRuestInfo(params)), false).subscribe(
                new HandleApiSubscriber<ResultModel<VouchersByStatus>>() {

                    @Override
                    public void handleResult(ResultModel<VouchersByStatus> model) {
                        // Returns early only for a non-null, empty list; a null list still reaches
                        // showCardDialog.
                        if (model.getData().getDataList() != null && model.getData().getDataList().size() <= 0) {
                            return;
                        }
                        getV().showCardDialog(model.getData());
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // Failure only logs the message; the view is not notified.
                        LogUtils.error("vouchers", "-----------" + error.getMessage());
                    }
                });
    }

    /**
     * 获取广告
     */
    public void getPageAds(String ydx, String home_page, boolean refresh, boolean showDialog) {
        // A variant without ETag: the body is always downloaded and parsed.
        Map<String, Object> params = new HashMap<>();
        params.put("app", ydx);
        params.put("pageID", home_page);
        Api.getApiService().getPageAdsSec(Api.getRuestInfo(params)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() == null) {
                        return;
                    }
                    ResultModel result = GsonUtils.jsonToBean(new String(response.body().bytes()), ResultModel.class);
                    // The data is serialized again with a new Gson and parsed into
                    // AdvertisementBean; the same JSON is what gets cached under MAINADS.
                    String dataJson = new Gson().toJson(result.getData());
                    mAdvertisementBean = GsonUtils.jsonToBean(dataJson, AdvertisementBean.class);
                    // The bean goes to the view only when the project's TextUtils reports the
                    // MAINADS value, read with the default string null, as empty; the cache is
                    // then rewritten only if the JSON changed.
                    if (mAdvertisementBean != null && TextUtils.isEmpty(CacheDoubleUtils.getInstance().getString("MAINADS", "null"))) {
                        getV().setAdvertisementBean(mAdvertisementBean, showDialog);
                    } else {
                        if (TextUtils.isEmpty(CacheDoubleUtils.getInstance().getString("MAINADS", "null"))) {
                        } else {
                        }
                    }
                    if (!dataJson.equals(CacheDoubleUtils.getInstance().getString("MAINADS", "null"))) {
                        //数据不同
                        CacheDoubleUtils.getInstance().remove("MAINADS");
                        CacheDoubleUtils.getInstance().put("MAINADS", dataJson);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * 获取广告V2
     */
    public void getPageV2Ads(String app, String pageId, boolean isResume, boolean showDialog) {
        Map<String, String> params = new HashMap<>();
        params.put("app", app);
        params.put("pageID", pageId);
        // The ETag key is fixed, so every app and page id combination shares one validator with
        // this call.
        Api.getApiService().getPageAdsV2(params, CacheDoubleUtils.getInstance().getString("ydxapp/ads/v2/getPageAdsMAIN", null)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() == null || response.headers() == null) {
                        LogUtils.error(TAG, "net faile");
                        return;
                    }
                    String eTag = response.headers().get("ETag");
                    if (!TextUtils.isEmpty(eTag)) {
                        CacheDoubleUtils.getInstance().put("ydxapp/ads/v2/getPageAdsMAIN", eTag);
                    }
                    String strBack = new String(response.body().bytes());
                    ResultModel result = GsonUtils.jsonToBean(strBack, ResultModel.class);
                    // This resolves to the boolean overload of checkoutData, not the user-info one
                    // that takes an int.
                    checkoutData(result, showDialog);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Only connection-type failures produce a toast; other failures are silent.
                erroData(t);
            }
        });
    }

    /**
     * Same text match as in getUserInfoV2: any throwable whose text contains ConnectException or
     * connect shows the network toast.
     */
    private void erroData(Throwable t) {
        if (t.toString().contains("ConnectException") || t.toString().contains("connect")) {
            ToastUtils.showShort(R.string.net_problem_try);
        }
    }

    /**
     * Mirrors getPageAds on code 0, including the MAINADS check and update, and adds the shared
     * logout handling for 999 and 25; other codes are ignored.
     */
    private void checkoutData(ResultModel result, boolean showDialog) {

        if (result.getCode() == 999) {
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
            SPUtils.getInstance().remove("loginStatus");
            SPUtils.getInstance().remove("loginAccount");
            SPUtils.getInstance().remove("loginPwd");
            SPUtils.getInstance().remove("token");
            UserInfoDao.removeUserInfoBean();
            CacheDoubleUtils.getInstance().remove("passenger/v2/getUserInfo");
            CacheDoubleUtils.getInstance().remove("USERINFOCACHE");
            Intent intent = new Intent();
            intent.setAction("android.log.close.CLEAN_SERVICE");
            App.getContext().sendBroadcast(intent);
            Intent intent1 = new Intent(App.getContext(), NewMainActivity.class);
            intent1.putExtra("loginAgain", true);
            ActivityUtils.startActivity(intent1);
        } else if (result.getCode() == 0) {
            if (null == result.getData()) {
                return;
            }
            // The data is serialized with a new Gson before parsing, as in getPageAds, so both
            // paths cache the same form of JSON.
            String strJson = new Gson().toJson(result.getData());
            mAdvertisementBean = GsonUtils.jsonToBean(strJson, AdvertisementBean.class);
            if (mAdvertisementBean != null && TextUtils.isEmpty(CacheDoubleUtils.getInstance().getString("MAINADS", "null"))) {
                getV().setAdvertisementBean(mAdvertisementBean, showDialog);
            } else {
                if (TextUtils.isEmpty(CacheDoubleUtils.getInstance().getString("MAINADS", "null"))) {
                } else {
                }
            }
            if (!strJson.equals(CacheDoubleUtils.getInstance().getString("MAINADS", "null"))) {
                CacheDoubleUtils.getInstance().remove("MAINADS");
                CacheDoubleUtils.getInstance().put("MAINADS", strJson);
            }
        } else if (result.getCode() == 25) {
            SPUtils.getInstance().remove("loginStatus");
            SPUtils.getInstance().remove("loginAccount");
            SPUtils.getInstance().remove("loginPwd");
            SPUtils.getInstance().remove("token");
            CacheDoubleUtils.getInstance().remove("passenger/v2/getUserInfo");
            CacheDoubleUtils.getInstance().remove("USERINFOCACHE");
            UserInfoDao.removeUserInfoBean();
            Intent intent = new Intent();
            intent.setAction("android.log.close.CLEAN_SERVICE");
            App.getContext().sendBroadcast(intent);
            Intent intent1 = new Intent(App.getContext(), NewMainActivity.class);
            intent1.putExtra("loginAgain", true);
            ActivityUtils.startActivity(intent1);
        }
    }

    /**
     * 取消订单
     */
    public void cancelOrder(String schedulId) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", schedulId);
        transformer(Api.getApiService().cancelOrder(Api.getRuestInfo(params))).subscribe(
                new HandleApiSubscriber<ResultModel<Boolean>>() {
                    @Override
                    public void handleResult(ResultModel<Boolean> model) {
                        // The returned flag is only read into a local; the view is not told the
                        // outcome, and empty data is absorbed.
                        boolean s = model.getData();
                    }

                    @Override
                    public void emptyData(ResultModel<Boolean> data) {

                    }
                });
    }

    /**
     * Calls the test endpoint through transformer; both the result and empty data are ignored.
     */
    public void getTest() {
        transformer(Api.getApiService().getTest(Api.getRuestInfo())).subscribe(
                new HandleApiSubscriber<ResultModel<String>>() {
                    @Override
                    public void handleResult(ResultModel<String> model) {
                    }

                    @Override
                    public void emptyData(ResultModel<String> data) {

                    }
                });
    }

}
