/*
 * Shows one ride order on an AMap map above a sliding detail panel, and carries it from loading
 * through to payment. The order number from the launching intent drives everything. onResume asks
 * for the payment result, its callback asks for the order detail, and orderDetail, which receives
 * an OrderDetail, stores it, fills the driver card, places markers and calls changeOrderStatus.
 * changeOrderStatus broadcasts the status, sets the title and lets orderDetailShow fill prices,
 * labels and map overlays. An unpaid order at status 5 or 6 leads through the wallet balance and
 * voucher count to showPay, and a chosen method passes a pre-payment check before onIsPay sends
 * the presenter's pay call. Event-bus messages refresh the order, move the driver along a
 * corrected trace and force a logout; fields such as orderDetail, orderStatusNo, the start
 * coordinates and sum are shared by all these steps, so orderDetail must have run before several
 * click handlers and payment callbacks.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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

import com.alipay.sdk.app.PayTask;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.trace.LBSTraceClient;
import com.amap.api.trace.TraceListener;
import com.amap.api.trace.TraceLocation;
import com.amap.api.trace.TraceOverlay;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;
import com.dorlaria.ydx.passenger.beta.App;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.adapter.JamsFinalAdapter;
import com.dorlaria.ydx.passenger.beta.adapter.MileageFinalAdapter;
import com.dorlaria.ydx.passenger.beta.adapter.TimesFinalAdapter;
import com.dorlaria.ydx.passenger.beta.base.PermissionActivity;
import com.dorlaria.ydx.passenger.beta.chat.enity.DiverMsg;
import com.dorlaria.ydx.passenger.beta.chat.enity.LocationPoint;
import com.dorlaria.ydx.passenger.beta.chat.enity.MessageInfo;
import com.dorlaria.ydx.passenger.beta.chat.enity.MsgBean;
import com.dorlaria.ydx.passenger.beta.chat.enity.OrderChatBoolean;
import com.dorlaria.ydx.passenger.beta.chat.ui.activity.ChatActivity;
import com.dorlaria.ydx.passenger.beta.constant.ParmConstant;
import com.dorlaria.ydx.passenger.beta.dao.UserInfoDao;
import com.dorlaria.ydx.passenger.beta.dialog.PayDialogNew;
import com.dorlaria.ydx.passenger.beta.dialog.PermissDialog;
import com.dorlaria.ydx.passenger.beta.dialog.RemindNormalDialog;
import com.dorlaria.ydx.passenger.beta.dialog.TaxiDialog;
import com.dorlaria.ydx.passenger.beta.event.PaySuccessEvent;
import com.dorlaria.ydx.passenger.beta.gaode.DrivingRouteOverlay;
import com.dorlaria.ydx.passenger.beta.gaode.WalkRouteOverlay;
import com.dorlaria.ydx.passenger.beta.model.Driver;
import com.dorlaria.ydx.passenger.beta.model.EmiateItem;
import com.dorlaria.ydx.passenger.beta.model.LocationByOrderNoBean;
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
import com.dorlaria.ydx.passenger.beta.other.SlidingUpPanelLayout.SlidingUpPanelLayout;
import com.dorlaria.ydx.passenger.beta.presenter.OrderJourneyDetailPresenter;
import com.dorlaria.ydx.passenger.beta.socket.SocketThread;
import com.dorlaria.ydx.passenger.beta.speech.TTSController;
import com.dorlaria.ydx.passenger.beta.stomp.DisArriveDestination;
import com.dorlaria.ydx.passenger.beta.stomp.DriverPositionBean;
import com.dorlaria.ydx.passenger.beta.stomp.TaxiDisArriveDestination;
import com.dorlaria.ydx.passenger.beta.stomp.ydx.stomp.StompClientFactory;
import com.dorlaria.ydx.passenger.beta.util.ActivityJumpUtils;
import com.dorlaria.ydx.passenger.beta.util.BitmapUtils;
import com.dorlaria.ydx.passenger.beta.util.CacheDoubleUtils;
import com.dorlaria.ydx.passenger.beta.util.DateUtils;
import com.dorlaria.ydx.passenger.beta.util.GaoMapUtil;
import com.dorlaria.ydx.passenger.beta.util.GaoUtil;
import com.dorlaria.ydx.passenger.beta.util.GlideUtils;
import com.dorlaria.ydx.passenger.beta.util.LoadDialogUtils;
import com.dorlaria.ydx.passenger.beta.util.LogUtils;
import com.dorlaria.ydx.passenger.beta.util.MathUtils;
import com.dorlaria.ydx.passenger.beta.util.ShareUtils;
import com.dorlaria.ydx.passenger.beta.view.StarBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the map's location and load callbacks and the route-search callbacks; of these, only
 * the drive and walk route results do any work here, while the location change, map loaded, bus
 * and ride callbacks are left empty.
 */
