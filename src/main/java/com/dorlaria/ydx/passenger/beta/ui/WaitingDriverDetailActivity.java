/*
 * Shows the passenger the assigned driver and the current order while the car is on its way, on a
 * map with a sliding details panel. initData builds the map, the location client and the route
 * search, then reads the DriverAcceptOrder.Data extra to place the departure and car markers and
 * start a drive route search. onResume asks the presenter for the order detail, and orderDetail
 * and orderDetailShow render it. EventBus events move the car marker, push a new detail, or log
 * the user out. The fields serLat/serLon (car) and locLatitude/locLongitude (start) are shared
 * route endpoints, and orderStatusNoTag and isChat decide what the call, chat and cancel buttons
 * do.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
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
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dorlaria.ydx.passenger.beta.App;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.PermissionActivity;
import com.dorlaria.ydx.passenger.beta.chat.enity.DiverMsg;
import com.dorlaria.ydx.passenger.beta.chat.enity.MessageInfo;
import com.dorlaria.ydx.passenger.beta.chat.enity.MsgBean;
import com.dorlaria.ydx.passenger.beta.chat.enity.OrderChatBoolean;
import com.dorlaria.ydx.passenger.beta.chat.ui.activity.ChatActivity;
import com.dorlaria.ydx.passenger.beta.constant.ParmConstant;
import com.dorlaria.ydx.passenger.beta.dao.UserInfoDao;
import com.dorlaria.ydx.passenger.beta.dialog.RemindNormalDialog;
import com.dorlaria.ydx.passenger.beta.gaode.WalkRouteOverlay;
import com.dorlaria.ydx.passenger.beta.model.CarLastPosition;
import com.dorlaria.ydx.passenger.beta.model.Driver;
import com.dorlaria.ydx.passenger.beta.model.OrderDetail;
import com.dorlaria.ydx.passenger.beta.model.socket.DriverAcceptOrder;
import com.dorlaria.ydx.passenger.beta.other.SlidingUpPanelLayout.SlidingUpPanelLayout;
import com.dorlaria.ydx.passenger.beta.presenter.WaitingDriverDetailPresent;
import com.dorlaria.ydx.passenger.beta.socket.DriverPosition;
import com.dorlaria.ydx.passenger.beta.socket.SocketThread;
import com.dorlaria.ydx.passenger.beta.stomp.DriverPositionBean;
import com.dorlaria.ydx.passenger.beta.stomp.ydx.stomp.StompClientFactory;
import com.dorlaria.ydx.passenger.beta.util.ActivityJumpUtils;
import com.dorlaria.ydx.passenger.beta.util.CacheDoubleUtils;
import com.dorlaria.ydx.passenger.beta.util.DateUtils;
import com.dorlaria.ydx.passenger.beta.util.GaoMapUtil;
import com.dorlaria.ydx.passenger.beta.util.GaoUtil;
import com.dorlaria.ydx.passenger.beta.util.GlideUtils;
import com.dorlaria.ydx.passenger.beta.util.LoadDialogUtils;
import com.dorlaria.ydx.passenger.beta.util.LogUtils;
import com.dorlaria.ydx.passenger.beta.util.MathUtils;
import com.dorlaria.ydx.passenger.beta.view.StarBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 等待页面，展示司机信息，订单的信息
 */
