/*
 * Backs the hourly charter booking screen: it estimates fares for a charter duration and type,
 * fills a wheel of vehicle price options, reverse-geocodes the pickup point, loads app parameters
 * and user info, handles password and code login, and sends the booking over STOMP. Fare results
 * flow through vehicleTypes(...) into a list that is shared with the wheel's adapter, so
 * initVehicleInfo must run before any fare request returns. The parameter and user-info requests
 * cache the server's ETag and the last JSON payload. They push data to the view only when it
 * differs from that cached copy. In those two responses, server codes 999 and 25 clear stored
 * login state and reopen the main screen for a fresh login. Bookings are sent on a background
 * thread and keep the stored order token when resent.
 */
package com.dorlaria.ydx.passenger.beta.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import cn.droidlover.xdroidmvp.net.NetError;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dorlaria.ydx.passenger.beta.App;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.adapter.VehicleCharactTypeAdapter;
import com.dorlaria.ydx.passenger.beta.base.HandleApiSubscriber;
import com.dorlaria.ydx.passenger.beta.constant.ParmConstant;
import com.dorlaria.ydx.passenger.beta.dao.UserInfoDao;
import com.dorlaria.ydx.passenger.beta.dialog.LoginDialog2;
import com.dorlaria.ydx.passenger.beta.interfaces.OnItemClickedListener;
import com.dorlaria.ydx.passenger.beta.model.JourneyBodyForPrice;
import com.dorlaria.ydx.passenger.beta.model.LoginDataModel;
import com.dorlaria.ydx.passenger.beta.model.SOrder;
import com.dorlaria.ydx.passenger.beta.model.SettingParamter;
import com.dorlaria.ydx.passenger.beta.model.SorderParams;
import com.dorlaria.ydx.passenger.beta.model.UnStartScheduledOrder;
import com.dorlaria.ydx.passenger.beta.model.UserInfo;
import com.dorlaria.ydx.passenger.beta.model.UserSetParamter;
import com.dorlaria.ydx.passenger.beta.model.VehicleType;
import com.dorlaria.ydx.passenger.beta.model.VehicleTypeSec;
import com.dorlaria.ydx.passenger.beta.model.base.DataModel;
import com.dorlaria.ydx.passenger.beta.model.base.ResultModel;
import com.dorlaria.ydx.passenger.beta.model.order.Passenger;
import com.dorlaria.ydx.passenger.beta.net.Api;
import com.dorlaria.ydx.passenger.beta.net.ApiProtocol;
import com.dorlaria.ydx.passenger.beta.stomp.stomp.StompHeader;
import com.dorlaria.ydx.passenger.beta.stomp.ydx.stomp.StompClientFactory;
import com.dorlaria.ydx.passenger.beta.ui.HourlyCharteredCarActivity;
import com.dorlaria.ydx.passenger.beta.ui.LoginActivity;
import com.dorlaria.ydx.passenger.beta.ui.NewMainActivity;
import com.dorlaria.ydx.passenger.beta.util.ActivityJumpUtils;
import com.dorlaria.ydx.passenger.beta.util.BusinessLogicUtil;
import com.dorlaria.ydx.passenger.beta.util.CacheDoubleUtils;
import com.dorlaria.ydx.passenger.beta.util.GsonUtils;
import com.dorlaria.ydx.passenger.beta.util.LoadDialogUtils;
import com.dorlaria.ydx.passenger.beta.util.LogUtils;
import com.dorlaria.ydx.passenger.beta.util.TextUtils;
import com.dorlaria.ydx.passenger.beta.util.TokenUtil;
import com.dorlaria.ydx.passenger.beta.view.wheel.WheelView;
import com.dorlaria.ydx.passenger.beta.util.DesUtils;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @desc 包时包车预约
 */
