/*
 * Runs the passenger home screen: a map with the user's position, tabs that pick the kind of ride,
 * and controls for choosing pickup, destination, time and vehicle. Each tab handler sets the
 * shared orderType, addressType, isLeaveAirPort and departDate, which later steps read when
 * building requests. Once departJourneyInfo and destinationJourneyInfo are both set,
 * calculatePrice asks AMap for a driving route; onDriveRouteSearched then has the presenter price
 * it, or builds a taxi entry locally, and price, changePrice and previewOrder switch the screen
 * into preview mode. From preview, the call button goes through assignDriver and assign to build
 * an SOrder, which is scheduled or handed to AssignDriverActivity, while cancelCreateOrder or
 * cancelOrderSuccess return the screen to selection mode. Public methods such as setUserInfo,
 * setAirPlaneInfo, theLastOrderInfo and anyVehicle receive presenter results, and EventBus
 * handlers react to login, logout and network events.
 */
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
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import com.dorlaria.ydx.passenger.beta.util.KeyBoardUtils;
import com.dorlaria.ydx.passenger.beta.util.PermissionUtils;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MyLocationStyle;
import com.blankj.utilcode.util.ToastUtils;
import com.dorlaria.ydx.passenger.beta.chat.enity.MsgBean;
import com.dorlaria.ydx.passenger.beta.download.CheckUtils;
import com.dorlaria.ydx.passenger.beta.interfaces.OnItemClickedListener;
import com.dorlaria.ydx.passenger.beta.model.EmiateItem;
import com.dorlaria.ydx.passenger.beta.socket.SocketThread;
import com.dorlaria.ydx.passenger.beta.stomp.ydx.stomp.StompClientFactory;
import com.dorlaria.ydx.passenger.beta.util.ActivityJumpUtils;
import com.dorlaria.ydx.passenger.beta.util.MathUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.graphics.Bitmap;
import android.support.v4.view.GravityCompat;
import butterknife.OnClick;
import com.blankj.utilcode.util.ActivityUtils;
import com.dorlaria.ydx.passenger.beta.dialog.ChoiceArriveTimeDialog;
import com.dorlaria.ydx.passenger.beta.dialog.ChoiceFlyTimeDialog;
import com.dorlaria.ydx.passenger.beta.dialog.ChoiceTimeDialog;
import com.dorlaria.ydx.passenger.beta.dialog.GoWhereDialog;
import com.dorlaria.ydx.passenger.beta.dialog.RemindNormalDialog;
import com.dorlaria.ydx.passenger.beta.util.BusinessLogicUtil;
import com.dorlaria.ydx.passenger.beta.util.DateUtils;
import com.dorlaria.ydx.passenger.beta.view.citypicker.CityPicker;
import com.dorlaria.ydx.passenger.beta.view.citypicker.adapter.OnPickListener;
import com.dorlaria.ydx.passenger.beta.view.citypicker.model.City;
import com.amap.api.services.core.LatLonPoint;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.dorlaria.ydx.passenger.beta.dialog.ChoiceAirportDialog;
import com.dorlaria.ydx.passenger.beta.other.ISelectedCallBack;
import com.dorlaria.ydx.passenger.beta.util.GsonUtils;
import com.dorlaria.ydx.passenger.beta.view.pickerview.bean.TimeBean;
import com.dorlaria.ydx.passenger.beta.view.pickerview.model.IPickerViewData;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.TextOptions;
import com.blankj.utilcode.util.SizeUtils;
import com.dorlaria.ydx.passenger.beta.adapter.ShowCardDialog;
import com.dorlaria.ydx.passenger.beta.adapter.ShowGiftsDialog;
import com.dorlaria.ydx.passenger.beta.dialog.NRemindDialog2;
import com.dorlaria.ydx.passenger.beta.model.SJourneyListItem;
import com.dorlaria.ydx.passenger.beta.model.SOrder;
import com.dorlaria.ydx.passenger.beta.model.ServicePoint;
import com.dorlaria.ydx.passenger.beta.model.SettingParamter;
import com.dorlaria.ydx.passenger.beta.model.SorderParams;
import com.dorlaria.ydx.passenger.beta.model.UserInfo;
import com.dorlaria.ydx.passenger.beta.model.UserSetParamter;
import com.dorlaria.ydx.passenger.beta.model.VouchersByStatus;
import com.dorlaria.ydx.passenger.beta.model.socket.DriverAcceptOrder;
import com.dorlaria.ydx.passenger.beta.services.RegisterService;
import com.dorlaria.ydx.passenger.beta.util.PassengerUtils;
import com.dorlaria.ydx.passenger.beta.util.ServiceUtill;
import io.reactivex.Observable;
import java.io.Serializable;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.provider.Settings;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.blankj.utilcode.util.PhoneUtils;
import com.xdandroid.hellodaemon.IntentWrapper;
import com.dorlaria.ydx.passenger.beta.dialog.PlaceDriverDialog;
import com.dorlaria.ydx.passenger.beta.event.UploadHeadEvent;
import com.dorlaria.ydx.passenger.beta.model.Driver;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import com.alipay.sdk.app.PayTask;
import com.dorlaria.ydx.passenger.beta.model.DriverInfo;
import com.dorlaria.ydx.passenger.beta.model.LastOrder;
import com.dorlaria.ydx.passenger.beta.model.Status;
import com.dorlaria.ydx.passenger.beta.util.BitmapUtils;
import com.dorlaria.ydx.passenger.beta.util.GaoUtil;
import com.dorlaria.ydx.passenger.beta.view.pickerview.bean.PickerViewData;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.Pair;
import butterknife.ButterKnife;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.WalkRouteResult;
import com.dorlaria.ydx.passenger.beta.chat.enity.MessageInfo;
import com.dorlaria.ydx.passenger.beta.model.AirPlane;
import com.dorlaria.ydx.passenger.beta.model.LogEventBus;
import com.dorlaria.ydx.passenger.beta.model.ModifyUserNameOrPhone;
import com.dorlaria.ydx.passenger.beta.model.NetConnect;
import com.dorlaria.ydx.passenger.beta.model.VehicleType;
import com.dorlaria.ydx.passenger.beta.model.WeChatLoginBrean;
import java.util.Random;