public class WaitingDriverDetailActivity extends PermissionActivity<WaitingDriverDetailPresent> implements AMap.OnMyLocationChangeListener,
        AMap.OnMapLoadedListener, RouteSearch.OnRouteSearchListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_safe)
    ImageView imgSafe;
    @BindView(R.id.fl_map)
    FrameLayout fl_map;
    @BindView(R.id.tv_more_service)
    TextView tvCancel;
    /**
     * Not bound by ButterKnife: initData creates it with an initial camera and adds it to fl_map.
     * The lifecycle overrides below forward onResume, onPause, onSaveInstanceState and onDestroy
     * to it, as the AMap MapView requires.
     */
    MapView mMapView;
    @BindView(R.id.fl_driver_detail)
    FrameLayout fl_driver_detail;
    @BindView(R.id.tv_show_time)
    TextView tvShowTime;
    @BindView(R.id.tv_show)
    TextView tvShow;
    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout slidingLayout;
    @BindView(R.id.tv_order_state)
    TextView tvOrderState;
    @BindView(R.id.tv_order_state_s)
    TextView tvOrderStateS;
    @BindView(R.id.tv_order_state_f)
    TextView tvOrderStateF;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_order_start)
    TextView tvOrderStart;
    @BindView(R.id.tv_order_card_s)
    TextView tvOrderCardS;
    @BindView(R.id.tv_order_extracharge)
    TextView tvOrderExtracharge;
    @BindView(R.id.tv_order_card)
    TextView tvOrderCard;
    @BindView(R.id.tv_pay_way)
    TextView tvPayWay;
    @BindView(R.id.rl_evaluate)
    RelativeLayout rlEvaluate;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.tv_order_num)
    TextView tvtvOrderNumEnd;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.img_driver_head)
    CircleImageView imgDriverHead;
    @BindView(R.id.tv_driver_name)
    TextView tvDriverName;
    @BindView(R.id.tv_driver_plate)
    TextView tvDriverPlate;
    @BindView(R.id.tv_driver_car_name)
    TextView tvDriverCarName;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.order_use_type)
    TextView orderUseType;
    @BindView(R.id.img_chat)
    ImageView img_chat;
    @BindView(R.id.ll_show)
    ScrollView ll_show;
    private FrameLayout.LayoutParams mParams;
    private int priceType = 1;
    /**
     * Created in initLocation and stopped and destroyed in onDestroy.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * initLocation assigns this object to mLocationOption, so settings written through either name
     * change one options object.
     */
    AMapLocationClientOption option = new AMapLocationClientOption();
    private AMap aMap;
    private UiSettings mUiSettings;
    private WalkRouteOverlay walkRouteOverlay;
    private RouteSearch mRouteSearch;
    private WalkRouteResult mWalkRouteResult;
    private DriveRouteResult mDriveRouteResult;
    //终点
    private double serLat;
    /**
     * Together with serLat, this holds the car position: where destinationMarker sits and where
     * the drive route search ends. It is seeded from the accepted order's service place and
     * replaced by setCarPosition, by orderDetail when no car marker exists yet, and by both
     * driver-position events.
     */
    private double serLon;
    //起点
    private double locLatitude;
    /**
     * Together with locLatitude, this is the start of the drive route search. initDefaultData
     * writes the order's departure point, onMyLocationChange the map's blue-dot position and
     * mLocationListener the location client's fix, so the route starts from whichever wrote last.
     */
    private double locLongitude;
    private AnimationSet animationSet;
    /**
     * The number perGranted dials. orderDetail sets it to the driver's cell, the call-driver
     * dialog fills it from driverAccept if it is still empty, and the contact-person dialog
     * replaces it with the contact_cell string.
     */
    private String phone;
    private Marker departMarker;
    private Marker destinationMarker;
    /**
     * Copy of the last rendered order status, set in orderDetailShow. It is 0 until the first
     * detail is rendered.
     */
    private int orderStatusNoTag;
    /**
     * Set from the DriverAccept extra in initDefaultData. Presenter requests, chat lookups, cancel
     * records and position filtering all key on it.
     */
    private String orderNo;
    private String locationAddress;
    /**
     * While true, onBackPressed ignores the back key and the back image is hidden. initData sets
     * it and orderCancelSuccess clears it. orderDetail also clears it for order type 2.
     */
    private boolean unBack;
    private DriverAcceptOrder.Data driverAccept;
    private Intent mIntent;
    private OrderDetail orderDetail;
    private boolean isSucess = false;
    /**
     * orderCancelSuccess sets it to false. After that, the call and chat buttons only show a
     * toast.
     */
    private boolean isChat = true;
    /**
     * Stored chat messages of this order. changeChatImage reloads it and the chat click resets
     * their flags.
     */
    List<DiverMsg> listMsg = new ArrayList<>();

    /**
     * Maps the granted permission to a code and acts only on CALL_PHONE, dialling the shared phone
     * field when it is non-empty. Any other permission leaves code at -1 and does nothing.
     */
    @Override
    public void perGranted(String permission) {
        int code = -1;
        switch (permission) {
            case Manifest.permission.CALL_PHONE://拨打电话请求结果
                code = 0;
                break;
        }
        switch (code) {
            case 0:
                if (!TextUtils.isEmpty(phone))
                    PhoneUtils.call(phone);
                break;
        }
    }

    /**
     * Call order matters here. aMap and mUiSettings must exist before locationStyleSetting uses
     * them. initLocation creates mRouteSearch, which the route search in initDefaultData needs.
     * initDefaultData sets this.orderNo, which the back-lock check below reads.
     */
    @Override
    public void initData(Bundle savedInstanceState) {//加载界面的时候经纬度之给他一个假点防止空指针
        LatLng latLng = new LatLng(31.231813, 121.365917);
        AMapOptions mapOptions = new AMapOptions();
        mapOptions.camera(new CameraPosition(latLng, (float) 10, (float) 0, (float) 0));
        mMapView = new MapView(this, mapOptions);
        mMapView.onCreate(savedInstanceState);
        mParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        fl_map.addView(mMapView, mParams);
        if (aMap == null) {
            aMap = mMapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }
        locationStyleSetting();
        initLocation();
        initDefaultData();
        // This local shadows the field: it holds the order number saved in SPUtils, while
        // this.orderNo was just read from the intent.
        String orderNo = SPUtils.getInstance().getString("ORDER_NO");
        boolean isCenter = getIntent().getBooleanExtra("isCenter", false);//是否为首页跳转
        // Back is locked only when this screen shows the stored current order and was not opened
        // from the home screen. orderCancelSuccess empties ORDER_NO, so reopening a cancelled
        // order leaves back enabled.
        if (this.orderNo.equals(orderNo) && !isCenter) {//不能返回
            imgBack.setVisibility(View.GONE);
            unBack = true;
        } else {
            imgBack.setVisibility(View.VISIBLE);
            unBack = false;
        }

    }


    /**
     * Fills the driver card and the map from the DriverAcceptOrder.Data extra, which must be
     * present. A non-empty driver cell counts as an assigned driver: then the departure and car
     * markers are both added and a route search starts. Otherwise placeholders are shown and only
     * the departure marker is added. Service-place coordinates arrive as integer millionths of a
     * degree, e.g. 22543096 / 1000000 gives 22.543096 before sixDecimal is applied.
     */
    private void initDefaultData() {
        //设置抽屉上下弹出
        setPanelSlide();
        tvCancel.setText("取消订单");
        driverAccept = (DriverAcceptOrder.Data) getIntent().getSerializableExtra("DriverAccept");
        orderNo = driverAccept.getOrderNo();
        isSucess = getIntent().getBooleanExtra("isSucess", false);
        intiTitle("***");
        if (!com.dorlaria.ydx.passenger.beta.util.TextUtils.isEmpty(driverAccept.getCell())) {
            // The name is the last name followed by the first name, or the first name alone when
            // the last name is null.
            tvDriverName.setText(driverAccept.getLastName() != null ? driverAccept.getLastName() + driverAccept.getFirstName() : driverAccept.getFirstName());
            tvDriverPlate.setText(driverAccept.getPlateNo());
            String carInfo = String.format(context.getString(R.string.car_type), driverAccept.getColor(), driverAccept.getBrand(), driverAccept.getModel());
            tvDriverCarName.setText(carInfo);
            GlideUtils.loadImg(this, driverAccept.getPhotoPath(), imgDriverHead);
            serLat = MathUtils.sixDecimal((double) driverAccept.getServicePlaceLatitude() / 1000000);
            serLon = MathUtils.sixDecimal((double) driverAccept.getServicePlaceLongitude() / 1000000);
            // The departure marker icon is built by the presenter from the departure address text,
            // black and the on icon. The car marker uses the plain car resource.
            Bitmap bitmap = getP().getMyBitmap(driverAccept.getDepartAddress(), getResources().getColor(R.color.black), R.mipmap.on);
            Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.mipmap.car);
            // The departure point is taken as given, without the division by 1000000 applied to
            // the service place.
            locLatitude = driverAccept.getDepartLat();
            locLongitude = driverAccept.getDepartLng();
            //高德地图 将中心点定位到接单者的出发地
            GaoMapUtil.locationNow(aMap, locLatitude, locLongitude);
            // Both markers are kept in fields so markerAutoCenter, orderDetail and the position
            // handlers can move or frame them later.
            departMarker = getP().addMarker(aMap, new LatLng(locLatitude, locLongitude), bitmap);
            destinationMarker = getP().addMarker(aMap, new LatLng(serLat, serLon), bitmap1);
            searchRouteResult();//规划行车路线
        } else {//没有司机
            tvDriverName.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setDefault());
            tvDriverPlate.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setDefault());
            tvDriverCarName.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setDefault());
            serLat = MathUtils.sixDecimal((double) driverAccept.getServicePlaceLatitude() / 1000000);
            serLon = MathUtils.sixDecimal((double) driverAccept.getServicePlaceLongitude() / 1000000);
            Bitmap bitmap = getP().getMyBitmap(driverAccept.getDepartAddress(), getResources().getColor(R.color.black), R.mipmap.on);
            locLatitude = driverAccept.getDepartLat();
            locLongitude = driverAccept.getDepartLng();
            //高德地图 将中心点定位到接单者的出发地
            GaoMapUtil.locationNow(aMap, locLatitude, locLongitude);
            departMarker = getP().addMarker(aMap, new LatLng(locLatitude, locLongitude), bitmap);
        }

        // Asks the presenter for the car's last position by the plateNo extra. setCarPosition
        // stores such a position but moves no marker.
        getP().getVehicleLastLacationByPlateNo(getIntent().getStringExtra("plateNo"));
        // Without a driver, destinationMarker is still null here, so only the departure point is
        // framed.
        markerAutoCenter();
    }

    /**
     * Parses the GPRMC string into a LatLng, converts it with GaoUtil.gpsToGao and stores it as
     * the car position. It neither moves the car marker nor starts a route search. The stored
     * value is used the next time orderDetail moves the marker or a route search runs.
     */
    public void setCarPosition(CarLastPosition p) {
        LatLng latLng = GaoUtil.parseGprmcLatLng(p.getGprmc());
        LatLng endLatLng = GaoUtil.gpsToGao(this, latLng);
        serLat = MathUtils.sixDecimal(endLatLng.latitude);
        serLon = MathUtils.sixDecimal(endLatLng.longitude);
    }

    /**
     * 设置界面抽屉样式
     */
    private void setPanelSlide() {
        ivTop.setSelected(true);
        animationSet = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.detail_top_anim);
        ivTop.startAnimation(animationSet);
        slidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // Every state change scrolls the details back to the top and moves focus to
                // imgSafe. imgSafe is made focusable first because requestFocus only works on
                // focusable views.
                ll_show.scrollTo(0, 0);

                imgSafe.setFocusable(true);
                imgSafe.setFocusableInTouchMode(true);
                imgSafe.requestFocus();
                // EXPANDED deselects the arrow and plays detail_top_anim. Any other new state,
                // intermediate ones included, selects it and plays detail_down_anim.
                if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    ivTop.setSelected(false);
                    animationSet = (AnimationSet) AnimationUtils.loadAnimation(WaitingDriverDetailActivity.this, R.anim.detail_top_anim);
                    ivTop.startAnimation(animationSet);
                } else {
                    ivTop.setSelected(true);
                    animationSet = (AnimationSet) AnimationUtils.loadAnimation(WaitingDriverDetailActivity.this, R.anim.detail_down_anim);
                    ivTop.startAnimation(animationSet);
                }
            }
        });
        // Tapping the faded area collapses the panel and applies the same scroll and focus reset.
        slidingLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                ll_show.scrollTo(0, 0);
                imgSafe.setFocusable(true);
                imgSafe.setFocusableInTouchMode(true);
                imgSafe.requestFocus();
            }
        });
    }

    @Override
    public WaitingDriverDetailPresent newP() {
        return new WaitingDriverDetailPresent();
    }

    /**
     * Call and chat require isChat and an order status other than 1. Cancel requires a network
     * connection and a confirmation. The other buttons act at once.
     */
    @OnClick({R.id.img_location, R.id.tv_contact_person, R.id.img_safe, R.id.tv_more_service, R.id.iv_top, R.id.img_call_driver, R.id.img_chat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_location://回到当前位置
                markerAutoCenter();
                break;
            case R.id.img_call_driver://拨打电话
                if (isChat) {

                    if (orderStatusNoTag == 1) {
                        ToastUtils.showShort("暂无司机联系方式");
                        return;
                    }
                    RemindNormalDialog allDialog = new RemindNormalDialog(this, "是否拨打电话？") {
                        @Override
                        public void verify() {
                            // phone is filled from driverAccept only when orderDetail has not yet
                            // supplied the driver's cell. The dial itself happens in perGranted.
                            if (TextUtils.isEmpty(phone)) {
                                phone = driverAccept.getCell();
                            }
                            checkPermissions(Manifest.permission.CALL_PHONE);
                        }
                    };
                    allDialog.show();
                } else {
                    ToastUtils.showShort("订单已取消，不能与司机联系");
                }
                break;
            case R.id.img_chat://聊天
                if (isChat) {
                    if (orderStatusNoTag == 1) {
                        ToastUtils.showShort("暂无司机联系方式");
                        return;
                    }

                    // changeChatImage selects the icon when the first message's flag is true.
                    // Resetting every message of this order to false and saving it clears that
                    // state before the chat opens.
                    for (DiverMsg ms : listMsg) {
                        ms.setRead(false);
                        ms.save();
                    }
                    img_chat.setSelected(false);
                    Bundle bundle = new Bundle();
                    // The driver id comes from orderDetail, with a driver, delivered by the
                    // orderDetail callback. Before the first refresh it is still null.
                    if (orderDetail != null && orderDetail.getDriver() != null) {
                        driverAccept.setId(orderDetail.getDriver().getId() + "");
                    }
                    // ChatActivity receives driverAccept under the key DriverAcceptOrder, with its
                    // id replaced by the driver id when one is known.
                    bundle.putSerializable("DriverAcceptOrder", driverAccept);
                    ActivityJumpUtils.jump(bundle, ChatActivity.class);
                } else {
                    ToastUtils.showShort("订单已取消，不能与司机联系");
                }


                break;
            case R.id.tv_contact_person:
                RemindNormalDialog allDialog = new RemindNormalDialog(this, "是否拨打电话？") {
                    @Override
                    public void verify() {
                        // Overwrites the shared phone field with the contact_cell string, so
                        // perGranted dials that number.
                        phone = getString(R.string.contact_cell);
                        checkPermissions(Manifest.permission.CALL_PHONE);
                    }
                };
                allDialog.show();

                break;
            case R.id.img_safe://CallPoliceActivity
                Bundle bundle = new Bundle();
                // CallPoliceActivity receives the current order number under the key orderNo.
                bundle.putSerializable("orderNo", orderNo);
                ActivityJumpUtils.jump(bundle, CallPoliceActivity.class);
                break;
            case R.id.tv_more_service://取消订单
                // Without a connection, only a network toast appears and no dialog opens.
                if (NetworkUtils.isConnected()){
                    RemindNormalDialog dialog = new RemindNormalDialog(this, getString(R.string.remind_cancel_orde)) {
                        @Override
                        public void verify() {
                            if (!TextUtils.isEmpty(orderNo)) {
                                // Status 1 is labelled 待派车 (no car dispatched) by changeState, so
                                // the dispatch-cancel request is sent. Every other value,
                                // including 0 before any detail is rendered, uses cancelOrder.
                                if (orderStatusNoTag==1){
                                    getP().cancelDispactOrder(orderNo);
                                }else {
                                    getP().cancelOrder(orderNo);
                                }
                            }
                        }
                    };
                    dialog.show();
                }else {
                    ToastUtils.showShort(getResources().getString(R.string.net_problem));
                }

                break;
            case R.id.iv_top:
                // Toggles the panel. An expanded panel collapses with the down animation; any
                // other state expands with the top animation.
                if (slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    ivTop.setSelected(true);
                    animationSet = (AnimationSet) AnimationUtils.loadAnimation(WaitingDriverDetailActivity.this, R.anim.detail_down_anim);
                    ivTop.startAnimation(animationSet);
                    slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                } else {
                    ivTop.setSelected(false);
                    animationSet = (AnimationSet) AnimationUtils.loadAnimation(WaitingDriverDetailActivity.this, R.anim.detail_top_anim);
                    ivTop.startAnimation(animationSet);
                    slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                }
                break;
        }
    }

    /**
     * Records the cancel locally for this order's driver. Existing OrderChatBoolean rows for the
     * driver id are deleted and one new row is saved with the order number, the current time and
     * the cancel flag. When no rows exist, a row is saved only if the order has a driver. Every
     * DiverMsg of that driver then gets its read flag set to false and is re-tagged with this
     * order number. Query exceptions are swallowed and leave the lists empty. The method reads
     * orderDetail, so it expects a loaded detail.
     */
    private void cancelDetail() {
        List<OrderChatBoolean> listOrderChat = new ArrayList<>();
        try {
            listOrderChat.clear();
            listOrderChat.addAll(OrderChatBoolean.find(OrderChatBoolean.class, "DRIVER_NUM=?", orderDetail.getDriver().getId() + ""));
        } catch (Exception e) {

        }
        if (listOrderChat.size() > 0) {
            for (OrderChatBoolean l : listOrderChat) {
                l.delete();
            }
            OrderChatBoolean orderChat = new OrderChatBoolean();
            orderChat.setOrderNo(orderNo);
            orderChat.setEndTime(TimeUtils.getNowDate().getTime());
            orderChat.setCancal(true);
            orderChat.setDriverNum(orderDetail.getDriver().getId() + "");
            orderChat.save();
        } else {
            if (!com.dorlaria.ydx.passenger.beta.util.TextUtils.isEmpty(orderDetail.getDriver())) {
                OrderChatBoolean orderChat = new OrderChatBoolean();
                orderChat.setOrderNo(orderNo);
                orderChat.setEndTime(TimeUtils.getNowDate().getTime());
                orderChat.setCancal(true);
                orderChat.setDriverNum(orderDetail.getDriver().getId() + "");
                orderChat.save();
            }
        }
        List<DiverMsg> listOrderMsg = new ArrayList<>();
        try {
            listOrderMsg.clear();
            listOrderMsg.addAll(DiverMsg.find(DiverMsg.class, "DRIVER_NUM=?", orderDetail.getDriver().getId() + ""));
        } catch (Exception e) {

        }
        for (DiverMsg dm : listOrderMsg) {
            dm.setRead(false);
            dm.setOrderNo(orderNo);
            dm.save();
        }
        img_chat.setSelected(false);
    }

    /**
     * 收到下线推送后清除登录信息并关闭页面
     *
     * @param msgBean 收到了回复的信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageSuccess(MsgBean msgBean) {
        // Only code 1006 is handled. It clears the stored login data and cached user info, closes
        // the STOMP and socket connections, shows a toast and closes the screen. Other codes are
        // ignored.
        switch (msgBean.getCode()) {
            case 1006:
                LogUtils.error("zxj", "Wa close connect" + StompClientFactory.getInstance().getIsOpen());
                SPUtils.getInstance().remove("loginStatus");
                SPUtils.getInstance().remove("loginAccount");
                SPUtils.getInstance().remove("loginPwd");
                SPUtils.getInstance().remove("token");
                // loginStatus is removed and then written back as false, so readers find an
                // explicit false rather than a missing key.
                SPUtils.getInstance().put("loginStatus", false);
                UserInfoDao.removeUserInfoBean();
                CacheDoubleUtils.getInstance().remove("USERINFOCACHE");
                CacheDoubleUtils.getInstance().remove("passenger/v2/getUserInfo");
                // Disconnect errors are ignored so that the remaining logout steps still run.
                try {
                    if (StompClientFactory.getInstance().getIsOpen()) {
                        StompClientFactory.getInstance().disconnect();
                    }
                } catch (Exception e) {

                }
                SocketThread socketThread = App.getSocketThread();
                if (socketThread != null) {
                    socketThread.closeClient();
                    // The static reference is cleared after closing, so later code finds no socket
                    // thread.
                    App.socketThread = null;
                }
                ToastUtils.showShort(getResources().getString(R.string.login_other));
                finish();
                break;
        }
    }

    /**
     * 当司机发送一条消息，改变已读未读状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(MessageInfo messageBean) {
        // Every incoming MessageInfo event just re-reads the stored messages to update the chat
        // icon.
        changeChatImage();
    }

    /**
     * 订单取消回调
     */
    public void orderCancelSuccess() {
        // Puts the screen into its cancelled state. It disables call and chat, re-enables back,
        // hides the cancel button and the arrival text, clears the stored ORDER_NO, broadcasts
        // status 10 and updates the local chat records. addFlightNo and cancelDetail read
        // orderDetail, so this expects a loaded detail.
        isChat = false;
        intiTitle(getString(R.string.order_cancel));
        unBack = false;
        imgBack.setVisibility(View.VISIBLE);
        tvCancel.setVisibility(View.GONE);
        SPUtils.getInstance().put("ORDER_NO", "");
        //广播订单状态为取消
        setStateChange(orderNo, 10);
        tvShowTime.setVisibility(View.GONE);
        addFlightNo();
        tvShow.setText("订单状态：已取消");
        ToastUtils.showShort("取消成功!");
        cancelDetail();

    }



    /**
     * 广播订单状态变化
     */

    private void setStateChange(String orderNo, int OrderState) {
        // Sends a broadcast with action ParmConstant.ORDER_STAE, carrying the order number as
        // orderNo and the status as int extra stateName. orderCancelSuccess sends 10;
        // dispatchDriverAcceptOrder sends the status it received.
        mIntent = new Intent();
        mIntent.putExtra("orderNo", orderNo);
        mIntent.putExtra("stateName", OrderState);
        mIntent.setAction(ParmConstant.ORDER_STAE);
        sendBroadcast(mIntent);
    }


    /**
     * 定位蓝点样式设置
     */
    private void locationStyleSetting() {
        // Shows the blue-dot location with the now_adr icon every 2000 ms. Stroke and fill get
        // zero alpha, which hides the accuracy circle. Zoom buttons are turned off, and position
        // changes go to onMyLocationChange.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(2000);
        myLocationStyle.showMyLocation(true);
        myLocationStyle.myLocationType(5);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.now_adr));
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        mUiSettings.setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setOnMyLocationChangeListener(this);
    }


    @Override
    public void onMapLoaded() {

    }

    /**
     * Stores the map position unrounded, unlike mLocationListener, and triggers no route search.
     */
    @Override
    public void onMyLocationChange(Location location) {
        locLatitude = location.getLatitude();
        locLongitude = location.getLongitude();
    }


    /**
     * Each return to the foreground requests the order detail again and re-reads the chat icon
     * state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        getP().orderDetailV2(orderNo, false);
        changeChatImage();
    }

    /**
     * 网络请求回到的信息
     *
     * @param orderDetail 当前订单详情
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void orderDetail(OrderDetail orderDetail) {
        // Renders a loaded order detail. dispatchDriverAcceptOrder calls it, and its doc ties it
        // to network results.
        LoadDialogUtils.showLoading(false, this);
        // Stored first because changeState, addFlightNo, orderDetailShow and searchRouteResult all
        // read the field rather than the parameter.
        this.orderDetail = orderDetail;
        Driver driver = orderDetail.getDriver();
        // With a driver, the phone and driver card come from the detail. An existing car marker is
        // moved to the stored serLat/serLon, which may come from a position event or
        // setCarPosition. Otherwise the car position is seeded from the driver's service place
        // (millionths of a degree) and the marker is created. A new route search runs either way.
        if (driver != null) {
            phone = driver.getCell();
            tvDriverName.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setText(driver.getName()));
            Driver.VehicleBean vehicle = driver.getVehicle();
            tvDriverPlate.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setText(vehicle.getPlateNo()));
            Driver.VehicleBean.VehicleModelBean vehicleModel = vehicle.getVehicleModel();
            String carInfo = String.format(context.getString(R.string.car_type), vehicleModel.getColor(), vehicleModel.getBrand(), vehicleModel.getModel());
            tvDriverCarName.setText(carInfo);
            GlideUtils.loadImg(this, driver.getDriverPhotoPath(), imgDriverHead);
            if (destinationMarker != null) {
                destinationMarker.setPosition(new LatLng(serLat, serLon));
            } else {
                serLat = MathUtils.sixDecimal((double) driver.getServicePlace().getLatitude() / 1000000);
                serLon = MathUtils.sixDecimal((double) driver.getServicePlace().getLongitude() / 1000000);
                Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.mipmap.car);
                destinationMarker = getP().addMarker(aMap, new LatLng(serLat, serLon), bitmap1);
            }
            searchRouteResult();//规划行车路线
        } else {
            tvDriverName.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setDefault());
            tvDriverPlate.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setDefault());
            tvDriverCarName.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setDefault());
        }
        // Order type 2, labelled 接送机 in changeState, unlocks the back button here, overriding the
        // lock set in initData.
        if (orderDetail.getJourneyList().get(0).getOrderType().getOrderTypeNo() == 2) {
            imgBack.setVisibility(View.VISIBLE);
            unBack = false;
        }
        // orderDetailShow also copies this status into orderStatusNoTag.
        orderDetailShow(orderDetail.getStatus().getOrderStatusNo());
    }

    /**
     * An empty or "0" scheduled time counts as real-time. Types 2 and 5 both show 接送机, 7 and 11
     * both show 小时包, and any unlisted type, 8 included, falls back to 里程单. Status 2 and 10 show
     * the driver card and 1 hides it. Other statuses leave the card and the status text as they
     * were.
     */
    private void changeState(OrderDetail orderDetail, int orderStatus) {
        if (com.dorlaria.ydx.passenger.beta.util.TextUtils.isEmpty(orderDetail.getScheduledTime()) || "0".equals(orderDetail.getScheduledTime())) {//实时
            tvOrderState.setText("实时");
        } else {
            tvOrderState.setText("预约");
        }
        switch (orderDetail.getJourneyList().get(0).getOrderType().getOrderTypeNo()) {
            case 1:
                tvOrderStateS.setText("里程单");
                break;
            case 2:
                tvOrderStateS.setText("接送机");
                break;
            case 3:
                tvOrderStateS.setText("半日包");
                break;
            case 4:
                tvOrderStateS.setText("出租车");
                break;
            case 5:
                tvOrderStateS.setText("接送机");
                break;
            case 6:
                tvOrderStateS.setText("全天包");
                break;
            case 7:
                tvOrderStateS.setText("小时包");
                break;
            case 9:
                tvOrderStateS.setText("粤港通");
                break;
            case 10:
                tvOrderStateS.setText("粤澳通");
                break;
            case 11:
                tvOrderStateS.setText("小时包");
                break;
            default:
                tvOrderStateS.setText("里程单");
                break;
        }
        // With no separate passenger, the on-behalf label is hidden. With one, payment status -2
        // or -1 adds the payer suffix and any other value shows the plain label.
        if (orderDetail.getPassenger() == null) {
            tvOrderStateF.setVisibility(View.GONE);
        } else {
            if (-2 == orderDetail.getPaymentStatus()) {
                tvOrderStateF.setText("代叫(自己付款)");
            } else if (-1 == orderDetail.getPaymentStatus()) {
                tvOrderStateF.setText("代叫(乘车人付款)");
            } else {
                tvOrderStateF.setText("代叫");
            }
        }
        if (orderStatus == 2) {//这里展示订单状态
            tvShow.setText("订单状态：司机接单");
            fl_driver_detail.setVisibility(View.VISIBLE);
            addFlightNo();
        } else if (orderStatus == 10) {//这里展示订单状态
            tvShow.setText("订单状态：已取消");
            fl_driver_detail.setVisibility(View.VISIBLE);
            addFlightNo();
        } else if (1 == orderStatus) {//这里展示订单状态
            tvShow.setText("订单状态：待派车");
            fl_driver_detail.setVisibility(View.GONE);
            addFlightNo();
        }
    }

    /**
     * Shows the flight number only when the first journey is order type 2 and has a non-empty
     * flight number; otherwise the view is hidden. With a null or empty journey list, the view
     * keeps its previous visibility.
     */
    private void addFlightNo() {
        if (orderDetail.getJourneyList() != null && orderDetail.getJourneyList().size() > 0) {
            if (!com.dorlaria.ydx.passenger.beta.util.TextUtils.isEmpty(orderDetail.getJourneyList()
                    .get(0).getFlightNo()) && orderDetail.getJourneyList().get(0)
                    .getOrderType().getOrderTypeNo() == 2) {
                tv_flight_no.setVisibility(View.VISIBLE);
                tv_flight_no.setText("航班号 ： " + orderDetail.getJourneyList()
                        .get(0).getFlightNo());
            } else {
                tv_flight_no.setVisibility(View.GONE);
            }
        }
    }

    @BindView(R.id.ll_new_extra)
    LinearLayout ll_new_extra;
    @BindView(R.id.rl_old_extra)
    RelativeLayout rl_old_extra;
    @BindView(R.id.starBar)
    StarBar starBar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_flight_no)
    TextView tv_flight_no;
    @BindView(R.id.ll_call_pass)
    LinearLayout llCallPass;

    /**
     * Renders prices, payment text, title, addresses, order number, passenger and voucher from the
     * orderDetail field, with orderStatus choosing the branch. Throughout, payment status -2 and
     * -1 append the self-pay and passenger-pay suffixes. Status 7 alone shows the paid amount,
     * payment method, rating row and any positive extra charge. Statuses 7 and 4 show the
     * departure time; all others show 未出发.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void orderDetailShow(int orderStatus) {
        if (priceType == 1) {
            ll_new_extra.setVisibility(View.GONE);
            rl_old_extra.setVisibility(View.VISIBLE);
        } else if (priceType == 2) {
            ll_new_extra.setVisibility(View.GONE);
            rl_old_extra.setVisibility(View.VISIBLE);
        } else {
            ll_new_extra.setVisibility(View.GONE);
            rl_old_extra.setVisibility(View.VISIBLE);
        }
        orderStatusNoTag = orderDetail.getStatus().getOrderStatusNo();
        // The stored star value is passed as star - 1, so a stored 5 becomes 4.
        if (orderDetail.getRatingByorder() != null) {
            starBar.setStarMark(orderDetail.getRatingByorder()
                    .getStar() - 1);
        }
        changeState(orderDetail, orderStatus);
        tvOrderPrice.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setPriceText(MathUtils.DecimalFormat(orderDetail.getOrderPrice(),
                "#.00")));

        if (orderStatus == 7) {
            tvOrderCardS.setText("-" + com.dorlaria.ydx.passenger.beta.util.TextUtils.setPriceText(MathUtils.DecimalFormat(orderDetail.getRealPrice(),
                    "#.00")));
            if (orderDetail.getPaymentMethod() != null) {
                if (-2 == orderDetail.getPaymentStatus()) {
                    tvPayWay.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setText(orderDetail.getPaymentMethod().getMethodName()) + "(自己付款)");
                } else if (-1 == orderDetail.getPaymentStatus()) {
                    tvPayWay.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setText(orderDetail.getPaymentMethod().getMethodName()) + "(乘车人付款)");
                } else {
                    tvPayWay.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setText(orderDetail.getPaymentMethod().getMethodName()));
                }
            } else {
                if (-2 == orderDetail.getPaymentStatus()) {
                    tvPayWay.setText("待定(自己付款)");
                } else if (-1 == orderDetail.getPaymentStatus()) {
                    tvPayWay.setText("待定(乘车人付款)");
                } else {
                    tvPayWay.setText("待定");
                }
            }
            rlEvaluate.setVisibility(View.VISIBLE);
            tvOrderStart.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setText(DateUtils.formatDate(new Date(orderDetail.getDepartTime()), "MM月dd日 HH:mm")));
            // The extra charge text is set only when positive; otherwise the view keeps its
            // previous text.
            if (orderDetail.getExtraCharge() > 0.0) {
                tvOrderExtracharge.setText("+" + com.dorlaria.ydx.passenger.beta.util.TextUtils.setPriceText(MathUtils.DecimalFormat(orderDetail.getExtraCharge(), "#.00")));
            }
        } else if (orderStatus == 3) {//未支付
            if (-2 == orderDetail.getPaymentStatus()) {
                tvPayWay.setText("未支付(自己付款)");
            } else if (-1 == orderDetail.getPaymentStatus()) {
                tvPayWay.setText("未支付(乘车人付款)");
            } else {
                tvPayWay.setText("未支付");
            }
            rlEvaluate.setVisibility(View.GONE);
            tvOrderStart.setText("未出发");
        } else if (orderStatus == 10) {//已取消
            if (-2 == orderDetail.getPaymentStatus()) {
                tvPayWay.setText("未支付(自己付款)");
            } else if (-1 == orderDetail.getPaymentStatus()) {
                tvPayWay.setText("未支付(乘车人付款)");
            } else {
                tvPayWay.setText("未支付");
            }
            rlEvaluate.setVisibility(View.GONE);
            tvOrderStart.setText("未出发");
        } else if (orderStatus == 4) {//行程中
            if (-2 == orderDetail.getPaymentStatus()) {
                tvPayWay.setText("待定(自己付款)");
            } else if (-1 == orderDetail.getPaymentStatus()) {
                tvPayWay.setText("待定(乘车人付款)");
            } else {
                tvPayWay.setText("待定");
            }
            rlEvaluate.setVisibility(View.GONE);
            tvOrderStart.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setText(DateUtils.formatDate(new Date(orderDetail.getDepartTime()), "MM月dd日 HH:mm")));
        } else if (orderStatus == 2) {//待出发
            if (-2 == orderDetail.getPaymentStatus()) {
                tvPayWay.setText("未支付(自己付款)");
            } else if (-1 == orderDetail.getPaymentStatus()) {
                tvPayWay.setText("未支付(乘车人付款)");
            } else {
                tvPayWay.setText("未支付");
            }
            // An empty scheduled time gives the prepare_drive title; any other gives 预约成功.
            if (com.dorlaria.ydx.passenger.beta.util.TextUtils.isEmpty(orderDetail.getScheduledTime())) {
                intiTitle(getString(R.string.prepare_drive));
            } else {
                intiTitle("预约成功");
            }
            rlEvaluate.setVisibility(View.GONE);
            tvOrderStart.setText("未出发");
        } else if (1 == orderStatus) {//预约成功
            if (-2 == orderDetail.getPaymentStatus()) {
                tvPayWay.setText("待定(自己付款)");
            } else if (-1 == orderDetail.getPaymentStatus()) {
                tvPayWay.setText("待定(乘车人付款)");
            } else {
                tvPayWay.setText("待定");
            }
            // An empty scheduled time gives 预约成功 and a non-empty one 待派车.
            if (com.dorlaria.ydx.passenger.beta.util.TextUtils.isEmpty(orderDetail.getScheduledTime())) {
                intiTitle("预约成功");
            } else {
                intiTitle("待派车");
            }
            rlEvaluate.setVisibility(View.GONE);
            tvOrderStart.setText("未出发");
        } else {
            if (-2 == orderDetail.getPaymentStatus()) {
                tvPayWay.setText("待定(自己付款)");
            } else if (-1 == orderDetail.getPaymentStatus()) {
                tvPayWay.setText("待定(乘车人付款)");
            } else {
                tvPayWay.setText("待定");
            }
            rlEvaluate.setVisibility(View.GONE);
            tvOrderStart.setText("未出发");
        }
        // These lines read only the first journey, so the detail must carry at least one journey.
        orderUseType.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setText(DateUtils.getCallType(orderDetail.getJourneyList().get(0).getOrderType().getOrderTypeNo()) + orderDetail.getVehicleType().getTypeName()));
        tvStart.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setText(orderDetail.getJourneyList().get(0).getDeparture().getAddress()));
        tvEnd.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setText(orderDetail.getJourneyList().get(0).getDestination().getAddress()));
        tvOrderTime.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setText(DateUtils.formatDate(new Date(orderDetail.getCreateTime()), "MM月dd日 HH:mm")));
        // Numbers longer than 20 characters show only the part from index 20 onward. A
        // 24-character number shows its last 4 characters.
        tvtvOrderNumEnd.setText(orderDetail.getOrderNo().length() > 20 ? orderDetail.getOrderNo().substring(20) : orderDetail.getOrderNo());
        // The passenger row appears only when the order names a separate passenger. The name is
        // the last name alone when the first name is empty.
        if (com.dorlaria.ydx.passenger.beta.util.TextUtils.isEmpty(orderDetail.getPassenger())) {
            llCallPass.setVisibility(View.GONE);
        } else {
            llCallPass.setVisibility(View.VISIBLE);
            tvName.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.isEmpty(orderDetail.getPassenger().getFirstName()) ? orderDetail.getPassenger().getLastName() : orderDetail.getPassenger().getLastName() + orderDetail.getPassenger().getFirstName());
            tvPhone.setText(orderDetail.getPassenger().getCell());
        }
        if ("null".equals(orderDetail.getExtraCharge()) && Objects.isNull(orderDetail.getExtraCharge())) {
            if (!com.dorlaria.ydx.passenger.beta.util.TextUtils.isEmpty(orderDetail.getVoucherEntity())) {
                // A discount voucher shows the digits after "0.", e.g. 0.85 gives
                // "0.85".substring(2) = 85折 and 0.9 gives 9折. Other vouchers show their value as a
                // negative price.
                if (orderDetail.getVoucherEntity().getDiscount() > 0.0) {
                    if (orderDetail.getOrderPrice() * orderDetail.getVoucherEntity().getDiscount() > 0.0) {
                        orderDetail.getOrderPrice();
                        orderDetail.getVoucherEntity().getDiscount();
                    }
                    tvOrderCard.setText(String.valueOf(orderDetail.getVoucherEntity().getDiscount()).substring(2) + "折");
                } else {
                    if (orderDetail.getOrderPrice() - orderDetail.getVoucherEntity().getValue() > 0.0) {
                        orderDetail.getOrderPrice();
                        orderDetail.getVoucherEntity().getValue();
                    }
                    tvOrderCard.setText("-" + com.dorlaria.ydx.passenger.beta.util.TextUtils.setPriceText(MathUtils.DecimalFormat(orderDetail.getVoucherEntity().getValue(), "#.00")));
                }
            }
        } else {
            if (!com.dorlaria.ydx.passenger.beta.util.TextUtils.isEmpty(orderDetail.getVoucherEntity())) {
                if (orderDetail.getVoucherEntity().getDiscount() > 0.0) {
                    if ((orderDetail.getOrderPrice() + orderDetail.getExtraCharge()) * orderDetail.getVoucherEntity().getDiscount() > 0.0) {
                        orderDetail.getOrderPrice();
                        orderDetail.getExtraCharge();
                        orderDetail.getVoucherEntity().getDiscount();
                    }
                    tvOrderCard.setText(String.valueOf(orderDetail.getVoucherEntity().getDiscount()).substring(2) + "折");
                } else {
                    if (orderDetail.getOrderPrice() + orderDetail.getExtraCharge() - orderDetail.getVoucherEntity().getValue() > 0.0) {
                        orderDetail.getOrderPrice();
                        orderDetail.getExtraCharge();
                        orderDetail.getVoucherEntity().getValue();
                    }
                    tvOrderCard.setText("-" + com.dorlaria.ydx.passenger.beta.util.TextUtils.setPriceText(MathUtils.DecimalFormat(orderDetail.getVoucherEntity().getValue(), "#.00")));
                }
            }
        }

    }


    /**
     * Reloads listMsg with this order's stored messages. The first message's read flag sets the
     * chat icon: true selects it, false deselects it. A failed query is swallowed, and an empty
     * list leaves the icon unchanged.
     */
    private void changeChatImage() {
        try {
            listMsg.clear();
            listMsg.addAll(DiverMsg.find(DiverMsg.class, "ORDER_NO=?", orderNo));
        } catch (Exception e) {

        }
        if (listMsg.size() > 0) {
            if (listMsg.get(0).isRead()) {
                img_chat.setSelected(true);
            } else {
                img_chat.setSelected(false);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    /**
     * Creates the location client and mRouteSearch. The one options object is configured in two
     * rounds and passed to setLocationOption twice. The high-accuracy mode and the 20 000 ms HTTP
     * timeout, set after startLocation, reach the client only through the second call at the end.
     */
    private void initLocation() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption = option;
        mLocationOption.setSensorEnable(true);
        //高德定位配置
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        if (null != mLocationClient) {
            mLocationClient.setLocationOption(option);
            //设置场景模式后最好调用一次stop，再调用start以保证场景模式生效
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }
        if (null != mLocationClient) {
            mLocationOption.setHttpTimeOut(20 * 1000);
        }
        //设置定位模式为Hight_Accuracy高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationClient.setLocationOption(mLocationOption);
        mRouteSearch = new RouteSearch(this);//高德本地规划路线核心类设置监听器
        mRouteSearch.setRouteSearchListener(this);

    }

    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        // Each fix overwrites the route start with sixDecimal coordinates and keeps the address.
        // No route search or marker update runs here.
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            locLatitude = MathUtils.sixDecimal(amapLocation.getLatitude());
            locLongitude = MathUtils.sixDecimal(amapLocation.getLongitude());
            locationAddress = amapLocation.getAddress();
        }
    };

    //设置搜索
    public void searchRouteResult() {
        // A cancelled order (status 10) gets no route. Before any detail arrives, orderDetail is
        // null and the search runs.
        if (orderDetail != null) {
            if (orderDetail.getStatus().getOrderStatusNo() == 10) {
                return;
            }
        }
        // The route runs from locLatitude/locLongitude to the car position, and the result arrives
        // asynchronously in onDriveRouteSearched.
        LatLonPoint mStartPoint = new LatLonPoint(locLatitude, locLongitude);//定位起点
        LatLonPoint mEndPoint = new LatLonPoint(serLat, serLon);//目的地
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 2, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        mRouteSearch.calculateDriveRouteAsyn(query);
    }

    /**
     * Only error code 1000 with at least one path shows the approach text; every other result
     * hides it. From the first path, the duration goes through getStrTime and the distance through
     * getDistance. For example, distance 2500 and duration 900 give 司机过来接您，距离3公里,大约需要15分钟.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mDriveRouteResult = result;
                    final DrivePath drivePath = mDriveRouteResult.getPaths().get(0);
                    drivePath.getDistance();
                    drivePath.getDuration();
                    int dis = Math.round(drivePath.getDuration());
                    float dur = drivePath.getDistance();
                    tvShowTime.setVisibility(View.VISIBLE);
                    tvShowTime.setText("司机过来接您，距离" + getDistance(dur) + "大约需要" + getStrTime(dis));

                } else {
                    tvShowTime.setVisibility(View.GONE);
                }
            } else {
                tvShowTime.setVisibility(View.GONE);
            }
        } else {
            tvShowTime.setVisibility(View.GONE);
        }
    }

    /**
     * Draws the first walking path with WalkRouteOverlay and zooms to it, replacing any previous
     * overlay. aMap.clear() runs first on every result and removes all overlays, the markers
     * included. A null result or null path list toasts a no-data message, an empty path list shows
     * nothing, and other error codes are toasted as the bare number.
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        aMap.clear();
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mWalkRouteResult = result;
                    final WalkPath walkPath = mWalkRouteResult.getPaths().get(0);
                    if (walkRouteOverlay != null) {
                        walkRouteOverlay.removeFromMap();
                    }
                    walkRouteOverlay = new WalkRouteOverlay(
                            this, aMap, walkPath,
                            mWalkRouteResult.getStartPos(),
                            mWalkRouteResult.getTargetPos());
                    walkRouteOverlay.addToMap();
                    walkRouteOverlay.zoomToSpan();
                    int disstc = (int) walkPath.getDistance() / 1000;
                    int dur = (int) walkPath.getDuration() / 60;
                } else if (result != null && result.getPaths() == null) {
                    ToastUtils.showShort("对不起，没有搜索到相关数据！");
                }
            } else {
                ToastUtils.showShort("对不起，没有搜索到相关数据！");
            }
        } else {
            ToastUtils.showShort(String.valueOf(errorCode));
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {

    }

    //正数，单位为米加上公里
    private String getDistance(double distance) {
        // Input is in meters. Above 1000 m it rounds to whole kilometers, e.g. 1500 gives 2公里,. Up
        // to and including 1000 m it rounds meters, e.g. 1000 gives 1000米,. The trailing comma
        // separates it from the time in onDriveRouteSearched.
        double d = distance / 1000;
        if (d > 1) {
            return Math.round(d) + "公里,";
        } else return Math.round(distance) + "米,";
    }

    //获取路线时间 (正整数),加上小时，分钟，单位为秒
    private String getStrTime(int time) {
        // Input is in seconds. Minutes alone are shown while time / 3600 is at most 1, which
        // covers up to 7199 s, e.g. 5400 gives 90分钟. From 7200 s on, hours and the remaining
        // minutes are shown, e.g. 7500 gives 2小时5分钟.
        String strTime = "";
        // Anything up to 60 s shows as "1分钟". From 61 to 119 s the minute count is 1, so the
        // text is "1分钟".
        if (time <= 60) {
            strTime = "1分钟";
        } else {
            int minute = time / 60;
            if (minute >= 1 && (time / 3600) <= 1) {
                strTime = Math.round(minute) + "分钟";
            } else {
                strTime = Math.round(time / 3600) + "小时" + Math.round(time % 3600 / 60) + "分钟";
            }
        }
        return strTime;
    }


    @Override
    public boolean useEventBus() {
        return true;
    }


    /**
     * Socket position event: converts millionths of a degree to degrees, moves the car marker and
     * reframes the camera. Unlike stompDriverPosition, it filters by no order number and applies
     * no gpsToGao conversion. The approach text is not recomputed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reportDriverPosition(DriverPosition driverPosition) {
        DriverPosition.Data data = driverPosition.getData();
        serLat = MathUtils.sixDecimal((double) data.getLatitude() / 1000000);
        serLon = MathUtils.sixDecimal((double) data.getLongitude() / 1000000);
        if (destinationMarker != null) {
            destinationMarker.setPosition(new LatLng(serLat, serLon));
        }
        markerAutoCenter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stompDriverPosition(DriverPositionBean driverPosition) {
        DriverPositionBean.DataBean data = driverPosition.getData();
        // Only positions for this order are applied. The raw coordinates are converted with
        // GaoUtil.gpsToGao before use. A null order number in the event fails the equals check.
        if (orderNo.equals(data.getOrderNo())) {
            LatLng gaoLatLng = GaoUtil.gpsToGao(this, new LatLng(MathUtils.sixDecimal((double) data.getLatitude() / 1000000), MathUtils.sixDecimal((double) data.getLongitude() / 1000000)));
            serLat = MathUtils.sixDecimal(gaoLatLng.latitude);
            serLon = MathUtils.sixDecimal(gaoLatLng.longitude);
            if (destinationMarker != null) {
                destinationMarker.setPosition(new LatLng(serLat, serLon));
            }
            markerAutoCenter();
        }

    }

    /**
     * 移动中心点
     */
    private void markerAutoCenter() {
        //判断接单者有没有目的地
        if (departMarker != null && destinationMarker != null) {
            // With both markers, the camera animates to bounds covering both with 250 px padding.
            // With only the departure marker, the bounds are that single point. Without a
            // departure marker the camera is left alone, even if the car marker exists.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(departMarker.getPosition());
            builder.include(destinationMarker.getPosition());
            LatLngBounds bounds = builder.build();
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 250));
        } else if (departMarker != null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(departMarker.getPosition());
            LatLngBounds bounds = builder.build();
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 250));
        }
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_waiting_driver_detail;
    }


    /**
     * While unBack is true, the back key is swallowed entirely. Otherwise the default handling
     * runs and finish() is also called.
     */
    @Override
    public void onBackPressed() {
        if (!unBack) {
            super.onBackPressed();
            finish();
        }
    }

    /**
     * EventBus OrderDetail event: renders it like a network result, then rebroadcasts its order
     * number and status through setStateChange, e.g. status 2 sends stateName 2.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dispatchDriverAcceptOrder(OrderDetail orderDetail) {
        orderDetail(orderDetail);
        setStateChange(orderDetail.getOrderNo(), orderDetail.getStatus().getOrderStatusNo());
    }


}
