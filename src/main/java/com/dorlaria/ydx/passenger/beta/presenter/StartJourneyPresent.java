/*
 * Presenter for the trip screen. Each request method builds a parameter map, wraps it with
 * Api.getRuestInfo and sends it through the shared API service. The parsed data is handed back to
 * the StartJourneyActivity view through getV(). Requests go through BasePresent's transformer or
 * transformerWithLoading, and every shown call passes false as the second argument. The Alipay and
 * wallet payment methods treat a voucher id of "-1" as no voucher and leave the voucherId key out;
 * wechatPay does the same with tag_id. nopay and walletPay also drive this presenter's own
 * IosLoadDialog and close it on success, empty data or error, and addMarker is a map helper that
 * makes no request.
 */
package com.dorlaria.ydx.passenger.beta.presenter;

import android.graphics.Bitmap;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorlaria.ydx.passenger.beta.base.HandleApiSubscriber;
import com.dorlaria.ydx.passenger.beta.dialog.IosLoadDialog;
import com.dorlaria.ydx.passenger.beta.model.OrderDetail;
import com.dorlaria.ydx.passenger.beta.model.OrderPayResult;
import com.dorlaria.ydx.passenger.beta.model.WalletBean;
import com.dorlaria.ydx.passenger.beta.model.base.ResultModel;
import com.dorlaria.ydx.passenger.beta.model.pay.WeChatPay;
import com.dorlaria.ydx.passenger.beta.net.Api;
import com.dorlaria.ydx.passenger.beta.ui.StartJourneyActivity;
import com.dorlaria.ydx.passenger.beta.util.GsonUtils;

import java.util.HashMap;
import java.util.Map;

public class StartJourneyPresent extends BasePresent<StartJourneyActivity> {
    /**
     * Held per presenter instance; showLoading dismisses the old one before creating a new one.
     */
    private IosLoadDialog iosLoadDialog;
    private static MaterialDialog loadingDialog;

    /**
     * isLoading only chooses transformerWithLoading or plain transformer; both branches deliver
     * the same OrderDetail to view.orderDetail.
     */
    public void orderDetail(final String orderNo, boolean isLoading) {
        Map<String,Object> paramsMap = new HashMap<String,Object>();
        paramsMap.put("orderNo", orderNo);
        if (isLoading) {
            transformerWithLoading(Api.getApiService().orderDetail(Api.getRuestInfo(paramsMap)), false)
                    .subscribe(new HandleApiSubscriber<ResultModel<OrderDetail>>() {
                        @Override
                        public void handleResult(ResultModel<OrderDetail> model) {
                            getV().orderDetail(model.getData());
                        }
                    });
        } else {
            transformer(Api.getApiService().orderDetail(Api.getRuestInfo(paramsMap)))
                    .subscribe(new HandleApiSubscriber<ResultModel<OrderDetail>>() {
                        @Override
                        public void handleResult(ResultModel<OrderDetail> model) {
                            getV().orderDetail(model.getData());
                        }
                    });
        }

    }

    public void cancelOrder(String orderNo) {
        Map<String,Object> paramsMap = new HashMap<String,Object>();
        paramsMap.put("orderNo", orderNo);
        // The view hears only of a true result; false gets a failure toast and nothing else. The
        // emptyData override replaces the default empty-data handling with a toast about clicking
        // too often.
        transformer(Api.getApiService().cancelOrder(Api.getRuestInfo(paramsMap)))
                .subscribe(new HandleApiSubscriber<ResultModel<Boolean>>() {
                    @Override
                    public void handleResult(ResultModel<Boolean> model) {
                        if(model.getData()) {
                            getV().orderCancelSuccess();
                            ToastUtils.showShort("取消成功！");
                        } else {
                            ToastUtils.showShort("订单取消失败！");
                        }
                    }

                    @Override
                    public void emptyData(ResultModel<Boolean> model) {
                        ToastUtils.showShort("点击次数频繁，稍后尝试！");
                    }
                });
    }

