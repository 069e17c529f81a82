/*
 * Declares the Retrofit endpoints the passenger app calls on its backend, covering login, orders,
 * pricing, payment, vouchers, locations and dispatcher data. Most methods POST a caller-built
 * RequestBody and return a Flowable of ResultModel<T>, so Gson parses the reply into the typed
 * model. Methods that return Call<ResponseBody> hand back the raw reply for the caller to parse.
 * The V2 methods are GETs that take query maps plus an If-None-Match header carrying an ETag, so
 * the server can answer a conditional request.
 */
package com.dorlaria.ydx.passenger.beta.net;

import com.dorlaria.ydx.passenger.beta.model.AccountBalance;
import com.dorlaria.ydx.passenger.beta.model.AdvertisementBean;
import com.dorlaria.ydx.passenger.beta.model.AirPlane;
import com.dorlaria.ydx.passenger.beta.model.AirportChannel;
import com.dorlaria.ydx.passenger.beta.model.AnyVehicle;
import com.dorlaria.ydx.passenger.beta.model.Balance;
import com.dorlaria.ydx.passenger.beta.model.CarLastPosition;
import com.dorlaria.ydx.passenger.beta.model.DataActivitiesModel;
import com.dorlaria.ydx.passenger.beta.model.Driver;
import com.dorlaria.ydx.passenger.beta.model.DriverInfo;
import com.dorlaria.ydx.passenger.beta.model.EsmitateDetaliBean;
import com.dorlaria.ydx.passenger.beta.model.EstimateBean;
import com.dorlaria.ydx.passenger.beta.model.Franchisee;
import com.dorlaria.ydx.passenger.beta.model.LastOrder;
import com.dorlaria.ydx.passenger.beta.model.LocationByOrderNoBean;
import com.dorlaria.ydx.passenger.beta.model.OrderDetail;
import com.dorlaria.ydx.passenger.beta.model.OrderList;
import com.dorlaria.ydx.passenger.beta.model.OrderPayResult;
import com.dorlaria.ydx.passenger.beta.model.PassengerListBean;
import com.dorlaria.ydx.passenger.beta.model.Payment;
import com.dorlaria.ydx.passenger.beta.model.Price;
import com.dorlaria.ydx.passenger.beta.model.RatingTagsBean;
import com.dorlaria.ydx.passenger.beta.model.SDriver;
import com.dorlaria.ydx.passenger.beta.model.SDriverBean;
import com.dorlaria.ydx.passenger.beta.model.SchecdulBean;
import com.dorlaria.ydx.passenger.beta.model.Selected;
import com.dorlaria.ydx.passenger.beta.model.Service;
import com.dorlaria.ydx.passenger.beta.model.ServiceCountByOrder;
import com.dorlaria.ydx.passenger.beta.model.ServiceOrder;
import com.dorlaria.ydx.passenger.beta.model.ServicePoint;
import com.dorlaria.ydx.passenger.beta.model.SettingParamter;
import com.dorlaria.ydx.passenger.beta.model.UnStartScheduledOrder;
import com.dorlaria.ydx.passenger.beta.model.UserImportantInfo;
import com.dorlaria.ydx.passenger.beta.model.UserInfo;
import com.dorlaria.ydx.passenger.beta.model.UserSetParamter;
import com.dorlaria.ydx.passenger.beta.model.VehicleType;
import com.dorlaria.ydx.passenger.beta.model.VehicleTypeRuleBean;
import com.dorlaria.ydx.passenger.beta.model.VehicleTypeSec;
import com.dorlaria.ydx.passenger.beta.model.VouchersByStatus;
import com.dorlaria.ydx.passenger.beta.model.VouchersForOrderBean;
import com.dorlaria.ydx.passenger.beta.model.WalletBean;
import com.dorlaria.ydx.passenger.beta.model.WeChatFinal;
import com.dorlaria.ydx.passenger.beta.model.base.DataModel;
import com.dorlaria.ydx.passenger.beta.model.base.ResultModel;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * 注册
     */
    @POST("passenger/reg")
    Flowable<ResultModel> register(@Body RequestBody requestBody);
    /**
     * 新注册接口
     */
    @POST("passenger/regNew")
    Flowable<ResultModel<String>> regNew(@Body RequestBody requestBody);
    /**
     * 找回密码
     */
    @POST("ydxapp/user/findPassword")
    Flowable<ResultModel<String>> findPassword(@Body RequestBody requestBody);
    /**
     * 查询所有activities
     * @return
     */
    @GET("/index.php/wp-json/wp/v2/posts")
    Flowable<ResultModel<List<DataActivitiesModel>>> getActivities();
    /**
     * 获取机场列表
     *
     * @return
     */
    @POST("basedata/airport/getAirPortList")
    Flowable<ResultModel<List<AirportChannel>>> airportChannel(@Body RequestBody body);

    /**
     * 获取付款列表
     *
     * @return
     */
    @POST("basedata/payment/getPaymentMethodList")
    Flowable<ResultModel<List<Payment>>> paymentType(@Body RequestBody body);

    /**
     * 获取车型
     *
     * @return
     */
    @POST("passenger/order/getVehicleTypeList")
    Flowable<ResultModel<List<VehicleType>>> vehicleType(@Body RequestBody body);

    /**
     * 登录
     */
    @POST("passenger/login")
    Flowable<ResultModel<DataModel>> login(@Body RequestBody requestBody);
    /**
     * 微信切换账号登录
     */
    @POST("passenger/wxlogin")
    Flowable<ResultModel<WeChatFinal>> wxLogin(@Body RequestBody requestBody);
    /**
     * 获取计价区域列表
     *
     * @return
     */
    @POST("basedata/getPriceCodeList")
    Flowable<ResultModel<List<Selected>>> priceAreas(@Body RequestBody body);
    /**
     * 创建新订单
     *
     * @param body
     * @return
     */
    @POST("passenger/order/createSpecialOrder")
    Flowable<ResultModel<String>> createOrder(@Body RequestBody body);

    /**
     * 查询当前客户最后一单信息
     *
     * @return
     */
    @POST("passenger/order/theLastOrderInfo")
    Flowable<ResultModel<LastOrder>> theLastOrderInfo(@Body RequestBody body);

    /**
     * 取消订单
     *
     * @param body
     * @return
     */
    @POST("passenger/order/cancelOrder")
    Flowable<ResultModel<Boolean>> cancelOrder(@Body RequestBody body);

    /**
     * 再次尝试
     *
     * @param body
     * @return
     */
    @POST("passenger/order/tryAgain")
    Flowable<ResultModel<String>> tryAgain(@Body RequestBody body);

    /**
     * 重新指派司机
     *
     * @param body
     * @return
     */
    @POST("dispatcherapp/order/assignOrderToDriver")
    Flowable<ResultModel<Object>> assignDriverAgain(@Body RequestBody body);

    /**
     * 重新指派联盟商
     *
     * @param body
     * @return
     */
    @POST("dispatcherapp/order/assignOrderToFranchisee")
    Flowable<ResultModel<Object>> assignFranchiseeAgain(@Body RequestBody body);

    /**
     * 获取驾驶员信息
     *
     * @param body
     * @return
     */
    @POST("driverapp/driver/getDriverInfoByUserId")
    Flowable<ResultModel<DriverInfo>> getDriverInfoByUserId(@Body RequestBody body);

    /**
     * 获取个人信息
     *
     * @param body
     * @return
     */
    @POST("passenger/getUserInfo")
    Flowable<ResultModel<UserInfo>> userInfo(@Body RequestBody body);

    /**
     * 更新个人信息
     *
     * @param body
     * @return
     */
    @POST("passenger/updateUserInfo")
    Flowable<ResultModel<Boolean>> updateUserInfo(@Body RequestBody body);


    /**
     * 修改密码
     *
     * @param body
     * @return
     */
    @POST("passenger/updatePassword")
    Flowable<ResultModel<Boolean>> modifyPassword(@Body RequestBody body);

    /**
     * 评分
     *
     * @param body
     * @return
     */
    @POST("passenger/ratingDriver")
    Flowable<ResultModel<Boolean>> ratingDriver(@Body RequestBody body);

    /**
     * 查询评分标签
     *
     * @param body
     * @return
     */
    @POST("passenger/getRatingTags")
    Flowable<ResultModel<RatingTagsBean>> getRatingTags(@Body RequestBody body);

    /**
     * 获取账户余额
     *
     * @param body
     * @return
     */
    @POST("driverapp/getDriverBalance")
    Flowable<ResultModel<AccountBalance>> accountBalance(@Body RequestBody body);

    /**
     * 单个订单详情
     *
     * @param body
     * @return
     */
    @POST("passenger/order/getOrderInfoByNo")
    Flowable<ResultModel<OrderDetail>> orderDetail(@Body RequestBody body);

    /**
     * 当月交易情况
     *
     * @param body
     * @return
     */
    @POST("driverapp/getDriverBalanceOrder")
    Flowable<ResultModel<Balance>> curMouthBalance(@Body RequestBody body);

    /**
     * 获取计价项信息
     *
     * @param body
     * @return
     */
    @POST("passenger/getAllPrice")
    Flowable<ResultModel<VehicleTypeSec>> getAllPice(@Body RequestBody body);

    /**
     * 获取价格
     *
     * @param body
     * @return
     */
    @POST("passenger/order/getPrice")
    Flowable<ResultModel<Price>> getPice(@Body RequestBody body);

    /**
     * 获取预估费用
     *
     * @param body
     * @return
     */
    @POST("passenger/getEstimateFee")
    Flowable<ResultModel<VehicleTypeSec>> getEstimateFee(@Body RequestBody body);

    /**
     * 获取预估费用明细
     *
     * @param body
     * @return
     */
    @POST("passenger/getEstimateFeeDetalis")
    Flowable<ResultModel<EsmitateDetaliBean>> getEstimateFeeDetalis(@Body RequestBody body);

    /**
     * 个人中心登出
     *
     * @param body
     * @return
     */
    @POST("passenger/logout")
    Flowable<ResultModel> exit(@Body RequestBody body);

    /**
     * 上传文件
     *
     * @param body
     * @return
     */
    @POST("file/upload")
    Flowable<ResultModel> upfile(@Body RequestBody body);

    /**
     * 更新个人头像 新接口
     *
     * @param body
     * @return
     */
    @POST("ydxapp/user/updatePhotoNew")
    Flowable<ResultModel> uploadHeadNew(@Body RequestBody body);

    /**
     * 更新个人头像
     *
     * @param body
     * @return
     */
    @POST("passenger/updatePhoto")
    Flowable<ResultModel> uploadHead(@Body RequestBody body);

    /**
     * 获取乘客信息
     *
     * @param body
     * @return
     */
    @POST("passenger/getPassengerList")
    Flowable<ResultModel<List<PassengerListBean>>> getPassengerList(@Body RequestBody body);

    /**
     * 删除常用联系人
     *
     * @param body
     * @return
     */
    @POST("passenger/deletePassengerList")
    Flowable<ResultModel<Boolean>> deletePassengerList(@Body RequestBody body);

    /**
     * 验证码登录
     *
     * @param body
     * @return
     */
    @POST("passenger/loginsms")
    Flowable<ResultModel<DataModel>> verCodeLogin(@Body RequestBody body);

    /**
     * 账户余额查询
     *
     * @param body
     * @return
     */
    @POST("passenger/getWalletBalance")
    Flowable<ResultModel<WalletBean>> getWalletBalance(@Body RequestBody body);

    /**
     * 根据车牌号获取车辆最后位置
     *
     * @param body
     * @return
     */
    @POST("/location/getVehicleLastLacationByPlateNo")
    Flowable<ResultModel<CarLastPosition>> getVehicleLastLacationByPlateNo(@Body RequestBody body);

    /**
     * 获取任意车辆位置
     *
     * @param body
     * @return
     */
    @POST("location/getAnyVehicle")
    Flowable<ResultModel<List<AnyVehicle>>> getAnyVehicle(@Body RequestBody body);

    /**
     * 根据订单号获取位置
     *
     * @param body
     * @return
     */
    @POST("location/getLocationByOrderNo")
    Flowable<ResultModel<List<LocationByOrderNoBean>>> getLocationByOrderNo(@Body RequestBody body);

    /**
     * 优惠券查看
     *
     * @param body
     * @return
     */
    @POST("passenger/voucher/getVouchersByStatus")
    Flowable<ResultModel<VouchersByStatus>> getVouchersByStatus(@Body RequestBody body);

    /**
     * 优惠券数量查询
     *
     * @param body
     * @return
     */
    @POST("passenger/voucher/getVoucherCountByStatus")
    Flowable<ResultModel<Integer>> getVouchersNum(@Body RequestBody body);

    /**
     * 获取订单可用优惠券
     *
     * @param body
     * @return
     */
    @POST("passenger/voucher/getVouchersForOrder")
    Flowable<ResultModel<List<VouchersForOrderBean>>> getVouchersForOrder(@Body RequestBody body);

    /**
     * 获取偏好设置
     *
     * @param body
     * @return
     */
    @POST("passenger/getPreferences")
    Flowable<ResultModel<String>> getPreferences(@Body RequestBody body);

    /**
     * 保存偏好设置
     *
     * @param body
     * @return
     */
    @POST("passenger/setPreference")
    Flowable<ResultModel<String>> setPreference(@Body RequestBody body);


    /**
     * 获取服务点听单中的司机
     *
     * @param body
     * @return
     */
    @POST("passenger/order/servicePlaceListeningDrivers")
    Flowable<ResultModel<List<SDriver>>> onlineDriver(@Body RequestBody body);

    /**
     * 支付宝支付获取orderStr
     *
     * @param body
     * @return
     */
    @POST("ydx/alipay")
    Flowable<ResultModel<String>> alipay(@Body RequestBody body);

    /**
     * 获取微信订单信息
     *
     * @param body
     * @return
     */
    @POST("ydx/wxpay")
    Flowable<ResultModel<String>> wechatPay(@Body RequestBody body);

    /**
     * 未支付
     *
     * @param body
     * @return
     */
    @POST("pay/notpay")
    Flowable<ResultModel<String>> getNoPay(@Body RequestBody body);

    /**
     * 查询订单是否支付
     *
     * @param body
     * @return
     */
    @POST("passenger/order/checkOrderPayResult")
    Flowable<ResultModel<OrderPayResult>> checkOrderPayResult(@Body RequestBody body);

    /**
     * 获取订单的司机信息
     *
     * @param body
     * @return
     */
    @POST("/passenger/order/getDriverInfoForPassenger")
    Flowable<ResultModel<List<SDriverBean>>> getDriverInfo(@Body RequestBody body);

    /**
     * 获取司机列表
     *
     * @param body
     * @return
     */
    @POST("/passenger/order/passengerDriversList")
    Flowable<ResultModel<List<SDriverBean>>> onlineDrivers(@Body RequestBody body);

    /**
     * 获取订单列表
     *
     * @param body
     * @return
     */
    @POST("passenger/order/getOrderInfoPage")
    Flowable<ResultModel<OrderList>> getPassengerOrderList(@Body RequestBody body);
    /**
     * 获取可用车型列表
     * @param body
     * @return
     */
    @POST("passenger/getUsableVehicleList")
    Flowable<ResultModel<List<VehicleTypeRuleBean>>> getUsableVehicleList(@Body RequestBody body);
    /**
     * 获取订单列表
     *
     * @param body
     * @return
     */
    @POST("passenger/order/getOrderInfoPage")
    Call<ResponseBody> getPassengerOrderListSec(@Body RequestBody body);

    /**
     * 获取未支付订单
     *
     * @param body
     * @return
     */
    @POST("passenger/getUnpaidOrders")
    Flowable<ResultModel<List<SchecdulBean>>> getUnpaidOrders(@Body RequestBody body);

    /**
     * URL获取二维码
     *
     * @param body
     * @return
     */
    @POST
    Flowable<ResultModel<String>> getQr(@Url String url, @Body RequestBody body);

    /**
     * wallpay
     *
     * @param body
     * @return
     */
    @POST("ydx/wallpay")
    Flowable<ResultModel<String>> wallpay(@Body RequestBody body);

    /**
     * 上传音频
     *
     * @param body
     * @return
     */
    @POST("basedata/uploadAudio")
    Flowable<ResultModel<String>> uploadAudio(@Body RequestBody body);

    /**
     * 获取验证码
     *
     * @param body
     * @return
     */
    @POST("passenger/getVCode")
    Flowable<ResultModel<String>> getVerCode(@Body RequestBody body);

    /**
     * 获取未来的订单
     *
     * @param body
     * @return
     */
    @POST("passenger/order/passengerScheduledOrder")
    Flowable<ResultModel<List<UnStartScheduledOrder>>> passengerScheduledOrder(@Body RequestBody body);

    /**
     * 查询计价规则
     *
     * @param body
     * @return
     */
    @POST("passenger/queryPriceRule")
    Flowable<ResultModel<EstimateBean>> queryPriceRule(@Body RequestBody body);

    /**
     * 乘客报警
     *
     * @param body
     * @return
     */
    @POST("basedata/psgAlarm")
    Flowable<ResultModel<String>> psgAlarm(@Body RequestBody body);

    /**
     * 根据兑换码获取优惠券
     *
     * @param body
     * @return
     */
    @POST("passenger/voucher/getVoucherByCode")
    Flowable<ResultModel<VouchersByStatus.DataListBean>> getVoucherByCode(@Body RequestBody body);

    /**
     * 领取优惠券
     *
     * @param body
     * @return
     */
    @POST("passenger/voucher/getVoucherGift")
    Flowable<ResultModel<VouchersByStatus.DataListBean>> getVoucherGift(@Body RequestBody body);
    /**
     * 测试接口
     * @param body
     * @return
     */
    @POST("test")
    Flowable<ResultModel<String>> getTest(@Body RequestBody body);
    /**
     * 调度获取订单
     * @param body
     * @return
     */
    @POST("ydxapp/order/getOrderPageByDispatcher")
    Flowable<ResultModel<ServiceOrder>> serviceOrdersByType(@Body RequestBody body);
    /**
     * 调度按服务点统计订单数量
     * @param body
     * @return
     */
    @POST("ydxapp/order/getOrderCountOfGroupByDispatcher")
    Flowable<ResultModel<ServiceCountByOrder>> orderCountByServicePlace(@Body RequestBody body);
    /**
     * 获取航班信息
     * @param body
     * @return
     */
    @POST("ydxapp/getAirplaneInfo")
    Flowable<ResultModel<AirPlane>> getAirplaneInfo(@Body RequestBody body);


    /**
     * 轮播图获取
     * @param body
     * @return
     */
    @POST("ydxapp/ads/getPageAds")
    Flowable<ResultModel<AdvertisementBean>> getPageAds(@Body RequestBody body);
    /**
     * 轮播图获取 二进制流
     * @param body
     * @return
     */
    @POST("ydxapp/ads/getPageAds")
    Call<ResponseBody> getPageAdsSec(@Body RequestBody body);
    /**
     * 获取系统变量
     * @param body
     * @return
     */
    @POST("driverapp/getParameterList")
    Flowable<ResultModel<List<SettingParamter>>> getParameterList(@Body RequestBody body);


    /**
     * 获取服务点司机列表
     * @param body
     * @return
     */
    @POST("ydxapp/driver/getDriverListByServicePlace")
    Flowable<ResultModel<List<Driver>>> getServicePlaceDrivers(@Body RequestBody body);
    /**
     * 更新订单
     * @param body
     * @return
     */
    @POST("ydxapp/order/updateOrder")
    Flowable<ResultModel<Boolean>> updateOrder(@Body RequestBody body);
    /**
     * 获取服务点列表
     * @param body
     * @return
     */
    @POST("dispatcherapp/dpr/getServicePlaceList")
    Flowable<ResultModel<List<Service>>> getServiceList(@Body RequestBody body);
    /**
     * 获取服务点列表
     * @param body
     * @return
     */
    @POST("dispatcherapp/dpr/getServicePlaceList")
    Flowable<ResultModel<List<ServicePoint>>> servicePointList(@Body RequestBody body);
    /**
     * 获取本地计价类型
     * @param body
     * @return
     */
    @POST("passenger/getLocalPriceType")
    Flowable<ResultModel<Integer>> getLocalPriceType(@Body RequestBody body);
    /**
     * 获取联盟商
     * @param body
     * @return
     */
    @POST("ydxapp/franchisee/getFranchiseeList")
    Flowable<ResultModel<List<Franchisee>>> getFranchisees(@Body RequestBody body);
    /**
     * 群发通知获取tag
     * @param body
     * @return
     */
    @POST("ydxapp/serviceplace/getServicePlaceByUser")
    Flowable<ResultModel<UserImportantInfo>> getUserImportantInfo(@Body RequestBody body);
    /**
     * 根据名称获取偏好设置
     * @param body
     * @return
     */
    @POST("ydxapp/getPreferencesByName")
    Flowable<ResultModel<UserSetParamter>> getPreferencesByName(@Body RequestBody body);
    /**
     * 微信绑定乘车账号接口
     * @param body
     * @return
     */
    @POST("/passenger/wxbiangding")
    Flowable<ResultModel<WeChatFinal>> wxBinding(@Body RequestBody body);

    /**
     * 微信登录接口
     * @return
     */
    @GET("passenger/wxlogin")
    Flowable<ResultModel<DataModel>> wxLogin(@Query("code")String code);

    /************************************V2****************************************/
    /**
     * 获取乘车订单列表
     * @return
     */
    @GET("passenger/order/v2/getOrderInfoPage")
    Call<ResponseBody> getPassengerOrderListV2(@QueryMap Map<String, Object> map, @Header("If-None-Match") String ETag);
    /************************************基础服务****************************************/
    /**
     * 获取系统变量
     * @return
     */
    @GET("driverapp/v2/getParameterList")
    Call<ResponseBody> getParameterListV2(@Header("If-None-Match") String ETag);
    /**
     *获取用户乘车轨迹
     * @return
     */
    @GET("basedata/v2/getTrack")
    Call<ResponseBody> getTrack(@QueryMap Map<String, String> map, @Header("If-None-Match") String ETag);
    /**
     * 获取轮播图信息
     * @return
     */
    @GET("ydxapp/ads/v2/getPageAds")
    Call<ResponseBody> getPageAdsV2(@QueryMap Map<String, String> map, @Header("If-None-Match") String ETag);
    /************************************用户中心模块****************************************/
    /**
     * 获取最后一个非预约订单详情
     * @return
     */
    @GET("passenger/order/v2/theLastOrderInfoNotScheduledOrder")
    Call<ResponseBody> theLastOrderInfoV2(@QueryMap Map<String, String> map, @Header("If-None-Match") String ETag);
    /**
     * 获取未支付订单
     * @return
     */
    @GET("passenger/v2/getUnpaidOrders")
    Call<ResponseBody> getUnpaidOrdersV2(@QueryMap Map<String, String> map, @Header("If-None-Match") String ETag);
    /**
     * 获取用户信息
     * @return
     */
    @GET("passenger/v2/getUserInfo")
    Call<ResponseBody> getUserInfoV2(@QueryMap Map<String, String> map, @Header("If-None-Match") String ETag);
    /**
     * 获取订单详情
     * @return
     */
    @GET("passenger/order/v2/getOrderInfoByNo")
    Call<ResponseBody> getOrderInfoByNoV2(@QueryMap Map<String, String> map, @Header("If-None-Match") String ETag);
    /**
     * 获取偏好设置
     * @return
     */
    @GET("passenger/v2/getPreferences")
    Call<ResponseBody> getPreferencesV2(@QueryMap Map<String, String> map, @Header("If-None-Match") String ETag);

    /**
     * 根据名称获取偏好设置
     * @return
     */
    @GET("passenger/v2/getPreferencesByName")
    Call<ResponseBody> getPreferencesByNameV2(@QueryMap Map<String, String> map, @Header("If-None-Match") String ETag);


}