public class OrderJourneyDetailActivity extends PermissionActivity<OrderJourneyDetailPresenter> implements

        AMap.OnMyLocationChangeListener,
        AMap.OnMapLoadedListener,
        RouteSearch.OnRouteSearchListener{
    /**
     * Number dialed by perGranted once CALL_PHONE is granted. It is set from the driver's cell in
     * orderDetail or in the call dialog's verify, or from the contact_cell string resource when
     * the contact button is used.
     */
    private String phone;
    /**
     * Rows of the new fee breakdown for over-time, segmented time and low-speed fees;
     * orderDetailShow shows or hides each one according to whether its fee is above zero.
     */
    @BindView(R.id.ll_hour_times) LinearLayout ll_hour_times;
    @BindView(R.id.ll_times) LinearLayout ll_times;
    @BindView(R.id.ll_jams) LinearLayout ll_jams;


    @BindView(R.id.img_call_driver) ImageView imgCallDriver;
    @BindView(R.id.img_chat) ImageView img_chat;
    @BindView(R.id.img_driver_head) CircleImageView imgDriverHead;
    @BindView(R.id.tv_driver_name)
    TextView tvDriverName;
    @BindView(R.id.tv_driver_plate) TextView tvDriverPlate;
    @BindView(R.id.tv_driver_car_name) TextView tvDriverCarName;
    /**
     * Filled in orderDetailShow with the call-type text from DateUtils.getCallType for the first
     * journey's type number, followed by the vehicle type name.
     */
    @BindView(R.id.order_use_type) TextView orderUseType;
    @BindView(R.id.rl_evaluate) RelativeLayout rlEvaluate;
    /**
     * tvOrderState shows 实时 or 预约, tvOrderStateS the order-type label and tvOrderStateF the
     * proxy-call label; changeState sets all three.
     */
    @BindView(R.id.tv_order_state) TextView tvOrderState;
    @BindView(R.id.tv_order_state_s) TextView tvOrderStateS;
    @BindView(R.id.tv_order_state_f) TextView tvOrderStateF;
    /**
     * Shows order price plus extra charge, rounded to two places in orderDetailShow.
     */
    @BindView(R.id.tv_order_price) TextView tvOrderPrice;
    /**
     * Voucher label taken from the order's stored voucher: a discount label such as 8.0折 or a
     * minus amount.
     */
    @BindView(R.id.tv_order_card) TextView tvOrderCard;
    @BindView(R.id.tv_order_card_s) TextView tvOrderCardS;

    @BindView(R.id.tv_order_extracharge) TextView tvOrderExtracharge;
    @BindView(R.id.tv_pay_way) TextView tvPayWay;
    @BindView(R.id.tv_order_start)
    TextView tvOrderStart;
    @BindView(R.id.tv_start) TextView tvStart;
    @BindView(R.id.tv_end) TextView tvEnd;
    @BindView(R.id.tv_order_time) TextView tvOrderTime;
    @BindView(R.id.tv_order_num) TextView tvtvOrderNumEnd;
    @BindView(R.id.tv_cat_price_price)
    TextView tv_cat_price_price;
    @BindView(R.id.ll_cat_wrap)
    RelativeLayout ll_cat_wrap;
    @BindView(R.id.ll_long_distance)
    LinearLayout ll_long_distance;

    @BindView(R.id.tv_long_road_name)
    TextView tv_long_road_name;
    @BindView(R.id.ll_new_extra)
    LinearLayout ll_new_extra;

    @BindView(R.id.rl_old_extra)
    RelativeLayout rl_old_extra;
    @BindView(R.id.tv_long_road_price)
    TextView tv_long_road_price;

    @BindView(R.id.ll_mileage)
    LinearLayout ll_mileage;



    @BindView(R.id.tv_jams_namal_price)
    TextView tv_jams_namal_price;

    @BindView(R.id.tv_jams_nomal_name) TextView tv_jams_nomal_name;

    @BindView(R.id.tv_mileage_namal_price)
    TextView  tv_mileage_namal_price;

    @BindView(R.id.tv_times_nomal_price)
    TextView  tv_times_nomal_price;
    @BindView(R.id.tv_mileage_nomal_name)
    TextView tv_mileage_nomal_name;

    @BindView(R.id.tv_times_nomal_name) TextView tv_times_nomal_name;
    @BindView(R.id.ll_call_pass)
    LinearLayout llCallPass;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_show) TextView tvShow;
    @BindView(R.id.tv_show_time) TextView tvShowTime;
    /**
     * Driver card container; changeState makes it visible for statuses 2, 4, 5, 6, 7 and 10.
     */
    @BindView(R.id.fl_driver_detail) FrameLayout fl_driver_detail;
    @BindView(R.id.ll_show) ScrollView ll_show;
    @BindView(R.id.rl_start_wrap)
    RelativeLayout rl_start_wrap;

    @BindView(R.id.tv_start_name) TextView tv_start_name;

    @BindView(R.id.tv_start_price) TextView  tv_start_price;

    @BindView(R.id.ll_out_rule)
    LinearLayout ll_out_rule;

    @BindView(R.id.tv_out_rule_name) TextView tv_out_rule_name;
    @BindView(R.id.tv_out_rule_price) TextView tv_out_rule_price;
    @BindView(R.id.tv_out_first_price) TextView tv_out_first_price;
    @BindView(R.id.tv_times_out_name) TextView tv_times_out_name;
    @BindView(R.id.tv_second_price) TextView tv_second_price;



    @BindView(R.id.tv_times_out_price) TextView  tv_times_out_price;

    @BindView(R.id.ll_new_self_car)
    LinearLayout  ll_new_self_car;


    @BindView(R.id.rl_hig_way_wrap)
    RelativeLayout rl_hig_way_wrap;

    @BindView(R.id.tv_high_way_fee)
    TextView tv_high_way_fee;
    @BindView(R.id.rl_other_wrap)
    RelativeLayout rl_other_wrap;


    @BindView(R.id.tv_extra_fee)
    TextView tv_extra_fee;

    @BindView(R.id.rl_extra_wrap)
    RelativeLayout  rl_extra_wrap;

    @BindView(R.id.tv_other_fee)
    TextView tv_other_fee;

    @BindView(R.id.tv_flight_no) TextView tv_flight_no;



    @BindView(R.id.tv_bridge_wrap) RelativeLayout  tv_bridge_wrap;
    @BindView(R.id.tv_bridge_fee) TextView tv_bridge_fee;




    /**
     * One list for each segmented fee type, fed by the adapters below from mMileageList, mTimeList
     * and mJamsList.
     */
    @BindView(R.id.rv_mileage)
    RecyclerView rv_mileage;
    @BindView(R.id.rv_times)
    RecyclerView rv_times;
    @BindView(R.id.rv_jams)
    RecyclerView rv_jams;

    @BindView(R.id.rl_night_fee_wrap)
    RelativeLayout rl_night_fee_wrap;

    @BindView(R.id.tv_night_fee_price)
    TextView tv_night_fee_price;


    /**
     * Each adapter is bound to its RecyclerView in initData over the list next to it.
     * orderDetailShow clears and refills that same list and calls notifyDataSetChanged, so the
     * lists must be changed in place, not replaced.
     */
    private MileageFinalAdapter mMileageFinalAdapter;
    private List<OrderDetail.MileagePriceVoBean.MileageSegmentBean.MileageListBean> mMileageList = new ArrayList<>();

    private TimesFinalAdapter mTimesFinalAdapter;
    private List<OrderDetail.MileagePriceVoBean.MileageSegmentBean.TimeListBean> mTimeList = new ArrayList<>();

    private JamsFinalAdapter mJamsFinalAdapter;
    private List<OrderDetail.MileagePriceVoBean.MileageSegmentBean.JamsListBean> mJamsList = new ArrayList<>();;


    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title) TextView tvTitle;

    @BindView(R.id.tv_more_service) TextView tv_more_service;
    @BindView(R.id.img_safe) ImageView imgSafe;
    @BindView(R.id.starBar) StarBar starBar;

    //底部布局的滑动
    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout slidingLayout;
    /**
     * Reloaded each time the handle arrow flips. The selected state of ivTop and the animation
     * chosen go together: a deselected arrow gets the top animation and a selected arrow the down
     * animation.
     */
    private AnimationSet animationSet;

    @BindView(R.id.fl_map)
    FrameLayout fl_map;
    /**
     * Built in code in initData instead of bound from the layout, so its lifecycle calls are
     * forwarded by hand from onResume, onPause, onSaveInstanceState and onDestroy.
     */
    MapView mMapView;
    private AMap aMap;
    private UiSettings mUiSettings;
    private FrameLayout.LayoutParams mParams;

    /**
     * Built fresh on each chat click from the driver in orderDetail and handed to ChatActivity in
     * a bundle.
     */
    private DriverAcceptOrder.Data driverAccept;
    /**
     * Start and end markers placed by orderDetail. destinationMarker stays null for order types 3,
     * 6, 7 and 11, and that makes markerAutoCenter return at once.
     */
    private Marker departMarker, destinationMarker;
    /**
     * Car marker for an order in progress; it is removed for statuses 5, 6 and 7 and when a
     * corrected trace finishes.
     */
    private Marker carMarker;
    /**
     * Start coordinates in degrees, with two writers. The location listener writes the device fix
     * and orderDetail writes the journey's departure, so route searches and the car marker use
     * whichever ran last.
     */
    private double locLatitude;
    private double locLongitude;
    /**
     * Destination in degrees, taken from the journey's scaled coordinates divided by 1E6.
     */
    private double destinationLat;
    private double destinationLng;
    private WalkRouteOverlay walkRouteOverlay;
    private OrderDetail orderDetail;
    private String orderNo;
    private PayDialogNew payDialog;
    /**
     * Status code of the shown order, copied from the detail in changeOrderStatus. The starting 5
     * keeps onDriveRouteSearched hiding the ETA until a detail arrives, and it passes the call and
     * chat guards, which refuse only 1 and 10.
     */
    private int orderStatusNo = 5;
    private Bitmap carBitmap;
    /**
     * Type number of the first journey; orderDetailShow picks the start-fee label group from it.
     */
    private int orderType;
    private int priceType;
    /**
     * Payment status from the detail. Zero or below counts as unpaid in changeOrderStatus, and -2
     * and -1 also pick the self-pay or rider-pay labels.
     */
    private int paymentStatus;
    /**
     * Payment status from the last pay-result check. A value of 1 overrides paymentStatus and
     * sends changeOrderStatus to its paid branch.
     */
    private int paymentStatusSec;
    /**
     * Cash voucher value returned by the voucher screen, -1 when the reply does not carry it.
     */
    private int price;
    /**
     * Discount factor returned by the voucher screen, for example 0.8; zero or below means no
     * discount voucher was chosen.
     */
    private double priceSec;
    /**
     * Whether a voucher was chosen. While it is false, showPay resets payPrice to the full amount
     * on each call.
     */
    private boolean isUsed;
    /**
     * Amount after vouchers. It is also the totalAmount passed to onIsPay, where exactly 0.0
     * selects the no-payment call; with no voucher it holds 1.
     */
    private double sum = 1.0;//优惠券折扣的值 默认为1
    private Intent mIntent;
    /**
     * While true, onBackPressed ignores the back key. initData sets it, and it is cleared once the
     * order is cancelled or found paid.
     */
    private boolean unBack;
    /**
     * From the intent's isCenter extra. It is passed to the orderDetailV2 refreshes except the
     * taxi and payment ones, and it changes the status-10 title and the status-2 cancel button.
     */
    private boolean isCenterOrder = false;
    /**
     * Read from the isCenterSec preference; like isCenterOrder, it keeps the back button usable.
     */
    private boolean isCenterSec = false;

    /**
     * Address of the latest device fix, kept by the location listener.
     */
    private String locationAddress;//当前位置信息
    /**
     * Track points for the drawn polyline. orderDetailShow clears it, statuses 5 and 6 seed it
     * with the departure, and setLocationByOrderNo refills it from the recorded positions.
     */
    private List<LatLng> latLngs = new ArrayList<>();
    private List<OrderDetail.TraceBean> trace = new ArrayList<>();
    private TaxiDialog mTaxiDialog;
    /**
     * Chosen voucher id, -1 when none; it is sent as a string with every pay call.
     */
    private int id = -1;
    /**
     * Amount shown in the pay dialog and sent to the pay calls. It equals the full amount unless
     * the voucher reply set it to sum.
     */
    private double payPrice;
    private WalkRouteResult mWalkRouteResult;

    private DrivingRouteOverlay drivingRouteOverlay;
    private DriveRouteResult mDriveRouteResult;

    private TTSController mTtsManager;
    private String mTTs;
    private RouteSearch mRouteSearch;
    /**
     * Wallet balance from setWallet; wallet pay is enabled only when the balance covers the
     * amount.
     */
    private double balance;
    private boolean useCoupon;
    /**
     * Chat-window record saved by setEndOrStartTime after a payment is confirmed.
     */
    private OrderChatBoolean mOrderChatBoolean;
    LatLng latLng;
    private boolean flag = true;
    private ConcurrentMap<Integer, TraceOverlay> mOverlayList = new ConcurrentHashMap<>();

    /**
     * Stored chat messages for this order, reloaded by changeChatImage and marked on each chat
     * click.
     */
    List<DiverMsg> listMsg = new ArrayList<>();
    /**
     * Receives the Alipay result map that alipay() posts from its worker thread, so the result is
     * read on the thread that created this handler. what 1 is the only message kind that is
     * handled.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what)
            {
                case 1:
                {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000"))
                    {


                    }

                    break;
                }
                default:
                    break;
            }
        };
    };

    AMapLocationClientOption option = new AMapLocationClientOption();

    /**
     * 可在其中解析amapLocation获取相应内容。
     */
    public AMapLocationListener mLocationListener = location -> {
        locLatitude = MathUtils.sixDecimal(location.getLatitude());
        locLongitude = MathUtils.sixDecimal(location.getLongitude());
        locationAddress = location.getAddress();
    };
    /**
     * Price texts handed to EvaluateActivity. afterPrice ends with a space, and afterSmall is only
     * ever set to null in this class.
     */
    private String afterPrice;
    private String afterSmall;
    /**
     * Voucher count last applied, replaced by the voucher screen's num reply, which is -1 when
     * absent.
     */
    private int nums;
    @Override
    public OrderJourneyDetailPresenter newP() {
        return new OrderJourneyDetailPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_journey_detail;
    }

    /**
     * Builds the map, the location client and the slide panel, reads the order number, decides
     * whether back is allowed, and binds the fee adapters. It fetches nothing; the fetch starts
     * from onResume.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        //地图初始化
        LatLng BEIJING = new LatLng(31.231813, 121.36591700);
        // The camera starts at zoom 10 on the same fixed point used below, set before the map view
        // exists. onCreate must receive the saved state before the view is attached.
        AMapOptions options = new AMapOptions();
        options.camera(new CameraPosition(BEIJING, 10, 0, 0));
        mMapView = new MapView(this, options);
        mMapView.onCreate(savedInstanceState);
        mParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        //将地图mapView显示出来
        fl_map.addView(mMapView, mParams);

        // aMap and mUiSettings must be set here before locationStyleSetting runs, because that
        // method dereferences both.
        if (aMap == null) {
            aMap = mMapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }
        //设置定位样式
        locationStyleSetting();
        // initLocation also creates mRouteSearch, which every later route search depends on.
        initLocation();
        //执行首选平移 动画效果
        LatLng me = new LatLng(31.231813, 121.36591700);
        // Jumps to zoom 20 on the same fixed point; the view stays there until markerAutoCenter
        // reframes on the order's markers.
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(me, 20f);
        aMap.moveCamera(update);

        intiTitle("行程进行中");
            // orderNo must be present: the back rules below call equals on it, and every presenter
            // call uses it.
            orderNo = getIntent().getStringExtra("ORDER_NO");

        // Saved numbers of the current live and scheduled orders; a match with either means the
        // user is inside an active order.
        String ORDER_NO = SPUtils.getInstance().getString("ORDER_NO");
        String ScheduleOrder = SPUtils.getInstance().getString("ScheduleOrder");
        isCenterOrder = getIntent().getBooleanExtra("isCenter", false);
        isCenterSec = SPUtils.getInstance().getBoolean("isCenterSec");
        // With the STOMP_ENABLE_STATUS flag on, back is blocked only for a non-center order
        // without isCenterSec. With the flag off, back is blocked when the order matches a saved
        // current order. Example: with the flag off and orderNo equal to ORDER_NO, the back icon
        // hides and unBack becomes true; with no match, both are left as they were.
        if (SPUtils.getInstance().getBoolean("STOMP_ENABLE_STATUS",false)){
            if (!isCenterOrder){
                if (isCenterSec){
                    imgBack.setVisibility(View.VISIBLE);
                    unBack = false;
                }else {
                    imgBack.setVisibility(View.GONE);
                    unBack = true;

                }
            }else {
                imgBack.setVisibility(View.VISIBLE);
                unBack = false;
            }
        }else {
            //如果 订单和显示订单相同  则不可以返回
            if (orderNo.equals(ORDER_NO) || orderNo.equals(ScheduleOrder)) {
                imgBack.setVisibility(View.GONE);
                unBack = true;
            }
        }
        // Runs after both branches, so either center flag restores back navigation whatever the
        // branches decided.
        if (isCenterOrder || isCenterSec ){
            imgBack.setVisibility(View.VISIBLE);
            unBack = false;
        }

        // Hidden here; changeOrderStatus shows it as a cancel button for status 1 and for center
        // orders at status 2.
        tv_more_service.setVisibility(View.GONE);

        //底部布局的滑动
        setPanelSlide();


        // Car icon used for the car marker in setLocationByOrderNo, markerAutoCenter and the
        // trace-failure path.
        carBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.car);
        mMileageFinalAdapter = new MileageFinalAdapter(mMileageList, this);
        mMileageFinalAdapter.bindToRecyclerView(rv_mileage);

        mTimesFinalAdapter = new TimesFinalAdapter(mTimeList, this);
        mTimesFinalAdapter.bindToRecyclerView(rv_times);

        mJamsFinalAdapter = new JamsFinalAdapter(mJamsList, this);
        mJamsFinalAdapter.bindToRecyclerView(rv_jams);


    }

    //底部布局的滑动
    private void setPanelSlide() {
        // Starts with the arrow selected and the top animation. Every later panel state change
        // scrolls the details back to the top and moves focus to imgSafe. An expanded panel then
        // gets the deselected arrow with the top animation, and any other state gets the selected
        // arrow with the down animation.
        ivTop.setSelected(true);
        animationSet = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.detail_top_anim);
        ivTop.startAnimation(animationSet);
        slidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                ll_show.scrollTo(0,0);
                imgSafe.setFocusable(true);
                imgSafe.setFocusableInTouchMode(true);
                imgSafe.requestFocus();
                if (newState==SlidingUpPanelLayout.PanelState.EXPANDED){
                    ivTop.setSelected(false);
                    animationSet = (AnimationSet) AnimationUtils.loadAnimation(OrderJourneyDetailActivity.this, R.anim.detail_top_anim);
                    ivTop.startAnimation(animationSet);
                }else {
                    ivTop.setSelected(true);
                    animationSet = (AnimationSet) AnimationUtils.loadAnimation(OrderJourneyDetailActivity.this, R.anim.detail_down_anim);
                    ivTop.startAnimation(animationSet);
                }

            }

            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }

        });
        // Tapping the faded area collapses the panel, resets the scroll position and moves focus
        // to imgSafe, the same as a state change.
        slidingLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

                ll_show.scrollTo(0,0);
                imgSafe.setFocusable(true);
                imgSafe.setFocusableInTouchMode(true);
                imgSafe.requestFocus();
            }
        });
    }
    /**
     * Any incoming chat message only refreshes the chat icon; the message itself is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(MessageInfo info) {
        changeChatImage();
    }

    /**
     * Reloads this order's stored messages with an ORDER_NO query. The list is cleared first, so a
     * failed query leaves it empty and the icon unchanged. Otherwise the first row decides: unread
     * deselects the icon and read selects it.
     */
    private void changeChatImage() {
        try{
            listMsg.clear();
            listMsg.addAll(DiverMsg.find(DiverMsg.class,"ORDER_NO=?",orderNo));
        }catch (Exception e){
        }

        if (listMsg.size()>0){
            if (!listMsg.get(0).isRead()){
                img_chat.setSelected(false);
            }else {
                img_chat.setSelected(true);
            }
        }
    }

    /**
     * Handles the panel buttons. The call and chat buttons refuse status 10 and status 1, which
     * the toasts describe as cancelled and not yet assigned. The evaluate row and the star bar
     * open EvaluateActivity with identical bundles.
     */
    @OnClick({R.id.img_call_driver, R.id.img_chat, R.id.img_location, R.id.img_safe, R.id.iv_top, R.id.rl_evaluate, R.id.starBar, R.id.tv_more_service,R.id.tv_contact_person})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_call_driver:
                if (orderStatusNo==10){
                    ToastUtils.showShort("订单已取消，不能与司机联系");
                    return;
                }
                if (orderStatusNo==1){
                    ToastUtils.showShort("订单暂未分配司机，不能与司机联系");
                    return;

                }
                new RemindNormalDialog(OrderJourneyDetailActivity.this, "是否拨打电话？") {
                    @Override
                    public void verify() {
                        // The number is saved first because the dial happens later, in perGranted,
                        // after checkPermissions reports that CALL_PHONE is granted.
                        phone = orderDetail.getDriver().getCell();
                        checkPermissions(Manifest.permission.CALL_PHONE);
                    }
                }.show();
                break;
            case R.id.img_chat:
                // Checked before the status guards, so orderDetail must already be loaded when
                // this button is tapped.
                if (!orderDetail.isEnableChats()){
                    ToastUtils.showShort("订单已结束多时，不能再给司机发消息,谢谢");

                    return;
                }

                if (orderStatusNo==10){
                    ToastUtils.showShort("订单已取消，不能与司机联系");
                    return;
                }
                if (orderStatusNo==1){
                    ToastUtils.showShort("订单暂未分配司机，不能与司机联系");
                    return;

                }

                // Opening the chat sets every cached message's read flag to false and saves it;
                // the icon then goes to its deselected state.
                for (DiverMsg cache : listMsg) {
                    cache.setRead(false);
                    cache.save();
                }
                img_chat.setSelected(false);
                driverAccept = new DriverAcceptOrder.Data();
                driverAccept.setPhotoPath(orderDetail.getDriver().getDriverPhotoPath());
                driverAccept.setOrderNo(orderDetail.getOrderNo());
                driverAccept.setFirstName(orderDetail.getDriver().getName());
                // Both name parts get the single driver name that the detail holds.
                driverAccept.setLastName(orderDetail.getDriver().getName());
                driverAccept.setId(orderDetail.getDriver().getId()+"");
                Bundle bundle = new Bundle();
                bundle.putSerializable("DriverAcceptOrder", driverAccept);
                ActivityJumpUtils.jump(bundle, ChatActivity.class);
                break;

            case R.id.img_location:
                // Reframes on the order markers, or on the car when an in-progress order has no
                // driver push yet.
                markerAutoCenter();
                break;

            case R.id.img_safe:
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("orderNo", orderNo);
                ActivityJumpUtils.jump(bundle1, CallPoliceActivity.class);
                break;
            case R.id.iv_top:
                if (slidingLayout.getPanelState()==SlidingUpPanelLayout.PanelState.EXPANDED){
                    ivTop.setSelected(true);
                    animationSet = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.detail_down_anim);
                    ivTop.startAnimation(animationSet);
                    slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }else {
                    ivTop.setSelected(false);
                    animationSet = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.detail_top_anim);
                    ivTop.startAnimation(animationSet);
                    slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                }
                break;
            case R.id.rl_evaluate:
                Bundle bundle5 = new Bundle();
                bundle5.putString("name", orderDetail.getDriver().getName());
                bundle5.putString("plateNo", orderDetail.getDriver().getVehicle().getPlateNo());
                bundle5.putString("phone", orderDetail.getDriver().getCell());
                // car_type is formatted with the vehicle model's color, brand and model, in that
                // order, as in orderDetail.
                bundle5.putString("carTypeName", String.format(context.getString(R.string.car_type),orderDetail.getDriver().getVehicle().getVehicleModel().getColor(),orderDetail.getDriver().getVehicle().getVehicleModel().getBrand(),orderDetail.getDriver().getVehicle().getVehicleModel().getModel()));
                bundle5.putString("photo", orderDetail.getDriver().getDriverPhotoPath());
                bundle5.putString("afterPrice",afterPrice);
                bundle5.putString("afterSmall",afterSmall);
                bundle5.putString("orderNo", orderNo);
                bundle5.putSerializable("RatingByorder", orderDetail.getRatingByorder());
                ActivityJumpUtils.jump(bundle5, EvaluateActivity.class);
                break;
            case R.id.starBar:
                Bundle bundle6 = new Bundle();
                bundle6.putString("name", orderDetail.getDriver().getName());
                bundle6.putString("plateNo", orderDetail.getDriver().getVehicle().getPlateNo());
                bundle6.putString("phone", orderDetail.getDriver().getCell());
                bundle6.putString("carTypeName",String.format(context.getString(R.string.car_type),orderDetail.getDriver().getVehicle().getVehicleModel().getColor(),orderDetail.getDriver().getVehicle().getVehicleModel().getBrand(),orderDetail.getDriver().getVehicle().getVehicleModel().getModel()));
                bundle6.putString("photo", orderDetail.getDriver().getDriverPhotoPath());
                bundle6.putString("afterPrice",afterPrice);
                bundle6.putString("afterSmall",afterSmall);
                bundle6.putString("orderNo", orderNo);
                bundle6.putSerializable("RatingByorder", orderDetail.getRatingByorder());
                ActivityJumpUtils.jump(bundle6, EvaluateActivity.class);
                break;
            case R.id.tv_contact_person:
                new RemindNormalDialog(OrderJourneyDetailActivity.this, "是否拨打电话？") {
                    @Override
                    public void verify() {
                        // The number comes from resources rather than the order, so this works
                        // before a driver is assigned.
                        phone = getString(R.string.contact_cell);
                        checkPermissions(Manifest.permission.CALL_PHONE);
                    }
                }.show();
                break;
           case R.id.tv_more_service:
               new RemindNormalDialog(OrderJourneyDetailActivity.this, getString(R.string.remind_cancel_orde)) {
                   @Override
                   public void verify() {
                       // Cancel is sent only with a non-empty order number; success comes back
                       // through orderCancelSuccess.
                       if (!TextUtils.isEmpty(orderNo)) {
                           getP().cancelOrder(orderNo);
                       }
                   }
               }.show();
                break;
        }
    }


    /*取消订单成功*/
    public void orderCancelSuccess(){
       // Reloads the order so the cancelled state is drawn, allows back navigation again and
       // clears the saved live-order number, so a later initData no longer blocks back for this
       // order.
       getP().orderDetailV2(orderNo, isCenterOrder);
        unBack = false;
        imgBack.setVisibility(View.VISIBLE);
        tv_more_service.setVisibility(View.GONE);
        SPUtils.getInstance().put("ORDER_NO", "");
    }


    /**
     * Shows the device position with the now_adr icon, refreshed every 2000 ms, rotating without
     * recentering the camera, with a fully transparent accuracy circle and stroke. The zoom
     * buttons are turned off.
     */
    private void locationStyleSetting() {
        MyLocationStyle myLocation = new MyLocationStyle();
        myLocation.interval( 2000L );
        myLocation.showMyLocation( true );
        myLocation.myLocationType( MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER );
        myLocation.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.now_adr));
        myLocation.strokeColor( Color.argb(0,0,0,0));
        myLocation.radiusFillColor(Color.argb(0,0,0,0));
        mUiSettings.setZoomControlsEnabled(false);//地图缩放控件是否展示

        aMap.setMyLocationEnabled( true );
        aMap.setMyLocationStyle( myLocation );
        aMap.setOnMyLocationChangeListener( this );

    }
    /**
     * Every return to the screen, for example from a payment app, asks again for the pay result.
     * That callback refetches the order, so the whole view is redrawn; the chat icon is refreshed
     * too.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        getP().checkOrderPayResult(orderNo);
        changeChatImage();
    }
    //再次去查询订单支付结果----
    public void checkoutNoPay(){
        // Repeats the pay-result check so the view follows what the server recorded.
        getP().checkOrderPayResult(orderNo);
    }
    //如果支付失败  再次去查询订单支付结果----并且给以中文提示
    public void payError(String errorNum){
        // Shows the given message, then repeats the pay-result check.
        ToastUtils.showShort(errorNum);
        getP().checkOrderPayResult(orderNo);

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

    /**
     * The map view is destroyed first, then the location client created in initLocation is stopped
     * and destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }

    }


    @Override
    public void onMyLocationChange(Location location) {


    }
    //-----------------定位--------------------------------
    public AMapLocationClient mLocationClient = null;

    public AMapLocationClientOption mLocationOption = null;
    /**
     * Starts continuous AMap location with the application context, the listener above, sensor
     * use, the SignIn purpose, high accuracy and a 20000 ms HTTP timeout. It then creates
     * mRouteSearch with this activity as its listener.
     */
    private void initLocation(){
        mLocationClient = new AMapLocationClient(this.getApplicationContext());
        // 设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();

        //可选，设置是否使用传感器，默认是false
        mLocationOption.setSensorEnable(true);
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        //可选，设置定位模式，默认高精度
        //Battery_Saving为低功耗模式，Device_Sensors是仅设备模式，Hight_Accuracy是高精度模式H
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setHttpTimeOut(20000L);
        if (null != mLocationClient) {
            mLocationClient.setLocationOption(mLocationOption);
            //设置场景模式后最好调用一次stop，再调用start以保证场景模式生效
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);


    }


    /**
     * Starts an asynchronous drive route query with no waypoints or avoid areas. The answer
     * arrives in onDriveRouteSearched, which ignores it once the status is 5 or higher.
     */
    public void searchRouteResult(LatLonPoint startPoint, LatLonPoint endPoint) {
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                startPoint, endPoint);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 2,
                null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询

    }


    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {

    }


    /**
     * Draws the first path returned and shows distance and time left. A status of 5 or more hides
     * the ETA line and skips drawing, so answers that arrive after arrival leave the map alone.
     * Only code 1000 with at least one path draws; every other case hides the line. Example: a
     * path of 2500 m and 1500 s gives 行程进行中，车程3公里,预计25分钟到达.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
        if (orderStatusNo>=5) {
            tvShowTime.setVisibility(View.GONE);
            return;
        }
        if (rCode == 1000) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                if (driveRouteResult.getPaths().size() > 0) {
                    mDriveRouteResult = driveRouteResult;
                    final DrivePath drivePath = mDriveRouteResult.getPaths()
                            .get(0);
                    float dis = drivePath.getDistance();
                    float dur = drivePath.getDuration();
                    int disDur = Math.round(drivePath.getDuration());
                    float disDueDub = drivePath.getDistance();
                    // The previous route overlay is removed first so repeated driver updates do
                    // not stack routes on the map.
                    if (drivingRouteOverlay != null){
                        drivingRouteOverlay.removeFromMap();
                        LogUtils.error("mmmmmmmmm","--------------111 ");
                    }
                    drivingRouteOverlay = new DrivingRouteOverlay(
                            this, aMap, drivePath,
                            mDriveRouteResult.getStartPos(),
                            mDriveRouteResult.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                    drivingRouteOverlay.setIsColorfulline(false);//是否用颜色展示交通拥堵情况，默认true
                    drivingRouteOverlay.addToMap();
                    tvShowTime.setVisibility(View.VISIBLE);
                    tvShowTime.setText("行程进行中，车程"+getDistance(disDueDub)+"预计"+getStrTime(disDur)+"到达");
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
     * Formats meters. From 1000 up it rounds to whole kilometers, and below that to whole meters,
     * each with a trailing comma for the ETA sentence. Examples: 800 gives 800米, and 1499 gives
     * 1公里,.
     */
    private String getDistance(double distance) {
        if (distance / 1000 >= 1) {
            return Math.round(distance / 1000) +"公里,";
        }
        return Math.round(distance) + "米,";
    }

    /**
     * Formats seconds. Up to 60 gives 1分钟. From 120 s up to 7199 s it gives whole minutes, so 5400
     * gives 90分钟. From 7200 s it gives hours and minutes, so 7380 gives 2小时3分钟.
     */
    private String getStrTime(int second) {
        String timeStr = "1分钟";
        if (second <= 60) {
            timeStr = "1分钟";
            return timeStr;
        }
        int mm = second / 60;
        if (mm > 1 && (second / 3600) <= 1) {
            mm = Math.round(mm);
            return mm + "分钟";
        }
        return Math.round(second / 3600) + "小时" + Math.round((second % 3600) / 60) + "分钟";

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int rCode) {

    }

    /**
     * Clears every overlay on the map, markers included, before drawing the first walk path and
     * zooming to it. Failures show a toast, which is the raw error code when that code is not
     * 1000.
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        // 清理地图上的所有覆盖物
        aMap.clear();
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mWalkRouteResult = result;
                    final WalkPath walkPath = mWalkRouteResult.getPaths()
                            .get(0);
                    if(walkRouteOverlay != null){
                        walkRouteOverlay.removeFromMap();
                    }
                    walkRouteOverlay = new WalkRouteOverlay(
                            this, aMap, walkPath,
                            mWalkRouteResult.getStartPos(),
                            mWalkRouteResult.getTargetPos());
                    walkRouteOverlay.addToMap();
                    walkRouteOverlay.zoomToSpan();
                    int dd = (int) walkPath.getDistance() / 1000;
                    int mm = (int) walkPath.getDuration() / 60;
                } else if (result != null && result.getPaths() == null) {
                    ToastUtils.showShort("对不起，没有搜索到相关数据！");
                }

            } else {
                ToastUtils.showShort("对不起，没有搜索到相关数据！");
            }
        } else  {
            ToastUtils.showShort(String.valueOf(errorCode));
        }
    }

    //刷选不同状态
    public void orderDetail(OrderDetail result){
        // Entry point for a loaded or pushed order. It stores the detail, fills the driver card or
        // its defaults and runs changeOrderStatus. If there is a first journey, it converts that
        // journey's scaled coordinates, places the markers and reframes the camera.
        LoadDialogUtils.showLoading(false, this);

        this.orderDetail = result;
        // A missing driver leaves the card on default text and makes the call image unclickable.
        Driver driver = result.getDriver();
        if (driver != null) {
            phone = driver.getCell();
            tvDriverName.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setText(driver.getName()));
            Driver.VehicleBean vehicle = driver.getVehicle();
            tvDriverPlate.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setText(vehicle.getPlateNo()));

            Driver.VehicleBean.VehicleModelBean vehicleModel = vehicle.getVehicleModel();
            String carType = String.format(context.getString(R.string.car_type), vehicleModel.getColor(), vehicleModel.getBrand(), vehicleModel.getModel());
            tvDriverCarName.setText(carType);

            GlideUtils.loadImg(OrderJourneyDetailActivity.this, driver.getDriverPhotoPath(), imgDriverHead);

        } else {
            tvDriverName.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setDefault());
            tvDriverPlate.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setDefault());
            tvDriverCarName.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setDefault());

        }
        imgCallDriver.setClickable(driver != null);

        // Runs before the journey-size check; changeOrderStatus itself reads the first journey's
        // order type.
        changeOrderStatus();

        // With no journey, no markers are placed and the camera stays where it was.
        if (result.getJourneyList().size() <= 0) {
            return;
        }
        OrderDetail.JourneyListBean journeyListBean = result.getJourneyList().get(0);
        Journey.DepartureBean departure = journeyListBean.getDeparture();
        Journey.DestinationBean destination = journeyListBean.getDestination();
        // Coordinates come scaled by one million, so 31231813 becomes 31.231813 degrees. This
        // overwrites the location listener's values in locLatitude and locLongitude.
        locLatitude = MathUtils.sixDecimal(departure.getLat() / 1E6);
        locLongitude = MathUtils.sixDecimal(departure.getLng() / 1E6);
        destinationLat = MathUtils.sixDecimal(destination.getLat() / 1E6);
        destinationLng = MathUtils.sixDecimal(destination.getLng() / 1E6);
        // Marker bitmaps are built from each address together with the on and off icons.
        Bitmap departBmp = BitmapUtils.getMyBitmap(this, departure.getAddress(), R.mipmap.on);
        Bitmap destinationBmp = BitmapUtils.getMyBitmap(this, destination.getAddress(), R.mipmap.off);

        departMarker = getP().addMarker(this.aMap, new LatLng(locLatitude, locLongitude), departBmp);
        // Order types 3, 6, 7 and 11 get no destination marker; showPay treats the same four types
        // as chartered.
        if (3 != orderDetail.getJourneyList().get(0).getOrderType().getOrderTypeNo()
                && 6 != orderDetail.getJourneyList().get(0).getOrderType().getOrderTypeNo()
                && 7 != orderDetail.getJourneyList().get(0).getOrderType().getOrderTypeNo()
                && 11 != orderDetail.getJourneyList().get(0).getOrderType().getOrderTypeNo() ){
            destinationMarker = getP().addMarker(this.aMap, new LatLng(destinationLat, destinationLng), destinationBmp);
        }else {
            destinationMarker = null;
        }
        markerAutoCenter();

    }
    //不让返回
    @Override
    public void onBackPressed() {
        // Back is swallowed while unBack is true; otherwise the default handling runs and finish
        // is called as well.
        if (!unBack) {
            super.onBackPressed();
            finish();
        }
    }

    /**
     * 调用支付宝支付接口
     */
    public void alipay(final String orderInfo) {

        // Runs PayTask.payV2 on a new thread because the call blocks until the payment screen
        // returns, then posts the result map to mHandler as message 1.
        Runnable payRunnable = () -> {
            Map<String, String> result = new PayTask(OrderJourneyDetailActivity.this).payV2(orderInfo, true);
            Log.i("msp", result.toString());

            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    //订单完成
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishOrder(ArriveDestination destination) {
      // Arrival pushes carry their own order number, and that number is refetched with the center
      // flag of this screen.
      getP().orderDetailV2(destination.getData().getOrderNo(), isCenterOrder);
    }
    //订单结束
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disFinishOrder(DisArriveDestination destination) {
        // Same as the arrival push above, for the stomp arrival event.
        getP().orderDetailV2(destination.getData().getOrderNo(), isCenterOrder);
    }
    /**
     * Taxi arrival pushes refetch their own order number with the center flag set to false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disTaxiFinishOrder(TaxiDisArriveDestination destination) {
        getP().orderDetailV2(destination.getData().getOrderNo(), false);
    }

    /**
     * After a payment event the order is refetched with the center flag false; changeOrderStatus
     * then takes its paid branch if the server reports payment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySuccess(PaySuccessEvent paySuccessEvent) {

        getP().orderDetailV2(orderNo, false );
    }

    /**
     * Confirmation dialog reused across pay attempts. Its back button destroys it through
     * onDestory, but the field still holds the instance.
     */
    private PermissDialog mPermissDialog;
    /**
     * Asks the user to confirm the chosen method, titled with payPrice at two places. On confirm
     * it sends the matching presenter call: nopay with method code 1, 2 or 3 when totalAmount is
     * exactly 0.0, otherwise alipay, wechatPay or walletPay. WeChat stops early with a toast when
     * the app is missing; every other confirm ends with setEndOrStartTime and a dismiss.
     */
    private void onIsPay(double totalAmount, PayStatus payStatus) {
        String payFee = MathUtils.KeepTwoDouble(payPrice, -1);
        if (mPermissDialog == null) {
            mPermissDialog = new PermissDialog(OrderJourneyDetailActivity.this, R.style.show_card_dialog);
            mPermissDialog.setBtDmSureText("确认");
            mPermissDialog.setBtDmCancelText("");
            // Both branches set the same title; a reused dialog only needs its title refreshed for
            // the new method and amount.
            switch (payStatus) {
                case ALIPAY:
                    mPermissDialog.setTvDmTitle("确认支付宝支付 " + payFee + " 元吗?");
                    break;
                case WECHAT:
                    mPermissDialog.setTvDmTitle("确认微信支付 " + payFee + " 元吗?");
                    break;
                case WALLET:
                    mPermissDialog.setTvDmTitle("确认钱包支付 " + payFee + " 元吗?");
                    break;
                default:
                    break;
            }
        } else {
            switch (payStatus) {
                case ALIPAY:
                    mPermissDialog.setTvDmTitle("确认支付宝支付 " + payFee + " 元吗?");
                    break;
                case WECHAT:
                    mPermissDialog.setTvDmTitle("确认微信支付 " + payFee + " 元吗?");
                    break;
                case WALLET:
                    mPermissDialog.setTvDmTitle("确认钱包支付 " + payFee + " 元吗?");
                    break;
                default:
                    break;
            }
        }

        if (!mPermissDialog.isShowing()) {
            mPermissDialog.show();
        }
        // The listener is replaced on every call, so confirm acts on the latest payStatus and
        // totalAmount.
        mPermissDialog.setOnClickAlertDialogListener(new PermissDialog.OnClickAlertDialogListener() {
            @Override
            public void onClickConfirmButton() {
                switch (payStatus) {
                    case ALIPAY:
                        // totalAmount is sum from checkOrderBeforePayResult, so only a voucher
                        // that brings the price to exactly zero reaches nopay.
                        if (0.0 == totalAmount) {
                            getP().nopay(id, totalAmount, orderDetail.getOrderNo(), 1);
                        } else {
                            getP().alipay(orderNo, id + "");
                        }
                        break;
                    case WECHAT:
                        if (0.0 == totalAmount) {
                            getP().nopay(id, totalAmount, orderDetail.getOrderNo(), 2);
                        } else {
                            if (!ShareUtils.isWeixinAvilible(OrderJourneyDetailActivity.this)) {
                                ToastUtils.showShort(R.string.no_wechat);
                                return;
                            }
                            // WeChat and wallet pay take hundredths: payPrice 23.5 times 100 is
                            // 2350 after MathUtils.decimal with zero places and the int cast.
                            getP().wechatPay((int) MathUtils.decimal(payPrice * 100, 0), "", orderNo, id + "");
                        }
                        break;
                    case WALLET:
                        if (0.0 == totalAmount) {
                            getP().nopay(id, totalAmount, orderDetail.getOrderNo(), 3);
                        } else {

                            // Wallet pay also gets payPrice rounded to two places next to the
                            // scaled amount.
                            getP().walletPay((int) MathUtils.decimal(payPrice * 100, 0), MathUtils.decimal(payPrice, 2), orderNo, id + "");
                        }
                        break;
                    default:
                        break;

                }
                setEndOrStartTime();

                mPermissDialog.dismiss();
            }

            @Override
            public void onClickBackButton() {
                mPermissDialog.dismiss();
                mPermissDialog.onDestory();
            }
        });
    }

    /**
     * Replaces the stored chat-window record for this order's driver with one that holds orderNo
     * and the current time, then relabels that driver's stored messages with orderNo. Both
     * branches save the same new record; the first also deletes older rows for the driver. Failed
     * queries are swallowed and leave their lists empty.
     */
    private void setEndOrStartTime() {
        List<OrderChatBoolean> listOrder = new ArrayList<>();
        try{
            listOrder.clear();
            listOrder.addAll(OrderChatBoolean.find(OrderChatBoolean.class,"DRIVER_NUM=?",orderDetail.getDriver().getId()+""));
        }catch (Exception e){
        }

        if (listOrder.size()>0){
            for (OrderChatBoolean cache : listOrder) {
                cache.delete();
            }
            mOrderChatBoolean = new OrderChatBoolean();
            mOrderChatBoolean.setOrderNo(orderNo);
            mOrderChatBoolean.setEndTime(TimeUtils.getNowDate().getTime());
            mOrderChatBoolean.setCancal(false);
            mOrderChatBoolean.setDriverNum(orderDetail.getDriver().getId()+"");

            mOrderChatBoolean.save();
        }else {
            mOrderChatBoolean = new OrderChatBoolean();
            mOrderChatBoolean.setOrderNo(orderNo);
            mOrderChatBoolean.setEndTime(TimeUtils.getNowDate().getTime());
            mOrderChatBoolean.setCancal(false);
            mOrderChatBoolean.setDriverNum(orderDetail.getDriver().getId()+"");
            mOrderChatBoolean.save();
        }

        List<DiverMsg> listMSG = new ArrayList<>();
        try{
            listMSG.clear();
            listMSG.addAll(DiverMsg.find(DiverMsg.class,"DRIVER_NUM=?",orderDetail.getDriver().getId()+""));
        }catch (Exception e){
        }

            for (DiverMsg diverMsg : listMSG) {
                diverMsg.setOrderNo(orderNo);
                diverMsg.save();
            }
    }


    /**
     * Opens or refreshes the payment dialog. When it is already visible, the voucher row, detail
     * link, amount and wallet option are updated in place. Otherwise a new dialog is built with
     * click handling and the method callback and then shown. The detail link is offered only for
     * priceType 2 orders whose first journey type id is not 4.
     */
    private void showPay(double totalAmount, int num) {
        if (payDialog != null && payDialog.isVisible()) {
            nums=num;
            if (num > 0) {
                payDialog.setNum(num);
                payDialog.setRlCardVIsibility(true);
            } else {
                payDialog.setRlCardVIsibility(false);
            }
            if (orderDetail.getPriceType() == 2 ){
                if (4 == orderDetail.getJourneyList().get(0).getOrderType().getId()){
                    payDialog.setCkeckoutDetail(false);
                }else {
                    payDialog.setCkeckoutDetail(true);
                }
            }else {
                payDialog.setCkeckoutDetail(false);
            }
            // A price of exactly zero left by a voucher is pushed to the dialog's price text.
            if(sum == 0.0){
                payDialog.setTextPrice(sum);
            }
            if (!isUsed){
                payPrice = totalAmount;
            }
            payDialog.setPaymentCount(payPrice);
            // The wallet option needs the balance to cover the full amount: a balance of 30
            // against an amount of 45 disables it.
            boolean b = balance >= totalAmount;
            payDialog.setWalletPayEnable(b);
        }else {
            if (payDialog != null && payDialog.isVisible()) {
                payDialog.dismiss();
                payDialog = null;
            }
            // A new dialog is built whenever none is visible, and it takes the same wallet and
            // amount rules as the update path.
            payDialog = new PayDialogNew();

            if (!isUsed){
                payPrice = totalAmount;
            }
            if (balance >= totalAmount) {
                payDialog.setWalletPayEnable(true);
            } else {
                payDialog.setWalletPayEnable(false);

            }
            payDialog.setPaymentCount(payPrice);
            payDialog.setCancelable(false);
            payDialog.setPayOnClick(new PayOnClick() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()) {
                        // Opens the voucher screen with request code 1717 and the current voucher
                        // state; onActivityResult handles the reply.
                        case R.id.rl_card:
                            Intent intent = new Intent(OrderJourneyDetailActivity.this, CardUsedRuleActivity.class);
                            intent.putExtra("orderTypeId", orderDetail.getJourneyList().get(0).getOrderType().getId());
                            intent.putExtra("id", id);
                            intent.putExtra("isUsed", isUsed);
                            intent.putExtra("num", num);
                            ActivityJumpUtils.jumpForResult(OrderJourneyDetailActivity.this, intent, 1717);
                            break;
                        case R.id.tv_look_detail:
                            EmiateItem emiateItem = new EmiateItem();
                            emiateItem.setCityId(App.getContext().getCityCode());
                            emiateItem.setDepartTime(orderDetail.getDepartTime());
                            // Coordinates go to the price estimate in their scaled form, without
                            // the 1E6 division used for markers.
                            int slat = (int) orderDetail.getJourneyList().get(0).getDeparture().getLat();
                            int slng = (int) orderDetail.getJourneyList().get(0).getDeparture().getLng();
                            emiateItem.setStartLatitude(slat);
                            emiateItem.setStartLongitude(slng);
                            // The destination is set only for types that are not chartered, the
                            // same four types as the marker rule.
                            if (3 != orderDetail.getJourneyList().get(0).getOrderType().getOrderTypeNo() && 6 != orderDetail.getJourneyList().get(0).getOrderType().getOrderTypeNo()&& 7 != orderDetail.getJourneyList().get(0).getOrderType().getOrderTypeNo()&& 11 != orderDetail.getJourneyList().get(0).getOrderType().getOrderTypeNo()) {
                                int elat = (int) orderDetail.getJourneyList().get(0).getDestination().getLat();
                                int elng = (int) orderDetail.getJourneyList().get(0).getDestination().getLng();
                                emiateItem.setEndLatitude(elat);
                                emiateItem.setEndLongitude(elng);
                            }
                            emiateItem.setVehicleTypeId(orderDetail.getVehicleType().getId() + "");
                            List<EmiateItem.JourneyListBean> journeyList = new ArrayList<>();
                            EmiateItem.JourneyListBean journeyListBean = new EmiateItem.JourneyListBean();
                            EmiateItem.JourneyListBean.AirportBean airportBean = new EmiateItem.JourneyListBean.AirportBean();
                            // Type ids 2 and 5 also carry the airport id and the airport service
                            // type.
                            if (2 == orderDetail.getJourneyList().get(0).getOrderType().getId() || 5 == orderDetail.getJourneyList().get(0).getOrderType().getId()) {
                                airportBean.setAirportId(orderDetail.getJourneyList().get(0).getAirportId());
                                airportBean.setType(orderDetail.getJourneyList().get(0).getAirportServiceType());
                                journeyListBean.setAirport(airportBean);

                            }
                            Bundle bundle = new Bundle();
                            // Both branches set the same order type; only the ORDER_IS_CHARTERED
                            // flag differs, true for types 3, 6, 7 and 11.
                            if (3 != orderDetail.getJourneyList().get(0).getOrderType().getOrderTypeNo() && 6 != orderDetail.getJourneyList().get(0).getOrderType().getOrderTypeNo()&& 7 != orderDetail.getJourneyList().get(0).getOrderType().getOrderTypeNo()&& 11 != orderDetail.getJourneyList().get(0).getOrderType().getOrderTypeNo()) {
                                journeyListBean.setOrderType(orderDetail.getJourneyList().get(0).getOrderType().getOrderTypeNo());
                                bundle.putBoolean("ORDER_IS_CHARTERED",false);
                            }else {
                                journeyListBean.setOrderType(orderDetail.getJourneyList().get(0).getOrderType().getOrderTypeNo());
                                bundle.putBoolean("ORDER_IS_CHARTERED",true);
                            }

                            journeyList.add(journeyListBean);
                            emiateItem.setJourneyList(journeyList);
                            bundle.putString("vehicleId", orderDetail.getVehicleType().getId()+"");
                            bundle.putString("cityCode", App.getContext().getCityCode());
                            bundle.putInt("orderType", orderDetail.getJourneyList().get(0).getOrderType().getId());
                            bundle.putInt("charactype",orderDetail.getJourneyList().get(0).getOrderType().getId());
                            if (orderDetail.getMileagePriceVo()!=null){
                                bundle.putSerializable("MileagePriceVoBean",orderDetail.getMileagePriceVo());
                            }

                            bundle.putSerializable("orderinfo", emiateItem);
                            // The price screen also gets the voucher values and the current
                            // payPrice.
                            bundle.putInt(ParmConstant.ORDER_PRICE,price);
                            bundle.putDouble(ParmConstant.ORDER_PRICE_SEC,priceSec);
                            bundle.putDouble(ParmConstant.ORDER_PAY_PRICE,payPrice);

                            ActivityJumpUtils.jump(bundle, CaculatPriceActivity.class);
                            break;
                    }

                }
            });

            // Choosing a method first asks the server whether the order is already paid;
            // checkOrderBeforePayResult continues from that answer.
            payDialog.setSelectedCallBack(new ISelectedCallBack<PayStatus>() {
                @Override
                public void selected(PayStatus payStatus) {
                    getP().checkOrderBeforPayResult(orderDetail.getOrderNo(), payStatus);
                }
            });
            // The voucher row shows only when at least one voucher is available.
            if (num > 0) {
                payDialog.setNum(num);
                payDialog.setRlCardVIsibility(true);
            } else {
                payDialog.setRlCardVIsibility(false);
            }
            if (orderDetail.getPriceType() == 2 ) {
                if (4 == orderDetail.getJourneyList().get(0).getOrderType().getId()) {
                    payDialog.setCkeckoutDetail(false);
                }else {
                    payDialog.setCkeckoutDetail(true);

                }
            }else {
                payDialog.setCkeckoutDetail(false);
            }

            payDialog.show(getSupportFragmentManager());
        }
    }

    /**
     * Shows the WeChat failure message, then repeats the pay-result check.
     */
    public void erroeWxchatPay() {
        ToastUtils.showShort(R.string.we_chat_pay);
        getP().checkOrderPayResult(orderNo);
    }

    /**
     * Applies the voucher chosen on the screen opened with request code 1717. A cash voucher
     * subtracts its value from the order price, floored at zero; a discount voucher multiplies the
     * price by its factor; otherwise the full price is shown, sum goes back to 1 and the voucher
     * count message appears. payDialog must still exist when the reply arrives.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1717:
                    if (data != null) {
                        isUsed = data.getBooleanExtra("isUsed", false);
                        price = data.getIntExtra("value", -1);
                        priceSec = data.getDoubleExtra("valueSec", -1);
                        id = data.getIntExtra("id", -1);
                        nums = data.getIntExtra("num", -1);
                        //现金券
                        if (price > 0 && priceSec <= 0) {
                            // Cash voucher with no discount factor. Example on the branch that
                            // adds the extra charge: price 50, extra 5 and a value of 10 give 45,
                            // which becomes both sum and payPrice.
                            if ("null".equals(orderDetail.getExtraCharge())&& Objects.isNull(orderDetail.getExtraCharge())) {
                                sum = orderDetail.getOrderPrice() - price > 0 ? orderDetail.getOrderPrice() - price : 0;
                                sum = MathUtils.decimal(sum, 2);
                                payDialog.setTextPrice(sum);
                            }else {
                                sum = orderDetail.getOrderPrice()+orderDetail.getExtraCharge() - price  > 0 ? orderDetail.getOrderPrice()+orderDetail.getExtraCharge() - price : 0;
                                sum = MathUtils.decimal(sum, 2);
                                payDialog.setTextPrice(sum);
                            }

                            payPrice = sum;
                            // The wallet option is checked again against the reduced amount.
                            payDialog.setWalletPayEnable(balance >= sum);
                            payDialog.setTextContent("-"+price + "元", Color.parseColor("#FB2828"));
                        } else if (priceSec > 0) {
                            //折扣券
                            if ("null".equals(orderDetail.getExtraCharge())&& Objects.isNull(orderDetail.getExtraCharge())) {
                                // Discount voucher. Example on the branch that adds the extra
                                // charge: (50 + 5) times 0.8 gives 44, and the label below reads
                                // 8.0折.
                                sum = orderDetail.getOrderPrice() * priceSec > 0 ? orderDetail.getOrderPrice() * priceSec : 0;
                                sum = MathUtils.decimal(sum, 2);
                                payDialog.setTextPrice(sum);
                            }else {
                                sum = (orderDetail.getOrderPrice()+orderDetail.getExtraCharge()) * priceSec > 0 ? (orderDetail.getOrderPrice()+orderDetail.getExtraCharge()) * priceSec : 0;
                                sum = MathUtils.decimal(sum, 2);
                                payDialog.setTextPrice(sum);
                            }

                            payPrice = sum ;
                            payDialog.setWalletPayEnable(balance >= sum);
                            payDialog.setTextContent(priceSec*10+"折", Color.parseColor("#FB2828"));
                        } else {
                            if ("null".equals(orderDetail.getExtraCharge())&& Objects.isNull(orderDetail.getExtraCharge())) {
                                payDialog.setTextPrice(MathUtils.decimal(orderDetail.getOrderPrice() , 2));
                            }else {
                                payDialog.setTextPrice(MathUtils.decimal(orderDetail.getOrderPrice()+orderDetail.getExtraCharge() , 2));
                            }
                            // With no voucher, sum returns to 1, which is not 0.0, so a later
                            // confirm uses a paying call.
                            sum = 1;
                            payDialog.setTextContent("您有" + nums + "张可以使用的优惠券", Color.BLACK);
                        }
                    }
                    break;
            }
        }
    }

    //后台查询 订单是否处于支付状态时
    public void checkOrderPayResult(OrderPayResult result) {
        // Records the server's payment status when one came back, then refetches the order so
        // changeOrderStatus can combine it with the detail's own status.
        if (result != null) {
            paymentStatusSec = result.getPaymentStatus();
        }

       getP().orderDetailV2(orderNo, isCenterOrder);
    }
    //在提交订单之前 检查状态
    public void checkOrderBeforePayResult(OrderPayResult result, PayStatus payStatus) {
        // Status 1 means the order is already paid, so it is refetched instead of paid again;
        // otherwise onIsPay runs with sum as the amount.
        if (result.getPaymentStatus() == 1) {
            ToastUtils.showShort(R.string.paied);
            getP().orderDetailV2(orderDetail.getOrderNo(), false);
        } else {
            onIsPay(sum, payStatus);
        }
    }
    //在提交订单之前 检查状态s
    public void checkOrderBeforePayResult(String result) {
        // Failure path of the same check; it only shows the message.
        ToastUtils.showShort(result);
    }
    /**
     * Copies status, price type, first journey type and payment status from orderDetail,
     * broadcasts the status, and sets the title and cancel button for each status while drawing
     * the detail. Unpaid orders at status 5 or 6 then enter the payment flow. Paid orders close
     * the pay dialog, allow back and clear the matching saved order number.
     */
    @TargetApi(Build.VERSION_CODES.N)
    public void changeOrderStatus() {

        orderStatusNo = orderDetail.getStatus().getOrderStatusNo();

        priceType = orderDetail.getPriceType();
        // Requires at least one journey, since the first one is read without a size check.
        orderType = orderDetail.getJourneyList().get(0).getOrderType().getOrderTypeNo();
        paymentStatus = orderDetail.getPaymentStatus();
        Logger.e("orderDetail=" + orderDetail.getOrderPrice() + ";paymentStatus=" + paymentStatus);

        setStateChange(orderNo, orderStatusNo);

        // Status 10 gets a different title for center orders.
        if (orderStatusNo==10){
            if (isCenterOrder){
                intiTitle(getString(R.string.order_canceled));
            }else {
                intiTitle(getString(R.string.order_cancel));
            }
            orderDetailShow(orderStatusNo, priceType);
            tv_more_service.setVisibility(View.GONE);
        }

        //订单完成
        else if (orderStatusNo == 7) {
            intiTitle(getString(R.string.order_complete));
            orderDetailShow(orderStatusNo, priceType);
            tv_more_service.setVisibility(View.GONE);
        }
        //订单已取消
        else if (orderStatusNo == 3) {
            intiTitle(getString(R.string.order_canceled));
            orderDetailShow(orderStatusNo, priceType);
            tv_more_service.setVisibility(View.GONE);
        }
        //行程进行中
        else if (orderStatusNo == 4) {
            orderDetailShow(orderStatusNo, priceType);
            intiTitle("行程进行中");
            tv_more_service.setVisibility(View.GONE);
        }
        //创建成功
        else if (orderStatusNo==1) {
            // Status 1 offers cancel; an empty or 0 scheduled time titles it 创建成功, otherwise 待派车.
            tv_more_service.setVisibility(View.VISIBLE);
            tv_more_service.setText("取消订单");

            if (com.dorlaria.ydx.passenger.beta.util.TextUtils.isEmpty(orderDetail.getScheduledTime())
                    || "0".equals(orderDetail.getScheduledTime())) {
                intiTitle("创建成功");

            } else {
                intiTitle("待派车");
            }

            tv_more_service.setVisibility(View.VISIBLE);
            tv_more_service.setText("取消订单");
            orderDetailShow(orderStatusNo, priceType);
        }        //预订成功
        else if (orderStatusNo == 2 ) {
            // Status 2 offers cancel and the 预约成功 title only for center orders.
            if (isCenterOrder){
                tv_more_service.setVisibility(View.VISIBLE);
                tv_more_service.setText("取消订单");

                intiTitle("预约成功");
            }
            orderDetailShow(orderStatusNo, priceType);
        }
        // Unpaid means the detail's status is zero or below and the separate pay check did not
        // report 1. Example: paymentStatus 0 with paymentStatusSec 1 goes to the paid branch.
        if (paymentStatus <= 0 && paymentStatusSec != 1) {
            if (orderStatusNo==5) {
                intiTitle(getString(R.string.order_over));
                // A detail status of -1 skips the prompts. A price of zero or less shows the
                // taxi_content notice instead of starting payment.
                if (paymentStatus <= 0&& orderDetail.getPaymentStatus() != -1) {
                    if (orderDetail.getOrderPrice() <= 0) {
                        onTaxiDialog(getResources().getString(R.string.taxi_content));
                    } else {
                        if (mTaxiDialog != null){
                            mTaxiDialog.dismiss();
                            mTaxiDialog.onDestory();
                        }
                        // At status 5, priceType 2 shows the meli_content notice instead of
                        // fetching the wallet; at status 6 the wallet is always fetched.
                        if (orderDetail.getPriceType() != 2) {
                            getP().getWalletBalance();
                        }else if (orderDetail.getPriceType() == 2) {
                            onTaxiDialog(getResources().getString(R.string.meli_content));
                        }

                    }
                }
                orderDetailShow(orderStatusNo, priceType);
            }else if (orderStatusNo==6) {
                intiTitle(getString(R.string.order_over));
                if (paymentStatus <= 0 && orderDetail.getPaymentStatus() != -1) {
                    if (orderDetail.getOrderPrice() <= 0) {
                        onTaxiDialog(getResources().getString(R.string.taxi_content));
                    } else {
                        if (mTaxiDialog != null){
                            mTaxiDialog.dismiss();
                            mTaxiDialog.onDestory();
                        }
                            getP().getWalletBalance();

                    }
                }
                orderDetailShow(orderStatusNo, priceType);
            }
        }else {
            // Once paid, an open pay dialog is closed with dismissAllowingStateLoss, which does
            // not throw if the activity state is already saved.
            if (payDialog != null) {
                payDialog.dismissAllowingStateLoss();
            }
            orderDetailShow(orderStatusNo, priceType);
            unBack = false;
            imgBack.setVisibility(View.VISIBLE);

            String ORDER_NO = SPUtils.getInstance().getString("ORDER_NO");
            String ScheduleOrder = SPUtils.getInstance().getString("ScheduleOrder");
            // Only the saved entry equal to this order is cleared, so a different active order
            // stays recorded.
            if (orderNo.equals(ORDER_NO)){
                SPUtils.getInstance().put("ORDER_NO", "");
            }else if (orderNo.equals(ScheduleOrder)){
                SPUtils.getInstance().put("ScheduleOrder", "");

            }
        }
    }



    /**
     * Reuses one TaxiDialog: it updates the text, shows the dialog if hidden and closes it on
     * confirm.
     */
    private void onTaxiDialog(String str) {
        if(mTaxiDialog==null){
            mTaxiDialog = new TaxiDialog(OrderJourneyDetailActivity.this, R.style.show_card_dialog);
        }
        mTaxiDialog.setTitleContent(str);
        if (!mTaxiDialog.isShowing()){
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
     * Sends a ParmConstant.ORDER_STAE broadcast with the order number and status code on every
     * status refresh, for any receiver registered for that action.
     */
    private void setStateChange(String orderNo, int orderStatusNo) {
        mIntent = new Intent();
        mIntent.putExtra("orderNo", orderNo);
        mIntent.putExtra("stateName", orderStatusNo);
        mIntent.setAction(ParmConstant.ORDER_STAE);
        sendBroadcast(mIntent);
    }
//设置钱包余额
    public void setWallet(WalletBean walletBean) {
        // Stores the balance that enables wallet pay. When there is a journey, it asks for the
        // user's voucher count for that order type; setCardS takes such a count and opens the
        // dialog.
        balance = walletBean.getBalance();
        if (orderDetail.getJourneyList().size() > 0) {
            getP().getVouchersNum(UserInfoDao.getUserInfoUserId(), 0, orderDetail.getJourneyList().get(0).getOrderType().getOrderTypeNo());
        }
    }
//设置订单价格
//计算是否有优惠券  有则跳转计算优惠金额
    @TargetApi(Build.VERSION_CODES.N)
    public void setCardS(int size) {

        // Opens the pay dialog with the amount due and the voucher count. Example on the branch
        // that adds the extra charge: order price 48.5 with extra charge 3 gives 51.5.
        if ("null".equals(orderDetail.getExtraCharge())&& Objects.isNull(orderDetail.getExtraCharge())) {
            showPay(orderDetail.getOrderPrice(), size);
        }else {
            showPay(orderDetail.getOrderPrice()+orderDetail.getExtraCharge(), size);
        }
    }

    /**
     * Draws the driver's recorded positions for the current status. Each GPRMC string is parsed,
     * converted to AMap coordinates and rounded, and points that fail are skipped. A polyline is
     * added only with more than two points. Statuses 1, 2, 3 and 10 draw nothing.
     */
    public void setLocationByOrderNo(List<LocationByOrderNoBean> locationByOrderNoBeans) {
        if (locationByOrderNoBeans == null || locationByOrderNoBeans.size() <= 0) {
            return;
        }
        //已完成
        if (orderStatusNo == 7) {
            latLngs.clear();
            for (int i = 0; i < locationByOrderNoBeans.size(); i++) {
                try {
                    LatLng latLng = GaoUtil.gpsToGao(this, GaoUtil.parseGprmcLatLng(locationByOrderNoBeans.get(i).getGprmc()));
                    double earlyLat = MathUtils.sixDecimal(latLng.latitude);
                    double earlyLng = MathUtils.sixDecimal(latLng.longitude);

                    LatLng point = new LatLng(earlyLat, earlyLng);
                    latLngs.add(point);
                } catch (Exception e) {

                }

            }
            // Completed orders draw the whole recorded track with the GetPolylineOptions style.
            if (latLngs.size() > 2) {
                aMap.addPolyline(GaoMapUtil.GetPolylineOptions().addAll(latLngs));
            }
        }//已取消
        else if (orderStatusNo == 3||orderStatusNo==10) {

        }//行程进行中
        else if (orderStatusNo == 4) {
            latLngs.clear();
            for (int i = 0; i < locationByOrderNoBeans.size(); i++) {
                try {
                    LatLng latLng = GaoUtil.gpsToGao(this, GaoUtil.parseGprmcLatLng(locationByOrderNoBeans.get(i).getGprmc()));
                    double earlyLat = MathUtils.sixDecimal(latLng.latitude);
                    double earlyLng = MathUtils.sixDecimal(latLng.longitude);
                    LatLng point = new LatLng(earlyLat, earlyLng);
                    latLngs.add(point);
                } catch (Exception e) {

                }

            }
            if (latLngs.size() > 2) {
                // In-progress orders use the getPolyineOption style instead of the style used for
                // the other statuses.
                aMap.addPolyline(GaoMapUtil.getPolyineOption().addAll(latLngs));
            }
            if (destinationMarker != null) {
                LatLonPoint startPoint = new LatLonPoint(destinationMarker.getPosition().latitude, destinationMarker.getPosition().longitude);
                // The route runs from the latest recorded point to the destination, so the second
                // argument here is the start.
                TraceLocation endLocation = GaoUtil.gprmcLatLngToTraceLocation(this,locationByOrderNoBeans.get(locationByOrderNoBeans.size() - 1).getGprmc());
                LatLonPoint endPoint = new LatLonPoint(endLocation.getLatitude(), endLocation.getLongitude());

                searchRouteResult(endPoint, startPoint);
            }
            // The car marker is created once, at the start coordinates, and is not moved here.
            if (carMarker == null) {
                carMarker = getP().addMarker(this.aMap, new LatLng(locLatitude, locLongitude), carBitmap);
            }
            CameraUpdate me = CameraUpdateFactory.newLatLngZoom(carMarker.getPosition(), 15f);
            aMap.moveCamera(me);

        }//司机接单
        else if (orderStatusNo==2) {

        }//待派车
        else if (orderStatusNo==1) {
        }//已到达
        else if (orderStatusNo==5) {
            latLngs.clear();
            for (int i = 0; i < locationByOrderNoBeans.size(); i++) {
                try {
                    LatLng latLng = GaoUtil.gpsToGao(this, GaoUtil.parseGprmcLatLng(locationByOrderNoBeans.get(i).getGprmc()));
                    double earlyLat = MathUtils.sixDecimal(latLng.latitude);
                    double earlyLng = MathUtils.sixDecimal(latLng.longitude);
                    LatLng point = new LatLng(earlyLat, earlyLng);
                    latLngs.add(point);
                } catch (Exception e) {

                }

            }
            if (latLngs.size() > 2) {
                aMap.addPolyline(GaoMapUtil.GetPolylineOptions().addAll(latLngs));
            }
        }
        else if (orderStatusNo==6) {
            latLngs.clear();
            for (int i = 0; i < locationByOrderNoBeans.size(); i++) {
                try {
                    LatLng latLng = GaoUtil.gpsToGao(this, GaoUtil.parseGprmcLatLng(locationByOrderNoBeans.get(i).getGprmc()));
                    double earlyLat = MathUtils.sixDecimal(latLng.latitude);
                    double earlyLng = MathUtils.sixDecimal(latLng.longitude);
                    LatLng point = new LatLng(earlyLat, earlyLng);
                    latLngs.add(point);
                } catch (Exception e) {

                }

            }
            if (latLngs.size() > 2) {
                aMap.addPolyline(GaoMapUtil.GetPolylineOptions().addAll(latLngs));
            }
        }
    }


    @SuppressLint("SetTextI18n")
    private void changeState(OrderDetail details, int orderState) {
        // Fills the status labels: 实时 or 预约 from the scheduled time, a type label by type number
        // with unknown numbers shown as 里程单, a proxy-call label when a passenger is set, and the
        // status line with the flight number.
        if (com.dorlaria.ydx.passenger.beta.util.TextUtils.isEmpty(details.getScheduledTime())
                || "0".equals(details.getScheduledTime())) {
            tvOrderState.setText("实时");
        } else {
            tvOrderState.setText("预约");
        }
        switch (details.getJourneyList().get(0).getOrderType().getOrderTypeNo()) {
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
        // A passenger entry marks an order placed for someone else; payment status -2 or -1 adds
        // who pays.
        if (orderDetail.getPassenger() == null) {
            tvOrderStateF.setVisibility(View.GONE);
        } else {
            if (-2 == orderDetail.getPaymentStatus() ){
                tvOrderStateF.setText("代叫(自己付款)");
            }else if(-1 == orderDetail.getPaymentStatus()){
                tvOrderStateF.setText("代叫(乘车人付款)");

            }else {
                tvOrderStateF.setText("代叫");

            }
        }

        //司机接单
        if (orderState == 2) {
            tvShow.setText("订单状态：司机接单");
            addFlightNo();
            fl_driver_detail.setVisibility(View.VISIBLE);
        }//订单已取消
        else if (orderState == 10) {
            tvShow.setText("订单状态：已取消");
            addFlightNo();
            fl_driver_detail.setVisibility(View.VISIBLE);
        }//待派车
        else if (1 == orderState ) {
            tvShow.setText("订单状态：待派车");
            addFlightNo();
        }//行程执行中
        else if (4 == orderState ) {
            tvShow.setText("订单状态：已接乘客");
            addFlightNo();
            fl_driver_detail.setVisibility(View.VISIBLE);


        }//乘客已送达
        else if (5 == orderState ) {
            tvShow.setText("订单状态：已到达");
            addFlightNo();
            fl_driver_detail.setVisibility(View.VISIBLE);
        }//已完成
        else if (7 == orderState ) {
            tvShow.setText("订单状态：已完成");
            fl_driver_detail.setVisibility(View.VISIBLE);
            addFlightNo();
        }
        else if (6 == orderState ) {
            // Status 6 only reveals the driver card and leaves the status text and flight number
            // as they were.
            fl_driver_detail.setVisibility(View.VISIBLE);

        }//取消订单
        else if (3 == orderState ) {
            tvShow.setText("订单状态：已取消");
            addFlightNo();
        }
    }

    /**
     * Shows the flight number only for order type 2 with a non-empty number; other orders hide it,
     * and without a journey nothing changes.
     */
    private void addFlightNo() {
        if (orderDetail.getJourneyList()!=null&&orderDetail.getJourneyList().size()>0){
            if (!com.dorlaria.ydx.passenger.beta.util.TextUtils.isEmpty(orderDetail.getJourneyList().get(0).getFlightNo())&& orderDetail.getJourneyList().get(0).getOrderType().getOrderTypeNo() == 2) {
                tv_flight_no.setVisibility(View.VISIBLE);
                tv_flight_no.setText("航班号 ： "+orderDetail.getJourneyList().get(0).getFlightNo());
            }else {
                tv_flight_no.setVisibility(View.GONE);

            }
        }

    }

    /**
     * Draws the price breakdown and the rows for each status. priceType 2 with a price object uses
     * the new layout; every other case uses the old single extra-charge layout. It then resets
     * latLngs, updates the labels and, by status, fills the payment text and departure time,
     * clears live overlays and requests the track, before filling addresses, times, order number,
     * passenger and the evaluation prices.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @SuppressLint({"RestrictedApi", "SetTextI18n"})
    private void orderDetailShow(int orderState, int priceType) {

        getP().showLoading(false);
        if (priceType == 1){
           ll_new_extra.setVisibility(View.GONE);
            rl_old_extra.setVisibility(View.VISIBLE);

        }else if (priceType == 2 && !com.dorlaria.ydx.passenger.beta.util.TextUtils.isEmpty(orderDetail.getMileagePriceVo())){
            ll_new_extra.setVisibility(View.VISIBLE);
            rl_old_extra.setVisibility(View.GONE);

            // Start-fee label for each order-type group. With included hours or mileage it reads
            // 套餐价 with both amounts; without them it reads 起步价 for types 1 and 8 and 套餐价 for the
            // others. A fee that is not above zero hides the row.
            if (orderType==1||orderType==8){
            if (MathUtils.DecimalIsEmpty(orderDetail.getMileagePriceVo().getMinFee())> 0){
                if (MathUtils.DecimalIsEmpty(orderDetail.getMileagePriceVo().getMinHours())> 0 || MathUtils.DecimalIsEmpty(orderDetail.getMileagePriceVo().getMinMileage())> 0) {
                    tv_start_name.setText("套餐价(含"+MathUtils.ToHour(orderDetail.getMileagePriceVo().getMinHours()) + "/含"+MathUtils.KeepTwoDouble(orderDetail.getMileagePriceVo().getMinMileage(),5)+")");

                }else {
                    tv_start_name.setText("起步价");
                }
                tv_start_price.setText(MathUtils.KeepTwoDouble(orderDetail.getMileagePriceVo().getMinFee(),0));
                rl_start_wrap.setVisibility(View.VISIBLE);
            }else {
                rl_start_wrap.setVisibility(View.GONE);
            }
            }else if (orderType == 3 || orderType == 6 ||orderType == 7 || orderType == 11){
                if (MathUtils.DecimalIsEmpty(orderDetail.getMileagePriceVo().getMinFee())> 0){
                    if (MathUtils.DecimalIsEmpty(orderDetail.getMileagePriceVo().getMinHours())> 0 || MathUtils.DecimalIsEmpty(orderDetail.getMileagePriceVo().getMinMileage())> 0) {
                        tv_start_name.setText("套餐价(含"+MathUtils.ToHour(orderDetail.getMileagePriceVo().getMinHours()) + "/含"+MathUtils.KeepTwoDouble(orderDetail.getMileagePriceVo().getMinMileage(),5)+")");
                    }else {
                        tv_start_name.setText("套餐价");
                    }
                    tv_start_price.setText(MathUtils.KeepTwoDouble(orderDetail.getMileagePriceVo().getMinFee(),0));
                    rl_start_wrap.setVisibility(View.VISIBLE);
                }else {
                    rl_start_wrap.setVisibility(View.GONE);
                }

            }else if (orderType == 2|| orderType == 5){
                if (MathUtils.DecimalIsEmpty(orderDetail.getMileagePriceVo().getMinFee())> 0){
                    if (MathUtils.DecimalIsEmpty(orderDetail.getMileagePriceVo().getMinHours())> 0 || MathUtils.DecimalIsEmpty(orderDetail.getMileagePriceVo().getMinMileage())> 0) {
                        tv_start_name.setText("套餐价(含"+MathUtils.ToHour(orderDetail.getMileagePriceVo().getMinHours()) + "/含"+MathUtils.KeepTwoDouble(orderDetail.getMileagePriceVo().getMinMileage(),5)+")");

                    }else {
                        tv_start_name.setText("套餐价");
                    }
                    tv_start_price.setText(MathUtils.KeepTwoDouble(orderDetail.getMileagePriceVo().getMinFee(),0));
                    rl_start_wrap.setVisibility(View.VISIBLE);
                }else {
                    rl_start_wrap.setVisibility(View.GONE);
                }

            }else if (orderType == 9|| orderType == 10){
                if (MathUtils.DecimalIsEmpty(orderDetail.getMileagePriceVo().getMinFee())> 0){
                    if (MathUtils.DecimalIsEmpty(orderDetail.getMileagePriceVo().getMinHours())> 0 || MathUtils.DecimalIsEmpty(orderDetail.getMileagePriceVo().getMinMileage())> 0) {
                        tv_start_name.setText("套餐价(含"+MathUtils.ToHour(orderDetail.getMileagePriceVo().getMinHours()) + "/含"+MathUtils.KeepTwoDouble(orderDetail.getMileagePriceVo().getMinMileage(),5)+")");

                    }else {
                        tv_start_name.setText("套餐价");
                    }
                    tv_start_price.setText(MathUtils.KeepTwoDouble(orderDetail.getMileagePriceVo().getMinFee(),0));
                    rl_start_wrap.setVisibility(View.VISIBLE);
                }else {
                    rl_start_wrap.setVisibility(View.GONE);
                }

            }
            // Over-mileage row, shown only when its fee from MathUtils.DecimalIsEmpty is above
            // zero, with the unit mileage price beside it.
            if (MathUtils.DecimalIsEmpty(orderDetail.getMileagePriceVo().getOverMileageFee())> 0){
                tv_out_rule_name.setText(getResources().getString(R.string.meli_out_detail)+"("+MathUtils.ToKile(orderDetail.getMileagePriceVo().getOverMileage())+")");
                tv_out_rule_price.setText(MathUtils.KeepTwoDouble(orderDetail.getMileagePriceVo().getOverMileageFee(),0));
                tv_out_first_price.setText(MathUtils.KeepTwoDouble(orderDetail.getMileagePriceVo().getMileagePrice(),7));
                ll_out_rule.setVisibility(View.VISIBLE);
            }else {
                ll_out_rule.setVisibility(View.GONE);
            }

            // Over-time row, shown under the same rule, with the unit time price beside it.
            if (MathUtils.DecimalIsEmpty(orderDetail.getMileagePriceVo().getOverTimeFee())> 0){
                tv_times_out_name.setText(getResources().getString(R.string.time_out_detail)+"("+MathUtils.KeepTwoDouble(orderDetail.getMileagePriceVo().getOverTime(),1)+")");
                tv_times_out_price.setText(MathUtils.KeepTwoDouble(orderDetail.getMileagePriceVo().getOverTimeFee(),0));
                tv_second_price.setText(MathUtils.KeepTwoDouble(orderDetail.getMileagePriceVo().getTimePrice(),3));
                ll_hour_times.setVisibility(View.VISIBLE);
            }else {
                ll_hour_times.setVisibility(View.GONE);
            }

            // Without a segment object, all three segmented sections are hidden.
            if (orderDetail.getMileagePriceVo().getMileageSegment()!=null){
                if (MathUtils.DecimalIsEmpty(orderDetail.getMileagePriceVo().getMileageSegment().getTotalMileageFee()) > 0){
                    if (MathUtils.DecimalIsEmpty(orderDetail.getMileagePriceVo().getMinHours())> 0 || MathUtils.DecimalIsEmpty(orderDetail.getMileagePriceVo().getMinMileage())> 0) {
                        // With a package, only the mileage beyond it is labeled: a total of 25000
                        // minus a minimum of 10 times 1000 gives 15000, which is passed to ToKile.
                        tv_mileage_nomal_name.setText("超套餐里程费("+MathUtils.ToKile(orderDetail.getMileagePriceVo().getMileageSegment().getTotalMileage()-(orderDetail.getMileagePriceVo().getMinMileage()*1000))+")");
                    }else {
                        tv_mileage_nomal_name.setText("里程费("+MathUtils.ToKile(orderDetail.getMileagePriceVo().getMileageSegment().getTotalMileage())+")");
                    }
                    tv_mileage_namal_price.setText(MathUtils.KeepTwoDouble(orderDetail.getMileagePriceVo().getMileageSegment().getTotalMileageFee(),0));
                    mMileageList.clear();
                    if (!com.dorlaria.ydx.passenger.beta.util.TextUtils.isEmpty(orderDetail.getMileagePriceVo().getMileageSegment().getMileageList())){
                        mMileageList.addAll(orderDetail.getMileagePriceVo().getMileageSegment().getMileageList());

                    }
                    if (mMileageList.size()>0){
                        rv_mileage.setVisibility(View.VISIBLE);
                        mMileageFinalAdapter.notifyDataSetChanged();
                    }else {
                        rv_mileage.setVisibility(View.GONE);
                    }
                    ll_mileage.setVisibility(View.VISIBLE);

                }else {
                    ll_mileage.setVisibility(View.GONE);
                }

                if (MathUtils.DecimalIsEmpty(orderDetail.getMileagePriceVo().getMileageSegment().getTotalTimeFee())> 0){
                    if (MathUtils.DecimalIsEmpty(orderDetail.getMileagePriceVo().getMinHours())> 0 || MathUtils.DecimalIsEmpty(orderDetail.getMileagePriceVo().getMinMileage())> 0) {
                        // With a package, the time label uses total time minus the included hours.
                        tv_times_nomal_name.setText("超套餐时长费 (" +
                                MathUtils.ToHour(orderDetail.getMileagePriceVo().getMileageSegment().getTotalTime()-orderDetail.getMileagePriceVo().getMinHours()) +")");

                    }else {
                        tv_times_nomal_name.setText("时长费 (" +
                                MathUtils.ToHour(orderDetail.getMileagePriceVo().getMileageSegment().getTotalTime()) +")");
                    }
                    tv_times_nomal_price.setText(MathUtils.KeepTwoDouble(orderDetail.getMileagePriceVo().getMileageSegment().getTotalTimeFee(),0));
                    mTimeList.clear();
                    if (!com.dorlaria.ydx.passenger.beta.util.TextUtils.isEmpty(orderDetail.getMileagePriceVo().getMileageSegment().getTimeList())){
                        mTimeList.addAll(orderDetail.getMileagePriceVo().getMileageSegment().getTimeList());

                    }
                    if (mTimeList.size()>0){
                        rv_times.setVisibility(View.VISIBLE);
                        mTimesFinalAdapter.notifyDataSetChanged();

                    }else {
                        rv_times.setVisibility(View.GONE);

                    }
                    ll_times.setVisibility(View.VISIBLE);

                }else {
                    ll_times.setVisibility(View.GONE);
                }


                // The low-speed section follows the same pattern as mileage and time but has no
                // package adjustment.
                if (MathUtils.DecimalIsEmpty(orderDetail.getMileagePriceVo().getMileageSegment().getTotalJamsFee())>0){
                    tv_jams_namal_price.setText(MathUtils.KeepTwoDouble(orderDetail.getMileagePriceVo().getMileageSegment().getTotalJamsFee(),0));
                    tv_jams_nomal_name.setText("低速费(" +
                            MathUtils.ToHour(orderDetail.getMileagePriceVo().getMileageSegment().getTotalJams())+")");
                    mJamsList.clear();
                    if (!com.dorlaria.ydx.passenger.beta.util.TextUtils.isEmpty(orderDetail.getMileagePriceVo().getMileageSegment().getJamsList())){
                        mJamsList.addAll(orderDetail.getMileagePriceVo().getMileageSegment().getJamsList());

                    }
                    if (mJamsList.size()>0){
                        rv_jams.setVisibility(View.VISIBLE);
                        mJamsFinalAdapter.notifyDataSetChanged();
                    }else {
                        rv_jams.setVisibility(View.GONE);
                    }
                    ll_jams.setVisibility(View.VISIBLE);

                }else {
                    ll_jams.setVisibility(View.GONE);
                }

            }else {
                ll_jams.setVisibility(View.GONE);
                ll_times.setVisibility(View.GONE);
                ll_mileage.setVisibility(View.GONE);

            }


            if (orderDetail.getMileagePriceVo()==null){
                rl_hig_way_wrap.setVisibility(View.GONE);
                tv_bridge_wrap.setVisibility(View.GONE);
                rl_extra_wrap.setVisibility(View.GONE);
                rl_other_wrap.setVisibility(View.GONE);
                rl_night_fee_wrap.setVisibility(View.GONE);
                ll_cat_wrap.setVisibility(View.GONE);
                ll_long_distance.setVisibility(View.GONE);

            }else {

                // Each surcharge row, from highway to night fee, shows only when its value is
                // above zero.
                if (MathUtils.DecimalIsEmpty(orderDetail.getMileagePriceVo().getHighwayFee())> 0){
                    tv_high_way_fee.setText(MathUtils.KeepTwoDouble(orderDetail.getMileagePriceVo().getHighwayFee(),0));
                    rl_hig_way_wrap.setVisibility(View.VISIBLE);
                }else {
                    rl_hig_way_wrap.setVisibility(View.GONE);
                }
                if (MathUtils.DecimalIsEmpty(orderDetail.getMileagePriceVo().getBridgeFee())> 0){
                    tv_bridge_fee.setText(MathUtils.KeepTwoDouble(orderDetail.getMileagePriceVo().getBridgeFee(),0));
                    tv_bridge_wrap.setVisibility(View.VISIBLE);
                }else {
                    tv_bridge_wrap.setVisibility(View.GONE);
                }
                if (MathUtils.DecimalIsEmpty(orderDetail.getMileagePriceVo().getExtraFee())> 0){
                    tv_extra_fee.setText(MathUtils.KeepTwoDouble(orderDetail.getMileagePriceVo().getExtraFee(),0));
                    rl_extra_wrap.setVisibility(View.VISIBLE);
                }else {
                    rl_extra_wrap.setVisibility(View.GONE);
                }

                if (MathUtils.DecimalIsEmpty(orderDetail.getMileagePriceVo().getOtherFee())> 0){
                    tv_other_fee.setText(MathUtils.KeepTwoDouble(orderDetail.getMileagePriceVo().getOtherFee(),0));
                    rl_other_wrap.setVisibility(View.VISIBLE);
                }else {
                    rl_other_wrap.setVisibility(View.GONE);
                }
                if (MathUtils.DecimalIsEmpty(orderDetail.getMileagePriceVo().getOverLongDistanceFee())> 0){
                    tv_long_road_price.setText(MathUtils.KeepTwoDouble(orderDetail.getMileagePriceVo().getOverLongDistanceFee(),0));
                    tv_long_road_name.setText("远途费("+MathUtils.ToKile(orderDetail.getMileagePriceVo().getOverLongDistance())+")");
                    ll_long_distance.setVisibility(View.VISIBLE);
                }else {
                    ll_long_distance.setVisibility(View.GONE);
                }
                if (MathUtils.DecimalIsEmpty(orderDetail.getMileagePriceVo().getCapPrice())> 0){
                    ll_cat_wrap.setVisibility(View.VISIBLE);
                    tv_cat_price_price.setText(MathUtils.KeepTwoDouble(orderDetail.getMileagePriceVo().getCapPrice(),0));
                }else {
                    ll_cat_wrap.setVisibility(View.GONE);

                }
                if (MathUtils.DecimalIsEmpty(orderDetail.getMileagePriceVo().getNightFee())> 0){
                    rl_night_fee_wrap.setVisibility(View.VISIBLE);
                    tv_night_fee_price.setText(MathUtils.KeepTwoDouble(orderDetail.getMileagePriceVo().getNightFee(),0));
                }else {
                    rl_night_fee_wrap.setVisibility(View.GONE);
                }

            }

            ll_new_self_car.setVisibility(View.VISIBLE);

        }else {
            ll_new_extra.setVisibility(View.GONE);
            rl_old_extra.setVisibility(View.VISIBLE);
        }

        if (orderDetail.getRatingByorder()!=null){
            // setStarMark receives the rating minus one, so a rating of 5 passes 4.
            starBar.setStarMark(orderDetail.getRatingByorder().getStar() - 1);
        }



        // latLngs starts over here; statuses 5 and 6 then seed it with the departure point.
        latLngs.clear();
        changeState(orderDetail, orderState);

        // The shown price is order price plus extra charge at two places, so 48.5 and 3 give 51.5.
        tvOrderPrice.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setPriceText("" + MathUtils.decimal(orderDetail.getOrderPrice()+orderDetail.getExtraCharge(), 2)));
        // Completed: the car marker goes, the real price and pay method appear, evaluation is
        // offered, live-trace overlays are removed and the stored track is requested.
        if (orderState == 7) {
            if (carMarker != null) {
                carMarker.remove();
            }
            tvOrderCardS.setText("-"+com.dorlaria.ydx.passenger.beta.util.TextUtils.setPriceText(MathUtils.DecimalFormat(orderDetail.getRealPrice(),"#.00")));
            if (orderDetail.getPaymentMethod() != null) {
                if (-2 == orderDetail.getPaymentStatus() ){
                    tvPayWay.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setText(orderDetail.getPaymentMethod().getMethodName())+"(自己付款)");
                }else if(-1 == orderDetail.getPaymentStatus()){
                    tvPayWay.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setText(orderDetail.getPaymentMethod().getMethodName())+"(乘车人付款)");

                }else {
                    tvPayWay.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setText(orderDetail.getPaymentMethod().getMethodName()));

                }
            } else {
                if (-2 == orderDetail.getPaymentStatus() ){
                    tvPayWay.setText("待定(自己付款)");
                }else if(-1 == orderDetail.getPaymentStatus()){
                    tvPayWay.setText("待定(乘车人付款)");

                }else {
                    tvPayWay.setText("待定");

                }
            }

            rlEvaluate.setVisibility(View.VISIBLE);
            tvOrderStart.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setText(DateUtils.formatDate(new Date(orderDetail.getDepartTime()), "MM月dd日 HH:mm")));
            //附加价格
            if (orderDetail.getExtraCharge() > 0) {
                tvOrderExtracharge.setText("+￥" + MathUtils.DecimalFormat(orderDetail.getExtraCharge(), "#.00"));
            }

            // polyline, the route overlay, polylineed and moveMarker belong to the live trace in
            // addScheLine; removing them stops the moving car from being drawn over the stored
            // track.
            if (polyline != null) {
                polyline.remove();
            }
            if (drivingRouteOverlay!=null){
                drivingRouteOverlay.removeFromMap();
                drivingRouteOverlay = null;
            }
            if (polylineed != null) {
                polylineed.remove();
            }
            if (moveMarker!=null){
                moveMarker.stopMove();
                moveMarker.removeMarker();
                moveMarker.destroy();
            }
            getP().getTrack(orderNo, orderDetail.getDepartTime());
        } else if (orderState == 3) {
            // Cancelled statuses 3 and 10 show the unpaid label, hide evaluation and show 未出发.
            if (-2 == orderDetail.getPaymentStatus() ){
                tvPayWay.setText("未支付(自己付款)");
            }else if(-1 == orderDetail.getPaymentStatus()){
                tvPayWay.setText("未支付(乘车人付款)");

            }else {
                tvPayWay.setText("未支付");

            }
            rlEvaluate.setVisibility(View.GONE);
            tvOrderStart.setText("未出发");
        }else if (orderState ==10 ){
            if (-2 == orderDetail.getPaymentStatus() ){
                tvPayWay.setText("未支付(自己付款)");
            }else if(-1 == orderDetail.getPaymentStatus()){
                tvPayWay.setText("未支付(乘车人付款)");

            }else {
                tvPayWay.setText("未支付");

            }
            rlEvaluate.setVisibility(View.GONE);
            tvOrderStart.setText("未出发");
        } else if (orderState == 4) {
            // In progress: overlays are removed and set to null so addScheLine builds fresh ones
            // at the next driver position, and the track is requested again.
            if (-2 == orderDetail.getPaymentStatus() ){
                tvPayWay.setText("待定(自己付款)");
            }else if(-1 == orderDetail.getPaymentStatus()){
                tvPayWay.setText("待定(乘车人付款)");

            }else {
                tvPayWay.setText("待定");

            }
            rlEvaluate.setVisibility(View.GONE);
            tvOrderStart.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setText(DateUtils.formatDate(new Date(orderDetail.getDepartTime()), "MM月dd日 HH:mm")));
            if (polyline != null) {
                polyline.remove();
                polyline = null;
            }
            if (drivingRouteOverlay!=null){
                drivingRouteOverlay.removeFromMap();
                drivingRouteOverlay = null;
            }
            if (polylineed != null) {
                polylineed.remove();
                polylineed = null;
            }
            if (moveMarker!=null){
                moveMarker.stopMove();
                moveMarker.removeMarker();
                moveMarker.destroy();
                moveMarker = null;
            }
            getP().getTrack(orderNo, orderDetail.getDepartTime());

        } else if (orderState == 2) {
            if (-2 == orderDetail.getPaymentStatus() ){
                tvPayWay.setText("未支付(自己付款)");
            }else if(-1 == orderDetail.getPaymentStatus()){
                tvPayWay.setText("未支付(乘车人付款)");

            }else {
                tvPayWay.setText("未支付");

            }
            rlEvaluate.setVisibility(View.GONE);
            tvOrderStart.setText("未出发");

        } else if (orderState == 5) {
            // Arrived: the car marker goes, payment shows as pending, and the departure is seeded
            // into latLngs before the track is requested.
            if (carMarker != null) {
                carMarker.remove();
            }
            if (-2 == orderDetail.getPaymentStatus() ){
                tvPayWay.setText("待定(自己付款)");
            }else if(-1 == orderDetail.getPaymentStatus()){
                tvPayWay.setText("待定(乘车人付款)");

            }else {
                tvPayWay.setText("待定");

            }
            rlEvaluate.setVisibility(View.GONE);
            if (orderDetail.getJourneyList() != null) {
                latLngs.add(new LatLng(MathUtils.sixDecimal(orderDetail.getJourneyList().get(0).getDeparture().getLat() / 1E6),
                        MathUtils.sixDecimal(orderDetail.getJourneyList().get(0).getDeparture().getLng() / 1E6)));
            }
            //附加价格
            if (orderDetail.getExtraCharge() > 0) {
                tvOrderExtracharge.setText("+￥" + MathUtils.DecimalFormat(orderDetail.getExtraCharge(), "#.00"));
            }
            tvOrderStart.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setText(DateUtils.formatDate(new Date(orderDetail.getDepartTime()), "MM月dd日 HH:mm")));
            if (polyline != null) {
                polyline.remove();
            }
            if (drivingRouteOverlay!=null){
                drivingRouteOverlay.removeFromMap();
                drivingRouteOverlay = null;
            }
            if (polylineed != null) {
                polylineed.remove();
            }
            if (moveMarker!=null){
                moveMarker.stopMove();
                moveMarker.removeMarker();
                moveMarker.destroy();
            }
            getP().getTrack(orderNo, orderDetail.getDepartTime());

        } else if (orderState == 1) {

            // Status 1 shows pending payment and no departure time.
            if (-2 == orderDetail.getPaymentStatus() ){
                tvPayWay.setText("待定(自己付款)");
            }else if(-1 == orderDetail.getPaymentStatus()){
                tvPayWay.setText("待定(乘车人付款)");

            }else {
                tvPayWay.setText("待定");

            }
            rlEvaluate.setVisibility(View.GONE);
            tvOrderStart.setText("未出发");
        } else if (orderState == 6) {
           // Status 6 is handled like status 5.
           if (carMarker != null) {
               carMarker.remove();
           }
            if (-2 == orderDetail.getPaymentStatus() ){
                tvPayWay.setText("待定(自己付款)");
            }else if(-1 == orderDetail.getPaymentStatus()){
                tvPayWay.setText("待定(乘车人付款)");

            }else {
                tvPayWay.setText("待定");

            }
           rlEvaluate.setVisibility(View.GONE);
            if (orderDetail.getJourneyList() != null) {
                latLngs.add(new LatLng(MathUtils.sixDecimal(orderDetail.getJourneyList().get(0).getDeparture().getLat() / 1E6),
                        MathUtils.sixDecimal(orderDetail.getJourneyList().get(0).getDeparture().getLng() / 1E6)));
            }

          //附加价格
          if (orderDetail.getExtraCharge() > 0) {
              tvOrderExtracharge.setText("+￥" + MathUtils.DecimalFormat(orderDetail.getExtraCharge(), "#.00"));
          }
            tvOrderStart.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setText(DateUtils.formatDate(new Date(orderDetail.getDepartTime()), "MM月dd日 HH:mm")));
            if (polyline != null) {
                polyline.remove();
            }
            if (drivingRouteOverlay!=null){
                drivingRouteOverlay.removeFromMap();
                drivingRouteOverlay = null;
            }
            if (polylineed != null) {
                polylineed.remove();
            }
            if (moveMarker!=null){
                moveMarker.stopMove();
                moveMarker.removeMarker();
                moveMarker.destroy();
            }
            getP().getTrack(orderNo, orderDetail.getDepartTime());
        }else {
            // Any other status shows pending payment and 未出发.
            if (-2 == orderDetail.getPaymentStatus() ){
                tvPayWay.setText("待定(自己付款)");
            }else if(-1 == orderDetail.getPaymentStatus()){
                tvPayWay.setText("待定(乘车人付款)");

            }else {
                tvPayWay.setText("待定");

            }
            rlEvaluate.setVisibility(View.GONE);
            tvOrderStart.setText("未出发");
        }
        // Addresses and the call-type label come from the first journey when one exists.
        if (orderDetail.getJourneyList().size() > 0) {
            tvStart.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setText(orderDetail.getJourneyList().get(0).getDeparture().getAddress()));
            tvEnd.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setText(orderDetail.getJourneyList().get(0).getDestination().getAddress()));
            orderUseType.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setText(DateUtils.getCallType(orderDetail.getJourneyList().get(0).getOrderType().getOrderTypeNo()) + orderDetail.getVehicleType().getTypeName()));
        }
        tvOrderTime.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setText(DateUtils.formatDate(new Date(orderDetail.getCreateTime()), "MM月dd日 HH:mm")));
        //订单号超过19位时只显示第20位之后的部分
        tvtvOrderNumEnd.setText(orderDetail.getOrderNo().length() > 19 ? orderDetail.getOrderNo().substring(20) : orderDetail.getOrderNo());
        // The contact row for a passenger ordered for someone else shows only when that passenger
        // is set.
        if (com.dorlaria.ydx.passenger.beta.util.TextUtils.isEmpty(orderDetail.getPassenger())) {
            llCallPass.setVisibility(View.GONE);
        } else {
            llCallPass.setVisibility(View.VISIBLE);
            // Shows the last name alone when the first name is empty, otherwise last name followed
            // by first name.
            tvName.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.isEmpty(orderDetail.getPassenger().getFirstName()) ? orderDetail.getPassenger().getLastName() : orderDetail.getPassenger().getLastName() + orderDetail.getPassenger().getFirstName());
            tvPhone.setText(orderDetail.getPassenger().getCell());
        }
        // afterPrice is the amount after the order's stored voucher, floored at zero, with a
        // trailing space. On the branch that adds the extra charge, a discount of 0.8 on 60 gives
        // 48.00 and the label 8.0折, and a value of 15 on 60 gives 45.00 with the label built from
        // 15.00.
        if ("null".equals(orderDetail.getExtraCharge())&&Objects.isNull(orderDetail.getExtraCharge())) {
            if (com.dorlaria.ydx.passenger.beta.util.TextUtils.isEmpty(orderDetail.getVoucherEntity())) {
                    afterPrice = MathUtils.DecimalFormat(orderDetail.getOrderPrice() , "#.00")+" ";
                afterSmall = null;
            } else {
                if (orderDetail.getVoucherEntity().getDiscount() > 0) {
                    afterPrice = MathUtils.DecimalFormat(orderDetail.getOrderPrice() * orderDetail.getVoucherEntity().getDiscount() > 0 ? orderDetail.getOrderPrice() * orderDetail.getVoucherEntity().getDiscount() : 0, "0.00") + " ";
                    tvOrderCard.setText(orderDetail.getVoucherEntity().getDiscount()*10 +"折");
                } else {
                    if (orderDetail.getOrderPrice() - orderDetail.getVoucherEntity().getValue() > 0) {
                        orderDetail.getOrderPrice();
                        orderDetail.getVoucherEntity().getValue();
                    }
                    afterPrice = MathUtils.DecimalFormat(orderDetail.getOrderPrice() , "#.00")+" ";
                    tvOrderCard.setText("-"+com.dorlaria.ydx.passenger.beta.util.TextUtils.setPriceText(MathUtils.DecimalFormat(orderDetail.getVoucherEntity().getValue(), "#.00")));
                }
            }
        }else {
            if (com.dorlaria.ydx.passenger.beta.util.TextUtils.isEmpty(orderDetail.getVoucherEntity())) {
                afterPrice = MathUtils.DecimalFormat(orderDetail.getOrderPrice()+orderDetail.getExtraCharge() , "#.00")+" ";
            } else {
                if (orderDetail.getVoucherEntity().getDiscount() > 0) {
                    afterPrice = MathUtils.DecimalFormat((orderDetail.getOrderPrice()+orderDetail.getExtraCharge()) * orderDetail.getVoucherEntity().getDiscount() > 0 ? (orderDetail.getOrderPrice()+orderDetail.getExtraCharge()) * orderDetail.getVoucherEntity().getDiscount() : 0, "0.00") + " ";
                    tvOrderCard.setText(orderDetail.getVoucherEntity().getDiscount()*10 +"折");
                } else {
                    afterPrice = MathUtils.DecimalFormat(orderDetail.getOrderPrice()+orderDetail.getExtraCharge() - orderDetail.getVoucherEntity().getValue() > 0 ? orderDetail.getOrderPrice()+orderDetail.getExtraCharge() - orderDetail.getVoucherEntity().getValue() : 0, "0.00") + " ";
                    tvOrderCard.setText("-"+com.dorlaria.ydx.passenger.beta.util.TextUtils.setPriceText(MathUtils.DecimalFormat(orderDetail.getVoucherEntity().getValue(), "#.00")));
                }
            }
        }

    }

    /**
     * Sets the completion-failed title.
     */
    private void orderCompleteFaile() {
        intiTitle(getString(R.string.order_complete_faile));
    }










    /**
     * 不同位置的marker自动缩放到合适的位置
     */
    private void markerAutoCenter() {
        // Frames the camera on the order. Without a destination marker it returns at once. With a
        // driver position from a push and a status other than 4, it animates to both markers with
        // 400 padding. Without a driver position, status 4 routes from the start coordinates to
        // the destination and zooms to the car, and other statuses fit both markers. After the
        // framing it calls addScheLine.
        LatLngBounds bounds = null;
        if (departMarker != null && destinationMarker != null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(departMarker.getPosition());
            builder.include(destinationMarker.getPosition());
            bounds = builder.build();
        }
        if (departMarker != null && destinationMarker == null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(departMarker.getPosition());
            bounds = builder.build();
        }
        // The first two checks can build bounds for the start marker alone, but that case also
        // ends here, so those bounds are never applied.
        if (destinationMarker == null) {
            return;
        }
        if (finalLatLng!= null){

            if (4 != orderDetail.getStatus().getOrderStatusNo()){
                tvShowTime.setVisibility(View.GONE);
                CameraUpdate cameraUpdate;
                if(bounds != null){
                    if(departMarker != null && destinationMarker != null){
                        cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 400);
                        aMap.animateCamera(cameraUpdate);
                    }
                }
            }
        }else {
            // The route search and car marker here are the in-progress view until the first driver
            // push arrives.
            if (4 == orderDetail.getStatus().getOrderStatusNo()){
                searchRouteResult(new LatLonPoint(locLatitude, locLongitude), new LatLonPoint(destinationLat, destinationLng));
                if (carMarker == null) {
                    carMarker = getP().addMarker(this.aMap, new LatLng(locLatitude, locLongitude), carBitmap);
                }
                CameraUpdate me = CameraUpdateFactory.newLatLngZoom(carMarker.getPosition(), 15f);
                aMap.moveCamera(me);

            }else {
                tvShowTime.setVisibility(View.GONE);
                CameraUpdate cameraUpdate;
                if(bounds != null){
                    if(departMarker != null && destinationMarker != null){
                        cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 400);
                        aMap.animateCamera(cameraUpdate);
                    }
                }
            }
        }

        addScheLine();

    }
    /**
     * Latest driver position from stompDriverPosition. It is null until the first push, and it
     * steers markerAutoCenter and gates addScheLine.
     */
    LatLng finalLatLng;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stompDriverPosition(DriverPositionBean positionBean) {
        // Accepts pushes only for this order and only before status 5. The GPRMC position becomes
        // a TraceLocation whose coordinates set finalLatLng, and then markerAutoCenter redraws.
        DriverPositionBean.DataBean data = positionBean.getData();
        if (orderNo.equals(data.getOrderNo())){
            if (orderStatusNo < 5) {
                double earlyLat = MathUtils.sixDecimal(GaoUtil.gpsToGao(this, GaoUtil.parseGprmcLatLng(data.getGprmc())).latitude);
                double earlyLng = MathUtils.sixDecimal(GaoUtil.gpsToGao(this, GaoUtil.parseGprmcLatLng(data.getGprmc())).latitude);
                TraceLocation endLocation = GaoUtil.gprmcLatLngToTraceLocation(this, data.getGprmc());
                finalLatLng = new LatLng(endLocation.getLatitude(),endLocation.getLongitude());
                // mTraceList keeps the two newest points: with two stored, the oldest is dropped
                // before the new one is added.
                if (mTraceList.size()>=2){
                    mTraceList.remove(0);
                }
                mTraceList.add(endLocation);
                markerAutoCenter();
            }
        }
    }

    List<LatLng> list = new ArrayList<>();
    List<LocationPoint> locationPoints = new ArrayList<>();

    /**
     * Positions the moving car has passed, drawn as polylineed.
     */
    List<LatLng> listed = new ArrayList<>();
    /**
     * Input to trace correction, kept at no more than two points by stompDriverPosition.
     */
    List<TraceLocation> mTraceList = new ArrayList<>();
    private SmoothMoveMarker moveMarker;
    /**
     * Runs only with a driver position and status 4, sending mTraceList to LBSTraceClient for
     * correction. On failure it routes from the start coordinates and places the car marker or
     * moves it to finalLatLng. On success it routes from the last corrected point, redraws the
     * corrected line and animates a SmoothMoveMarker along it while polylineed grows behind.
     */
    private void addScheLine(){
        LogUtils.error("onTrace","---------"+mTraceList.size());
        if (finalLatLng==null||4 != orderDetail.getStatus().getOrderStatusNo()){
            return;
        }
        // The trace client is created once and reused.
        if (lbsTraceClient == null) {
            lbsTraceClient = LBSTraceClient.getInstance(context);
        }
        // 1000 is the line id handed back to the callbacks, and TYPE_AMAP marks the points as AMap
        // coordinates.
        lbsTraceClient.queryProcessedTrace(1000, mTraceList, LBSTraceClient.TYPE_AMAP, new TraceListener() {
            @Override
            public void onRequestFailed(int requestType, String erroInfo) {
                LogUtils.error("onTrace","onRequestFailed : "+erroInfo);

                LatLonPoint startPoint = new LatLonPoint(locLatitude, locLongitude);
                LatLonPoint endPoint = new LatLonPoint(destinationLat, destinationLng);
                searchRouteResult(startPoint, endPoint);
                if (carMarker == null) {
                    carMarker = getP().addMarker(aMap, new LatLng(locLatitude, locLongitude), carBitmap);
                }else {
                    carMarker.setPosition(finalLatLng);
                }
                CameraUpdate me = CameraUpdateFactory.newLatLngZoom(carMarker.getPosition(), 15f);
                aMap.moveCamera(me);
            }

            @Override
            public void onTraceProcessing(int requestType, int index, List<LatLng> segmentList) {
                LogUtils.error("onTrace","onTraceProcessing : "+segmentList.size()+"lineID : "+requestType+" index ： "+index);

            }

            @Override
            public void onFinished(int lineID, List<LatLng> linepoints, int distance, int waittime) {
                LogUtils.error("onTrace","onFinished : "+linepoints.size()+" "+linepoints.get(linepoints.size()-1).latitude);

                // The destination marker can be dereferenced here because markerAutoCenter returns
                // before calling addScheLine when it is null.
                LatLonPoint startPoint = new LatLonPoint(destinationMarker.getPosition().latitude, destinationMarker.getPosition().longitude);
                LatLonPoint endPoint = new LatLonPoint(linepoints.get(linepoints.size()-1).latitude, linepoints.get(linepoints.size()-1).longitude);
                searchRouteResult(endPoint, startPoint);
                // The static car marker is removed because the moving marker shows the car from
                // here on.
                if (carMarker!=null){
                    carMarker.remove();
                }
                if (polyline != null) {
                    polyline.setPoints(linepoints);
                }else {
                    // The corrected path is drawn once and then updated with setPoints on later
                    // results.
                    polyline = aMap.addPolyline(new PolylineOptions().setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.icon_other)).addAll(linepoints).useGradient(true).width(25));
                }

                // Only the first success creates the moving marker and jumps the camera to it;
                // later results reuse it with new points.
                if (moveMarker==null){
                    moveMarker = new SmoothMoveMarker(aMap);
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(moveMarker.getPosition(), 15f));
                }

                moveMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.mipmap.car));
                moveMarker.setPoints(linepoints);
                // The whole set of points is animated over a total duration of 9.
                moveMarker.setTotalDuration(9);

                moveMarker.setMoveListener(new SmoothMoveMarker.MoveListener() {
                    @Override
                    public void move(final double i) {
                        Log.e("onTrace","move"+i);
                        // Camera and polyline changes from the move callback are posted with
                        // runOnUiThread.
                        OrderJourneyDetailActivity.this.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(moveMarker.getPosition(), 15f));
                                listed.add(moveMarker.getPosition());
                                if (polylineed != null) {
                                    polylineed.setPoints(listed);
                                }else {
                                    polylineed = aMap.addPolyline(new PolylineOptions().setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.icon_othered)).addAll(listed).useGradient(true).width(25));
                                }

                                // When the reported value reaches zero or below, the final point
                                // is kept in mLatLng and the animation stops.
                                if (i<=0.0){
                                    mLatLng = linepoints.get(linepoints.size()-1);
                                    moveMarker.stopMove();
                                }

                            }
                        });
                    }
                });


                // A stored end point from an earlier run makes the marker start again from where
                // it last stopped.
                if (mLatLng!=null){
                    LogUtils.error("onTrace","   moveMarker   : "+moveMarker.getPosition().latitude);

                    moveMarker.setPosition(mLatLng);

                }
                moveMarker.startSmoothMove();
            }
        });
    }
    /**
     * End point of the last finished smooth move.
     */
    LatLng mLatLng;
    private LBSTraceClient lbsTraceClient;
    /**
     * polyline is the corrected driver path; polylineed is the part the moving car has covered.
     */
    Polyline polyline;
    Polyline polylineed;

    /**
     * 账号在其他设备登录时清除登录信息并关闭连接
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageSuccess(MsgBean entity) {
        // Code 1006 forces a logout: stored credentials and cached user info are removed and
        // loginStatus is set to false. The STOMP client is disconnected if open, with errors
        // ignored, the socket thread is closed and cleared, and the screen finishes after a toast.
        // Other codes are ignored.
        if (entity.getCode() == 1006) {
            LogUtils.error("StompClose", "OrderJourneyDetailActivity close connect" + StompClientFactory.getInstance().getIsOpen());
            SPUtils.getInstance().remove("loginStatus");
            SPUtils.getInstance().remove("loginAccount");
            SPUtils.getInstance().remove("loginPwd");
            SPUtils.getInstance().remove("token");
            SPUtils.getInstance().put("loginStatus", false);
            UserInfoDao.removeUserInfoBean();
            CacheDoubleUtils.getInstance().remove("USERINFOCACHE");
            CacheDoubleUtils.getInstance().remove("passenger/v2/getUserInfo");

            try {
                if (StompClientFactory.getInstance().getIsOpen()) {
                    StompClientFactory.getInstance().disconnect();
                }
            } catch (Exception e) {
            }
            SocketThread socketThread = App.getSocketThread();
            if (socketThread != null) {
                socketThread.closeClient();
                App.socketThread = null;
            }
            ToastUtils.showShort(getResources().getString(R.string.login_other));
            finish();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dispatchDriverAcceptOrder(OrderDetail result) {
        // A pushed OrderDetail goes straight through orderDetail and replaces the shown order.
        orderDetail(result);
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
    public void perGranted(String permission) {
        // Dials phone only after CALL_PHONE is granted and only when the number is not empty;
        // other permissions are ignored.
        switch (permission) {
            case Manifest.permission.CALL_PHONE:
                if (!TextUtils.isEmpty(phone)){
                    PhoneUtils.call(phone);
                }
                break;
        }
    }
}