    /**
     * 微信支付接口
     * tag_id: 优惠券id，为"-1"时不传
     * 第二个参数未被使用
     */
    public void wechatPay(int order_price, String 不知道这个字段有啥用, String out_trade_no, String tag_id) {
        // order_price is sent as the int it arrives as, and the body text is the same fixed string
        // that walletPay sends.
        Map<String,Object> paramsMap = new HashMap<String,Object>();
        paramsMap.put("order_price", order_price);
        paramsMap.put("body", "示例出行");
        paramsMap.put("out_trade_no", out_trade_no);
        // "-1" is the no-voucher marker, so in that case the request carries no voucherId key at
        // all rather than a value of -1.
        if (!"-1".equals(tag_id)) {
            paramsMap.put("voucherId", tag_id);
        }
        transformerWithLoading(Api.getApiService().wechatPay(Api.getRuestInfo(paramsMap)), false)
                .subscribe(new HandleApiSubscriber<ResultModel<String>>() {
                    @Override
                    public void handleResult(ResultModel<String> model) {
                        // The server returns the signed payment parameters as one JSON string,
                        // which is parsed into WeChatPay and copied field by field into the PayReq
                        // below.
                        WeChatPay wxpay = GsonUtils.jsonToBean(model.getData(), WeChatPay.class);

                        // The API object is created with the view as context and the app id taken
                        // from the server response. registerApp runs with that same id before
                        // sendReq.
                        IWXAPI msgApi = WXAPIFactory.createWXAPI(getV(), wxpay.getAppid());

                        // 将该app注册到微信
                        msgApi.registerApp(wxpay.getAppid());

                        PayReq request = new PayReq();
                        request.appId = wxpay.getAppid();
                        request.partnerId = wxpay.getPartnerid();
                        request.prepayId= wxpay.getPrepayid();
                        request.nonceStr= wxpay.getNoncestr();
                        request.timeStamp= wxpay.getTimestamp();
                        request.packageValue = wxpay.getPackageX();
                        request.sign= wxpay.getSign();
                        request.extData = "app data"; // optional
                        // sendReq only hands the request to the WeChat app, and this method
                        // receives no payment outcome. Confirming the payment takes a separate
                        // call such as checkOrderPayResult.
                        msgApi.sendReq(request);
                    }
                });
    }


    /**
     * 支付宝支付
     */
    public void alipay(String orderNo, String voucherId) {
        Map<String,Object> paramsMap = new HashMap<String,Object>();
        paramsMap.put("orderNo", orderNo);
        if (!"-1".equals(voucherId)) {
            paramsMap.put("voucherId", voucherId);
        }
        transformerWithLoading(Api.getApiService().alipay(Api.getRuestInfo(paramsMap)), false)
                .subscribe(new HandleApiSubscriber<ResultModel<String>>() {
                    @Override
                    public void handleResult(ResultModel<String> model) {
                        String data = model.getData();
                        // The string from the server is passed to view.alipay unchanged; this
                        // presenter does not parse it.
                        getV().alipay(data);
                    }
                });
    }

