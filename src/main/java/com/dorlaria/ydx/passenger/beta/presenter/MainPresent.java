/*
 * Presenter for MainActivity that turns user actions into server calls and map work, and passes
 * each outcome back to the activity through getV(). Most request methods build a parameter map,
 * wrap it with Api.getRuestInfo, run the service observable through transformer or
 * transformerWithLoading, and subscribe a HandleApiSubscriber whose handleResult hands the data to
 * a matching view method. Login and exit keep the stored credentials and App's socket thread in
 * step, and startSocket restarts the two background services. The rest turns route points into
 * per-leg request lists, builds map markers, and runs AMap reverse-geocode and nearby POI
 * searches.
 */
package com.dorlaria.ydx.passenger.beta.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xdandroid.hellodaemon.DaemonEnv;
import com.dorlaria.ydx.passenger.beta.App;
import com.dorlaria.ydx.passenger.beta.Push.TagAliasOperatorHelper;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.HandleApiSubscriber;
import com.dorlaria.ydx.passenger.beta.dao.UserInfoDao;
import com.dorlaria.ydx.passenger.beta.model.AirPlane;
import com.dorlaria.ydx.passenger.beta.model.AirportChannel;
import com.dorlaria.ydx.passenger.beta.model.AnyVehicle;
import com.dorlaria.ydx.passenger.beta.model.Driver;
import com.dorlaria.ydx.passenger.beta.model.DriverInfo;
import com.dorlaria.ydx.passenger.beta.model.LastOrder;
import com.dorlaria.ydx.passenger.beta.model.ServicePoint;
import com.dorlaria.ydx.passenger.beta.model.SettingParamter;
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
import com.dorlaria.ydx.passenger.beta.services.SocketService;
import com.dorlaria.ydx.passenger.beta.services.StompService;
import com.dorlaria.ydx.passenger.beta.socket.SocketThread;
import com.dorlaria.ydx.passenger.beta.ui.MainActivity;
import com.dorlaria.ydx.passenger.beta.ui.PassengerInfoActivity;
import com.dorlaria.ydx.passenger.beta.ui.ReceiptActivity;
import com.dorlaria.ydx.passenger.beta.util.ActivityJumpUtils;
import com.dorlaria.ydx.passenger.beta.util.BitmapUtils;
import com.dorlaria.ydx.passenger.beta.util.GsonUtils;
import com.dorlaria.ydx.passenger.beta.util.LogUtils;
import com.dorlaria.ydx.passenger.beta.util.DesUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bound to MainActivity, so getV() returns the activity; it serves as the view callback target and
 * also as the Context for intents, dialogs and inflation.
 */
public class MainPresent extends BasePresent<MainActivity> {
    //登录
    public void login(final String cell,final String password){
        // The keys cell and password are the request fields; the map goes through Api.getRuestInfo
        // before reaching the service.
        Map<String,Object> map=new HashMap<>();
        map.put("cell",cell);
        map.put("password",password);
        transformer(Api.getApiService().login(Api.getRuestInfo(map))).subscribe(new HandleApiSubscriber<ResultModel<DataModel>>() {
            @Override
            public void handleResult(ResultModel<DataModel> result) {
                // After a successful login the token, account and password are each written
                // through DesUtils.spWrapDesPut, while loginStatus goes straight into SPUtils as a
                // boolean.
                DesUtils.spWrapDesPut("token",result.getData().getToken());
                SPUtils.getInstance().put("loginStatus",true);
                DesUtils.spWrapDesPut("loginAccount",cell);
                DesUtils.spWrapDesPut("loginPwd",password);
                ToastUtils.showShort(R.string.login_success);
                // The view is told only after everything is stored, so any code it runs can
                // already read the new token.
                getV().loginSuccess();
            }

            @Override
            public void codeFalse(String code) {
                // A server reply with an error code is passed unchanged to the view, which decides
                // how to show it.
                getV().errorRemind(code);
            }
        });
    }