/**
 * The AMap callbacks implemented here drive the screen: camera-change-finish moves the pickup
 * marker and looks up its address, the drive-route callback feeds pricing, the POI callback feeds
 * reverse geocoding, and marker clicks load driver details for the vehicle markers drawn by
 * anyVehicle.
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
    /**
     * Vehicle-type wheel backed by vehicleTypes; changePrice refills it after each price response
     * and its selection listener keeps vehicleType and priceType in step.
     */
    @BindView(R.id.wl_vehicles)
    WheelView wlVehicles;

    /**
     * Its on-screen position is passed to aMap.setPointToCenter in initDepartMarker, so the map's
     * camera target sits where this image is drawn rather than at the map's geometric centre.
     */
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

    /**
     * Lazily created by onPerssionDialog for the overlay-permission prompt; kept so that repeated
     * prompts reuse one dialog.
     */
    private PermissDialog mPermissDialog;
    private RouteSearch mRouteSearch;
    private UiSettings mUiSettings;
    /**
     * Lazily created by onLocationDialog for the "switch to the located city" confirmation; kept
     * separate from mPermissDialog so the two texts and listeners do not overwrite each other.
     */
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

    /**
     * Rider chosen on PassengerInfoActivity22 (result 1003); null means the account holder rides.
     * resetAppointmentPassenger clears it, and assignDriver shows the pending-scheduled-orders
     * reminder only while it is null.
     */
    private Passenger passenger;
    /**
     * Airport of the current airport order, built in showAirportDialog or setAirPlaneInfo. assign
     * and the vehicle-rule click read it whenever orderType is 2 or 5, so it must be set before
     * those paths run for airport orders.
     */
    private Airport airport;
    private UserImportantInfo userImportantInfo;
    private int orderTypeId;
    /**
     * Filled from the "isOrder" extra when OrderListActivity returns with request code 11111.
     */
    private boolean isOrder = false;
    /**
     * Set to true in setDataAdress once a reverse-geocoded address has been applied.
     */
    private boolean isHandLocation = false;

    /**
     * Read from SharedPreferences when the activity object is built and re-read in onResume;
     * forced to false by exit, by the code 1006 message and by onNewIntent with loginAgain, and
     * set to true by loginSuccess.
     */
    private boolean isLogin = SPUtils.getInstance().getBoolean("loginStatus", false);
    public AMapLocationClient mLocationClient = null;

    /**
     * True while the leave-airport option is active. It keeps onCameraChangeFinish from refreshing
     * the wait label and the decorative cars, hides the time row in previewOrder, and makes assign
     * send airport service type "1" instead of "0".
     */
    private boolean isLeaveAirPort;
    /**
     * latitude and longitude hold the current fix from mLocationListener or onMyLocationChange, or
     * the coordinates of a picked city. initDepartMarker centres on them and assign sends them as
     * the SOrder position.
     */
    private double longitude;
    private double latitude;
    private String locationAddress;
    private String adCode;
    private String cityCode;
    private String cityName;
    /**
     * Vehicle type currently selected on wlVehicles; null until the first price response. The call
     * button reads it without a null check, so the button is only shown once changePrice has set
     * it.
     */
    private VehicleTypeSec.JourneyPriceListBean.PricesByVehicleTypeBean vehicleType;
    /**
     * Last price response; calculatePrice clears it to null so assignDriver cannot submit with a
     * price from an earlier pair of points.
     */
    private VehicleTypeSec price;
    /**
     * True while the preview panel is shown. It stops onResume and the location button from
     * resetting the pickup marker and stops setDataAdress from repricing.
     */
    private boolean isPre = false;

    /**
     * 默认使用高德定位
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation location) {
            // AMap reports success as error code 0; any other code is handled as a failed fix.
            if (location.getErrorCode() == 0) {
                // 解析定位结果，
                LogUtils.error("MainActivity", "----------5.0.0 before---------Location Success" +
                        location.getLatitude() + "  " + location.getLongitude());
                // These values feed the shared App context as well as this activity, so other
                // screens read the same position and city.
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                locationAddress = location.getAddress();
                adCode = location.getAdCode();
                cityCode = location.getCityCode();
                cityName = location.getCity();
                // Stored as integer micro-degrees by truncation, e.g. a longitude of 121.5 is
                // stored as 121500000.
                SPUtils.getInstance().put("longitude", (int) (longitude * 1e6));
                SPUtils.getInstance().put("latitude", (int) (latitude * 1e6));

                App.getContext().setLatitude(latitude);
                App.getContext().setLongitude(longitude);
                App.getContext().setLocationAddress(locationAddress);
                App.getContext().setCityName(cityName);

            } else {
                LogUtils.error("MainActivity", "-------------------------定位失败");
                // On a failed fix the camera is zoomed to level 20 and moved to the same fixed
                // fallback coordinate that initData uses for the initial camera.
                aMap.moveCamera(CameraUpdateFactory.zoomTo(20));
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(31.231813, 121.365917)));
            }
        }
    };

    /**
     * 默认的定位参数
     */
    public AMapLocationClientOption mLocationOption = null;
    AMapLocationClientOption option = new AMapLocationClientOption();
    /**
     * True when a future departure time is in use. assign uses it to choose between a scheduled
     * order sent through the presenter and an immediate order handed to AssignDriverActivity. Tab
     * changes, resetAppointmentPassenger and a "现在" pick clear it.
     */
    private boolean showReservation;
    private AdvertisementBean nAdvertisementBean;

    private AMap aMap;
    /**
     * True while the route preview is on screen. It blocks pickup-marker moves and decorative cars
     * in onCameraChangeFinish, makes back press cancel the preview, and keeps setUserInfo from
     * redrawing the pickup marker.
     */
    private boolean autoMarkerCenter;
    private Bundle bundle;
    /**
     * Set once the user has picked an explicit time; only then do the chartered-car intents carry
     * departDate.
     */
    private boolean choicedReservationTime;
    /**
     * Vehicle marker last tapped; getDriverInfo shows the info window on it, so onMarkerClick must
     * set it before that callback arrives.
     */
    private Marker clickedMarker;
    private int culCount;
    /**
     * Pickup point of the trip being priced; replaced by the address dialogs, reverse geocoding,
     * airport selection and initDepartMarker.
     */
    private JourneyInfo departJourneyInfo;
    private Marker departPointMarker;
    private Marker departSecPointMarker;
    private JourneyInfo destinationJourneyInfo;
    private Marker destinationPointMarker;
    /**
     * Guards onMyLocationChange so only the first fix resets the pickup marker; later fixes update
     * coordinates only.
     */
    private boolean firstLocation;
    private InfoWindowAdapter1 infoWindowAdapter;
    private LinearInterpolator interpolator;
    /**
     * True after the pickup was chosen explicitly (dialog, airport or flight). While true, camera
     * movement does not move the pickup marker or re-search its address; a map scroll sets it back
     * to false.
     */
    private boolean isChoiceDepartAddress;
    /**
     * Order number theLastOrderInfo or getUnpaidOrders decided to follow; an empty string means no
     * order should be opened.
     */
    private String lastOrderNo;
    private Location location;
    private MapView mMapView;
    private FrameLayout.LayoutParams mParams;
    private NetworkReceiver networkReceiver;
    private NetworkConnectChangedReceiver netChangeReceiver;
    private String orderNo;
    private Date planeDate;
    /**
     * Time of the previous back press, used for the two-second double-press exit in onBackPressed.
     */
    private long pressBackTime;
    private int promotionTotalPrice;
    /**
     * Destination picker for the cross-border tab, built once in initCustomOptionPicker and
     * refilled from mList or mListSec before each show.
     */
    private OptionsPickerView pvCustomOptions;
    private Animation rotateAnim;
    /**
     * Locally built price holder for taxi orders (orderType 4). While it holds order type 4,
     * setBtnData leaves the call button untouched, because taxi rides have no priced vehicle
     * entries.
     */
    private VehicleTypeSec taxiVehicleType;
    /**
     * Ordered stops of the trip: pickup then destination. onDriveRouteSearched compares the number
     * of collected legs against this list's size minus one.
     */
    private List<JourneyInfo> journeyInfos = new ArrayList<>();
    private Date departDate = TimeUtils.getNowDate();
    private List<VehicleTypeSec.JourneyPriceListBean.PricesByVehicleTypeBean> vehicleTypes = new ArrayList<>();
    /**
     * One entry per finished route leg; assign takes the distance of the first entry.
     */
    private List<CalCulateJourney> journeyDistances = new ArrayList<>();
    private boolean promptOrder = true;
    /**
     * Vehicles last reported to anyVehicle; onMarkerClick matches tapped markers back to these
     * entries.
     */
    private List<AnyVehicle> anyVehicles = new ArrayList<>();
    /**
     * Markers drawn for anyVehicles, removed before each redraw.
     */
    private List<Marker> carMarkers = new ArrayList<>();
    private List<UnStartScheduledOrder> unStartScheduledOrders = new ArrayList<>();
    /**
     * Random start and end points built by randomCar for the decorative moving cars.
     */
    private List<CarRoute> carRoutes = new ArrayList<>();
    /**
     * Animated decorative cars; clearCar stops and removes them.
     */
    private List<SmoothMoveMarker> smoothMoveMarkers = new ArrayList<>();
    /**
     * Number of decorative cars wanted; randomCar replaces this starting value of 6 with
     * DateUtils.getNum(6), and addedCar counts how many routes have been animated.
     */
    private int carTotalCount = 6;
    private int addedCar = 0;
    /**
     * channelList holds the last airport list from the presenter; the two lists below split it by
     * terminal name in setAirPortInfo.
     */
    private List<AirportChannel> channelList = new ArrayList<>();
    private List<AirportChannel> arriveChannelList = new ArrayList<>();
    private List<AirportChannel> leaveChannelList = new ArrayList<>();
    /**
     * Order type sent with pricing and orders. Tab handlers set 1 (rb_special_car), 2 (leave
     * airport), 3 (chartered), 4 (taxi), 5 (arrive airport), 9 and 10 (the two cross-border
     * options), and the destination click switches between 1 and 8 depending on whether a time was
     * chosen.
     */
    private int orderType = 1;
    /**
     * Last state reported by the vehicle wheel; the call button does nothing while it equals 1.
     */
    private int stateFlag = -1;
    private List<AdvertisementBean.AdsBean> images = new ArrayList<>();
    /**
     * Time mode from rgType: now, scheduled, or booking for another person, using the ParmConstant
     * values.
     */
    private int orderSelfType = ParmConstant.TIME_SLECT_NOW_TYPE;
    /**
     * Chooses where an airport pick lands: 1 fills tvLeaveStartAddress as the pickup, 0 fills
     * etArriveEndAddress as the destination. It is also stored as the Airport type.
     */
    private int platType = 1;
    /**
     * Reused containers for the single taxi price entry built in onDriveRouteSearched.
     */
    private List<VehicleTypeSec.JourneyPriceListBean> mJourneyPriceList = new ArrayList<>();
    private List<VehicleTypeSec.JourneyPriceListBean.PricesByVehicleTypeBean> mPricesByVehicleType = new ArrayList<>();
    private List<SchecdulBean> data = new ArrayList<>();
    private boolean isLookRule = false;
    /**
     * Price type of the selected vehicle; 1 and 2 enable the call button, 3 and others disable it.
     */
    private int priceType = 1;
    private boolean codeFlag = false;
    List<DiverMsg> listMsg = new ArrayList<>();
    private String dataStr = null;
    /**
     * Cross-border destination labels, two per direction, filled by getCardData. Index 0 and 1 of
     * each list map to the addressType values set in initCustomOptionPicker.
     */
    private List<String> mList = new ArrayList<>();
    private List<String> mListSec = new ArrayList<>();
    private boolean yFlag = true;
    /**
     * Destination search mode for the cross-border and other tabs; the tv_ygt_address click maps
     * it to the GoWhereDialog mode (1 to 1, 2 to 4, 3 to 5, 4 to 2, 5 to 3).
     */
    private int addressType = 2;

    /**
     * 处理支付结果消息
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Runs on the main thread and receives the map that alipay's worker thread posts with what
        // set to 1; other message codes are ignored.
        @Override
        public void handleMessage(Message message) {
            if (message.what == 1) {
                PayResult result = new PayResult((Map) message.obj);
                result.getResult();
                TextUtils.equals(result.getResultStatus(), "9000");
            }
        }
    };

    /**
     * Setup order matters: the MapView must be created and its map obtained before
     * locationStyleSetting and initLocation, which use aMap and mUiSettings, and the radio
     * listeners are set after initVehicleInfo so tab changes can refresh the wheel's data.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        addNetListener();

        // Initial camera at a fixed coordinate, zoom 15, tilt 0 and bearing 0, shown until the
        // first location fix moves it.
        LatLng location = new LatLng(31.231813, 121.365917);
        AMapOptions aMapOptions = new AMapOptions().camera(new CameraPosition(location, 15, 0, 0));
        mMapView = new MapView(this, aMapOptions);
        // AMap's MapView needs its lifecycle forwarded; onResume, onPause, onSaveInstanceState and
        // onDestroy below forward the rest.
        mMapView.onCreate(savedInstanceState);

        mParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        flMap.addView(mMapView, mParams);
        // aMap is null on first creation, so the map and its UI settings are taken from the new
        // MapView here.
        if (aMap == null) {
            aMap = mMapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }
        // 定位初始化
        locationStyleSetting();
        // Starts continuous AMap location and registers the camera and route-search listeners;
        // locationStyleSetting just above has already configured the blue-dot style on the same
        // map.
        initLocation();
        if (NetworkUtils.isConnected()){
            checkUpdate(false);
        }


        // Fetches server settings; the presenter answers through setSettingParamter, which stores
        // the service place id and toggles the taxi tab.
        getP().getParameterListV2();
        // A logged-in user gets profile data through setUserInfo, which also redraws the pickup
        // marker; anonymous users get a cleared map and a pickup marker here.
        if (isLogin){
            getP().getUserInfoV2();
        }else {
            aMap.clear();
            initDepartMarker(true);
        }


        settingDrawerLayout();
        // Second connectivity receiver next to the one from addNetListener; onDestroy unregisters
        // both.
        networkReceiver = new NetworkReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);


        initVehicleInfo();
        orderType = 1;
        // choice, choiceAirport and choiceType each attach a RadioGroup listener; choiceAirport
        // also builds the cross-border option lists and picker, so it must run only once or the
        // lists gain duplicate labels.
        choice();
        choiceAirport();
        choiceType();
        operateBtnSelected();
        // Cached ads JSON; addAds reads the same cache key itself.
        dataStr = CacheDoubleUtils.getInstance().getString("MAINADS", null);
        // Passing true marks this as an automatic refresh, so no offline toast is shown and
        // closing the ad dialog may lead to the overlay-permission prompt.
        addAds(true);
        // Shows cached profile name and avatar straight away; setUserInfo refreshes them when the
        // server reply arrives.
        tvName.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setText(
                UserInfoDao.getUserinfoLasttName() + UserInfoDao.getUserinfoFirstName()));
        tvType.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setNameText(
                UserInfoDao.getUserinfoLasttName(), UserInfoDao.getUserinfoFirstName()));
        GlideUtils.loadImg(this, UserInfoDao.getUserInfoHeadImage(), imgHead);
        LogUtils.error(TAG, "-----" + UserInfoDao.getUserinfoLasttName() + "   " + UserInfoDao.getUserinfoFirstName());
    }

    /**
     * Listens for Wi-Fi state, network state and connectivity broadcasts through
     * NetworkConnectChangedReceiver; the receiver is unregistered in onDestroy.
     */
    private void addNetListener() {
        // 注册网络状态改变广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        netChangeReceiver = new NetworkConnectChangedReceiver();
        registerReceiver(netChangeReceiver, intentFilter);
    }

    /**
     * 设置旋转图标的动画
     */
    private void initAnimation() {
        // Loads the rotate animation and gives it a linear interpolator so the rotation speed
        // stays constant.
        rotateAnim = AnimationUtils.loadAnimation(this, R.anim.anim_rotate);
        interpolator = new LinearInterpolator();
        rotateAnim.setInterpolator(interpolator);
    }


    /**
     *  显示权限弹窗
     */
    private void onPerssionDialog() {
        // The dialog is created once and reused; the listener is attached on every call, replacing
        // the previous one.
        if (mPermissDialog == null){
            mPermissDialog = new PermissDialog(this, R.style.show_card_dialog);
        }
        if (!mPermissDialog.isShowing()) {
            mPermissDialog.show();
        }
        // Confirm opens the permission settings through Perssion; back dismisses and releases the
        // dialog.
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
     * Asks whether to switch to the located city; confirm saves cityName under "LOCTION_NAME",
     * resets the pickup marker to the current fix and puts the city in the title.
     */
    private void onLocationDialog() {
        if (mLocationDialog == null){
            mLocationDialog = new PermissDialog(this, R.style.show_card_dialog);
        }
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

    /**
     * 权限设置
     */
    public void Perssion() {
        // Acts only when the overlay permission is missing. On API 23 and later it opens the
        // overlay settings screen for a result with request code 1717, handled in
        // onActivityResult; on older versions it opens this app's details page.
        if (!PermissionUtils.checkFloatPermission(this)) {
            if (android.os.Build.VERSION.SDK_INT >=
                    Build.VERSION_CODES.M) {
                try {
                    Intent intent = new Intent("android.settings" +
                            ".action.MANAGE_OVERLAY_PERMISSION");
                    startActivityForResult(intent, 1717);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.settings" +
                        ".APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }
        }
    }

    /**
     * 航班号和日期都填写后才可选择机场
     */
    private void operateBtnSelected() {
        // Both watchers apply the same rule: the flight search button is enabled only when flight
        // number and flight date are both non-empty, e.g. a number with an empty date keeps it
        // disabled with the bg_view8 background.
        tvPlaneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(tvPlaneNum.getText().toString())
                        && !TextUtils.isEmpty(tvPlaneDate.getText().toString())) {
                    btnSelectAirport.setEnabled(true);
                    btnSelectAirport.setBackground(getResources().getDrawable(R.drawable.bg_view7));
                } else {
                    btnSelectAirport.setEnabled(false);
                    btnSelectAirport.setBackground(getResources().getDrawable(R.drawable.bg_view8));
                }
            }
        });
        tvPlaneDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(tvPlaneNum.getText().toString())
                        && !TextUtils.isEmpty(tvPlaneDate.getText().toString())) {
                    btnSelectAirport.setEnabled(true);
                    btnSelectAirport.setBackground(getResources().getDrawable(R.drawable.bg_view7));
                } else {
                    btnSelectAirport.setEnabled(false);
                    btnSelectAirport.setBackground(getResources().getDrawable(R.drawable.bg_view8));
                }
            }
        });
    }

    /**
     * 机场选择
     */
    private void choiceAirport() {
        //机场服务车辆选择
        rgChoiceAirport.setOnCheckedChangeListener(new RadioGroup
                .OnCheckedChangeListener() {
            // Switching between leaving and arriving clears the airport fields through
            // clearAirPortInfo and resets rgType to rb_user_now so no stale time or passenger
            // carries over.
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // Leaving: the flight-number field gets focus and the keyboard, the leave
                    // layout is shown and orderType becomes 2.
                    case R.id.rb_leave_airport:
                        tvPlaneNum.setFocusable(true);
                        tvPlaneNum.setFocusableInTouchMode(true);
                        tvPlaneNum.requestFocus();
                        KeyBoardUtils.openCloseKeyboard(tvPlaneNum);
                        llArriveAirport.setVisibility(View.GONE);
                        llLeaveAirport.setVisibility(View.VISIBLE);
                        rlWaitingTime.setVisibility(View.GONE);
                        isLeaveAirPort = true;
                        // RadioGroup.check fires the choiceType listener when the checked id
                        // changes, which resets time and passenger through
                        // resetAppointmentPassenger.
                        rgType.check(R.id.rb_user_now);
                        orderType = 2;
                        clearAirPortInfo();
                        break;
                    // Arriving: keyboard closed, arrive layout and wait-time row shown, orderType
                    // 5, and isLeaveAirPort false so camera moves again update the pickup.
                    case R.id.rb_arrive_airport:
                        KeyBoardUtils.closeKb(NewMainActivity.this);
                        llArriveAirport.setVisibility(View.VISIBLE);
                        llLeaveAirport.setVisibility(View.GONE);
                        rlWaitingTime.setVisibility(View.VISIBLE);
                        isLeaveAirPort = false;
                        rgType.check(R.id.rb_user_now);
                        orderType = 5;
                        clearAirPortInfo();
                        break;
                }
            }
        });
        //港澳服务车辆选择
        rgChoiceYgat.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Cross-border direction: rb_sgt sets orderType 9 with addressType 2, rb_yat sets
            // orderType 10 with addressType 3, and both reset the destination label, time mode and
            // airport fields.
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_sgt:
                        KeyBoardUtils.closeKb(NewMainActivity.this);
                        orderType = 9;
                        tvYdtWhere.setText("去香港");
                        addressType = 2;
                        rgType.check(R.id.rb_user_now);
                        clearAirPortInfo();
                        break;
                    case R.id.rb_yat:
                        KeyBoardUtils.closeKb(NewMainActivity.this);
                        tvYdtWhere.setText("去澳门");
                        orderType = 10;
                        addressType = 3;
                        rgType.check(R.id.rb_user_now);
                        clearAirPortInfo();
                        break;
                }
            }
        });
        // Appends the picker labels; the picker built next reads these lists when the destination
        // label is tapped.
        getCardData();
        initCustomOptionPicker();
    }

    /**
     * 用车类型
     */
    private void choiceType() {

        // Time mode listener. Each branch calls resetAppointmentPassenger first, then shows the
        // time row that suits the mode; for a leave-airport order the appointment row stays hidden
        // because the time comes from the flight.
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // Immediate ride: both the appointment row and the book-for-others row are
                    // hidden.
                    case R.id.rb_user_now:
                        orderSelfType = ParmConstant.TIME_SLECT_NOW_TYPE;
                        resetAppointmentPassenger();
                        llAppointmentTime.setVisibility(View.GONE);
                        llCall.setVisibility(View.GONE);
                        break;
                    case R.id.rb_appointment:
                        orderSelfType = ParmConstant.TIME_SLECT_SCHE_TYPE;//预约
                        resetAppointmentPassenger();
                        // For a leave-airport order the departure time comes from the flight, so
                        // the appointment row stays hidden.
                        if (orderType == 2 && isLeaveAirPort) {
                            llAppointmentTime.setVisibility(View.GONE);
                            llCall.setVisibility(View.GONE);
                        } else {
                            llAppointmentTime.setVisibility(View.VISIBLE);
                            llCall.setVisibility(View.GONE);
                        }
                        break;
                    // Booking for another person: the rider row is shown, and the time picker row
                    // with its divider is shown except for leave-airport orders.
                    case R.id.rb_call:
                        orderSelfType = ParmConstant.TIME_SLECT_OTHER_TYPE;//帮约
                        resetAppointmentPassenger();

                       if (orderType == 2 && isLeaveAirPort) {
                        llAppointmentTime.setVisibility(View.GONE);
                        llCall.setVisibility(View.VISIBLE);
                        flTime.setVisibility(View.GONE);
                        midLine.setVisibility(View.GONE);
                       } else {
                        llAppointmentTime.setVisibility(View.GONE);
                        llCall.setVisibility(View.VISIBLE);
                        flTime.setVisibility(View.VISIBLE);
                        midLine.setVisibility(View.VISIBLE);
                       }
                        break;
                }
            }
        });
    }

    /**
     * 服务选择
     */
    private void choice() {
        // Tab listener. Each case resets showReservation and the time mode, sets orderType and
        // addressType, shows one panel, clears airport fields and decorative cars, and redraws
        // decorative cars around the stored App position unless a preview is open.
        rgChoice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Cleared up front so the final visibility line hides tvReservation unless a case
                // sets it back to true; no case here does.
                showReservation = false;
                switch (checkedId) {
                    // Special car: orderType 1, addressType 1, wait-time row shown.
                    case R.id.rb_special_car: //专车
                        KeyBoardUtils.closeKb(NewMainActivity.this);
                        showReservation = false;
                        isLeaveAirPort = false;
                        departDate = TimeUtils.getNowDate();
                        llSpecilCar.setVisibility(View.VISIBLE);
                        llCharteredCar.setVisibility(View.GONE);
                        llSpecilTaxi.setVisibility(View.GONE);
                        llAirport.setVisibility(View.GONE);
                        flAirport.setVisibility(View.GONE);
                        flYgat.setVisibility(View.GONE);
                        llYgtCar.setVisibility(View.GONE);
                        rlWaitingTime.setVisibility(View.VISIBLE);
                        orderType = 1;
                        addressType = 1;
                        rgType.check(R.id.rb_user_now);
                        // clearAirPortInfo resets departDate to now and clears every airport and
                        // cross-border field, so switching tabs cannot leak a flight or terminal
                        // into a non-airport order.
                        clearAirPortInfo();
                        clearCar();
                        // Decorative cars are only drawn in selection mode; during a preview the
                        // map shows the route instead.
                        if (!autoMarkerCenter) {
                            randomCar(new LatLng(App.getContext()
                                    .getLatitude(), App.getContext().getLongitude()));
                        }
                        break;
                    // Taxi: orderType 4 with the taxi panel. addressType is not changed here, so
                    // it keeps the value from the previous tab.
                    case R.id.rb_chartered_taxi: //出租车
                        KeyBoardUtils.closeKb(NewMainActivity.this);
                        showReservation = false;
                        isLeaveAirPort = false;
                        departDate = TimeUtils.getNowDate();
                        llSpecilCar.setVisibility(View.GONE);
                        llSpecilTaxi.setVisibility(View.VISIBLE);
                        llCharteredCar.setVisibility(View.GONE);
                        llAirport.setVisibility(View.GONE);
                        flAirport.setVisibility(View.GONE);
                        flYgat.setVisibility(View.GONE);
                        rlWaitingTime.setVisibility(View.VISIBLE);
                        orderType = 4;
                        rgType.check(R.id.rb_user_now);
                        clearAirPortInfo();
                        clearCar();
                        if (!autoMarkerCenter) {
                            randomCar(new LatLng(App.getContext()
                                    .getLatitude(), App.getContext().getLongitude()));
                        }
                        break;
                    // Chartered car: orderType 3 and the hourly, half-day and one-day options.
                    // promptOrder is cleared and the wait row hidden.
                    case R.id.rb_chartered_car: //包车
                        KeyBoardUtils.closeKb(NewMainActivity.this);
                        // Checking the id that is already checked does not fire the listener
                        // again, so this line does not recurse.
                        rgChoice.check(R.id.rb_chartered_car);
                        promptOrder = false;
                        showReservation = false;
                        isLeaveAirPort = false;
                        tvReservation.setVisibility(View.GONE);
                        llSpecilCar.setVisibility(View.GONE);
                        llSpecilTaxi.setVisibility(View.GONE);
                        llCharteredCar.setVisibility(View.VISIBLE);
                        llYgtCar.setVisibility(View.GONE);
                        llAirport.setVisibility(View.GONE);
                        flAirport.setVisibility(View.GONE);
                        flYgat.setVisibility(View.GONE);
                        rlWaitingTime.setVisibility(View.GONE);
                        orderType = 3;
                        addressType = 1;
                        rgType.check(R.id.rb_user_now);
                        clearAirPortInfo();
                        clearCar();
                        if (!autoMarkerCenter) {
                            randomCar(new LatLng(App.getContext()
                                    .getLatitude(), App.getContext().getLongitude()));
                        }
                        break;
                    // Airport: orderType 2 and isLeaveAirPort true, with the flight-number field
                    // focused. Airport fields are cleared by the nested rgChoiceAirport listener
                    // when the check below changes its selection, since this case does not call
                    // clearAirPortInfo itself.
                    case R.id.rb_airport: //机场
                        tvPlaneNum.setFocusable(true);
                        tvPlaneNum.setFocusableInTouchMode(true);
                        tvPlaneNum.requestFocus();
                        KeyBoardUtils.openCloseKeyboard(tvPlaneNum);
                        rgChoice.check(R.id.rb_airport);
                        departDate = TimeUtils.getNowDate();
                        promptOrder = false;
                        showReservation = false;
                        tvReservation.setVisibility(View.GONE);
                        llSpecilTaxi.setVisibility(View.GONE);
                        llSpecilCar.setVisibility(View.GONE);
                        llCharteredCar.setVisibility(View.GONE);
                        llYgtCar.setVisibility(View.GONE);
                        llAirport.setVisibility(View.VISIBLE);
                        flAirport.setVisibility(View.VISIBLE);
                        flYgat.setVisibility(View.GONE);
                        rlWaitingTime.setVisibility(View.GONE);
                        // Re-selecting rb_leave_airport runs the choiceAirport listener when the
                        // selection changes, which sets orderType 2, resets the time mode and
                        // clears the airport fields.
                        rgChoiceAirport.check(R.id.rb_leave_airport);
                        orderType = 2;
                        addressType = 1;
                        isLeaveAirPort = true;
                        rgType.check(R.id.rb_user_now);
                        clearCar();
                        if (!autoMarkerCenter) {
                            randomCar(new LatLng(App.getContext()
                                    .getLatitude(), App.getContext().getLongitude()));
                        }
                        break;
                    // Cross-border: shows the cross-border panel and resets to rb_sgt with
                    // orderType 9 and addressType 2, matching the first entry of mList.
                    case R.id.rb_ygat_car://港澳
                        KeyBoardUtils.closeKb(NewMainActivity.this);
                        showReservation = false;
                        isLeaveAirPort = false;
                        departDate = TimeUtils.getNowDate();
                        llYgtCar.setVisibility(View.VISIBLE);
                        llSpecilCar.setVisibility(View.GONE);
                        llCharteredCar.setVisibility(View.GONE);
                        llSpecilTaxi.setVisibility(View.GONE);
                        llAirport.setVisibility(View.GONE);
                        flAirport.setVisibility(View.GONE);
                        flYgat.setVisibility(View.VISIBLE);
                        rlWaitingTime.setVisibility(View.GONE);
                        rgChoiceYgat.check(R.id.rb_sgt);
                        rgType.check(R.id.rb_user_now);
                        tvYdtWhere.setText("去香港");
                        orderType = 9;
                        addressType = 2;
                        clearAirPortInfo();
                        clearCar();
                        if (!autoMarkerCenter) {
                            randomCar(new LatLng(App.getContext()
                                    .getLatitude(), App.getContext().getLongitude()));
                        }
                        break;
                }
                // Hidden here because showReservation was set to false at the top of the listener.
                tvReservation.setVisibility(showReservation ? View.VISIBLE : View.GONE);

            }
        });
    }

/**
 * Resets departDate to now and empties flight, airport and cross-border fields. It also re-enables
 * the airport date and terminal fields that setAirPlaneInfo disables after a successful flight
 * lookup, and hides the flight error and detail panels.
 */
