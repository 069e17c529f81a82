/*
 * Runs the passenger home screen: an AMap map whose centre pin follows the camera, tabs for
 * immediate, reserved, airport and chartered rides, and the path from choosing a pickup and
 * destination to a priced order. With both ends set in departJourneyInfo and
 * destinationJourneyInfo, a driving-route search returns distance and duration, the MainPresent
 * presenter is asked for a price, and price() fills the vehicle wheel and switches the screen to a
 * preview. Confirming builds an SOrder and hands it to AssignDriverActivity. Public methods such
 * as setUserInfo, price, anyVehicle and setAirPlaneInfo take in loaded data, while isPre,
 * autoMarkerCenter and orderType decide which map and layout steps run.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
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
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.TextOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.xdandroid.hellodaemon.IntentWrapper;
import com.dorlaria.ydx.passenger.beta.App;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.adapter.ShowCardDialog;
import com.dorlaria.ydx.passenger.beta.adapter.VehicleTypeAdapter;
import com.dorlaria.ydx.passenger.beta.base.PermissionActivity;
import com.dorlaria.ydx.passenger.beta.broadcast.NetworkReceiver;
import com.dorlaria.ydx.passenger.beta.dao.UserInfoDao;
import com.dorlaria.ydx.passenger.beta.dialog.ChoiceAirportDialog;
import com.dorlaria.ydx.passenger.beta.dialog.ChoiceArriveTimeDialog;
import com.dorlaria.ydx.passenger.beta.dialog.ChoiceFlyTimeDialog;
import com.dorlaria.ydx.passenger.beta.dialog.ChoiceTimeDialog;
import com.dorlaria.ydx.passenger.beta.dialog.GoWhereDialog;
import com.dorlaria.ydx.passenger.beta.dialog.LoginDialog2;
import com.dorlaria.ydx.passenger.beta.dialog.NRemindDialog2;
import com.dorlaria.ydx.passenger.beta.dialog.PermissDialog;
import com.dorlaria.ydx.passenger.beta.dialog.PlaceDriverDialog;
import com.dorlaria.ydx.passenger.beta.dialog.RemindNormalDialog;
import com.dorlaria.ydx.passenger.beta.download.CheckUtils;
import com.dorlaria.ydx.passenger.beta.event.UploadHeadEvent;
import com.dorlaria.ydx.passenger.beta.gaode.DrivingRouteOverlay;
import com.dorlaria.ydx.passenger.beta.gaode.InfoWindowAdapter1;
import com.dorlaria.ydx.passenger.beta.model.AirPlane;
import com.dorlaria.ydx.passenger.beta.model.AirportChannel;
import com.dorlaria.ydx.passenger.beta.model.AnyVehicle;
import com.dorlaria.ydx.passenger.beta.model.CarRoute;
import com.dorlaria.ydx.passenger.beta.model.Driver;
import com.dorlaria.ydx.passenger.beta.model.DriverInfo;
import com.dorlaria.ydx.passenger.beta.model.LastOrder;
import com.dorlaria.ydx.passenger.beta.model.SJourneyListItem;
import com.dorlaria.ydx.passenger.beta.model.SOrder;
import com.dorlaria.ydx.passenger.beta.model.ServicePoint;
import com.dorlaria.ydx.passenger.beta.model.SettingParamter;
import com.dorlaria.ydx.passenger.beta.model.SorderParams;
import com.dorlaria.ydx.passenger.beta.model.Status;
import com.dorlaria.ydx.passenger.beta.model.UnStartScheduledOrder;
import com.dorlaria.ydx.passenger.beta.model.UserImportantInfo;
import com.dorlaria.ydx.passenger.beta.model.UserInfo;
import com.dorlaria.ydx.passenger.beta.model.UserSetParamter;
import com.dorlaria.ydx.passenger.beta.model.VehicleType;
import com.dorlaria.ydx.passenger.beta.model.VehicleTypeSec;
import com.dorlaria.ydx.passenger.beta.model.VouchersByStatus;
import com.dorlaria.ydx.passenger.beta.model.journey.CalCulateJourney;
import com.dorlaria.ydx.passenger.beta.model.order.Airport;
import com.dorlaria.ydx.passenger.beta.model.order.JourneyInfo;
import com.dorlaria.ydx.passenger.beta.model.order.Passenger;
import com.dorlaria.ydx.passenger.beta.model.pay.PayResult;
import com.dorlaria.ydx.passenger.beta.model.socket.DriverAcceptOrder;
import com.dorlaria.ydx.passenger.beta.other.ISelectedCallBack;
import com.dorlaria.ydx.passenger.beta.presenter.MainPresent;
import com.dorlaria.ydx.passenger.beta.services.RegisterService;
import com.dorlaria.ydx.passenger.beta.util.ActivityJumpUtils;
import com.dorlaria.ydx.passenger.beta.util.BitmapUtils;
import com.dorlaria.ydx.passenger.beta.util.BusinessLogicUtil;
import com.dorlaria.ydx.passenger.beta.util.DateUtils;
import com.dorlaria.ydx.passenger.beta.util.GaoUtil;
import com.dorlaria.ydx.passenger.beta.util.GlideUtils;
import com.dorlaria.ydx.passenger.beta.util.GsonUtils;
import com.dorlaria.ydx.passenger.beta.util.KeyBoardUtils;
import com.dorlaria.ydx.passenger.beta.util.LogUtils;
import com.dorlaria.ydx.passenger.beta.util.MathUtils;
import com.dorlaria.ydx.passenger.beta.util.PermissionUtils;
import com.dorlaria.ydx.passenger.beta.util.ServiceUtill;
import com.dorlaria.ydx.passenger.beta.view.pickerview.OptionsPickerView;
import com.dorlaria.ydx.passenger.beta.view.pickerview.bean.PickerViewData;
import com.dorlaria.ydx.passenger.beta.view.pickerview.bean.TimeBean;
import com.dorlaria.ydx.passenger.beta.view.pickerview.model.IPickerViewData;
import com.dorlaria.ydx.passenger.beta.view.wheel.WheelView;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the map's location, camera and marker callbacks, the route-search callback used for
 * pricing, and the POI-search callback used to name the pin's position. All of them work on the
 * single aMap instance built in initData.
 */
public class MainActivity extends PermissionActivity<MainPresent> implements AMap.OnMyLocationChangeListener, RouteSearch.OnRouteSearchListener, AMap.OnCameraChangeListener, PoiSearch.OnPoiSearchListener, AMap.OnMarkerClickListener {
    private static final String TAG = "MainActivity";
    /**
     * Request codes for startActivityForResult and jumpForResult; onActivityResult switches on
     * them, together with the literal 1717 that Perssion uses for the overlay settings screen.
     */
    private static final int RC_PASSENGER = 1003;
    private static final int ASSIGN_DRIVER = 10001;
    private static final int RC_GET_ORDER = 11111;

