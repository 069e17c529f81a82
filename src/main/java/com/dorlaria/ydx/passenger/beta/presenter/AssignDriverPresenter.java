/*
 * Backs AssignDriverActivity. It creates ride orders, reassigns orders to drivers or franchisees,
 * fetches drivers, service places, franchisees and vehicle locations, and cancels orders. Most
 * calls build a parameter map, wrap it with Api.getRuestInfo, run it through transformer or
 * transformerWithLoading, and hand the data to a view callback from a HandleApiSubscriber. Driver
 * search and its cancel go over STOMP instead: getOnlineDriver stores the sender's id and the
 * payload in userId and allParams, and cancelOrder resends that same payload. So getOnlineDriver's
 * background task must have run before cancelOrder for the cancel message to carry order data. The
 * class also owns one progress dialog shown through showLoading.
 */
package com.dorlaria.ydx.passenger.beta.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dorlaria.ydx.passenger.beta.App;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.HandleApiSubscriber;
import com.dorlaria.ydx.passenger.beta.constant.ParmConstant;
import com.dorlaria.ydx.passenger.beta.dao.UserInfoDao;
import com.dorlaria.ydx.passenger.beta.model.CarLastPosition;
import com.dorlaria.ydx.passenger.beta.model.Driver;
import com.dorlaria.ydx.passenger.beta.model.Franchisee;
import com.dorlaria.ydx.passenger.beta.model.Payment;
import com.dorlaria.ydx.passenger.beta.model.SDriverBean;
import com.dorlaria.ydx.passenger.beta.model.SJourneyListItem;
import com.dorlaria.ydx.passenger.beta.model.SOrder;
import com.dorlaria.ydx.passenger.beta.model.SelectedPayment;
import com.dorlaria.ydx.passenger.beta.model.Service;
import com.dorlaria.ydx.passenger.beta.model.SorderParams;
import com.dorlaria.ydx.passenger.beta.model.UserImportantInfo;
import com.dorlaria.ydx.passenger.beta.model.VehicleType;
import com.dorlaria.ydx.passenger.beta.model.base.ResultModel;
import com.dorlaria.ydx.passenger.beta.model.order.Journey;
import com.dorlaria.ydx.passenger.beta.model.order.Order;
import com.dorlaria.ydx.passenger.beta.model.order.Passenger;
import com.dorlaria.ydx.passenger.beta.model.order.Receipt;
import com.dorlaria.ydx.passenger.beta.net.Api;
import com.dorlaria.ydx.passenger.beta.net.ApiProtocol;
import com.dorlaria.ydx.passenger.beta.stomp.stomp.StompHeader;
import com.dorlaria.ydx.passenger.beta.stomp.ydx.stomp.StompClientFactory;
import com.dorlaria.ydx.passenger.beta.ui.AssignDriverActivity;
import com.dorlaria.ydx.passenger.beta.util.GsonUtils;
import com.dorlaria.ydx.passenger.beta.util.TokenUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AssignDriverPresenter extends BasePresent<AssignDriverActivity> {
    private static String TAG = "AssignDriverPresenter";
    /**
     * STOMP body last built by setStompParams on the getOnlineDriver worker thread. It is volatile
     * so that cancelOrder, called from another thread, sees the latest value. It is null until
     * that task has run.
     */
    private volatile Map allParams;
    /**
     * Sender id captured on the worker thread and reused by cancelOrder as the destination suffix.
     * It stays 0 until getOnlineDriver's task runs.
     */
    private volatile int userId;
    /**
     * Held per instance. Showing a new dialog dismisses the previous one first.
     */
    private MaterialDialog loadingDialog;
    /**
     * Token placed in the STOMP payload. A fresh one is fetched only on a first request, so
     * repeated requests (isAgein true) keep sending the earlier token.
     */
    private String orderTaken;
    private String tempMsg = "tempMsg";
    private String orderTakenSec;

    /**
     * 获取服务端点内的上线司机信息
     * @param servicePlaceId
     */
    public void getServicePlaceDrivers(int servicePlaceId, boolean showLoading) {
        // showLoading only selects the transformer; both branches hand the same driver list to
        // getDrivers.
        Map<String, Object> params = new HashMap<>();
        params.put("servicePlaceId", servicePlaceId);
        if (showLoading) {
            transformerWithLoading(Api.getApiService().getServicePlaceDrivers(Api.getRuestInfo(params)), false)
                    .subscribe(new HandleApiSubscriber<ResultModel<List<Driver>>>() {
                        @Override
                        public void handleResult(ResultModel<List<Driver>> result) {
                            getV().getDrivers(result.getData());
                        }
                    });
        } else {
            transformer(Api.getApiService().getServicePlaceDrivers(Api.getRuestInfo(params)))
                    .subscribe(new HandleApiSubscriber<ResultModel<List<Driver>>>() {
                        @Override
                        public void handleResult(ResultModel<List<Driver>> result) {
                            getV().getDrivers(result.getData());
                        }
                    });
        }

    }

    /**
     * 获取加盟商
     */
    public void getFranchisees() {
        // Runs without the loading transformer, so no progress indicator accompanies this request.
        transformer(Api.getApiService().getFranchisees(Api.getRuestInfo()))
                .subscribe(new HandleApiSubscriber<ResultModel<List<Franchisee>>>() {
                    @Override
                    public void handleResult(ResultModel<List<Franchisee>> result) {
                        List<Franchisee> franchisees = result.getData();
                        // Null data ends here with no view callback; an empty list still reaches
                        // the view as an empty result.
                        if (franchisees == null) return;
                        List<Franchisee> datas = new ArrayList<>();
                        // fromIterable without a scheduler emits synchronously, so datas is
                        // complete before getFranchisee runs below. Only franchisees whose
                        // available flag equals 1 are kept.
                        Observable.fromIterable(franchisees)
                                .filter(new Predicate<Franchisee>() {
                                    @Override
                                    public boolean test(Franchisee franchisee) throws Exception {
                                        return franchisee.getAvailable() == 1;
                                    }
                                })
                                .subscribe(new Consumer<Franchisee>() {
                                    @Override
                                    public void accept(Franchisee franchisee) throws Exception {
                                        datas.add(franchisee);
                                    }
                                });
                        getV().getFranchisee(datas);
                    }
                });
    }

    /**
     * 创建订单
     * @param departTime
     * @param description
     * @param driverId
     * @param franchiseeId
     * @param extraCharge
     * @param orderPrice
     * @param passenger
     * @param payment
     * @param userImportantInfo
     * @param realPrice
     * @param receipt
     * @param vehicleType
     * @param journeyList
     */
    public void createOrder(long departTime, String description, int driverId, int franchiseeId,
            double extraCharge, double orderPrice, Passenger passenger, Payment payment,
            UserImportantInfo userImportantInfo, double realPrice, Receipt receipt,
            VehicleType vehicleType, List<Journey> journeyList) {
        // userImportantInfo must not be null, because its price code and promotion code ids are
        // read unconditionally. A null payment falls back to payment method id 2.
        Map<String, Object> params = new HashMap<>();
        long nowTime = TimeUtils.getNowDate().getTime();
        // A departure time already in the past is moved to 30 s after now, so departTime is never
        // earlier than createTime. For example, now 1,000,000 ms and depart 900,000 ms give
        // 1,030,000 ms.
        if (departTime < nowTime) {
            //时间已经过期
            departTime = nowTime + 30 * 1000;
        }
        //下单时间
        params.put("createTime", nowTime);
        //出发时间
        params.put("departTime", departTime);
        //备注信息
        if(!TextUtils.isEmpty(description)) {
            params.put("description", description);
        }
        //司机ID
        if(driverId != -1) {
            // -1 means "not set" for driverId, franchiseeId and extraCharge. Such keys are left
            // out of the request instead of being sent as -1.
            params.put("driverId", driverId);
        }
        //加盟商ID
        if(franchiseeId != -1) {
            params.put("franchiseeId", franchiseeId);
        }
        //额外收费
        if (extraCharge != -1.0) {
            params.put("extraCharge", extraCharge);
        }
        //订单预估价格
        params.put("orderPrice", orderPrice);
        //真实价格
        params.put("realPrice", realPrice);
        //乘客信息
        params.put("passenger", passenger);
        //支付方式ID
        params.put("paymentMethodId", payment==null?2:payment.getId());
        //计价规则ID
        params.put("priceCodeId", userImportantInfo.getPriceCodeId());
        //优惠券ID
        params.put("promotionCodeId", userImportantInfo.getPromotionCodeId());
        //发票信息
        if (receipt == null || App.getContext().getString(R.string.no_invoice).equals(receipt.getType())) {
            //如果不开发票就不传这个参数
        } else {
            // Reached only when a receipt exists and its type differs from the no_invoice string
            // resource; otherwise the receipt key is omitted.
            params.put("receipt", receipt);
        }
        //服务点ID
        params.put("servicePlaceId", UserInfoDao.getServiceId());
        //调度员ID
        params.put("orderCreatorId", UserInfoDao.getDispatcherId());
        //交通工具ID
        if (vehicleType != null) {
            // The vehicle type key is omitted when no type is chosen.
            params.put("vehicleTypeId", vehicleType.getId());
        }
        //行程
        params.put("journeyList", journeyList);
        transformerWithLoading(Api.getApiService().createOrder(Api.getRuestInfo(params)), false)
                .subscribe(new HandleApiSubscriber<ResultModel<String>>() {
                    @Override
                    public void handleResult(ResultModel<String> result) {
                        // The returned string is passed to the view as the new order's result.
                        getV().createOrderSuccess(result.getData());
                    }
                });
    }

    /**
     * Unpacks an Order into the field-wise overload, so the same -1 and past-time rules apply to
     * its values.
     */
    public void createOrder(Order order) {
        createOrder(order.getDepartTime(), order.getDescription(), order.getDriverId(),
                order.getFranchiseeId(), order.getExtraCharge(), order.getOrderPrice(),
                order.getPassenger(), order.getPayment(), order.getUserImportantInfo(),
                order.getRealPrice(), order.getReceipt(), order.getVehicleType(),
                order.getJourneyList());
    }

    /**
     * 重新指派订单给司机
     * @param driverId
     * @param orderId
     */
    public void assignDriverAgain(int driverId, String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("driverId", driverId);
        params.put("orderNo", orderId);
        transformerWithLoading(Api.getApiService().assignDriverAgain(Api.getRuestInfo(params)), false)
                .subscribe(new HandleApiSubscriber<ResultModel<Object>>() {
                    @Override
                    public void handleResult(ResultModel<Object> result) {
                        // The data is typed as Object and counts as success only when it is a true
                        // Boolean. Null or false shows the server's message instead.
                        if (result.getData() == null || !(boolean) result.getData()) {
                            ToastUtils.showShort(result.getMsg());
                        } else {
                            ToastUtils.showShort("指派成功！");
                            getV().assignDriverAgainSuccess();
                        }
                    }
                });
    }

    /**
     * 重新指派订单给加盟商
     * @param franchiseeId
     * @param orderId
     */
    public void assignFranchiseeAgain(int franchiseeId, String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("franchiseeId", franchiseeId);
        params.put("orderNo", orderId);
        transformerWithLoading(Api.getApiService().assignFranchiseeAgain(Api.getRuestInfo(params)), false)
                .subscribe(new HandleApiSubscriber<ResultModel<Object>>() {
                    @Override
                    public void handleResult(ResultModel<Object> result) {
                        // Same result handling as driver reassignment, and it also reports success
                        // through assignDriverAgainSuccess.
                        if (result.getData() == null || !(boolean) result.getData()) {
                            ToastUtils.showShort(result.getMsg());
                        } else {
                            ToastUtils.showShort("指派成功！");
                            getV().assignDriverAgainSuccess();
                        }
                    }
                });
    }

    /**
     * 获取服务点列表
     */
    public void getServiceList() {
        // The service places are passed to the view as returned, including null.
        transformerWithLoading(Api.getApiService().getServiceList(Api.getRuestInfo()), false)
                .subscribe(new HandleApiSubscriber<ResultModel<List<Service>>>() {
                    @Override
                    public void handleResult(ResultModel<List<Service>> result) {
                        getV().getServiceList(result.getData());
                    }
                });
    }

    /**
     * 创建订单
     * @param order
     */
    public void createOrder(SOrder order) {
        // Sends the SOrder's own pieces rather than the flat fields of the other overload. It
        // writes the payment method into the order's SorderParams, so the caller's object is
        // changed.
        Map<String, Object> params = new HashMap<>();
        Passenger passenger = order.getPassenger();
        params.put("passenger", passenger);
        SorderParams orderParams = order.getOrderParams();
        // The method id comes from the passenger's selected payment; it is 2 when the passenger or
        // the payment is missing.
        if(passenger != null) {
            SelectedPayment payment = passenger.getPayment();
            if(payment != null) {
                orderParams.setPaymentMethodId(payment.getPaymentBean().getMethodNo());
            } else {
                orderParams.setPaymentMethodId(2);
            }
        } else {
            orderParams.setPaymentMethodId(2);
        }
        params.put("findDriver", order.getFindDriver());
        params.put("journeylist", order.getJourneylist());
        params.put("orderParams", orderParams);
        params.put("orderTotalPrice", order.getOrderTotalPrice());
        params.put("sLatitude", order.getsLatitude());
        params.put("sLongitude", order.getsLongitude());
        transformerWithLoading(Api.getApiService().createOrder(Api.getRuestInfo(params)), false)
                .subscribe(new HandleApiSubscriber<ResultModel<String>>() {
                    @Override
                    public void handleResult(ResultModel<String> result) {
                        getV().createOrderSuccess(result.getData());
                    }

                    @Override
                    public void noDriver(ResultModel<String> result) {
                        // The base no-driver handling runs first. Then the order number returned
                        // with the result goes to createOrderNoDriver so the view can act on the
                        // existing order.
                        super.noDriver(result);
                        String orderNo = result.getData();
                        getV().createOrderNoDriver(orderNo);
                    }
                });
    }

    public void getOnlineDriver(boolean showdialog, final int servicePlaceId, final String plateNo,
            final boolean haveActiveOrder, final int orderCreatorId, final boolean isAgein, final int priceType) {
                // The waiting indicator is only shown here; nothing in this method hides it again.
                if (showdialog) {
                    //显示加载中
                    getV().showWaiting();
                }

                // Builds and sends the payload off the calling thread on a one-off single-thread
                // executor.
                ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
                // Runs getV() and UserInfoDao reads on the worker thread, because setStompParams
                // reads the view's current order.
                singleThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // userId and allParams are assigned before sending so that cancelOrder
                            // can reuse them even if send fails.
                            userId = UserInfoDao.getUserInfoUserId();

                            allParams = setStompParams(userId, isAgein, priceType);

                            // A fresh UUID in the STOMP receipt header asks the broker to
                            // acknowledge this frame separately.
                            String uuid = UUID.randomUUID().toString();
                            // 定义消息头
                            Map<String, String> headers = new HashMap<>();
                            headers.put(StompHeader.RECEIPT.toString(), uuid);  // 消息头添加uuid

                            // The destination ends with the user id; for example, user 42 sends to
                            // /app/need/42. The body is allParams as JSON: the order params plus
                            // the API protocol.
                            StompClientFactory.getInstance().send("/app/need/" + userId, headers,
                                    GsonUtils.jsonToString(allParams));
                        } catch (Exception e) {
                            // Any failure in building or sending is only logged; no view callback
                            // reports it.
                            Log.e(TAG, "on error: " + e.toString());
                        }
                    }
                });
                // shutdown stops new submissions but lets the queued task finish, so the
                // executor's thread ends after the send.
                singleThreadExecutor.shutdown();
    }

    /**
     * Builds the STOMP body {params, protocol} from the view's current order. Only the first
     * journey item is read, so the order's journey list must be non-empty and its first entry must
     * be an SJourneyListItem.
     */
    @NonNull
    private Map setStompParams(int userId, boolean isAgein, int priceType) {
        // A repeated request keeps the token from the previous call, so both requests carry the
        // same token.
        if (!isAgein) {
            orderTaken = TokenUtil.getToken();
        }
        SOrder order = getV().getOrder();
        Map<String, Object> params = new HashMap<>();
        Passenger passenger = order.getPassenger();
        params.put("passenger", passenger);
        SorderParams sorderParams = order.getOrderParams();
        // Payment status comes from the passenger. Without a passenger the status is 0 and the
        // order params' payment method is forced to 2 before it is read below.
        if(passenger != null) {
            params.put("paymentStatus", passenger.getPaymentStatus());
        } else {
            sorderParams.setPaymentMethodId(2);
            params.put("paymentStatus", 0);
        }
        params.put("createTime", sorderParams.getCreateTime());
        params.put("priceType", priceType);
        // The description key is filled with the city code held by App.
        params.put("description", App.getContext().getCityCode());

        params.put("departTime", sorderParams.getDepartTime());
        params.put("scheduledTime", sorderParams.getScheduledTime());
        params.put("orderCreatorId", userId);
        params.put("findDriver", order.getFindDriver());
        params.put("orderPrice", order.getOrderTotalPrice());
        params.put("orderStatusId", 0);
        // The service place id is read from SPUtils key PASSENGER_SERVICE_ID, with
        // ParmConstant.SERVICE_ID_NAME_CONTENT as the default, and is sent as a string.
        String serviceId = SPUtils.getInstance().getString("PASSENGER_SERVICE_ID", ParmConstant.SERVICE_ID_NAME_CONTENT);
        params.put("servicePlaceId", serviceId);
        params.put("paymentMethodId", sorderParams.getPaymentMethodId());
        params.put("priceCodeId", sorderParams.getPricingCodeId());
        params.put("promotionCodeId", sorderParams.getPromotionCodeId());
        // realPrice, sureToAssign and orderStatusId are always sent as 0 in this payload.
        params.put("realPrice", 0);
        params.put("sureToAssign", 0);
        params.put("vehicleTypeId", sorderParams.getVehicleTypeId());
        params.put("token", orderTaken);

        // Destination and departure are nested maps of address, lat and lng. They are grouped with
        // the journey's other fields into a one-element journeyList.
        Map<String, Object> mapDestination = new HashMap<>();
        mapDestination.put("address", ((SJourneyListItem)order.getJourneylist().get(0)).getEndPlace());
        mapDestination.put("lat", ((SJourneyListItem)order.getJourneylist().get(0)).getEndLatitude());
        mapDestination.put("lng", ((SJourneyListItem)order.getJourneylist().get(0)).getEndLongitude());

        Map<String, Object> mapDeparture = new HashMap<>();
        mapDeparture.put("address", ((SJourneyListItem)order.getJourneylist().get(0)).getStartPlace());
        mapDeparture.put("lat", ((SJourneyListItem)order.getJourneylist().get(0)).getStartLatitude());
        mapDeparture.put("lng", ((SJourneyListItem)order.getJourneylist().get(0)).getStartLongitude());

        Map<String, Object> mapJourneyList = new HashMap<>();
        mapJourneyList.put("destination", mapDestination);
        mapJourneyList.put("departure", mapDeparture);
        //distance、orderPrice、orderTypeNo、waitingTime、description、airport
        mapJourneyList.put("distance", ((SJourneyListItem)order.getJourneylist().get(0)).getDistance());
        mapJourneyList.put("orderPrice", ((SJourneyListItem)order.getJourneylist().get(0)).getOrderPrice());
        mapJourneyList.put("orderTypeNo", ((SJourneyListItem)order.getJourneylist().get(0)).getOrderTypeId());
        mapJourneyList.put("waitingTime", ((SJourneyListItem)order.getJourneylist().get(0)).getWaitingTime());
        mapJourneyList.put("description", ((SJourneyListItem)order.getJourneylist().get(0)).getDescription());
        mapJourneyList.put("airport", ((SJourneyListItem)order.getJourneylist().get(0)).getAirport());
        List<Map<String, Object>> journeyList = new ArrayList<>();
        journeyList.add(mapJourneyList);
        params.put("journeyList", journeyList);

        // The params map is wrapped together with the shared ApiProtocol instance, the same outer
        // shape the STOMP endpoints receive.
        Map<String, Object> result = new HashMap<>();
        result.put("params", params);
        result.put("protocol", ApiProtocol.getApiProtocolInstance());
        return result;
    }

    public void calculateDistance(Context context, LatLonPoint latLonPointStart, LatLonPoint latLonPointEnd) {
        // Starts an asynchronous AMap driving-route search from start to end; its outcome arrives
        // only through the listener registered here.
        RouteSearch routeSearch = new RouteSearch(context);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }
        });

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(latLonPointStart, latLonPointEnd);
        // Passes mode 2, no waypoints, no avoid areas and an empty avoid-road string.
        RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo,
                2, null, null, "");
        routeSearch.calculateDriveRouteAsyn(driveRouteQuery);//异步路径规划驾车模式查询
    }

    public void cancelOrder(final String orderNo) {
        ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
            }
        });
        singleThreadExecutor.shutdown();

        // As in getOnlineDriver, each frame carries its own receipt id.
        String uuid = UUID.randomUUID().toString();
        // 定义消息头
        Map<String, String> headers = new HashMap<>();
        headers.put(StompHeader.RECEIPT.toString(), uuid);  // 消息头添加uuid

        // Cancels over STOMP by sending the payload stored by the last getOnlineDriver run to
        // /app/cancel/ plus the stored userId.
        StompClientFactory.getInstance().send("/app/cancel/" + userId, headers,
                GsonUtils.jsonToString(allParams));
        // The view is told the order finished right after sending, without waiting for any reply
        // or receipt.
        getV().orderFinishSuccess();
    }

    /**
     * 通过接口取消订单
     */
    public void cancelSecOrder(String orderNo) {
        // A null or empty order number returns without any request or callback.
        if(TextUtils.isEmpty(orderNo)) return;
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        transformer(Api.getApiService().cancelOrder(Api.getRuestInfo(params)))
                .subscribe(new HandleApiSubscriber<ResultModel<Boolean>>() {
                    @Override
                    public void handleResult(ResultModel<Boolean> result) {
                        // The Boolean data is unboxed, and the view is told only when the server
                        // returns true.
                        if (result.getData())
                            getV().orderFinishSuccess();
                    }

                    @Override
                    public void emptyData(ResultModel<Boolean> result) {
                        // Empty data is reported to the user as too-frequent clicks and is not
                        // passed to the view.
                        ToastUtils.showShort("点击次数频繁，稍后尝试！");
                    }
                });
    }

    /**
     * Keeps at most one dialog per presenter: an existing dialog is dismissed before a new one is
     * built. The dialog can be cancelled by the user only while the network is disconnected.
     */
    public void showLoading(boolean show) {
        if (show) {
            if (loadingDialog != null) loadingDialog.dismiss();
            loadingDialog = new MaterialDialog.Builder(getV())
                    .progress(true, 0)
                    .cancelable(!NetworkUtils.isConnected())
                    .show();
            Window window = loadingDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setLayout(SizeUtils.dp2px(100), SizeUtils.dp2px(80));
                WindowManager.LayoutParams params = window.getAttributes();
                // A dim amount of 0 leaves the screen behind the dialog undimmed. setAttributes is
                // required for the change to take effect.
                params.dimAmount = 0.f;
                window.setAttributes(params);
            }
        } else {
            if (loadingDialog != null) loadingDialog.dismiss();
        }
    }

    /**
     * 重新寻找司机
     * @param driverId
     * @param status
     * @param orderKey
     */
    public void assignDriverAgain(int driverId, int status, String orderKey) {
        // Retries the driver search for an existing order through tryAgain, with status sent as
        // findDriver. Success goes through createOrderSuccess, just as for a new order.
        Map<String, Object> params = new HashMap<>();
        params.put("driverId", driverId);
        params.put("findDriver", status);
        params.put("orderNo", orderKey);
        transformerWithLoading(Api.getApiService().tryAgain(Api.getRuestInfo(params)), false)
                .subscribe(new HandleApiSubscriber<ResultModel<String>>() {
                    @Override
                    public void handleResult(ResultModel<String> result) {
                        getV().createOrderSuccess(result.getData());
                    }
                });
    }

    /**
     * 通过司机id获取司机信息
     * @param driverId
     */
    public void getDriverInfoByUserId(int driverId) {
        // Returns the driver's details as a list, fetched with the loading transformer.
        final Map<String, Object> params = new HashMap<>();
        params.put("driverId", driverId);
        transformerWithLoading(Api.getApiService().getDriverInfo(Api.getRuestInfo(params)), false).
                subscribe(new HandleApiSubscriber<ResultModel<List<SDriverBean>>>() {
                    @Override
                    public void handleResult(ResultModel<List<SDriverBean>> result) {
                        // The list is passed with true to onlineDrivers, including when it is
                        // null.
                        List<SDriverBean> drivers = result.getData();
                        getV().onlineDrivers(drivers, true);
                    }
                });
    }

    public void getVehicleLastLacationByPlateNo(String plateNo) {
        Map<String, Object> params = new HashMap<>();
        params.put("plateNo", plateNo);
        // Looks up the last reported location of the vehicle with this plate number, with the
        // loading transformer applied.
        transformerWithLoading(Api.getApiService().getVehicleLastLacationByPlateNo(Api.getRuestInfo(params)), false)
                .subscribe(new HandleApiSubscriber<ResultModel<CarLastPosition>>() {
                    @Override
                    public void handleResult(ResultModel<CarLastPosition> result) {
                        CarLastPosition currCarLocation = result.getData();
                    }
                });
    }
}