private void clearAirPortInfo() {
    departDate = TimeUtils.getNowDate();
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
    tvDepartYgtAddress.setText("");
    tvYgtAddress.setText("");
}

    /**
     * Connects the wheel to vehicleTypes; changePrice fills that list and notifies the adapter,
     * and the listeners below turn wheel movement into the selected vehicleType and button state.
     */
    private void initVehicleInfo() {
        vehicleTypeAdapter = new VehicleTypeAdapter(vehicleTypes, NewMainActivity.this);
        wlVehicles.setAdapter(vehicleTypeAdapter);
        // Guards against a position beyond the list, e.g. a wheel event that arrives before
        // changePrice has filled vehicleTypes.
        wlVehicles.setOnItemSelectedListener(position -> {
            if (vehicleTypes.size() > position) {
                vehicleType = vehicleTypes.get(position);
                priceType = vehicleType.getPriceType();
                setBtnData(priceType);
            }
        });

        // Stores the wheel's motion state so the call button can ignore taps while it reports
        // state 1.
        wlVehicles.setOnItemSelectedStateListener(new WheelView.OnItemSelectedStateListener() {
            @Override
            public void onItemSelectedState(int state) {
                stateFlag = state;
            }
        });

        // Tapping a vehicle's rule link opens CaculatPriceActivity with an EmiateItem describing
        // the current trip.
        vehicleTypeAdapter.setOnItemClickedListenerListener(new OnItemClickedListener() {
            @Override
            public void onItemClicked(String vehicleId) {
                // Makes onResume keep the preview when returning from the rule page instead of
                // cancelling it.
                isLookRule = true;
                EmiateItem orderBean = new EmiateItem();
                orderBean.setCityId(App.getContext().getCityCode());
                orderBean.setDepartTime(departDate.getTime());
                // Coordinates default to 0 when the matching point is missing, so a rule request
                // can still be sent before both ends are chosen.
                int startLatitude = 0;
                int startLongtitude = 0;
                if (departJourneyInfo != null) {
                    // Degrees become integer micro-degrees after MathUtils.sixDecimal, e.g. 31.5
                    // becomes 31500000.
                    startLatitude = (int) (MathUtils.sixDecimal(departJourneyInfo.getLat()) * 1E6);
                    startLongtitude = (int) (MathUtils.sixDecimal(departJourneyInfo.getLng()) * 1E6);
                }
                orderBean.setStartLatitude(startLatitude);
                orderBean.setStartLongitude(startLongtitude);
                int endLatitude = 0;
                int endLongtitude = 0;
                if (destinationJourneyInfo != null) {
                    endLatitude = (int) (MathUtils.sixDecimal(destinationJourneyInfo.getLat()) * 1E6);
                    endLongtitude = (int) (MathUtils.sixDecimal(destinationJourneyInfo.getLng()) * 1E6);
                }
                orderBean.setEndLatitude(endLatitude);
                orderBean.setEndLongitude(endLongtitude);
                orderBean.setVehicleTypeId(vehicleId);
                List<EmiateItem.JourneyListBean> listBeans = new ArrayList<>();
                EmiateItem.JourneyListBean bean = new EmiateItem.JourneyListBean();
                //如果接送机，则增加接送机的信息
                EmiateItem.JourneyListBean.AirportBean airportBean = new EmiateItem.JourneyListBean.AirportBean();
                // Airport orders (2 and 5) need the Airport chosen earlier, so airport must be
                // non-null here for those order types.
                if (orderType == 2 || orderType == 5) {
                    airportBean.setAirportId(airport.getAirportId());
                    airportBean.setType(airport.getType());
                    airportBean.setPricingRegion(airportBean.getPricingRegion());
                    bean.setAirport(airportBean);
                }
                bean.setOrderType(orderType);
                listBeans.add(bean);
                orderBean.setJourneyList(listBeans);
                Bundle bundle = new Bundle();
                // The same vehicle, city and order type also go into the bundle for the price rule
                // screen, next to the serialized EmiateItem.
                bundle.putString("vehicleId", vehicleId);
                bundle.putString("cityCode", App.getContext().getCityCode());
                bundle.putInt("orderType", orderType);
                bundle.putBoolean("ORDER_IS_CHARTERED", false);
                bundle.putSerializable("orderinfo", orderBean);
                ActivityJumpUtils.jump(bundle, CaculatPriceActivity.class);
            }
        });
    }

    /**
     * 检查新版本
     */
    private void checkUpdate(boolean show) {
        // CheckUtils compares the installed version against an update server; the flag is
        // forwarded to it, and initData passes false.
        new CheckUtils("https://app.passenger-updates.example/", this).checkUpdate(show);
    }

    /**
     * Creates the continuous location client that feeds mLocationListener, then registers this
     * activity for camera changes and driving-route results.
     */
    private void initLocation() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        // Sensor use on, repeated fixes rather than one, a 20000 ms HTTP timeout and high-accuracy
        // mode.
        mLocationOption.setSensorEnable(true);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(false);
        //设置定位请求超时时间
        mLocationOption.setHttpTimeOut(20000);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        if (null != mLocationClient) {
            mLocationClient.setLocationOption(mLocationOption);
            //先停止再启动定位
            mLocationClient.stopLocation();
            // Starting right after a stop restarts location with the options set above.
            mLocationClient.startLocation();
        }


        // Camera-finish events drive the pickup marker and address lookup in onCameraChangeFinish.
        aMap.setOnCameraChangeListener(this);


        // Main route search whose results come back to this activity's onDriveRouteSearched for
        // pricing; randomCar uses its own RouteSearch so decorative routes never reach pricing.
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
    }


    /**
     * Locks the drawer closed while nobody is logged in and unlocks it otherwise; the check runs
     * when the drawer starts to slide, so it follows isLogin as it changes.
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
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Another screen can relaunch this one with "loginAgain" set to true to force a logout
        // after the token stops being valid.
        boolean loginAgain = intent.getBooleanExtra("loginAgain", false);
        if (loginAgain) {
            //token失效

            if (NetworkUtils.isConnected()) {
                // Tells the presenter the token is unusable only when online, since that call
                // needs the network.
                getP().tokenUnAvailable();
            }

            //退出登录
            isLogin = false;
            ToastUtils.showShort(R.string.token_invalid);
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);
            }
            // Opens the login screen and resets the pickup marker, as an explicit logout does.
            initLoginWin();
            initDepartMarker(true);
        }
    }

    /**
     * 当前位置的标记点
     */
    private void locationStyleSetting() {
        // Sets up the blue-dot style, the info window adapter, gesture and click listeners on
        // aMap; it needs aMap and mUiSettings, which initData sets first.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Blue-dot refresh interval of 2000 ms; the fixes also reach onMyLocationChange.
        myLocationStyle.interval(2000);//连续定位间隔
        myLocationStyle.showMyLocation(true);
        // Location type value 5 is passed straight to AMap's MyLocationStyle.
        myLocationStyle.myLocationType(5);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.now_adr));
        // Alpha 0 makes the accuracy circle's border and fill invisible, leaving only the now_adr
        // icon.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        mUiSettings.setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setOnMyLocationChangeListener(this);

        // InfoWindowAdapter1 renders vehicle details; getDriverInfo fills it before showing the
        // window on clickedMarker.
        infoWindowAdapter = new InfoWindowAdapter1();
        aMap.setInfoWindowAdapter(infoWindowAdapter);

        aMap.setAMapGestureListener(new AMapGestureListener() {
            @Override
            public void onDoubleTap(float v, float v1) {

            }

            @Override
            public void onSingleTap(float v, float v1) {

            }

            @Override
            public void onFling(float v, float v1) {
                LogUtils.error("MainActivity", "---------------------------onFling" + v + "  " + v1);

            }

            @Override
            public void onScroll(float v, float v1) {
                // A drag means the user is moving the pickup by hand, so isChoiceDepartAddress is
                // cleared and the pickup labels show a loading text until onCameraChangeFinish and
                // the reverse geocode fill them.
                isChoiceDepartAddress = false;
                LogUtils.error("MainActivity", "---------------------------onScroll" + v + "  " + v1);

                //正在获取地址...
                tvDepartAddress.setText("正在获取上车地点...");
                tvTaxiDepartAddress.setText("正在获取上车地点...");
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
        // Marker taps go to onMarkerClick; tapping the bare map hides an open vehicle info window.
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (clickedMarker != null) {
                    clickedMarker.hideInfoWindow();
                }
            }
        });

    }

    /**
     * Supplies the presenter reached through getP() throughout this class.
     */
    @Override
    public NewMainPresent newP() {
        return new NewMainPresent();
    }

    /**
     * On each return, the map is resumed, login state reloaded and the pickup reset unless a
     * preview is showing; logged-in users also get open-order and unpaid-order checks.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        //重新绘制加载地图
        LogUtils.error("MainActivity", "-------------------------onResume");

        isLogin = SPUtils.getInstance().getBoolean("loginStatus", false);//是否登录
        // Keeps the route preview intact when coming back to a priced trip.
        if (!isPre) {
            initDepartMarker(true);
        }

        if (isLogin) {

            // theLastOrderInfoV2 and getUnpaidOrdersV2 answer through theLastOrderInfo and
            // getUnpaidOrders, which may open an ongoing order's screen.
            if ((NetworkUtils.isConnected())) {
                //获取最新一个未完结的订单
                getP().theLastOrderInfoV2();

                //查询是否有未支付的订单
                getP().getUnpaidOrdersV2();
            }

            // Refreshes the unread-message indicator, which needs the logged-in user id.
            changeChatImage();
        }
        // Returning from anything but the price rule page cancels a pending preview; the call
        // button clears isLookRule again.
        if (!isLookRule) {
            cancelCreateOrder();
        }
    }

    /**
     * Forwarded to MapView as AMap requires.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Map state is saved into the same bundle initData passes to MapView.onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //保存地图当前的状态
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Releases the map and both broadcast receivers and stops and destroys the location client.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Both receivers are registered in initData, so each unregister has a matching register.
        unregisterReceiver(networkReceiver);
        unregisterReceiver(netChangeReceiver);
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }


    /**
     * Handles server messages; code 1006 is a forced logout that clears the STOMP connection,
     * stored credentials, cached user data and the socket thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageSuccess(MsgBean msgBean) {
        //代表用户在另一个设备上登录了，该用户退出登录
        if (msgBean.getCode() == 1006) {
            isLogin = false;
            // Disconnect errors are ignored so the logout cleanup below still runs.
            try {
                if (StompClientFactory.getInstance().getIsOpen()) {
                    StompClientFactory.getInstance().disconnect();
                }

            } catch (Exception e) {
            }
            LogUtils.error("zxj", "断开连接" + StompClientFactory.getInstance().getIsOpen());
            // Removing "loginStatus" and then writing false leaves an explicit false for the next
            // SPUtils read in onResume.
            SPUtils.getInstance().remove("loginStatus");
            //清除账号密码
            SPUtils.getInstance().remove("loginAccount");
            SPUtils.getInstance().remove("loginPwd");
            SPUtils.getInstance().remove("token");
            SPUtils.getInstance().put("loginStatus", false);
            //清空登录响应内容缓存
            CacheDoubleUtils.getInstance().remove("USERINFOCACHE");
            CacheDoubleUtils.getInstance().remove("passenger/v2/getUserInfo");
            //清除个人数据
            UserInfoDao.removeUserInfoBean();
            //关闭侧方抽屉
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);
            }
            // A second disconnect attempt with the same guard and the same ignored errors.
            try {
                if (StompClientFactory.getInstance().getIsOpen()) {
                    StompClientFactory.getInstance().disconnect();
                }

            } catch (Exception e) {
            }
            //清空socket链接
            SocketThread socketThread = App.getSocketThread();
            // App.socketThread is set to null after closing so a later setUserInfo can start a new
            // socket.
            if (socketThread != null) {
                socketThread.closeClient();
                App.socketThread = null;
            }
            ToastUtils.showShort(getResources().getString(R.string.login_other));

        }

    }


    /**
     * Moves the camera to a point at zoom 15 over 500 ms.
     */
    private void locationNow(double latitude, double longitude) {
        // Zero or negative values are skipped, which covers the 0.0 defaults of unfilled
        // coordinates, so the camera never jumps to 0,0 before a fix.
        if (latitude <= 0 || longitude <= 0) return;
        //定位到设备所在位置
        LatLng latLng = new LatLng(latitude, longitude);
        // A null callback means nothing runs when the animation ends.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0F), 500L, null);
    }//是否选择预约时间




    /**
     * One ButterKnife handler for every clickable view listed in the annotation.
     */
    @OnClick({R.id.tv_ydt_where, R.id.img_message, R.id.ll_select_city, R.id.img_location,
            R.id.tv_reservation,R.id.ll_appointment_time, R.id.rb_hour, R.id.rb_one_day, R.id.rb_half_day, R.id.tv_destination_address,
            R.id.et_arrive_end_address, R.id.et_leave_end_address, R.id.tv_arrive_start_address, R.id.tv_leave_start_address, R.id.tv_airport_date,
            R.id.img_gift,
            R.id.img_back, R.id.iv_close_airport_error, R.id.tv_plane_date, R.id.tv_taxi_depart_address, R.id.tv_taxi_destination_address,
            R.id.fl_time, R.id.tv_roll, R.id.tv_exit_login,
            R.id.tv_message, R.id.car_user, R.id.tv_safe,
            R.id.tv_setting, R.id.tv_gyyd, R.id.fl_other_passenger, R.id.btn_select_airport,
            R.id.btn_verify_call, R.id.img_safe, R.id.iv_user_center, R.id.tv_order_dispatcher,
            R.id.ll_waiting_time, R.id.tv_depart_address, R.id.ll_ygt_wrap, R.id.tv_ygt_address, R.id.tv_depart_ygt_address})
    public void onViewClicked(View view) {
        // Cases return early when a required choice is missing, e.g. an appointment row still
        // showing its placeholder text.
        switch (view.getId()) {
            case R.id.tv_safe:
                ActivityUtils.startActivity(SafeCenterActivity.class);
                break;
            case R.id.img_back:
                cancelCreateOrder();
                break;
            // planeDate is set by the tv_plane_date dialog; the button is enabled only when both
            // flight fields contain text.
            case R.id.btn_select_airport:
                //查询航班
                getP().getAirPlaneInfo(App.getContext().getCityCode(),planeDate.getTime(),tvPlaneNum.getText().toString());
                break;
            // Location is restarted so the next fix reflects where the device is now.
            case R.id.img_location://返回当前城市位置
                mLocationClient.stopLocation();//重新定位,防止缓存页面位置
                mLocationClient.startLocation();

                // Like the other handlers, this acts only when BusinessLogicUtil.isFastClick
                // returns true. In preview the two trip markers are refitted; otherwise the pickup
                // is reset to the current fix.
                if (BusinessLogicUtil.isFastClick()) {
                    if (isPre) {
                        LogUtils.error("MainActivity","--------------"+isPre);
                        markerAutoCenter();
                    } else {
                        LogUtils.error("MainActivity","--------------"+isPre);
                        initDepartMarker(true);
                    }
                }

                break;
            case R.id.img_safe:
                Bundle bundle = new Bundle();
                bundle.putString("orderNo", orderNo);
                ActivityJumpUtils.jump(bundle, CallPoliceActivity.class);
                break;
            case R.id.img_gift:
                addAds(false);
                break;
            // Opens the order list for a result; code 11111 is read back in onActivityResult.
            case R.id.tv_order_dispatcher:
                startActivityForResult(new Intent(this, OrderListActivity.class), 11111);
                break;
            // Clearing isLookRule lets the next onResume cancel the preview as usual.
            case R.id.btn_verify_call:
                isLookRule=false;
                // Ignores taps while the vehicle wheel reports state 1.
                if(stateFlag==1) return;

                // Fixed and mileage priced vehicles, and any taxi order, can be submitted; other
                // price types get the no-service toast. Offline taps do nothing.
                if(vehicleType.getPriceType()==1||vehicleType.getPriceType()==2||orderType==4){
                    if (NetworkUtils.isConnected())
                        assignDriver();

                }else{
                    ToastUtils.showShort(getResources().getString(R.string.no_service));
                }
                break;
            case R.id.ll_select_city:
                // City switching has no effect on the two cross-border order types.
                if(orderType==9||orderType==10){

                }else{
                    CityPicker.getInstance().setFragmentManager(getSupportFragmentManager())
                            .setLocatedCity(null)
                            .setHotCities(null)
                            .setNomalCities(getResources().getString(R.string.city))
                            .setOnPickListener(new OnPickListener() {
                                @Override
                                public void onPick(int position, City city) {

                                    // Location is stopped first so the next fix does not pull the
                                    // map back from the picked city.
                                    mLocationClient.stopLocation();
                                    // A picked city supplies coordinates and a city code as
                                    // strings; they replace the current position and the pickup is
                                    // redrawn there.
                                    if (city != null && !com.dorlaria.ydx.passenger.beta.util.TextUtils.isEmpty(city.getName())) {
                                        latitude = Double.parseDouble(city.getLat());
                                        longitude = Double.parseDouble(city.getLon());
                                        cityCode = city.getCode();
                                        App.getContext().setLatitude(latitude);
                                        App.getContext().setLongitude(longitude);
                                        App.getContext().setCityCode(cityCode);
                                        initDepartMarker(true);//初始化出发点
                                        tvTitle.setText(city.getName());
                                        SPUtils.getInstance().put("cityName",city.getName());
                                    } else {
                                        latitude = App.getContext().getLatitude();
                                        longitude = App.getContext().getLongitude();
                                        App.getContext().setLatitude(latitude);
                                        App.getContext().setLongitude(longitude);
                                        App.getContext().setCityCode(cityCode);
                                        initDepartMarker(true);//初始化出发点
                                        tvTitle.setText(city == null ? cityName : city.getName());
                                        SPUtils.getInstance().put("cityName",city == null ? cityName : city.getName());
                                    }
                                }

                                @Override
                                public void onLocate() {

                                }
                            })
                            .show();
                }

                break;
            case R.id.iv_user_center:
                // Logged-out taps go to the login screen; logged-in taps open the drawer.
                if (login())
                    if (BusinessLogicUtil.isFastClick())
                        drawerLayout.openDrawer(GravityCompat.START);//左滑菜单
                break;
            case R.id.img_message:
                if (login()) {
                    // changeChatImage counts rows with IS_READ = 1 as unread, so writing false
                    // clears every listed message and the indicator.
                    for (DiverMsg msg : listMsg) {
                        msg.setRead(false);
                        msg.save();
                    }
                    img_message.setSelected(false);
                    ActivityUtils.startActivity(MessageCenterActivity.class);
                }
                break;
            case R.id.tv_message:
                ActivityUtils.startActivity(MessageCenterActivity.class);

                break;
            // Opens the day-hour-minute picker with the "现在" entry, so the rider time can also be
            // set back to now.
            case R.id.fl_time:
                showTimeWindow(tvTime, true);
                break;
            case R.id.tv_depart_address:
                getStartAddress(tvDepartAddress, 1);
                break;
            // The cross-border pickup dialog uses addressType as its search mode, so the pickup
            // choices follow the chosen direction.
            case R.id.tv_depart_ygt_address:
                getStartAddress(tvDepartYgtAddress, addressType);

                break;
            case R.id.tv_taxi_depart_address:
                getStartAddress(tvTaxiDepartAddress, 1);
                break;
            case R.id.tv_taxi_destination_address://终点点击
                // The appointment row still showing its placeholder means a scheduled ride has no
                // time yet, so destination choice is refused.
                if (llAppointmentTime.getVisibility()==View.VISIBLE&&"预约时间".equals(tvAppointmentTime.getText())){
                    ToastUtils.showShort("请选择预约时间");
                    return;
                }
                getStopPlace(orderType, 1);
                break;
            case R.id.tv_destination_address://终点点击
                if (llAppointmentTime.getVisibility()==View.VISIBLE&&"预约时间".equals(tvAppointmentTime.getText())){
                    ToastUtils.showShort("请选择预约时间");
                    return;
                }
                // An immediate special car (1) becomes type 8 when a time has been chosen in the
                // appointment or booking row, and type 8 goes back to 1 when neither has a time;
                // e.g. choosing a time then tapping the destination sends type 8 to pricing.
                if ((llAppointmentTime.getVisibility()==View.VISIBLE&&!"预约时间".equals(tvAppointmentTime.getText()))||(llCall.getVisibility()==View.VISIBLE&&!tvTime.getText().toString().contains("用车时间"))){
                    if(orderType==1){
                        orderType=8;
                    }
                }else{
                    if(orderType==8){
                        orderType=1;
                    }
                }
                getStopPlace(orderType, 1);
                break;
            case R.id.tv_ygt_address:
                if (llAppointmentTime.getVisibility()==View.VISIBLE&&"预约时间".equals(tvAppointmentTime.getText())){
                    ToastUtils.showShort("请选择预约时间");
                    return;
                }
                // Maps addressType to the GoWhereDialog mode for the destination search;
                // addressType values outside 1 to 5 open no dialog.
                if (addressType == 1) {
                    getStopPlace(orderType, addressType);
                } else if (addressType == 3) {
                    getStopPlace(orderType, 5);
                } else if (addressType == 2) {
                    getStopPlace(orderType, 4);
                } else if (addressType == 4) {
                    getStopPlace(orderType, 2);
                } else if (addressType == 5) {
                    getStopPlace(orderType, 3);
                }


                break;
            case R.id.tv_arrive_start_address:
                getStartAddress(tvArriveStartAddress, 1);
                break;
            case R.id.tv_leave_start_address:
                // Airport lists come back through setOnlyAirPortInfo, which uses platType 1 to
                // fill tvLeaveStartAddress as the pickup.
                platType = 1;
                getP().getAirPortInfo(App.getContext().getCityCode());

                break;
            case R.id.et_arrive_end_address:
                if (llAppointmentTime.getVisibility()==View.VISIBLE&&"预约时间".equals(tvAppointmentTime.getText())){
                    ToastUtils.showShort("请选择预约时间");
                    return;
                }
                // platType 0 makes the airport list fill etArriveEndAddress and become the
                // destination.
                platType = 0;
                getP().getAirPortInfo(App.getContext().getCityCode());

                break;
            case R.id.et_leave_end_address:
                LogUtils.error("Visibility",(llAppointmentTime.getVisibility()==View.VISIBLE)+""+tvAppointmentTime.getText());
                // Refreshes the list of not-yet-started scheduled orders used by assignDriver's
                // reminder.
                if (isLogin) getP().passengerScheduledOrder();
                // The destination needs the terminal and the landing time first, because both are
                // set on the pickup side of the trip.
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
                    // The chosen place becomes the destination, its marker is reused or created,
                    // and pricing starts.
                    goWhereDialog.setSelectedCallBack(jourInfo -> {
                        String endAddress = jourInfo.getName();
                        etLeaveEndAddress.setText(endAddress);
                        destinationJourneyInfo=jourInfo;//终点

                        if (destinationPointMarker == null) {
                            Bitmap bitmap = getP().getMyBitmap(endAddress, getResources()
                                    .getColor(R.color.black), R.mipmap.off);
                            destinationPointMarker = getP().addMarker(aMap, new LatLng(jourInfo.getLat(),
                                    jourInfo.getLng()), bitmap);
                        } else {
                            Bitmap bitmap = getP().getMyBitmap(endAddress, getResources()
                                    .getColor(R.color.black), R.mipmap.off);
                            // 更新已有的终点marker
                            destinationPointMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));//设置新的图标
                            destinationPointMarker.setPosition(new LatLng(jourInfo.getLat(), jourInfo.getLng()));
                        }
                        calculatePrice();
                    });
                    goWhereDialog.show(getSupportFragmentManager());
                }
                break;
            // The three chartered options open HourlyCharteredCarActivity with type 2, 1 or 0 and
            // order type 7, 6 or 3, passing the current pickup, time mode, city, price type and
            // any chosen rider.
            case R.id.rb_hour://小时用车
                if (llAppointmentTime.getVisibility()==View.VISIBLE&&"预约时间".equals(tvAppointmentTime.getText())){
                    ToastUtils.showShort("请选择预约时间");
                    return;
                }
                Intent hIntent = new Intent(this, HourlyCharteredCarActivity.class);
                hIntent.putExtra("type", 2);
                hIntent.putExtra("departJourneyInfo", departJourneyInfo);
                hIntent.putExtra("orderSelfType", orderSelfType);
                hIntent.putExtra("cityCode", App.getContext().getCityCode());
                hIntent.putExtra("priceType", priceType);
                hIntent.putExtra("orderType", 7);
                if (passenger!=null){
                    hIntent.putExtra("passenger", passenger);
                }
                // departDate is only sent when the user actually picked a time; otherwise the next
                // screen decides the time.
                if(choicedReservationTime)
                    hIntent.putExtra("departDate", departDate);
                startActivity(hIntent);
                break;
            case R.id.rb_one_day://包天
                if (llAppointmentTime.getVisibility()==View.VISIBLE&&"预约时间".equals(tvAppointmentTime.getText())){
                    ToastUtils.showShort("请选择预约时间");
                    return;
                }
                Intent dIntent = new Intent(this, HourlyCharteredCarActivity.class);
                dIntent.putExtra("type", 1);
                dIntent.putExtra("departJourneyInfo", departJourneyInfo);
                dIntent.putExtra("orderSelfType", orderSelfType);
                dIntent.putExtra("cityCode", App.getContext().getCityCode());
                dIntent.putExtra("priceType", priceType);
                dIntent.putExtra("orderType", 6);
                if (passenger!=null){
                    dIntent.putExtra("passenger", passenger);
                }
                if(choicedReservationTime)
                    dIntent.putExtra("departDate", departDate);
                startActivity(dIntent);
                break;
            case R.id.rb_half_day://半天
                if (llAppointmentTime.getVisibility()==View.VISIBLE&&"预约时间".equals(tvAppointmentTime.getText())){
                    ToastUtils.showShort("请选择预约时间");
                    return;
                }
                Intent hfDayIntent = new Intent(this, HourlyCharteredCarActivity.class);
                hfDayIntent.putExtra("type", 0);
                hfDayIntent.putExtra("departJourneyInfo", departJourneyInfo);
                hfDayIntent.putExtra("orderSelfType", orderSelfType);
                hfDayIntent.putExtra("cityCode", App.getContext().getCityCode());
                hfDayIntent.putExtra("priceType", priceType);
                hfDayIntent.putExtra("orderType", 3);
                if (passenger!=null){
                    hfDayIntent.putExtra("passenger", passenger);
                }
                if(choicedReservationTime)
                    hfDayIntent.putExtra("departDate", departDate);
                startActivity(hfDayIntent);
                break;
            case R.id.tv_airport_date:
                if (BusinessLogicUtil.isFastClick()) {
                    ChoiceArriveTimeDialog timeDialog = new ChoiceArriveTimeDialog();
                    // The landing time is shown as month, day, hour and minute, and landTime
                    // decides whether the flight is too close or already landed.
                    timeDialog.setSelectedCallBack(date -> {
                        tvAirportDate.setText(DateUtils.formatDate(date, "MM月dd日 HH:mm"));
                        landTime(date.getTime());
                    });
                    timeDialog.setCurrentDate(TimeUtils.getNowDate(), "选择落地时间", "(落地城市当地时间)");
                    timeDialog.show(getSupportFragmentManager(), null);
                }
                break;
            case R.id.iv_close_airport_error:
                llAirportError.setVisibility(View.GONE);
                break;
            // Request code 1003 brings the chosen rider back to onActivityResult.
            case R.id.fl_other_passenger:
                Intent intent=new Intent(this,PassengerInfoActivity22.class);
                intent.putExtra("PASSENGER",passenger);
                ActivityJumpUtils.jumpForResult(this, intent, 1003);
                break;
            case R.id.tv_plane_date:
                if (BusinessLogicUtil.isFastClick()) {
                    KeyBoardUtils.closeKb(this);
                    ChoiceFlyTimeDialog flyTimeDialog = new ChoiceFlyTimeDialog();
                    // planeDate is what btn_select_airport sends with the flight number.
                    flyTimeDialog.setSelectedCallBack((date -> {
                        planeDate = date;
                        tvPlaneDate.setText(DateUtils.formatDate(date, "MM月dd日"));
                    }));
                    flyTimeDialog.setCurrentDate(TimeUtils.getNowDate(), "选择起飞日期", "(起飞城市当地时间)");
                    flyTimeDialog.show(getSupportFragmentManager(), null);

                }
                break;
            // Scheduled-time picker for tvReservation, opened at the current departDate.
            case R.id.tv_reservation://预约
                if (BusinessLogicUtil.isFastClick()) {
                    ChoiceTimeDialog timeDialog=new ChoiceTimeDialog();
                    timeDialog.setSelectedCallBack(date -> {
                        // Times less than 30 minutes (1800000 ms) from now are refused, e.g.
                        // picking 10:20 at 10:00 gives 1200000 and shows the toast.
                        long diff=DateUtils.dateDiff(TimeUtils.getNowDate(),date);
                        if(diff<30*60*1000){
                            ToastUtils.showShort("请选择大于30分钟后的时间！");
                            return;
                        }
                        // Stores the time and marks it chosen so chartered-car intents carry it.
                        choicedReservationTime=true;
                        departDate = date;
                        tvReservation.setText(DateUtils.formatDate(date,"MM月dd日 HH:mm"));
                    });
                    timeDialog.setCurrentDate(departDate);
                    timeDialog.show(getSupportFragmentManager(),null);
                }
                break;
            // Fills the picker with the labels for the current direction; orderType 9 uses mList
            // and any other type uses mListSec.
            case R.id.ll_ygt_wrap:
            case R.id.tv_ydt_where:
                if (orderType == 9) {
                    pvCustomOptions.setPicker(mList);
                } else {
                    pvCustomOptions.setPicker(mListSec);
                }
                pvCustomOptions.show();
                break;
            case R.id.ll_waiting_time:
                if (llAppointmentTime.getVisibility()==View.VISIBLE&&"预约时间".equals(tvAppointmentTime.getText())){
                    ToastUtils.showShort("请选择预约时间");
                    return;
                }
                getStopPlace(orderType, 1);
                break;
            case R.id.car_user:

                ActivityUtils.startActivity(UserActivity.class);
                break;
            case R.id.tv_gyyd:

                ActivityUtils.startActivity(AboutYDActivity.class);
                break;
            case R.id.tv_setting:

                ActivityUtils.startActivity(SettingActivity.class);
                break;
            case R.id.tv_roll:
                ActivityJumpUtils.jump(CardSelectActivity.class);

                break;
            // Confirmation leads to the presenter's exit, which calls exit() here when done.
            case R.id.tv_exit_login:
                new RemindNormalDialog(NewMainActivity.this, "确认要退出吗？") {
                    @Override
                    public void verify() {
                        getP().exit();
                    }
                }.show();

                break;
            // Opens the time picker without the "现在" row, because a scheduled ride needs a
            // concrete time.
            case R.id.ll_appointment_time:
                showTimeWindow(tvAppointmentTime,false);
                break;

        }
    }

    private void initCustomOptionPicker() {
        // On confirm, the first-column index picks a label and addressType: index 0 or 1 gives 2
        // or 4 for orderType 9, and 3 or 5 otherwise.
        pvCustomOptions = new OptionsPickerBuilder(NewMainActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (orderType == 9) {
                    tvYdtWhere.setText(mList.get(options1));
                    if (options1 == 0) {
                        addressType = 2;
                    } else if (options1 == 1) {
                        addressType = 4;
                    }
                    // Both cross-border addresses are cleared because the pickup and destination
                    // areas depend on the chosen direction.
                    tvDepartYgtAddress.setText("");
                    tvYgtAddress.setText("");
                } else {
                    tvYdtWhere.setText(mListSec.get(options1));
                    if (options1 == 0) {
                        addressType = 3;
                    } else if (options1 == 1) {
                        addressType = 5;
                    }
                    tvDepartYgtAddress.setText("");
                    tvYgtAddress.setText("");
                }
            }
        }).setLayoutRes(R.layout.pickerview_ygt_options, new CustomListener() {
            // The custom layout provides its own finish and cancel buttons instead of the
            // library's.
            @Override
            public void customLayout(View v) {
                final TextView tvFinish = v.findViewById(R.id.tv_finish);
                TextView tvCancle = v.findViewById(R.id.tv_cancle);
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData reports the current wheel positions to the select listener
                        // above, so it runs before dismiss.
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    }
                });
                tvCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptions.dismiss();
                    }
                });
            }
        }).isDialog(false)
                .build();
    }

    /**
     * Each call appends another pair of labels, so choiceAirport, its only caller, must run once.
     */
    private void getCardData() {
        mList.add("去香港");
        mList.add("回广东");
        mListSec.add("去澳门");
        mListSec.add("回广东");
    }

    /**
     * @param isfreshData 决定是否刷新数据
     */
    private void addAds(boolean isfreshData) {
        // Shows cached ads first so the dialog can appear before the network answers.
        if (!com.dorlaria.ydx.passenger.beta.util.TextUtils.isEmpty(CacheDoubleUtils.getInstance().getString("MAINADS", null))) {
            nAdvertisementBean = GsonUtils.jsonToBean(CacheDoubleUtils.getInstance().getString("MAINADS", null), AdvertisementBean.class);
            setAdvertisementBean(nAdvertisementBean, isfreshData);
        }

        // A fresh ads request is sent when online; offline, a manual tap (isfreshData false) gets
        // a toast while the automatic call stays silent.
        if (NetworkUtils.isConnected()) {
            getP().getPageV2Ads("PASSENGER", "MAIN", false, isfreshData);
        } else {
            if (!isfreshData) {
                ToastUtils.showShort(R.string.not_net);
            }
        }
    }


    /**
     * Opens the destination search after checking that a pickup address has been resolved. type
     * chooses which text views hold the pickup and receive the destination, and isYgt is the
     * GoWhereDialog search mode.
     */
    private void getStopPlace(int type, int isYgt) {
        if (isLogin) {
            getP().passengerScheduledOrder();
        }

        String departAddress;
        // Taxi reads the taxi pickup field, the two cross-border types read their own field, and
        // every other type reads tvDepartAddress.
        if (type == 4) {
            departAddress = tvTaxiDepartAddress.getText().toString();
        } else if (type == 9 || type == 10) {
            departAddress = tvDepartYgtAddress.getText().toString();
        } else {
            departAddress = tvDepartAddress.getText().toString();
        }
        // These texts are placeholders written while geocoding runs, after a failed POI search, or
        // before any choice, so any of them means there is no real pickup yet.
        if ("未知地址".equals(departAddress) || "正在获取上车地点...".equals(departAddress)
                || "".equals(departAddress) || "您要从哪里上车？".equals(departAddress)) {
            ToastUtils.showShort("请选择出发地点！");
            return;
        }
        if (!BusinessLogicUtil.isFastClick()) {
            return;
        }
        GoWhereDialog dialog = new GoWhereDialog();
        dialog.setIsYgt(isYgt);
        // The chosen place becomes the destination for pricing and is drawn with the "off" marker
        // icon.
        dialog.setSelectedCallBack(destinationJourneyInfo -> {
            String address = destinationJourneyInfo.getName();
            if (type == 4) {
                tvTaxiDestinationAddress.setText(address);
            } else if (type == 9 || type == 10) {
                tvYgtAddress.setText(address);
            } else {
                tvDestinationAddress.setText(address);
            }
            this.destinationJourneyInfo = destinationJourneyInfo;
            // The destination marker is reused when present; aMap.clear in other paths leaves the
            // old reference behind, and cancel paths set it to null.
            if (destinationPointMarker == null) {
                Bitmap bitmap = getP().getMyBitmap(address, getResources().getColor(R.color.black), R.mipmap.off);
                destinationPointMarker = getP().addMarker(aMap, new LatLng(destinationJourneyInfo.getLat(), destinationJourneyInfo.getLng()), bitmap);
            } else {
                Bitmap bitmap = getP().getMyBitmap(address, getResources().getColor(R.color.black), R.mipmap.off);
                destinationPointMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                destinationPointMarker.setPosition(new LatLng(destinationJourneyInfo.getLat(), destinationJourneyInfo.getLng()));
            }
            // Starts route and price calculation; it returns early unless both pickup and
            // destination are set.
            calculatePrice();
        });
        dialog.show(getSupportFragmentManager());

    }

    /**
     * 选取时间
     *
     * @param tv 该参数是点中的tv
     */
    private void showTimeWindow(TextView tv, boolean must) {
        // Builds a three-level picker: 15 days, hours per day and minutes per hour. Day 0 starts
        // from the current hour plus 30 minutes; with must true it also gets a leading "现在" row
        // whose minute column is blank.
        com.dorlaria.ydx.passenger.beta.view.pickerview.OptionsPickerView pvOptions =
                new com.dorlaria.ydx.passenger.beta.view.pickerview.OptionsPickerView<TimeBean>(
                NewMainActivity.this);
        //选项1
        final ArrayList<TimeBean> options1Items = new ArrayList<>();
        //选项2
        final ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
        //选项3
        final ArrayList<ArrayList<ArrayList<IPickerViewData>>> options3Items = new ArrayList<>();

        //获取从今天起15天的日期
        for (int i = 0; i < 15; i++) {
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(TimeUtils.getNowDate());
            calendar.add(Calendar.DATE, i); //把日期往后推i天
            // The "EE" weekday text follows the device locale.
            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 EE");
            String eChat;
            if (i == 0) {
                // The first six characters are the "MM月dd日" part, so today reads like "03月05日今天"
                // in place of its weekday.
                eChat = sdf.format(calendar.getTime()).substring(0, 6) + "今天";
            } else {
                eChat = sdf.format(calendar.getTime());
            }
            options1Items.add(new TimeBean(eChat));
        }
        // Only day 0 uses the shortened list; the other 14 days get all 24 hours.
        ArrayList<String> options2Item = getTodayHourData(must);
        ArrayList<String> options2Items1 = getHourData();
        ArrayList<String> options2Items2 = getHourData();
        ArrayList<String> options2Items3 = getHourData();
        ArrayList<String> options2Items4 = getHourData();
        ArrayList<String> options2Items5 = getHourData();
        ArrayList<String> options2Items6 = getHourData();
        ArrayList<String> options2Items7 = getHourData();
        ArrayList<String> options2Items8 = getHourData();
        ArrayList<String> options2Items9 = getHourData();
        ArrayList<String> options2Items10 = getHourData();
        ArrayList<String> options2Items11 = getHourData();
        ArrayList<String> options2Items12 = getHourData();
        ArrayList<String> options2Items13 = getHourData();
        ArrayList<String> options2Items14 = getHourData();
        options2Items.add(options2Item);
        options2Items.add(options2Items1);
        options2Items.add(options2Items2);
        options2Items.add(options2Items3);
        options2Items.add(options2Items4);
        options2Items.add(options2Items5);
        options2Items.add(options2Items6);
        options2Items.add(options2Items7);
        options2Items.add(options2Items8);
        options2Items.add(options2Items9);
        options2Items.add(options2Items10);
        options2Items.add(options2Items11);
        options2Items.add(options2Items12);
        options2Items.add(options2Items13);
        options2Items.add(options2Items14);

        /*--------------------*/

        ArrayList<ArrayList<IPickerViewData>> options3ItemsString = new ArrayList<>();
        ArrayList<ArrayList<IPickerViewData>> options3ItemsString1 = new ArrayList<>();
        ArrayList<ArrayList<IPickerViewData>> options3ItemsString2 = new ArrayList<>();
        ArrayList<ArrayList<IPickerViewData>> options3ItemsString3 = new ArrayList<>();
        ArrayList<ArrayList<IPickerViewData>> options3ItemsString4 = new ArrayList<>();
        ArrayList<ArrayList<IPickerViewData>> options3ItemsString5 = new ArrayList<>();
        ArrayList<ArrayList<IPickerViewData>> options3ItemsString6 = new ArrayList<>();
        ArrayList<ArrayList<IPickerViewData>> options3ItemsString7 = new ArrayList<>();
        ArrayList<ArrayList<IPickerViewData>> options3ItemsString8 = new ArrayList<>();
        ArrayList<ArrayList<IPickerViewData>> options3ItemsString9 = new ArrayList<>();
        ArrayList<ArrayList<IPickerViewData>> options3ItemsString10 = new ArrayList<>();
        ArrayList<ArrayList<IPickerViewData>> options3ItemsString11 = new ArrayList<>();
        ArrayList<ArrayList<IPickerViewData>> options3ItemsString12 = new ArrayList<>();
        ArrayList<ArrayList<IPickerViewData>> options3ItemsString13 = new ArrayList<>();
        ArrayList<ArrayList<IPickerViewData>> options3ItemsString14 = new ArrayList<>();

        // Day 0 gets minute lists matching getTodayHourData's shortened hour list; getmD2 builds
        // the same number of entries.
        ArrayList<ArrayList<IPickerViewData>> all3Hours = getmD2(must);
        ArrayList<ArrayList<IPickerViewData>> all3HoursData2 = getmD();
        ArrayList<ArrayList<IPickerViewData>> all3HoursData3 = getmD();
        ArrayList<ArrayList<IPickerViewData>> all3HoursData4 = getmD();
        ArrayList<ArrayList<IPickerViewData>> all3HoursData5 = getmD();
        ArrayList<ArrayList<IPickerViewData>> all3HoursData6 = getmD();
        ArrayList<ArrayList<IPickerViewData>> all3HoursData7 = getmD();
        ArrayList<ArrayList<IPickerViewData>> all3HoursData8 = getmD();
        ArrayList<ArrayList<IPickerViewData>> all3HoursData9 = getmD();
        ArrayList<ArrayList<IPickerViewData>> all3HoursData10 = getmD();
        ArrayList<ArrayList<IPickerViewData>> all3HoursData11 = getmD();
        ArrayList<ArrayList<IPickerViewData>> all3HoursData12 = getmD();
        ArrayList<ArrayList<IPickerViewData>> all3HoursData13 = getmD();
        ArrayList<ArrayList<IPickerViewData>> all3HoursData14 = getmD();
        ArrayList<ArrayList<IPickerViewData>> all3HoursData15 = getmD();
        options3Items.add(all3Hours);
        options3Items.add(all3HoursData2);
        options3Items.add(all3HoursData3);
        options3Items.add(all3HoursData4);
        options3Items.add(all3HoursData5);
        options3Items.add(all3HoursData6);
        options3Items.add(all3HoursData7);
        options3Items.add(all3HoursData8);
        options3Items.add(all3HoursData9);
        options3Items.add(all3HoursData10);
        options3Items.add(all3HoursData11);
        options3Items.add(all3HoursData12);
        options3Items.add(all3HoursData13);
        options3Items.add(all3HoursData14);
        options3Items.add(all3HoursData15);

        /*------------------*/

        pvOptions.setPicker(options1Items, options2Items, options3Items, true);
        // No wheel wraps around, so the first entries of each list are the earliest selectable
        // times.
        pvOptions.setCyclic(false, false, false);
        //设置默认选中的三级项目
        pvOptions.setSelectOptions(0, 0, 0);
        //监听确定选择按钮
        pvOptions.setOnoptionsSelectListener(new com.dorlaria.ydx.passenger.beta.view.pickerview.OptionsPickerView.OnOptionsSelectListener() {
            // Reads the three selected labels and turns them into departDate and the text shown in
            // tv.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String tx = options2Items.get(options1).get(option2);
                String txString = options3Items.get(options1).get(option2).get(options3).getPickerViewText();
                String txStringTime = options1Items.get(options1).getPickerViewText();
                // Display text such as "03月05日 周三 14时30分" built from the three labels.
                String departTime = txStringTime + " " + tx + txString;
                // Picking "现在" sets departDate to now and turns off the scheduled flag.
                if (tx.contains("现在")) {
                    departDate = TimeUtils.getNowDate();
                    tv.setText("用车时间(马上)");
                    showReservation = false;
                } else {
                    showReservation = true;
                    SimpleDateFormat f = new SimpleDateFormat("MM月dd日 EE");
                    // The "今天" label cannot be parsed with the pattern, so today is formatted
                    // again before parsing.
                    if (txStringTime.contains("今天")) {
                        Calendar calendar = new GregorianCalendar();
                        calendar.setTime(TimeUtils.getNowDate());
                        txStringTime = f.format(calendar.getTime());
                    }
                    Date date = null;
                    try {
                        date = f.parse(txStringTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    Calendar ca = Calendar.getInstance();
                    // The pattern has no year, so the parsed date only supplies month and day, and
                    // the year comes from the picked day (today plus options1 days). The hour and
                    // minute labels each end in one suffix character that is cut off before
                    // parseInt; for example, an hour label of "14" plus one character gives 14.
                    // Seconds are forced to 0.
                    ca.add(Calendar.DATE, options1);
                    ca.set(ca.get(Calendar.YEAR), date.getMonth(), date.getDate(),
                            Integer.parseInt(tx.substring(0, tx.length() - 1)), Integer.parseInt(txString.substring(0, txString.length() - 1)), 0);
                    // departDate now carries the picked day, hour and minute, and assign sends it
                    // as the scheduled time while showReservation is true.
                    departDate = ca.getTime();
                    tv.setText(departTime);
                    choicedReservationTime = true;
                }
            }
        });

        pvOptions.show();
    }

    //弹出选列表
    private void showAirportDialog(final TextView tv, List<AirportChannel> airportChannels, String atvType, final String airportId, final int type) {

        // Shows the terminal list for the city. platType 1 makes the chosen terminal the pickup
        // and centres the map on it; any other type makes it the destination. An empty list
        // triggers a new airport request.
        if (!BusinessLogicUtil.isFastClick()) {
            return;
        }
        if (airportChannels != null && airportChannels.size() > 0) {

            ChoiceAirportDialog dialog = new ChoiceAirportDialog();
            dialog.setSelectedCallBack(new ISelectedCallBack<AirportChannel>() {
                @Override
                public void selected(AirportChannel airportChannel) {
                    String address = airportChannel.getAddress();
                    tv.setText(airportChannel.getAirportName());
                    // Airport coordinates arrive as integer micro-degrees, e.g. 31150000 / 1e6
                    // gives 31.15.
                    if (type == 1) {//飞机
                        showReservation = true;
                        // Marks the pickup as chosen so camera moves do not replace it with a
                        // reverse-geocoded point.
                        isChoiceDepartAddress = true;
                        locationNow(MathUtils.sixDecimal(airportChannel.getLatitude() / 1e6), MathUtils.sixDecimal(airportChannel.getLongitude() / 1e6));
                        // The pickup airport records the typed flight number and the current
                        // departDate time.
                        airport = new Airport(airportChannel.getId(), airportChannel.getAirportName(), 0, type, tvPlaneNum.getText().toString() + "", departDate.getTime());
                        airport.setType(type);
                        departJourneyInfo = new JourneyInfo(MathUtils.sixDecimal(airportChannel.getLatitude() / 1e6),
                                MathUtils.sixDecimal(airportChannel.getLongitude() / 1e6), airportChannel.getAirportName(), 0, airport);
                        Bitmap bitmap = getP().getMyBitmap(address, getResources().getColor(R.color.black), R.mipmap.on);
                        if (departPointMarker == null) {
                            departPointMarker = getP().addMarker(aMap, new LatLng(departJourneyInfo.getLat(), departJourneyInfo.getLng()), bitmap);
                        } else {
                            departPointMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                            departPointMarker.setPosition(new LatLng(departJourneyInfo.getLat(), departJourneyInfo.getLng()));
                        }
                        calculatePrice();
                    } else {//目的地
                        // The destination airport records the terminal's airport number and the
                        // current time instead.
                        airport = new Airport(airportChannel.getId(), airportChannel.getAirportName(), 0, type, airportChannel.getAirportNo() + "", TimeUtils.getNowMills());
                        airport.setType(type);

                        destinationJourneyInfo = new JourneyInfo(MathUtils.sixDecimal(airportChannel.getLatitude() / 1e6),
                                MathUtils.sixDecimal(airportChannel.getLongitude() / 1e6), airportChannel.getAirportName(), 0, airport);

                        if (destinationPointMarker == null) {
                            Bitmap bitmap = getP().getMyBitmap(address, getResources().getColor(R.color.black), R.mipmap.off);
                            destinationPointMarker = getP().addMarker(aMap, new LatLng(destinationJourneyInfo.getLat(), destinationJourneyInfo.getLng()), bitmap);
                        } else {
                            Bitmap bitmap = getP().getMyBitmap(address, getResources().getColor(R.color.black), R.mipmap.off);
                            destinationPointMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                            destinationPointMarker.setPosition(new LatLng(destinationJourneyInfo.getLat(), destinationJourneyInfo.getLng()));
                        }
                        calculatePrice();
                    }
                }
            });

            // The dialog receives the list, the header text and the preselected airport id, which
            // may be null.
            dialog.setCurrentDate(airportChannels, atvType, airportId);
            dialog.show(getSupportFragmentManager(), null);

        } else {
            // A null or empty list means no data yet, so the airports are fetched again; the reply
            // comes back through setOnlyAirPortInfo.
            getP().getAirPortInfo(App.getContext().getCityCode());
        }
    }

    /**
     * Opens the pickup search in the given mode; the chosen place becomes departJourneyInfo, the
     * camera moves there, reverse geocoding refreshes the address and pricing starts.
     */
    private void getStartAddress(final TextView tv, int carType) {
        if (!BusinessLogicUtil.isFastClick()) {
            return;
        }
        GoWhereDialog dialog = new GoWhereDialog();
        dialog.setIsYgt(carType);
        dialog.setSelectedCallBack(departJourneyInfo -> {
            isChoiceDepartAddress = true;
            locationNow(departJourneyInfo.getLat(), departJourneyInfo.getLng());
            tv.setText(departJourneyInfo.getName());
            this.departJourneyInfo = departJourneyInfo;
            // The reverse geocode answers in setDataAdress, which replaces departJourneyInfo with
            // the geocoded point and updates the labels.
            getP().getAddress(this, new LatLonPoint(departJourneyInfo.getLat(), departJourneyInfo.getLng()));
            calculatePrice();
        });
        dialog.show(getSupportFragmentManager());

    }

    /**
     * Checks run in order: login, a bound phone number, a finished price, then an optional
     * reminder about scheduled orders before assign builds the order.
     */
    private void assignDriver() {
        if (login()) {
            // An empty stored phone number, or one longer than 11 characters, sends the user to
            // BindPhoneActivity; its request code 6 reloads user info in onActivityResult.
            if (com.dorlaria.ydx.passenger.beta.util.TextUtils.isEmpty(UserInfoDao.getUserInfoCell()) || UserInfoDao.getUserInfoCell().toString().length() > 11) {
                ActivityJumpUtils.jumpForResult(this, new Intent(this, BindPhoneActivity.class), 6);
                return;
            }
            // Without a price response nothing happens; calculatePrice clears price at the start
            // of every calculation.
            if (price != null) {
                // The reminder is built only when the user has scheduled orders not yet started
                // and is riding personally; its verify action submits with assign and go opens
                // those orders in OrderListActivity2.
                if (unStartScheduledOrders != null && unStartScheduledOrders.size() > 0 && passenger == null) {
                    new NRemindDialog2(this, unStartScheduledOrders.size() + "", orderSelfType) {
                        @Override
                        public void verify() {
                            assign();
                        }

                        @Override
                        public void go() {
                            Bundle bundle = new Bundle();
                            bundle.putString("Order", GsonUtils.listToJson(unStartScheduledOrders));
                            ActivityJumpUtils.jump(bundle, OrderListActivity2.class);
                        }
                    };
                } else {
                    assign();
                }
            }
        }
    }

    /**
     * Builds an SOrder from the selected vehicle, the two journey points, the time mode and the
     * rider, then schedules it or opens the driver-assignment screen.
     */
    private void assign() {
        if (vehicleType != null) {
            //获取价格
            double price;
            // Price type 2 submits the mileage price; other price types submit getPrices.
            if (vehicleType.getPriceType() == 1) {
                price = vehicleType.getPrices();
            } else if (vehicleType.getPriceType() == 2) {
                price = vehicleType.getMileagePrice();
            } else {
                price = vehicleType.getPrices();
            }
            // The device position in micro-degrees, sent alongside the journey points.
            double gear = MathUtils.sixDecimal(latitude) * 1000000;
            double gearLong = MathUtils.sixDecimal(longitude) * 1000000;
            List<SJourneyListItem> sJourneyLists = new ArrayList<>();

            float distance = 0;
            String startAddress = null, destinationAddress = null;
            int startLat = 0, startLon = 0, endLat = 0, endLon = 0;

            // Distance of the first route leg, in the kilometres stored by onDriveRouteSearched,
            // or 0 if no leg came back.
            if (journeyDistances.size() > 0) {
                distance = journeyDistances.get(0).getDistance();
            }
            if (departJourneyInfo != null) {
                startLat = (int) (MathUtils.sixDecimal(departJourneyInfo.getLat()) * 1000000);
                startLon = (int) (MathUtils.sixDecimal(departJourneyInfo.getLng()) * 1000000);
                startAddress = departJourneyInfo.getName();
            }
            if (destinationJourneyInfo != null) {
                endLat = (int) (MathUtils.sixDecimal(destinationJourneyInfo.getLat()) * 1000000);
                endLon = (int) (MathUtils.sixDecimal(destinationJourneyInfo.getLng()) * 1000000);
                destinationAddress = destinationJourneyInfo.getName();
            }
            // A single journey item carries distance, both ends in micro-degrees, both addresses,
            // the price and the order type.
            SJourneyListItem sJourneyListItem = new SJourneyListItem((float) distance,
                    endLat,
                    endLon,
                    destinationAddress,
                    price, orderType,
                    startLat,
                    startLon,
                    startAddress);

            // Airport orders also carry the Airport and its id, with service type "1" when leaving
            // and "0" otherwise.
            if (orderType == 2 || orderType == 5) {
                sJourneyListItem.setAirport(airport);
                sJourneyListItem.setAirportId(airport.getAirportId() + "");
                if (isLeaveAirPort)
                    sJourneyListItem.setAirportServiceType("1");
                else sJourneyListItem.setAirportServiceType("0");
            }

            sJourneyLists.add(sJourneyListItem);

            SorderParams sorderParams = new SorderParams();
            // For taxi the vehicle entry built in onDriveRouteSearched keeps a text label in
            // typeId, so its numeric typeNo is sent as the type id.
            if (orderType != 4)
                sorderParams.setVehicleTypeId(Integer.parseInt(vehicleType.getTypeId()));
            else
                sorderParams.setVehicleTypeId(Integer.parseInt(vehicleType.getTypeNo()));
            sorderParams.setVehicleTypeNo(Integer.parseInt(vehicleType.getTypeNo()));

            int userId = UserInfoDao.getUserInfoUserId();

            sorderParams.setOrderCreatorId(userId);
            sorderParams.setPassengerId(userId);
            sorderParams.setPricingCodeId(1);
            sorderParams.setPromotionCodeId(1);

            // Uses the service place id saved by setSettingParamter, or the ParmConstant default
            // when none was saved.
            sorderParams.setServicePlaceId(SPUtils.getInstance().getString("PASSENGER_SERVICE_ID", ParmConstant.SERVICE_ID_NAME_CONTENT));

            if (passenger != null) {
                sorderParams.setPaymentStatus(passenger.getPaymentStatus());
            }

            // Scheduled rides send departDate as both the scheduled and the departure time;
            // immediate rides send no scheduled time and the current time as departure.
            if (showReservation) {
                sorderParams.setScheduledTime(departDate.getTime() + "");
                sorderParams.setDepartTime(departDate.getTime());
            } else {
                sorderParams.setScheduledTime(null);
                sorderParams.setDepartTime(TimeUtils.getNowDate().getTime());
            }

            SOrder sOrder = new SOrder(price, gear, gearLong, sJourneyLists, sorderParams);
            sOrder.setPassenger(passenger);
            sOrder.setVehicleName(vehicleType.getTypeName());
            Intent intent = new Intent(this, AssignDriverActivity.class);
            intent.putExtra("orderinfo", sOrder);
            intent.putExtra("ORDER_VEHIClE_TYPE", vehicleType);
            intent.putExtra("ORDER_IS_CHARTERED", false);
            intent.putExtra("priceType", priceType);
            // Also stored in preferences so other screens can read that this order is not
            // chartered.
            SPUtils.getInstance().put("ORDER_IS_CHARTERED", false);
            // Scheduled orders are created through the presenter; immediate ones go to
            // AssignDriverActivity with request code 10001, whose "orderFinish" result resets this
            // screen.
            if (showReservation) {
                getP().doScheduledOrder(sOrder, false, priceType);
            } else {
                ActivityJumpUtils.jumpForResult(this, intent, 10001);
            }

        }

    }


    /**
     * Opens the waiting screen for a created order, converting the pickup back from micro-degrees,
     * e.g. 31150000 gives 31.15.
     */
    public void doSucessce(String orderNo, SJourneyListItem journey) {
        DriverAcceptOrder.Data driverAcceptOrder = new DriverAcceptOrder.Data();
        driverAcceptOrder.setDepartLat(journey.getStartLatitude() / 1000000.0);
        driverAcceptOrder.setDepartLng(journey.getStartLongitude() / 1000000.0);
        driverAcceptOrder.setDepartAddress(journey.getStartPlace());
        driverAcceptOrder.setOrderNo(orderNo);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSucess", true);
        bundle.putSerializable("DriverAccept", driverAcceptOrder);

        ToastUtils.showShort(getResources().getString(R.string.tip));
        ActivityJumpUtils.jump(bundle, WaitingDriverDetailActivity.class);
    }

    public void doFiale() {
        ToastUtils.showShort(getResources().getString(R.string.error_tip));
    }


    // 计算价格
    public void calculatePrice() {
        // Pricing needs both ends; taps before a destination exists stop here.
        if (departJourneyInfo == null || destinationJourneyInfo == null)
            return;
        // Loading is shown until onDriveRouteSearched, erroePrice, emptyPrice or previewOrder
        // hides it.
        culCount = 0;
        getP().showLoading(true);
        calculateDistance();
        // The old price is dropped so assignDriver waits for the new route to be priced.
        price = null;

    }

    /**
     * Rebuilds journeyInfos as pickup plus destination and starts one async drive search per
     * consecutive pair; with two points that is one search, and onDriveRouteSearched waits until
     * the leg count reaches journeyInfos.size() - 1.
     */
    private void calculateDistance() {
        journeyDistances.clear();
        journeyInfos.clear();
        journeyInfos.add(departJourneyInfo);
        journeyInfos.add(destinationJourneyInfo);
        for (int i = 0; i < journeyInfos.size() - 1; i++) {
            JourneyInfo startJourney = journeyInfos.get(i);
            JourneyInfo destinationJourney = journeyInfos.get(i + 1);
            calculate(new LatLonPoint(startJourney.getLat(), startJourney.getLng()),
                    new LatLonPoint(destinationJourney.getLat(), destinationJourney.getLng()));
        }
    }


    /**
     * Opens the login screen when logged out and returns the current login flag, so callers
     * continue only when it is true.
     */
    public boolean login() {
        if (!isLogin)
            initLoginWin();
        return isLogin;
    }


    /**
     * Keeps the latest blue-dot fix in latitude and longitude; only the first fix after creation
     * resets the pickup marker.
     */
    @Override
    public void onMyLocationChange(Location location) {
        this.location = location;
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        if (!firstLocation) {
            firstLocation = true;
            LogUtils.error("MainActivity", "----------5.0.0 after------------Location Success" + latitude + "  " + longitude);
            initDepartMarker(true);
        }
    }

    /**
     * 初始化出发地
     */
    private void initDepartMarker(boolean isCurrentCurrent) {
        //清图
        aMap.clear();

        // Clears every overlay, then either redraws the destination and fits both markers or
        // centres on the current fix and searches nearby POIs to name the pickup. In both cases
        // departJourneyInfo is finally rebuilt from the stored coordinates and locationAddress.
        LatLng currentLocation = new LatLng(latitude, longitude);

        //初始化终点marker
        if (destinationJourneyInfo != null) {
            Bitmap marker = getP().getMyBitmap(destinationJourneyInfo.getName(), getResources().getColor(R.color.black), R.mipmap.off);
            destinationPointMarker = getP().addMarker(aMap, new LatLng(destinationJourneyInfo.getLat(), destinationJourneyInfo.getLng()), marker);
            // Fits the camera to both markers only when departPointMarker is also set; otherwise
            // markerAutoCenter returns without moving.
            markerAutoCenter();
        } else {
            LogUtils.error("MainActivity", "----------------------no login road is empty :  " + latitude + "  " + longitude + "  " + locationAddress);
            //画布坐标当前移动
            locationNow(latitude, longitude);
            int viewLoc[] = new int[2];
            ivEndimg.getLocationOnScreen(viewLoc);
            // Uses the screen position of ivEndimg as the map's centre point, so the camera target
            // falls under that image.
            aMap.setPointToCenter(viewLoc[0], viewLoc[1]);
            //定位POI检索
            getP().startSearch(this, this, latitude, longitude);
        }
        //赋值出发地点
        departJourneyInfo = new JourneyInfo(latitude, longitude, locationAddress);
    }

    /***
     * 初始化登录窗口
     */
    private void initLoginWin() {
        // The login screen opens only when BusinessLogicUtil.isFastClick allows it, which keeps
        // repeated triggers from stacking login screens.
        if (BusinessLogicUtil.isFastClick()) {
            ActivityJumpUtils.jump(new Intent(this, LoginActivity.class));
        }
        if (BusinessLogicUtil.isFastClick()) ;
    }

    /***
     * 登录成功后的回调
     */
    public void loginSuccess() {
        //关闭登录框
        if (loginDialog != null)
            loginDialog.dismiss();
        // After login, the presenter reloads the profile (leading to setUserInfo) and the server
        // settings.
        isLogin = true;
        getP().getUserInfoV2();
        getP().getParameterListV2();
    }

    /**
     * Shows the voucher list from getVouchersByStatus; its cancel callback dismisses it.
     */
    public void showCardDialog(VouchersByStatus vouchersByStatus) {
        ShowCardDialog showCardDialog = new ShowCardDialog(vouchersByStatus.getDataList(), this, R.style.show_card_dialog);
        showCardDialog.setOnClickAlertDialogListener(new ShowCardDialog.OnClickAlertDialogListener() {
            @Override
            public void onClickCancle() {

                showCardDialog.dismiss();
            }

            @Override
            public void outOfAlertDialog() {

            }
        });
        showCardDialog.show();
    }

    /**
     * Replaces the shared images list with the new ads; with no ads no dialog is shown.
     */
    public void setAdvertisementBean(AdvertisementBean bean, boolean nFlag) {
        images.clear();
        images.addAll(bean.getAds());

        if (images.size() <= 0) {
            return;
        }
        showGiftDialog(images, nFlag);
    }

    /**
     * nFlag is true for automatic ad shows; only then does closing the dialog prompt for the
     * missing overlay permission.
     */
    public void showGiftDialog(final List<AdvertisementBean.AdsBean> image, final boolean nFlag) {
        ShowGiftsDialog showGiftsDialog = new ShowGiftsDialog(image, this, R.style.show_card_dialog);
        showGiftsDialog.setOnClickAlertDialogListener(new ShowGiftsDialog.OnClickAlertDialogListener() {
            @Override
            public void onClickCancle() {
                if (!PermissionUtils.checkFloatPermission(NewMainActivity.this) && nFlag) {
                    onPerssionDialog();
                }
                showGiftsDialog.dismiss();
            }

            @Override
            public void onItemClickCancle(int position) {
                // Tapping an image opens the full-screen preview of every ad image, starting at
                // the tapped position.
                List<String> allUrl = new ArrayList<>();
                for (int i = 0; i < image.size(); i++) {
                    allUrl.add(image.get(i).getImageUrl());
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("images", (Serializable) allUrl);
                bundle.putInt("position", position);
                ActivityJumpUtils.jump(bundle, AlbumPhotoScripListPreviewActivity.class);
                NewMainActivity.this.overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
            }

            @Override
            public void onItemClick(int position) {
                // Coupon links open RollShowActivity after the login check; other non-empty links
                // open AdvWebViewActivity with the ad name as title.
                if (images.get(position).getLinkUrl().contains("ydxapp://?page=coupon")) {   //意向领劵码
                    if (login())
                        ActivityJumpUtils.jump(RollShowActivity.class);
                } else if (!com.dorlaria.ydx.passenger.beta.util.TextUtils.isEmpty(images.get(position).getLinkUrl())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("URL", images.get(position).getLinkUrl());
                    bundle.putString("title", images.get(position).getName());
                    ActivityJumpUtils.jump(bundle, AdvWebViewActivity.class);
                }
            }

            @Override
            public void outOfAlertDialog() {

            }
        });
        showGiftsDialog.show();
    }

    /**
     * Forwards login error text to the dialog when it exists.
     */
    public void errorRemind(String msg) {
        if (loginDialog != null)
            loginDialog.remind(msg);
    }

    /**
     * Local side of logout: drawer closed, login screen opened, pickup reset, and a
     * "android.log.close.CLEAN_SERVICE" broadcast sent, the same action setUserInfo sends before
     * restarting RegisterService.
     */
    public void exit() {
        isLogin = false;
        drawerLayout.closeDrawers();
        initLoginWin();
        initDepartMarker(true);
        Intent intentClose = new Intent();
        intentClose.setAction("android.log.close.CLEAN_SERVICE");
        sendBroadcast(intentClose);
    }


    /**
     * Draws available service points except the user's own service id.
     */
    public void markerServicePoint(List<ServicePoint> servicePoints) {
        int serviceId = UserInfoDao.getServiceId();
        Observable.fromIterable(servicePoints)
                .forEach(servicePoint -> {
                    if (servicePoint.getId() != serviceId) {
                        if (servicePoint.getAvailable() == 1) {
                            makeMarker(servicePoint.getLatitude(), servicePoint.getLongitude(), servicePoint.getShortName(), false);
                        }
                    }
                });
    }

    /**
     * Coordinates arrive as integer micro-degrees. isActive false uses service_point_icon and true
     * uses the grey icon, and a text label with a translucent background is added at the same
     * point.
     */
    public void makeMarker(int lat, int lon, String name, boolean isActive) {
        LatLng centerMakerPosition = new LatLng(lat / 1000000.0, lon / 1000000.0);
        // The anchor places the icon relative to the point so it does not cover the text drawn at
        // that position.
        MarkerOptions option = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(!isActive ? R.mipmap.service_point_icon : R.mipmap.service_point_icongrey))
                .position(centerMakerPosition)
                .title(name)
                .anchor(0.5F, -0.2F);
        aMap.addMarker(option);
        TextOptions textOptions = new TextOptions()
                .position(centerMakerPosition)
                .text(name)
                .backgroundColor(Color.argb(64, 0, 0, 0))
                .fontColor(Color.argb(255, 255, 255, 255))
                .fontSize(SizeUtils.sp2px(16))
                .align(4, 32);
        aMap.addText(textOptions);
    }

    /***
     * 设置用户信息
     * @param userInfo
     */
    public void setFinalUserInfo(UserInfo userInfo) {
        // Used after phone binding: stores the refreshed user, starts STOMP and refreshes the
        // drawer header.
        PassengerUtils.setUserInfo(userInfo);
        App.getContext().startAppStomp();

        tvName.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setText(UserInfoDao.getUserinfoLasttName() + UserInfoDao.getUserinfoFirstName()));
        tvType.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setNameText(UserInfoDao.getUserinfoLasttName(), UserInfoDao.getUserinfoFirstName()));
        GlideUtils.loadImg(this, UserInfoDao.getUserInfoHeadImage(), imgHead);

    }

    /**
     * Runs after a profile load: starts the socket, queries open and unpaid orders, stores the
     * user, starts STOMP, refreshes the header, checks the voucher preference and restarts
     * RegisterService.
     */
    public void setUserInfo(UserInfo userInfo) {
        getP().startSocket();
        getP().theLastOrderInfoV2();
        getP().getUnpaidOrdersV2();
        // A null user skips storing, but the header is still refreshed from UserInfoDao.
        if (userInfo != null) {
            PassengerUtils.setUserInfo(userInfo);
        }
        App.getContext().startAppStomp();

        tvName.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setText(UserInfoDao.getUserinfoLasttName() + UserInfoDao.getUserinfoFirstName()));
        tvType.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setNameText(UserInfoDao.getUserinfoLasttName(), UserInfoDao.getUserinfoFirstName()));
        GlideUtils.loadImg(this, UserInfoDao.getUserInfoHeadImage(), imgHead);

        // Its reply goes to getIsShowCard, which shows vouchers only while the preference is
        // empty.
        getP().getPreferencesByNameV2("IS_SHOW_VOUCHER");
        if (!autoMarkerCenter)
            initDepartMarker(true);
        // A running RegisterService is told to close through the broadcast before a new start is
        // requested.
        if (ServiceUtill.isServiceRunning(this, "RegisterService")) {
            Intent intentClose = new Intent();
            intentClose.setAction("android.log.close.CLEAN_SERVICE");
            sendBroadcast(intentClose);
        }
        startService(new Intent(NewMainActivity.this, RegisterService.class));
    }

    /**
     * An empty preference means vouchers were not shown yet: the list is requested (arguments 0, 1
     * and 20) and "IS_SHOW_VOUCHER" is set to "1" so later logins skip it.
     */
    public void getIsShowCard(Object value) {
        if (com.dorlaria.ydx.passenger.beta.util.TextUtils.isEmpty(value)) {
            getP().getVouchersByStatus(UserInfoDao.getUserInfoUserId(), 0, 1, 20);
            getP().setPreference(UserInfoDao.getUserInfoUserId(), "IS_SHOW_VOUCHER", "1");
        }
    }

    /**
     * Scans the server settings for the service place id, saved for assign, and the taxi switch,
     * passed to setTaxiParamter.
     */
    public void setSettingParamter(List<SettingParamter> settingParamters) {
        if (settingParamters != null && settingParamters.size() > 0) {
            for (int i = 0; i < settingParamters.size(); i++) {
                if ("PASSENGER_SERVICE_ID".equals(settingParamters.get(i).getParametername())) {
                    SPUtils.getInstance().put("PASSENGER_SERVICE_ID", settingParamters.get(i).getParametervalue());
                }
                if ("IS_TAXI_OPEN".equals(settingParamters.get(i).getParametername())) {
                    setTaxiParamter(settingParamters.get(i));
                }
            }
        }
    }

    /**
     * A non-null value that parses to a non-zero int enables STOMP; null or "0" disables it. A
     * non-numeric value throws from parseInt.
     */
    public void setUserSetParamter(UserSetParamter value) {
        if (value.getValue() != null && Integer.parseInt(value.getValue()) != 0) {
            SPUtils.getInstance().put("STOMP_ENABLE_STATUS", true);
        } else {
            SPUtils.getInstance().put("STOMP_ENABLE_STATUS", false);
        }
    }

    /**
     * Any value other than 1 hides the taxi tab and stores false; null or "1" shows it and stores
     * true.
     */
    public void setTaxiParamter(SettingParamter paramter) {
        if (paramter.getParametervalue() != null && Integer.parseInt(paramter.getParametervalue()) != 1) {
            LogUtils.error("MainActivity", "taxi is true");
            SPUtils.getInstance().put("IS_TAXI_OPEN", false);
            rbCharteredTaxi.setVisibility(View.GONE);
        } else {
            LogUtils.error("MainActivity", "taxi is false");
            SPUtils.getInstance().put("IS_TAXI_OPEN", true);
            rbCharteredTaxi.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only RESULT_OK replies are handled; other result codes leave the screen as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 11111 is the order list, 1003 the rider picker, 10001 the driver-assignment
                // screen, 6 phone binding and 1717 the overlay settings screen.
                case 11111:
                    if (data == null) {
                        return;
                    }
                    isOrder = data.getBooleanExtra("isOrder", false);
                    break;
                // A returned rider highlights the rider row and shows the check image until
                // resetAppointmentPassenger clears them.
                case 1003:
                    if (data == null) {
                        return;
                    }
                    passenger = (Passenger) data.getSerializableExtra("PASSENGER");
                    if (passenger != null) {
                        llPassenger.setBackgroundResource(R.drawable.shape_passenger);
                        imgChoicedPassenger.setVisibility(View.VISIBLE);
                    }
                    break;
                // A finished or cancelled order reported with "orderFinish" resets the screen
                // through cancelOrderSuccess.
                case 10001:
                    boolean orderFinish = data.getBooleanExtra("orderFinish", false);
                    if (orderFinish) {
                        cancelOrderSuccess();
                    }
                    break;
                case 6:
                    getP().getFinalUserInfoV2();
                    break;
                // Settings.canDrawOverlays gives the real result on API 23 and later; older
                // versions only get the first toast.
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
            }
        }
    }

    /**
     * Reloads the avatar from the local file path stored for the head image.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadEvent(UploadHeadEvent uploadEvent) {
        imgHead.setImageBitmap(BitmapFactory.decodeFile(UserInfoDao.getUserInfoHeadImage()));
    }

    /**
     * Stored and passed to the price request in onDriveRouteSearched.
     */
    public void userImportantInfo(UserImportantInfo userImportantInfo) {
        this.userImportantInfo = userImportantInfo;
    }

    /**
     * Presenter callback with a price; duration and distance are the route's seconds and metres
     * from onDriveRouteSearched.
     */
    public void price(VehicleTypeSec price, int duration, float distance) {
        this.price = price;
        changePrice(duration, distance);
    }

    /**
     * A failed price request drops the destination so the next pick starts a fresh calculation;
     * only the field of the current order type is cleared.
     */
    public void erroePrice() {
        getP().showLoading(false);
        if (orderType == 4) {
            tvTaxiDestinationAddress.setText("");
        } else {
            tvDestinationAddress.setText("");
        }
        destinationJourneyInfo = null;
        ToastUtils.showShort(getResources().getString(R.string.get_price_fail));
    }

    /**
     * Same reset as erroePrice, but the toast says the service is unavailable for this trip.
     */
    public void emptyPrice() {
        getP().showLoading(false);
        if (orderType == 4) {
            tvTaxiDestinationAddress.setText("");
        } else {
            tvDestinationAddress.setText("");
        }
        destinationJourneyInfo = null;
        ToastUtils.showShort(getResources().getString(R.string.no_service));
    }

    /**
     * Switches to preview first, since previewOrder needs price and the route overlay, then fills
     * the wheel from the first journey price list and selects its first entry.
     */
    private void changePrice(int duration, float distance) {
        previewOrder();
        vehicleTypes.clear();
        // Only the first journey's prices are used, matching the single leg built in
        // calculateDistance.
        vehicleTypes.addAll(price.getJourneyPriceList().get(0).getPricesByVehicleType());
        vehicleTypeAdapter.setDis(distance);
        vehicleTypeAdapter.setDur(duration);
        vehicleTypeAdapter.notifyDataSetChanged();

        // Selecting entry 0 also sets vehicleType and priceType, because wheel scrolling may not
        // fire the selection listener.
        if (vehicleTypes.size() > 0) {
            wlVehicles.scrollToPos(0);
            vehicleType = vehicleTypes.get(0);
            priceType = vehicleType.getPriceType();
            setBtnData(priceType);
        }
    }

    /**
     * Turns the price type into the call button's state, except for taxi previews, which keep the
     * button untouched.
     */
    private void setBtnData(int priceType) {
        if (taxiVehicleType != null) {
            if (taxiVehicleType.getOrderType() == 4) {
                return;
            }
        }
        // Types 1 and 2 enable the button; 3 and any other value disable it.
        switch (priceType) {
            case 1:
            case 2:
                btnVerifyCall.setEnabled(true);
                btnVerifyCall.setClickable(true);
                break;
            case 3:
                btnVerifyCall.setEnabled(false);
                btnVerifyCall.setClickable(false);
                break;
            default:
                btnVerifyCall.setEnabled(false);
                btnVerifyCall.setClickable(false);
                break;
        }
    }

    /**
     * Fits both trip markers on screen with 250 pixels of padding; does nothing until both exist.
     */
    private void markerAutoCenter() {
        if (departPointMarker == null || destinationPointMarker == null) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(departPointMarker.getPosition());
        builder.include(destinationPointMarker.getPosition());
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 250));
    }

    /**
     * Starts an async driving route from startPoint to latLonPoint; the result arrives in
     * onDriveRouteSearched.
     */
    public void calculate(LatLonPoint startPoint, LatLonPoint latLonPoint) {
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, latLonPoint);
        // Drive mode 2 is AMap's route strategy value; no waypoints or avoided areas are given.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 2, null, null, "");
        mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
    }

    /**
     * Lists drivers; choosing one checks the call permission and dials the driver's phone when it
     * is set.
     */
    public void getDrivers(List<Driver> drivers) {
        PlaceDriverDialog placeDriverDialog = new PlaceDriverDialog();
        placeDriverDialog.setSelectedCallBack(driver -> {
            checkPermissions("android.permission.CALL_PHONE");
            String cell = driver.getCell();
            if (cell != null) {
                PhoneUtils.call(cell);
            }
        });
        placeDriverDialog.setDrivers(drivers);
        placeDriverDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        // The map is cleared first, so previewOrder must add the overlay and both markers again.
        aMap.clear();// 清理地图上的所有覆盖物
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    // Only the first suggested path is used.
                    DrivePath drivePath = result.getPaths().get(0);
                    // Minutes by integer division of seconds, e.g. 1250 s gives 20.
                    int duration = Math.round(drivePath.getDuration() / 60);
                    // Kilometres, e.g. 5300 m gives 5.3.
                    float distance = drivePath.getDistance() / 1000;
                    // Seconds and metres are kept unrounded for the price request and the vehicle
                    // adapter.
                    int durationSecond = Math.round(drivePath.getDuration());
                    float distanceM = drivePath.getDistance();
                    LatLonPoint point = result.getDriveQuery().getFromAndTo().getFrom();
                    journeyDistances.add(new CalCulateJourney(distance, duration, point.getLatitude(),
                            point.getLongitude()));
                    // The overlay is only created here; previewOrder adds it to the map and zooms
                    // to it.
                    drivingRouteOverlay = new DrivingRouteOverlay(
                            this, aMap, drivePath,
                            result.getStartPos(),
                            result.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false);//是否显示路径转弯的节点
                    drivingRouteOverlay.setIsColorfulline(false);//是否显示实时路况

                    // Pricing waits until every leg has a result; a count mismatch hides loading
                    // and reports a route failure.
                    if (journeyDistances.size() == journeyInfos.size() - 1) {
                        // Non-taxi trips are priced by the presenter with both ends in
                        // micro-degrees, and its reply reaches price.
                        if (orderType != 4) {
                            taxiVehicleType = null;
                            getP().getPrice(journeyInfos, journeyDistances, departDate,
                                    userImportantInfo, durationSecond, distanceM, App
                                            .getContext()
                                            .getCityCode(), (int) (MathUtils
                                            .sixDecimal(departJourneyInfo
                                                    .getLat()) * 1e6), (int) (MathUtils
                                            .sixDecimal(departJourneyInfo
                                                    .getLng()) * 1e6), departJourneyInfo
                                            .getName(), (int) (MathUtils
                                            .sixDecimal(destinationJourneyInfo
                                                    .getLat()) * 1e6), (int) (MathUtils
                                            .sixDecimal(destinationJourneyInfo
                                                    .getLng()) * 1e6), destinationJourneyInfo
                                            .getName(),
                                    orderType);
                        } else {
                            // Taxi is metered, so a single local vehicle entry is built and passed
                            // straight to price instead of asking the server.
                            mJourneyPriceList= new ArrayList<>();
                            taxiVehicleType = new VehicleTypeSec();
                            VehicleTypeSec.JourneyPriceListBean.PricesByVehicleTypeBean mPricesByVehicleTypeBean =
                                    new VehicleTypeSec.JourneyPriceListBean.PricesByVehicleTypeBean();
                            mPricesByVehicleTypeBean.setTypeName("出租车");
                            mPricesByVehicleTypeBean.setTypeNo("9");
                            mPricesByVehicleTypeBean.setTypeId("打表计价");
                            mPricesByVehicleType.clear();
                            mPricesByVehicleType.add(mPricesByVehicleTypeBean);
                            VehicleTypeSec.JourneyPriceListBean mJourneyPriceListBean =
                                    new VehicleTypeSec.JourneyPriceListBean();
                            mJourneyPriceListBean.setPricesByVehicleType(mPricesByVehicleType);
                            mJourneyPriceList.clear();
                            mJourneyPriceList.add(mJourneyPriceListBean);
                            taxiVehicleType.setJourneyPriceList(mJourneyPriceList);
                            // setBtnData reads this order type to leave the call button alone for
                            // taxi.
                            taxiVehicleType.setOrderType(4);
                            price(taxiVehicleType,durationSecond,distanceM);
                        }
                    } else {
                        getP().showLoading(false);
                        ToastUtils.showShort(getResources().getString(R.string.gao_de_fail));
                    }
                } else {
                    getP().showLoading(false);
                    ToastUtils.showShort(getResources().getString(R.string.gao_de_fail));
                }
            } else {
                getP().showLoading(false);
                ToastUtils.showShort(getResources().getString(R.string.gao_de_fail));
            }
        } else {
            // Any non-success code from AMap is reported as a network problem.
            getP().showLoading(false);
            ToastUtils.showShort(getResources().getString(R.string.net_problem));
        }
    }

    /**
     * In preview, back cancels the preview; otherwise a second press within 2000 ms exits, and the
     * first press only shows a toast.
     */
    @Override
    public void onBackPressed() {
        if (autoMarkerCenter) {
            cancelCreateOrder();
        } else {
            if ((TimeUtils.getNowMills() - pressBackTime) > 2000) {
                ToastUtils.showShort("再按一次退出！");
                pressBackTime = TimeUtils.getNowMills();
            } else {
                IntentWrapper.onBackPressed(this);
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        LogUtils.error("MainActivity", "--------------------------------map change");
    }

    /**
     * Runs after each camera move. Unless previewing or the pickup was chosen explicitly, the
     * pickup marker follows the camera target and a POI search names it; outside leave-airport
     * mode the wait label and decorative cars are refreshed too.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        LatLng target = cameraPosition.target;
        // Leaving an airport skips the wait label and decorative cars because the pickup is the
        // terminal.
        if (orderType == 2 && isLeaveAirPort) {
            if (!autoMarkerCenter && !isChoiceDepartAddress) {
                if (departPointMarker != null) {
                    departPointMarker.setPosition(target);
                }
                getP().startSearch(this, this, target.latitude, target
                        .longitude);
            }
        } else {
            // Shows the random wait minutes from DateUtils.getNum(10), or 1 when it returns 0 or
            // less.
            int num = DateUtils.getNum(10);
            tvTimeWait.setText(num > 0 ? num + "" : "" + 1);
            if (!autoMarkerCenter && !isChoiceDepartAddress) {
                if (departPointMarker != null) {
                    departPointMarker.setPosition(target);
                }
                getP().startSearch(this, this, target.latitude, target
                        .longitude);
            }
            // Old decorative cars are removed before new ones are drawn around the new target.
            clearCar();
            if (!autoMarkerCenter) {
                randomCar(target);
            }
        }
    }

    /**
     * Uses the first POI near the pickup; its point is reverse-geocoded, which ends in
     * setDataAdress, and its city name goes to the title.
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {

        LogUtils.error("MainActivity", "-------------------------PoiSearched_out");
        // A null result is ignored and the loading text stays in place.
        if (poiResult == null) {
            return;
        }
        ArrayList<PoiItem> pois = poiResult.getPois();
        if (pois.size() > 0) {
            PoiItem poiItem = pois.get(0);
            String snippet = poiItem.getSnippet();
            String title = poiItem.getTitle();
            boolean empty = TextUtils.isEmpty(snippet);
            if (empty) {
                snippet = poiItem.getTitle();
            }
            LatLonPoint latLonPoint = poiItem.getLatLonPoint();

            String cityCode = poiItem.getCityName();
            getP().getAddress(this, latLonPoint);
            String adName = poiItem.getAdName();
            LogUtils.error("MainActivity", "-------------------------PoiSearched_inner：" + latitude +
                    " \n " + longitude + " \n " + locationAddress + " \n " + cityCode + " \n " +
                    adName + " \n " + latLonPoint
                    .getLatitude
                            () + " \n " + latLonPoint.getLongitude
                            () + " \n " + poiItem.getTitle() + " \n " + poiItem
                            .getSnippet());
            // An empty city name falls back to a fixed default city name.
            tvTitle.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.isEmpty(poiItem.getCityName()) ? "上海市" : poiItem
                    .getCityName());
        } else {
            LogUtils.error("MainActivity", "-------------------------检索失败 " + latitude + "  " +
                    longitude + "  " + locationAddress);
            // No POI found: the pickup fields show the "未知地址" placeholder, which getStopPlace
            // refuses as a pickup.
            tvDepartAddress.setText("未知地址");
            tvTaxiDepartAddress.setText("未知地址");
            tvArriveStartAddress.setText("未知地址");
        }
    }

    /**
     * Reverse-geocode result for the pickup: city, labels, departJourneyInfo and marker icon are
     * updated from it.
     */
    public void setDataAdress(LatLonPoint latLonPoint, String address, String city,
                              RegeocodeResult result) {
        LogUtils.error("MainActivity", "-------------------------------" + address + ":" + city);
        isHandLocation = true;
        // The city argument becomes the App city code used by price, airport and rule requests.
        App.getContext().setCityCode(city);

        tvTitle.setText(result.getRegeocodeAddress().getCity());
        SPUtils.getInstance().put("cityName", result.getRegeocodeAddress().getCity());

        tvDepartAddress.setText(address);
        tvTaxiDepartAddress.setText(address);
        tvArriveStartAddress.setText(address);
        // The geocoded point replaces any earlier pickup, including one set from a dialog.
        departJourneyInfo = new JourneyInfo(latLonPoint.getLatitude(), latLonPoint
                .getLongitude(), address);

        Bitmap myBitmap = getP().getMyBitmap(address, getResources().getColor(R.color
                .black), R.mipmap.on);
        if (departPointMarker != null) {
            departPointMarker.setIcon(BitmapDescriptorFactory.fromBitmap(myBitmap));
        }
        // Outside preview the trip is repriced with the new pickup; calculatePrice returns early
        // while no destination exists.
        if (!isPre) {
            calculatePrice();
        }
    }

    /**
     * Switches to preview: shows the call panel with a label for the order type, draws the route
     * and both markers, hides selection controls, and fits the camera. price, drivingRouteOverlay
     * and both journey points must be set.
     */
    private void previewOrder() {
        // Together with autoMarkerCenter below, blocks pickup resets and decorative cars while
        // previewing.
        isPre = true;
        if (isLeaveAirPort) {
            flTime.setVisibility(View.GONE);
        } else {
            flTime.setVisibility(View.VISIBLE);
        }
        // The listed order types show the call panel with a special-car label, taxi gets a taxi
        // label, and any other type hides it.
        if (8 == price.getOrderType()) {
            flShowSpecial.setVisibility(View.VISIBLE);
            tvLocation.setText("呼叫专车");
        } else if (1 == price.getOrderType()) {
            flShowSpecial.setVisibility(View.VISIBLE);
            tvLocation.setText("呼叫专车");
        } else if (2 == price.getOrderType()) {
            flShowSpecial.setVisibility(View.VISIBLE);
            tvLocation.setText("呼叫专车");
        } else if (5 == price.getOrderType()) {
            flShowSpecial.setVisibility(View.VISIBLE);
            tvLocation.setText("呼叫专车");
        } else if (4 == price.getOrderType()) {
            flShowSpecial.setVisibility(View.VISIBLE);
            tvLocation.setText("呼叫出租车");
        } else if (9 == price.getOrderType()) {
            flShowSpecial.setVisibility(View.VISIBLE);
            tvLocation.setText("呼叫专车");
        } else if (10 == price.getOrderType()) {
            flShowSpecial.setVisibility(View.VISIBLE);
            tvLocation.setText("呼叫专车");
        } else {
            flShowSpecial.setVisibility(View.GONE);
        }

        // Removing then adding the overlay draws the route again after the map was cleared in
        // onDriveRouteSearched.
        drivingRouteOverlay.removeFromMap();
        drivingRouteOverlay.addToMap();
        drivingRouteOverlay.zoomToSpan();

        llAssignDriver.setVisibility(View.VISIBLE);
        llChoiceType.setVisibility(View.GONE);
        rgChoice.setVisibility(View.GONE);
        rlWaitingTime.setVisibility(View.GONE);
        btnVerifyCall.setVisibility(View.VISIBLE);
        llDepartDestination.setVisibility(View.GONE);
        imgBack.setVisibility(View.VISIBLE);
        flMain.setVisibility(View.GONE);
        autoMarkerCenter = true;

        LatLng latLng = new LatLng(departJourneyInfo.getLat(), departJourneyInfo
                .getLng());

        LogUtils.error("MainActivity", "------------------> : " + latitude + " : " +
                longitude);
        // Both markers are recreated, because aMap.clear removed the old ones from the map.
        Bitmap myBitmap = getP().getMyBitmap(destinationJourneyInfo.getName(), getResources()
                .getColor(R.color.black), R.mipmap.off);
        destinationPointMarker = getP().addMarker(aMap, new LatLng(destinationJourneyInfo.getLat
                (), destinationJourneyInfo.getLng()), myBitmap);
        myBitmap = getP().getMyBitmap(departJourneyInfo.getName(), getResources().getColor(R
                .color.black), R.mipmap.on);
        departPointMarker = getP().addMarker(aMap, latLng, myBitmap);

        markerAutoCenter();
        getP().showLoading(false);
    }

    /**
     * Full reset after an order ends: preview state, destination and its fields, then the tab goes
     * back to special car and the time and rider are reset.
     */
    public void cancelOrderSuccess() {//订单取消后初始化地址dialog
        isPre=false;//重置预约单和即时单的状态
        LogUtils.error("MainActivity","---------取消订单---------"+isPre);
        orderNo = null;
        destinationJourneyInfo = null;
        llDepartDestination.setVisibility(View.VISIBLE);
        flShowSpecial.setVisibility(View.GONE);
        imgBack.setVisibility(View.GONE);
        tvDestinationAddress.setText("");
        tvTaxiDestinationAddress.setText("");
        destinationPointMarker = null;
        btnVerifyCall.setVisibility(View.GONE);
        llAssignDriver.setVisibility(View.GONE);
        llChoiceType.setVisibility(View.VISIBLE);
        rgChoice.setVisibility(View.VISIBLE);
        autoMarkerCenter = false;
        // Redraws the pickup at the current fix after the destination was cleared.
        initDepartMarker(true);
        flMain.setVisibility(View.VISIBLE);//地图
        tvReservation.setVisibility(View.GONE);
        // Triggers the tab listener when the tab changes, which sets orderType 1 and redraws
        // decorative cars.
        rgChoice.check(R.id.rb_special_car);
        // The wait row only belongs to special car, scheduled special car and taxi.
        if(orderType==1||
                orderType==8||
                orderType==4){
            rlWaitingTime.setVisibility(View.VISIBLE);
        }
        resetAppointmentPassenger();//预约订单的默认时间
    }

    /**
     * Clears the chosen time and rider and puts the time texts back to their placeholders;
     * departDate becomes now.
     */
    private void resetAppointmentPassenger() {//重置预约的时间、乘车人
        choicedReservationTime = false;
        passenger = null;
        showReservation=false;
        imgChoicedPassenger.setVisibility(View.GONE);
        llPassenger.setBackgroundResource(R.color.white);
        departDate=TimeUtils.getNowDate();
        tvTime.setText("用车时间(马上)");
        tvAppointmentTime.setText("预约时间");
    }


    /**
     * Leaves preview and returns to selection with the current tab kept: preview flags off,
     * destination and cross-border fields cleared, pickup redrawn. Unlike cancelOrderSuccess, time
     * and rider are not reset.
     */
    public void cancelCreateOrder() {//创单时取消订单
        isPre=false;
        orderNo = null;
        destinationJourneyInfo = null;
        autoMarkerCenter = false;
        initDepartMarker(true);
        tvDestinationAddress.setText("");
        tvTaxiDestinationAddress.setText("");
        tvDepartYgtAddress.setText("");
        tvYgtAddress.setText("");
        destinationPointMarker = null;
        llDepartDestination.setVisibility(View.VISIBLE);
        flShowSpecial.setVisibility(View.GONE);
        imgBack.setVisibility(View.GONE);
        btnVerifyCall.setVisibility(View.GONE);
        llAssignDriver.setVisibility(View.GONE);
        llChoiceType.setVisibility(View.VISIBLE);
        rgChoice.setVisibility(View.VISIBLE);
        flMain.setVisibility(View.VISIBLE);
        tvReservation.setVisibility(View.GONE);
        if(orderType==1||
                orderType==8||
                orderType==4){
            rlWaitingTime.setVisibility(View.VISIBLE);
        }
    }



    /**
     * 支付宝支付界面
     *
     * @param orderInfo
     */
    public void alipay(String orderInfo) {
        // payV2 blocks until the payment flow ends, so it runs on a worker thread and posts the
        // result map to mHandler with what set to 1.
        final String orderInfo1 = orderInfo;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(NewMainActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo1, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * 查询最后一次订单用于判断该单是否可以被查询
     * @param lastOrder
     */
    public void theLastOrderInfo(LastOrder lastOrder) {
        // Scheduled orders (scheduled time above 0) are not opened from here.
        if (lastOrder.getScheduledTime() > 0) {//预约单
            return;
        }
        // Paid orders and statuses 10 and 3 clear lastOrderNo; other orders are matched against
        // the numbers stored under "ScheduleOrder" and "ORDER_NO".
        final int orderStatusNo = lastOrder.getStatus().getOrderStatusNo();
        int paymentStatus = lastOrder.getPaymentStatus();
        if(paymentStatus>0||orderStatusNo == 10||orderStatusNo == 3){
            lastOrderNo = "";
        }else{
            lastOrderNo = lastOrder.getOrderNo();
            String s = SPUtils.getInstance().getString("ORDER_NO");
            String scheduleOrder = SPUtils.getInstance().getString("ScheduleOrder");
            // The stored scheduled order is opened only in status 4; the stored immediate order is
            // opened unless it is in status 2 with journey order type id 2; any other order is
            // opened in status 5 or 1.
            if (lastOrderNo.equals(scheduleOrder)) {//预约单跳转
                if (orderStatusNo == 4) {
                    selectOrderTo(lastOrder);
                }
            } else if (lastOrderNo.equals(s)) {//即时单跳转
                if (orderStatusNo == 2 && lastOrder.getJourneyList().get(0).getOrderType().getId() == 2) {//电招单
                    return;
                }
                selectOrderTo(lastOrder);
            } else if (orderStatusNo == 5) {
                selectOrderTo(lastOrder);
            }else if(orderStatusNo == 1){
                selectOrderTo(lastOrder);
            }else if (lastOrder.getPriceType() == 2&&orderStatusNo==5) {
                selectOrderTo(lastOrder);
            }
        }
    }


    //未支付订单单个
    public void getUnpaidOrders(List<SchecdulBean> beans){
        // Keeps every unpaid order in data, but only the first one decides where to go.
        data.clear();
        data.addAll(beans);
        if(beans.size()<=0){
            return;
        }
        SchecdulBean schecdulBean = beans.get(0);
        final int orderStatusId = schecdulBean.getOrderStatusId();
        int paymentStatus = schecdulBean.getPaymentStatus();
        // Paid orders, statuses 10, 3 and 7, and any status below 4 clear lastOrderNo and open
        // nothing.
        if(paymentStatus>0||orderStatusId == 10||orderStatusId == 3||orderStatusId==7||orderStatusId<4){
            lastOrderNo = "";
        }else{
            lastOrderNo = schecdulBean.getOrderNo();
            String s = SPUtils.getInstance().getString("ORDER_NO");
            String scheduleOrder = SPUtils.getInstance().getString("ScheduleOrder");
            // Resets the stored "isCenterSec" flag before any detail screen is opened.
            SPUtils.getInstance().put("isCenterSec",false);
            // Each branch opens OrderJourneyDetailActivity for the order, except when its payment
            // status is -1.
            if (lastOrderNo.equals(scheduleOrder)) {//预约单跳转
                if(orderStatusId==4&&!TextUtils.isEmpty(lastOrderNo)){
                    if(schecdulBean.getPaymentStatus() == -1){
                        return;
                    }
                    Bundle bundle0 = new Bundle();
                    bundle0.putString("ORDER_NO",lastOrderNo);
                    ActivityJumpUtils.jump(bundle0,OrderJourneyDetailActivity.class);
                }
            } else if(lastOrderNo.equals(s)){
                if(schecdulBean.getPaymentStatus() == -1){
                    return;
                }
                Bundle bundle0 = new Bundle();
                bundle0.putString("ORDER_NO",lastOrderNo);
                ActivityJumpUtils.jump(bundle0,OrderJourneyDetailActivity.class);

            }else if(orderStatusId == 5||orderStatusId == 6){

                if(schecdulBean.getPaymentStatus() == -1){
                    return;
                }
                Bundle bundle0 = new Bundle();
                bundle0.putString("ORDER_NO",lastOrderNo);
                ActivityJumpUtils.jump(bundle0,OrderJourneyDetailActivity.class);
            }else if(schecdulBean.getPriceType() == 2&&orderStatusId==4){
                if(schecdulBean.getPaymentStatus() == -1){
                    return;
                }
                Bundle bundle0 = new Bundle();
                bundle0.putString("ORDER_NO",lastOrderNo);
                ActivityJumpUtils.jump(bundle0,OrderJourneyDetailActivity.class);
            }
        }
    }
    /**
     * Opens the detail screen for lastOrderNo unless it is empty, or the order has a passenger and
     * its payment status is anything but -2.
     */
    private void gotoLastOrder(LastOrder lastOrder) {
        if (!TextUtils.isEmpty(lastOrderNo)) {
            if (lastOrder.getPassenger() != null&&lastOrder.getPaymentStatus() != -2) {
                return;
            }
            Bundle bundle0 = new Bundle();
            bundle0.putString("ORDER_NO", lastOrderNo);
            ActivityJumpUtils.jump(bundle0, OrderJourneyDetailActivity.class);
        }
    }

    /**
     * 跳转订单
     * @param lastOrder
     */
    public void selectOrderTo(LastOrder lastOrder) {
        // Status 1 orders are cancelled through the presenter instead of being opened.
        if (1 == lastOrder.getStatus().getOrderStatusNo()) {
            getP().cancelOrder(lastOrder.getOrderNo());
            return;
        }
        // Exceptions from missing driver, vehicle or service place data are caught, so the bundle
        // may lack the DriverAccept entry.
        try {
            bundle = new Bundle();
            bundle.putString("ORDER_NO",lastOrder.getOrderNo());
            DriverAcceptOrder.Data data = new DriverAcceptOrder.Data();
            data.setDepartLat(MathUtils.sixDecimal(lastOrder.getJourneyList().get(0).getDeparture().getLat() / 1E06));
            data.setDepartLng(MathUtils.sixDecimal(lastOrder.getJourneyList().get(0).getDeparture().getLng() / 1E06));
            data.setDepartAddress(lastOrder.getJourneyList().get(0).getDeparture().getAddress());
            data.setOrderNo(lastOrder.getOrderNo());
            data.setCell(lastOrder.getDriver().getCell());
            data.setServicePlaceLatitude(lastOrder.getDriver().getServicePlace().getLatitude());
            data.setServicePlaceLongitude(lastOrder.getDriver().getServicePlace().getLongitude());
            data.setFirstName(lastOrder.getDriver().getName());
            data.setPlateNo(lastOrder.getDriver().getVehicle().getPlateNo());
            data.setColor(lastOrder.getDriver().getVehicle().getVehicleModel().getColor());
            data.setBrand(lastOrder.getDriver().getVehicle().getVehicleModel().getBrand());
            data.setModel(lastOrder.getDriver().getVehicle().getVehicleModel().getModel());
            data.setPhotoPath(lastOrder.getDriver().getDriverPhotoPath());
            // The walk flag saved in preferences decides between walking navigation and the
            // waiting screen below.
            data.setWalkToService(SPUtils.getInstance().getBoolean("isWalk",false));
            bundle.putSerializable("DriverAccept",data);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Status 2 goes to walking navigation with the saved walk time when "isWalk" is set, else
        // to WaitingDriverDetailActivity; other statuses go through gotoLastOrder.
        if (2 == lastOrder.getStatus().getOrderStatusNo()) {
            if (lastOrder.getPassenger() != null&&lastOrder.getPaymentStatus() != -2) {
                return;
            }
            if(   SPUtils.getInstance().getBoolean("isWalk",false)){
                bundle.putInt("walkTime", SPUtils.getInstance().getInt("WalkTime"));
                ActivityJumpUtils.jump(bundle, WalkNavActivity.class);
            }else{
                ActivityJumpUtils.jump(bundle, WaitingDriverDetailActivity.class);
            }

        } else{
            gotoLastOrder(lastOrder);
        }

    }


    /**
     * Redraws nearby vehicles: old markers are removed, and each vehicle with a status model gets
     * a marker with its plate and a colour for its state.
     */
    public void anyVehicle(List<AnyVehicle> anyVehicleList) {
        if(carMarkers.size()>0){
            Observable.fromIterable(carMarkers).forEach(new Consumer<Marker>() {
                @Override
                public void accept(Marker marker) throws Exception {
                    marker.remove();
                }
            });
            anyVehicles.clear();
        }
        // A null list only removes the old markers.
        if(anyVehicleList==null){
            return;
        }
        anyVehicles.addAll(anyVehicleList);
        Observable.fromIterable(anyVehicles).forEach(new Consumer<AnyVehicle>() {
            @Override
            public void accept(AnyVehicle anyVehicle) throws Exception {
                View view = View.inflate(NewMainActivity.this, R.layout.view_marker1, null);
                ImageView iconView = view.findViewById(R.id.img_marker);
                TextView textView = view.findViewById(R.id.tv_marker);
                LinearLayout    llBound = view.findViewById(R.id.ll_bound);
                GradientDrawable drawableBound = new GradientDrawable();
                drawableBound.setShape(GradientDrawable.RECTANGLE); // 画框
                drawableBound.setCornerRadius(25);
                GradientDrawable    drawable      = new GradientDrawable();
                drawable.setShape(GradientDrawable.OVAL); // 画圆
                drawable.setColor(getResources().getColor(R.color.white));
                Status statusModel = anyVehicle.getUserStatusModel();
                // Returning from accept skips only this vehicle; the loop goes on with the next.
                if(statusModel==null){
                    return;
                }
                int color=0;
                // The first matching state sets the colour: in service, then listening, then on
                // duty, otherwise grey.
                if(statusModel.isService()){
                    color=getResources().getColor(R.color.red);
                }else if(statusModel.isListen()){
                    color=getResources().getColor(R.color.normalTxtColor2);
                }else if(statusModel.isOnduty()){
                    color=getResources().getColor(R.color.onduty);
                }else{
                    color=getResources().getColor(R.color.gray_666666);
                }
                drawableBound.setStroke(1, color);
                drawableBound.setColor(color);
                drawable.setStroke(1, color);
                iconView.setBackground(drawable);
                llBound.setBackground(drawableBound);
                iconView.setImageResource(R.mipmap.car);
                textView.setText(anyVehicle.getPlateNo());
                // Vehicle positions are GPS coordinates and are converted to AMap's coordinate
                // system before drawing; onMarkerClick repeats the same conversion to match taps.
                LatLng gpsToGao = GaoUtil.gpsToGao(NewMainActivity.this,new LatLng(anyVehicle.getLocation().getLatitude(), anyVehicle.getLocation().getLongitude()));
                Marker marker = GaoUtil.addMarker(aMap,gpsToGao,BitmapUtils.convertViewToBitmap(view));
                marker.setInfoWindowEnable(true);
                marker.setTitle(anyVehicle.getPlateNo());
                carMarkers.add(marker);
            }
        });

    }


    /**
     * Fills the info window with plate, name and phone for the marker stored in clickedMarker; a
     * missing phone is shown as a single space.
     */
    public void getDriverInfo(DriverInfo driverInfo, Status status) {
        DriverInfo.VehicleEntityBean vehicleEntity = driverInfo.getVehicleEntity();
        String cell = driverInfo.getCell();
        String plate = "";
        String name = "";
        if(vehicleEntity!=null){
            plate = vehicleEntity.getPlateNo();
        }
        DriverInfo.UserEntityBean userEntity = driverInfo.getUserEntity();
        if(userEntity!=null){
            name=userEntity.getLastName()+userEntity.getFirstName();
        }
        cell=TextUtils.isEmpty(cell)?" ":cell;
        infoWindowAdapter.setInfo(this,plate,name,cell,status);
        clickedMarker.setTitle(plate);
        clickedMarker.showInfoWindow();
    }
    /**
     * Finds the vehicle whose converted position equals the tapped marker's, records the marker
     * and asks the presenter for driver details, which come back in getDriverInfo.
     */
    @Override
    public boolean onMarkerClick(final Marker marker) {

        final LatLng poistion = marker.getPosition();
        Observable.fromIterable(anyVehicles).filter(new Predicate<AnyVehicle>() {
            @Override
            public boolean test(AnyVehicle anyVehicle) throws Exception {
                LatLng gpsToGao = GaoUtil.gpsToGao(NewMainActivity.this,new LatLng(anyVehicle.getLocation().getLatitude(),anyVehicle.getLocation().getLongitude()));
                // Exact double comparison works because both sides come from the same
                // GaoUtil.gpsToGao conversion of the same vehicle data.
                if(gpsToGao.latitude==poistion.latitude&&gpsToGao.longitude==poistion.longitude){
                    return true;
                }
                return false;
            }
        }).subscribe(new Consumer<AnyVehicle>() {
            @Override
            public void accept(AnyVehicle anyVehicle) throws Exception {
                clickedMarker = marker;
                getP().getDriverInfoByUserId(anyVehicle.getUserId(),anyVehicle.getUserStatusModel());
            }
        });
        // Returning true consumes the tap, so AMap does not run its default marker handling.
        return true;
    }

    /**
     * Stores the scheduled orders not yet started, used by assignDriver's reminder.
     */
    public void unFinishScheduledOrder(List<UnStartScheduledOrder> unStartScheduledOrder) {
        unStartScheduledOrders.clear();
        unStartScheduledOrders.addAll(unStartScheduledOrder);
    }
    /**
     * Hour labels for today, starting 30 minutes ahead, e.g. at 13:25 the shifted time is 13:55;
     * minute 55 is over 50, so the start becomes 14. With isValidTime the list is "现在" then 14时 to
     * 23时 (11 entries); otherwise 14时 to 23时 (10 entries).
     */
    private ArrayList<String> getTodayHourData(boolean isValidTime) {//获取今天剩余几个小时
        int i = currentHour();
        if (i < 23) {
            // Past minute 50 the last 10-minute slot of the hour is gone, so the hour moves on; at
            // shifted hour 23 it stays.
            if (currentMin() > 50) {
                i++;
            }
        }
        ArrayList<String> str = new ArrayList<>();
        if(isValidTime){
            i = i - 1;
            for (int hour = i; hour < 24; hour++){
                if(hour==i){
                    str.add("现在");
                }else{
                    str.add(hour+"时");
                }
            }
        }else{
            for (;i<24;i++){
                str.add(i+"时");
            }
        }

        return str;
    }



    /**
     * Full day of labels from 0时 to 23时.
     */
    private ArrayList<String> getHourData() {
        ArrayList<String> str = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            str.add(i+"时");
        }
        return str;
    }

    /**
     * Six minute labels, 0分 to 50分 in steps of 10.
     */
    private ArrayList<IPickerViewData>getMinData(){
        ArrayList<IPickerViewData> min=new ArrayList();
        for (int i=0;i<6;i++){
            IPickerViewData pickerViewData = new PickerViewData(i * 10 +"分");
            min.add(pickerViewData);
        }
        return min;
    }

    /**
     * 24 full minute lists, one per hour of a whole day.
     */
    private   ArrayList<ArrayList<IPickerViewData>> getmD(){
        ArrayList<ArrayList<IPickerViewData>> min=new ArrayList();
        for(int i=0;i<24;i++){
            min.add(getMinData());
        }
        return min;
    }

    /**
     * Minute lists for today, one per entry of getTodayHourData(isValidTime), using the same hour
     * shift so both columns line up.
     */
    private  ArrayList<ArrayList<IPickerViewData>>getmD2(boolean isValidTime){
        int currHour = currentHour();
        if(currHour<23&&currentMin()>50){
            currHour++;
        }
        // e.g. a shifted hour of 14 gives 10 lists, or 11 with the extra "现在" row.
        int hours=24-currHour;
        if(isValidTime){
            hours+=1;
        }
        ArrayList<ArrayList<IPickerViewData>> min=new ArrayList();
        for(int i=0;i<hours;i++){
            // With the "现在" row, entry 0 has blank minutes, entry 1 starts at the next 10-minute
            // slot and the rest are full hours; without it, entry 0 is the partial hour.
            if(isValidTime){
                if(i==0){
                    min.add(getTodyMinData(isValidTime));
                }
                else if(i==1){
                    min.add(getTodyMinData(!isValidTime));
                }else {
                    min.add(getMinData());
                }
            }else{
                if(i==0){
                    min.add(getTodyMinData(isValidTime));
                }
                else{
                    min.add(getMinData());
                }
            }
        }
        return min;
    }

    /**
     * Minute labels for the partial first hour, starting at the next 10-minute step after the
     * shifted minute: 1 to 10 start at 10分, 11 to 20 at 20分, up to 41 to 50 at 50分, while 0 or
     * above 50 start at 0分. With isValidTime each label is blank instead, e.g. minute 23 gives
     * three blank entries.
     */
    private ArrayList<IPickerViewData> getTodyMinData(boolean isValidTime) {
        int i=0;
        int currMin = currentMin();
        if(currMin<=50){
            if (currMin > 40) {
                if(currMin<=50){
                    i=5;
                }

            }else if (currMin > 30) {
                if(currMin<=40){
                    i=4;
                }
            } else if (currMin > 20) {
                if(currMin<=30){
                    i=3;
                }

            } else if (currMin > 10) {
                if(currMin<=20){
                    i=2;
                }

            } else if (currMin > 0) {
                if(currMin<=10){
                    i=1;
                }
            }
        }
        ArrayList<IPickerViewData> min=new ArrayList();
        for (;i<6;i++){
            if(isValidTime){
                IPickerViewData pickerViewData = new PickerViewData("");
                min.add(pickerViewData);
            }else{
                IPickerViewData pickerViewData = new PickerViewData(i * 10+"分");
                min.add(pickerViewData);
            }
        }
        return min;
    }

    /**
     * Minute of now plus 30 minutes, so today's first offered slot is at least half an hour away.
     */
    private int currentMin() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtils.plusTime(TimeUtils.getNowDate(), 30 * 60 * 1000L));
        return calendar.get(Calendar.MINUTE);

    }

    /**
     * Hour of now plus 30 minutes, e.g. 23:40 gives hour 0.
     */
    private int currentHour() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtils.plusTime(TimeUtils.getNowDate(), 30 * 60 * 1000L));
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Draws decorative cars around center: random start and end points are routed, and each
     * returned route animates one car until carTotalCount cars are added.
     */
    private void randomCar(LatLng center) {
        addedCar = 0;
        carTotalCount = DateUtils.getNum(6);
        carRoutes.clear();
        Random random = new Random();
        // All four bounds start at the centre, so each random point lies within 0.0002 to 0.0018
        // degrees of it in each axis.
        double latMin = center.latitude, lngMin = center.longitude, latMax = center.latitude, lngMax = center.longitude;
        for (int i = 0; i < carTotalCount; i++) {
            final CarRoute route = new CarRoute(
                    randomDecimal(random, latMin),
                    randomDecimal(random, lngMin),
                    randomDecimal(random, latMax),
                    randomDecimal(random, lngMax));
            carRoutes.add(route);
        }
        // A separate RouteSearch keeps these decorative results away from the pricing callback in
        // this activity.
        RouteSearch routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
                // Code 1000 is treated as success, and only results with at least one path animate
                // a car.
                if (i == 1000 && driveRouteResult != null && driveRouteResult.getPaths() != null && driveRouteResult.getPaths().size() > 0) {
                    if (addedCar < carTotalCount) {
                        DrivePath path = driveRouteResult.getPaths().get(0);
                        moveCar(path.getSteps());
                        addedCar += 1;
                    }
                }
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
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                    new LatLonPoint(carRoute.getStartLat(), carRoute.getStartLng()),
                    new LatLonPoint(carRoute.getEndLat(), carRoute.getEndLng()));
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 2, null, null, "");
            routeSearch.calculateDriveRouteAsyn(query);
        }
    }

    /**
     * Stops and removes every animated decorative car, then empties the list.
     */
    private void clearCar() {
        for (int i = 0; i < smoothMoveMarkers.size(); i++) {
            SmoothMoveMarker moveMarker = smoothMoveMarkers.get(i);
            moveMarker.stopMove();
            moveMarker.removeMarker();
        }
        smoothMoveMarkers.clear();
    }

    /**
     * Adds or subtracts (1 to 9) / 5000 degrees at random, e.g. nextInt(9) returning 4 gives an
     * offset of 0.001.
     */
    private double randomDecimal(Random random, double number) {
        if (random.nextInt(2) == 0) {
            return (random.nextInt(9) + 1) * 1.0 / 5000 + number;
        } else {
            return -1 * (random.nextInt(9) + 1) * 1.0 / 5000 + number;
        }

    }

    /**
     * 移动隐藏车辆
     *
     * @param steps 规划路线
     */
    public void moveCar(List<DriveStep> steps) {
        // Flattens every step's polyline into one point list; it must not be empty, because its
        // first point is read below.
        List<LatLng> latLngs = new ArrayList<>();
        for (DriveStep step : steps) {
            List<LatLonPoint> pois = step.getPolyline();
            for (LatLonPoint latLonPoint : pois) {
                latLngs.add(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
            }
        }
        SmoothMoveMarker smoothMoveMarker = new SmoothMoveMarker(aMap);

        // Taxi orders use the small taxi icon; the other listed types use the car icon, and
        // unlisted types keep the marker's default.
        switch (orderType) {
            case 1:
                smoothMoveMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.mipmap.car));
                break;
            case 2:
                smoothMoveMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.mipmap.car));
                break;
            case 3:
            case 6:
            case 7:
            case 11:
                smoothMoveMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.mipmap.car));
                break;
            case 4:
                smoothMoveMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.mipmap.taxi_small));
                break;
            case 5:
                smoothMoveMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.mipmap.car));
                break;
            case 8:
                smoothMoveMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.mipmap.car));
                break;
            case 9:
            case 10:
                smoothMoveMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.mipmap.car));
                break;
            default:
                break;
        }
        LatLng startPoint = latLngs.get(0);
        // Finds the polyline point nearest the start, overwrites it with the start and animates
        // from that index to the end.
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(latLngs, startPoint);
        latLngs.set(pair.first, startPoint);
        smoothMoveMarker.setPoints(latLngs.subList(pair.first, latLngs.size()));
        // Each car takes 60 seconds for its whole path.
        smoothMoveMarker.setTotalDuration(60);
        smoothMoveMarker.startSmoothMove();
        smoothMoveMarkers.add(smoothMoveMarker);
    }

    /**
     * 机场选择
     *
     * @param channels
     */
    public void setAirPortInfo(List<AirportChannel> channels) {
        // Splits the airport list by terminal name: names containing "到达" go to leaveChannelList
        // and names containing "出发" to arriveChannelList, skipping entries already present.
        leaveChannelList.clear();
        arriveChannelList.clear();
        channelList = channels;
        for (int i = 0; i < channelList.size(); i++) {
            if (channelList.get(i).getAirportName().contains("到达")) {
                if (!leaveChannelList.contains(channelList.get(i))) {
                    leaveChannelList.add(channelList.get(i));
                }
            } else if (channelList.get(i).getAirportName().contains("出发")) {
                if (!arriveChannelList.contains(channelList.get(i))) {
                    arriveChannelList.add(channelList.get(i));
                }
            }
        }
    }

    /**
     * 设置机场信息
     */
    public void setOnlyAirPortInfo(List<AirportChannel> channels) {
        // Replaces the airport list with the reply and opens the terminal dialog for the field
        // platType points to; an empty reply clears both airport fields and shows the no-service
        // toast.
        channelList.clear();
        channelList.addAll(channels);
        if (channelList.size() > 0) {
            if (platType == 1) {
                showAirportDialog(tvLeaveStartAddress, channelList, "机场/航站楼", null, platType);
            } else {
                showAirportDialog(etArriveEndAddress, channelList, "机场/航站楼", null, platType);
            }

        } else {
            ToastUtils.showShort(getResources().getString(R.string.no_service));
            tvLeaveStartAddress.setText("");
            etArriveEndAddress.setText("");
        }
    }

    /**
     * Called when no airports are returned: clears the list and both airport fields.
     */
    public void setOnlyEmptyAirPortInfo() {
        channelList.clear();
        tvLeaveStartAddress.setText("");
        etArriveEndAddress.setText("");
        ToastUtils.showShort(getResources().getString(R.string.no_service));
    }

    /**
     * 航班信息的处理
     */
    public void setAirPlaneInfo(AirPlane airPlane) {
        // Flight lookup result. Missing airport name or zero arrival time shows an error, or no
        // service when both ids are negative; otherwise the terminal and landing time are filled,
        // locked, and become the pickup.
        llAirportDetail.setVisibility(View.VISIBLE);
        if (airPlane.getAirPortName() == null || airPlane.getArrTimeZone() == 0) {
            //没有直接报没有该航班信息，如果有航班信息，取时间，判断
            if (airPlane.getAirportId() < 0 && airPlane.getCityId() < 0) {
                ToastUtils.showShort("系统不提供该航班服务！");
                llAirportDetail.setVisibility(View.GONE);
                return;
            }
            // Known but incomplete data shows the error row and leaves terminal and time editable
            // for manual entry.
            llAirportError.setVisibility(View.VISIBLE);
            tvAirportDate.setEnabled(true);
            tvLeaveStartAddress.setEnabled(true);
            return;
        } else {
            llAirportError.setVisibility(View.GONE);

        }

        // Terminal and date come from the flight, so manual editing is turned off until
        // clearAirPortInfo turns it on again.
        tvAirportDate.setEnabled(false);
        tvLeaveStartAddress.setEnabled(false);

        //判断是否有改机场信息
        if (airPlane.getAirportId() < 0 && airPlane.getCityId() < 0) {
            // The suffix marks a terminal with no local service, and the destination field stays
            // disabled in that case.
            tvLeaveStartAddress.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.addAirPlaneInfo(airPlane.getAirPortName(), airPlane.getDstAirportTerminal()) + "(" + "本地暂未开通服务" + ")");
            etLeaveEndAddress.setEnabled(false);
        } else {
            tvLeaveStartAddress.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.addAirPlaneInfo(airPlane.getAirPortName(), airPlane.getDstAirportTerminal()));
            etLeaveEndAddress.setEnabled(true);
        }

        // The arrival time is shown as month, day, hour and minute and then checked by landTime.
        tvAirportDate.setText(DateUtils.formatDate(new Date(airPlane.getArrTimeZone()), "MM月dd日 HH:mm"));

        //落地时间处理

        landTime(airPlane.getArrTimeZone());

        // Keeps camera moves from replacing the airport pickup with a geocoded point.
        isChoiceDepartAddress = true;
        //处理jouryInfo
        airport = new Airport(airPlane.getAirportId(), airPlane.getAirPortName(), 0, platType, "" + tvPlaneNum.getText().toString(), TimeUtils.getNowMills());
        airport.setType(platType);
        // Airport coordinates come as micro-degrees and become the pickup point.
        departJourneyInfo = new JourneyInfo(MathUtils.sixDecimal(airPlane.getLatitude() / 1e6), MathUtils.sixDecimal(airPlane.getLongitude() / 1e6), airPlane.getAirPortName(),
                0, airport);
        Bitmap endBitmap = getP().getMyBitmap(airPlane.getAirPortName(), getResources().getColor(R.color.black), R.mipmap.on);
        if (departPointMarker != null) {
            departPointMarker.setIcon(BitmapDescriptorFactory.fromBitmap(endBitmap));
            departPointMarker.setPosition(new LatLng(departJourneyInfo.getLat(), departJourneyInfo.getLng()));
        }
        locationNow(departJourneyInfo.getLat(), departJourneyInfo.getLng());

        // Reverse geocoding replaces departJourneyInfo through setDataAdress when its reply
        // arrives.
        getP().getAddress(this, new LatLonPoint(departJourneyInfo.getLat(), departJourneyInfo.getLng()));
        calculatePrice();
    }

    public void setEmptyAirPlaneInfo() {
        llAirportDetail.setVisibility(View.VISIBLE);
        llAirportError.setVisibility(View.VISIBLE);
        tvAirportDate.setEnabled(true);
        tvLeaveStartAddress.setEnabled(true);
        etLeaveEndAddress.setEnabled(true);
        tvAirportDate.setText("");
        etLeaveEndAddress.setText("");
        tvLeaveStartAddress.setText("");

    }

    /**
     * Sets departDate from the landing time: more than two hours (7200000 ms) ahead uses the
     * landing time; between now and two hours uses now and asks for confirmation; all other cases,
     * such as a landing time already past, say the flight has landed.
     */
    private void landTime(long landTime) {

        long a = 2 * 60 * 60 * 1000;
        if ((landTime - TimeUtils.getNowMills()) > a) {
            departDate = new Date(landTime);
        } else if ((landTime - TimeUtils.getNowMills()) < a && (landTime - TimeUtils.getNowMills()) > 0) {
            departDate = new Date(TimeUtils.getNowMills());
            AlertDialog.Builder builer = new AlertDialog.Builder(this);
            builer.setMessage("航班马上就要到达了，司机可能来不及赶到机场，您还要下接机单吗？");
            builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builer.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Declining the short-notice pickup returns to the special-car tab, which also
                    // clears the airport fields.
                    rgChoice.check(R.id.rb_special_car);
                    dialog.dismiss();
                }
            });
            builer.show();

        } else {
            AlertDialog.Builder builer = new AlertDialog.Builder(this);
            builer.setMessage("航班飞机已经落地，不需要预约接机，请回到首页呼叫专车，谢谢");
            builer.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Acknowledging a landed flight also returns to the special-car tab.
                    rgChoice.check(R.id.rb_special_car);
                    dialog.dismiss();
                }
            });
            builer.show();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    /**
     * WeChat and normal login events both finish through loginSuccess.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void weChatLogin(WeChatLoginBrean brean) {
        //登录成功
        loginSuccess();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Login(LogEventBus bus) {
        //登录成功
        loginSuccess();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyUserNameOrPhone(ModifyUserNameOrPhone userNameOrPhone) {
        tvType.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setNameText(UserInfoDao.getUserinfoLasttName(), UserInfoDao.getUserinfoFirstName()));
        // Refreshes the header name and avatar after the profile was edited elsewhere.
        GlideUtils.loadImg(context, UserInfoDao.getUserInfoHeadImage(), imgHead);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(MessageInfo messageInfo) {
        changeChatImage();
    }

    /**
     * The banner is decided by NetworkUtils.isConnected at the time of the event: online hides it
     * and shows the event's message, offline shows a fixed warning.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void NetConnect(NetConnect connect) {
        if (connect.isConnect()) {
            if (NetworkUtils.isConnected()) {
                tv_no_net.setText(connect.getMessage());
                tv_no_net.setVisibility(View.GONE);
            } else {
                tv_no_net.setText("您得网络有问题，请检查网络");
                tv_no_net.setVisibility(View.VISIBLE);
            }
        } else {
            if (NetworkUtils.isConnected()) {
                tv_no_net.setText(connect.getMessage());
                tv_no_net.setVisibility(View.GONE);
            } else {
                tv_no_net.setText("您得网络有问题，请检查网络");
                tv_no_net.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Loads this user's messages with IS_READ = 1 and marks the message icon as selected when
     * there is at least one; query errors leave the list empty, so the icon is deselected.
     */
    private void changeChatImage() {
        try {
            listMsg.clear();
            listMsg.addAll(DiverMsg.findWithQuery(DiverMsg.class, "select * from DIVER_MSG  WHERE IS_READ = 1  AND USER_ID = " + UserInfoDao.getUserInfoUserId()));
        } catch (Exception e) {
        }
        if (listMsg.size() > 0) {
            img_message.setSelected(true);
        } else {
            img_message.setSelected(false);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_new;
    }

    @Override
    public boolean hasTitle() {
        return false;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void perGranted(String permission) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }


    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    public void vehicleTypes(List<VehicleType> results) {

    }
}
