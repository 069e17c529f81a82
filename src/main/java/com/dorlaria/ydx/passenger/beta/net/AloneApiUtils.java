/*
 * Wraps infrequent passenger requests and reports each outcome through listener fields that
 * callers set on the instance before calling. Most methods post a JSON body from Api.getRuestInfo
 * via Api.getApiService, apply XApi's transformer and scheduler, and pass the ResultModel to
 * resultListener with a tag so one shared listener can tell calls apart. The V2 order-detail path
 * uses a plain Retrofit callback instead, sending a stored ETag and keeping each order's last JSON
 * in CacheDoubleUtils, while checkoutData picks by result code between publishing fresh detail and
 * clearing the login. Each callback reads its listener field when it fires and skips it if null.
 */
package com.dorlaria.ydx.passenger.beta.net;

import android.content.Intent;

import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dorlaria.ydx.passenger.beta.App;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.BaseActivity;
import com.dorlaria.ydx.passenger.beta.base.HandleApiSubscriber;
import com.dorlaria.ydx.passenger.beta.constant.ParmConstant;
import com.dorlaria.ydx.passenger.beta.dao.UserInfoDao;
import com.dorlaria.ydx.passenger.beta.model.AirportChannel;
import com.dorlaria.ydx.passenger.beta.model.DataActivitiesModel;
import com.dorlaria.ydx.passenger.beta.model.LoginDataModel;
import com.dorlaria.ydx.passenger.beta.model.OrderDetail;
import com.dorlaria.ydx.passenger.beta.model.Payment;
import com.dorlaria.ydx.passenger.beta.model.Selected;
import com.dorlaria.ydx.passenger.beta.model.Service;
import com.dorlaria.ydx.passenger.beta.model.VehicleType;
import com.dorlaria.ydx.passenger.beta.model.VouchersByStatus;
import com.dorlaria.ydx.passenger.beta.model.base.DataModel;
import com.dorlaria.ydx.passenger.beta.model.base.ResultModel;
import com.dorlaria.ydx.passenger.beta.stomp.ydx.stomp.StompClientFactory;
import com.dorlaria.ydx.passenger.beta.ui.NewMainActivity;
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

/**
 * 独立的不常用的请求接口
 */
public class AloneApiUtils {

    /**
     * Log tag used by the V2 order-detail path.
     */
    private static final String TAG = "AloneApiUtils";
    /**
     * Receives only the codeFalse message of getVouchersByStatus; the other requests that override
     * codeFalse route it to onError instead.
     */
    private FailsListener failsListener;
    private FailsV2Listener failsV2Listener;
    /**
     * Shared by every Rx request here; a later setResultListener replaces the earlier one, so
     * concurrent calls on one instance all land on whichever listener is set when each finishes,
     * told apart only by tag.
     */
    private ResultListener resultListener;
    /**
     * Told about getActivitiesSec failures together with its isAdd flag, so a failed append can be
     * handled apart from a failed reload.
     */
    private FailsDataListener failsDataListener;
    /**
     * Receives getActivitiesSec's parsed list along with its page-count and total headers.
     */
    private ResultDataListener resultDataListener;

    /**
     * Receives OrderDetail objects from getOrderDetailV2, both freshly parsed ones and ones read
     * back from the ORDERDETAIL cache.
     */
    private ResultV2Listener resultLV2istener;