    //获取所有网点列表
    public void servicePointList(){
        transformer(Api.getApiService().servicePointList(Api.getRuestInfo())).subscribe(new HandleApiSubscriber<ResultModel<List<ServicePoint>>>() {
            @Override
            public void handleResult(ResultModel<List<ServicePoint>> result) {
                List<ServicePoint> data = result.getData();
                // Map markers are requested only for a non-null, non-empty list; with no points
                // the view is not called at all.
                if (data!=null&&data.size()>0){
                    getV().markerServicePoint(data);
                }
            }
        });
    }

    //退出登录
    public void exit(){
        transformerWithLoading(Api.getApiService().exit(Api.getRuestInfo()),false).subscribe(new HandleApiSubscriber<ResultModel>() {
            @Override
            public void handleResult(ResultModel result) {
                // The four stored login keys are removed only after the server accepts the logout;
                // a failed request leaves the user logged in locally.
                SPUtils.getInstance().remove("loginStatus");
                SPUtils.getInstance().remove("loginAccount");
                SPUtils.getInstance().remove("loginPwd");
                SPUtils.getInstance().remove("token");
                getV().exit();
                // The shared socket thread is closed and App.socketThread is set to null, so a
                // later startSocket finds no old client to close.
                SocketThread socketThread = App.getSocketThread();
                if(socketThread != null){
                    socketThread.closeClient();
                    App.socketThread = null;
                }
            }
        });
    }


    /**
     * Request codes passed to ActivityJumpUtils.jumpForResult by receipt and passengerInfo, so
     * that results coming back to the activity can be told apart.
     */
    public static final int RECEIPT_CODE=1002;
    public static final int PASSENGER_CODE=1003;
    //获取用户信息
    public void getUserInfo(){
        transformerWithLoading(Api.getApiService().userInfo(Api.getRuestInfo()),false).subscribe(new HandleApiSubscriber<ResultModel<UserInfo>>() {
            @Override
            public void handleResult(ResultModel<UserInfo> result) {
                getV().setUserInfo(result.getData());
            }
        });
    }

    //设置别名，然后才会接受推送
    public void setAlias(){
        // Builds an alias request whose alias is the stored user id as a string; action value 2 is
        // the set case used here, and 0 is passed as the sequence number.
        TagAliasOperatorHelper.TagAliasBean tagAliasBean =  new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = 2;
        tagAliasBean.alias = UserInfoDao.getUserInfoUserId()+"";
        tagAliasBean.isAliasAction = true ;
        TagAliasOperatorHelper.getInstance().handleAction(App.getContext(), 0, tagAliasBean);
    }
    //删除别名，注销时调用,不接受推送
    public void deleteAlias(){
        // Same request as setAlias except for action value 3, which removes the user-id alias.
        TagAliasOperatorHelper.TagAliasBean tagAliasBean =  new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = 3;
        tagAliasBean.alias = UserInfoDao.getUserInfoUserId()+"";
        tagAliasBean.isAliasAction = true ;
        TagAliasOperatorHelper.getInstance().handleAction(App.getContext(), 0, tagAliasBean);
    }

    //设置提醒参数列表
    public void getParameterList(){
        transformerWithLoading(Api.getApiService().getParameterList(Api.getRuestInfo()),false).subscribe(new HandleApiSubscriber<ResultModel<List<SettingParamter>>>() {
            @Override
            public void handleResult(ResultModel<List<SettingParamter>> result) {
                // The list goes to the view as returned, without the null or empty check used for
                // service points.
                getV().setSettingParamter(result.getData());
            }
        });
    }
    //获取用户设置信息
    public void getPreferencesByName(int userId,final String name){
        Map<String,Object> map=new HashMap<>();
        map.put("userId",userId+"");
        map.put("name",name);
        transformerWithLoading(Api.getApiService().getPreferencesByName(Api.getRuestInfo(map)),false).subscribe(new HandleApiSubscriber<ResultModel<UserSetParamter>>() {
            @Override
            public void handleResult(ResultModel<UserSetParamter> result) {
                // Only the STOMP_ENABLE_STATUS preference is forwarded on success; results for any
                // other name are dropped here.
                if ("STOMP_ENABLE_STATUS".equals(name)){
                    getV().setUserSetParamter(result.getData());
                }
            }

            @Override
            protected void onFail(NetError error) {
                super.onFail(error);
            }

            @Override
            public void emptyData(ResultModel<UserSetParamter> result) {
                super.emptyData(result);
                // An empty reply still reaches the view through getIsShowCard, whatever name was
                // asked for, after the base empty-data handling has run.
                getV().getIsShowCard(result.getData());
            }
        });
    }

