/*
 * Shows one ride order on an AMap map and runs the passenger side of it from the order's status:
 * driver card, cancel, chat, phone calls, payment and the final fare summary. initData builds the
 * map and the location client and decides whether the back button is allowed. orderDetail receives
 * an order, fills the driver card, converts the stored coordinates, places markers and calls
 * changeOrderStatus. changeOrderStatus picks the screen for each status code. For an unpaid
 * finished trip it starts the chain getWalletBalance, setWallet, getVouchersNum, setCardS,
 * showPay. Event-bus messages, onResume and a successful cancel all request the order detail
 * again.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.PermissionActivity;
import com.dorlaria.ydx.passenger.beta.chat.enity.MessageInfo;
import com.dorlaria.ydx.passenger.beta.chat.ui.activity.ChatActivity;
import com.dorlaria.ydx.passenger.beta.constant.ParmConstant;
import com.dorlaria.ydx.passenger.beta.dao.UserInfoDao;
import com.dorlaria.ydx.passenger.beta.dialog.PayDialogNew;
import com.dorlaria.ydx.passenger.beta.dialog.RemindNormalDialog;
import com.dorlaria.ydx.passenger.beta.dialog.TaxiDialog;
import com.dorlaria.ydx.passenger.beta.event.PaySuccessEvent;
import com.dorlaria.ydx.passenger.beta.gaode.DrivingRouteOverlay;
import com.dorlaria.ydx.passenger.beta.gaode.WalkRouteOverlay;
import com.dorlaria.ydx.passenger.beta.model.Driver;
import com.dorlaria.ydx.passenger.beta.model.OrderDetail;
import com.dorlaria.ydx.passenger.beta.model.OrderPayResult;
import com.dorlaria.ydx.passenger.beta.model.WalletBean;
import com.dorlaria.ydx.passenger.beta.model.order.Journey;
import com.dorlaria.ydx.passenger.beta.model.pay.PayResult;
import com.dorlaria.ydx.passenger.beta.model.socket.ArriveDestination;
import com.dorlaria.ydx.passenger.beta.model.socket.DriverAcceptOrder;
import com.dorlaria.ydx.passenger.beta.other.ISelectedCallBack;
import com.dorlaria.ydx.passenger.beta.other.PayOnClick;
import com.dorlaria.ydx.passenger.beta.other.PayStatus;
import com.dorlaria.ydx.passenger.beta.presenter.StartJourneyPresent;
import com.dorlaria.ydx.passenger.beta.speech.TTSController;
import com.dorlaria.ydx.passenger.beta.stomp.DisArriveDestination;
import com.dorlaria.ydx.passenger.beta.stomp.TaxiDisArriveDestination;
import com.dorlaria.ydx.passenger.beta.util.ActivityJumpUtils;
import com.dorlaria.ydx.passenger.beta.util.BitmapUtils;
import com.dorlaria.ydx.passenger.beta.util.GlideUtils;
import com.dorlaria.ydx.passenger.beta.util.MathUtils;
import com.dorlaria.ydx.passenger.beta.view.StarBar;

import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 行程
 */
