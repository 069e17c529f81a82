package com.dorlaria.ydx.passenger.beta.ui;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.RouteSearch;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.dorlaria.ydx.passenger.beta.App;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.adapter.VehicleTypeAdapter;
import com.dorlaria.ydx.passenger.beta.base.PermissionActivity;
import com.dorlaria.ydx.passenger.beta.broadcast.NetworkReceiver;
import com.dorlaria.ydx.passenger.beta.chat.enity.DiverMsg;
import com.dorlaria.ydx.passenger.beta.constant.ParmConstant;
import com.dorlaria.ydx.passenger.beta.dao.UserInfoDao;
import com.dorlaria.ydx.passenger.beta.dialog.LoginDialog2;
import com.dorlaria.ydx.passenger.beta.dialog.PermissDialog;
import com.dorlaria.ydx.passenger.beta.gaode.DrivingRouteOverlay;
import com.dorlaria.ydx.passenger.beta.gaode.InfoWindowAdapter1;
import com.dorlaria.ydx.passenger.beta.model.AdvertisementBean;
import com.dorlaria.ydx.passenger.beta.model.AirportChannel;
import com.dorlaria.ydx.passenger.beta.model.AnyVehicle;
import com.dorlaria.ydx.passenger.beta.model.CarRoute;
import com.dorlaria.ydx.passenger.beta.model.SchecdulBean;
import com.dorlaria.ydx.passenger.beta.model.UnStartScheduledOrder;
import com.dorlaria.ydx.passenger.beta.model.UserImportantInfo;
import com.dorlaria.ydx.passenger.beta.model.VehicleTypeSec;
import com.dorlaria.ydx.passenger.beta.model.journey.CalCulateJourney;
import com.dorlaria.ydx.passenger.beta.model.order.Airport;
import com.dorlaria.ydx.passenger.beta.model.order.JourneyInfo;
import com.dorlaria.ydx.passenger.beta.model.order.Passenger;
import com.dorlaria.ydx.passenger.beta.model.pay.PayResult;
import com.dorlaria.ydx.passenger.beta.net.NetworkConnectChangedReceiver;
import com.dorlaria.ydx.passenger.beta.presenter.NewMainPresent;
import com.dorlaria.ydx.passenger.beta.util.CacheDoubleUtils;
import com.dorlaria.ydx.passenger.beta.util.GlideUtils;
import com.dorlaria.ydx.passenger.beta.util.LogUtils;
import com.dorlaria.ydx.passenger.beta.view.wheel.WheelView;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Main passenger screen. It hosts the map and receives location, route search, camera, POI search
 * and marker click callbacks. Requests go through NewMainPresent.
 */