    public void setFailsListener(FailsListener failsListener) {
        this.failsListener = failsListener;
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setFailsDataListener(FailsDataListener failsDataListener) {
        this.failsDataListener = failsDataListener;
    }

    public void setResultDataListener(ResultDataListener resultDataListener) {
        this.resultDataListener = resultDataListener;
    }

    public void setFailsV2Listener(FailsV2Listener failsListener) {
        this.failsV2Listener = failsListener;
    }

    public void setResultV2Listener(ResultV2Listener resultLV2istener) {
        this.resultLV2istener = resultLV2istener;
    }


    /**
     * Target of codeFalse in getVCode, vcodeLogin, loginSec, register and regNew; the body here is
     * empty, so those messages reach a caller only through an override of this method.
     */
    public void onError(String msg) {

    }

    /**
     * Requests a verification code for cell and business; unlike getVcode, the subscription is not
     * bound to an activity lifecycle and the caller's tag is handed back with the result.
     */
    public void getVCode(String cell, String tag, String business) {
        Map<String, String> params = new HashMap<>();
        params.put("business", business);
        params.put("cell", cell);
        Api.getApiService()
                .getVerCode(Api.getRuestInfo(params))
                .compose(XApi.<ResultModel<String>>getApiTransformer())
                .compose(XApi.<ResultModel<String>>getScheduler())
                .subscribe(new HandleApiSubscriber<ResultModel<String>>() {
                    @Override
                    public void handleResult(ResultModel<String> result) {
                        if (resultListener != null) {
                            resultListener.result(result, tag);
                        }

                    }

                    @Override
                    public void codeFalse(String msg) {
                        AloneApiUtils.this.onError(msg);
                    }
                });

    }

    /**
     * Sends cell and vcode; only a successful result is forwarded, and with no codeFalse override
     * here a rejected request is left to HandleApiSubscriber's default handling.
     */
    public void findPassword(String cell, String vcode, String tag) {
        Map<String, String> params = new HashMap<>();
        params.put("vcode", vcode);
        params.put("cell", cell);
        Api.getApiService()
                .findPassword(Api.getRuestInfo(params))
                .compose(XApi.<ResultModel<String>>getApiTransformer())
                .compose(XApi.<ResultModel<String>>getScheduler())
                .subscribe(new HandleApiSubscriber<ResultModel<String>>() {
                    @Override
                    public void handleResult(ResultModel<String> result) {
                        if (resultListener != null) {
                            resultListener.result(result, tag);
                        }

                    }
                });

    }

    /**
     * Logs in with a verification code; the DataModel result goes to resultListener with the
     * caller's tag, and nothing is stored here, so keeping the token is up to the listener.
     */
    public void vcodeLogin(String cell, String vcode, String tag) {
        Map<String, String> params = new HashMap<>();
        params.put("vcode", vcode);
        params.put("cell", cell);
        Api.getApiService()
                .verCodeLogin(Api.getRuestInfo(params))
                .compose(XApi.<ResultModel<DataModel>>getApiTransformer())
                .compose(XApi.<ResultModel<DataModel>>getScheduler())
                .subscribe(new HandleApiSubscriber<ResultModel<DataModel>>() {
                    @Override
                    public void handleResult(ResultModel<DataModel> result) {
                        LogUtils.error("zxj", "-------------------------登陆成功");
                        if (resultListener != null) {
                            resultListener.result(result, tag);
                        }

                    }

                    @Override
                    public void codeFalse(String msg) {
                        LogUtils.error("zxj", "-------------------------登陆失败");
                        AloneApiUtils.this.onError(msg);
                    }
                });
    }

    /**
     * Password login with no listener contact: on success it only stores the returned token
     * through DesUtils under "token", the same key getOrderDetailV2 reads back for its requests.
     */
    public void loginSec(String cell, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("cell", cell);
        params.put("password", password);
        Api.getApiService()
                .login(Api.getRuestInfo(params))
                .compose(XApi.<ResultModel<DataModel>>getApiTransformer())
                .compose(XApi.<ResultModel<DataModel>>getScheduler())
                .subscribe(new HandleApiSubscriber<ResultModel<DataModel>>() {
                    @Override
                    public void handleResult(ResultModel<DataModel> result) {
                        DesUtils.spWrapDesPut("token", result.getData().getToken());
                    }

                    @Override
                    public void codeFalse(String msg) {
                        AloneApiUtils.this.onError(msg);
                    }
                });
    }

    /**
     * Blocking variant: execute() runs the call on the current thread, so it must not be called
     * from Android's main thread, and transport errors surface as IOException. Returns the parsed
     * body, which Retrofit leaves null for a non-2xx reply.
     */
    public LoginDataModel login(String cell, String password) throws IOException {
        Map<String, String> params = new HashMap<>();
        params.put("cell", cell);
        params.put("password", password);
        Response<LoginDataModel> response =
                Api.getExecuteApiService().login(Api.getRuestInfo(params)).execute();
        return response.body();
    }

    /**
     * Same request as getVCode but tied to act through bindToLifecycle, and the result is always
     * reported with an empty tag.
     */
    public <V extends BaseActivity> void getVcode(V act, String cell, String business) {
        Map<String, String> params = new HashMap<>();
        params.put("business", business);
        params.put("cell", cell);
        Api.getApiService()
                .getVerCode(Api.getRuestInfo(params))
                .compose(XApi.<ResultModel<String>>getApiTransformer())
                .compose(XApi.<ResultModel<String>>getScheduler())
                .compose(act.<ResultModel<String>>bindToLifecycle())
                .subscribe(new HandleApiSubscriber<ResultModel<String>>() {
                    @Override
                    public void handleResult(ResultModel<String> result) {
                        if (resultListener != null) {
                            resultListener.result(result, "");
                        }

                    }
                });
    }

    /**
     * Takes no parameters: getRuestInfo() sends the protocol wrapper with null params. Like
     * priceAreas, getPaymentType and getServicePlace, it reports with an empty tag and only on
     * success.
     */
    public <V extends BaseActivity> void getVehicleType(V act) {
        Api.getApiService()
                .vehicleType(Api.getRuestInfo())
                .compose(XApi.<ResultModel<List<VehicleType>>>getApiTransformer())
                .compose(XApi.<ResultModel<List<VehicleType>>>getScheduler())
                .compose(act.<ResultModel<List<VehicleType>>>bindToLifecycle())
                .subscribe(new HandleApiSubscriber<ResultModel<List<VehicleType>>>() {
                    @Override
                    public void handleResult(ResultModel<List<VehicleType>> result) {
                        if (resultListener != null) {
                            resultListener.result(result, "");
                        }
                    }
                });
    }

    public <V extends BaseActivity> void priceAreas(V act) {
        Api.getApiService()
                .priceAreas(Api.getRuestInfo())
                .compose(XApi.<ResultModel<List<Selected>>>getApiTransformer())
                .compose(XApi.<ResultModel<List<Selected>>>getScheduler())
                .compose(act.<ResultModel<List<Selected>>>bindToLifecycle())
                .subscribe(new HandleApiSubscriber<ResultModel<List<Selected>>>() {
                    @Override
                    public void handleResult(ResultModel<List<Selected>> result) {
                        if (resultListener != null) {
                            resultListener.result(result, "");
                        }
                    }
                });
    }

    /**
     * The only list request here that passes the caller's tag through, so the caller can tell this
     * result apart from the others on the shared listener.
     */
    public <V extends BaseActivity> void airportChannel(V act, String tag) {
        Api.getApiService()
                .airportChannel(Api.getRuestInfo())
                .compose(XApi.<ResultModel<List<AirportChannel>>>getApiTransformer())
                .compose(XApi.<ResultModel<List<AirportChannel>>>getScheduler())
                .compose(act.<ResultModel<List<AirportChannel>>>bindToLifecycle())
                .subscribe(new HandleApiSubscriber<ResultModel<List<AirportChannel>>>() {
                    @Override
                    public void handleResult(ResultModel<List<AirportChannel>> result) {
                        if (resultListener != null) {
                            resultListener.result(result, tag);
                        }
                    }
                });
    }

    public <V extends BaseActivity> void getPaymentType(V act) {
        Api.getApiService()
                .paymentType(Api.getRuestInfo())
                .compose(XApi.<ResultModel<List<Payment>>>getApiTransformer())
                .compose(XApi.<ResultModel<List<Payment>>>getScheduler())
                .compose(act.<ResultModel<List<Payment>>>bindToLifecycle())
                .subscribe(new HandleApiSubscriber<ResultModel<List<Payment>>>() {
                    @Override
                    public void handleResult(ResultModel<List<Payment>> result) {
                        if (resultListener != null) {
                            resultListener.result(result, "");
                        }
                    }
                });
    }

    public <V extends BaseActivity> void getServicePlace(V act) {
        Api.getApiService()
                .getServiceList(Api.getRuestInfo())
                .compose(XApi.<ResultModel<List<Service>>>getApiTransformer())
                .compose(XApi.<ResultModel<List<Service>>>getScheduler())
                .compose(act.<ResultModel<List<Service>>>bindToLifecycle())
                .subscribe(new HandleApiSubscriber<ResultModel<List<Service>>>() {
                    @Override
                    public void handleResult(ResultModel<List<Service>> result) {
                        if (resultListener != null) {
                            resultListener.result(result, "");
                        }
                    }
                });
    }

    /**
     * Fetches one order through the Rx path and reports it untagged; network failures are only
     * logged in onFail, so the listener hears nothing on error.
     */
    public void getOrderDetail(String orderNo) {
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        Api.getApiService()
                .orderDetail(Api.getRuestInfo(params))
                .compose(XApi.<ResultModel<OrderDetail>>getApiTransformer())
                .compose(XApi.<ResultModel<OrderDetail>>getScheduler())
                .subscribe(new HandleApiSubscriber<ResultModel<OrderDetail>>() {
                    @Override
                    public void handleResult(ResultModel<OrderDetail> result) {
                        if (resultListener != null) {
                            resultListener.result(result, "");
                            // Disposes the subscription right after delivering; this sits inside
                            // the null check, so with no listener set the subscription is not
                            // disposed here.
                            dispose();
                        }

                    }

                    @Override
                    protected void onFail(NetError error) {
                        LogUtils.error("zxj", "----------> " + error.getMessage());
                    }
                });
    }

    /**
     * Conditional order fetch: sends the token saved by loginSec plus the last ETag stored for
     * this order (null on the first fetch), and on a reply with a body saves any new ETag and
     * hands the parsed ResultModel to checkoutData. A reply without a body is compared with
     * ParmConstant.IS_TAKEN, in which case the cached ORDERDETAIL copy is published instead; other
     * body-less replies are only logged.
     */
    public void getOrderDetailV2(String orderNo) {
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("token", DesUtils.spWrapDesGet("token", ""));
        Api.getApiService()
                .getOrderInfoByNoV2(params, CacheDoubleUtils.getInstance().getString("passenger/order/v2/getOrderInfoByNo" + orderNo, null))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.body() != null && response.headers() != null) {
                            try {
                                String headers = response.headers().toString();
                                String eTag = response.headers().get("ETag");
                                // Only a non-empty ETag overwrites the stored one, so a reply
                                // without the header keeps the previous value for the next
                                // request.
                                if (!TextUtils.isEmpty(eTag)) {
                                    CacheDoubleUtils.getInstance().put("passenger/order/v2/getOrderInfoByNo" + orderNo, eTag);
                                }
                                // bytes() consumes the body, so it is read once and the text
                                // reused for both logging and parsing.
                                String data = new String(response.body().bytes());
                                LogUtils.error(TAG, headers + "  " + data);
                                ResultModel result = GsonUtils.jsonToBean(data, ResultModel.class);
                                checkoutData(result, orderNo);
                            } catch (Exception e) {
                                // Read, parse and checkoutData errors all land here, so a bad
                                // payload falls back to the cached order just as a transport
                                // failure does.
                                erroData(e, orderNo);
                            }
                        } else {
                            LogUtils.error(TAG, "net faile");
                            if (response.code() == ParmConstant.IS_TAKEN) {
                                OrderDetail result = GsonUtils.jsonToBean(CacheDoubleUtils.getInstance().getString("ORDERDETAIL" + orderNo), OrderDetail.class);
                                if (resultLV2istener != null) {
                                    resultLV2istener.result(result, "");
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Transport failures share the cache fallback used for parse errors.
                        erroData(t, orderNo);
                    }
                });

    }

