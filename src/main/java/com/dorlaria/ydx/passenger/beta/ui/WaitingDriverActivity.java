/*
 * Shows a passenger the driver who accepted their order: driver details, a map with a pickup
 * marker and a car marker, and actions to chat, call, raise an alarm or cancel. initData builds
 * the map first, then sets up location and route search, then runs initDefaultData, which reads
 * the DriverAcceptOrder.Data extra that supplies orderNo and phone to later steps. EventBus
 * driver-position events move the car marker and refit the camera, while location callbacks keep
 * locLatitude and locLongitude current. orderCancelSuccess records a cancellation: it blocks chat
 * and calling, allows back navigation again and broadcasts the state change.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.PermissionActivity;
import com.dorlaria.ydx.passenger.beta.chat.enity.MessageInfo;
import com.dorlaria.ydx.passenger.beta.chat.ui.activity.ChatActivity;
import com.dorlaria.ydx.passenger.beta.constant.ParmConstant;
import com.dorlaria.ydx.passenger.beta.dialog.RemindNormalDialog;
import com.dorlaria.ydx.passenger.beta.gaode.DrivingRouteOverlay;
import com.dorlaria.ydx.passenger.beta.gaode.WalkRouteOverlay;
import com.dorlaria.ydx.passenger.beta.model.socket.DriverAcceptOrder;
import com.dorlaria.ydx.passenger.beta.presenter.DriverPresent;
import com.dorlaria.ydx.passenger.beta.socket.DriverPosition;
import com.dorlaria.ydx.passenger.beta.stomp.DriverPositionBean;
import com.dorlaria.ydx.passenger.beta.util.ActivityJumpUtils;
import com.dorlaria.ydx.passenger.beta.util.GaoMapUtil;
import com.dorlaria.ydx.passenger.beta.util.GlideUtils;
import com.dorlaria.ydx.passenger.beta.util.MathUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Name: WaitingDriverActivity
 * Comment:等待司机
 */