public class StartJourneyActivity extends PermissionActivity<StartJourneyPresent> implements
        AMap.OnMyLocationChangeListener, AMap.OnMapLoadedListener, RouteSearch.OnRouteSearchListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_driver_plate)
    TextView tvDriverPlate;
    @BindView(R.id.tv_driver_name)
    TextView tvDriverName;
    @BindView(R.id.tv_driver_car_name)
    TextView tvDriverCarName;
    @BindView(R.id.img_call_driver)
    ImageView imgCallDriver;
    @BindView(R.id.img_chat)
    ImageView img_chat;
    @BindView(R.id.img_driver_head)
    ImageView imgDriverHead;
    @BindView(R.id.btn_cancel_order)
    Button btnCancelOrder;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_small)
    TextView tv_small;
    @BindView(R.id.rl_evaluate)
    RelativeLayout rlEvaluate;
    @BindView(R.id.starBar)
    StarBar starBar;
    @BindView(R.id.ll_cancel)
    LinearLayout llCancel;
    @BindView(R.id.ll_complete)
    LinearLayout llComplete;
    @BindView(R.id.fl_map)
    FrameLayout fl_map;
    /**
     * Built in code in initData instead of being bound from the layout, then added to fl_map. Its
     * lifecycle calls are forwarded by onResume, onPause, onSaveInstanceState and onDestroy below.
     */
    MapView mMapView;
    private AMap aMap;
    private UiSettings mUiSettings;
    private WalkRouteOverlay walkRouteOverlay;
    /**
     * Pickup and drop-off markers placed by orderDetail. destinationMarker is set to null for
     * order type 3, and markerAutoCenter then frames only the pickup.
     */
    private Marker departMarker, destinationMarker;
    /**
     * isCenterOrder comes from the intent extra "isCenter" and isCenterSec from preferences. If
     * either is true, initData keeps the back button usable.
     */
    private boolean isCenterOrder = false, isCenterSec = false;
    private String phone, mTTs;
    /**
     * 高德地图
     */
    private RouteSearch mRouteSearch;
    private WalkRouteResult mWalkRouteResult;
    /**
     * orderStatusNo and paymentStatus are copied from the latest detail in changeOrderStatus. nums
     * is the usable coupon count shown in the payment dialog.
     */
    private int orderStatusNo, paymentStatus, nums;
    private OrderDetail orderDetail;
    /**
     * Route endpoints for searchRouteResult. The start is written both by the location listener
     * and by orderDetail, so whichever ran last supplies the value.
     */
    private double locLatitude, locLongitude, destinationLat, destinationLng;
    private String orderNo, locationAddress;
    private DriveRouteResult mDriveRouteResult;
    private DriverAcceptOrder.Data driverAccept;
    private Intent mIntent;
    private PayDialogNew payDialog;
    /**
     * sum is the amount left after a coupon. It starts at 1.0 and is set back to 1 when no coupon
     * applies, so only an exact 0.0 sends the pay callbacks to the no-payment request. payPrice is
     * the amount handed to WeChat and wallet payment, balance is the wallet balance from
     * setWallet, and priceSec is a discount rate returned by the coupon picker.
     */
    private double payPrice, sum = 1.0, balance, priceSec;
    /**
     * price is a fixed coupon value returned by the picker. id is the chosen coupon id, with -1
     * meaning none, and it is passed as text to each payment request.
     */
    private int price, id = -1;
    /**
     * isUsed is set from the coupon picker result. While it is true, showPay leaves payPrice at
     * the coupon-adjusted amount instead of resetting it to the full price.
     */
    private boolean isUsed = false, useCoupon;

    private FrameLayout.LayoutParams mParams;
    /**
     * While true, onBackPressed ignores the press, keeping the passenger on a trip that is still
     * in progress.
     */
    private boolean unBack;
    /**
     * Fare text and discount note built by orderComplete; both screen taps that open
     * EvaluateActivity pass them on.
     */
    private String afterPrice, afterSmall;
    //    语音播放的
    private TTSController mTtsManager;
    private TaxiDialog mTaxiDialog;
    public AMapLocationClient mLocationClient = null;
    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;
    /**
     * After initLocation, mLocationOption refers to this same object, so settings made through
     * either name end up on one option instance.
     */
    AMapLocationClientOption option = new AMapLocationClientOption();
    /**
     * Stores each fix rounded to six decimals, plus its address. These coordinates become the
     * start point of searchRouteResult until orderDetail overwrites them.
     */
    public AMapLocationListener mLocationListener = location -> {
        locLatitude = MathUtils.sixDecimal(location.getLatitude());
        locLongitude = MathUtils.sixDecimal(location.getLongitude());
        locationAddress = location.getAddress();
    };

    /**
     * Runs once a requested permission is granted. For CALL_PHONE it dials the phone field, which
     * the call dialogs set just before asking, and does nothing when that number is empty.
     */
    @Override
    public void perGranted(String grand) {
        switch (grand) {
            case Manifest.permission.CALL_PHONE:
                if (TextUtils.isEmpty(phone)) return;
                PhoneUtils.call(phone);
                break;
        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Initial camera: a fixed point at zoom 10, baked into the map options before the MapView
        // is created.
        LatLng latLng = new LatLng(31.231813, 121.365917);
        AMapOptions aMapOptions = new AMapOptions();
        aMapOptions.camera(new CameraPosition(latLng, 10f, 0, 0));
        mMapView = new MapView(this, aMapOptions);
        // Must run before getMap or any other map use; it pairs with onSaveInstanceState, which
        // writes into the same bundle.
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
        mParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        fl_map.addView(mMapView, mParams);
        // The map and its UI settings are fetched once. locationStyleSetting and initLocation
        // below need both to be non-null.
        if (aMap == null) {
            aMap = mMapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }
        locationStyleSetting();
        initLocation();
        //放大路线规划
        LatLng latLng1 = new LatLng(31.230378, 121.473658);
        // A second, closer camera move at zoom 20. markerAutoCenter later replaces it once the
        // order's markers exist.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng1, 20));
        intiTitle("行程进行中");

        orderNo = getIntent().getStringExtra("ORDER_NO");
        String keep_orderNo = SPUtils.getInstance().getString("ORDER_NO");
        String ScheduleOrder = SPUtils.getInstance().getString("ScheduleOrder");
        isCenterOrder = getIntent().getBooleanExtra("isCenter", false);
        isCenterSec = SPUtils.getInstance().getBoolean("isCenterSec");
        // With the socket switch on, back depends only on the center flags. With it off, back is
        // blocked when this order number matches either the current or the scheduled order kept in
        // preferences. Example: switch off, ORDER_NO equal to orderNo, no center flag, so back is
        // hidden and unBack is true.
        if (SPUtils.getInstance().getBoolean("STOMP_ENABLE_STATUS", false)) {
            if (isCenterOrder || isCenterSec) {
                imgBack.setVisibility(View.VISIBLE);
                unBack = false;
            } else {
                imgBack.setVisibility(View.GONE);
                unBack = true;
            }
        } else {
            if (orderNo.equals(keep_orderNo) || orderNo.equals(ScheduleOrder)) {
                imgBack.setVisibility(View.GONE);
                unBack = true;
            }
        }
        // Checked last, so a center order keeps back available whatever the preference checks
        // above decided.
        if (isCenterOrder || isCenterSec) {
            imgBack.setVisibility(View.VISIBLE);
            unBack = false;
        }

    }

    /**
     * A chat message arrived; the chat icon is refreshed on the main thread from the unread count
     * kept in preferences.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(MessageInfo messageInfo) {
        changeChatImage();
    }

    /**
     * Preferences hold an unread count keyed by the order number. Any value of 1 or more marks the
     * chat icon as selected; the chat tap below resets the count to 0.
     */
    private void changeChatImage() {
        int type = SPUtils.getInstance().getInt(orderNo, 0);
        if (type >= 1) {
            img_chat.setSelected(true);
        } else {
            img_chat.setSelected(false);
        }
    }

    @Override
    public StartJourneyPresent newP() {
        return new StartJourneyPresent();
    }


    /**
     * 点击事件
     */
    @OnClick({R.id.img_call_driver, R.id.btn_cancel_order, R.id.tv_contact, R.id.img_safe, R.id.rl_evaluate,
            R.id.starBar, R.id.img_chat})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            // The star bar and the evaluate row both open EvaluateActivity with the same bundle.
            // That bundle is built from orderDetail's driver and vehicle plus the fare text from
            // orderComplete, so a driver, vehicle and model must be present.
            case R.id.starBar:
                bundle = new Bundle();
                bundle.putString("name", orderDetail.getDriver().getName());
                bundle.putString("plateNo", orderDetail.getDriver().getVehicle().getPlateNo());
                bundle.putString("phone", orderDetail.getDriver().getCell());
                bundle.putString("carTypeName", String.format(context.getString(R.string.car_type), orderDetail.getDriver().getVehicle().getVehicleModel().getColor(), orderDetail.getDriver().getVehicle().getVehicleModel().getBrand(), orderDetail.getDriver().getVehicle().getVehicleModel().getModel()));
                bundle.putString("photo", orderDetail.getDriver().getDriverPhotoPath());
                bundle.putString("afterPrice", afterPrice);
                bundle.putString("afterSmall", afterSmall);
                bundle.putString("orderNo", orderNo);
                bundle.putSerializable("RatingByorder", orderDetail.getRatingByorder());
                ActivityJumpUtils.jump(bundle, EvaluateActivity.class);                break;
            // Chat is refused when the order disables it or is cancelled (status 10), and does
            // nothing when no driver is assigned.
            case R.id.img_chat:
                if (!orderDetail.isEnableChats()) {
                    ToastUtils.showShort("订单已结束多时，不能再给司机发消息,谢谢");
                    return;
                }
                if (10 == orderStatusNo) {
                    ToastUtils.showShort("订单已取消，不能与司机联系");
                    return;
                }
                if (null == orderDetail.getDriver()) {
                    return;
                }
                // Opening chat clears this order's unread count and deselects the icon before
                // ChatActivity starts.
                SPUtils.getInstance().put(orderNo, 0);
                img_chat.setSelected(false);
                driverAccept = new DriverAcceptOrder.Data();
                driverAccept.setPhotoPath(orderDetail.getDriver().getDriverPhotoPath());
                driverAccept.setOrderNo(orderDetail.getOrderNo());
                driverAccept.setFirstName(orderDetail.getDriver().getName());
                // The driver's single name is written into both the first-name and the last-name
                // fields of the chat header data.
                driverAccept.setLastName(orderDetail.getDriver().getName());
                bundle = new Bundle();
                bundle.putSerializable("DriverAcceptOrder", driverAccept);
                ActivityJumpUtils.jump(bundle, ChatActivity.class);
                break;
            case R.id.img_safe:
                bundle = new Bundle();
                bundle.putSerializable("orderNo", orderNo);
                ActivityJumpUtils.jump(bundle, CallPoliceActivity.class);
                break;
            case R.id.rl_evaluate:
                bundle = new Bundle();
                bundle.putString("name", orderDetail.getDriver().getName());
                bundle.putString("plateNo", orderDetail.getDriver().getVehicle().getPlateNo());
                bundle.putString("phone", orderDetail.getDriver().getCell());
                bundle.putString("carTypeName", String.format(context.getString(R.string.car_type), orderDetail.getDriver().getVehicle().getVehicleModel().getColor(), orderDetail.getDriver().getVehicle().getVehicleModel().getBrand(), orderDetail.getDriver().getVehicle().getVehicleModel().getModel()));
                bundle.putString("photo", orderDetail.getDriver().getDriverPhotoPath());
                bundle.putString("afterPrice", afterPrice);
                bundle.putString("afterSmall", afterSmall);
                bundle.putString("orderNo", orderNo);
                bundle.putSerializable("RatingByorder", orderDetail.getRatingByorder());
                ActivityJumpUtils.jump(bundle, EvaluateActivity.class);
                break;
            // The support number is stored in phone first, so perGranted dials it once CALL_PHONE
            // is granted.
            case R.id.tv_contact:
                new RemindNormalDialog(this, "是否拨打电话？") {
                    @Override
                    public void verify() {
                        phone = getString(R.string.contact_cell);
                        checkPermissions(Manifest.permission.CALL_PHONE);
                    }
                }.show();
                break;
            // Cancel asks for confirmation and skips the request when there is no order number.
            // orderCancelSuccess then reloads the detail.
            case R.id.btn_cancel_order:
                new RemindNormalDialog(this, getString(R.string.remind_cancel_orde)) {
                    @Override
                        public void verify() {
                        if (!TextUtils.isEmpty(orderNo)) {
                            getP().cancelOrder(orderNo);
                        }
                    }
                }.show();
                break;
            case R.id.img_call_driver:
                // Calls are blocked for cancelled orders. The driver number is read only at
                // confirmation, so it comes from the latest orderDetail.
                if ((10 == orderStatusNo)) {
                    ToastUtils.showShort("订单已取消，不能与司机联系");
                    return;
                }
                new RemindNormalDialog(this, "是否拨打电话？") {
                    @Override
                    public void verify() {
                        phone = orderDetail.getDriver().getCell();
                        checkPermissions(Manifest.permission.CALL_PHONE);
                    }
                }.show();
                break;
        }
    }

    //    取消行程成功
    public void orderCancelSuccess() {
        // Reloads the order so changeOrderStatus can show the cancelled screen. Back is allowed
        // again, and the saved current-order number is cleared so initData no longer hides back
        // for this order.
        getP().orderDetail(orderNo, isCenterOrder);
        unBack = false;
        imgBack.setVisibility(View.VISIBLE);
        SPUtils.getInstance().put("ORDER_NO", "");
    }

    /**
     * 定位的样式设置
     */
    private void locationStyleSetting() {
        // Configures the map's own location dot: the custom now_adr icon, and an accuracy circle
        // whose border and fill are fully transparent.
        MyLocationStyle locationStyle = new MyLocationStyle();
        locationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        locationStyle.showMyLocation(true); //设置是否显示定位小蓝点，用于满足只想使用定位，不想使用定位小蓝点的场景，设置false以后图面上不再有定位蓝点的概念，但是会持续回调位置信息。
        locationStyle.myLocationType(5); //定位蓝点的展现模式
        locationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.now_adr));//设置小蓝点的图标
        locationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        locationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        // Zoom buttons are hidden; the camera is driven by markerAutoCenter and the route
        // overlays.
        mUiSettings.setZoomControlsEnabled(false);//不要放大和缩小
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        aMap.setMyLocationStyle(locationStyle);
        aMap.setOnMyLocationChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();// 此方法必须重写
        // Every return to the screen asks the presenter about this order's payment. The view's
        // checkOrderPayResult then reloads the detail, so a payment finished in another app is
        // picked up.
        getP().checkOrderPayResult(orderNo);
        changeChatImage();
    }

    /**
     * Same payment check as onResume, exposed for callers outside the lifecycle.
     */
    public void checkoutNoPay() {
        getP().checkOrderPayResult(orderNo);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();// 此方法必须重写
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);// 此方法必须重写
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();// 此方法必须重写
        // The location client exists only after initLocation. It is stopped and destroyed here so
        // it stops delivering fixes to mLocationListener after the screen is gone.
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    //初始化定位
    private void initLocation() {
        //初始化client
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption = option;
        //设置是否使用传感器
        mLocationOption.setSensorEnable(true);

        //设置定位场景，目前支持三种场景（签到、运动、出行），默认无场景
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        //设置定位超时时间
        mLocationOption.setHttpTimeOut(20000);
        // High-accuracy mode, sensors on, sign-in purpose and a 20000 ms network timeout, all set
        // on the single shared option object.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy); // 设置定位模式为高精度模式
        //给定位客户端对象设置定位参数
        if (null != mLocationClient) {
            // The option is applied before stopLocation and startLocation, so the restarted client
            // uses these settings.
            mLocationClient.setLocationOption(option);

            //停止定位后，本地定位服务并不会被销毁
            mLocationClient.stopLocation();
            //启动定位
            mLocationClient.startLocation();
        }
        // Route results for this RouteSearch come back to onDriveRouteSearched or
        // onWalkRouteSearched on this activity.
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
    }

    //检索路线规划
    public void searchRouteResult() {
        // Uses whatever start and end fields hold at call time. Before any fix or order detail
        // they are still 0.0, the default for doubles.
        final LatLonPoint mStartPoint = new LatLonPoint(locLatitude, locLongitude);
        LatLonPoint mEndPoint = new LatLonPoint(destinationLat, destinationLng);
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 2, null,
                null, "");
        //异步路径规划驾车模式查询
        mRouteSearch.calculateDriveRouteAsyn(query);
    }

    /**
     * 开车路线规划成功
     *
     * @param driveRouteResult
     * @param i
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
        // aMap.clear removes everything drawn so far, including the pickup and drop-off markers
        // from orderDetail, before the route is drawn.
        aMap.clear();
        // 1000 is AMap's success code. Any other code, or an empty path list, leaves the map
        // cleared with nothing drawn.
        if (i == 1000) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                if (driveRouteResult.getPaths().size() > 0) {
                    mDriveRouteResult = driveRouteResult;
                    // Only the first suggested path is drawn.
                    final DrivePath drivePath = mDriveRouteResult.getPaths().get(0);
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(this, aMap, drivePath,
                            mDriveRouteResult.getStartPos(),
                            mDriveRouteResult.getTargetPos(), null);
                    //不显示节点图标
                    drivingRouteOverlay.setNodeIconVisibility(false);
                    //设置是否用颜色渲染
                    drivingRouteOverlay.setIsColorfulline(true);
                    //移除驾车线路
                    drivingRouteOverlay.removeFromMap();
                    //添加驾车路线添加到地图上显示
                    drivingRouteOverlay.addToMap();
                    //移动镜头到当前的视角
                    drivingRouteOverlay.zoomToSpan();
                    float distance = drivePath.getDistance();
                    float mSeconds = drivePath.getDuration();
                }
            }
        }
    }

    /**
     * 步行路线规划成功
     *
     * @param walkRouteResult
     * @param i
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
        aMap.clear();
        if (i == 1000) {
            if (walkRouteResult != null && walkRouteResult.getPaths() != null) {
                if (walkRouteResult.getPaths().size() > 0) {
                    mWalkRouteResult = walkRouteResult;
                    WalkPath mWalkPath = mWalkRouteResult.getPaths().get(0);
                    // The previous walking overlay is removed before it is replaced, so only one
                    // walking route is on the map.
                    if (null != walkRouteOverlay) {
                        walkRouteOverlay.removeFromMap();
                    }
                    walkRouteOverlay = new WalkRouteOverlay(this, aMap, mWalkPath,
                            mWalkRouteResult.getStartPos(),
                            mWalkRouteResult.getTargetPos());
                    walkRouteOverlay.addToMap();
                    walkRouteOverlay.zoomToSpan();
                    // The cast applies before the division, so the distance becomes whole
                    // kilometres: 2500.0 m gives 2500 / 1000 = 2. The duration likewise becomes
                    // whole minutes.
                    int dis = (int) mWalkPath.getDistance() / 1000; // 步行路线距离
                    int dur = (int) mWalkPath.getDuration() / 60; // 步行路线时间
                } else if (walkRouteResult != null && walkRouteResult.getPaths() == null) {
                    ToastUtils.showShort("对不起，没有搜索到相关数据！");
                }
            } else {
                ToastUtils.showShort("对不起，没有搜索到相关数据！");
            }
        } else {
            // On a non-success code, the raw AMap error code is shown as the toast text.
            ToastUtils.showShort(String.valueOf(i));
        }

    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
    }

    /**
     * 订单信息
     *
     * @param orderDetail
     */
    public void orderDetail(OrderDetail orderDetail) {
        // Stores the order for every other handler here, then fills the driver card. With no
        // driver, placeholder texts are shown and the call icon is made unclickable.
        this.orderDetail = orderDetail;
        Driver driver = orderDetail.getDriver();
        if (null != driver) {
            phone = driver.getCell();
            tvDriverName.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setText(driver.getName()));
            Driver.VehicleBean vehicle = driver.getVehicle();
            // A driver is assumed to carry a vehicle with a model, since these getters are called
            // without null checks.
            tvDriverPlate.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setText(vehicle.getPlateNo()));
            Driver.VehicleBean.VehicleModelBean vehicleModel = vehicle.getVehicleModel();
            String color = vehicleModel.getColor();
            String brand = vehicleModel.getBrand();
            String model = vehicleModel.getModel();
            String carTypeName = String.format(this.context.getString(R.string.car_type), color, brand, model);
            tvDriverCarName.setText(carTypeName);
            GlideUtils.loadImg(this, driver.getDriverPhotoPath(), imgDriverHead);
        } else {
            tvDriverName.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setDefault());
            tvDriverPlate.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setDefault());
            tvDriverCarName.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setDefault());
        }
        imgCallDriver.setClickable(!(null == driver));

        // Only the first journey of the order is shown.
        Journey.DepartureBean departureBean = orderDetail.getJourneyList().get(0).getDeparture();
        Journey.DestinationBean destinationBean = orderDetail.getJourneyList().get(0).getDestination();


        // Coordinates arrive as integers scaled by a million. For example, 31231813 / 1E6 gives
        // 31.231813, kept to six decimals.
        locLatitude = MathUtils.sixDecimal(departureBean.getLat() / 1E6);
        locLongitude = MathUtils.sixDecimal(departureBean.getLng() / 1E6);

        destinationLat = MathUtils.sixDecimal(destinationBean.getLat() / 1E6);
        destinationLng = MathUtils.sixDecimal(destinationBean.getLng() / 1E6);

        // Status is applied before the markers are drawn, so the title and panels change even if
        // marker creation fails later.
        changeOrderStatus();
        Bitmap bitmap = BitmapUtils.getMyBitmap(this, departureBean.getAddress(), R.mipmap.on);
        Bitmap bitmap1 = BitmapUtils.getMyBitmap(this, destinationBean.getAddress(), R.mipmap.off);
        // The marker icons are bitmaps built from each address text and a pin image.
        departMarker = getP().addMarker(aMap, new LatLng(locLatitude, locLongitude), bitmap);