    /**
     * Shows the network toast only when the throwable's text contains "ConnectException" or
     * lowercase "connect"; contains is case-sensitive, so both spellings are tested. Independently
     * of that, a non-empty ORDERDETAIL entry for the order is reparsed and delivered, so the
     * caller sees the last known detail after a failure; with no cache entry nothing is delivered.
     */
    private void erroData(Throwable t, String orderNo) {
        if (t.toString().contains("ConnectException") || t.toString().contains("connect")) {
            ToastUtils.showShort(R.string.net_problem);
        }
        if (!TextUtils.isEmpty(CacheDoubleUtils.getInstance().getString("ORDERDETAIL" + orderNo))) {
            OrderDetail result = GsonUtils.jsonToBean(CacheDoubleUtils.getInstance().getString("ORDERDETAIL" + orderNo), OrderDetail.class);
            if (resultLV2istener != null) {
                resultLV2istener.result(result, "");
            }
        }
    }

    /**
     * Dispatches on result.getCode(): 999 and 25 both clear the saved login and open
     * NewMainActivity with loginAgain set, 999 first tearing down the STOMP subscriptions and
     * connection; 0 publishes changed order data; any other code is ignored without notifying
     * anyone.
     */
    private void checkoutData(ResultModel result, String orderNo) {
        if (result.getCode() == 999) {
            // One try covers all four unsubscribes, so an exception from any of them skips those
            // after it; the exception is swallowed so the logout steps below still run.
            try {
                StompClientFactory.getInstance().unsubscribe("/topic/need." + UserInfoDao.getUserInfoUserId());
                StompClientFactory.getInstance().unsubscribe("/user/topic/chats");
                StompClientFactory.getInstance().unsubscribe("/queue/" + UserInfoDao.getUserInfoUserId());
                StompClientFactory.getInstance().unsubscribe("/queue/chats-" + UserInfoDao.getUserInfoUserId());
            } catch (Exception e) {
            }
            try {
                // Disconnects only an open client, again swallowing failures so local cleanup
                // still runs.
                if (StompClientFactory.getInstance().getIsOpen()) {
                    StompClientFactory.getInstance().disconnect();
                }
            } catch (Exception e) {
            }
            // Removes the stored login state and token from SharedPreferences, then the user
            // record and both user-info cache entries, so nothing of the old login remains for
            // later requests.
            SPUtils.getInstance().remove("loginStatus");
            SPUtils.getInstance().remove("loginAccount");
            SPUtils.getInstance().remove("loginPwd");
            SPUtils.getInstance().remove("token");
            UserInfoDao.removeUserInfoBean();
            CacheDoubleUtils.getInstance().remove("passenger/v2/getUserInfo");
            CacheDoubleUtils.getInstance().remove("USERINFOCACHE");
            // Broadcasts the CLEAN_SERVICE action before opening NewMainActivity; the loginAgain
            // extra marks the launch as coming from this path.
            Intent clsEvent = new Intent();
            clsEvent.setAction("android.log.close.CLEAN_SERVICE");
            App.getContext().sendBroadcast(clsEvent);
            Intent intent = new Intent(App.getContext(), NewMainActivity.class);
            intent.putExtra("loginAgain", true);
            ActivityUtils.startActivity(intent);
        } else if (result.getCode() == 0) {
            // The ResultModel was parsed without a type argument, so Gson gives data no
            // OrderDetail type; it is re-serialized to JSON and parsed again, and that str is also
            // the form compared with and stored in the cache.
            if (result.getData() != null) {
                String str = GsonUtils.beanToJson(result.getData());
                OrderDetail orderDetail = GsonUtils.jsonToBean(str, OrderDetail.class);
                if (orderDetail != null) {
                    // This comparison runs before the cache write below, so a detail is published
                    // only when it differs from the stored copy, and the "null" default makes the
                    // first fetch differ. Example: cache empty, str is A, A differs from "null",
                    // listener fires and A is cached; a repeat fetch returning A matches, so
                    // nothing fires and nothing is written.
                    if (!str.equals(CacheDoubleUtils.getInstance().getString("ORDERDETAIL" + orderNo, "null"))) {
                        if (resultLV2istener != null) {
                            resultLV2istener.result(orderDetail, "");
                        }
                    }
                }
                // This write sits outside the orderDetail null check, so the JSON is cached even
                // when jsonToBean returned null; moving it above the publish step would make every
                // comparison equal and silence the listener.
                if (!str.equals(CacheDoubleUtils.getInstance().getString("ORDERDETAIL" + orderNo, "null"))) {
                    CacheDoubleUtils.getInstance().remove("ORDERDETAIL" + orderNo);
                    CacheDoubleUtils.getInstance().put("ORDERDETAIL" + orderNo, str);
                }
            }
        } else if (result.getCode() == 25) {
            // Code 25 performs the same local logout as 999 but leaves the STOMP subscriptions and
            // connection untouched, and removes the user record after the cache entries rather
            // than before.
            SPUtils.getInstance().remove("loginStatus");
            SPUtils.getInstance().remove("loginAccount");
            SPUtils.getInstance().remove("loginPwd");
            SPUtils.getInstance().remove("token");
            CacheDoubleUtils.getInstance().remove("passenger/v2/getUserInfo");
            CacheDoubleUtils.getInstance().remove("USERINFOCACHE");
            UserInfoDao.removeUserInfoBean();
            Intent clsEvent = new Intent();
            clsEvent.setAction("android.log.close.CLEAN_SERVICE");
            App.getContext().sendBroadcast(clsEvent);
            Intent intent = new Intent(App.getContext(), NewMainActivity.class);
            intent.putExtra("loginAgain", true);
            ActivityUtils.startActivity(intent);
        }
    }