public class WaitingDriverActivity extends PermissionActivity<DriverPresent> implements AMap.OnMyLocationChangeListener, AMap.OnMapLoadedListener,  RouteSearch.OnRouteSearchListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_driver_head)
    ImageView imgDriverHead;
    @BindView(R.id.tv_driver_name)
    TextView tvDriverName;
    @BindView(R.id.tv_driver_plate)
    TextView tvDriverPlate;
    @BindView(R.id.tv_driver_car_name)
    TextView tvDriverCarName;
    @BindView(R.id.btn_cancel_order)
    Button btnCancelOrder;
    @BindView(R.id.fl_map)
    FrameLayout fl_map;
    /**
     * Created in code inside initData rather than bound from the layout, so every lifecycle
     * forward below (onResume, onPause, onSaveInstanceState, onDestroy) must be kept in step with
     * it.
     */
    MapView mMapView;
    @BindView(R.id.img_chat)
    ImageView img_chat;
    @BindView(R.id.ll_cancel)
    LinearLayout llCancel;

    private  AMap aMap;//定义地图
    private FrameLayout.LayoutParams mParams; //定义地图显示大小
    private double locLatitude; //定义纬度
    private double locLongitude; //定义经度
    /**
     * Driver position in degrees, derived from values in millionths of a degree; seeded from the
     * accept data and updated by each position event.
     */
    private double serLat;
    private double serLon;

    private String phone; //定义电话号码
    private String orderNo; //定义订单号
    private Marker departMarker, destinationMarker; //定义Maker 出发地Marke，目的地Maker
    private Intent mIntent;       //定义广播意向

    public AMapLocationClientOption mLocationOption = null; //声明AMapLocationClientOption对象


   // 请求线路规划相关
    private DriveRouteResult mDriveRouteResult;// 驾车

    //进入下一个页面用的
    private DriverAcceptOrder.Data driverAccept;

    private UiSettings mUiSettings; // 定义UiSettings对象
    AMapLocationClientOption option = new AMapLocationClientOption();
    /**
     * Chooses the title in initDefaultData: true shows the appointment-success text, false shows
     * the prepare-drive string.
     */
    private boolean isSucess=false;//是否为提前预约时间订单
    /**
     * Set to false only by orderCancelSuccess; after that both the chat and call buttons show a
     * toast instead of acting.
     */
    private boolean isChat=true;//是否订单被取消，如果取消则无法再聊天

    /**
     * 获得拨打电话权限后拨打司机电话
     *
     * @param permission 已获得的权限
     */
    @Override
    public void perGranted(String permission) {
        // Only CALL_PHONE is handled; the number comes from the accept data, and an empty number
        // is silently skipped.
        switch (permission) {
            case Manifest.permission.CALL_PHONE:
                if (!TextUtils.isEmpty(phone)) {
                    PhoneUtils.call(phone);
                }
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The camera starts at this fixed point at zoom 10 until initDefaultData moves it to the
        // order's coordinates.
        LatLng latLng =new LatLng(31.231813, 121.365917);
        AMapOptions aMapOptions = new AMapOptions();    //new一个AMapOptions
        aMapOptions.camera(new CameraPosition(latLng, 10, 0, 0));//设置中心点和缩放比例
        mMapView = new MapView(this, aMapOptions);      //地图对象
        mMapView.onCreate(savedInstanceState);                  // 此方法必须重写
        // 显示地图
        mParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        fl_map.addView(mMapView, mParams);
        // 初始化地图控制器对象
        if (aMap == null) {
            aMap = mMapView.getMap();
            //获取UiSettings对象
            mUiSettings = aMap.getUiSettings();
        }
        // Must follow map creation, because it dereferences aMap and mUiSettings.
        locationStyleSetting();
        initLocation();
        // Must run before the check below, because orderNo is only assigned inside
        // initDefaultData.
        initDefaultData();
        //判断是否是当前进行中的订单，如果是则不能返回
        String lastOrderNo = SPUtils.getInstance().getString("ORDER_NO");
        boolean isCenter=getIntent().getBooleanExtra("isCenter",false);
        // Back is locked only when this order matches the stored ORDER_NO and the activity was not
        // opened with isCenter set.
        if (orderNo.equals(lastOrderNo) && !isCenter) {
            imgBack.setVisibility(View.GONE);
            unBack = true;
        } else {
            imgBack.setVisibility(View.VISIBLE);
            unBack = false;
        }

    }

    /**
     * When true, onBackPressed ignores the press; orderCancelSuccess resets it to false.
     */
    private boolean unBack;

    private void initDefaultData() {
        // No null check: a missing DriverAccept extra makes the next line throw, so callers must
        // always supply it.
        driverAccept = (DriverAcceptOrder.Data) getIntent().getSerializableExtra("DriverAccept");
        orderNo = driverAccept.getOrderNo();
        phone = driverAccept.getCell();
        isSucess = getIntent().getBooleanExtra("isSucess", false);
        //如果isSucess为true则显示预约成功字样
        if (isSucess) {
            intiTitle("预约成功");
        } else {
            intiTitle(getString(R.string.prepare_drive));
        }
        /**
         * 初始化数据
         */
        String driverName = driverAccept.getLastName() != null ? driverAccept.getLastName() + driverAccept.getFirstName() : driverAccept.getFirstName();
        tvDriverName.setText(driverName);
        tvDriverPlate.setText(driverAccept.getPlateNo());
        String carInfo = String.format(context.getString(R.string.car_type), driverAccept.getColor(), driverAccept.getBrand(),
                driverAccept.getModel());
        tvDriverCarName.setText(carInfo);
        GlideUtils.loadImg(this, driverAccept.getPhotoPath(), imgDriverHead);
        // Coordinates arrive as integers in millionths of a degree, for example 31231813 /
        // 1000000.0 = 31.231813, then pass through MathUtils.sixDecimal.
        serLat = MathUtils.sixDecimal(driverAccept.getServicePlaceLatitude() / 1000000.0);
        serLon = MathUtils.sixDecimal(driverAccept.getServicePlaceLongitude() / 1000000.0);
        // Pickup marker icon drawn by the presenter from the depart address text in black over the
        // R.mipmap.on image.
        Bitmap bitmap1 = getP().getMyBitmap(driverAccept.getDepartAddress(),
                getResources().getColor(R.color.black), R.mipmap.on);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.car);
        locLatitude = driverAccept.getDepartLat();
        locLongitude = driverAccept.getDepartLng();
        GaoMapUtil.locationNow(aMap, locLatitude, locLongitude);
        // The pickup marker sits at the depart coordinates, and the second marker shows the car
        // icon at the driver's position; markerAutoCenter needs both to be non-null.
        departMarker = getP().addMarker(aMap, new LatLng(locLatitude, locLongitude), bitmap1);
        destinationMarker = getP().addMarker(aMap, new LatLng(serLat, serLon), bitmap);
        markerAutoCenter();
    }
    @Override
    public DriverPresent newP() {
        return new DriverPresent();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_journey;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @OnClick({R.id.img_call_driver, R.id.btn_cancel_order,R.id.img_safe,R.id.img_chat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_chat:
                if(isChat){
                    // Resets the unread counter stored under the order number to 0 and clears the
                    // highlight before the chat screen opens.
                    SPUtils.getInstance().put(orderNo,0);
                    img_chat.setSelected(false);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("DriverAcceptOrder", driverAccept);
                    ActivityJumpUtils.jump(bundle, ChatActivity.class);
                }else{
                    ToastUtils.showShort("订单已取消，不能与司机联系");
                }
                break;
            case R.id.img_call_driver:
                if(isChat){
                    // Asks for confirmation first; verify then requests CALL_PHONE, and perGranted
                    // places the call.
                    new RemindNormalDialog(this, "是否拨打电话？") {
                        @Override
                        public void verify() {
                            checkPermissions(Manifest.permission.CALL_PHONE);
                        }
                    }.show();
                }else{
                    ToastUtils.showShort("订单已取消，不能与司机联系");
                }

                break;
            case R.id.img_safe:
                Bundle bundle = new Bundle();
                // Only the order number is passed on to the alarm screen.
                bundle.putSerializable("orderNo", orderNo);
                ActivityJumpUtils.jump(bundle, CallPoliceActivity.class);
                break;
            case R.id.btn_cancel_order:
                new RemindNormalDialog(WaitingDriverActivity.this, getString(R.string.remind_cancel_orde)) {
                    @Override
                    public void verify() {
                        // The presenter is asked to cancel only when an order number exists; an
                        // empty one makes the confirmation do nothing.
                        if (!TextUtils.isEmpty(orderNo)) {
                            getP().cancelOrder(orderNo);
                        }
                    }
                }.show();
                break;
        }
    }

    /**
     * 注册eventBus接收信息方法
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(MessageInfo event) {
        // Each incoming chat message re-reads the stored unread count so the chat icon highlight
        // tracks it.
        changeChatImage();
    }

    public void orderCancelSuccess() {
        isChat=false;
        llCancel.setVisibility(View.VISIBLE);
        btnCancelOrder.setVisibility(View.GONE);
        intiTitle(getString(R.string.order_cancel));
        unBack = false;
        imgBack.setVisibility(View.VISIBLE);
        // Clears the stored in-progress order, so reopening this order later no longer hides the
        // back button.
        SPUtils.getInstance().put("ORDER_NO", "");
        // Announces the new state 10 for this order to other receivers through the broadcast
        // below.
        setStateChange(orderNo, 10);
    }

    private void setStateChange(String orderNo, int stateName) {
        mIntent = new Intent();
        mIntent.putExtra("orderNo", orderNo);
        mIntent.putExtra("stateName", stateName);
        // Receivers must listen for ParmConstant.ORDER_STAE to get the orderNo and stateName
        // extras.
        mIntent.setAction(ParmConstant.ORDER_STAE);
        sendBroadcast(mIntent);
    }

    /**
     * 设置一些amap的属性
     */
    private void locationStyleSetting() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // The blue-dot position is refreshed every 2000 ms.
        myLocationStyle.interval(2000);
        myLocationStyle.showMyLocation(true);
        myLocationStyle.myLocationType(5);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.now_adr));
        // Fully transparent stroke and fill, so no accuracy circle is visible around the location
        // icon.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        mUiSettings.setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationStyle(myLocationStyle);
        // Routes each blue-dot update to onMyLocationChange on this activity.
        aMap.setOnMyLocationChangeListener(this);
    }

    /**
     * 当位置发生变化的时候发生
     *
     * @param location 位置
     */
    @Override
    public void onMyLocationChange(Location location) {
        // Overwrites the pickup coordinates seeded in initDefaultData; the start point of
        // searchRouteResult therefore becomes the device's latest fix.
        locLatitude = location.getLatitude();
        locLongitude = location.getLongitude();
    }

    /**
     * 在activity中重写的方法
     **/
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        changeChatImage();
    }

    private void changeChatImage() {
        // A count of 1 or more highlights the chat icon, for example 3 unread gives selected, and
        // 0 or a missing key gives unselected.
        if(SPUtils.getInstance().getInt(orderNo, 0)>=1){
            img_chat.setSelected(true);
        }else{
            img_chat.setSelected(false);
        }
    }

    /**
     * 在activity中重写的方法
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 在activity中重写的方法
     *
     * @param outState 存储状态的对象
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 在activity中重写的方法
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location client is stopped and released only if initLocation created it.
        mMapView.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }



    /**
     * 定位客户端及定位回调
     */
    public AMapLocationClient mLocationClient = null;
    /**
     * Rounds each fix through MathUtils.sixDecimal and stores it in the same fields as
     * onMyLocationChange, so whichever callback fires last sets the route start.
     */
    public AMapLocationListener mLocationListener  = aMapLocation -> {
        locLatitude = MathUtils.sixDecimal(aMapLocation.getLatitude());
        locLongitude= MathUtils.sixDecimal(aMapLocation.getLongitude());
        locationAddress = aMapLocation.getAddress();
    };
    private String locationAddress;
    private void initLocation() {
        //初始化client
        mLocationClient =  new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        // mLocationOption and option refer to the same object, so settings made through either
        // name reach setLocationOption below.
        mLocationOption = option;
        mLocationOption.setSensorEnable(true);
        // Network location requests time out after 20000 ms.
        mLocationOption.setHttpTimeOut(20000);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        if (null !=mLocationClient) {
            mLocationClient.setLocationOption(option);
            //设置场景模式后最好调用一次stop，再调用start以保证场景模式生效
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }

        // 路径规划
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
    }


    //路径规划部分
    private RouteSearch mRouteSearch;

    public void searchRouteResult() {
        // Route runs from the passenger's current coordinates to the driver's latest position.
        LatLonPoint mStartPoint = new LatLonPoint(locLatitude, locLongitude);
        LatLonPoint mEndPoint = new LatLonPoint(serLat, serLon);
        final RouteSearch.FromAndTo mFromAndTo = new RouteSearch.FromAndTo(mStartPoint,
                mEndPoint);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(mFromAndTo, 2, null,
                null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        // Returns immediately; the result is delivered to onDriveRouteSearched.
        mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询

    }

    private WalkRouteResult mWalkRouteResult;

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
        // Removes every overlay, including both markers, before any check, so a failed search
        // still leaves the map empty.
        aMap.clear();// 清理地图上的所有覆盖物
        // A route is drawn only for result code 1000 with at least one path; otherwise nothing is
        // shown.
        if (errorCode == 1000 && driveRouteResult != null && driveRouteResult.getPaths() != null
                && driveRouteResult.getPaths().size() > 0) {
            mDriveRouteResult = driveRouteResult;
            // Only the first returned path is drawn.
            final DrivePath drivePath = mDriveRouteResult.getPaths()
                    .get(0);
            DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                    this, aMap, drivePath,
                    mDriveRouteResult.getStartPos(),
                    mDriveRouteResult.getTargetPos(), null);
            drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
            drivingRouteOverlay.setIsColorfulline(true);//是否用颜色展示交通拥堵情况，默认true
            drivingRouteOverlay.removeFromMap();
            drivingRouteOverlay.addToMap();
            // Moves the camera so the whole drawn route fits on screen.
            drivingRouteOverlay.zoomToSpan();

            drivePath.getDistance();
            drivePath.getDuration();
        }
    }


    //步行路径规划
    private WalkRouteOverlay walkRouteOverlay;

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {

        aMap.clear();// 清理地图上的所有覆盖物
        if (errorCode == 1000) {
            if (walkRouteResult != null && walkRouteResult.getPaths() != null) {
                if (walkRouteResult.getPaths().size() > 0) {
                    mWalkRouteResult = walkRouteResult;
                    final WalkPath walkPath = mWalkRouteResult.getPaths()
                            .get(0);
                    // Removes the previous walking overlay so only one walking route is drawn at a
                    // time.
                    if (walkRouteOverlay != null) {
                        walkRouteOverlay.removeFromMap();
                    }
                    walkRouteOverlay = new WalkRouteOverlay(
                            this, aMap, walkPath,
                            mWalkRouteResult.getStartPos(),
                            mWalkRouteResult.getTargetPos());
                    walkRouteOverlay.addToMap();
                    walkRouteOverlay.zoomToSpan();
                    int dis = (int) walkPath.getDistance() / 1000;
                    int dur = (int) walkPath.getDuration() / 60;
                } else if (walkRouteResult != null
                        && walkRouteResult.getPaths() == null) {
                    ToastUtils.showShort("对不起，没有搜索到相关数据！");
                }

            } else {
                ToastUtils.showShort("对不起，没有搜索到相关数据！");
            }
        } else {
            // Any code other than 1000 is shown to the user as the raw number.
            ToastUtils.showShort(String.valueOf(errorCode));
        }
    }

    //骑行路径规划
    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    /**
     * 响应司机位置上报
     *
     * @param event 上报的位置信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reportDriverPosition(DriverPosition event) {
        DriverPosition.Data data = event.getData();
        // Same millionths-of-a-degree conversion as in initDefaultData; the car marker moves and
        // the camera refits on every report.
        serLat = MathUtils.sixDecimal(data.getLatitude() / 1000000.0);
        serLon = MathUtils.sixDecimal(data.getLongitude() / 1000000.0);
        destinationMarker.setPosition(new LatLng(serLat, serLon));
        markerAutoCenter();
    }

    /**
     * 响应STOMP推送的司机位置上报
     *
     * @param event 上报信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stompDriverPosition(DriverPositionBean event) {
        // Handles the same position data as reportDriverPosition, but from the STOMP channel's
        // event type.
        DriverPositionBean.DataBean data = event.getData();
        serLat = MathUtils.sixDecimal(data.getLatitude() / 1000000.0);
        serLon = MathUtils.sixDecimal(data.getLongitude() / 1000000.0);
        destinationMarker.setPosition(new LatLng(serLat, serLon));
        markerAutoCenter();
    }

    /**
     * 自动调整地图的中心点
     */
    private void markerAutoCenter() {
        // Skipped until both markers exist.
        if (departMarker != null && destinationMarker != null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(departMarker.getPosition());
            builder.include(destinationMarker.getPosition());
            // Animates the camera to the smallest bounds holding both markers, with 250 px of
            // padding on each side.
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 250));
        }
    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public void onBackPressed() {

        // While the order is in progress the press is swallowed; otherwise the default back
        // handling runs, followed by finish.
        if (!unBack) {
            super.onBackPressed();
            finish();
        }
    }
}
