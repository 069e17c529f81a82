/*
 * Drives the waiting-for-driver screen. It sends order cancel, order detail and vehicle position
 * requests, passes the results to the attached WaitingDriverDetailActivity through getV(), and
 * builds marker bitmaps for the map. orderDetailV2 sends an ETag cached per order number and keeps
 * the last order JSON under "ORDERDETAIL"+orderNo. That cached JSON is the change test that
 * decides whether the view is redrawn. It is also the fallback shown on connection failures, or on
 * a bodyless response whose status equals ParmConstant.IS_TAKEN. In checkoutData, codes 999 and 25
 * clear the stored login and reopen NewMainActivity, while cancelDispactOrder cancels over the
 * STOMP connection instead of HTTP.
 */
package com.dorlaria.ydx.passenger.beta.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dorlaria.ydx.passenger.beta.App;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.HandleApiSubscriber;
import com.dorlaria.ydx.passenger.beta.constant.ParmConstant;
import com.dorlaria.ydx.passenger.beta.dao.UserInfoDao;
import com.dorlaria.ydx.passenger.beta.model.CarLastPosition;
import com.dorlaria.ydx.passenger.beta.model.OrderDetail;
import com.dorlaria.ydx.passenger.beta.model.base.ResultModel;
import com.dorlaria.ydx.passenger.beta.net.Api;
import com.dorlaria.ydx.passenger.beta.net.ApiProtocol;
import com.dorlaria.ydx.passenger.beta.stomp.stomp.StompHeader;
import com.dorlaria.ydx.passenger.beta.stomp.ydx.stomp.StompClientFactory;
import com.dorlaria.ydx.passenger.beta.ui.NewMainActivity;
import com.dorlaria.ydx.passenger.beta.ui.WaitingDriverDetailActivity;
import com.dorlaria.ydx.passenger.beta.util.BitmapUtils;
import com.dorlaria.ydx.passenger.beta.util.CacheDoubleUtils;
import com.dorlaria.ydx.passenger.beta.util.DesUtils;
import com.dorlaria.ydx.passenger.beta.util.GsonUtils;
import com.dorlaria.ydx.passenger.beta.util.LoadDialogUtils;
import com.dorlaria.ydx.passenger.beta.util.LogUtils;
import com.dorlaria.ydx.passenger.beta.util.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WaitingDriverDetailPresent extends BasePresent<WaitingDriverDetailActivity> {

    private int userId;
    private static final String TAG = "WaitingDriverDetailPres";
    /**
     * Cancels over HTTP. When the server's Boolean data is true the view's orderCancelSuccess
     * runs, otherwise a failure toast is shown. The emptyData override shows a try-again-later
     * toast instead.
     */
    public void cancelOrder(String orderNo) {

        Map<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        transformer(Api.getApiService().cancelOrder(Api.getRuestInfo(map)))
                .subscribe(new HandleApiSubscriber<ResultModel<Boolean>>() {
                    @Override
                    public void handleResult(ResultModel<Boolean> model) {
                        if (model.getData()) {
                            getV().orderCancelSuccess();

                        } else ToastUtils.showShort("订单取消失败！");
                    }

                    @Override
                    public void emptyData(ResultModel<Boolean> model) {
                        ToastUtils.showShort("点击次数频繁，稍后尝试！");
                    }
                });
    }

    /**
     * Adds one marker at latLng with icon as its image and returns the Marker that AMap created
     * for it.
     */
    public Marker addMarker(AMap aMap, LatLng latLng, Bitmap icon) {

        Marker marker = aMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory
                        .fromBitmap(icon)) // 设置该Marker使用的 Bitmap图片
                .position(latLng));
        return marker;
    }

    /**
     * Renders a marker icon off screen. It inflates view_marker with the activity as context, sets
     * the image resource, text and text colour, then flattens the view with BitmapUtils. The
     * result fits addMarker's icon argument, and getV() must be attached because it supplies the
     * context.
     */
    public Bitmap getMyBitmap(String pmNum, @ColorInt int textColor, @DrawableRes int imgSrc) {

        View view = View.inflate(getV(), R.layout.view_marker, null);
        ImageView img_marker = (ImageView) view.findViewById(R.id.img_marker);
        TextView tv_marker = (TextView) view.findViewById(R.id.tv_marker);

        img_marker.setImageResource(imgSrc);
        tv_marker.setText(pmNum);
        tv_marker.setTextColor(textColor);

        Bitmap bitmap = BitmapUtils.convertViewToBitmap(view);
        return bitmap;

    }

    /**
     * Plain fetch of the order. visibleLoading picks between the loading transformer and the plain
     * one, and both pass getData() to the view unchanged, with no cache or change check as in
     * orderDetailV2.
     */
    public void orderDetail(String orderNo, boolean visibleLoading) {
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);

        if (visibleLoading) {
            transformerWithLoading(
                    Api.getApiService().orderDetail(Api.getRuestInfo(map)), false
            )
                    .subscribe(new HandleApiSubscriber<ResultModel<OrderDetail>>() {
                        @RequiresApi(api = 24)
                        @Override
                        public void handleResult(ResultModel<OrderDetail> model) {

                            getV().orderDetail(model.getData());

                        }

                    });
        } else {
            transformer(
                    Api.getApiService().orderDetail(Api.getRuestInfo(map))
            )
                    .subscribe(new HandleApiSubscriber<ResultModel<OrderDetail>>() {
                        @RequiresApi(api = 24)
                        @Override
                        public void handleResult(ResultModel<OrderDetail> model) {

                            getV().orderDetail(model.getData());

                        }

                    });
        }
    }
    /**
     * Conditional fetch of the order using an ETag. The loading dialog opened here is closed on
     * the error paths, or in checkoutData when the view is not redrawn.
     */
    public void orderDetailV2(String orderNo,boolean visibleLoading) {

        if(visibleLoading){
            LoadDialogUtils.showLoading(true, getV());
        }
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        // This map goes out as built, without Api.getRuestInfo, so the token is added here from
        // DesUtils.
        map.put("token", DesUtils.spWrapDesGet("token", ""));
       // Cached ETag for this order, or null on the first fetch. The key includes the order
       // number, so each order keeps its own ETag.
       String etag= CacheDoubleUtils.getInstance().getString("passenger/order/v2/getOrderInfoByNo"+orderNo,(String)null);
        Api.getApiService().
                getOrderInfoByNoV2(map,etag)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                        // Parsing needs a body; any response without one falls to the else branch,
                        // where only the status code is checked.
                        if (response.body() != null && response.headers() != null) {
                            try {
                                String headers = response.headers().toString();
                                // The ETag is stored only when non-empty, so a response without
                                // one keeps the previous ETag for the next request.
                                String etag = response.headers().get("ETag");
                                if (!TextUtils.isEmpty(etag)) {
                                    CacheDoubleUtils.getInstance().put("passenger/order/v2/getOrderInfoByNo"+orderNo, etag);
                                }
                                String bodyString = new String(response.body().bytes());
                                LogUtils.error(TAG, headers + "  " + bodyString);
                                // Parsed with the raw ResultModel class, so getData() is not yet a
                                // typed OrderDetail; checkoutData converts it.
                                ResultModel<OrderDetail> orderDetailResultModel = GsonUtils.jsonToBean(bodyString, ResultModel.class);
                                checkoutData(orderDetailResultModel,orderNo);
                            }catch (Exception e){
                                System.out.print(e.toString());
                                LoadDialogUtils.showLoading(false,getV());
                            }

                        } else {
                            LogUtils.error(TAG, "net faile");
                            // For a bodyless response whose status equals ParmConstant.IS_TAKEN,
                            // the last cached order JSON is shown instead. Any other status only
                            // closes the dialog.
                            if (response.code() == ParmConstant.IS_TAKEN) {
                                String jsonres = CacheDoubleUtils.getInstance().getString("ORDERDETAIL" + orderNo);
                                if (!TextUtils.isEmpty(jsonres)) {
                                    OrderDetail orderDetail = GsonUtils.jsonToBean(jsonres, OrderDetail.class);
                                    if (null != orderDetail) {
                                        getV().orderDetail(orderDetail);
                                    }
                                }
                            }
                            LoadDialogUtils.showLoading(false,getV());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        //补充错误回调
                        LoadDialogUtils.showLoading(false,getV());
                        // The dialog is closed first, and erroData may then redraw the view from
                        // the cache.
                        erroData(t, orderNo);

                    }
                });


    }

    /**
     * Only failures whose text contains "ConnectException" or "connect" get the network toast and
     * the cached-order fallback. Both checks are needed because contains is case-sensitive. Other
     * failures show nothing.
     */
    private void erroData(Throwable throwable, String orderNo) {
        if (throwable.toString().contains("ConnectException") || throwable.toString().contains("connect")) {
            ToastUtils.showShort(R.string.net_problem_try);
            String jsonres = CacheDoubleUtils.getInstance().getString("ORDERDETAIL" + orderNo);
            if (!TextUtils.isEmpty(jsonres)) {
                OrderDetail orderDetail = GsonUtils.jsonToBean(jsonres, OrderDetail.class);
                if (null != orderDetail) {
                    getV().orderDetail(orderDetail);
                }
            }
        }
    }

    /**
     * Branches on the response code. Codes 999 and 25 both end the session, code 0 with data
     * updates the view and the cache, and any other code does nothing.
     */
    private void checkoutData(ResultModel<OrderDetail> orderDetailResultModel,String orderNo) {
        if(orderDetailResultModel.getCode()==999){
                try {
                    // Each topic name is built from the user id read through UserInfoDao, and
                    // these calls run before removeUserInfoBean below. Exceptions are swallowed so
                    // a failed unsubscribe does not stop the logout.
                    StompClientFactory.getInstance().unsubscribe("/topic/need." + UserInfoDao.getUserInfoUserId());
                    StompClientFactory.getInstance().unsubscribe("/user/topic/chats");
                    StompClientFactory.getInstance().unsubscribe("/queue/" + UserInfoDao.getUserInfoUserId());
                    StompClientFactory.getInstance().unsubscribe("/queue/chats-" + UserInfoDao.getUserInfoUserId());
                }catch (Exception e){}
                try {
                    // Disconnects only an open client, in its own try so a failure above cannot
                    // skip it.
                    if(StompClientFactory.getInstance().getIsOpen()){
                        StompClientFactory.getInstance().disconnect();
                    }
                }catch (Exception e){}
            // Clears stored credentials and cached user info, broadcasts the clean-service action,
            // and reopens NewMainActivity with loginAgain set to true.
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
            Intent intentExceed = new Intent(App.getContext(), NewMainActivity.class);
            intentExceed.putExtra("loginAgain", true);
            ActivityUtils.startActivity(intentExceed);
        }else if (orderDetailResultModel.getCode() == 0) {
            if (orderDetailResultModel.getData() != null) {
                // The JSON round trip turns the untyped data into an OrderDetail. The JSON string
                // is also the value compared with the cache.
                String orderdetail = GsonUtils.beanToJson(orderDetailResultModel.getData());
                OrderDetail orderDetail = GsonUtils.jsonToBean(orderdetail, OrderDetail.class);
                // Redraws only when the JSON differs from the cached copy. The lookup default is
                // "null", so a first fetch with no cache counts as changed. Example: a repeat
                // fetch that returns identical JSON skips getV().orderDetail.
                if (null != orderDetail && !orderdetail.equals(CacheDoubleUtils.getInstance().getString("ORDERDETAIL" + orderNo,"null"))) {
                    getV().orderDetail(orderDetail);
                } else {
                    if (!TextUtils.isEmpty(CacheDoubleUtils.getInstance().getString("ORDERDETAIL" + orderNo,"null"))){
                        LoadDialogUtils.showLoading(false,getV());
                    }
                }
                // The cache is rewritten only on change, so it holds the newest JSON received for
                // this order.
                if (!orderdetail.equals(CacheDoubleUtils.getInstance().getString("ORDERDETAIL" + orderNo,"null"))) {
                    CacheDoubleUtils.getInstance().remove("ORDERDETAIL" + orderNo);
                    CacheDoubleUtils.getInstance().put("ORDERDETAIL" + orderNo, orderdetail);
                }
            }
        } else if(orderDetailResultModel.getCode()==25){
            // Same session teardown as code 999, but the STOMP subscriptions and connection are
            // left as they are.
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
            Intent intentExceed = new Intent(App.getContext(), NewMainActivity.class);
            intentExceed.putExtra("loginAgain", true);
            ActivityUtils.startActivity(intentExceed);
        }

    }

    public void cancelDispactOrder(String token) {
        // A random UUID is sent as the STOMP RECEIPT header.
        String id = UUID.randomUUID().toString();
        Map<String, String> stomHeadersMap = new HashMap<>();
        stomHeadersMap.put(StompHeader.RECEIPT.toString(), id);
        Map<String, String> body = new HashMap<>();
        body.put("token", token);
        // Payload shape: params carries the token, protocol carries ApiProtocol's instance, and
        // GsonUtils.jsonToString serializes the whole map.
        Map<String, Object> map = new HashMap<>();
        map.put("params", body);
        map.put("protocol", ApiProtocol.getApiProtocolInstance());

        // Sent to the user's cancel destination. The view is told of success right after the send,
        // without waiting for the receipt.
        StompClientFactory.getInstance().send("/app/cancel/" + UserInfoDao.getUserInfoUserId(), stomHeadersMap, GsonUtils.jsonToString(map));

        // 回调取消成功
        getV().orderCancelSuccess();
    }

    /**
     * Fetches the car's last position by plate number using the loading transformer. Null data is
     * dropped, so setCarPosition only ever receives a value.
     */
    public void getVehicleLastLacationByPlateNo(String plateNo) {
        Map<String, String> map = new HashMap<>();
        map.put("plateNo", plateNo);
        transformerWithLoading(
                Api.getApiService().getVehicleLastLacationByPlateNo(Api.getRuestInfo(map)), false
        )
                .subscribe(new HandleApiSubscriber<ResultModel<CarLastPosition>>() {
                    @Override
                    public void handleResult(ResultModel<CarLastPosition> model) {
                        CarLastPosition data = model.getData();
                        if (data != null) {
                            getV().setCarPosition(data);

                        }

                    }

                });
    }

}