public class HourlyCharteredCarPresenter extends BasePresent<HourlyCharteredCarActivity> {
    /**
     * Price options behind the wheel. The same list instance is handed to the adapter, so
     * vehicleTypes(...) refills it in place rather than replacing it.
     */
    private List<VehicleTypeSec.JourneyPriceListBean.PricesByVehicleTypeBean> vehicleTypes = new ArrayList<>();
    private VehicleCharactTypeAdapter vehicleCharactTypeAdapter;
    /**
     * Option last picked on the wheel. It stays null until the user scrolls, because
     * vehicleTypes(...) reports the first item to the view without setting this field.
     */
    private VehicleTypeSec.JourneyPriceListBean.PricesByVehicleTypeBean vehicleType;
    /**
     * Last STOMP payload built by doScheduledOrder; it is written inside the presenter's lock.
     */
    private Map allParams;
    /**
     * Order token sent with each booking. A new one is made only on a first attempt, so a resend
     * (isAgein true) carries the same token as the previous send.
     */
    private String orderTaken;
    /**
     * User id read at send time; it is used both in the destination path and as orderCreatorId.
     */
    private int userId ;


    private static final String TAG = "HourlyCharteredCarPrese";
    /**
     * Wires the wheel to the shared option list. It must run before any fare result arrives,
     * because vehicleTypes(...) calls notifyDataSetChanged on the adapter created here.
     */
    @SuppressLint("CheckResult")
    public void initVehicleInfo(WheelView recyclerView, Context context) {
        vehicleCharactTypeAdapter = new VehicleCharactTypeAdapter(vehicleTypes,context);
        recyclerView.setAdapter(vehicleCharactTypeAdapter);
        recyclerView.setOnItemSelectedListener((position) -> {
            // Ignores positions past the end of the current list, which can occur while the list
            // is empty or being refilled.
            if(vehicleTypes.size()>position){
                vehicleType = vehicleTypes.get(position);
                // The view recomputes the displayed fare from the picked option and its price
                // type.
                getV().initCaculateNum(vehicleType, vehicleType.getPriceType());
            }
        });
        recyclerView.setOnItemSelectedStateListener(new WheelView.OnItemSelectedStateListener() {
            @Override
            public void onItemSelectedState(int i) {
                // Forwards the wheel's state value together with the whole list, not just the
                // selected item.
                getV().setIsCall(i, vehicleTypes);
            }
        });
        vehicleCharactTypeAdapter.setOnItemClickedListenerListener(new OnItemClickedListener() {
            @Override
            public void onItemClicked(String code) {
                // A click inside an adapter item passes that item's code string along with the
                // full list to the view.
                getV().jumpToRule(code, vehicleTypes);
            }
        });
    }

    /**********************************************      获取车型类别       **************************************************/