    //设置用户信息
    public void setPreference(int userId,String name,String value){
        Map<String,Object> map=new HashMap<>();
        map.put("userId",userId+"");
        map.put("name",name);
        map.put("value",value);
        // The reply body is not used; success, failure and empty cases all fall through to the
        // base subscriber behavior.
        transformerWithLoading(Api.getApiService().setPreference(Api.getRuestInfo(map)),false).subscribe(new HandleApiSubscriber<ResultModel<String>>() {
            @Override
            public void handleResult(ResultModel<String> result) {

            }

            @Override
            protected void onFail(NetError error) {
                super.onFail(error);
            }

            @Override
            public void emptyData(ResultModel<String> result) {
                super.emptyData(result);
            }
        });
    }

    //获取网点司机，进行经纬度的标记
    public void getServicePlaceDrivers(int servicePlaceId, boolean isLoading){
        Map<String,Object> map=new HashMap<>();
        map.put("servicePlaceId",servicePlaceId);
        // isLoading only picks the transformer variant; both branches send the same request and
        // pass the driver list to getDrivers.
        if (isLoading){
            transformerWithLoading(Api.getApiService().getServicePlaceDrivers(Api.getRuestInfo(map)),false).subscribe(new HandleApiSubscriber<ResultModel<List<Driver>>>() {
                @Override
                public void handleResult(ResultModel<List<Driver>> result) {
                    getV().getDrivers(result.getData());
                }
            });
        }else {
            transformer(Api.getApiService().getServicePlaceDrivers(Api.getRuestInfo(map))).subscribe(new HandleApiSubscriber<ResultModel<List<Driver>>>() {
                @Override
                public void handleResult(ResultModel<List<Driver>> result) {
                    getV().getDrivers(result.getData());
                }
            });
        }

    }

    public void getVerCode(String cell,String business){
        Map<String,Object> map=new HashMap<>();
        map.put("business",business);
        map.put("cell",cell);
        // business is sent with the phone number; the returned string is ignored and the view is
        // not notified on success.
        transformer(Api.getApiService().getVerCode(Api.getRuestInfo(map))).subscribe(new HandleApiSubscriber<ResultModel<String>>() {
            @Override
            public void handleResult(ResultModel<String> result) {

            }

        });
    }

    public void register(String cell,String vcode){
        Map<String,Object> map=new HashMap<>();
        map.put("vcode",vcode);
        map.put("cell",cell);
        // On success only a toast is shown; no token or login state is stored, unlike login.
        transformerWithLoading(Api.getApiService().register(Api.getRuestInfo(map)),false).subscribe(new HandleApiSubscriber<ResultModel>() {
            @Override
            public void handleResult(ResultModel result) {
                ToastUtils.showShort("注册成功！");
            }

        });
    }

    //开启socket
    public void startSocket(){
        // 先停止服务
        SocketService.stopService();
        SocketThread socketThread = App.getSocketThread();
        if(socketThread != null){
            socketThread.closeClient();
            App.socketThread = null;
        }
        // 开启守护服务
        DaemonEnv.initialize(App.getContext(), SocketService.class, 360000);
        SocketService.sShouldStopService = false;
        DaemonEnv.startServiceMayBind(SocketService.class);
        // 先停止服务
        StompService.stopService();
        DaemonEnv.initialize(App.getContext(), StompService.class, 360000);
        StompService.sShouldStopService = false;
        DaemonEnv.startServiceMayBind(StompService.class);
    }
    /**
     * 跳转至发票管理
     */
    public void receipt(Receipt receipt){
        // The Receipt is passed as the invoiceinfo extra and the screen opens for a result under
        // RECEIPT_CODE.
        Intent intent=new Intent(getV(), ReceiptActivity.class);
        intent.putExtra("invoiceinfo",receipt);
        ActivityJumpUtils.jumpForResult(getV(),intent,RECEIPT_CODE);
    }

