package com.dorlaria.ydx.passenger.beta.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.RouteSearch;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dorlaria.ydx.passenger.beta.App;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.PermissionActivity;
import com.dorlaria.ydx.passenger.beta.chat.enity.DiverMsg;
import com.dorlaria.ydx.passenger.beta.constant.ParmConstant;
import com.dorlaria.ydx.passenger.beta.dialog.ChoiceArriveTimeDialog;
import com.dorlaria.ydx.passenger.beta.dialog.ChoiceFlyTimeDialog;
import com.dorlaria.ydx.passenger.beta.dialog.ChoiceTimeDialog;
import com.dorlaria.ydx.passenger.beta.dialog.GoWhereDialog;
import com.dorlaria.ydx.passenger.beta.dialog.RemindNormalDialog;
import com.dorlaria.ydx.passenger.beta.model.VehicleTypeSec;
import com.dorlaria.ydx.passenger.beta.model.order.JourneyInfo;
import com.dorlaria.ydx.passenger.beta.model.order.Passenger;
import com.dorlaria.ydx.passenger.beta.presenter.NewMainPresent;
import com.dorlaria.ydx.passenger.beta.util.ActivityJumpUtils;
import com.dorlaria.ydx.passenger.beta.util.BusinessLogicUtil;
import com.dorlaria.ydx.passenger.beta.util.DateUtils;
import com.dorlaria.ydx.passenger.beta.util.KeyBoardUtils;
import com.dorlaria.ydx.passenger.beta.util.LogUtils;
import com.dorlaria.ydx.passenger.beta.view.citypicker.CityPicker;
import com.dorlaria.ydx.passenger.beta.view.citypicker.adapter.OnPickListener;
import com.dorlaria.ydx.passenger.beta.view.citypicker.model.City;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 新首页
 */