    /**
     * 免单接口
     *
     * @param voucherId   优惠券id
     * @param order_price   订单价格
     * @param out_trade_no  订单号
     * @param payMod        支付方式
     */
    public void nopay(int voucherId, double order_price, String out_trade_no, int payMod){
        // The dialog opened here is closed in each of the three callbacks below, so any new exit
        // path must also call showLoading(false) or the dialog stays up.
        showLoading(true);
        Map<String,Object> paramsMap = new HashMap<String,Object>();
        // Unlike the other payment methods, voucherId is an int here and is always sent; there is
        // no "-1" check.
        paramsMap.put("voucherId", voucherId);
        paramsMap.put("order_price", order_price);
        paramsMap.put("out_trade_no", out_trade_no);
        paramsMap.put("payMod", payMod);
        transformerWithLoading(Api.getApiService().getNoPay(Api.getRuestInfo(paramsMap)), false)
                .subscribe(new HandleApiSubscriber<ResultModel<String>>() {
                    @Override
                    public void handleResult(ResultModel<String> model) {
                        String data = model.getData();
                        showLoading(false);
                        // The returned string is not used; success alone triggers checkoutNoPay on
                        // the view.
                        getV().checkoutNoPay();
                    }

                    @Override
                    public void emptyData(ResultModel<String> model) {
                        showLoading(false);
                        super.emptyData(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showLoading(false);
                        super.onError(e);
                    }
                });
    }

    /**
     * 钱包支付接口
     *
     * @param totlePrice   订单价格
     * @param realPay      实际支付金额
     * @param out_trade_no 订单号
     * @param voucherId    优惠券id，为"-1"时不传
     */
    public void walletPay(int totlePrice, double realPay, String out_trade_no, String voucherId) {
        // Loading handling mirrors nopay: the dialog opens here and is closed on success, empty
        // data and error.
        showLoading(true);
        Map<String,Object> paramsMap = new HashMap<String,Object>();
        paramsMap.put("order_price", totlePrice);
        paramsMap.put("body", "示例出行");
        paramsMap.put("out_trade_no", out_trade_no);
        // The full price (int totlePrice as order_price) and the amount actually paid (double
        // realPay as payMoney) go as two separate keys. For example, 20 and 15.5 are sent as
        // given, with no arithmetic here.
        paramsMap.put("payMoney", realPay);
        if (!"-1".equals(voucherId)) {
            paramsMap.put("voucherId", voucherId);
        }
        transformerWithLoading(Api.getApiService().wallpay(Api.getRuestInfo(paramsMap)), false)
                .subscribe(new HandleApiSubscriber<ResultModel<String>>() {
                    @Override
                    public void handleResult(ResultModel<String> model) {
                        String data = model.getData();
                        showLoading(false);
                        // Wallet payment success ends in the same checkoutNoPay view callback as
                        // nopay.
                        getV().checkoutNoPay();
                    }

                    @Override
                    public void emptyData(ResultModel<String> model) {
                        showLoading(false);
                        super.emptyData(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showLoading(false);
                        super.onError(e);
                    }
                });
    }

    /**
     * 检查订单支付结果是否成功
     *
     * @param orderNo   订单号码
     */
    public void checkOrderPayResult(String orderNo) {
        Map<String,Object> paramsMap = new HashMap<String,Object>();
        paramsMap.put("orderNo", orderNo);
        // No loading dialog is used, and the OrderPayResult is passed to the view without
        // interpretation.
        transformer(Api.getApiService().checkOrderPayResult(Api.getRuestInfo(paramsMap)))
                .subscribe(new HandleApiSubscriber<ResultModel<OrderPayResult>>() {
                    @Override
                    public void handleResult(ResultModel<OrderPayResult> model) {
                        getV().checkOrderPayResult(model.getData());
                    }
                });
    }

    public void getVouchersNum(int userId, int voucherStatus, int orderTypeId) {
        Map<String,Object> paramsMap = new HashMap<String,Object>();
        paramsMap.put("userId", userId);
        paramsMap.put("voucherStatus", voucherStatus);
        paramsMap.put("orderTypeId", orderTypeId);
        transformer(Api.getApiService().getVouchersNum(Api.getRuestInfo(paramsMap)))
                .subscribe(new HandleApiSubscriber<ResultModel<Integer>>() {
                    @Override
                    public void handleResult(ResultModel<Integer> model) {
                        // The voucher count from the server goes directly to setCardS.
                        getV().setCardS(model.getData());

                    }
                });

    }

    /**
     * 用户金钱
     */
    public void getWalletBalance() {
        // The request carries no parameters. On empty data the default handling runs first, then
        // the server's message is toasted.
        transformerWithLoading(Api.getApiService().getWalletBalance(Api.getRuestInfo()), false)
                .subscribe(new HandleApiSubscriber<ResultModel<WalletBean>>() {
                    @Override
                    public void handleResult(ResultModel<WalletBean> model) {
                        getV().setWallet(model.getData());
                    }

                    @Override
                    public void emptyData(ResultModel<WalletBean> model) {
                        super.emptyData(model);
                        ToastUtils.showShort(model.getMsg());
                    }
                });
    }

    /**
     *  显示加载框
     * @param isShow 是否显示
     */
    public void showLoading(boolean isShow) {
        // For true, any previous dialog is dismissed before a new one is created, so repeated
        // calls leave only one dialog referenced. For false, the reference is kept and only
        // dismissed.
        if (isShow) {
            if (iosLoadDialog != null) {
                iosLoadDialog.dismiss();
            }
            iosLoadDialog = new IosLoadDialog(getV());
            iosLoadDialog.show();
        } else {
            if (iosLoadDialog != null) {
                iosLoadDialog.dismiss();
            }
        }
    }

    public Marker addMarker(AMap amap, LatLng latLng, Bitmap bitmap) {
        // The bitmap becomes the marker icon at latLng. The Marker is returned so the caller can
        // move or remove it later.
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
        MarkerOptions markerOption = new MarkerOptions().icon(bitmapDescriptor)// 设置更换的图片
                .position(latLng);
        return amap.addMarker(markerOption);
    }


}