    public void passengerInfo(Passenger passenger){
        // The Passenger goes under the PASSENGER extra key, with PASSENGER_CODE as the request
        // code.
        Intent intent=new Intent(getV(), PassengerInfoActivity.class);
        intent.putExtra("PASSENGER",passenger);
        ActivityJumpUtils.jumpForResult(getV(),intent,PASSENGER_CODE);
    }
    
    //获取车辆类型
    public void getVehicleType(){
        transformer(Api.getApiService().vehicleType(Api.getRuestInfo())).subscribe(new HandleApiSubscriber<ResultModel<List<VehicleType>>>() {
            @Override
            public void handleResult(ResultModel<List<VehicleType>> result) {
                List<VehicleType> data = result.getData();
                List<VehicleType> types=new ArrayList<>();

                // Keeps only vehicle types whose available value is 1. No scheduler is set on this
                // Observable, so it emits synchronously and types is fully filled before
                // vehicleTypes is called on the next statement.
                Observable.fromIterable(data).filter(new Predicate<VehicleType>() {
                    @Override
                    public boolean test(VehicleType vehicleType) throws Exception {
                        return vehicleType.getAvailable()==1;
                    }
                }).subscribe(new Consumer<VehicleType>() {
                    @Override
                    public void accept(VehicleType vehicleType) throws Exception {
                        types.add(vehicleType);
                    }
                });
                getV().vehicleTypes(types);
            }
        });
    }

    //支付宝获取签名信息
    public void alipay(String orderNo){
        Map<String,Object> map=new HashMap<>();
        map.put("orderNo",orderNo);
        transformer(Api.getApiService().alipay(Api.getRuestInfo(map))).subscribe(new HandleApiSubscriber<ResultModel<String>>() {
            @Override
            public void handleResult(ResultModel<String> result) {
                // The server-signed string goes to the view unchanged; this method does not start
                // the payment itself.
                String data = result.getData();
                getV().alipay(data);
            }
        });
    }
    //微信支付
    public void wechatPay(int order_price,String body,String out_trade_no){
        Map<String,Object> map=new HashMap<>();
        map.put("order_price",order_price);
        map.put("body",body);
        map.put("out_trade_no",out_trade_no);
        transformer(Api.getApiService().wechatPay(Api.getRuestInfo(map))).subscribe(new HandleApiSubscriber<ResultModel<String>>() {
            @Override
            public void handleResult(ResultModel<String> result) {
                String data = result.getData();
                // The reply data is a JSON string that is parsed into WeChatPay; each PayReq field
                // below is copied from it, while extData is the fixed text app data.
                WeChatPay chatPay = GsonUtils.jsonToBean(data, WeChatPay.class);
                // 将该app注册到微信
                IWXAPI msgApi = WXAPIFactory.createWXAPI(getV(), chatPay.getAppid());
                // The app is registered with the appid from the server reply before sendReq; the
                // payment outcome is not handled in this method.
                msgApi.registerApp(chatPay.getAppid());

                PayReq request = new PayReq();
                request.appId = chatPay.getAppid();
                request.partnerId = chatPay.getPartnerid();
                request.prepayId= chatPay.getPrepayid();
                request.nonceStr= chatPay.getNoncestr();
                request.timeStamp= chatPay.getTimestamp();
                request.packageValue = chatPay.getPackageX();
                request.sign= chatPay.getSign();
                request.extData= "app data";
                msgApi.sendReq(request);
            }
        });
    }