public class NewMainActivity extends PermissionActivity<NewMainPresent> implements AMap.OnMyLocationChangeListener,
        RouteSearch.OnRouteSearchListener, AMap.OnCameraChangeListener, PoiSearch.OnPoiSearchListener,
        AMap.OnMarkerClickListener {

    private static final String TAG = "MainActivity";
    @BindView(R.id.fl_map)
    FrameLayout flMap;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.ll_passenger)
    LinearLayout llPassenger;
    @BindView(R.id.fl_other_passenger)
    FrameLayout flOtherPassenger;
    @BindView(R.id.rg_type)
    RadioGroup rgType;
    @BindView(R.id.rb_ygat_car)
    RadioButton rbGhatCar;
    @BindView(R.id.rb_call)
    RadioButton rbCall;
    @BindView(R.id.rg_choice)
    RadioGroup rgChoice;
    @BindView(R.id.rb_airport)
    RadioButton rbAirport;
    @BindView(R.id.rg_choice_airport)
    RadioGroup rgChoiceAirport;

    @BindView(R.id.rg_choice_ygat)
    RadioGroup rgChoiceYgat;
    @BindView(R.id.rb_user_now)
    RadioButton rbUserNow;
    @BindView(R.id.rb_appointment)
    RadioButton rbAppointment;

    @BindView(R.id.ll_arrive_airport)
    LinearLayout llArriveAirport;
    @BindView(R.id.ll_choice_type)
    LinearLayout llChoiceType;

    @BindView(R.id.rb_chartered_car)
    RadioButton rbCharteredCar;
    @BindView(R.id.rb_chartered_taxi)
    RadioButton rbCharteredTaxi;
    @BindView(R.id.btn_select_airport)
    Button btnSelectAirport;
    @BindView(R.id.tv_depart_address)
    TextView tvDepartAddress;

    @BindView(R.id.ll_call)
    LinearLayout llCall;

    @BindView(R.id.rb_one_day)
    RadioButton rbOneDay;

    @BindView(R.id.rb_hour)
    RadioButton rbHour;
    @BindView(R.id.rb_half_day)
    RadioButton rbHalfDay;
    @BindView(R.id.img_location)
    ImageView imgLocation;
    @BindView(R.id.et_leave_end_address)
    EditText etLeaveEndAddress;
    @BindView(R.id.et_arrive_end_address)
    EditText etArriveEndAddress;

    @BindView(R.id.ll_airport)
    LinearLayout llAirport;

    @BindView(R.id.img_choiced_passenger)
    ImageView imgChoicedPassenger;
    @BindView(R.id.fl_time)
    FrameLayout flTime;
    @BindView(R.id.fl_airport)
    FrameLayout flAirport;

    @BindView(R.id.tv_arrive_start_address)
    TextView tvArriveStartAddress;

    @BindView(R.id.tv_leave_start_address)
    TextView tvLeaveStartAddress;

    @BindView(R.id.rb_leave_airport)
    RadioButton rbLeaveAirport;
    @BindView(R.id.rb_arrive_airport)
    RadioButton rbArriveAirport;

    @BindView(R.id.tv_depart_ygt_address)
    TextView tvDepartYgtAddress;
    @BindView(R.id.tv_ygt_address)
    EditText tvYgtAddress;

    @BindView(R.id.tv_appointment_time)
    TextView tvAppointmentTime;

    @BindView(R.id.rb_special_car)
    RadioButton rbSpecialCar;
    @BindView(R.id.ll_specil_car)
    LinearLayout llSpecilCar;

    @BindView(R.id.ll_chartered_car)
    LinearLayout llCharteredCar;

    @BindView(R.id.tv_taxi_depart_address)
    TextView tvTaxiDepartAddress;
    @BindView(R.id.tv_taxi_destination_address)
    EditText tvTaxiDestinationAddress;
    @BindView(R.id.ll_depart_destination)
    LinearLayout llDepartDestination;

    @BindView(R.id.ll_ygt_car)
    LinearLayout llYgtCar;
    @BindView(R.id.tv_plane_date)
    EditText tvPlaneDate;
    @BindView(R.id.ll_specil_taxi)
    LinearLayout llSpecilTaxi;

    @BindView(R.id.fl_main)
    RelativeLayout flMain;

    @BindView(R.id.ll_airport_detail)
    LinearLayout llAirportDetail;
    @BindView(R.id.tv_destination_address)
    EditText tvDestinationAddress;

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_plane_num)
    EditText tvPlaneNum;

    @BindView(R.id.tv_reservation)
    TextView tvReservation;
    @BindView(R.id.wl_vehicles)
    WheelView wlVehicles;

    @BindView(R.id.iv_endimg)
    ImageView ivEndimg;
    @BindView(R.id.ll_preview)
    RelativeLayout llPreview;

    @BindView(R.id.ll_waiting_time)
    LinearLayout llWaitingTime;
    @BindView(R.id.tv_time_wait)
    TextView tvTimeWait;
    @BindView(R.id.tv_declaration)
    TextView tvDeclaration;

    @BindView(R.id.dl)
    DrawerLayout drawerLayout;
    @BindView(R.id.tv_exit_login)
    TextView tvExitLogin;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.ll_airport_error)
    RelativeLayout llAirportError;
    @BindView(R.id.iv_close_airport_error)
    ImageView ivCloseAirportError;
    @BindView(R.id.btn_verify_call)
    Button btnVerifyCall;
    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.car_user)
    CardView carUser;

    @BindView(R.id.img_gift)
    ImageView imgGift;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_roll)
    TextView tvRoll;
    @BindView(R.id.tv_location)
    TextView tvLocation;

    @BindView(R.id.mid_line)
    View midLine;
    @BindView(R.id.tv_worksheet)
    TextView tvWorksheet;
    @BindView(R.id.tv_order_dispatcher)
    TextView tvOrderDispatcher;
    @BindView(R.id.img_message)
    ImageView img_message;

    @BindView(R.id.iv_user_center)
    ImageView ivUserCenter;
    @BindView(R.id.tv_gyyd)
    TextView tvGyyd;
    @BindView(R.id.tv_ydt_where)
    TextView tvYdtWhere;

    @BindView(R.id.fl_show_special)
    FrameLayout flShowSpecial;
    @BindView(R.id.fl_ygat)
    LinearLayout flYgat;
    @BindView(R.id.ll_assign_driver)
    LinearLayout llAssignDriver;
    @BindView(R.id.rl_waiting_time)
    RelativeLayout rlWaitingTime;
    @BindView(R.id.tv_passenger)
    TextView tvPassenger;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_no_net)
    TextView tv_no_net;

    private PermissDialog mPermissDialog;
    private RouteSearch mRouteSearch;
    private UiSettings mUiSettings;
    private PermissDialog mLocationDialog;
    @BindView(R.id.ll_appointment_time)
    LinearLayout llAppointmentTime;
    @BindView(R.id.tv_airport_date)
    TextView tvAirportDate;
    @BindView(R.id.ll_leave_airport)
    LinearLayout llLeaveAirport;

    private LoginDialog2 loginDialog;

    private DrivingRouteOverlay drivingRouteOverlay;
    private VehicleTypeAdapter vehicleTypeAdapter;

    private Passenger passenger;
    private Airport airport;
    private UserImportantInfo userImportantInfo;
    private int orderTypeId;
    private boolean isOrder = false;
    private boolean isHandLocation = false;

    /**
     * Read once when the activity is constructed. A later login or logout changes this field only
     * if code assigns it again.
     */
    private boolean isLogin = SPUtils.getInstance().getBoolean("loginStatus", false);
    public AMapLocationClient mLocationClient = null;

    private boolean isLeaveAirPort;
    private double longitude;
    private double latitude;
    private String locationAddress;
    private String adCode;
    private String cityCode;
    private String cityName;
    private VehicleTypeSec.JourneyPriceListBean.PricesByVehicleTypeBean vehicleType;
    private VehicleTypeSec price;
    private boolean isPre = false;

    /**
     * 默认使用高德定位
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation location) {
            // An error code of 0 means the fix succeeded. Only then are the cached location fields
            // and App's copies overwritten. A failed fix keeps the last good values.
            if (location.getErrorCode() == 0) {
                // 解析定位结果，
                LogUtils.error("MainActivity", "----------5.0.0 before---------Location Success" +
                        location.getLatitude() + "  " + location.getLongitude());
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                locationAddress = location.getAddress();
                adCode = location.getAdCode();
                cityCode = location.getCityCode();
                cityName = location.getCity();
                // Coordinates are stored as ints scaled by 1e6 and truncated, e.g. 31.231813
                // becomes 31231813. Six decimal places survive. Even 180 degrees (180000000) fits
                // in an int, so no overflow is possible. Readers must divide by 1e6.
                SPUtils.getInstance().put("longitude", (int) (longitude * 1e6));
                SPUtils.getInstance().put("latitude", (int) (latitude * 1e6));

                // The application-wide copies are updated together with the fields above, so other
                // screens see the same fix.
                App.getContext().setLatitude(latitude);
                App.getContext().setLongitude(longitude);
                App.getContext().setLocationAddress(locationAddress);
                App.getContext().setCityName(cityName);

            } else {
                LogUtils.error("MainActivity", "-------------------------定位失败");
                // On failure the camera zooms to level 20 and jumps to a fixed point. That point
                // is the same LatLng initData uses for the initial camera.
                aMap.moveCamera(CameraUpdateFactory.zoomTo(20));
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(31.231813, 121.365917)));
            }
        }
    };

    /**
     * 默认的定位参数
     */
    public AMapLocationClientOption mLocationOption = null;
    /**
     * This option object is built at construction and is separate from mLocationOption, which
     * stays null until assigned.
     */
    AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean showReservation;
    private AdvertisementBean nAdvertisementBean;

    private AMap aMap;
    private boolean autoMarkerCenter;
    private Bundle bundle;
    private boolean choicedReservationTime;
    private Marker clickedMarker;
    private int culCount;
    private JourneyInfo departJourneyInfo;
    private Marker departPointMarker;
    private Marker departSecPointMarker;
    private JourneyInfo destinationJourneyInfo;
    private Marker destinationPointMarker;
    private boolean firstLocation;
    private InfoWindowAdapter1 infoWindowAdapter;
    private LinearInterpolator interpolator;
    private boolean isChoiceDepartAddress;
    private String lastOrderNo;
    private Location location;
    private MapView mMapView;
    private FrameLayout.LayoutParams mParams;
    private NetworkReceiver networkReceiver;
    private String orderNo;
    private Date planeDate;
    private long pressBackTime;
    private int promotionTotalPrice;
    private OptionsPickerView pvCustomOptions;
    private Animation rotateAnim;
    private VehicleTypeSec taxiVehicleType;
    private List<JourneyInfo> journeyInfos = new ArrayList<>();
    /**
     * Defaults to the time the activity was constructed, not the time of the order.
     */
    private Date departDate = TimeUtils.getNowDate();
    private List<VehicleTypeSec.JourneyPriceListBean.PricesByVehicleTypeBean> vehicleTypes = new ArrayList<>();
    private List<CalCulateJourney> journeyDistances = new ArrayList<>();
    private boolean promptOrder = true;
    private List<AnyVehicle> anyVehicles = new ArrayList<>();
    private List<Marker> carMarkers = new ArrayList<>();
    private List<UnStartScheduledOrder> unStartScheduledOrders = new ArrayList<>();
    private List<CarRoute> carRoutes = new ArrayList<>();
    private List<SmoothMoveMarker> smoothMoveMarkers = new ArrayList<>();
    private int carTotalCount = 6;
    private int addedCar = 0;
    private List<AirportChannel> channelList = new ArrayList<>();
    private List<AirportChannel> arriveChannelList = new ArrayList<>();
    private List<AirportChannel> leaveChannelList = new ArrayList<>();
    private int orderType = 1;
    private int stateFlag = -1;
    private List<AdvertisementBean.AdsBean> images = new ArrayList<>();
    /**
     * A new order starts in the "now" time-select mode.
     */
    private int orderSelfType = ParmConstant.TIME_SLECT_NOW_TYPE;
    private int platType = 1;
    private List<VehicleTypeSec.JourneyPriceListBean> mJourneyPriceList = new ArrayList<>();
    private List<VehicleTypeSec.JourneyPriceListBean.PricesByVehicleTypeBean> mPricesByVehicleType = new ArrayList<>();
    private List<SchecdulBean> data = new ArrayList<>();
    private boolean isLookRule = false;
    private int priceType = 1;
    private boolean codeFlag = false;
    List<DiverMsg> listMsg = new ArrayList<>();
    private String dataStr = null;
    private List<String> mList = new ArrayList<>();
    private List<String> mListSec = new ArrayList<>();
    private boolean yFlag = true;
    private int addressType = 2;

    /**
     * 处理支付结果消息
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Only what == 1 is handled, and such a message must carry the result Map in obj. The
            // raw cast would fail on any other type.
            if (message.what == 1) {
                PayResult result = new PayResult((Map) message.obj);
                result.getResult();
                TextUtils.equals(result.getResultStatus(), "9000");
            }
        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {
        addNetListener();

        // The initial camera uses zoom 15, tilt 0 and bearing 0 at the same fixed point as the
        // location failure fallback.
        LatLng location = new LatLng(31.231813, 121.365917);
        AMapOptions aMapOptions = new AMapOptions().camera(new CameraPosition(location, 15, 0, 0));
        mMapView = new MapView(this, aMapOptions);
        // The MapView must receive onCreate with the saved state before its map is used. This also
        // lets it restore its own state.
        mMapView.onCreate(savedInstanceState);

        mParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        flMap.addView(mMapView, mParams);
        // The map and its UI settings are fetched only once. A repeated initData keeps the
        // existing aMap.
        if (aMap == null) {
            aMap = mMapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }
        // 定位初始化
        locationStyleSetting();
        initLocation();
        // The update check runs only if the device is online at startup. It is not retried here
        // when the network returns.
        if (NetworkUtils.isConnected()){
            checkUpdate(false);
        }


        getP().getParameterListV2();
        // A logged-in user's info is loaded first. When logged out, the map is cleared and the
        // departure marker is placed straight away.
        if (isLogin){
            getP().getUserInfoV2();
        }else {
            aMap.clear();
            initDepartMarker(true);
        }


        settingDrawerLayout();
        // This receiver also listens for CONNECTIVITY_ACTION. Together with the one from
        // addNetListener, two receivers get each connectivity change.
        networkReceiver = new NetworkReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);


        initVehicleInfo();
        // orderType is set to 1 before the selector setup calls below run.
        orderType = 1;
        choice();
        choiceAirport();
        choiceType();
        operateBtnSelected();
        // Cached ads JSON, or null when nothing is cached, is loaded before addAds(true) runs.
        dataStr = CacheDoubleUtils.getInstance().getString("MAINADS", null);
        addAds(true);
        // The displayed name is the last name followed directly by the first name, with no
        // separator.
        tvName.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setText(
                UserInfoDao.getUserinfoLasttName() + UserInfoDao.getUserinfoFirstName()));
        tvType.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setNameText(
                UserInfoDao.getUserinfoLasttName(), UserInfoDao.getUserinfoFirstName()));
        GlideUtils.loadImg(this, UserInfoDao.getUserInfoHeadImage(), imgHead);
        LogUtils.error(TAG, "-----" + UserInfoDao.getUserinfoLasttName() + "   " + UserInfoDao.getUserinfoFirstName());
    }

    private void addNetListener() {
        // 注册网络状态改变广播
        IntentFilter intentFilter = new IntentFilter();
        // Wi-Fi state, Wi-Fi network state and general connectivity changes all go to one
        // NetworkConnectChangedReceiver.
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(new NetworkConnectChangedReceiver(), intentFilter);
    }

    /**
     * 设置旋转图标的动画
     */
    private void initAnimation() {
        // The linear interpolator keeps the rotation at a constant speed instead of easing in and
        // out.
        rotateAnim = AnimationUtils.loadAnimation(this, R.anim.anim_rotate);
        interpolator = new LinearInterpolator();
        rotateAnim.setInterpolator(interpolator);
    }


    /**
     *  显示权限弹窗
     */
    private void onPerssionDialog() {
        // The dialog is created once and reused. A second call while it is showing does not show
        // it again.
        if (mPermissDialog == null){
            mPermissDialog = new PermissDialog(this, R.style.show_card_dialog);
        }
        if (!mPermissDialog.isShowing()) {
            mPermissDialog.show();
        }
        // The listener is replaced on every call and is set after show(), so only the latest
        // handlers respond.
        mPermissDialog.setOnClickAlertDialogListener(new PermissDialog.OnClickAlertDialogListener() {
            @Override
            public void onClickConfirmButton() {
                // The permission request runs before the dialog is dismissed.
                Perssion();
                mPermissDialog.dismiss();
            }

            @Override
            public void onClickBackButton() {
                mPermissDialog.dismiss();
                mPermissDialog.onDestory();
            }
        });
    }

    private void onLocationDialog() {
        if (mLocationDialog == null){
            mLocationDialog = new PermissDialog(this, R.style.show_card_dialog);
        }
        // Button texts and title are set on every call, before show(), so the shared dialog always
        // shows this prompt.
        mLocationDialog.setBtDmSureText("确认");
        mLocationDialog.setBtDmCancelText("取消");
        mLocationDialog.setTvTitle("确认切换成当前定位城市吗？");
        if (!mLocationDialog.isShowing()) {
            LogUtils.error("zxj","位置切换啦");
            mLocationDialog.show();
        }
        mLocationDialog.setOnClickAlertDialogListener(new PermissDialog.OnClickAlertDialogListener() {
            @Override
            public void onClickConfirmButton() {
                // The chosen city is persisted under "LOCTION_NAME", with that exact spelling,
                // before the departure marker is rebuilt and the title updated.
                SPUtils.getInstance().put("LOCTION_NAME", cityName);
                initDepartMarker(true);
                tvTitle.setText(cityName);
                mLocationDialog.dismiss();
            }

            @Override
            public void onClickBackButton() {
                mLocationDialog.dismiss();
                mLocationDialog.onDestory();
            }
        });
    }
}