    /**
     * Registers cell with vcode, showing a success toast before notifying resultListener untagged;
     * rejections go to onError.
     */
    public void register(String cell, String vcode) {

        Map<String, String> params = new HashMap<>();
        params.put("vcode", vcode);
        params.put("cell", cell);
        Api.getApiService()
                .register(Api.getRuestInfo(params))
                .compose(XApi.<ResultModel>getApiTransformer())
                .compose(XApi.<ResultModel>getScheduler())
                .subscribe(new HandleApiSubscriber<ResultModel>() {
                    @Override
                    public void handleResult(ResultModel result) {
                        ToastUtils.showShort("注册成功！");
                        if (resultListener != null) {
                            resultListener.result(result, "");
                        }
                    }

                    @Override
                    public void codeFalse(String msg) {
                        AloneApiUtils.this.onError(msg);

                    }
                });
    }

    /**
     * Same flow as register against the regNew endpoint, with a String-typed result.
     */
    public void regNew(String cell, String vcode) {
        Map<String, String> params = new HashMap<>();
        params.put("vcode", vcode);
        params.put("cell", cell);
        Api.getApiService()
                .regNew(Api.getRuestInfo(params))
                .compose(XApi.<ResultModel<String>>getApiTransformer())
                .compose(XApi.<ResultModel<String>>getScheduler())
                .subscribe(new HandleApiSubscriber<ResultModel<String>>() {
                    @Override
                    public void handleResult(ResultModel<String> result) {
                        ToastUtils.showShort("注册成功！");
                        if (resultListener != null) {
                            resultListener.result(result, "");
                        }
                    }

                    @Override
                    public void codeFalse(String msg) {
                        AloneApiUtils.this.onError(msg);
                    }
                });
    }