    //获取最小金额
    public void getPrice(List<JourneyInfo> list, List<CalCulateJourney> endList, Date date, UserImportantInfo importantInfo, final int dur, final float dis){
        Map<String,Object> map = new HashMap<String, Object>();
        // departTime is the epoch milliseconds of date, sent as a string, for example
        // 1500000000000.
        map.put("departTime", String.valueOf(date.getTime())); //计划出发时间
        if(importantInfo!=null){
            // With user info present, the price code, promotion code and service place ids are
            // sent as strings, and the city district id goes into every leg's airport data.
            map.put("priceCodeId",importantInfo.getPriceCodeId()+"");
            map.put("promotionCodeId", importantInfo.getPromotionCodeId()+"");
            map.put("servicePlaceId", importantInfo.getId()+"");
            map.put("journeyList", transJourneyInfo(list,endList,importantInfo.getCityDistrict().getId()));
        }else{
            // Without user info, fixed numeric ids are sent and district id 0 is used for the
            // legs.
            map.put("priceCodeId", 6);
            map.put("promotionCodeId", 1);
            map.put("servicePlaceId", 17);
            map.put("journeyList", transJourneyInfo(list,endList,0));
        }
        transformer(Api.getApiService().getAllPice(Api.getRuestInfo(map))).subscribe(new HandleApiSubscriber<ResultModel<VehicleTypeSec>>() {
            @Override
            public void handleResult(ResultModel<VehicleTypeSec> result) {
                VehicleTypeSec data = result.getData();
                // dur and dis are not sent to the server; the subscriber captures them and passes
                // them through to the view together with the price result.
                getV().price(data,dur,dis);
            }
        });
    }
    //把新的数据转换成service需要的数据.
    public List<JourneyPrice> transJourneyInfo(List<JourneyInfo> list, List<CalCulateJourney> endList, int districtId){
        List<JourneyPrice> priceList = new ArrayList<JourneyPrice>();
        if(list==null){
            return null;
        }
        for(int i=0,j=i+1;i<list.size()-1; i++,j++){
            JourneyInfo first = list.get(i);
            JourneyInfo next = list.get(j);
            JourneyPrice journeyPrice = new JourneyPrice();
            // The airport belongs to the leg's destination point, not its start, and is combined
            // with districtId in the airport bean.
            Airport airport = next.getAirport();
            if(airport!=null){
                JourneyPrice.AirportBean airportBean = new JourneyPrice.AirportBean(airport.getAirportId(), districtId, airport.getType());
                journeyPrice.setAirport(airportBean);
                journeyPrice.setOrderType(1);
            }else{
                journeyPrice.setAirport(null);
                journeyPrice.setOrderType(1);
            }
            // The leg distance comes from the first endList entry whose lat and lng equal the
            // start point's exactly; if none match, no distance is set.
            for(int k=0;k<endList.size();k++){
                CalCulateJourney ccj = endList.get(k);
                if(ccj.getLat() == first.getLat() && ccj.getLng() == first.getLng()){
                    journeyPrice.setDistance(ccj.getDistance());
                    break;
                }
            }
            priceList.add(journeyPrice);
        }
        return priceList;
    }

    /**
     * Holds only the dialog most recently shown by showLoading; hiding and tokenUnAvailable
     * dismiss that one.
     */
    private MaterialDialog loadingDialog;
    public void showLoading(boolean isShou){
        if(isShou){
            // An indeterminate progress dialog that the user can cancel only while NetworkUtils
            // reports no connection.
            loadingDialog = new MaterialDialog.Builder(getV())
                    .progress(true, 0)
                    .cancelable(!NetworkUtils.isConnected())
                    .show();
            Window window = loadingDialog.getWindow();
            if(window!=null) {
                // A transparent background, a 100 by 80 dp window and a dimAmount of 0 leave only
                // the spinner visible, with no darkening behind it.
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setLayout(SizeUtils.dp2px(100), SizeUtils.dp2px(80));
                WindowManager.LayoutParams layoutParam = window.getAttributes();
                layoutParam.dimAmount = 0f;
                window.setAttributes(layoutParam);
            }
        }else{
            if(loadingDialog!=null){loadingDialog.dismiss();}
        }
    }

    //把地址转换成行程情况
    public List<Journey> getJourneyList(List<JourneyInfo> journeyInfos, List<CalCulateJourney> endList){
        List<Journey> journeyList=new ArrayList<>();
        for (int i=0,j=i+1;i<journeyInfos.size()-1;i++,j++){
            JourneyInfo departure = journeyInfos.get(i);
            JourneyInfo destination = journeyInfos.get(j);
            Journey journey=new Journey();
            journey.setDeparture(new Journey.DepartureBean(departure.getName(),
                    departure.getLat()*1E6,departure.getLng()*1E6));
            journey.setDestination(new Journey.DestinationBean(destination.getName(),
                    destination.getLat()*1E6,destination.getLng()*1E6));
            Airport airport = destination.getAirport();
            journey.setAirport(airport);
            // A leg whose destination has an airport gets order type 2, any other leg gets 1; the
            // waiting time also comes from the destination.
            journey.setOrderTypeNo(airport!=null?2:1);
            journey.setWaitingTime(destination.getWaitingTime());

            for(int k=0;k<endList.size();k++){
                CalCulateJourney ccj = endList.get(k);
                if(ccj.getLat() == departure.getLat() && ccj.getLng() == departure.getLng()){
                    // The distance is matched against the departure point's exact coordinates, the
                    // same way as in transJourneyInfo.
                    journey.setDistance(ccj.getDistance());
                    break;
                }
            }
            // The leg price is taken from the departure point, not the destination.
            journey.setOrderPrice(departure.getPrice());
            journeyList.add(journey);
        }
        return journeyList;
    }

