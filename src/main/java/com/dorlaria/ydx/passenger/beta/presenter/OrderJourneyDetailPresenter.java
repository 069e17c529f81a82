/*
 * Backs the order journey detail screen: it sends order, payment, voucher, wallet and track
 * requests and passes each result to the attached OrderJourneyDetailActivity through getV(). Most
 * requests go through the base class's Rx helpers with a HandleApiSubscriber. The V2 order detail
 * and track requests instead use raw Retrofit calls, and the ETag of each reply is kept in
 * CacheDoubleUtils under an endpoint-plus-order key. Detail and track payloads are cached as JSON
 * under "ORDERDETAIL" and "ORDERTRACK" plus the order number, and those copies are shown when the
 * network fails. Response codes 999 and 25 clear stored login data and restart NewMainActivity
 * with a loginAgain flag.
 */
package com.dorlaria.ydx.passenger.beta.presenter;

import android.content.Intent;
import android.graphics.Bitmap;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorlaria.ydx.passenger.beta.App;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.HandleApiSubscriber;
import com.dorlaria.ydx.passenger.beta.constant.ParmConstant;
import com.dorlaria.ydx.passenger.beta.dao.UserInfoDao;
import com.dorlaria.ydx.passenger.beta.dialog.IosLoadDialog;
import com.dorlaria.ydx.passenger.beta.model.LocationByOrderNoBean;
import com.dorlaria.ydx.passenger.beta.model.OrderDetail;
import com.dorlaria.ydx.passenger.beta.model.OrderPayResult;
import com.dorlaria.ydx.passenger.beta.model.WalletBean;
import com.dorlaria.ydx.passenger.beta.model.base.ResultModel;
import com.dorlaria.ydx.passenger.beta.model.pay.WeChatPay;
import com.dorlaria.ydx.passenger.beta.net.Api;
import com.dorlaria.ydx.passenger.beta.other.PayStatus;
import com.dorlaria.ydx.passenger.beta.stomp.ydx.stomp.StompClientFactory;
import com.dorlaria.ydx.passenger.beta.ui.NewMainActivity;
import com.dorlaria.ydx.passenger.beta.ui.OrderJourneyDetailActivity;
import com.dorlaria.ydx.passenger.beta.util.CacheDoubleUtils;
import com.dorlaria.ydx.passenger.beta.util.DesUtils;
import com.dorlaria.ydx.passenger.beta.util.GsonUtils;
import com.dorlaria.ydx.passenger.beta.util.LoadDialogUtils;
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
 * Presenter typed to OrderJourneyDetailActivity; it holds no order state, so every request takes
 * the order number it needs as an argument, and every callback reaches the view through getV().
 */
public class OrderJourneyDetailPresenter extends BasePresent<OrderJourneyDetailActivity> {

    /**
     * Log tag for the raw header and body dumps written by orderDetailV2 and getTrack.
     */
    private static final String TAG = "OrderJourneyDetailPrese";

    private static MaterialDialog loadingDialog;

    /**
     * isLoading only chooses transformerWithLoading over transformer; both branches pass the
     * response data unchanged to the view's orderDetail.
     */
    public void orderDetail(String orderId, boolean isLoading){
        Map<Object, Object> parames = new HashMap<>();
        parames.put("orderNo", orderId);
        if (isLoading){
            transformerWithLoading(Api.getApiService().orderDetail(Api.getRuestInfo(parames)),false)
                    .subscribe(new HandleApiSubscriber<ResultModel<OrderDetail>>() {
                        @Override
                        public void handleResult(ResultModel<OrderDetail> response) {
                            getV().orderDetail(response.getData());
                        }
                    });
        }else {
            transformer(Api.getApiService().orderDetail(Api.getRuestInfo(parames)))
                    .subscribe(new HandleApiSubscriber<ResultModel<OrderDetail>>() {
                        @Override
                        public void handleResult(ResultModel<OrderDetail> response) {
                            getV().orderDetail(response.getData());
                        }
                    });
        }
    }