public class NewMainActivity extends PermissionActivity<NewMainPresent> implements AMap.OnMyLocationChangeListener,
        RouteSearch.OnRouteSearchListener, AMap.OnCameraChangeListener, PoiSearch.OnPoiSearchListener,
        AMap.OnMarkerClickListener {
    /**--------------------------- 视图部分 -------------*/
    @BindView(R.id.img_message)
    ImageView img_message;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_depart_address)
    TextView tvDepartAddress;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.dl)
    DrawerLayout drawerLayout;

    @BindView(R.id.tv_reservation)
    TextView tvReservation;//立即用车/预约用车

    @BindView(R.id.ll_appointment_time)
    LinearLayout llAppointmentTime;
    @BindView(R.id.tv_appointment_time)
    TextView tvAppointmentTime;

    @BindView(R.id.tv_arrive_start_address)
    TextView tvArriveStartAddress;
    @BindView(R.id.tv_leave_start_address)
    TextView tvLeaveStartAddress;
    @BindView(R.id.tv_airport_date)
    TextView tvAirportDate;
    @BindView(R.id.et_leave_end_address)
    EditText etLeaveEndAddress;
    @BindView(R.id.ll_airport_error)
    RelativeLayout llAirportError;
    @BindView(R.id.ll_call)
    LinearLayout llCall;
    @BindView(R.id.tv_taxi_depart_address)
    TextView tvTaxiDepartAddress;
    @BindView(R.id.tv_depart_ygt_address)
    TextView tvDepartYgtAddress;
    @BindView(R.id.tv_plane_date)
    EditText tvPlaneDate;
    @BindView(R.id.tv_plane_num)
    EditText tvPlaneNum;

    private AMap aMap;
    private Bundle bundle;
    private Marker destinationPointMarker;
    private double latitude;
    private double longitude;
    private String orderNo;
    private VehicleTypeSec.JourneyPriceListBean.PricesByVehicleTypeBean vehicleType;
    /**
     * Read once when the activity is created, so a login during this activity's lifetime is not
     * reflected here.
     */
    private boolean isLogin = SPUtils.getInstance().getBoolean("loginStatus", false);
    public AMapLocationClient mLocationClient = null;
    private boolean isPre = false;
    private int orderSelfType = ParmConstant.TIME_SLECT_NOW_TYPE;
    private boolean isLookRule = false;
    private List<String> mList = new ArrayList<>();
    private List<String> mListSec = new ArrayList<>();

    private Passenger passenger;
    private JourneyInfo departJourneyInfo,destinationJourneyInfo;
    /**
     * Starts as the creation time. It is sent to charter screens only once choicedReservationTime
     * is true.
     */
    private Date departDate=TimeUtils.getNowDate();//出发时间
    private int orderType=1,stateFlag = -1;

    private int priceType=1;
    private OptionsPickerView pvCustomOptions;
    List<DiverMsg> listMsg=new ArrayList<>();

    private int platType = 1;
    private Date planeDate;//航班时间

    private int addressType = 2;
    private String cityName;
    private String cityCode;
    /**
     * Set only when a reservation time passes the 30-minute check.
     */
    private boolean choicedReservationTime;//是否选择预约时间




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
        // Dispatches every bound click. Several branches first check the appointment row: if it is
        // visible and still shows the "预约时间" placeholder, they show a toast and return before
        // doing anything else.
        switch (view.getId()) {
            case R.id.tv_safe:
                ActivityUtils.startActivity(SafeCenterActivity.class);
                break;
            case R.id.img_back:
                cancelCreateOrder();
                break;
            case R.id.btn_select_airport:
                //查询航班
                getP().getAirPlaneInfo(App.getContext().getCityCode(),planeDate.getTime(),tvPlaneNum.getText().toString());
                break;
            case R.id.img_location://返回当前城市位置
                mLocationClient.stopLocation();//重新定位,防止缓存页面位置
                mLocationClient.startLocation();

                // The relocation above runs on every tap. Only the map recentering below is gated
                // by isFastClick.
                if (BusinessLogicUtil.isFastClick()) {
                    // isPre selects the recentering path: markerAutoCenter when set, otherwise the
                    // departure marker is rebuilt.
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
            case R.id.tv_order_dispatcher:
                startActivityForResult(new Intent(this, OrderListActivity.class), 11111);
                break;
            case R.id.btn_verify_call:
                isLookRule=false;
                // While stateFlag is 1 the call button does nothing, with no toast.
                if(stateFlag==1) return;

                // vehicleType must already be set here. Price types 1 and 2 are served, and
                // orderType 4 is served whatever its price type. While offline the tap is silently
                // ignored.
                if(vehicleType.getPriceType()==1||vehicleType.getPriceType()==2||orderType==4){
                    if (NetworkUtils.isConnected())
                        assignDriver();

                }else{
                    ToastUtils.showShort(getResources().getString(R.string.no_service));
                }
                break;
            case R.id.ll_select_city:
                // For orderType 9 and 10 the city picker is disabled.
                if(orderType==9||orderType==10){

                }else{
                    CityPicker.getInstance().setFragmentManager(getSupportFragmentManager())
                            .setLocatedCity(null)
                            .setHotCities(null)
                            .setNomalCities(getResources().getString(R.string.city))
                            .setOnPickListener(new OnPickListener() {
                                @Override
                                public void onPick(int position, City city) {

                                    // Location updates are stopped so a later GPS fix cannot
                                    // override the city picked by hand.
                                    mLocationClient.stopLocation();
                                    // Double.parseDouble throws if the city's lat/lon strings are
                                    // not numeric. The values are copied into App, so later
                                    // requests, such as the airport lookup by city code, use the
                                    // picked city.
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
                                        // No usable city was picked. The coordinates are reloaded
                                        // from App and the current cityCode field is kept, so the
                                        // map is re-anchored to the last known position. The title
                                        // falls back to cityName.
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
                if (login())
                    if (BusinessLogicUtil.isFastClick())
                        drawerLayout.openDrawer(GravityCompat.START);//左滑菜单
                break;
            case R.id.img_message:
                if (login()) {
                    // Every message in listMsg is updated and saved before the badge is cleared
                    // and the message center opens.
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
            case R.id.fl_time:
                showTimeWindow(tvTime, true);
                break;
            case R.id.tv_depart_address:
                getStartAddress(tvDepartAddress, 1);
                break;
            case R.id.tv_depart_ygt_address:
                getStartAddress(tvDepartYgtAddress, addressType);

                break;
            case R.id.tv_taxi_depart_address:
                getStartAddress(tvTaxiDepartAddress, 1);
                break;
            case R.id.tv_taxi_destination_address://终点点击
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
                // A chosen time switches an immediate trip (orderType 1) to 8. A chosen time means
                // either the appointment row shows a real time, or the call row's time text no
                // longer contains "用车时间". Without a chosen time, 8 reverts to 1. Other order types
                // pass through unchanged.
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
                // addressType is mapped to a different stop-place code: 1→1, 2→4, 3→5, 4→2, 5→3.
                // Any other value does nothing.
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
                // platType is set before the airport request: 1 for this departure-airport field,
                // 0 for et_arrive_end_address.
                platType = 1;
                getP().getAirPortInfo(App.getContext().getCityCode());

                break;
            case R.id.et_arrive_end_address:
                if (llAppointmentTime.getVisibility()==View.VISIBLE&&"预约时间".equals(tvAppointmentTime.getText())){
                    ToastUtils.showShort("请选择预约时间");
                    return;
                }
                platType = 0;
                getP().getAirPortInfo(App.getContext().getCityCode());

                break;
            case R.id.et_leave_end_address:
                LogUtils.error("Visibility",(llAppointmentTime.getVisibility()==View.VISIBLE)+""+tvAppointmentTime.getText());
                // The scheduled-order request is sent before the airport and arrival-time checks
                // below, so it goes out even when those checks stop the dialog.
                if (isLogin) getP().passengerScheduledOrder();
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
                    goWhereDialog.setSelectedCallBack(jourInfo -> {
                        String endAddress = jourInfo.getName();
                        etLeaveEndAddress.setText(endAddress);
                        destinationJourneyInfo=jourInfo;//终点

                        // Only one destination marker is kept. It is created on first use, then
                        // re-iconed and moved on later picks instead of adding new markers.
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
                        // The price is recomputed after every destination change.
                        calculatePrice();
                    });
                    goWhereDialog.show(getSupportFragmentManager());
                }
                break;
            case R.id.rb_hour://小时用车
                if (llAppointmentTime.getVisibility()==View.VISIBLE&&"预约时间".equals(tvAppointmentTime.getText())){
                    ToastUtils.showShort("请选择预约时间");
                    return;
                }
                // Charter screens share HourlyCharteredCarActivity. Hourly is type 2 with
                // orderType 7, full day is type 1 with orderType 6, half day is type 0 with
                // orderType 3.
                Intent hIntent = new Intent(this, HourlyCharteredCarActivity.class);
                hIntent.putExtra("type", 2);
                hIntent.putExtra("departJourneyInfo", departJourneyInfo);
                hIntent.putExtra("orderSelfType", orderSelfType);
                hIntent.putExtra("cityCode", App.getContext().getCityCode());
                hIntent.putExtra("priceType", priceType);
                hIntent.putExtra("orderType", 7);
                // The passenger extra is added only when another passenger has been set.
                if (passenger!=null){
                    hIntent.putExtra("passenger", passenger);
                }
                // departDate is forwarded only after a reservation time was accepted. Otherwise
                // the charter screen gets no departDate extra.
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
                    timeDialog.setSelectedCallBack(date -> {
                        tvAirportDate.setText(DateUtils.formatDate(date, "MM月dd日 HH:mm"));
                        // landTime receives the chosen landing time as epoch milliseconds.
                        landTime(date.getTime());
                    });
                    // The picker opens at the current time.
                    timeDialog.setCurrentDate(TimeUtils.getNowDate(), "选择落地时间", "(落地城市当地时间)");
                    timeDialog.show(getSupportFragmentManager(), null);
                }
                break;
            case R.id.iv_close_airport_error:
                llAirportError.setVisibility(View.GONE);
                break;
            case R.id.fl_other_passenger:
                Intent intent=new Intent(this,PassengerInfoActivity22.class);
                intent.putExtra("PASSENGER",passenger);
                // The passenger screen is opened for result with request code 1003; the order list
                // uses 11111.
                ActivityJumpUtils.jumpForResult(this, intent, 1003);
                break;
            case R.id.tv_plane_date:
                if (BusinessLogicUtil.isFastClick()) {
                    KeyBoardUtils.closeKb(this);
                    ChoiceFlyTimeDialog flyTimeDialog = new ChoiceFlyTimeDialog();
                    flyTimeDialog.setSelectedCallBack((date -> {
                        planeDate = date;
                        tvPlaneDate.setText(DateUtils.formatDate(date, "MM月dd日"));
                    }));
                    flyTimeDialog.setCurrentDate(TimeUtils.getNowDate(), "选择起飞日期", "(起飞城市当地时间)");
                    flyTimeDialog.show(getSupportFragmentManager(), null);

                }
                break;
            case R.id.tv_reservation://预约
                if (BusinessLogicUtil.isFastClick()) {
                    ChoiceTimeDialog timeDialog=new ChoiceTimeDialog();
                    timeDialog.setSelectedCallBack(date -> {
                        // 30*60*1000 is 1,800,000 ms. A diff below that is rejected and leaves
                        // departDate and choicedReservationTime unchanged. A diff of exactly 30
                        // minutes is accepted.
                        long diff=DateUtils.dateDiff(TimeUtils.getNowDate(),date);
                        if(diff<30*60*1000){
                            ToastUtils.showShort("请选择大于30分钟后的时间！");
                            return;
                        }
                        choicedReservationTime=true;
                        departDate = date;
                        tvReservation.setText(DateUtils.formatDate(date,"MM月dd日 HH:mm"));
                    });
                    // The picker reopens at the last accepted departDate. Before any choice this
                    // is the time the activity was created.
                    timeDialog.setCurrentDate(departDate);
                    timeDialog.show(getSupportFragmentManager(),null);
                }
                break;
            case R.id.ll_ygt_wrap:
            case R.id.tv_ydt_where:
                // One picker instance is reused. orderType 9 loads mList, every other type loads
                // mListSec.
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
            case R.id.tv_exit_login:
                // Logout runs only after the confirmation dialog is accepted.
                new RemindNormalDialog(NewMainActivity.this, "确认要退出吗？") {
                    @Override
                    public void verify() {
                        getP().exit();
                    }
                }.show();

                break;
            case R.id.ll_appointment_time:
                showTimeWindow(tvAppointmentTime,false);
                break;

        }
    }

}