    /**
     * Closes the dialog from showLoading when the token is rejected; if no dialog was ever shown,
     * nothing happens.
     */
    public void tokenUnAvailable() {
        // 当 token 没通过后关闭进度条
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public Bitmap getMyBitmap(String numStr,@ColorInt int color,@DrawableRes int resid){
        // Inflates view_marker with no parent, fills in its image and text, and renders it through
        // BitmapUtils.convertViewToBitmap, giving a marker icon that can show a number.
        View markerView = View.inflate(getV(),R.layout.view_marker,null);
        ImageView iv = (ImageView) markerView.findViewById(R.id.img_marker);
        TextView num = (TextView) markerView.findViewById(R.id.tv_marker);
        iv.setImageResource(resid);
        num.setText(numStr);
        num.setTextColor(color);
        Bitmap bitmap = BitmapUtils.convertViewToBitmap(markerView);
        return bitmap;
    }

    public Marker addMarker(AMap aMap, LatLng latLng, Bitmap bitmap){
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        markerOptions.position(latLng);
        // The Marker is returned so the caller can move or remove it later; the bitmap passed in
        // is used as its icon.
        Marker marker = aMap.addMarker(markerOptions);
        return marker;
    }

    public void getAddress(Context context, final LatLonPoint latLonPoint){
        // Each call creates a new GeocodeSearch with its own listener; latLonPoint is final so the
        // listener can hand the same point back with the address.
        GeocodeSearch geocoderSearch=new GeocodeSearch(context);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            /**
             * 逆地理编码回调
             */
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // 1000 表示成功
                if (rCode == 1000) {
                    if (result != null && result.getRegeocodeAddress() != null
                            && result.getRegeocodeAddress().getFormatAddress() != null) {
                        // Only a non-null result with a non-null formatted address reaches the
                        // view; any other outcome shows a toast, which for a non-1000 code is just
                        // that code as text.
                        String addressName = result.getRegeocodeAddress().getFormatAddress() ;
                        getV().setDataAdress(latLonPoint,addressName);
                    } else {
                        ToastUtils.showShort("获取位置失败");
                    }
                } else {
                    ToastUtils.showShort(String.valueOf(rCode));
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {

            }
        });
        // 第一个参数表示一个Latlng(经纬度)，第二个参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 50,"autonavi");
        geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }

    //搜索周边的poi
    public void startSearch(Context context, PoiSearch.OnPoiSearchListener onPoiSearchListener, double lat,double lng) {
        // A blank keyword and type with page size 1 and page 0 ask for a single POI near the
        // point.
        PoiSearch.Query query = new PoiSearch.Query(" ", " ", "");
        query.setPageSize(1);
        query.setPageNum(0);

        PoiSearch poiSearch = new PoiSearch(context, query);
        poiSearch.setOnPoiSearchListener(onPoiSearchListener);
        // The true flag on SearchBound sorts results by distance, so the single returned POI is
        // the closest one inside 1000 metres.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat,lng),
                1000, true));// 设置搜索区域为以该点为圆心，其周围1000米范围
        // The result comes back on the listener the caller passed in; this presenter does not
        // handle it.
        poiSearch.searchPOIAsyn();
    }

    //获取最近的订单情况
    public void theLastOrderInfo(){
        transformer(Api.getApiService().theLastOrderInfo(Api.getRuestInfo())).subscribe(new HandleApiSubscriber<ResultModel<LastOrder>>() {
            @Override
            public void handleResult(ResultModel<LastOrder> result) {
                getV().theLastOrderInfo(result.getData());
            }

            // Overriding onFail without calling super means a failed request is silently ignored,
            // and the view is not called.
            @Override
            protected void onFail(NetError error) {

            }
        });
    }

    public void getAnyVehicle(double latitude, double longitude){
        Map<String,Object> map=new HashMap<>();
        map.put("latitude",latitude);
        map.put("longitude",longitude);
        transformer(Api.getApiService().getAnyVehicle(Api.getRuestInfo(map))).subscribe(new HandleApiSubscriber<ResultModel<List<AnyVehicle>>>() {
            @Override
            public void handleResult(ResultModel<List<AnyVehicle>> result) {
                getV().anyVehicle(result.getData());
            }

            @Override
            public void emptyData(ResultModel<List<AnyVehicle>> result) {
                // Replaces the base empty-data handling, so the view always receives null when
                // there are no vehicles and can clear its markers.
                getV().anyVehicle(null);
            }
        });
    }


    //通过userId获取司机信息
    public void getDriverInfoByUserId(int userId, Status status){
        Map<String,Object> map=new HashMap<>();
        map.put("id",userId);
        transformerWithLoading(Api.getApiService().getDriverInfoByUserId(Api.getRuestInfo(map)),false).subscribe(new HandleApiSubscriber<ResultModel<DriverInfo>>() {
            @Override
            public void handleResult(ResultModel<DriverInfo> result) {
                // status is not sent; it is captured and handed back with the driver info so the
                // view knows which state prompted the request.
                getV().getDriverInfo(result.getData(),status);
            }
        });
    }

    //获取待处理预约单
    public void passengerScheduledOrder(){
        Map<String,Object> map=new HashMap<>();
        // The passenger id comes from the stored user info, not from a parameter.
        map.put("id",UserInfoDao.getUserInfoUserId());
        transformer(Api.getApiService().passengerScheduledOrder(Api.getRuestInfo(map))).subscribe(new HandleApiSubscriber<ResultModel<List<UnStartScheduledOrder>>>() {
            @Override
            public void handleResult(ResultModel<List<UnStartScheduledOrder>> result) {
                getV().unFinishScheduledOrder(result.getData());
            }
        });
    }

    //获取机场信息
    public void getAirPortInfo(){
        transformer(Api.getApiService().airportChannel(Api.getRuestInfo())).subscribe(new HandleApiSubscriber<ResultModel<List<AirportChannel>>>() {
            @Override
            public void handleResult(ResultModel<List<AirportChannel>> result) {
                getV().setAirPortInfo(result.getData());
            }
        });
    }
    //获取航班信息
    public void getAirPlaneInfo(long date,String flightNo){
        // The loading dialog is opened before the request; closing it is not part of this method.
        showLoading(true);
        Map<String,Object> map=new HashMap<>();
        map.put("flightdate",date);
        map.put("flightNo",flightNo);
        transformer(Api.getApiService().getAirplaneInfo(Api.getRuestInfo(map))).subscribe(new HandleApiSubscriber<ResultModel<AirPlane>>() {
            @Override
            public void handleResult(ResultModel<AirPlane> result) {
                getV().setAirPlaneInfo(result.getData());
            }
        });
    }


    //获取用户的代金券信息
    public void getVouchersByStatus(int userId,int status,int page,int pageSize){
        Map<String,Object> map=new HashMap<>();
        map.put("userId",userId);
        map.put("voucherStatus",status);
        map.put("page",page);
        map.put("pageSize",pageSize);
        transformerWithLoading(Api.getApiService().getVouchersByStatus(Api.getRuestInfo(map)),false).subscribe(new HandleApiSubscriber<ResultModel<VouchersByStatus>>() {
            @Override
            public void handleResult(ResultModel<VouchersByStatus> result) {
                // The card dialog opens only when the voucher page has at least one entry; an
                // empty page changes nothing on screen.
                if (result.getData().getDataList()!=null &&result.getData().getDataList().size()>0){
                    getV().showCardDialog(result.getData());
                }
            }

            @Override
            protected void onFail(NetError error) {
                // A failure is only logged, with the error message, so the user sees nothing.
                LogUtils.error("zxj","-----------"+error.getMessage());
            }
        });
    }
}