    /**
     * Uses a raw Retrofit call so the ETag header and the body can be read by hand; the loading
     * dialog shown here is hidden on a parse error, on a bodiless response and on network failure.
     */
    public void orderDetailV2(String orderId, boolean isLoading) {
        if (isLoading){
            LoadDialogUtils.showLoading(true,getV());
        }
        Map<String, String> parames = new HashMap<>();
        parames.put("orderNo", orderId);
        parames.put("token", DesUtils.spWrapDesGet("token", ""));
        // Sends the ETag saved from the last reply for this order along with the request; null
        // goes in when no tag has been stored yet.
        Call<ResponseBody> call = Api.getApiService().getOrderInfoByNoV2(parames, CacheDoubleUtils.getInstance().getString("passenger/order/v2/getOrderInfoByNo"+orderId,null));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A body plus headers counts as a fresh reply; anything else falls through to the
                // cache fallback below.
                if (response.body()!=null&&response.headers() != null){
                    try {
                        String head = response.headers().toString();
                        String eTag = response.headers().get("ETag");
                        // Only a non-empty ETag replaces the stored one, so a reply without the
                        // header keeps the old tag for the next request.
                        if (!TextUtils.isEmpty(eTag)) {
                            CacheDoubleUtils.getInstance().put("passenger/order/v2/getOrderInfoByNo"+orderId, eTag);
                        }
                        // The body is read once into a string, then logged with the headers and
                        // parsed.
                        String result = new String(response.body().bytes());
                        LogUtils.error(TAG, head + "  " + result);
                        // Parsed with the raw ResultModel class, so the data field is not yet a
                        // typed OrderDetail; checkoutData performs that conversion.
                        ResultModel<OrderDetail> orderDetailResultModel = GsonUtils.jsonToBean(result, ResultModel.class);
                        checkoutData(orderDetailResultModel,orderId);
                    } catch (Exception e) {
                        System.out.print(e.toString());
                        LoadDialogUtils.showLoading(false, getV());
                    }
                }else {
                    LogUtils.error(TAG, "net faile");
                    // The detail cached by checkoutData is shown only when the status equals
                    // ParmConstant.IS_TAKEN; other bodiless replies show nothing.
                    if (response.code() == ParmConstant.IS_TAKEN) {
                        String mydetail = CacheDoubleUtils.getInstance().getString("ORDERDETAIL" +orderId);
                        if (!TextUtils.isEmpty(mydetail)) {
                            OrderDetail orderDetail = GsonUtils.jsonToBean(mydetail, OrderDetail.class);
                            getV().orderDetail(orderDetail);
                        }
                    }
                    LoadDialogUtils.showLoading(false, getV());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The dialog is dismissed first, and erroData may still put cached data on screen
                // afterwards.
                LoadDialogUtils.showLoading(false, getV());
                erroData(t,orderId);
            }
        });
    }
    /**
     * Decides by the throwable's text: if it contains "ConnectException" or "connect", a network
     * toast appears and any cached detail for this order is shown; every other failure is silent.
     */
    private void erroData(Throwable e,String orderId){
        if (e.toString().contains("ConnectException") || e.toString().contains("connect")) {
            ToastUtils.showShort(R.string.net_problem_try);
            String mydetail = CacheDoubleUtils.getInstance().getString("ORDERDETAIL" + orderId);
            if (!TextUtils.isEmpty(mydetail)) {
                OrderDetail orderDetail = GsonUtils.jsonToBean(mydetail, OrderDetail.class);
                getV().orderDetail(orderDetail);
            }
        }
    }

    /**
     * Dispatches on the envelope code: 999 and 25 both log the user out locally, 0 shows and
     * caches the detail, and any other code does nothing.
     */
    private void checkoutData(ResultModel<OrderDetail> response,String orderId){
        if (response.getCode() == 999) {
            try {
                // The STOMP calls sit in try blocks so a STOMP error cannot stop the local
                // clearing below, but one failing unsubscribe skips the rest in this block.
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
            // Credentials, the token and the cached user info are removed before the broadcast and
            // the restart.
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

            // Starts NewMainActivity with loginAgain set to true; the code-25 branch repeats this
            // without touching STOMP.
            Intent loginAgainIntent = new Intent(App.getContext(), NewMainActivity.class);
            loginAgainIntent.putExtra("loginAgain", true);
            ActivityUtils.startActivity(loginAgainIntent);
        } else if (response.getCode() == 0) {
            if (response.getData() != null) {


                // Sends the untyped data through JSON and back, so jsonToBean can build a typed
                // OrderDetail; the same JSON text is what gets cached.
                String json = GsonUtils.beanToJson(response.getData());
                OrderDetail orderDetail = GsonUtils.jsonToBean(json, OrderDetail.class);
                //实时数据有效则显示
                if (orderDetail != null) {
                    getV().orderDetail(orderDetail);
                } else {
                    LoadDialogUtils.showLoading(false, getV());
                }

                // A missing cache entry reads as the literal text "null", so a first fetch differs
                // and is stored. An unchanged second fetch skips the write.
                if (!json.equals(CacheDoubleUtils.getInstance().getString("ORDERDETAIL" +orderId, "null"))) {
                    //清掉老数据并缓存新数据
                    CacheDoubleUtils.getInstance().remove("ORDERDETAIL"+orderId);
                    CacheDoubleUtils.getInstance().put("ORDERDETAIL"+orderId, json);
                }
            }
        } else if (response.getCode() == 25){
            // Same local logout as code 999, except that the STOMP subscriptions and connection
            // are left as they are.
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
            Intent loginAgainIntent = new Intent(App.getContext(), NewMainActivity.class);
            loginAgainIntent.putExtra("loginAgain", true);
            ActivityUtils.startActivity(loginAgainIntent);
        }
    }

    /**
     * The view's orderCancelSuccess runs only when the returned data is true; false only shows a
     * failure toast.
     */
    public void cancelOrder(String orderNo){
        Map<Object,Object> parames = new HashMap<>();
        parames.put("orderNo",orderNo);
        transformer(Api.getApiService().cancelOrder(Api.getRuestInfo(parames)))
                .subscribe(new HandleApiSubscriber<ResultModel<Boolean>>() {
                    @Override
                    public void handleResult(ResultModel<Boolean> response) {
                        if (response.getData()){
                            getV().orderCancelSuccess();
                            ToastUtils.showShort("取消成功！");
                        }else {
                            ToastUtils.showShort("订单取消失败！");
                        }
                    }

                    @Override
                    public void emptyData(ResultModel<Boolean> response) {
                        ToastUtils.showShort("点击次数频繁，稍后尝试！");
                    }
                });
    }

    /**
     * Gets a signed prepay order from the server and passes it to the WeChat SDK. out_trade_no
     * identifies the order, and voucherId is added only when redPackageId is not "-1".
     */
    public void wechatPay(int order_price,String order_num,String out_trade_no,String redPackageId){
        Map<Object,Object> parames = new HashMap<>();
        parames.put("order_price",order_price);
        parames.put("body","悦道用车");
        parames.put("out_trade_no",out_trade_no);
        if (!"-1".equals(redPackageId)){
            parames.put("voucherId",redPackageId);
        }
        transformerWithLoading(Api.getApiService().wechatPay(Api.getRuestInfo(parames)),false)
                .subscribe(new HandleApiSubscriber<ResultModel<String>>() {
                    @Override
                    public void handleResult(ResultModel<String> response) {
                        // The data is a JSON string. Its WeChatPay fields are copied one for one
                        // into the PayReq.
                        WeChatPay weChatPay = GsonUtils.jsonToBean(response.getData(), WeChatPay.class);
                        // The API is created and registered with the appid from the server reply,
                        // not a constant.
                        IWXAPI api = WXAPIFactory.createWXAPI(getV(), weChatPay.getAppid());
                        api.registerApp(weChatPay.getAppid());

                        PayReq req = new PayReq();
                        req.appId = weChatPay.getAppid();
                        req.partnerId = weChatPay.getPartnerid();
                        req.prepayId = weChatPay.getPrepayid();
                        req.nonceStr = weChatPay.getNoncestr();
                        req.timeStamp = weChatPay.getTimestamp();
                        req.packageValue = weChatPay.getPackageX();
                        req.sign = weChatPay.getSign();
                        req.extData = "app data";
                        // sendReq only hands the request to WeChat. The payment outcome is not
                        // seen here, and checkOrderPayResult can query it afterwards.
                        api.sendReq(req);
                    }

                    @Override
                    public void emptyData(ResultModel<String> response) {
                        // Empty data is reported through the view's erroeWxchatPay, and no SDK
                        // call is made.
                        getV().erroeWxchatPay();
                    }
                });
    }

    /**
     * Asks for the Alipay order string and gives it to the view's alipay; voucherId is added only
     * when redPackageId is not "-1", and empty data reaches payError with the server message.
     */
    public void alipay(String order_num,String redPackageId){
        Map<Object,Object> parames = new HashMap<>();
        parames.put("orderNo",order_num);
        if (!"-1".equals(redPackageId)){
            parames.put("voucherId",redPackageId);
        }
        transformerWithLoading(Api.getApiService().alipay(Api.getRuestInfo(parames)),false)
                .subscribe(new HandleApiSubscriber<ResultModel<String>>() {
                    @Override
                    public void handleResult(ResultModel<String> response) {
                        String data = response.getData();
                        getV().alipay(data);
                    }

                    @Override
                    public void emptyData(ResultModel<String> response) {
                        getV().payError(response.getMsg());
                    }
                });
    }

    /**
     * Sends voucher id, price, trade number and pay mode, and on success calls the view's
     * checkoutNoPay. The presenter's own IosLoadDialog opens first, on top of the loading from
     * transformerWithLoading.
     */
    public void nopay(int redPackageId,double order_price,String out_trade_no,int payMode){
        showLoading(true);
        Map<Object, Object> parames = new HashMap<>();
        parames.put("voucherId", redPackageId);
        parames.put("order_price",order_price);
        parames.put("out_trade_no",out_trade_no);
        parames.put("payMod",payMode);
        transformerWithLoading(Api.getApiService().getNoPay(Api.getRuestInfo(parames)),false)
                .subscribe(new HandleApiSubscriber<ResultModel<String>>() {
                    @Override
                    public void handleResult(ResultModel<String> response) {
                        String data = response.getData();
                        getV().checkoutNoPay();
                    }
                });
    }

    /**
     * Sends both order_price and payMoney, and adds voucherId only when redPackageId is not "-1".
     * Success calls the same checkoutNoPay as nopay, and empty data calls payError.
     */
    public void walletPay(int order_price,double payMoney, String order_num, String redPackageId){
        showLoading(true);
        Map<Object,Object> parames = new HashMap<>();
        parames.put("order_price",order_price);
        parames.put("body","悦道用车");
        parames.put("out_trade_no",order_num);
        parames.put("payMoney",payMoney);
        if (!"-1".equals(redPackageId)){
            parames.put("voucherId",redPackageId);
        }
        transformerWithLoading(Api.getApiService().wallpay(Api.getRuestInfo(parames)),false)
                .subscribe(new HandleApiSubscriber<ResultModel<String>>() {
                    @Override
                    public void handleResult(ResultModel<String> response) {
                        String data = response.getData();
                        getV().checkoutNoPay();
                    }

                    @Override
                    public void emptyData(ResultModel<String> response) {
                        getV().payError(response.getMsg());
                    }
                });
    }

    /**
     * A codeFalse reply reaches the view as null, so the view handles success and failure in its
     * single checkOrderPayResult callback.
     */
    public void checkOrderPayResult(String out_trade_number){
        Map<Object, Object> params = new HashMap<>();
        params.put("orderNo",out_trade_number);
        transformer(Api.getApiService().checkOrderPayResult(Api.getRuestInfo(params)))
                .subscribe(new HandleApiSubscriber<ResultModel<OrderPayResult>>() {
                    @Override
                    public void handleResult(ResultModel<OrderPayResult> response) {
                        getV().checkOrderPayResult(response.getData());
                    }

                    @Override
                    public void codeFalse(String message) {
                        getV().checkOrderPayResult(null);
                    }
                });
    }

    /**
     * Same endpoint as checkOrderPayResult, but with a loading dialog. cashPayStatus is not sent;
     * it is only passed through to the view, and empty data goes to the String overload with the
     * server message.
     */
    public void checkOrderBeforPayResult(String out_trade_number, PayStatus cashPayStatus){
        Map<Object, Object> params = new HashMap<>();
        params.put("orderNo",out_trade_number);
        transformerWithLoading(Api.getApiService().checkOrderPayResult(Api.getRuestInfo(params)),false)
                .subscribe(new HandleApiSubscriber<ResultModel<OrderPayResult>>() {
                    @Override
                    public void handleResult(ResultModel<OrderPayResult> response) {
                        getV().checkOrderBeforePayResult(response.getData(),cashPayStatus);
                    }

                    @Override
                    public void emptyData(ResultModel<OrderPayResult> response) {
                        getV().checkOrderBeforePayResult(response.getMsg());
                    }
                });
    }

    /**
     * Gets the voucher count matching the user, voucher status and order type, and passes it to
     * the view via setCardS.
     */
    public void getVouchersNum(int userId, int voucherStatus, int orderTypeId){
        Map<Object,Object> parames = new HashMap<>();
        parames.put("userId",userId);
        parames.put("voucherStatus",voucherStatus);
        parames.put("orderTypeId",orderTypeId);
        transformer(Api.getApiService().getVouchersNum(Api.getRuestInfo(parames)))
                .subscribe(new HandleApiSubscriber<ResultModel<Integer>>() {
                    @Override
                    public void handleResult(ResultModel<Integer> response) {
                        getV().setCardS(response.getData());
                    }
                });
    }

    /**
     * Loads the order's track points. Null data returns early, and the view is updated only when
     * there are more than two points: a list of 2 is dropped, a list of 3 is drawn.
     */
    public void getLocationByOrderNo(String OrderNo){
        Map<Object, Object> params = new HashMap<>();
        params.put("orderNo", OrderNo);
        transformer(Api.getApiService().getLocationByOrderNo(Api.getRuestInfo(params)))
                .subscribe(new HandleApiSubscriber<ResultModel<List<LocationByOrderNoBean>>>() {
                    @Override
                    public void handleResult(ResultModel<List<LocationByOrderNoBean>> response) {

                        List<LocationByOrderNoBean> data = response.getData();
                        if (data == null) return;
                        if (data.size()>2) {
                            getV().setLocationByOrderNo(data);
                        }
                    }

                });
    }

    /**
     * Fetches the track with the same ETag and cache scheme as orderDetailV2, with startTime sent
     * as a decimal string. Unlike getLocationByOrderNo, no minimum point count is applied.
     */
    public void getTrack(String OrderNo,long startTime) {
        Map<String, String> parames = new HashMap<>();
        parames.put("orderNo", OrderNo);
        parames.put("token", DesUtils.spWrapDesGet("token", ""));
        parames.put("startTime", startTime + "");
        Call<okhttp3.ResponseBody> call = Api.getApiService().getTrack(parames, CacheDoubleUtils.getInstance().getString("basedata/v2/getTrack"+OrderNo, null));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Unlike orderDetailV2, the cached track is used for any bodiless reply,
                    // whatever its status code.
                    if (response.body()!=null&&response.headers() != null){
                        String head = response.headers().toString();
                        String eTag = response.headers().get("ETag");
                        if (!TextUtils.isEmpty(eTag)) {
                            CacheDoubleUtils.getInstance().put("basedata/v2/getTrack"+OrderNo, eTag);
                        }
                        String result = new String(response.body().bytes());
                        LogUtils.error(TAG, head + "  " + result);
                        ResultModel<List<LocationByOrderNoBean>> jsonBean = GsonUtils.jsonToBean(result, ResultModel.class);
                        checkoutTranceData(jsonBean,OrderNo);
                    }else {
                        LogUtils.error(TAG, "net faile");
                        // Cached points are parsed back into beans, and the view is updated only
                        // when jsonToList returns a list.
                        String mydetail = CacheDoubleUtils.getInstance().getString("ORDERTRACK"+OrderNo, "null");
                        if (!TextUtils.isEmpty(mydetail)) {
                            List<LocationByOrderNoBean> orderDetail = GsonUtils.jsonToList(mydetail, LocationByOrderNoBean.class);
                                if (orderDetail != null) {
                                    getV().setLocationByOrderNo(orderDetail);
                                } else {
                                    TextUtils.isEmpty(CacheDoubleUtils.getInstance().getString("ORDERTRACK"+OrderNo, "null"));
                                }
                        }
                        LoadDialogUtils.showLoading(false, getV());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Uses the same text-based connection check as erroData, then falls back to the
                // cached track for this order.
                if (t.toString().contains("ConnectException") || t.toString().contains("connect")) {
                    ToastUtils.showShort(R.string.net_problem_try);
                    String mydetail = CacheDoubleUtils.getInstance().getString("ORDERTRACK"+OrderNo, "null");
                    if (!TextUtils.isEmpty(mydetail)) {
                        List<LocationByOrderNoBean> orderDetail = GsonUtils.jsonToList(mydetail, LocationByOrderNoBean.class);
                        if (orderDetail != null) {
                            getV().setLocationByOrderNo(orderDetail);
                        }
                    }
                }
            }
        });
    }


    /**
     * Track version of checkoutData, with the same 999 and 25 logout branches. For code 0 it
     * redraws only when the fresh list differs from the cached JSON.
     */
    private void checkoutTranceData(ResultModel<List<LocationByOrderNoBean>> response,String orderId){
        if (response.getCode() == 999) {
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

            Intent loginAgainIntent = new Intent(App.getContext(), NewMainActivity.class);
            loginAgainIntent.putExtra("loginAgain", true);
            ActivityUtils.startActivity(loginAgainIntent);
        } else if (response.getCode() == 0) {
            if (response.getData() != null) {


                String json = GsonUtils.beanToJson(response.getData());
                List<LocationByOrderNoBean> orderDetail = GsonUtils.jsonToList(json, LocationByOrderNoBean.class);
                //如果缓存和实时数据不同 再进行替换显示
                if (orderDetail != null && !json.equals(CacheDoubleUtils.getInstance().getString("ORDERTRACK" + orderId, "null"))) {
                    getV().setLocationByOrderNo(orderDetail);
                } else {
                    TextUtils.isEmpty(CacheDoubleUtils.getInstance().getString("ORDERTRACK" + orderId, "null"));
                }

                if (!json.equals(CacheDoubleUtils.getInstance().getString("ORDERTRACK" +orderId, "null"))) {
                    //清掉老数据并缓存新数据
                    CacheDoubleUtils.getInstance().remove("ORDERTRACK"+orderId);
                    CacheDoubleUtils.getInstance().put("ORDERTRACK"+orderId, json);
                }
            }
        } else if (response.getCode() == 25){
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
            Intent loginAgainIntent = new Intent(App.getContext(), NewMainActivity.class);
            loginAgainIntent.putExtra("loginAgain", true);
            ActivityUtils.startActivity(loginAgainIntent);
        }
    }

    /**
     * Loads the wallet balance into the view. On empty data the base handling runs first, then the
     * server message is shown as a toast.
     */
    public void getWalletBalance() {
        transformerWithLoading(Api.getApiService().getWalletBalance(Api.getRuestInfo()),false)
                .subscribe(new HandleApiSubscriber<ResultModel<WalletBean>>() {
                    @Override
                    public void handleResult(ResultModel<WalletBean> response) {
                        getV().setWallet(response.getData());
                    }
                    @Override
                    public void emptyData(ResultModel<WalletBean> response) {
                        super.emptyData(response);
                        ToastUtils.showShort(response.getMsg());
                    }
                });
    }

    /**
     * Draws the given bitmap as a marker at latLng and returns the Marker, so the caller can move
     * or remove it later.
     */
    public Marker addMarker(AMap aMap, LatLng latLng, Bitmap smoothMoveMarkerBmp) {
        return aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(smoothMoveMarkerBmp))
                .position(latLng));
    }

    /**
     * The field belongs to this presenter instance, so the dialog lives no longer than it.
     */
    private IosLoadDialog iosLoadDialog;
    /**
     * Keeps at most one presenter-owned dialog: showing again dismisses the old one before
     * building a new one on the current view. Hiding dismisses it but keeps the reference, so a
     * repeated hide dismisses that same dialog again.
     */
    public void showLoading(boolean isShow) {
        if (isShow) {
            if (iosLoadDialog != null)
                iosLoadDialog.dismiss();
            iosLoadDialog = new IosLoadDialog(getV());
            iosLoadDialog.show();
        } else {
            if (iosLoadDialog != null)
                iosLoadDialog.dismiss();
        }
    }

}