    @BindView(R.id.btn_select_airport)
    Button btnSelectAirport;
    @BindView(R.id.btn_verify_call)
    Button btnVerifyCall;
    @BindView(R.id.dl)
    DrawerLayout drawerLayout;
    @BindView(R.id.et_arrive_end_address)
    EditText etArriveEndAddress;
    @BindView(R.id.et_leave_end_address)
    EditText etLeaveEndAddress;
    @BindView(R.id.fl_calling_driver)
    FrameLayout flCallingDriver;
    @BindView(R.id.fl_reservation)
    FrameLayout flReservation;
    @BindView(R.id.fl_show_special)
    FrameLayout flShowSpecial;
    @BindView(R.id.fl_time)
    FrameLayout flTime;
    /**
     * Container for the MapView, which initData creates in code and adds here at full size instead
     * of inflating it from the layout.
     */
    @BindView(R.id.fl_map)
    FrameLayout fl_map;
    @BindView(R.id.img_back)
    ImageView imgBackDefault;
    @BindView(R.id.img_choiced_passenger)
    ImageView imgChoiced;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.img_location)
    ImageView imgLocation;
    @BindView(R.id.img_user)
    ImageView imgUser;
    @BindView(R.id.iv_close_airport_error)
    ImageView ivCloseAirportError;
    @BindView(R.id.ll_airport)
    LinearLayout llAirport;
    @BindView(R.id.ll_airport_detail)
    LinearLayout llAirportDetail;
    @BindView(R.id.ll_airport_error)
    RelativeLayout llAirportError;
    @BindView(R.id.ll_arrive_airport)
    LinearLayout llArriveAirport;
    @BindView(R.id.ll_cars)
    LinearLayout llCars;
    @BindView(R.id.ll_chartered_car)
    LinearLayout llCharteredCar;
    @BindView(R.id.ll_depart_destination)
    LinearLayout llDepartDestination;
    @BindView(R.id.ll_leave_airport)
    LinearLayout llLeaveAirport;
    @BindView(R.id.ll_passenger)
    LinearLayout llPassenger;
    @BindView(R.id.ll_preview)
    LinearLayout llPreview;
    @BindView(R.id.ll_specil_car)
    LinearLayout llSpecilCar;
    @BindView(R.id.rb_arrive_airport)
    RadioButton rbArriveAirport;
    @BindView(R.id.rb_half_day)
    RadioButton rbHalfDay;
    @BindView(R.id.rb_hour)
    RadioButton rbHour;
    @BindView(R.id.rb_leave_airport)
    RadioButton rbLeaveAirport;
    @BindView(R.id.rb_one_day)
    RadioButton rbOneDay;
    @BindView(R.id.rg_choice)
    RadioGroup rgChoice;
    @BindView(R.id.rg_choice_airport)
    RadioGroup rgChoiceAirport;
    @BindView(R.id.rv_journeys)
    RecyclerView rvJourney;
    @BindView(R.id.tv_airport_date)
    TextView tvAirportDate;
    @BindView(R.id.tv_arrive_start_address)
    TextView tvArriveStartAddress;
    @BindView(R.id.tv_depart_address)
    TextView tvDepartAddress;
    @BindView(R.id.tv_time)
    TextView tvDepartTime;
    @BindView(R.id.tv_destination_address)
    EditText tvDestinationAddress;
    @BindView(R.id.tv_title)
    TextView tvJourneyTitle;
    @BindView(R.id.tv_leave_start_address)
    TextView tvLeaveStartAddress;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_passenger)
    TextView tvPassengerInfo;
    @BindView(R.id.tv_plane_date)
    EditText tvPlaneDate;
    @BindView(R.id.tv_plane_num)
    EditText tvPlaneNum;
    @BindView(R.id.tv_reservation)
    TextView tvReservation;
    @BindView(R.id.tv_order_dispatcher)
    TextView tvServiceOrders;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_worksheet)
    TextView tvWorkSheet;
    /**
     * Vehicle-type wheel. Its adapter shares the vehicleTypes list, and its selection sets
     * vehicleType, which assign() needs before it can build an order.
     */
    @BindView(R.id.wl_vehicles)
    WheelView wlVehicles;

    /**
     * Set from the order-list screen's result. While it is true, onResume does not ask for the
     * last order.
     */
    private boolean isOrder = false;
    /**
     * Read once from SharedPreferences when the activity is constructed and read again in every
     * onResume. The login, logout and token-expiry paths also set it directly.
     */
    private boolean isLogin = SPUtils.getInstance().getBoolean("loginStatus", false);

    private MapView mMapView;
    private UiSettings mUiSettings;
    private AMap aMap;
    private RouteSearch mRouteSearch;
    private InfoWindowAdapter1 infoWindowAdapter;

    /**
     * Pickup and destination of the journey being built. Pricing runs only when both are non-null,
     * and a null destination means no route is being previewed.
     */
    private JourneyInfo destinationJourneyInfo, departJourneyInfo;
    /**
     * True while a priced route is previewed. While it is set, camera stops neither move the
     * pickup nor look up its address, simulated cars are not spawned, and Back cancels the preview
     * instead of exiting.
     */
    private boolean autoMarkerCenter;
    /**
     * departSecPointMarker is the centre pin, moved on every onCameraChange. departPointMarker and
     * destinationPointMarker are the labelled pickup and drop-off markers drawn for a chosen
     * route. aMap.clear() takes all of them off the map even though these fields may still point
     * at them.
     */
    private Marker departPointMarker, destinationPointMarker, departSecPointMarker;
    /**
     * Last known device position. Both start at 0.0 until the first fix, which onMyLocationChange
     * uses to detect a centre pin placed before any fix arrived.
     */
    private double latitude, longitude;
    private String locationAddress;
    /**
     * Departure time sent with the order. resetReservation sets it back to now; the reservation
     * dialog, the time picker and the flight-landing logic overwrite it.
     */
    private java.util.Date departDate = TimeUtils.getNowDate();
    private NetworkReceiver networkReceiver;
    private int orderTypeId;
    private int promotionTotalPrice;
    private VehicleTypeAdapter vehicleTypeAdapter;
    /**
     * Last price quote. It is set to null when a new calculation starts and when an order is
     * created, so assignDriver will not order until a new quote arrives.
     */
    private VehicleTypeSec price;
    /**
     * Vehicle entry currently selected on the wheel. assign() returns early while it is null.
     */
    private VehicleTypeSec.JourneyPriceListBean.PricesByVehicleTypeBean vehicleType;
    private FrameLayout.LayoutParams mParams;
    private Location location;
    private PermissDialog mPermissDialog;
    private boolean choicedReservationTime;
    /**
     * When true, the order carries a scheduled time and tvReservation is shown. choice(), the time
     * picker and the airport picker set it.
     */
    private boolean showReservation;
    private LoginDialog2 loginDialog;

    private UserImportantInfo userImportantInfo;
    private java.util.Date planeDate;

    /**
     * Registered in initData for the MODIFY_INFO action and unregistered in onDestroy. Any
     * non-null intent reloads the name and head image from UserInfoDao; the intent's extras are
     * not read.
     */
    class ModifyInfoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                tvType.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setNameText(UserInfoDao.getUserinfoLasttName() + UserInfoDao.getUserinfoFirstName()));
                GlideUtils.loadImg(context, UserInfoDao.getUserInfoHeadImage(), imgHead);
            }
        }
    }

    //----------高德定位 相关----------
    public AMapLocationClient mLocationClient = null;

    /**
     * Receives fixes from the AMapLocationClient started in initLocation. Error code 0 is handled
     * as success: the city name goes to SharedPreferences, and the coordinates and address go both
     * to these fields and to the App object, where other code can read them.
     */
    public AMapLocationListener mLocationListener = location -> {
        if (location.getErrorCode() == 0) {
            LogUtils.error(TAG, "----------++5.0.0前++---------定位成功" + "  " + location.getLatitude() + "  " + location.getLongitude());
            SPUtils.getInstance().put("cityName", location.getCity());
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            locationAddress = location.getAddress();
            App.getContext().setLatitude(latitude);
            App.getContext().setLongitude(longitude);
            App.getContext().setLocationAddress(locationAddress);
        } else {
            LogUtils.error(TAG, "-------------------------定位失败");
            // On a failed fix the camera jumps to a fixed coordinate at zoom 20 instead of staying
            // at its starting position.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(20));
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(31.230378, 121.473658)));
        }
    };
    public AMapLocationClientOption mLocationOption = null;
    AMapLocationClientOption option = new AMapLocationClientOption();
    /**
     * True from previewOrder until cancelOrderSuccess. onResume, the location button and
     * setDataAdress check it, so a previewed route is neither redrawn nor re-priced while it is
     * shown.
     */
    private boolean isPre = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Builds the map first, because locationStyleSetting and initLocation both use aMap and
     * mUiSettings. It then loads user data or draws a bare pickup pin, sets up the drawer, route
     * search and receivers, checks for an update, and attaches the mode and airport listeners. The
     * two receivers registered here are unregistered in onDestroy, so this must run once per
     * activity instance.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // Starting camera target at zoom 15 with no tilt or bearing. initDepartMarker later
        // re-centres on the device position.
        LatLng initBaseLatLng = new LatLng(31.231813, 121.365917);
        AMapOptions options = new AMapOptions();
        options.camera(new CameraPosition(initBaseLatLng, 15, 0, 0));
        mMapView = new MapView(this, options);
        // A MapView built in code must get onCreate with the saved state. The lifecycle overrides
        // below pass resume, pause, save and destroy on to it in the same way.
        mMapView.onCreate(savedInstanceState);
        mParams = new FrameLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fl_map.addView(mMapView, mParams);
        if (aMap == null) {
            aMap = mMapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }
        locationStyleSetting();
        initLocation();

        // A logged-in user's profile and parameter list are requested. A logged-out user gets a
        // cleared map and a centre pin straight away.
        if (isLogin) {
            getP().getUserInfo();
            getP().getParameterList();
        } else {
            aMap.clear();
            initDepartMarker(true);
        }
        settingDrawerLayout();
        // This RouteSearch has the activity as its listener. It replaces the one created in
        // initLocation and is the one calculate() uses for pricing routes.
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);

        networkReceiver = new NetworkReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);

        checkUpdate();
        initVehicleInfo();

        // The screen starts in special-car mode, value 1, which matches what choice() sets for
        // rb_special_car. This is set before the radio listener is attached.
        orderType = 1;
        choice();//选择不同模式的订单,包括接送机

        choiceAirport();//选择接机与送机
        operateBtnSelected();
        mModifyInfoReceiver = new ModifyInfoReceiver();
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("android.log.close.MODIFY_INFO");
        registerReceiver(mModifyInfoReceiver, filter1);
        // Shows the overlay-permission prompt when the app cannot yet draw over other apps.
        if (!PermissionUtils.checkFloatPermission(this)) {
            onPerssionDialog();
        }
    }

    /**
     * Reuses one PermissDialog. Confirming opens the system settings through Perssion; going back
     * dismisses the dialog and calls its onDestory.
     */
    private void onPerssionDialog() {
        if (mPermissDialog == null) {
            mPermissDialog = new PermissDialog(this, R.style.show_card_dialog);
        }
        if (!mPermissDialog.isShowing()) {
            mPermissDialog.show();
        }
        mPermissDialog.setOnClickAlertDialogListener(new PermissDialog.OnClickAlertDialogListener() {
            @Override
            public void onClickConfirmButton() {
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


    /**
     * From Android M onward, the overlay-permission settings screen is opened for result with
     * request code 1717, which onActivityResult handles. Older releases have no such action, so
     * the app-details settings page is opened as a new task instead.
     */
    public void Perssion() {
        /**
         检查是否有悬浮窗权限，没有则开启悬浮窗界面
         */
        if (!PermissionUtils.checkFloatPermission(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION), 1717);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Intent intent1 = new Intent();
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent1.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent1);
            }
        }
    }

    /**
     * Keeps the flight-lookup button in step with the two flight fields. Both watchers apply the
     * same rule: the button is enabled, with the bg_view7 background, only when both the flight
     * number and the flight date have text. Typing a number while the date is blank leaves it
     * disabled, and clearing either field, as clearAirPortInfo does, disables it again.
     */
    private void operateBtnSelected() {

        tvPlaneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(!TextUtils.isEmpty(tvPlaneNum.getText().toString()) && !TextUtils.isEmpty(tvPlaneDate.getText().toString())){
                    btnSelectAirport.setEnabled(true);
                    btnSelectAirport.setBackground(getResources().getDrawable(R.drawable.bg_view7));
                }else{
                    btnSelectAirport.setEnabled(false);
                    btnSelectAirport.setBackground(getResources().getDrawable(R.drawable.bg_view8));
                }
            }
        });

        tvPlaneDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(!TextUtils.isEmpty(tvPlaneNum.getText().toString()) && !TextUtils.isEmpty(tvPlaneDate.getText().toString())){
                    btnSelectAirport.setEnabled(true);
                    btnSelectAirport.setBackground(getResources().getDrawable(R.drawable.bg_view7));
                }else{
                    btnSelectAirport.setEnabled(false);
                    btnSelectAirport.setBackground(getResources().getDrawable(R.drawable.bg_view8));
                }
            }
        });
    }

    /**
     * True on the rb_leave_airport tab of airport mode. It chooses the airport service type in
     * assign(), hides the time row in previewOrder, and in onCameraChangeFinish restricts camera
     * stops to pin updates only.
     */
    private boolean isLeaveAirPort;

    /**
     * Switching between the two airport tabs swaps the visible form and opens or closes the
     * keyboard for the flight number. It also clears every airport field, so values entered on the
     * other tab are not carried over.
     */
    private void choiceAirport() {
        rgChoiceAirport.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_leave_airport) {
                    tvPlaneNum.setFocusable(true);
                    tvPlaneNum.setFocusableInTouchMode(true);
                    tvPlaneNum.requestFocus();
                    KeyBoardUtils.openCloseKeyboard(tvPlaneNum);
                    llArriveAirport.setVisibility(View.GONE);
                    llLeaveAirport.setVisibility(View.VISIBLE);
                    isLeaveAirPort = true;
                    clearAirPortInfo();
                } else if (i == R.id.rb_arrive_airport) {
                    KeyBoardUtils.closeKb(MainActivity.this);
                    llArriveAirport.setVisibility(View.VISIBLE);
                    llLeaveAirport.setVisibility(View.GONE);
                    isLeaveAirPort = false;
                    clearAirPortInfo();
                }
            }
        });
    }

    /**
     * Set when the pickup was chosen explicitly: from the address dialog, the airport picker or a
     * flight lookup. A map scroll clears it. While it is set, camera stops do not move the pickup
     * marker or look up the address at the centre.
     */
    private boolean isChoiceDepartAddress;

    /**
     * Radio listener for the ride modes. Each branch sets orderType (1 special car, 2 airport, 3
     * chartered; the reservation tab keeps the previous value), sets showReservation and chooses
     * which panel is visible. Airport mode also requests the airport list. Reservation mode moves
     * departDate 35 minutes ahead (35*60*1000 = 2,100,000 ms), just past the 30-minute minimum
     * that the reservation dialog enforces.
     */
    private void choice() {
        rgChoice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Cleared first so each branch sets its own value; the listener's last line reads
                // it.
                showReservation = false;
                if (i == R.id.rb_airport) {

                    tvPlaneNum.setFocusable(true);
                    tvPlaneNum.setFocusableInTouchMode(true);
                    tvPlaneNum.requestFocus();
                    KeyBoardUtils.openCloseKeyboard(tvPlaneNum);
                    rgChoice.check(R.id.rb_airport);
                    departDate = DateUtils.plusTime(TimeUtils.getNowDate(), 35 * 60 * 1000);
                    promptOrder = false;
                    showReservation = true;
                    resetReservation();
                    tvReservation.setVisibility(View.GONE);
                    llSpecilCar.setVisibility(View.GONE);
                    llCharteredCar.setVisibility(View.GONE);
                    llAirport.setVisibility(View.VISIBLE);
                    rgChoiceAirport.check(R.id.rb_leave_airport);
                    orderType = 2;
                    isLeaveAirPort = true;
                    getP().getAirPortInfo();

                } else if (i == R.id.rb_reservation) {
                    //预约专车
                    showReservation = true;
                    promptOrder = false;
                    departDate = DateUtils.plusTime(TimeUtils.getNowDate(), 35 * 60 * 1000);
                } else if (i == R.id.rb_special_car) {
                    KeyBoardUtils.closeKb(MainActivity.this);
                    //专车
                    showReservation = false;
                    isLeaveAirPort = false;
                    resetReservation();
                    departDate = TimeUtils.getNowDate();
                    llSpecilCar.setVisibility(View.VISIBLE);
                    llCharteredCar.setVisibility(View.GONE);
                    llAirport.setVisibility(View.GONE);
                    orderType = 1;
                    clearAirPortInfo();
                } else if (i == R.id.rb_chartered_car) {
                    //包车
                    KeyBoardUtils.closeKb(MainActivity.this);
                    rgChoice.check(R.id.rb_chartered_car);
                    promptOrder = false;
                    showReservation = false;
                    isLeaveAirPort = false;
                    tvReservation.setVisibility(View.GONE);
                    resetReservation();
                    llSpecilCar.setVisibility(View.GONE);
                    llCharteredCar.setVisibility(View.VISIBLE);
                    llAirport.setVisibility(View.GONE);
                    orderType = 3;
                    clearAirPortInfo();
                }
                // Runs after every branch, so tvReservation ends up visible exactly when the
                // branch left showReservation true, which is the airport and reservation modes.
                tvReservation.setVisibility(showReservation ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Empties every flight and airport field and hides the detail and error rows. It also
     * re-enables the landing-time and airport fields, which a successful flight lookup locks.
     */
    private void clearAirPortInfo() {
        tvPlaneDate.setText("");
        tvPlaneNum.setText("");
        tvLeaveStartAddress.setText("");
        tvAirportDate.setText("");
        etLeaveEndAddress.setText("");
        etArriveEndAddress.setText("");
        llAirportError.setVisibility(View.GONE);
        llAirportDetail.setVisibility(View.GONE);
        tvAirportDate.setEnabled(true);
        tvLeaveStartAddress.setEnabled(true);
    }

    private boolean promptOrder = true;

    /**
     * Sets the departure back to now, restores the reservation button's default label and marks
     * that no reservation time has been picked.
     */
    private void resetReservation() {
        departDate = TimeUtils.getNowDate();
        tvReservation.setText(R.string.reservation);
        choicedReservationTime = false;
    }

    /**
     * Ordered stops for the current pricing run, pickup then destination. calculateDistance
     * rebuilds it, and onDriveRouteSearched compares its size with journeyDistances to know when
     * every leg has returned.
     */
    private List<JourneyInfo> journeyInfos = new ArrayList<>();
    /**
     * Shared by reference with vehicleTypeAdapter, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<VehicleTypeSec.JourneyPriceListBean.PricesByVehicleTypeBean> vehicleTypes = new ArrayList<>();

    /**
     * The size check stops a stale index from an older, longer list from throwing. The state
     * listener copies the wheel's scroll state into stateFlag, which the call button checks.
     */
    private void initVehicleInfo() {
        vehicleTypeAdapter = new VehicleTypeAdapter(vehicleTypes, this);
        wlVehicles.setAdapter(vehicleTypeAdapter);
        wlVehicles.setOnItemSelectedListener(index -> {
            if (vehicleTypes.size() > index) {
                vehicleType = vehicleTypes.get(index);
            }
        });
        wlVehicles.setOnItemSelectedStateListener(new WheelView.OnItemSelectedStateListener() {
            @Override
            public void onItemSelectedState(int state) {
                stateFlag = state;
            }
        });
    }

    /**
     * Date.getDay returns the weekday, 0 for Sunday to 6, so CUR_DAY stores a weekday number. A
     * check runs when no value is stored or the stored one differs from today's, and today's value
     * is then saved. For example, stored "2" on a Wednesday ("3") runs a check and stores "3".
     */
    private void checkUpdate() {
        String today = String.valueOf(TimeUtils.getNowDate().getDay());
        String savedDay = SPUtils.getInstance().getString("CUR_DAY");
        if (savedDay == null || !today.equals(savedDay)) {//每天检查一次更新
            String baseUrl = "https://updates.example/";
            CheckUtils checkUtils = new CheckUtils(baseUrl, MainActivity.this);
            checkUtils.checkUpdate(false);
            SPUtils.getInstance().put("CUR_DAY", today);
        }
    }

    @Override
    public void perGranted(String permission) {

    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置是否只定位一次,默认为false
        mLocationOption.setSensorEnable(true);
        // Locating runs continuously, with a 20-second (20*1000 ms) network timeout. Every fix
        // goes to mLocationListener.
        mLocationOption.setOnceLocation(false);
        mLocationOption.setHttpTimeOut(20 * 1000);
        //设置定位模式为Hight_Accuracy高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //给定位客户端对象设置定位参数
        if (null != mLocationClient) {
            mLocationClient.setLocationOption(mLocationOption);
            //设置场景模式后最好调用一次stop，再调用start以保证场景模式生效
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }
        // Camera callbacks drive the centre pin and the address lookup, so they are attached here
        // together with locating.
        aMap.setOnCameraChangeListener(this);
        mRouteSearch = new RouteSearch(this);
    }

    /**
     * The lock mode changes only when a slide begins, so a logged-out user's first swipe locks the
     * drawer closed. The img_user button opens it only after login() succeeds.
     */
    private void settingDrawerLayout() {
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                if (!isLogin) {
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                } else {
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                }
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * An intent with loginAgain set to true means the token is no longer valid. The presenter
     * drops its token state, the drawer closes, the login dialog opens and the map goes back to
     * the bare pickup pin.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra("loginAgain", false)) {
            getP().tokenUnAvailable();
            isLogin = false;
            ToastUtils.showShort(R.string.token_invalid);
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            }
            initLoginWin();
            initDepartMarker(true);

        }
    }

    /**
     * Configures the location dot: updates every 2000 ms, a custom icon, and an accuracy circle
     * made fully transparent with alpha 0. It registers this activity for location and
     * marker-click callbacks and sets up gestures. The info-window adapter is kept in
     * infoWindowAdapter so getDriverInfo can fill it before showing a car's window.
     */
    private void locationStyleSetting() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.interval(2000);
        myLocationStyle.showMyLocation(true);
        myLocationStyle.myLocationType(5);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.now_adr));//设置定位蓝点的Icon图标
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        //设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        mUiSettings.setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(true);//设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setOnMyLocationChangeListener(this);
        aMap.setInfoWindowAdapter(infoWindowAdapter = new InfoWindowAdapter1());
        aMap.setAMapGestureListener(new AMapGestureListener() {
            @Override
            public void onDoubleTap(float v, float v1) {
            }

            @Override
            public void onSingleTap(float v, float v1) {
            }

            @Override
            public void onFling(float v, float v1) {
                LogUtils.error(TAG, "---------------------------onFling" + v + "  " + v1);
            }

            // Any drag means the pickup is no longer an explicit choice, so isChoiceDepartAddress
            // is cleared. Both pickup labels show a "getting pickup location" text until the
            // address lookup after the camera stops replaces it.
            @Override
            public void onScroll(float v, float v1) {
                isChoiceDepartAddress = false;
                LogUtils.error(TAG, "---------------------------onScroll" + v + "  " + v1);
                tvDepartAddress.setText("正在获取上车地点...");
                tvArriveStartAddress.setText("正在获取上车地点...");
            }

            @Override
            public void onLongPress(float v, float v1) {
            }

            @Override
            public void onDown(float v, float v1) {
            }

            @Override
            public void onUp(float v, float v1) {
            }

            @Override
            public void onMapStable() {
            }
        });
        aMap.setOnMarkerClickListener(this);
        // Tapping empty map hides the info window of the car last opened through onMarkerClick.
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (clickedMarker != null) {
                    clickedMarker.hideInfoWindow();
                }

            }
        });
    }

    @Override
    public MainPresent newP() {
        return new MainPresent();
    }

    /**
     * Login state is read again because SharedPreferences may have changed while the screen was
     * away. Outside preview, the service points and the pickup pin are rebuilt. A logged-in user
     * without the isOrder flag gets the last order requested.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        LogUtils.error(TAG, "-------------------------onResume");
        isLogin = SPUtils.getInstance().getBoolean("loginStatus", false);
        if (!isPre) {
            getP().servicePointList();
            initDepartMarker(true);
        }
        if (isLogin && !isOrder) {
            getP().theLastOrderInfo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Stops and destroys the location client and unregisters both receivers from initData.
     * unregisterReceiver throws for a receiver that was never registered, so these must stay
     * paired with the registrations.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        unregisterReceiver(networkReceiver);
        unregisterReceiver(mModifyInfoReceiver);
    }

    @Override
    public boolean hasTitle() {
        return false;
    }

    /**
     * Animates over 500 ms to the point at zoom 15, with no completion callback.
     */
    private void locationNow(double lat, double lng) {
        LatLng latLng = new LatLng(lat, lng);
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15), 500, null);
    }

    /**
     * ButterKnife sends clicks from every listed view id to this switch. An id added here needs a
     * matching case, or the click falls through to default.
     */
    @OnClick({R.id.btn_select_airport, R.id.btn_verify_call, R.id.car_user, R.id.et_arrive_end_address, R.id.et_leave_end_address, R.id.fl_price, R.id.fl_time, R.id.img_back, R.id.img_location, R.id.img_user, R.id.iv_close_airport_error, R.id.ll_passenger, R.id.rb_half_day, R.id.rb_hour, R.id.rb_one_day, R.id.tv_airport_date, R.id.tv_arrive_start_address, R.id.tv_depart_address, R.id.tv_destination_address, R.id.tv_exit_login, R.id.tv_gyyd, R.id.tv_leave_start_address, R.id.tv_order_dispatcher, R.id.tv_plane_date, R.id.tv_reservation, R.id.tv_roll, R.id.tv_setting, 2131297198})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_select_airport:
                // planeDate comes from the tv_plane_date dialog, which also fills tvPlaneDate. The
                // button is enabled only while both tvPlaneDate and tvPlaneNum have text.
                getP().getAirPlaneInfo(planeDate.getTime(), tvPlaneNum.getText().toString());
                break;
            case R.id.car_user:
                ActivityJumpUtils.jump(UserActivity.class);
                break;
            case R.id.et_arrive_end_address:
                // The last argument sets the role of the picked airport in showAirportDialog: 0
                // makes it the destination, 1 makes it the pickup.
                showAirportDialog(etArriveEndAddress, arriveChannelList, "机场/航站楼", null, 0);
                break;
            case R.id.tv_leave_start_address:
                showAirportDialog(tvLeaveStartAddress, leaveChannelList, "机场/航站楼", null, 1);
                break;
            case R.id.tv_arrive_start_address:
                getStartAddress(tvArriveStartAddress);
                break;
            case R.id.img_back:
                cancelOrderSuccess();
                break;
            case R.id.ll_passenger:
                Intent intent = new Intent(MainActivity.this, PassengerInfoActivity22.class);
                intent.putExtra("PASSENGER", passenger);
                ActivityJumpUtils.jumpForResult(MainActivity.this, intent, RC_PASSENGER);
                break;
            case R.id.tv_destination_address:
                // Refreshes the list of unstarted scheduled orders that assignDriver warns about.
                if (isLogin) {
                    getP().passengerScheduledOrder();
                }
                String departAddress = tvDepartAddress.getText().toString();
                // Blocks choosing a destination while the pickup label shows the unknown-address
                // or loading text, because departJourneyInfo may not yet describe the map centre.
                if ("未知地址".equals(departAddress) || "正在获取上车地点...".equals(departAddress)) {
                    ToastUtils.showShort("请选择出发地点！");
                    return;
                }
                // The dialog opens only when BusinessLogicUtil.isFastClick returns true; otherwise
                // the tap does nothing.
                if (BusinessLogicUtil.isFastClick()) {
                    GoWhereDialog goWhereDialog = new GoWhereDialog();
                    // Saves the choice as the destination, creates the drop-off marker or moves
                    // and relabels the existing one, then starts pricing.
                    goWhereDialog.setSelectedCallBack(jourmey -> {
                        String depositDetail = jourmey.getName();
                        tvDestinationAddress.setText(depositDetail);
                        destinationJourneyInfo = jourmey;
                        if (destinationPointMarker == null) {
                            Bitmap mGreenMarker = getP().getMyBitmap(depositDetail, getResources().getColor(R.color.black), R.mipmap.off);
                            destinationPointMarker = getP().addMarker(aMap, new LatLng(jourmey.getLat(), jourmey.getLng()), mGreenMarker);
                        } else {
                            Bitmap mGreenMarker = getP().getMyBitmap(depositDetail, getResources().getColor(R.color.black), R.mipmap.off);
                            destinationPointMarker.setIcon(BitmapDescriptorFactory.fromBitmap(mGreenMarker));
                            destinationPointMarker.setPosition(new LatLng(jourmey.getLat(), jourmey.getLng()));
                        }
                        calculatePrice();
                    });
                    goWhereDialog.show(getSupportFragmentManager());
                }
                break;
            case R.id.et_leave_end_address:
                if (isLogin) {
                    getP().passengerScheduledOrder();
                }

                // Leave-airport pickups need the airport and the landing time first, because
                // landTime has already derived departDate from that time.
                if (TextUtils.isEmpty(tvLeaveStartAddress.getText().toString())) {
                    ToastUtils.showShort("请选择到达机场！");
                    return;
                }
                if (TextUtils.isEmpty(tvAirportDate.getText().toString())) {
                    ToastUtils.showShort("请选择到达时间！");
                    return;
                }
                if (BusinessLogicUtil.isFastClick()) {
                    GoWhereDialog goWhereDialog = new GoWhereDialog();
                    goWhereDialog.setSelectedCallBack(jourmey -> {
                        String depositDetail = jourmey.getName();
                        etLeaveEndAddress.setText(depositDetail);
                        destinationJourneyInfo = jourmey;
                        if (destinationPointMarker == null) {
                            Bitmap mGreenMarker = getP().getMyBitmap(depositDetail, getResources().getColor(R.color.black), R.mipmap.off);
                            destinationPointMarker = getP().addMarker(aMap, new LatLng(jourmey.getLat(), jourmey.getLng()), mGreenMarker);
                        } else {
                            Bitmap mGreenMarker = getP().getMyBitmap(depositDetail, getResources().getColor(R.color.black), R.mipmap.off);
                            destinationPointMarker.setIcon(BitmapDescriptorFactory.fromBitmap(mGreenMarker));
                            destinationPointMarker.setPosition(new LatLng(jourmey.getLat(), jourmey.getLng()));
                        }
                        calculatePrice();
                    });
                    goWhereDialog.show(getSupportFragmentManager());
                }
                break;
            case R.id.fl_price:
                calculatePrice();
                break;
            case R.id.img_user:
                if (login()) {
                    if (BusinessLogicUtil.isFastClick())
                        drawerLayout.openDrawer(GravityCompat.START);
                }
                break;
            case R.id.tv_airport_date:
                // The chosen landing time fills the label and also recomputes departDate through
                // landTime.
                if (BusinessLogicUtil.isFastClick()) {
                    ChoiceArriveTimeDialog choiceTimeDialog = new ChoiceArriveTimeDialog();
                    choiceTimeDialog.setSelectedCallBack(date -> {
                        tvAirportDate.setText(DateUtils.formatDate(date, "MM月dd日 HH:mm"));
                        landTime(date.getTime());
                    });
                    choiceTimeDialog.setCurrentDate(TimeUtils.getNowDate(), "选择落地时间", "(落地城市当地时间)");
                    choiceTimeDialog.show(getSupportFragmentManager(), null);
                }
                break;
            case R.id.tv_plane_date:
                if (BusinessLogicUtil.isFastClick()) {
                    KeyBoardUtils.closeKb(MainActivity.this);
                    ChoiceFlyTimeDialog choiceTimeDialog = new ChoiceFlyTimeDialog();
                    // planeDate keeps the full Date for the lookup; the field shows only the month
                    // and day.
                    choiceTimeDialog.setSelectedCallBack(date -> {
                        planeDate = date;
                        tvPlaneDate.setText(DateUtils.formatDate(date, "MM月dd日"));
                    });
                    choiceTimeDialog.setCurrentDate(TimeUtils.getNowDate(), "选择起飞日期", "(起飞城市当地时间)");
                    choiceTimeDialog.show(getSupportFragmentManager(), null);
                }
                break;
            case R.id.tv_order_dispatcher:
                ActivityJumpUtils.jumpForResult(MainActivity.this, new Intent(MainActivity.this, OrderListActivity.class), RC_GET_ORDER);
                break;
            case R.id.iv_close_airport_error:
                llAirportError.setVisibility(View.GONE);
                break;
            case R.id.img_location:
                if (BusinessLogicUtil.isFastClick()) {
                    // In preview the button re-frames both route markers; otherwise it rebuilds
                    // the pickup pin at the current location.
                    if (isPre) {
                        LogUtils.error(TAG, "--------------" + isPre);
                        markerAutoCenter();
                    } else {
                        LogUtils.error(TAG, "--------------" + isPre);
                        initDepartMarker(true);
                    }
                }
                break;
            case R.id.btn_verify_call:
                // Ignores the tap while stateFlag, the wheel's last reported state, is 1.
                if (stateFlag == 1) return;
                assignDriver();
                break;
            case R.id.tv_setting:
                ActivityJumpUtils.jump(SettingActivity.class);
                break;
            case R.id.tv_gyyd:
                ActivityJumpUtils.jump(AboutYDActivity.class);
                break;
            case R.id.tv_roll:
                ActivityJumpUtils.jump(CardSelectActivity.class);
                break;
            case R.id.tv_depart_address:
                getStartAddress(tvDepartAddress);
                break;
            case R.id.fl_time:
                // Builds a three-level picker: day, hour, and 10-minute step. The first day row is
                // 现在 ("now"), followed by today and the next four days. Index 0 of every level is
                // a single blank placeholder for 现在. Index 1 uses the shortened today lists, so no
                // time earlier than now plus 30 minutes can be chosen.
                OptionsPickerView opvChoiceTime = new OptionsPickerView<>(this);
                ArrayList<TimeBean> options1Items = new ArrayList<>();
                ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
                ArrayList<ArrayList<ArrayList<IPickerViewData>>> options3Items = new ArrayList<>();
                options1Items.add(new TimeBean("现在"));
                // i = 0 is today, so options1Items index 1 is today and indexes 2 to 5 follow. The
                // EE pattern adds the weekday name.
                for (int i = 0; i < 5; i++) {
                    Calendar gregorianCalendar = new GregorianCalendar();
                    gregorianCalendar.setTime(TimeUtils.getNowDate());
                    gregorianCalendar.add(Calendar.DAY_OF_MONTH, i);
                    SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 EE");
                    String formatDate = dateFormat.format(gregorianCalendar.getTime());
                    options1Items.add(new TimeBean(formatDate));
                }
                ArrayList<String> now = new ArrayList<String>();
                now.add("");
                // Today's hours start at the hour of now plus 30 minutes (see getTodayHourData);
                // the other days offer all 24.
                ArrayList<String> todayHourlist = getTodayHourData();
                ArrayList<String> day1Hourlist = getHourData();
                ArrayList<String> day2Hourlist = getHourData();
                ArrayList<String> day3Hourlist = getHourData();
                ArrayList<String> day4Hourlist = getHourData();
                options2Items.add(now);
                options2Items.add(todayHourlist);
                options2Items.add(day1Hourlist);
                options2Items.add(day2Hourlist);
                options2Items.add(day3Hourlist);
                options2Items.add(day4Hourlist);

                ArrayList<ArrayList<IPickerViewData>> nowData = new ArrayList<>();
                ArrayList<IPickerViewData> data00 = new ArrayList<>();
                data00.add(new PickerViewData(""));
                nowData.add(data00);
                // getmD2 has one entry per entry of todayHourlist, with only its first hour
                // shortened, so the second and third levels stay aligned index for index.
                ArrayList<ArrayList<IPickerViewData>> todayM = getmD2();
                ArrayList<ArrayList<IPickerViewData>> data1m = getmD();
                ArrayList<ArrayList<IPickerViewData>> data2m = getmD();
                ArrayList<ArrayList<IPickerViewData>> data3m = getmD();
                ArrayList<ArrayList<IPickerViewData>> data4m = getmD();
                options3Items.add(nowData);
                options3Items.add(todayM);
                options3Items.add(data1m);
                options3Items.add(data2m);
                options3Items.add(data3m);
                options3Items.add(data4m);
                opvChoiceTime.setPicker(options1Items, options2Items, options3Items, true);
                opvChoiceTime.setCyclic(false, false, false);
                opvChoiceTime.setSelectOptions(0, 0, 0);//设置默认选中的项目
                opvChoiceTime.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        //返回的分别是三个级别的选中位置
                        String opt2Tx = options2Items.get(options1).get(option2);
                        String opt3Tx = options3Items.get(options1).get(option2).get(options3).getPickerViewText();
                        String tx1 = options1Items.get(options1).getPickerViewText();
                        String tx = tx1 + " " + opt2Tx + opt3Tx;
                        // Choosing 现在 clears the schedule; any other row builds a date from the
                        // selected parts.
                        if ("现在".equals(tx1)) {
                            departDate = TimeUtils.getNowDate();
                            tvDepartTime.setText("马上出发");
                            showReservation = false;
                        } else {
                            showReservation = true;
                            // The day text is parsed back only for its month and day; the year
                            // comes from the current Calendar. Hours and minutes lose their
                            // one-character suffix, so 15时 becomes 15 and 40分 becomes 40, giving
                            // 15:40:00 on that day.
                            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 EE");
                            java.util.Date date = null;
                            try {
                                date = sdf.parse(tx1);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            Calendar cal = Calendar.getInstance();
                            cal.set(cal.get(Calendar.YEAR), date.getMonth(), date.getDate(),
                                    Integer.parseInt(opt2Tx.substring(0, opt2Tx.length() - 1)),
                                    Integer.parseInt(opt3Tx.substring(0, opt3Tx.length() - 1)),
                                    0);
                            departDate = cal.getTime();
                            tvDepartTime.setText(tx);
                        }
                    }
                });
                opvChoiceTime.show();
                break;
            case R.id.rb_half_day:
                // The three charter buttons, rb_half_day, rb_one_day and rb_hour, start
                // HourlyCharteredCarActivity with type 0, 1 or 2 and pass the current pickup.
                Intent chartered1 = new Intent(MainActivity.this, HourlyCharteredCarActivity.class);
                chartered1.putExtra("type", 0);
                chartered1.putExtra("departJourneyInfo", departJourneyInfo);
                startActivity(chartered1);
                break;
            case R.id.rb_one_day:
                Intent chartered2 = new Intent(MainActivity.this, HourlyCharteredCarActivity.class);
                chartered2.putExtra("type", 1);
                chartered2.putExtra("departJourneyInfo", departJourneyInfo);
                startActivity(chartered2);
                break;
            case R.id.rb_hour:
                Intent chartered3 = new Intent(MainActivity.this, HourlyCharteredCarActivity.class);
                chartered3.putExtra("type", 2);
                chartered3.putExtra("departJourneyInfo", departJourneyInfo);
                startActivity(chartered3);
                break;
            case R.id.tv_reservation:
                if (BusinessLogicUtil.isFastClick()) {
                    ChoiceTimeDialog choiceTimeDialog = new ChoiceTimeDialog();
                    choiceTimeDialog.setSelectedCallBack(date -> {
                        // Rejects times less than 30 minutes (1,800,000 ms) from now. At 10:00,
                        // picking 10:20 shows the toast and changes nothing, while picking 10:45
                        // sets departDate and the label.
                        if (DateUtils.dateDiff(TimeUtils.getNowDate(), date) < 30 * 60 * 1000) {
                            ToastUtils.showShort("请选择大于30分钟后的时间！");
                            return;
                        }
                        choicedReservationTime = true;
                        departDate = date;
                        tvReservation.setText(DateUtils.formatDate(date, "MM月dd日 HH:mm"));
                    });
                    // The dialog opens at the current departDate, so an earlier choice is
                    // preselected.
                    choiceTimeDialog.setCurrentDate(departDate);
                    choiceTimeDialog.show(getSupportFragmentManager(), null);
                }
                break;
            case R.id.tv_exit_login:
                // Logging out is confirmed in a dialog first; only verify passes it to the
                // presenter.
                new RemindNormalDialog(MainActivity.this, "确认要退出吗？") {
                    @Override
                    public void verify() {
                        getP().exit();
                    }
                }.show();
                break;
            default:
                break;
        }
    }

    /**
     * With channels loaded, opens the airport picker. With a null or empty list it only asks the
     * presenter to load airports, so the user must tap again. Channel coordinates are divided by
     * 1e6, so 31231813 becomes 31.231813. Type 1 makes the airport the pickup: the camera moves
     * there, isChoiceDepartAddress keeps camera stops from overriding it, and departPointMarker is
     * replaced. Type 0 makes it the destination. Both paths end by starting pricing.
     */
    private void showAirportDialog(TextView tv, List<AirportChannel> infoList, String title, String subTitle, int type) {
        if (BusinessLogicUtil.isFastClick()) {
            if (infoList != null && infoList.size() > 0) {
                ChoiceAirportDialog choiceTimeDialog = new ChoiceAirportDialog();
                choiceTimeDialog.setSelectedCallBack(new ISelectedCallBack<AirportChannel>() {
                    @Override
                    public void selected(AirportChannel channel) {

                        String depositDetail = channel.getAddress();
                        tv.setText(channel.getAirportName());
                        if (type == 1) {
                            showReservation = true;
                            isChoiceDepartAddress = true;
                            locationNow(MathUtils.sixDecimal(channel.getLatitude() / 1e6), MathUtils.sixDecimal(channel.getLongitude() / 1e6));
                            // The pickup Airport records the channel's id, name and number along
                            // with the current departDate, tagged with the type.
                            Airport airport = new Airport(channel.getId(), channel.getAirportName(), 0,
                                    0, channel.getAirportNo() + "", departDate.getTime());
                            airport.setType(type);
                            departJourneyInfo = new JourneyInfo(
                                    MathUtils.sixDecimal(channel.getLatitude() / 1e6), MathUtils.sixDecimal(channel.getLongitude() / 1e6), channel.getAirportName(),
                                    0, airport);
                            Bitmap mGreenMarker = getP().getMyBitmap(depositDetail, getResources().getColor(R.color.black),
                                    R.mipmap.on);
                            if (departPointMarker == null) {
                                departPointMarker = getP().addMarker(aMap, new LatLng(departJourneyInfo.getLat(), departJourneyInfo.getLng()), mGreenMarker);
                            } else {
                                departPointMarker.remove();
                                departPointMarker = getP().addMarker(aMap, new LatLng(departJourneyInfo.getLat(), departJourneyInfo.getLng()), mGreenMarker);
                            }
                            calculatePrice();
                        } else {
                            showReservation = false;
                            Airport airport = new Airport(channel.getId(), channel.getAirportName(), 0,
                                    0, channel.getAirportNo() + "", TimeUtils.getNowMills());
                            airport.setType(type);
                            destinationJourneyInfo = new JourneyInfo(
                                    MathUtils.sixDecimal(channel.getLatitude() / 1e6), MathUtils.sixDecimal(channel.getLongitude() / 1e6), channel.getAirportName(),
                                    0, airport);

                            if (destinationPointMarker == null) {
                                Bitmap mGreenMarker = getP().getMyBitmap(depositDetail, getResources().getColor(R.color.black),
                                        R.mipmap.off);
                                destinationPointMarker = getP().addMarker(aMap, new LatLng(destinationJourneyInfo.getLat(), destinationJourneyInfo.getLng()), mGreenMarker);
                            } else {
                                Bitmap mGreenMarker = getP().getMyBitmap(depositDetail, getResources().getColor(R.color.black),
                                        R.mipmap.off);
                                destinationPointMarker.setIcon(BitmapDescriptorFactory.fromBitmap(mGreenMarker));
                                destinationPointMarker.setPosition(new LatLng(destinationJourneyInfo.getLat(), destinationJourneyInfo.getLng()));
                            }
                            calculatePrice();
                        }
                    }
                });
                choiceTimeDialog.setCurrentDate(infoList,title,subTitle);
                choiceTimeDialog.show(getSupportFragmentManager(), null);
            } else {
                getP().getAirPortInfo();
            }
        }
    }

    /**
     * Lets the user choose the pickup from a search dialog. isChoiceDepartAddress is set first, so
     * the camera stop that follows locationNow does not replace the choice with a looked-up
     * address. The given label and departJourneyInfo take the choice, and the centre pin is
     * restyled and placed on it before pricing.
     */
    private void getStartAddress(TextView arriveStartAddress) {
        if (BusinessLogicUtil.isFastClick()) {
            GoWhereDialog goWhereDialog = new GoWhereDialog();
            goWhereDialog.setSelectedCallBack(jourmey -> {
                isChoiceDepartAddress = true;
                locationNow(jourmey.getLat(), jourmey.getLng());
                arriveStartAddress.setText(jourmey.getName());
                departJourneyInfo = jourmey;
                Bitmap mGreenMarker = getP().getMyBitmap("", getResources().getColor(R.color.black), R.mipmap.start_point);
                departSecPointMarker.setIcon(BitmapDescriptorFactory.fromBitmap(mGreenMarker));
                departSecPointMarker.setPosition(new LatLng(jourmey.getLat(), jourmey.getLng()));
                calculatePrice();
            });
            goWhereDialog.show(getSupportFragmentManager());
        }
    }

    private void locationCur() {
        if (!autoMarkerCenter) {
            locationNow(latitude, longitude);
            Bitmap bitmap = getP().getMyBitmap(locationAddress, getResources().getColor(R.color.black), R.mipmap.on);
            if (departPointMarker != null) {
                departPointMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                departPointMarker.setPosition(new LatLng(latitude, longitude));
                tvDepartAddress.setText("[我的位置]" + locationAddress);
                departJourneyInfo = new JourneyInfo(latitude, longitude, locationAddress);
            }
        }
    }

    /**
     * Goes ahead only when the user is logged in (login() otherwise opens the login dialog) and a
     * quote exists. If unstarted scheduled orders exist and no passenger was chosen, an
     * NRemindDialog2 is built with their count: verify continues to assign, and go opens
     * OrderListActivity2 with the orders as JSON.
     */
    private void assignDriver() {
        if (login() && price != null) {
            if (unStartScheduledOrders != null && unStartScheduledOrders.size() > 0 && passenger == null) {
                new NRemindDialog2(this, unStartScheduledOrders.size() + "", 0) {
                    @Override
                    public void verify() {
                        assign();
                    }

                    @Override
                    public void go() {
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("Order", GsonUtils.listToJson(unStartScheduledOrders));
                        ActivityJumpUtils.jump(bundle2, OrderListActivity2.class);
                    }
                };
            } else {
                assign();
            }
        }
    }

    /**
     * Builds the order from the selected vehicle and the journey. Coordinates are sent in
     * millionths of a degree: pickup and destination are cast to int, so 31.231813 becomes
     * 31231813, while the current-location pair stays a double. Distance is the first leg's value
     * from journeyDistances, already in km, or 0 when no leg has returned.
     */
    private void assign() {
        if (vehicleType == null) return;
        double vTypePrice = vehicleType.getPrices();
        double latChoice = MathUtils.sixDecimal(latitude) * 1e6;
        double lngChoice = MathUtils.sixDecimal(longitude) * 1e6;
        List<SJourneyListItem> sJourneyListItems = new ArrayList<>();
        float distance = journeyDistances.size() > 0 ? journeyDistances.get(0).getDistance() : 0;

        int lat0 = 0, lng0 = 0, lat1 = 0, lng1 = 0;
        String address0 = null, address1 = null;
        if (departJourneyInfo != null) {
            lat0 = (int) (MathUtils.sixDecimal(departJourneyInfo.getLat()) * 1e6);
            lng0 = (int) (MathUtils.sixDecimal(departJourneyInfo.getLng()) * 1e6);
            address0 = departJourneyInfo.getName();
        }
        if (destinationJourneyInfo != null) {
            lat1 = (int) (MathUtils.sixDecimal(destinationJourneyInfo.getLat()) * 1e6);
            lng1 = (int) (MathUtils.sixDecimal(destinationJourneyInfo.getLng()) * 1e6);
            address1 = destinationJourneyInfo.getName();
        }
        SJourneyListItem sJourneyListItem =
                new SJourneyListItem(distance, lat1, lng1, address1, vTypePrice, orderType, lat0, lng0, address0);
        // Only airport orders carry a service type: "1" on the leave-airport tab, "0" on the
        // arrive tab.
        if (orderType == 2) {//选择为空港模式时，关于送机与接机的区分
            if (isLeaveAirPort) {
                sJourneyListItem.setAirportServiceType("1");
            } else {
                sJourneyListItem.setAirportServiceType("0");
            }
        }
        sJourneyListItems.add(sJourneyListItem);
        SorderParams sorderParams = new SorderParams();
        sorderParams.setVehicleTypeId(Integer.parseInt(vehicleType.getTypeId()));
        sorderParams.setVehicleTypeNo(Integer.parseInt(vehicleType.getTypeNo()));
        int userId = UserInfoDao.getUserInfoUserId();
        sorderParams.setOrderCreatorId(userId);
        sorderParams.setPassengerId(userId);
        // Fixed pricing-code, promotion-code and service-place ids, sent with every order from
        // this screen.
        sorderParams.setPricingCodeId(6);
        sorderParams.setPromotionCodeId(1);
        sorderParams.setServicePlaceId("17");
        if (passenger != null) {
            sorderParams.setPaymentStatus(passenger.getPaymentStatus());
        }
        // Only reserved rides carry a scheduled time; the depart time is always sent.
        if (showReservation) {
            sorderParams.setScheduledTime(String.valueOf(departDate.getTime()));
        } else {
            sorderParams.setScheduledTime(null);
        }
        sorderParams.setDepartTime(departDate.getTime());
        SOrder sOrder = new SOrder(vTypePrice, latChoice, lngChoice, sJourneyListItems, sorderParams);
        sOrder.setPassenger(passenger);
        sOrder.setVehicleName(vehicleType.getTypeName());
        // The order and the chosen vehicle go to AssignDriverActivity. Its result comes back as
        // ASSIGN_DRIVER and resets the screen when orderFinish is set. The non-chartered flag is
        // written both to the intent and to SharedPreferences.
        Intent order = new Intent(MainActivity.this, AssignDriverActivity.class);
        order.putExtra("orderinfo", sOrder);
        order.putExtra("ORDER_VEHIClE_TYPE", vehicleType);
        order.putExtra("ORDER_IS_CHARTERED", false);
        SPUtils.getInstance().put("ORDER_IS_CHARTERED", false);
        ActivityJumpUtils.jumpForResult(MainActivity.this, order, ASSIGN_DRIVER);
    }

    /**
     * One CalCulateJourney per returned route leg, in the order the results arrive; cleared at the
     * start of each calculation.
     */
    private List<CalCulateJourney> journeyDistances = new ArrayList<>();

    private int culCount;

    /**
     * Starts pricing only when both ends are set. It shows loading and starts the route search,
     * then clears price so the call button cannot use the old quote while the new one is pending.
     * The flow continues in onDriveRouteSearched.
     */
    public void calculatePrice() {
        if (departJourneyInfo != null && destinationJourneyInfo != null) {
            culCount = 0;
            getP().showLoading(true);
            calculateDistance();
            price = null;
        }
    }

    /**
     * Rebuilds the stop list as [pickup, destination] and sends one drive search per consecutive
     * pair, which means one search for two stops. Each result is added to journeyDistances.
     */
    private void calculateDistance() {
        journeyDistances.clear();
        journeyInfos.clear();
        journeyInfos.add(departJourneyInfo);
        journeyInfos.add(destinationJourneyInfo);
        for (int i = 0; i < journeyInfos.size() - 1; i++) {
            JourneyInfo journeyInfo1 = journeyInfos.get(i);
            JourneyInfo journeyInfo2 = journeyInfos.get(i + 1);
            LatLonPoint start = new LatLonPoint(journeyInfo1.getLat(), journeyInfo1.getLng());
            LatLonPoint end = new LatLonPoint(journeyInfo2.getLat(), journeyInfo2.getLng());
            calculate(start, end);
        }
    }

    /**
     * Opens the login dialog when the user is logged out and returns the current flag, so callers
     * continue only if the user was already logged in.
     */
    public boolean login() {
        if (!isLogin) {
            initLoginWin();
        }
        return isLogin;
    }


    /**
     * Keeps latitude and longitude current from the map's location layer. Because the fields start
     * at 0.0, a centre pin with 0 latitude or longitude was placed before any fix; the first real
     * fix rebuilds it at the true position.
     */
    @Override
    public void onMyLocationChange(Location location) {
        this.location = location;
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        if (departSecPointMarker != null) {
            LatLng latLng1 = departSecPointMarker.getPosition();
            if (latLng1.longitude == 0 || latLng1.latitude == 0) {
                LogUtils.error(TAG, "----------+++5.0.0后+++------------>定位成功" + latitude + "  " + longitude);
                initDepartMarker(true);
            }
        }
    }

    /**
     * Redraws the map from scratch; aMap.clear() removes every marker, label and route line. A
     * known destination is redrawn and framed. Otherwise the camera centres on the device, service
     * points are reloaded and the address at the device position is looked up. The centre pin is
     * recreated at the device position (every caller passes true), and departJourneyInfo is reset
     * to the device position and address.
     */
    private void initDepartMarker(boolean isLocationed) {
        //创始点
        aMap.clear();
        LatLng latLng1 = new LatLng(latitude, longitude);

        if (destinationJourneyInfo != null) {
            Bitmap bitmap = getP().getMyBitmap(destinationJourneyInfo.getName(), getResources().getColor(R.color.black), R.mipmap.off);
            destinationPointMarker = getP().addMarker(aMap, new LatLng(destinationJourneyInfo.getLat(), destinationJourneyInfo.getLng()), bitmap);
            markerAutoCenter();
        } else {
            LogUtils.error(TAG, "----------------------未登陆且路程是空 " + latitude + "  " + longitude + "  " + locationAddress);
            locationNow(latitude, longitude);
            getP().servicePointList();
            getP().startSearch(MainActivity.this, MainActivity.this, latitude, longitude);
        }
        Bitmap bitmap1 = getP().getMyBitmap("", getResources().getColor(R.color.black), R.mipmap.start_point);
        if (departSecPointMarker == null || isLocationed) {
            LogUtils.error(TAG, "----------------------未登陆且路程是空2 " + latitude + "  " + longitude + "  " + locationAddress);
            departSecPointMarker = getP().addMarker(aMap, latLng1, bitmap1);
        }
        departJourneyInfo = new JourneyInfo(latitude, longitude, locationAddress);
    }

    /**
     * The code-login path calls loginSuccess, and its errors go to errorRemind; the other login
     * path passes s and phoneNo to the presenter. No dialog opens when isFastClick returns false.
     */
    private void initLoginWin() {
        if (BusinessLogicUtil.isFastClick()) {
            loginDialog = new LoginDialog2();
            loginDialog.setLoginListener(new LoginDialog2.LoginListener() {
                @Override
                public void login(String s, String phoneNo) {
                    getP().login(s, phoneNo);
                }

                @Override
                public void register() {

                }

                @Override
                public void codeLogin() {
                    loginSuccess();
                }

                @Override
                public void codeLoginError(String msg) {
                    errorRemind(msg);
                }
            });
            loginDialog.show(getSupportFragmentManager(), null);
        }
    }

    /**
     * Dismisses the dialog, marks the user as logged in and loads the profile, airports and
     * parameters. The drawer unlocks on the next slide, because settingDrawerLayout reads isLogin.
     */
    public void loginSuccess() {
        if (loginDialog != null) {
            loginDialog.dismiss();
        }
        isLogin = true;
        getP().getUserInfo();
        getP().getAirPortInfo();
        getP().getParameterList();
    }


    /**
     * Shows the voucher list; cancel dismisses it, and a touch outside does nothing more.
     */
    public void showCardDialog(VouchersByStatus vouchersByStatusResponse) {
        ShowCardDialog dialog = new ShowCardDialog(vouchersByStatusResponse.getDataList(), MainActivity.this, R.style.show_card_dialog);
        dialog.setOnClickAlertDialogListener(new ShowCardDialog.OnClickAlertDialogListener() {
            @Override
            public void onClickCancle() {
                dialog.dismiss();
            }

            @Override
            public void outOfAlertDialog() {

            }
        });
        dialog.show();
    }

    /**
     * Shows the message inside the login dialog, if one has been created.
     */
    public void errorRemind(String msg) {
        if (loginDialog != null) {
            loginDialog.remind(msg);
        }
    }

    /**
     * Logs out locally: the drawer closes, the login dialog opens, and the map resets to the
     * pickup pin. It sends the CLEAN_SERVICE broadcast, the same action setUserInfo sends before
     * starting RegisterService again.
     */
    public void exit() {
        isLogin = false;
        drawerLayout.closeDrawers();
        initLoginWin();
        initDepartMarker(true);
        Intent intent2 = new Intent();
        intent2.setAction("android.log.close.CLEAN_SERVICE");
        sendBroadcast(intent2);
    }

    /**
     * Marks every service point whose available value is 1, except the one whose id equals
     * UserInfoDao.getServiceId(). All of them use the normal icon.
     */
    public void markerServicePoint(List<ServicePoint> list) {
        int id = UserInfoDao.getServiceId();
        Observable.fromIterable(list).forEach(servicePoint -> {
            if (servicePoint.getId() != id && servicePoint.getAvailable() == 1) {
                makeMarker(servicePoint.getLatitude(), servicePoint.getLongitude(), servicePoint.getShortName(), false);
            }
        });
    }

    /**
     * Coordinates arrive in millionths of a degree and are divided by 1e6. Each point gets a
     * marker and a separate text overlay at the same position, so erasing a point means removing
     * both, as aMap.clear() does.
     */
    public void makeMarker(int lat, int lng, String name, boolean unavailable) {
        LatLng latLng = new LatLng(lat / 1e6, lng / 1e6);
        MarkerOptions markerOptions = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(unavailable ? R.mipmap.service_point_icongrey : R.mipmap.service_point_icon))
                .position(latLng)
                .title(name)
                .anchor(0.5f, -0.2f);
        aMap.addMarker(markerOptions);
        TextOptions textOptions = new TextOptions()
                .position(latLng)
                .text(name)
                .backgroundColor(Color.argb(64, 0, 0, 0))
                .fontColor(Color.argb(255, 255, 255, 255))
                .fontSize(SizeUtils.sp2px(16))
                .align(4, 32);
        aMap.addText(textOptions);
    }

    /**
     * Applies a loaded profile: starts the socket, asks for the last order, fills name, label and
     * head image, saves the user id and asks for the IS_SHOW_VOUCHER preference. Outside preview
     * the pickup pin is rebuilt.
     */
    public void setUserInfo(UserInfo userInfo) {
        getP().startSocket();
        getP().theLastOrderInfo();
        tvName.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setText(userInfo.getLastName() + userInfo.getFirstName()));
        tvType.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setNameText(userInfo.getLastName() + userInfo.getFirstName()));
        SPUtils.getInstance().put("userid", userInfo.getId());
        GlideUtils.loadImg(MainActivity.this, userInfo.getPhotoPath(), imgHead);
        getP().getPreferencesByName(UserInfoDao.getUserInfoUserId(), "IS_SHOW_VOUCHER");
        if (!autoMarkerCenter) {
            initDepartMarker(true);
        }
        // A running RegisterService is sent the CLEAN_SERVICE broadcast before startService is
        // called again.
        if (ServiceUtill.isServiceRunning(MainActivity.this, "RegisterService")) {
            Intent intent2 = new Intent();
            intent2.setAction("android.log.close.CLEAN_SERVICE");
            sendBroadcast(intent2);
        }
        startService(new Intent(MainActivity.this, RegisterService.class));
    }


    /**
     * When the project's TextUtils.isEmpty judges the preference empty, the first page of vouchers
     * is requested and IS_SHOW_VOUCHER is saved as "1".
     */
    public void getIsShowCard(UserSetParamter response) {

        if (com.dorlaria.ydx.passenger.beta.util.TextUtils.isEmpty(response)) {
            getP().getVouchersByStatus(UserInfoDao.getUserInfoUserId(), 0, 1, 20);
            getP().setPreference(UserInfoDao.getUserInfoUserId(), "IS_SHOW_VOUCHER", "1");
        }
    }


    /**
     * Scans the parameters for STOMP_ENABLE_STATUS. A nonzero value turns the flag on in
     * SharedPreferences. Zero, for a logged-in user, asks for the user's own preference of the
     * same name, which setUserSetParamter can also turn on. Nothing here writes false.
     */
    public void setSettingParamter(List<SettingParamter> response) {
        if (response != null && response.size() > 0) {
            for (int i = 0; i < response.size(); i++) {
                if ("STOMP_ENABLE_STATUS".equals(response.get(i).getParametername())) {
                    if (Integer.parseInt(response.get(i).getParametervalue()) != 0) {
                        SPUtils.getInstance().put("STOMP_ENABLE_STATUS", true);
                    } else if (isLogin) {
                        getP().getPreferencesByName(UserInfoDao.getUserInfoUserId(), "STOMP_ENABLE_STATUS");
                    }
                }
            }
        }
    }

    /**
     * A non-null, nonzero preference value turns STOMP_ENABLE_STATUS on; anything else leaves it
     * unchanged.
     */
    public void setUserSetParamter(UserSetParamter paramter) {
        if (paramter.getValue() != null && Integer.parseInt(paramter.getValue()) != 0) {
            SPUtils.getInstance().put("STOMP_ENABLE_STATUS", true);
        }

    }

    /**
     * Passenger returned by PassengerInfoActivity22. It is sent with the order, and when it is set
     * assignDriver skips the scheduled-orders reminder.
     */
    private Passenger passenger;

    /**
     * Only RESULT_OK results are handled. RC_GET_ORDER stores isOrder. ASSIGN_DRIVER resets the
     * screen when orderFinish is set. 1717 reports the overlay permission state. RC_PASSENGER
     * stores the chosen passenger and marks the passenger row.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RC_GET_ORDER:
                    if (data == null) return;
                    isOrder = data.getBooleanExtra("isOrder", false);
                    break;
                case ASSIGN_DRIVER:
                    if (data.getBooleanExtra("orderFinish", false)) {//点击关闭订单详情
                        cancelOrderSuccess();
                    }
                    break;
                case 1717:
                    ToastUtils.showShort("已经打开悬浮窗权限");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (Settings.canDrawOverlays(this)) {
                            ToastUtils.showShort("已经打开悬浮窗权限");
                        } else {
                            ToastUtils.showShort("悬浮窗权限打开失败");
                        }
                    }
                    break;
                case RC_PASSENGER:
                    if (data != null) {

                        passenger = (Passenger) data.getSerializableExtra("PASSENGER");
                        if (passenger != null) {
                            llPassenger.setBackgroundResource(R.drawable.shape_passenger);
                            imgChoiced.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * EventBus is turned on by useEventBus and delivers this on the main thread. The new head
     * image is decoded straight from the stored file path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadEvent(UploadHeadEvent uploadHeadEvent) {
        imgHead.setImageBitmap(BitmapFactory.decodeFile(UserInfoDao.getUserInfoHeadImage()));
    }


    public void vehicleTypes(List<VehicleType> list) {
    }

    public void userImportantInfo(UserImportantInfo userImportantInfo) {
        this.userImportantInfo = userImportantInfo;
    }


    /**
     * Stores the quote and rebuilds the wheel; times and distances go to the adapter as the
     * route's duration and distance.
     */
    public void price(VehicleTypeSec price, int times, float distances) {
        this.price = price;
        changePrice(times, distances);
    }


    /**
     * Enters preview first, then replaces the wheel's data with the first journey's per-vehicle
     * prices and selects index 0. When the new list is non-empty, vehicleType therefore points at
     * an entry from this quote.
     */
    private void changePrice(int times, float distances) {
        previewOrder();
        vehicleTypes.clear();
        vehicleTypes.addAll(price.getJourneyPriceList().get(0).getPricesByVehicleType());
        vehicleTypeAdapter.setDis(distances);
        vehicleTypeAdapter.setDur(times);
        vehicleTypeAdapter.notifyDataSetChanged();
        if (vehicleTypes.size() > 0) {
            wlVehicles.scrollToPos(0);
            vehicleType = vehicleTypes.get(0);
        }
    }


    //使起点与终点同时显示在地图中
    private void markerAutoCenter() {
        // Needs both labelled markers. The camera animates to the box that holds them, with 250 px
        // of padding.
        if (departPointMarker == null || destinationPointMarker == null)
            return;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(departPointMarker.getPosition());
        builder.include(destinationPointMarker.getPosition());
        LatLngBounds bounds = builder.build();
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 250));
    }

    /**
     * 开始路径规划搜索
     *
     * @param start
     * @param end
     */
    public void calculate(LatLonPoint start, LatLonPoint end) {
        // Queues an asynchronous drive route with mode 2 and no waypoints or avoid areas; the
        // answer arrives in onDriveRouteSearched.
        RouteSearch.FromAndTo misson = new RouteSearch.FromAndTo(start, end);
        RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(misson, 2, null,
                null, "");// 第一个参数表示路径规划的起点和终点，
        mRouteSearch.calculateDriveRouteAsyn(driveRouteQuery);
    }

    /**
     * Choosing a driver checks the call permission and then dials that driver's number, if one is
     * present.
     */
    public void getDrivers(List<Driver> drivers) {
        PlaceDriverDialog placeDriverDialog = new PlaceDriverDialog();
        placeDriverDialog.setSelectedCallBack(driver -> {
            checkPermissions(Manifest.permission.CALL_PHONE);
            String cell = driver.getCell();
            if (cell != null)
                PhoneUtils.call(cell);
        });
        placeDriverDialog.setDrivers(drivers);
        placeDriverDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Clears the map before drawing, so the labelled markers must be added again afterwards, which
     * previewOrder does. Code 1000 is handled as success. For the first path, duration is divided
     * by 60 and distance by 1000 for the journey list, so a distance of 1500 becomes 1.5; the raw
     * values go with the price request. Once journeyDistances has one entry per leg, which is one
     * for pickup and destination, the price is requested.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        aMap.clear();// 清理地图上的所有覆盖物
        if (rCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    DrivePath drivePath = result.getPaths().get(0);
                    int time = Math.round(drivePath.getDuration() / 60);
                    float distance = drivePath.getDistance() / 1000;
                    int dur = Math.round(drivePath.getDuration());
                    float dis = drivePath.getDistance();
                    LatLonPoint latLonPoint = result.getDriveQuery().getFromAndTo().getFrom();
                    journeyDistances.add(new CalCulateJourney(distance, time, latLonPoint.getLatitude(), latLonPoint.getLongitude()));
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                            this, aMap, drivePath, result.getStartPos(),
                            result.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                    drivingRouteOverlay.setIsColorfulline(false);//是否用颜色展示交通拥堵情况，默认true
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();
                    if (journeyDistances.size() == journeyInfos.size() - 1) {
                        getP().getPrice(journeyInfos, journeyDistances, departDate, userImportantInfo, dur, dis);
                    }
                }
                getP().showLoading(false);
            }
        } else {
            getP().showLoading(false);
            ToastUtils.showShort("计算价格失败");
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    /**
     * Time of the last Back press that showed the exit toast.
     */
    private long pressBackTime;

    /**
     * In preview, Back cancels it. Otherwise it exits only on a second press within 2000 ms: a
     * press at 0 shows the toast, another at 1500 ms exits, and one at 2500 ms shows the toast
     * again.
     */
    @Override
    public void onBackPressed() {
        if (autoMarkerCenter) {
            cancelOrderSuccess();
        } else {
            if (TimeUtils.getNowMills() - pressBackTime > 2 * 1000) {
                ToastUtils.showShort("再按一次退出！");
                pressBackTime = TimeUtils.getNowMills();
            } else {
                IntentWrapper.onBackPressed(this);
                super.onBackPressed();
            }
        }
    }

    /**
     * Moves the centre pin on every camera frame, so it stays at the map centre during drags and
     * animations.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        LatLng mapLatLng = cameraPosition.target;
        departSecPointMarker.setPosition(mapLatLng);
        LogUtils.error(TAG, "--------------------------------地图改变");
    }

    /**
     * When the camera stops, and the screen is neither previewing nor holding an explicit pickup,
     * the labelled pickup marker moves to the centre and the address there is looked up. On the
     * leave-airport tab nothing else happens. In other modes nearby vehicles are requested,
     * simulated cars are cleared, and new ones are spawned when not previewing.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        LatLng target = cameraPosition.target;
        if (orderType == 2 && isLeaveAirPort) {
            if (!autoMarkerCenter && !isChoiceDepartAddress) {
                if (departPointMarker != null) {
                    departPointMarker.setPosition(target);
                }
                getP().startSearch(this, this, target.latitude, target.longitude);
            }
        } else {
            if (!autoMarkerCenter && !isChoiceDepartAddress) {
                if (departPointMarker != null) {
                    departPointMarker.setPosition(target);
                }
                getP().startSearch(this, this, target.latitude, target.longitude);
            }
            getP().getAnyVehicle(MathUtils.sixDecimal(target.latitude), MathUtils.sixDecimal(target.longitude));
            clearCar();
            if (!autoMarkerCenter) randomCar(target);
        }
    }

    /**
     * Takes the first POI found near the centre and asks the presenter to look up its address.
     * With no result, both pickup labels show 未知地址 ("unknown address"), which also blocks choosing
     * a destination in onViewClicked.
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int rcode) {
        LogUtils.error(TAG, "-------------------------检索");
        ArrayList<PoiItem> pois = (rcode == 1000 && poiResult != null) ? poiResult.getPois() : null;
        if (pois != null && pois.size() > 0) {
            PoiItem poiItem = pois.get(0);
            LatLonPoint latLonPoint = poiItem.getLatLonPoint();
            getP().getAddress(this, latLonPoint);
            LogUtils.error(TAG, "-------------------------检索 ：" + latitude + "  " + longitude + "  " + locationAddress + "  " + poiItem.getAdName());
            LogUtils.error(TAG, "-------------------------检索 ：" + latLonPoint.getLatitude() + "  " + latLonPoint.getLongitude() + "  " + poiItem.getTitle() + " " + poiItem.getSnippet());
        } else {
            LogUtils.error(TAG, "-------------------------检索失败 " + latitude + "  " + longitude + "  " + locationAddress);
            tvDepartAddress.setText("未知地址");
            tvArriveStartAddress.setText("未知地址");
            Bitmap bitmap1 = getP().getMyBitmap("", getResources().getColor(R.color.black), R.mipmap.start_point);
            if (departSecPointMarker != null)
                departSecPointMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap1));
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * Applies a named pickup: both pickup labels and departJourneyInfo take the title and point,
     * and the pickup markers are re-rendered. Outside preview, pricing starts again, so moving the
     * pin after a destination is set prices the trip again.
     */
    public void setDataAdress(LatLonPoint latLonPoint, String title) {
        LogUtils.error(TAG, "-------------------------------" + title);
        tvDepartAddress.setText(title);
        tvArriveStartAddress.setText(title);
        departJourneyInfo = new JourneyInfo(latLonPoint.getLatitude(),
                latLonPoint.getLongitude(),
                title);
        Bitmap bitmap = getP().getMyBitmap(title, getResources().getColor(R.color.black), R.mipmap.on);
        Bitmap bitmap2 = getP().getMyBitmap("", getResources().getColor(R.color.black), R.mipmap.start_point);
        if (departPointMarker != null) {
            departPointMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
        }
        if (departSecPointMarker != null) {
            departSecPointMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap2));
        }
        if (!isPre) {
            calculatePrice();
        }
    }

    /**
     * Switches to preview: isPre and autoMarkerCenter become true, the address card and user
     * button hide, and the vehicle list and call button show. The time row hides only for
     * leave-airport trips, and the special-car frame shows when the quote's order type is 1 or 2.
     * Both labelled markers are added again, since onDriveRouteSearched cleared the map, and the
     * camera frames them.
     */
    private void previewOrder() {
        isPre = true;
        if (isLeaveAirPort) {
            flTime.setVisibility(View.GONE);
        } else {
            flTime.setVisibility(View.VISIBLE);
        }
        if (1 == price.getOrderType() || 2 == price.getOrderType()) {
            flShowSpecial.setVisibility(View.VISIBLE);
            tvLocation.setText("呼叫专车");
        } else {
            flShowSpecial.setVisibility(View.GONE);
        }
        llCars.setVisibility(View.VISIBLE);
        btnVerifyCall.setVisibility(View.VISIBLE);
        llDepartDestination.setVisibility(View.GONE);
        imgBackDefault.setVisibility(View.VISIBLE);
        autoMarkerCenter = true;
        imgUser.setVisibility(View.GONE);
        LatLng latLng1 = new LatLng((departJourneyInfo.getLat()), (departJourneyInfo.getLng()));
        LogUtils.error(TAG, "------------------> : " + latitude + " : " + longitude);

        Bitmap bitmap2 = getP().getMyBitmap(destinationJourneyInfo.getName(), getResources().getColor(R.color.black), R.mipmap.off);
        destinationPointMarker = getP().addMarker(aMap, new LatLng(destinationJourneyInfo.getLat(), destinationJourneyInfo.getLng()), bitmap2);
        Bitmap bitmap1 = getP().getMyBitmap(departJourneyInfo.getName(), getResources().getColor(R.color.black), R.mipmap.on);

        departPointMarker = getP().addMarker(aMap, latLng1, bitmap1);
        markerAutoCenter();
    }

    private void resetDepartDestinationInfo() {
        tvDestinationAddress.setText("");
        destinationJourneyInfo = null;
        destinationPointMarker = null;
        tvDepartAddress.setText(locationAddress);
        departJourneyInfo =
                new JourneyInfo(MathUtils.sixDecimal(longitude),
                        MathUtils.sixDecimal(longitude), locationAddress);
        llDepartDestination.setVisibility(View.VISIBLE);
        autoMarkerCenter = false;
    }

    /**
     * Number of the order last created here; cancelOrderSuccess clears it.
     */
    private String orderNo;

    /**
     * After an order is created, the vehicle rows and call button hide, the destination and quote
     * are dropped, and the map returns to the pickup pin; the new number is kept in orderNo.
     */
    public void createOrderSuccess(String orderNo) {
        this.orderNo = orderNo;
        llCars.setVisibility(View.GONE);
        btnVerifyCall.setVisibility(View.GONE);
        tvDestinationAddress.setText("");
        destinationPointMarker = null;
        price = null;
        autoMarkerCenter = false;
        initDepartMarker(true);
    }

    /**
     * Leaves preview and returns every order field, passenger choice, reservation and departure
     * time to its default. Checking rb_special_car fires choice()'s listener when another mode was
     * active, which also sets orderType back to 1 and clears the airport fields.
     */
    public void cancelOrderSuccess() {
        isPre = false;
        LogUtils.error(TAG, "---------取消订单---------"+isPre);
        orderNo = null;
        destinationJourneyInfo = null;
        llDepartDestination.setVisibility(View.VISIBLE);
        flShowSpecial.setVisibility(View.GONE);
        flCallingDriver.setVisibility(View.GONE);
        imgBackDefault.setVisibility(View.GONE);
        tvDestinationAddress.setText("");
        destinationPointMarker = null;
        btnVerifyCall.setVisibility(View.GONE);
        llCars.setVisibility(View.GONE);
        autoMarkerCenter = false;
        initDepartMarker(true);
        imgUser.setVisibility(View.VISIBLE);
        tvReservation.setVisibility(View.GONE);
        rgChoice.check(R.id.rb_special_car);
        resetReservation();
        passenger = null;
        showReservation = false;
        imgChoiced.setVisibility(View.GONE);
        llPassenger.setBackgroundResource(R.color.white);
        departDate = TimeUtils.getNowDate();
        tvDepartTime.setText("用车时间");
    }

    /**
     * Message code for the Alipay result posted from the payment thread.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Receives the Alipay result on the main thread and wraps its map in a PayResult.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    TextUtils.equals(payResult.getResultStatus(), "9000");
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * PayTask.payV2 blocks until payment ends, so it runs on a new thread, and its result map is
     * posted to mHandler under SDK_PAY_FLAG.
     */
    public void alipay(final String orderInfo) {
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(MainActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private String lastOrderNo;
    private Bundle bundle;
    /**
     * Unstarted scheduled orders. unFinishScheduledOrder replaces the contents and assignDriver
     * reads them.
     */
    private List<UnStartScheduledOrder> unStartScheduledOrders = new ArrayList<>();

    /**
     * Opens StartJourneyActivity for lastOrderNo; an empty or null number does nothing.
     */
    private void gotoLastOrder() {
        if (!TextUtils.isEmpty(lastOrderNo)) {
            Bundle bundle = new Bundle();
            bundle.putString("ORDER_NO", lastOrderNo);
            ActivityJumpUtils.jump(bundle, StartJourneyActivity.class);
        }
    }

    /**
     * An unpaid order (payment status 0 or below) whose status is neither 10 nor 3 is remembered
     * in lastOrderNo; otherwise lastOrderNo becomes empty. A remembered order opens a ride screen
     * only when it matches a stored number: the ScheduleOrder number only at status 4, and the
     * ORDER_NO number at any status.
     */
    public void theLastOrderInfo(LastOrder lastOrder) {
        int orderStatusNo = lastOrder.getStatus().getOrderStatusNo();
        if (lastOrder.getPaymentStatus() <= 0 && orderStatusNo != 10 && orderStatusNo != 3) {
            lastOrderNo = lastOrder.getOrderNo();
            String orderNo = SPUtils.getInstance().getString("ORDER_NO");
            String schedule = SPUtils.getInstance().getString("ScheduleOrder");
            if (lastOrderNo.equals(schedule)) {//当最后一条订单和预约单的订单号一样时，只有当该订单状态为4时，才会跳转
                if (orderStatusNo == 4) {
                    selectOrderTo(lastOrder);
                }
            } else if (lastOrderNo.equals(orderNo)) {
                selectOrderTo(lastOrder);
            }
        } else {
            lastOrderNo = "";
        }
    }

    /**
     * Copies the order's departure (divided by 1e6), driver, vehicle and walk flag into a
     * DriverAcceptOrder.Data in the bundle. Because of the try block, a missing nested object
     * stops the filling at that point, but the jump below still happens with whatever was set.
     */
    public void selectOrderTo(LastOrder lastOrder) {
        try {
            bundle = new Bundle();
            bundle.putString("ORDER_NO", lastOrder.getOrderNo());
            DriverAcceptOrder.Data data = new DriverAcceptOrder.Data();
            data.setDepartLat(MathUtils.sixDecimal(lastOrder.getJourneyList().get(0).getDeparture().getLat() / 1e6));
            data.setDepartLng(MathUtils.sixDecimal(lastOrder.getJourneyList().get(0).getDeparture().getLng() / 1e6));
            data.setDepartAddress(lastOrder.getJourneyList().get(0).getDeparture().getAddress());
            data.setOrderNo(lastOrder.getOrderNo());
            data.setCell(lastOrder.getDriver().getCell());
            data.setServicePlaceLatitude((lastOrder.getDriver().getServicePlace().getLatitude()));
            data.setServicePlaceLongitude(lastOrder.getDriver().getServicePlace().getLongitude());
            data.setFirstName(lastOrder.getDriver().getName());
            data.setPlateNo(lastOrder.getDriver().getVehicle().getPlateNo());
            data.setColor(lastOrder.getDriver().getVehicle().getVehicleModel().getColor());
            data.setBrand(lastOrder.getDriver().getVehicle().getVehicleModel().getBrand());
            data.setModel(lastOrder.getDriver().getVehicle().getVehicleModel().getModel());
            data.setPhotoPath(lastOrder.getDriver().getDriverPhotoPath());
            data.setWalkToService(SPUtils.getInstance().getBoolean("isWalk", false));
            bundle.putSerializable("DriverAccept", data);
        } catch (Exception e) {
            e.printStackTrace();

        }

        // Status 2 opens walking navigation with the stored WalkTime when the stored isWalk flag
        // is on, and the waiting screen when it is off. Other statuses open the journey screen
        // through gotoLastOrder.
        if (2 == lastOrder.getStatus().getOrderStatusNo()) {
            if (SPUtils.getInstance().getBoolean("isWalk", false)) {
                bundle.putInt("walkTime", SPUtils.getInstance().getInt("WalkTime"));
                ActivityJumpUtils.jump(bundle, WalkNavActivity.class);
            } else {
                ActivityJumpUtils.jump(bundle, WaitingDriverActivity.class);
            }
        } else {
            gotoLastOrder();
        }
    }

    private ModifyInfoReceiver mModifyInfoReceiver;
    /**
     * Markers of real nearby vehicles and the vehicles they were drawn from; onMarkerClick
     * searches anyVehicles to match a tapped marker to its driver.
     */
    private List<Marker> carMarkers = new ArrayList<>();
    private List<AnyVehicle> anyVehicles = new ArrayList<>();

    /**
     * Replaces the nearby-vehicle markers: the old ones are removed, then each vehicle is drawn as
     * an inflated view rendered to a bitmap with its plate number. The colour follows its status,
     * checked in order: service, listen, on duty, otherwise grey. Positions pass through
     * GaoUtil.gpsToGao before the markers are placed.
     */
    public void anyVehicle(List<AnyVehicle> anyVehicles) {
        if (carMarkers.size() > 0) {
            Observable.fromIterable(carMarkers)
                    .forEach(new Consumer<Marker>() {
                        @Override
                        public void accept(Marker marker) throws Exception {
                            marker.remove();
                        }
                    });
            carMarkers.clear();
            this.anyVehicles.clear();
        }
        if (anyVehicles == null)
            return;
        this.anyVehicles.addAll(anyVehicles);
        Observable.fromIterable(this.anyVehicles)
                .forEach(new Consumer<AnyVehicle>() {
                    @Override
                    public void accept(AnyVehicle anyVehicle) throws Exception {
                        View view = View.inflate(MainActivity.this, R.layout.view_marker1, null);
                        ImageView imgMaker = view.findViewById(R.id.img_marker);
                        TextView tvMaker = view.findViewById(R.id.tv_marker);
                        LinearLayout llBound = view.findViewById(R.id.ll_bound);
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                        gradientDrawable.setCornerRadius(25);

                        GradientDrawable shape = new GradientDrawable();
                        shape.setShape(GradientDrawable.OVAL);
                        shape.setColor(getResources().getColor(R.color.white));

                        int backColor;
                        Status status = anyVehicle.getUserStatusModel();
                        // A vehicle with no status is skipped; this return leaves only the current
                        // item, and forEach goes on to the next vehicle.
                        if (status == null) return;
                        if (status.isService()) {
                            backColor = getResources().getColor(R.color.red);
                        } else if (status.isListen()) {
                            backColor = getResources().getColor(R.color.normalTxtColor2);
                        } else if (status.isOnduty()) {
                            backColor = getResources().getColor(R.color.onduty);
                        } else {
                            backColor = getResources().getColor(R.color.gray_666666);
                        }
                        gradientDrawable.setStroke(1, backColor);
                        gradientDrawable.setColor(backColor);
                        shape.setStroke(1, backColor);
                        imgMaker.setBackground(shape);
                        llBound.setBackground(gradientDrawable);
                        imgMaker.setImageResource(R.mipmap.car);

                        tvMaker.setText(anyVehicle.getPlateNo());
                        AnyVehicle.LocationBean carLocation = anyVehicle.getLocation();
                        LatLng latlng = new LatLng(carLocation.getLatitude(), carLocation.getLongitude());
                        LatLng carGaoLatLng = GaoUtil.gpsToGao(MainActivity.this, latlng);
                        Marker marker = GaoUtil.addMarker(aMap, carGaoLatLng, BitmapUtils.convertViewToBitmap(view));
                        marker.setInfoWindowEnable(true);
                        marker.setTitle(anyVehicle.getPlateNo());
                        carMarkers.add(marker);
                    }
                });
    }

    /**
     * Car marker tapped last. onMarkerClick sets it before requesting driver details, and
     * getDriverInfo and the map-click listener use it.
     */
    private Marker clickedMarker;

    /**
     * Fills the shared info window with plate, name and phone, using empty strings for a missing
     * vehicle or user and a single space for an empty phone. It then shows the window on the
     * marker stored by onMarkerClick.
     */
    public void getDriverInfo(DriverInfo driver, Status status) {
        DriverInfo.VehicleEntityBean vehicle = driver.getVehicleEntity();
        String cell = driver.getCell();

        String car, name = "";
        if (vehicle != null) {
            car = vehicle.getPlateNo();
        } else {
            car = "";
        }
        DriverInfo.UserEntityBean user = driver.getUserEntity();
        if (user != null) {
            name = user.getLastName() + user.getFirstName();
        }
        if (TextUtils.isEmpty(cell)) {
            cell = " ";
        }
        infoWindowAdapter.setInfo(MainActivity.this, car, name, cell, status);
        clickedMarker.setTitle(car);
        clickedMarker.showInfoWindow();
    }

    /**
     * Finds the vehicle whose converted coordinates equal the tapped marker's position exactly and
     * requests its driver details. Markers that match no vehicle, such as service points, send no
     * request. Returning true marks every marker click as handled.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        //点击某个车
        LatLng latLng = marker.getPosition();
        Observable.fromIterable(anyVehicles)
                .filter(new Predicate<AnyVehicle>() {
                    @Override
                    public boolean test(AnyVehicle anyVehicle) throws Exception {
                        AnyVehicle.LocationBean location = anyVehicle.getLocation();
                        LatLng latLngFT = GaoUtil.gpsToGao(MainActivity.this, new LatLng(location.getLatitude(), location.getLongitude()));
                        return latLngFT.latitude == latLng.latitude && latLngFT.longitude == latLng.longitude;
                    }
                })
                .subscribe(new Consumer<AnyVehicle>() {
                    @Override
                    public void accept(AnyVehicle anyVehicle) throws Exception {
                        clickedMarker = marker;
                        getP().getDriverInfoByUserId(anyVehicle.getUserId(), anyVehicle.getUserStatusModel());
                    }
                });
        return true;
    }

    /**
     * Replaces the scheduled-order list in place, so the list object stays the same.
     */
    public void unFinishScheduledOrder(List<UnStartScheduledOrder> response) {
        unStartScheduledOrders.clear();
        unStartScheduledOrders.addAll(response);
    }

    /**
     * 获取当前时间向后推30分钟后的小时数据
     */
    private ArrayList<String> getTodayHourData() {
        int currentHour = currentHour();
        if (currentHour < 23 && currentMin() > 50)
            currentHour = currentHour + 1;
        ArrayList<String> ts = new ArrayList<String>();
        for (int i = currentHour; i < 24; i++) {
            ts.add(String.valueOf(i) + "时");
        }
        return ts;
    }

    /**
     * All 24 hour labels, 0时 to 23时, for days after today.
     */
    private ArrayList<String> getHourData() {
        ArrayList<String> ts = new ArrayList<String>();
        for (int i = 0; i < 24; i++) {
            ts.add(String.valueOf(i) + "时");
        }
        return ts;
    }


    /**
     * Six minute labels in 10-minute steps, 0分 to 50分.
     */
    private ArrayList<IPickerViewData> getMinData() {
        ArrayList result = new ArrayList();
        for (int i = 0; i < 6; i++) {
            result.add(new PickerViewData(i * 10 + "分"));
        }
        return result;
    }

    /**
     * One minute list per hour, 24 in all, matching getHourData index for index.
     */
    private ArrayList<ArrayList<IPickerViewData>> getmD() {
        ArrayList result = new ArrayList();
        for (int i = 0; i < 24; i++) {
            result.add(getMinData());
        }
        return result;
    }

    /**
     * Builds as many minute lists as getTodayHourData has hours, using the same hour rule, and
     * shortens only the first. Example: at 14:05 the base time is 14:35, hour 14, giving 10 lists,
     * the first holding only 40分 and 50分.
     */
    private ArrayList<ArrayList<IPickerViewData>> getmD2() {
        int currentHour = currentHour();
        if (currentHour < 23 && currentMin() > 50)
            currentHour = currentHour + 1;
        int count = 24 - currentHour;
        ArrayList result = new ArrayList();
        for (int i = 0; i < count; i++) {
            if (i == 0) {
                result.add(getTodyMinData());
            } else {
                result.add(getMinData());
            }
        }
        return result;
    }

    /**
     * Picks the first 10-minute step at or after the minute of now plus 30 minutes: minutes 1–10
     * start at 10分, 11–20 at 20分, and so on up to 41–50 at 50分. Minute 0 offers all six. Minutes
     * 51–59 also offer all six, because the hour lists then start at the next hour.
     */
    private ArrayList<IPickerViewData> getTodyMinData() {
        int curM = 0;
        int min = currentMin();
        if (min > 50 || min == 0) {
            curM = 0;
        } else if (min > 40 && min <= 50) {
            curM = 5;
        } else if (min > 30 && min <= 40) {
            curM = 4;
        } else if (min > 20 && min <= 30) {
            curM = 3;
        } else if (min > 10 && min <= 20) {
            curM = 2;
        } else if (min > 0 && min <= 10) {
            curM = 1;
        }
        ArrayList result = new ArrayList();
        for (int i = curM; i < 6; i++) {
            result.add(new PickerViewData(i * 10 + "分"));
        }
        return result;
    }

    /**
     * Minute of the time 30 minutes from now (30*60*1000 ms), the earliest time the picker offers.
     */
    private int currentMin() {
        java.util.Date t = TimeUtils.getNowDate();
        Calendar cal = Calendar.getInstance();
        t = DateUtils.plusTime(t, 30 * 60 * 1000);
        cal.setTime(t);
        return cal.get(Calendar.MINUTE);
    }

    /**
     * Hour of day of the time 30 minutes from now; near midnight the result can be an early hour.
     */
    private int currentHour() {
        java.util.Date t = TimeUtils.getNowDate();
        Calendar cal = Calendar.getInstance();
        cal.setTime(DateUtils.plusTime(t, 30 * 60 * 1000));
        return cal.get(Calendar.HOUR_OF_DAY);
    }

    //----------地图上的模拟车辆--------
    private List<CarRoute> carRoutes = new ArrayList<>();
    /**
     * Animated simulated cars currently on the map; clearCar stops and removes them.
     */
    private List<SmoothMoveMarker> smoothMoveMarkers = new ArrayList<>();
    /**
     * Number of simulated routes requested for each camera stop. addedCar counts how many have
     * come back and animated, and stops at this limit.
     */
    private int carTotalCount = 6;
    private int addedCar = 0;

    /**
     * Spawns simulated cars around the camera centre. Six random start and end points are drawn
     * near it and each pair is sent to a new RouteSearch. Every successful route, up to
     * carTotalCount, becomes an animated marker through moveCar. Results come back asynchronously,
     * so addedCar, reset at the start, limits how many are animated.
     */
    private void randomCar(LatLng center) {
        addedCar = 0;
        carRoutes.clear();
        Random random = new Random();
        double lat = center.latitude;
        double lng = center.longitude;
        for (int i = 0; i < carTotalCount; i++) {
            CarRoute carRoute = new CarRoute(randomDecimal(random, lat), randomDecimal(random, lng),
                    randomDecimal(random, lat), randomDecimal(random, lng));
            carRoutes.add(carRoute);
        }
        RouteSearch routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
                if (rCode == 1000 && result != null && result.getPaths() != null && result.getPaths().size() > 0
                        && addedCar < carTotalCount) {
                    DrivePath drivePath = result.getPaths().get(0);
                    moveCar(drivePath.getSteps());
                    addedCar++;
                }
            }

            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }
        });
        for (int i = 0; i < carRoutes.size(); i++) {
            CarRoute carRoute = carRoutes.get(i);
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(carRoute.getStartLat(),
                    carRoute.getStartLng()), new LatLonPoint(carRoute.getEndLat(), carRoute.getEndLng()));
            routeSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(fromAndTo, 2, null, null, ""));
        }
    }

    /**
     * Stops every animation before removing its marker, then empties the list.
     */
    private void clearCar() {
        for (int i = 0; i < smoothMoveMarkers.size(); i++) {
            SmoothMoveMarker smoothMoveMarker = smoothMoveMarkers.get(i);
            smoothMoveMarker.stopMove();
            smoothMoveMarker.removeMarker();
        }
        smoothMoveMarkers.clear();
    }

    //在中心点附近随机偏移
    private double randomDecimal(Random random, double center) {
        if (random.nextInt(2) == 0) {
            return (random.nextInt(9) + 1) / 5000.0 + center;
        }
        return -(double) (random.nextInt(9) + 1) / 5000.0 + center;
    }

    /**
     * Joins every step's polyline into one list of points and animates a car icon along it with a
     * total duration of 60. SpatialRelationUtil finds the point nearest the first point; that
     * point is replaced by the start point and the list is cut to begin there, so the animation
     * starts at the route's first point.
     */
    public void moveCar(List<DriveStep> steps) {
        List<LatLng> points = new ArrayList<>();
        for (DriveStep step : steps) {
            for (LatLonPoint point : step.getPolyline()) {
                points.add(new LatLng(point.getLatitude(), point.getLongitude()));
            }
        }
        SmoothMoveMarker smoothMarker = new SmoothMoveMarker(aMap);
        smoothMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.mipmap.car));
        LatLng startPoint = points.get(0);
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(points, startPoint);
        points.set(pair.first, startPoint);
        smoothMarker.setPoints(points.subList(pair.first, points.size()));
        smoothMarker.setTotalDuration(60);
        smoothMarker.startSmoothMove();
        smoothMoveMarkers.add(smoothMarker);
    }

    //----------接送机--------
    private List<AirportChannel> channelList = new ArrayList<>();

    /**
     * Splits the channels by name. Names containing 到达 go to leaveChannelList, which backs the
     * tv_leave_start_address picker; names containing 出发 go to arriveChannelList for
     * et_arrive_end_address; other names are dropped. Both lists are emptied first, and duplicates
     * by equals are kept out, so reloading does not pile up entries.
     */
    public void setAirPortInfo(List<AirportChannel> channelList) {
        leaveChannelList.clear();
        arriveChannelList.clear();
        this.channelList = channelList;

        for (int i = 0; i < this.channelList.size(); i++) {
            if (this.channelList.get(i).getAirportName().contains("到达")) {
                if (!leaveChannelList.contains(this.channelList.get(i))) {
                    leaveChannelList.add(this.channelList.get(i));
                }
            } else if (this.channelList.get(i).getAirportName().contains("出发")) {
                if (!arriveChannelList.contains(this.channelList.get(i))) {
                    arriveChannelList.add(this.channelList.get(i));
                }
            }
        }
    }

    private List<AirportChannel> arriveChannelList = new ArrayList<>();
    private List<AirportChannel> leaveChannelList = new ArrayList<>();

    /**
     * 1 special car, 2 airport, 3 chartered, as set in choice(). It is sent in each journey item
     * and decides what onCameraChangeFinish does.
     */
    private int orderType = 1;

    /**
     * A flight counts as found when it has an airport name and a nonzero arrival time. In that
     * case the airport fields are filled and locked, and landTime derives departDate from the
     * arrival time. The airport becomes the pickup, with coordinates divided by 1e6 and
     * isChoiceDepartAddress set so camera stops do not override it, and pricing starts. Otherwise
     * the error banner shows and both fields stay editable for manual entry.
     */
    public void setAirPlaneInfo(AirPlane airPlane) {
        getP().showLoading(false);
        llAirportDetail.setVisibility(View.VISIBLE);
        if (airPlane.getAirPortName() != null && airPlane.getArrTimeZone() != 0) {

            llAirportError.setVisibility(View.GONE);
            tvAirportDate.setEnabled(false);
            tvLeaveStartAddress.setEnabled(false);
            tvLeaveStartAddress.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.addAirPlaneInfo(airPlane.getAirPortName(), airPlane.getDstAirportTerminal()));
            tvAirportDate.setText(DateUtils.formatDate(new java.util.Date(airPlane.getArrTimeZone()), "MM月dd日 HH:mm"));
            landTime(airPlane.getArrTimeZone());
            isChoiceDepartAddress = true;
            Airport airport = new Airport(airPlane.getAirportId(), airPlane.getAirPortName(), 0,
                    0, airPlane.getDstAirportTerminal() + "", TimeUtils.getNowMills());
            airport.setType(1);
            departJourneyInfo = new JourneyInfo(
                    MathUtils.sixDecimal(airPlane.getLatitude() / 1e6), MathUtils.sixDecimal(airPlane.getLongitude() / 1e6), airPlane.getAirPortName(),
                    0, airport);
            Bitmap mGreenMarker = getP().getMyBitmap(airPlane.getAirPortName(), getResources().getColor(R.color.black), R.mipmap.on);
            if (departPointMarker != null) {
                departPointMarker.setIcon(BitmapDescriptorFactory.fromBitmap(mGreenMarker));
                departPointMarker.setPosition(new LatLng(departJourneyInfo.getLat(), departJourneyInfo.getLng()));
            }
            calculatePrice();
        } else {
            //报警提示
            llAirportError.setVisibility(View.VISIBLE);
            tvAirportDate.setEnabled(true);
            tvLeaveStartAddress.setEnabled(true);
        }
    }

    /**
     * Derives departDate from the landing time. More than two hours away (2*60*60*1000 = 7,200,000
     * ms): two hours before landing, so a 15:00 landing checked at 12:00 gives 13:00. Between zero
     * and two hours: now, with a dialog whose cancel button switches to special car. Every other
     * difference, including exactly zero or exactly two hours, reaches the landed branch, whose
     * only button switches to special car.
     */
    private void landTime(long timeZone) {
        if ((timeZone - TimeUtils.getNowMills()) > 2 * 60 * 60 * 1000) {//大于两个小时
            departDate = new java.util.Date(timeZone - 2 * 60 * 60 * 1000);
        } else if ((timeZone - TimeUtils.getNowMills()) < 2 * 60 * 60 * 1000 && (timeZone - TimeUtils.getNowMills()) > 0) {//小于两个小时
            departDate = new java.util.Date(TimeUtils.getNowMills());
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setMessage("航班马上就要到达了，司机可能来不及赶到机场，您还要下接机单吗？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    rgChoice.check(R.id.rb_special_car);
                    dialog.dismiss();

                }
            });
            builder.show();
        } else {//航班已经落地了
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setMessage("航班飞机已经落地，不需要预约接机，请回到首页呼叫专车，谢谢");
            builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    rgChoice.check(R.id.rb_special_car);
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Last scroll state reported by the vehicle wheel; -1 until the first report.
     */
    private int stateFlag = -1;

}