    /**
     * 获取车型类别
     */
    public void getVehicleType() {
        // Requests vehicle categories and copies entries whose getAvailable() equals 1 into a list
        // that stays local to this handler.
        transformer(Api.getApiService().vehicleType(Api.getRuestInfo()))
                .subscribe(new HandleApiSubscriber<ResultModel<List<VehicleType>>>() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void handleResult(ResultModel<List<VehicleType>> result) {
                        List<VehicleType> vehicleTypes= result.getData();
                        List<VehicleType> smallVehicleTypes = new ArrayList<>();
                        Observable.fromIterable(vehicleTypes)
                                .filter(newvehicleTypes -> newvehicleTypes.getAvailable()==1).subscribe(v -> smallVehicleTypes.add(v));
                    }
                });
    }


    /*****************************************      选择包车      *****************************************************/

    public void vehicleTypes(List<VehicleTypeSec.JourneyPriceListBean.PricesByVehicleTypeBean> typesList) {
        // Clears and refills rather than reassigning, so the adapter keeps seeing the same list
        // object.
        vehicleTypes.clear();
        vehicleTypes.addAll(typesList);
        // A non-empty result shows the first option as the default fare. An empty result only
        // empties the wheel and leaves the previous fare display as it was.
        if (!vehicleTypes.isEmpty()) {
            getV().initCaculateNum(vehicleTypes.get(0), vehicleTypes.get(0).getPriceType());
        }
        vehicleCharactTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Estimates fares for one charter journey at the given departure time and pickup point.
     * promotionCodeId becomes the journey's charter count and priceCodeId its charter type. The
     * top-level priceCodeId and promotionCodeId fields are always sent as "1".
     */
    public void getAllPrice(Date time,String promotionCodeId,int priceCodeId,String cityId,int startlatitude,int startlongitude,String startPlace,int orderType) {
        List<JourneyBodyForPrice> list = new ArrayList<>();
        JourneyBodyForPrice bodyForPrice = new JourneyBodyForPrice();
        bodyForPrice.setCharterCount(promotionCodeId);
        bodyForPrice.setCharterType(priceCodeId);
        bodyForPrice.setOrderType(orderType);
        list.add(bodyForPrice);
        Map<String,Object> params = new HashMap<>();
        // Departure time is sent as epoch milliseconds in string form; for example, a Date holding
        // 1000000 ms becomes "1000000".
        params.put("departTime",String.valueOf(time.getTime()));
        params.put("journeyList", list);
        params.put("priceCodeId", "1");
        params.put("promotionCodeId", "1");
        // The service place id comes from preferences. It falls back to
        // ParmConstant.SERVICE_ID_NAME_CONTENT when none has been stored.
        String placeid = SPUtils.getInstance().getString("PASSENGER_SERVICE_ID",ParmConstant.SERVICE_ID_NAME_CONTENT);
        params.put("servicePlaceId",placeid);
        params.put("cityId", cityId);
        params.put("startLatitude", startlatitude);
        params.put("startLongitude", startlongitude);
        params.put("startPlace", startPlace);

        transformerWithLoading(Api.getApiService().getEstimateFee(Api.getRuestInfo(params)), false)
                .subscribe(new HandleApiSubscriber<ResultModel<VehicleTypeSec>>() {
                    @Override
                    public void handleResult(ResultModel<VehicleTypeSec> result) {
                        // Reads only the first journey's prices, which matches the single journey
                        // placed in the request.
                        List<VehicleTypeSec.JourneyPriceListBean.PricesByVehicleTypeBean> pricesByVehicleTypeBeans = result.getData().getJourneyPriceList().get(0).getPricesByVehicleType();
                        vehicleTypes(pricesByVehicleTypeBeans);
                        getV().setNetVisible(true);
                    }

                    // A failed request hides the fare area, while an empty result shows the
                    // server's message instead.
                    @Override
                    protected void onFail(NetError error) {
                        getV().setNetVisible(false);
                    }

                    @Override
                    public void emptyData(ResultModel<VehicleTypeSec> model) {
                        getV().setEmptyVisible(model.getMsg());
                    }
                });
    }

    /**
     * 获取地址编码
     * @param context
     * @param latLonPoint
     */
    public void getAddress(Context context, LatLonPoint latLonPoint) {
        // Reverse-geocodes the point asynchronously. The listener receives the result and hands
        // the address text, the city code and the raw result to the view.
        GeocodeSearch geocoderSearch = new GeocodeSearch(context);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                // 1000 is the geocoder's success code; any other code is shown to the user as a
                // bare number.
                if (i == 1000) {
                    // A success that carries no formatted address is treated as a failure.
                    if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                            && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                        String addressName = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                        String cityCode = regeocodeResult.getRegeocodeAddress().getCityCode();
                        getV().setDataAdress(latLonPoint,addressName,cityCode,regeocodeResult);
                    } else {
                        ToastUtils.showShort("获取位置失败");
                    }
                } else {
                    ToastUtils.showShort(String.valueOf(i));
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
            }
        });
        // 50 is the search radius given to the query; the type string selects the library's native
        // coordinate system.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 50, "autonavi");
        geocoderSearch.getFromLocationAsyn(query);
    }

    /**
     * Builds the same request as getAllPrice but without city or pickup fields, with orderType
     * fixed at 3, and sends it to a different endpoint. An empty result hides the fare area, as a
     * failure does, instead of showing a message.
     */
    public void getBitAllPrice(Date time,String promotionCodeId,int priceCodeId) {
        List<JourneyBodyForPrice> list = new ArrayList<>();
        JourneyBodyForPrice bodyForPrice = new JourneyBodyForPrice();
        bodyForPrice.setCharterCount(promotionCodeId);
        bodyForPrice.setCharterType(priceCodeId);
        bodyForPrice.setOrderType(3);
        list.add(bodyForPrice);
        Map<String,Object> params = new HashMap<>();
        params.put("departTime",String.valueOf(time.getTime()));
        params.put("journeyList", list);
        params.put("priceCodeId", "1");
        params.put("promotionCodeId", "1");
        String placeid = SPUtils.getInstance().getString("PASSENGER_SERVICE_ID",ParmConstant.SERVICE_ID_NAME_CONTENT);
        params.put("servicePlaceId",placeid);

        transformerWithLoading(Api.getApiService().getAllPice(Api.getRuestInfo(params)), false)
                .subscribe(new HandleApiSubscriber<ResultModel<VehicleTypeSec>>() {
                    @Override
                    public void handleResult(ResultModel<VehicleTypeSec> result) {
                        List<VehicleTypeSec.JourneyPriceListBean.PricesByVehicleTypeBean> pricesByVehicleTypeBeans = result.getData().getJourneyPriceList().get(0).getPricesByVehicleType();
                        vehicleTypes(pricesByVehicleTypeBeans);
                        getV().setNetVisible(true);
                    }

                    @Override
                    protected void onFail(NetError data) {
                        getV().setNetVisible(false);
                    }

                    @Override
                    public void emptyData(ResultModel<VehicleTypeSec> model) {
                        getV().setNetVisible(false);
                    }
                });
    }

    /**************************************************    setting    *******************************************************/

    /**
     * 获取配置参数列表
     */
    public void getParameterList(){
        // Uncached parameter fetch that hands the list straight to the view.
        transformerWithLoading(Api.getApiService().getParameterList(Api.getRuestInfo()), false)
                .subscribe(new HandleApiSubscriber<ResultModel<List<SettingParamter>>>() {
                    @Override
                    public void handleResult(ResultModel<List<SettingParamter>> result) {
                        getV().setSettingParamter(result.getData());
                    }
                });
    }


    /**
     * 获取参数列表V2版本
     */
    public void getParameterListV2(){
        // Sends the ETag cached from the previous response, which is null on the first run. When a
        // body comes back, it stores the new ETag and passes the parsed result to
        // checkoutPararameListData.
        Api.getApiService().getParameterListV2(CacheDoubleUtils.getInstance().getString("driverapp/v2/getParameterList", null)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // No body: if the status equals ParmConstant.IS_TAKEN, the last cached
                    // parameter JSON is replayed to the view; otherwise nothing is shown.
                    if (response.body() == null || response.headers() == null) {
                        LogUtils.error(TAG, "net faile");
                        if(response.code() == ParmConstant.IS_TAKEN){
                            List<SettingParamter> paramterList = GsonUtils.jsonToList(CacheDoubleUtils.getInstance().getString("PARAMETERLIST"),SettingParamter.class);
                            if(paramterList!=null){
                                getV().setSettingParamter(paramterList);
                            }
                        }
                        return;
                    }
                    String headers = response.headers().toString();
                    String eTag = response.headers().get("ETag");
                    // Empty ETags are not stored, so the previously cached one is kept.
                    if (!TextUtils.isEmpty(eTag)) {
                        CacheDoubleUtils.getInstance().put("driverapp/v2/getParameterList", eTag);
                    }
                    // bytes() reads the whole body. An IOException here is only printed, and
                    // nothing reaches the view.
                    String body = new String(response.body().bytes());
                    LogUtils.error(TAG, headers + "  " + body);
                    ResultModel model = GsonUtils.jsonToBean(body, ResultModel.class);

                    checkoutPararameListData(model);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Transport failures are ignored, and the view keeps whatever parameters it already
            // holds.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }


    /**
     * 处理固定参数数据信息
     * @param model
     */
    private void checkoutPararameListData(ResultModel model) {
        // Code 999 drops this user's STOMP subscriptions and connection and erases stored login
        // data and cached user info. It then broadcasts the cleanup action and reopens the main
        // screen flagged loginAgain.
        if (model.getCode() == 999) {
            // The unsubscribes share one try and the disconnect has another, so a failure in
            // either still lets the local logout below run.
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
            Intent startintent = new Intent(App.getContext(), NewMainActivity.class);
            startintent.putExtra("loginAgain", true);
            ActivityUtils.startActivity(startintent);
        } else if (model.getCode() == 0) {
            if (model.getData() != null) {
                String paramterList = GsonUtils.beanToJson(model.getData());
                List<SettingParamter> paramters = GsonUtils.jsonToList(paramterList,SettingParamter.class);
                String cacPar=CacheDoubleUtils.getInstance().getString("PARAMETERLIST","null");
                // The view is updated only when the JSON differs from the cache. On a first run,
                // the cache reads "null" and differs, so the view is updated and the cache
                // written; an identical second response updates neither.
                if(paramters!=null&&!paramterList.equals(cacPar)){
                    getV().setSettingParamter(paramters);
                }else if(TextUtils.isEmpty(cacPar)){

                }
                // The cache is rewritten only when the content has changed.
                if(!paramterList.equals(cacPar)){
                    CacheDoubleUtils.getInstance().remove("PARAMETERLIST");
                    CacheDoubleUtils.getInstance().put("PARAMETERLIST",paramterList);
                }
            }
        } else if (model.getCode() == 25) {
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
            Intent startintent = new Intent(App.getContext(), NewMainActivity.class);
            startintent.putExtra("loginAgain", true);
            ActivityUtils.startActivity(startintent);
        }
    }


    /*******************************************   用户设置参数信息     ***************************************************/

    /**
     * 获取用户存储设置信息 按标题
     * @param userId
     * @param name
     */
    public void getPreferencesByName(int userId,String name){
        // userId is sent as a string; the result handler does nothing with the returned setting.
        Map<String,Object> params = new HashMap<>();
        params.put("userId",userId+"");
        params.put("name",name);
        transformerWithLoading(Api.getApiService().getPreferencesByName(Api.getRuestInfo(params)), false)
                .subscribe(new HandleApiSubscriber<ResultModel<UserSetParamter>>() {
                    @Override
                    protected void onFail(NetError error) {
                        super.onFail(error);
                    }

                    @Override
                    public void emptyData(ResultModel<UserSetParamter> model) {
                        super.emptyData(model);
                    }

                    @Override
                    public void handleResult(ResultModel<UserSetParamter> result) {

                    }
                });
    }

    /**********************************************    login      **************************************************/
    private LoginDialog2 loginDialog;

    public static final int HAVEPASSENGER_CODE = 1006;
    /**
     * Opens the login screen only when BusinessLogicUtil.isFastClick() returns true. The trailing
     * call runs on every path.
     */
    public void initLoginWin() {
        if(BusinessLogicUtil.isFastClick()) {
            ActivityJumpUtils.jump(new Intent(getV(), LoginActivity.class));
        }

        BusinessLogicUtil.isFastClick();
    }

    /**
     * Common end of every login path: closes the dialog if one is held, marks the view as logged
     * in, then refreshes user info.
     */
    public void loginSuccess() {
        if (loginDialog != null)
            loginDialog.dismiss();
        getV().setIsLogFlag(true);

        // 获取 用户信息 v2
        getUserInfoV2();
    }

    /**
     * Forwards a login error code to the dialog; does nothing when no dialog is held.
     */
    public void errorRemind(String code) {
        if (loginDialog != null)
            loginDialog.remind( code);
    }

    /**
     * User-info fetch with fixed scope and state values. It uses no ETag or cache, and the result
     * goes straight to the view.
     */
    public void getUserInfo(){
        Map<String,Object> params = new HashMap<>();
        params.put("scope", "snsapi_userinfo");
        params.put("state", "wechat_sdk_demo_test");
        transformerWithLoading(Api.getApiService().userInfo(Api.getRuestInfo(params)), false)
                .subscribe(new HandleApiSubscriber<ResultModel<UserInfo>>() {
                    @Override
                    public void handleResult(ResultModel<UserInfo> result) {
                        getV().setUserInfo(result.getData());
                    }
                });
    }

    /**
     * 得到用户信息
     */
    public void getUserInfoV2() {

        // dialog
        LoadDialogUtils.showLoading(true,getV());

        // token
        Map<String, String> headMap = new HashMap<>();
        // The token is read back through DesUtils under the same key that loginSec and wxLogin
        // write it with; it is an empty string when absent.
        headMap.put("token", DesUtils.spWrapDesGet("token", ""));

        // Conditional fetch keyed by the ETag cached under "passenger/v2/getUserInfo", which is
        // null on the first call.
        Api.getApiService().getUserInfoV2(headMap, CacheDoubleUtils.getInstance().getString("passenger/v2/getUserInfo", null)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Every exit dismisses the loading dialog: here, on IOException, on failure,
                    // and first thing in checkoutData.
                    if (response.body() == null || response.headers() == null) {
                        LogUtils.error(TAG, "net faile");
                        LoadDialogUtils.showLoading(false, getV());
                        return;
                    }
                    String eTag = response.headers().get("ETag");
                    if (!TextUtils.isEmpty(eTag)) {
                        CacheDoubleUtils.getInstance().put("passenger/v2/getUserInfo", eTag);
                    }
                    String body = new String(response.body().bytes());
                    ResultModel model = GsonUtils.jsonToBean(body, ResultModel.class);


                    // 检测数据
                    checkoutData(model);


                } catch (IOException e) {
                    LoadDialogUtils.showLoading(false, getV());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LoadDialogUtils.showLoading(false, getV());
                erroData(t);
            }
        });
    }

    /**
     * Shows a network toast only for connection problems. The match is case-sensitive, so
     * "java.net.ConnectException" hits the first test and "failed to connect to host" hits the
     * second; other errors stay silent.
     */
    private void erroData(Throwable t) {
        if (t.toString().contains("ConnectException") || t.toString().contains("connect")) {
            ToastUtils.showShort(R.string.net_problem_try);
        }
    }

    /**
     * 检测数据
     * @param model
     */
    private void checkoutData(ResultModel model) {
        // Dismisses loading first, then applies the same code handling as
        // checkoutPararameListData: 999 and 25 force a fresh login, and 0 updates the view and
        // "USERINFOCACHE" only when the JSON has changed.
        LoadDialogUtils.showLoading(false,getV());
        if (model.getCode() == 999) {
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
            Intent startintent = new Intent(App.getContext(), NewMainActivity.class);
            startintent.putExtra("loginAgain", true);
            ActivityUtils.startActivity(startintent);
        } else if (model.getCode() == 0) {
            if (model.getData() != null) {
                String paramterList = GsonUtils.beanToJson(model.getData());
                // The raw ResultModel data is round-tripped through JSON to get a typed UserInfo.
                // That same JSON string is what gets compared and cached.
                UserInfo userInfo = GsonUtils.jsonToBean(paramterList,UserInfo.class);
                String cacPar=CacheDoubleUtils.getInstance().getString("USERINFOCACHE","null");
                if(userInfo!=null&&!paramterList.equals(cacPar)){
                    getV().setUserInfo(userInfo);
                }else if(TextUtils.isEmpty(cacPar)){

                }
                if(!paramterList.equals(cacPar)){
                    CacheDoubleUtils.getInstance().remove("USERINFOCACHE");
                    CacheDoubleUtils.getInstance().put("USERINFOCACHE",paramterList);
                }
            }
        } else if (model.getCode() == 25) {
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
            Intent startintent = new Intent(App.getContext(), NewMainActivity.class);
            startintent.putExtra("loginAgain", true);
            ActivityUtils.startActivity(startintent);
        }
    }

    /**
     * Password login. On success it stores the token, the login flag, the phone number and the
     * password, writing the three strings through DesUtils, then runs loginSuccess. A rejection
     * code goes to errorRemind.
     */
    public void loginSec(final String phoneNumber, final String pwd) {
        Map<String,Object> params = new HashMap<>();
        params.put("cell", phoneNumber);
        params.put("password", pwd);
        transformer(Api.getApiService().login(Api.getRuestInfo(params)))
                .subscribe(new HandleApiSubscriber<ResultModel<DataModel>>() {
                    @Override
                    public void handleResult(ResultModel<DataModel> result) {
                        DesUtils.spWrapDesPut("token", result.getData().getToken());
                        SPUtils.getInstance().put("loginStatus", true);
                        DesUtils.spWrapDesPut("loginAccount", phoneNumber);
                        DesUtils.spWrapDesPut("loginPwd", pwd);
                        ToastUtils.showShort(R.string.login_success);
                        loginSuccess();
                    }

                    @Override
                    public void codeFalse(String code) {
                        errorRemind(code);
                    }
                });
    }

    /**
     * Fetches unstarted scheduled orders for the stored user and passes the list to the view. It
     * is skipped unless a user id is stored and is not 0.
     */
    public void passengerScheduledOrder() {
        if(!TextUtils.isEmpty(UserInfoDao.getUserInfoUserId())&& UserInfoDao.getUserInfoUserId()!=0){
            Map<String,Object> params = new HashMap<>();
            params.put("id", UserInfoDao.getUserInfoUserId());
            transformer(Api.getApiService().passengerScheduledOrder(Api.getRuestInfo(params)))
                    .subscribe(new HandleApiSubscriber<ResultModel<List<UnStartScheduledOrder>>>() {
                        @Override
                        public void handleResult(ResultModel<List<UnStartScheduledOrder>> result) {
                            List<UnStartScheduledOrder> scheduledOrderList = result.getData();
                            getV().unFinishScheduledOrder(scheduledOrderList);
                        }
                    });
        }
    }


    /**
     * 处理预约订单
     * @param sOrder
     * @param isAgein
     */
    public void doScheduledOrder(SOrder sOrder, boolean isAgein,int priceType) {

        // A fresh single-thread executor per call keeps the STOMP send off the caller's thread.
        // shutdown() right after execute lets the queued task finish and then ends the thread.
        ExecutorService executorService = Executors.newSingleThreadExecutor();

        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // Locking on the presenter serializes overlapping sends, since each one writes the
                // shared userId, allParams and orderTaken fields.
                synchronized (HourlyCharteredCarPresenter.this) {
                try {
                    userId = UserInfoDao.getUserInfoUserId();
                     allParams = setStompParams(sOrder,userId,isAgein,priceType);
                    // A new random receipt id is attached to every send.
                    String uuid = UUID.randomUUID().toString();
                    Map<String, String> headers = new HashMap<>();
                    headers.put(StompHeader.RECEIPT.toString(), uuid);
                    // The destination path ends with the user id; for example, user 42 sends to
                    // "/app/need/42". The body is the JSON of allParams.
                    StompClientFactory.getInstance().send("/app/need/"+userId, headers, GsonUtils.jsonToString(allParams));
                    // On success the view gets the order token and the first journey. Any
                    // exception while building or sending reports failure instead.
                    getV().doSucessce(orderTaken,sOrder.getJourneylist().get(0));
                } catch (Exception e) {
                    getV().doFiale();
                }
                }
            }
        });
        executorService.shutdown();

    }

    @NonNull
    private Map setStompParams(SOrder sOrder,int id,boolean isAgein,int priceType) {
        // First attempts get a new token from TokenUtil; retries reuse the stored one.
        if(isAgein==false){
            orderTaken = TokenUtil.getToken();
        }
        Map<String, Object> params = new HashMap();
        Passenger passenger = sOrder.getPassenger();
        params.put("passenger", passenger);
        SorderParams orderParams = sOrder.getOrderParams();
        // Without a passenger, the payment method on the caller's SorderParams is overwritten with
        // 2 and paymentStatus is 0. That overwritten id is what is sent as paymentMethodId below.
        if(passenger!=null){
            params.put("paymentStatus", passenger.getPaymentStatus());
        }else {
            orderParams.setPaymentMethodId(2);
            params.put("paymentStatus", 0);
        }
        params.put("createTime", orderParams.getCreateTime());
        params.put("priceType",priceType);
        params.put("departTime", orderParams.getDepartTime());
        // description carries the app's current city code, not order text.
        params.put("description", App.getContext().getCityCode());
        params.put("scheduledTime", orderParams.getScheduledTime());
        params.put("orderCreatorId", id);
        params.put("findDriver", sOrder.getFindDriver());
        params.put("orderPrice", sOrder.getOrderTotalPrice());
        params.put("orderStatusId", 0);
        String placeid = SPUtils.getInstance().getString("PASSENGER_SERVICE_ID",ParmConstant.SERVICE_ID_NAME_CONTENT);
        params.put("servicePlaceId",placeid);
        params.put("paymentMethodId", orderParams.getPaymentMethodId());
        params.put("priceCodeId", orderParams.getPricingCodeId());
        params.put("promotionCodeId", orderParams.getPromotionCodeId());
        // realPrice, sureToAssign and orderStatusId start at 0 on every request.
        params.put("realPrice", 0);
        params.put("sureToAssign", 0);
        params.put("vehicleTypeId", orderParams.getVehicleTypeId());
        params.put("token", orderTaken);
        Map<String, Object> destinationMap = new HashMap();
        // Only the first journey is sent. Its start and end become departure and destination maps
        // of address, lat and lng.
        destinationMap.put("address", sOrder.getJourneylist().get(0).getEndPlace());
        destinationMap.put("lat", sOrder.getJourneylist().get(0).getEndLatitude());
        destinationMap.put("lng", sOrder.getJourneylist().get(0).getEndLongitude());
        Map<String, Object> departureMap = new HashMap();
        departureMap.put("address", sOrder.getJourneylist().get(0).getStartPlace());
        departureMap.put("lat", sOrder.getJourneylist().get(0).getStartLatitude());
        departureMap.put("lng", sOrder.getJourneylist().get(0).getStartLongitude());
        Map<String, Object> orderJourneyListMap = new HashMap();
        orderJourneyListMap.put("destination", destinationMap);
        orderJourneyListMap.put("departure", departureMap);
        orderJourneyListMap.put("distance", sOrder.getJourneylist().get(0).getDistance());
        orderJourneyListMap.put("orderPrice", sOrder.getJourneylist().get(0).getOrderPrice());
        orderJourneyListMap.put("orderTypeNo", sOrder.getJourneylist().get(0).getOrderTypeId());
        orderJourneyListMap.put("waitingTime", sOrder.getJourneylist().get(0).getWaitingTime());
        orderJourneyListMap.put("description", sOrder.getJourneylist().get(0).getDescription());
        orderJourneyListMap.put("airport", sOrder.getJourneylist().get(0).getAirport());
        List<Map<String, Object>> listBeans = new ArrayList<Map<String, Object>>();
        listBeans.add(orderJourneyListMap);
        params.put("journeyList", listBeans);
        // The final payload wraps the order under "params" next to the shared protocol object;
        // doScheduledOrder serializes this map.
        Map<String,Object> allParams = new HashMap<>();
        allParams.put("params", params);
        allParams.put("protocol", ApiProtocol.getApiProtocolInstance());
        return allParams;
    }



    /**
     * 微信登录
     * @param code
     */
    public void wxLogin(String code){
        // Code login through the execute service. It stores the token and the login flag, but no
        // account or password, then runs loginSuccess. A missing body or data and any transport
        // failure are ignored silently.
        Api.getExecuteApiService().wxLogin(code).enqueue(new Callback<LoginDataModel>() {
            @Override
            public void onResponse(Call<LoginDataModel> call, Response<LoginDataModel> response) {
                if (response.body() == null || response.body().getData() == null) {
                    return;
                }
                DesUtils.spWrapDesPut("token", response.body().getData().getToken());
                SPUtils.getInstance().put("loginStatus", true);
                ToastUtils.showShort(R.string.login_success);
                loginSuccess();
            }

            @Override
            public void onFailure(Call<LoginDataModel> call, Throwable t) {

            }
        });
    }
}