    public void getActivities(String categories, String page, String perPage, String embed) {
        Map<String, String> params = new HashMap<>();
        params.put("_embed", embed);
        Api.getDataApiService()
                .getActivities(params)
                .enqueue(new Callback<List<DataActivitiesModel>>() {
                    @Override
                    public void onResponse(Call<List<DataActivitiesModel>> call, Response<List<DataActivitiesModel>> response) {
                    }

                    @Override
                    public void onFailure(Call<List<DataActivitiesModel>> call, Throwable t) {
                    }
                });
    }

    /**
     * Loads one page of activities from the data service and reports through the data listeners,
     * carrying isAdd through every path so the caller can tell an append from a reload. page goes
     * in as an Integer, which is why this map is typed Object.
     */
    public void getActivitiesSec(String categories, int page, String perPage, String embed, boolean isAdd) {
        Map<String, Object> params = new HashMap<>();
        params.put("categories", categories);
        params.put("page", page);
        params.put("_embed", embed);
        Api.getDataApiService()
                .getActivitiesSec(params)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response != null&&response.body()!=null){
                            try {
                                // The body is read into text once because the raw string is needed
                                // twice: it is cached as is and also parsed into the delivered
                                // list.
                                String res = new String(response.body().bytes());
                                String headers = response.headers().toString();
                                // Every "wp:" substring is removed from the whole text, values
                                // included, before parsing, so fields whose names carry that
                                // prefix parse onto the model without it.
                                res = res.replace("wp:", "");
                                LogUtils.error("zxj", "----------" + headers + "  " +
                                        response.headers().get("X-WP-Total") + "  " +
                                        response.headers().get("X-WP-TotalPages"));
                                List<DataActivitiesModel> data = (List<DataActivitiesModel>) GsonUtils.GsonToList(res, DataActivitiesModel.class);
                                // Only a non-append load replaces the ACTIVITIES_LIST cache, so it
                                // holds the text of the most recent reload rather than an appended
                                // page.
                                if (!isAdd) {
                                    CacheDoubleUtils.getInstance().put("ACTIVITIES_LIST", res);
                                }
                                if (resultDataListener != null) {
                                    // The total-pages header is passed as max and the item total
                                    // as total, both as raw strings, which OkHttp returns as null
                                    // when the server omits the header.
                                    resultDataListener.result(data, response.headers().get("X-WP-TotalPages"), response.headers().get("X-WP-Total"), "", isAdd);
                                }
                            } catch (Exception e) {
                                if (failsDataListener != null) {
                                    failsDataListener.fail(e.toString(), isAdd);
                                }
                            }
                        } else if (failsDataListener != null) {
                            // Reached when the body is null, for example on a non-2xx reply. A
                            // parse exception above is reported from its catch block.
                            failsDataListener.fail("网络异常，请重新尝试", isAdd);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        if (failsDataListener != null) {
                            failsDataListener.fail(t.toString(), isAdd);
                        }
                    }
                });

    }


    /**
     * 查询个人优惠券
     *
     * @param userId     用户编号
     * @param status     优惠券状态
     * @param page       页码
     * @param pageNumber 每页个数
     */
    public void getVouchersByStatus(int userId, final int status, int page, int pageNumber) {
        // Every value is numeric, so the map is typed Integer; getRuestInfo takes a raw Map and
        // accepts it.
        Map<String, Integer> params = new HashMap<>();
        params.put("userId", userId);
        params.put("voucherStatus", status);
        params.put("page", page);
        params.put("pageSize", pageNumber);
        Api.getApiService()
                .getVouchersByStatus(Api.getRuestInfo(params))
                .compose(XApi.<ResultModel<VouchersByStatus>>getApiTransformer())
                .compose(XApi.<ResultModel<VouchersByStatus>>getScheduler())
                .subscribe(new HandleApiSubscriber<ResultModel<VouchersByStatus>>() {
                    @Override
                    public void handleResult(ResultModel<VouchersByStatus> result) {
                        if (resultListener != null) {
                            // The status is echoed as the tag, for example status 2 gives tag "2",
                            // so one listener can tell results for different voucher states apart.
                            resultListener.result(result, "" + status);
                        }
                    }

                    @Override
                    public void codeFalse(String msg) {
                        // Unlike the other Rx requests here, a rejected result goes to
                        // failsListener rather than onError.
                        if (failsListener != null) {
                            failsListener.fail(msg);
                        }
                    }
                });
    }

    public interface FailsListener {
        void fail(String reason);
    }

    /**
     * The field holding this listener is declared without a type argument, so each request passes
     * its own ResultModel type to the same listener.
     */
    public interface ResultListener<T extends ResultModel> {
        void result(T result, String tag);
    }

    public interface FailsDataListener {
        void fail(String reason, boolean isAdd);
    }

    public interface ResultDataListener {
        /**
         * max and total are the header strings from getActivitiesSec, whose only call passes an
         * empty tag.
         */
        void result(List<DataActivitiesModel> list, String max, String total, String tag, boolean isAdd);
    }

    public interface FailsV2Listener {
        void fail(String reason);
    }

    /**
     * Receives a bare OrderDetail rather than a ResultModel, whether it came from the network or
     * the cache fallback.
     */
    public interface ResultV2Listener {
        void result(OrderDetail result, String tag);
    }
}