//                订单类型为3时目的地不显示
        if (3 == orderDetail.getJourneyList().get(0).getOrderType().getOrderTypeNo()) {
            destinationMarker = null;
        } else {
            destinationMarker = getP().addMarker(aMap, new LatLng(destinationLat, destinationLng), bitmap1);
        }
        markerAutoCenter();
    }

    @Override
    public void onMyLocationChange(Location location) {
    }

    @Override
    public void onMapLoaded() {
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // While unBack is true, the press is swallowed and the activity stays open.
        if (!unBack) {
            super.onBackPressed();
            finish();
        }
    }

    /**
     * 支付宝
     *
     * @param orderInfo
     */
    public void alipay(String orderInfo) {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result
        // map is posted back to mHandler as message 1 for handling on the main thread.
        final String payInfo = orderInfo;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(StartJourneyActivity.this);
                Map<String, String> result = alipay.payV2(payInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Message 1 carries the map returned by payV2; PayResult reads the result text
                    // and the status code out of it.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                    }
                    break;
            }
        }
    };

    //订单已到目的地
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishOrder(ArriveDestination dis) {
        // The three arrival events reload the order named in the event itself, which is not
        // necessarily this screen's orderNo.
        getP().orderDetail(dis.getData().getOrderNo(), isCenterOrder);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disFinishOrder(DisArriveDestination disAreaivDestination) {
        getP().orderDetail(disAreaivDestination.getData().getOrderNo(), isCenterOrder);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disTaxiFinishOrder(TaxiDisArriveDestination disAreaivDestination) {
        getP().orderDetail(disAreaivDestination.getData().getOrderNo(), isCenterOrder);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySuccess(PaySuccessEvent paySuccessEvent) {
        // After a successful payment this order is reloaded with the center flag forced to false.
        getP().orderDetail(orderNo, false);
    }

    //    显示支付
    private void showPay(double price, int num) {

        // If the dialog is already showing, it is updated in place: coupon row visibility, amount
        // and wallet availability. No second dialog is opened.
        if (null != payDialog && (payDialog.isVisible())) {
            nums = num;
            if (num > 0) {
                payDialog.setNum(num);
                payDialog.setRlCardVIsibility(true);
            } else {
                payDialog.setRlCardVIsibility(false);
            }
            payDialog.setPaymentCount(price);
            payDialog.setTextPrice(price);
            // A chosen coupon keeps its adjusted payPrice; only without one does the incoming
            // price become the amount to pay.
            if (!isUsed) {
                payPrice = price;
            }
            // Wallet payment is offered only when the balance covers the price. For example,
            // balance 20 against price 25 disables it.
            payDialog.setWalletPayEnable(balance >= price);
        } else {
            // Only a dialog that is not visible reaches here, so this branch just creates a new
            // one.
            if (null != payDialog && payDialog.isVisible()) {
                payDialog.dismiss();
                payDialog = null;
            }
            payDialog = new PayDialogNew();
            if (!isUsed) {
                payPrice = price;
            }
            payDialog.setWalletPayEnable(balance >= price);
            payDialog.setPaymentCount(price);
            // Not cancelable: the unpaid order keeps the dialog up until a payment path closes it.
            payDialog.setCancelable(false);
            payDialog.setSelectedCallBack(new ISelectedCallBack<PayStatus>() {
                @Override
                public void selected(PayStatus payStatus) {
                    switch (payStatus) {
                        case ALIPAY:
                            // sum of exactly 0.0 means a coupon covered the whole fare, so the
                            // no-payment request is sent instead, with channel code 1, 2 or 3 for
                            // Alipay, WeChat or wallet.
                            if (0.0 == sum) {
                                getP().nopay(id, sum, orderDetail.getOrderNo(), 1);
                            } else {
                                // Alipay is requested with only the order number and the coupon
                                // id; no amount is sent from here.
                                getP().alipay(orderNo, id + "");
                            }
                            break;
                        case WECHAT:
                            if (0.0 == sum) {
                                getP().nopay(id, sum, orderDetail.getOrderNo(), 2);
                            } else {
                                getP().wechatPay((int) MathUtils.decimal(payPrice, 2) * 100, "", orderNo, id + "");
                            }
                            break;
                        case WALLET:
                            if (0.0 == sum) {
                                getP().nopay(id, sum, orderDetail.getOrderNo(), 3);
                            } else {
                                getP().walletPay((int) MathUtils.decimal(payPrice, 2) * 100, (MathUtils.decimal(payPrice, 2)), orderNo, id + "");
                            }
                            break;
                    }
                }
            });
            payDialog.setPayOnClick(new PayOnClick() {
//                选择优惠券
                @Override
                public void onClick(View view) {
                    // Opens the coupon picker for this order type. The current coupon id, isUsed
                    // and count are passed along, and the answer returns to onActivityResult under
                    // request code 1717.
                    Intent intent = new Intent(StartJourneyActivity.this, CardUsedRuleActivity.class);
                    intent.putExtra("orderTypeId", orderDetail.getJourneyList().get(0).getOrderType().getId());
                    intent.putExtra("id", id);
                    intent.putExtra("isUsed", isUsed);
                    intent.putExtra("num", num);
                    ActivityJumpUtils.jumpForResult(StartJourneyActivity.this, intent, 1717);
                }
            });
            if (num > 0) {
                payDialog.setNum(num);
                payDialog.setRlCardVIsibility(true);
            } else {
                payDialog.setRlCardVIsibility(false);
            }
            payDialog.show(getSupportFragmentManager());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK answer from the coupon picker (request 1717) is handled.
        if (RESULT_OK != resultCode || 1717 != requestCode) return;
        if (data != null) {
            isUsed = data.getBooleanExtra("isUsed", false);
            // Missing extras default to -1, which makes both coupon checks below false and selects
            // the no-coupon branch.
            price = data.getIntExtra("value", -1);
            priceSec = data.getDoubleExtra("valueSec", -1);
            id = data.getIntExtra("id", -1);
            nums = data.getIntExtra("num", -1);

            // Fixed-value coupon: the value is subtracted from the fare and floored at 0. Example:
            // fare 30 plus extra 5, coupon 10 gives sum 25; a coupon of 40 gives 0.0, which makes
            // payment go through the no-payment request.
            if (price > 0 && priceSec <= 0) {
                if ("null".equals(orderDetail.getExtraCharge()) && Objects.isNull(orderDetail.getExtraCharge())) {
                    sum = (orderDetail.getOrderPrice() - price) > 0 ? (orderDetail.getOrderPrice() - price) : 0.0;
                    payDialog.setTextPrice(sum);
                } else {
                    sum = (orderDetail.getOrderPrice() + orderDetail.getExtraCharge() - price) > 0 ? (orderDetail.getOrderPrice() + orderDetail.getExtraCharge() - price) : 0.0;
                    payDialog.setTextPrice(sum);
                }
                payPrice = sum;
                payDialog.setWalletPayEnable(balance >= sum);
                payDialog.setTextContent("-" + price + "元", Color.parseColor("#FB2828"));
            } else if (priceSec > 0) {
                if ("null".equals(orderDetail.getExtraCharge()) && Objects.isNull(orderDetail.getExtraCharge())) {
                    sum = (orderDetail.getOrderPrice() * priceSec) > 0 ? (orderDetail.getOrderPrice() * priceSec) : 0;
                    payDialog.setTextPrice(sum);
                } else {
                    sum = ((orderDetail.getOrderPrice() + orderDetail.getExtraCharge()) * priceSec) > 0 ? ((orderDetail.getOrderPrice() + orderDetail.getExtraCharge()) * priceSec) : 0;
                    payDialog.setTextPrice(sum);
                }
                payPrice = sum;
                payDialog.setWalletPayEnable(balance >= sum);
                // The label drops the leading "0." of the rate: 0.8 shows "8" and 0.85 shows "85".
                payDialog.setTextContent(String.valueOf(priceSec).substring(2) + "折", Color.parseColor("#FB2828"));
            } else {
                if ("null".equals(orderDetail.getExtraCharge()) && Objects.isNull(orderDetail.getExtraCharge())) {
                    payDialog.setTextPrice(orderDetail.getOrderPrice());
                } else {
                    payDialog.setTextPrice(orderDetail.getOrderPrice() + orderDetail.getExtraCharge());
                }
                // With no coupon, sum goes back to 1 so the pay callbacks take the real payment
                // paths. The label shows how many coupons are available.
                sum = 1;
                payDialog.setTextContent("您有" + nums + "张" + "可以使用的优惠券", (Color.BLACK));
            }
        }
    }

    public void checkOrderPayResult(OrderPayResult orderPayResult) {
        // The payment result itself is not read; the order detail is reloaded, and
        // changeOrderStatus decides from its payment status.
        getP().orderDetail(orderNo, isCenterOrder);
    }

    //改变订单状态
    @TargetApi(Build.VERSION_CODES.N)
    public void changeOrderStatus() {
        // Cancel is hidden by default and shown again below only for statuses 1 and 2.
        btnCancelOrder.setVisibility(View.GONE);
        orderStatusNo = orderDetail.getStatus().getOrderStatusNo();
        paymentStatus = orderDetail.getPaymentStatus();
        Logger.e("orderDetail=" + orderDetail.getOrderPrice() + ";" + "paymentStatus=" + paymentStatus);
        // Other listeners are told the status by broadcast before the screen is updated.
        setStateChange(orderNo, orderStatusNo);
        // Status 10 is cancelled, 7 is complete and 3 is completion failed. The title for
        // cancelled depends on whether this is a center order.
        if (10 == orderStatusNo) {
            if (isCenterOrder) {
                intiTitle(getString(R.string.order_canceled));
            } else {
                intiTitle(getString(R.string.order_cancel));
            }
            llCancel.setVisibility(View.VISIBLE);
            llComplete.setVisibility(View.GONE);
        } else if (orderStatusNo == 7) {
            orderComplete();
        } else if (orderStatusNo == 3) {
            orderCompleteFaile();
        }
        if (1 == orderStatusNo || 2 == orderStatusNo) {
            btnCancelOrder.setVisibility(View.VISIBLE);
            if (isCenterOrder) intiTitle("预约成功");
        }
        // A payment status of 0 or less counts as unpaid; the payment flow starts only when the
        // order status is 5.
        if (paymentStatus <= 0) {
            if (orderStatusNo == 5) {
                intiTitle(getString(R.string.order_over));
                // A payment status of -1 is excluded. So 0 starts the flow, and -1 only shows the
                // over title.
                if (paymentStatus <= 0 && orderDetail.getPaymentStatus() != -1) {
                    // A fare of 0 or less shows the taxi dialog instead of payment. Otherwise any
                    // open taxi dialog is closed, and the wallet balance is fetched to start the
                    // payment chain.
                    if (orderDetail.getOrderPrice() <= 0) {
                        onTaxiDialog();
                    } else {
                        if (null != mTaxiDialog) {
                            mTaxiDialog.dismiss();
                            mTaxiDialog.onDestory();
                        }
                        getP().getWalletBalance();
                    }
                }
            }
        } else {
            // Any positive payment status counts as paid, whatever the order status: the payment
            // dialog closes, the completed view is shown and back is allowed.
            if (null != payDialog) {
                payDialog.dismissAllowingStateLoss();
            }
            orderComplete();
            unBack = false;
            imgBack.setVisibility(View.VISIBLE);
            String keep_orderNo = SPUtils.getInstance().getString("ORDER_NO");
            String ScheduleOrder = SPUtils.getInstance().getString("ScheduleOrder");
            // The order is removed from whichever preference slot held it, so initData stops
            // hiding back for it.
            if (orderNo.equals(keep_orderNo)) {
                SPUtils.getInstance().put("ORDER_NO", "");
            } else if (orderNo.equals(ScheduleOrder)) {
                SPUtils.getInstance().put("ScheduleOrder", "");
            }
        }
    }

    /**
     * Reuses one dialog instance and shows it only if it is not already showing; its confirm
     * button just dismisses it.
     */
    private void onTaxiDialog() {
        if (null == mTaxiDialog) {
            mTaxiDialog = new TaxiDialog(this, R.style.show_card_dialog);
        }
        if (!mTaxiDialog.isShowing()) {
            mTaxiDialog.show();
        }
        mTaxiDialog.setOnClickAlertDialogListener(new TaxiDialog.OnClickAlertDialogListener() {
            @Override
            public void onClickConfirmButton() {
                mTaxiDialog.dismiss();
            }
        });
    }

    /**
     * 广播订单状态变化
     */
    private void setStateChange(String orderNo, int orderStateNo) {
        // Broadcasts the order number and the integer status under the ParmConstant.ORDER_STAE
        // action.
        mIntent = new Intent();
        mIntent.putExtra("orderNo", orderNo);
        mIntent.putExtra("stateName", orderStateNo);
        mIntent.setAction(ParmConstant.ORDER_STAE);
        this.sendBroadcast(mIntent);
    }

    public void setWallet(WalletBean mWalletBean) {
        // Stores the balance that showPay compares against, then requests the coupon count for
        // this user and order type.
        balance = mWalletBean.getBalance();
        getP().getVouchersNum(UserInfoDao.getUserInfoUserId(), 0, orderDetail.getJourneyList().get(0).getOrderType().getId());
    }
    @TargetApi(24)
    public void setCardS(int nums) {
        // Opens the payment dialog with the fare plus the extra charge, and the coupon count just
        // received.
        if ("null".equals(orderDetail.getExtraCharge()) && Objects.isNull(orderDetail.getExtraCharge())) {
            showPay(orderDetail.getOrderPrice(), nums);
        } else {
            showPay(orderDetail.getOrderPrice() + orderDetail.getExtraCharge(), nums);
        }
    }

    /**
     * 完成的订单
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void orderComplete() {
        // Hides loading and fills the completed view: rating stars, the final fare, and a discount
        // or saving note taken from the order's coupon.
        getP().showLoading(false);
        intiTitle(getString(R.string.order_complete));
        llComplete.setVisibility(View.VISIBLE);
        if (null != orderDetail.getRatingByorder()) {
            // The star bar is given the stored rating minus one.
            starBar.setStarMark(orderDetail.getRatingByorder().getStar() - 1);
        }
        llCancel.setVisibility(View.GONE);
        if ("null".equals(orderDetail.getExtraCharge()) && Objects.isNull(orderDetail.getExtraCharge())) {
            if (com.dorlaria.ydx.passenger.beta.util.TextUtils.isEmpty(orderDetail.getVoucherEntity())) {
                afterPrice = MathUtils.DecimalFormat(orderDetail.getOrderPrice(), "#.00") + " ";
                tvPrice.setText(MathUtils.DecimalFormat(orderDetail.getOrderPrice(), "#.00") + " ");
                afterSmall = null;
                tv_small.setVisibility(View.GONE);
            } else {
                // A positive discount marks a rate coupon, which is applied by multiplying.
                // Otherwise the coupon's value is subtracted. Both results are floored at 0.
                if (orderDetail.getVoucherEntity().getDiscount() > 0) {
                    double price = 0.0;
                    if ((orderDetail.getOrderPrice() * orderDetail.getVoucherEntity().getDiscount()) > 0) {
                        price = orderDetail.getOrderPrice() * orderDetail.getVoucherEntity().getDiscount();
                    }
                    afterPrice = MathUtils.DecimalFormat(price, "0.00") + " ";
                    tvPrice.setText(MathUtils.DecimalFormat(price, "0.00") + " ");
                    tv_small.setVisibility(View.VISIBLE);
                    // As in onActivityResult, the rate is shown without its leading "0.": 0.9
                    // shows "9折".
                    afterSmall = "已打折 ：" + String.valueOf(orderDetail.getVoucherEntity().getDiscount()).substring(2) + "折";
                    tv_small.setText("已打折 ：" + String.valueOf(orderDetail.getVoucherEntity().getDiscount()).substring(2) + "折");
                } else {
                    double price = 0.0;
                    if ((orderDetail.getOrderPrice() - orderDetail.getVoucherEntity().getValue()) > 0) {
                        price = orderDetail.getOrderPrice() - orderDetail.getVoucherEntity().getValue();
                    }
                    afterPrice = MathUtils.DecimalFormat(price, "0.00") + " ";
                    tvPrice.setText(MathUtils.DecimalFormat(price, "0.00") + " ");
                    tv_small.setVisibility(View.VISIBLE);
                    afterSmall = "已优惠 ：" + MathUtils.DecimalFormat(orderDetail.getVoucherEntity().getValue(), "#.00");
                    tv_small.setText("已优惠 ：" + MathUtils.DecimalFormat(orderDetail.getVoucherEntity().getValue(), "#.00"));
                }
            }
        } else {
            if (com.dorlaria.ydx.passenger.beta.util.TextUtils.isEmpty(orderDetail.getVoucherEntity())) {
                afterPrice = MathUtils.DecimalFormat((orderDetail.getOrderPrice() + orderDetail.getExtraCharge()), "#.00") + " ";
                afterSmall = null;
                tvPrice.setText(MathUtils.DecimalFormat((orderDetail.getOrderPrice() + orderDetail.getExtraCharge()), "#.00") + " ");
                tv_small.setVisibility(View.GONE);
            } else {
                if (orderDetail.getVoucherEntity().getDiscount() > 0) {
                    double price = 0.0;
                    if (((orderDetail.getOrderPrice() + orderDetail.getExtraCharge()) * orderDetail.getVoucherEntity().getDiscount()) > 0) {
                        // Same rules with the extra charge added first. Example: (30 + 5) × 0.9 =
                        // 31.5, shown as "31.50".
                        price = (orderDetail.getOrderPrice() + orderDetail.getExtraCharge()) * orderDetail.getVoucherEntity().getDiscount();
                    }
                    afterPrice = MathUtils.DecimalFormat(price, "0.00") + " ";
                    tvPrice.setText(MathUtils.DecimalFormat(price, "0.00") + " ");
                    tv_small.setVisibility(View.VISIBLE);
                    afterSmall = "已打折 ：" + String.valueOf(orderDetail.getVoucherEntity().getDiscount()).substring(2) + "折";
                    tv_small.setText("已打折 ：" + String.valueOf(orderDetail.getVoucherEntity().getDiscount()).substring(2) + "折");
                } else {
                    double price = 0.0;
                    // Value coupon on fare plus extra: 30 + 5 − 10 = 25, shown as "25.00" followed
                    // by a space.
                    if ((orderDetail.getOrderPrice() + orderDetail.getExtraCharge() - orderDetail.getVoucherEntity().getValue()) > 0) {
                        price = orderDetail.getOrderPrice() + orderDetail.getExtraCharge() - orderDetail.getVoucherEntity().getValue();
                    }
                    afterPrice = MathUtils.DecimalFormat(price, "0.00") + " ";
                    tvPrice.setText(MathUtils.DecimalFormat(price, "0.00") + " ");
                    tv_small.setVisibility(View.VISIBLE);
                    afterSmall = "已优惠 ：" + MathUtils.DecimalFormat(orderDetail.getVoucherEntity().getValue(), "#.00");
                    tv_small.setText("已优惠 ：" + MathUtils.DecimalFormat(orderDetail.getVoucherEntity().getValue(), "#.00"));
                }
            }
        }

    }

    /**
     * 完成的订单失败
     */
    private void orderCompleteFaile() {
        // Status 3 view: the completed panel with the unformatted order price and no coupon note.
        intiTitle(getString(R.string.order_complete_faile));
        llComplete.setVisibility(View.VISIBLE);
        llCancel.setVisibility(View.GONE);
        tvPrice.setText("" + orderDetail.getOrderPrice());
    }

    //多个markers显示全部下降镜头
    private void markerAutoCenter() {
        // With both markers, the camera fits both of them with 200 pixels of padding.
        if (departMarker != null && destinationMarker != null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(departMarker.getPosition());
            builder.include(destinationMarker.getPosition());
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 200));
        }
        // With only the pickup marker (order type 3), the bounds hold a single point, so the
        // camera centres on the pickup.
        if (departMarker != null && destinationMarker == null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(departMarker.getPosition());
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 200));
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_journey;
    }
}
