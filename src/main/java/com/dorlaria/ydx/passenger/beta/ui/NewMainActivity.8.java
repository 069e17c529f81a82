package com.dorlaria.ydx.passenger.beta.ui;

import android.annotation.SuppressLint;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.RouteSearch;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.PermissionActivity;
import com.dorlaria.ydx.passenger.beta.gaode.InfoWindowAdapter1;
import com.dorlaria.ydx.passenger.beta.model.AnyVehicle;
import com.dorlaria.ydx.passenger.beta.model.DriverInfo;
import com.dorlaria.ydx.passenger.beta.model.LastOrder;
import com.dorlaria.ydx.passenger.beta.model.SchecdulBean;
import com.dorlaria.ydx.passenger.beta.model.Status;
import com.dorlaria.ydx.passenger.beta.model.UnStartScheduledOrder;
import com.dorlaria.ydx.passenger.beta.model.order.JourneyInfo;
import com.dorlaria.ydx.passenger.beta.model.order.Passenger;
import com.dorlaria.ydx.passenger.beta.model.pay.PayResult;
import com.dorlaria.ydx.passenger.beta.model.socket.DriverAcceptOrder;
import com.dorlaria.ydx.passenger.beta.presenter.NewMainPresent;
import com.dorlaria.ydx.passenger.beta.util.ActivityJumpUtils;
import com.dorlaria.ydx.passenger.beta.util.BitmapUtils;
import com.dorlaria.ydx.passenger.beta.util.GaoUtil;
import com.dorlaria.ydx.passenger.beta.util.LogUtils;
import com.dorlaria.ydx.passenger.beta.util.MathUtils;
import com.dorlaria.ydx.passenger.beta.view.pickerview.bean.PickerViewData;
import com.dorlaria.ydx.passenger.beta.view.pickerview.model.IPickerViewData;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 地图操作中心
 */
public class NewMainActivity extends PermissionActivity<NewMainPresent> implements AMap.OnMyLocationChangeListener,RouteSearch.OnRouteSearchListener , AMap.OnCameraChangeListener, PoiSearch.OnPoiSearchListener ,AMap.OnMarkerClickListener{
    private JourneyInfo destinationJourneyInfo;
    private AMap aMap;
    private boolean autoMarkerCenter;
    private List<AnyVehicle> anyVehicles = new ArrayList<>();
    private List<Marker> carMarkers = new ArrayList<>();
    private Passenger passenger;
    private List<UnStartScheduledOrder> unStartScheduledOrders = new ArrayList<>();
    @BindView(R.id.btn_verify_call)
    Button btnVerifyCall;
    private Marker destinationPointMarker;
    @BindView(R.id.fl_main)
    RelativeLayout flMain;
    @BindView(R.id.fl_show_special)
    FrameLayout flShowSpecial;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_choiced_passenger)
    ImageView imgChoicedPassenger;
    private InfoWindowAdapter1 infoWindowAdapter;
    private String lastOrderNo;
    private double latitude;
    @BindView(R.id.ll_assign_driver)
    LinearLayout llAssignDriver;
    @BindView(R.id.ll_choice_type)
    LinearLayout llChoiceType;
    @BindView(R.id.ll_depart_destination)
    LinearLayout llDepartDestination;
    @BindView(R.id.ll_passenger)
    LinearLayout llPassenger;
    private Location location;
    private double longitude;
    private String orderNo;
    @BindView(R.id.rg_choice)
    RadioGroup rgChoice;
    @BindView(R.id.rl_waiting_time)
    RelativeLayout rlWaitingTime;
    private boolean showReservation;
    @BindView(R.id.tv_appointment_time)
    TextView tvAppointmentTime;
    @BindView(R.id.tv_depart_ygt_address)
    TextView tvDepartYgtAddress;
    @BindView(R.id.tv_destination_address)
    EditText tvDestinationAddress;
    @BindView(R.id.tv_reservation)
    TextView tvReservation;
    @BindView(R.id.tv_taxi_destination_address)
    EditText tvTaxiDestinationAddress;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_ygt_address)
    EditText tvYgtAddress;
    private boolean isPre = false;
    private Date departDate = TimeUtils.getNowDate();
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                PayResult payResult = new PayResult((Map) msg.obj);
                payResult.getResult();
                TextUtils.equals(payResult.getResultStatus(), "9000");
            }
        }
    };

    /**
     * Resets to a fresh immediate order: clears the order number and destination, restores the
     * address panel, and selects special car.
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
        initDepartMarker(true);
        flMain.setVisibility(View.VISIBLE);//地图
        tvReservation.setVisibility(View.GONE);
        rgChoice.check(R.id.rb_special_car);
        // The waiting-time row is shown again only for order types 1, 8 and 4.
        if(orderType==1||
                orderType==8||
                orderType==4){
            rlWaitingTime.setVisibility(View.VISIBLE);
        }
        resetAppointmentPassenger();//预约订单的默认时间
    }

    private boolean choicedReservationTime;

    /**
     * Back to "now", with no reservation time chosen and no passenger selected.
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
     * Unlike cancelOrderSuccess, this also clears the departure address fields, but it leaves the
     * reservation time, the passenger and the selected car type as they are.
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
        final String orderInfo1 = orderInfo;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the payment flow ends, so it runs on its own thread.
                PayTask alipay = new PayTask(NewMainActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo1, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                // The result goes back to the main thread through mHandler with what 1, which
                // reads msg.obj as a Map.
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
        // Orders with a scheduled time are left alone here.
        if (lastOrder.getScheduledTime() > 0) {//预约单
            return;
        }
        final int orderStatusNo = lastOrder.getStatus().getOrderStatusNo();
        int paymentStatus = lastOrder.getPaymentStatus();
        // A paid order, or status 10 or 3, clears lastOrderNo and triggers no jump.
        if(paymentStatus>0||orderStatusNo == 10||orderStatusNo == 3){
            lastOrderNo = "";
        }else{
            lastOrderNo = lastOrder.getOrderNo();
            String s = SPUtils.getInstance().getString("ORDER_NO");
            String scheduleOrder = SPUtils.getInstance().getString("ScheduleOrder");
            // The order number is matched against the numbers saved under "ScheduleOrder" and
            // "ORDER_NO". A scheduled order only jumps at status 4.
            if (lastOrderNo.equals(scheduleOrder)) {//预约单跳转
                if (orderStatusNo == 4) {
                    selectOrderTo(lastOrder);
                }
            } else if (lastOrderNo.equals(s)) {//即时单跳转
                // getJourneyList() needs at least one entry when the status is 2. Status 2 with
                // order type id 2 (电招单) does not jump.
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
        // The cached list is replaced before the empty check, so an empty result still clears it.
        data.clear();
        data.addAll(beans);
        if(beans.size()<=0){
            return;
        }
        // Only the first order is examined.
        SchecdulBean schecdulBean = beans.get(0);
        final int orderStatusId = schecdulBean.getOrderStatusId();
        int paymentStatus = schecdulBean.getPaymentStatus();
        // Paid orders, and statuses 3, 7, 10 or anything below 4, clear lastOrderNo and do not
        // jump.
        if(paymentStatus>0||orderStatusId == 10||orderStatusId == 3||orderStatusId==7||orderStatusId<4){
            lastOrderNo = "";
        }else{
            lastOrderNo = schecdulBean.getOrderNo();
            String s = SPUtils.getInstance().getString("ORDER_NO");
            String scheduleOrder = SPUtils.getInstance().getString("ScheduleOrder");
            // Written on every path that reaches the matching below, whether or not a jump
            // follows.
            SPUtils.getInstance().put("isCenterSec",false);
            if (lastOrderNo.equals(scheduleOrder)) {//预约单跳转
                if(orderStatusId==4&&!TextUtils.isEmpty(lastOrderNo)){
                    // A payment status of -1 suppresses the jump in every branch.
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
     * Opens the journey detail only when lastOrderNo is non-empty and there is either no passenger
     * or a payment status of -2. This is the same condition as the status-2 case in selectOrderTo.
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
        // Status 1 is handled by cancelling the order, with no jump.
        if (1 == lastOrder.getStatus().getOrderStatusNo()) {
            getP().cancelOrder(lastOrder.getOrderNo());
            return;
        }
        // A null anywhere in the journey or driver chain throws here and stops the filling early.
        // The bundle then still holds ORDER_NO, but "DriverAccept" is not put.
        try {
            bundle = new Bundle();
            bundle.putString("ORDER_NO",lastOrder.getOrderNo());
            DriverAcceptOrder.Data data = new DriverAcceptOrder.Data();
            // Departure coordinates arrive as integers scaled by one million and are kept to six
            // decimals; for example, 31230416 becomes 31.230416.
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
            data.setWalkToService(SPUtils.getInstance().getBoolean("isWalk",false));
            bundle.putSerializable("DriverAccept",data);
        }catch (Exception e){
            e.printStackTrace();
        }
        // For status 2 the jump is skipped when a passenger is set and the payment status is not
        // -2. Otherwise the stored walk flag chooses between the walking navigation page (with the
        // saved walk time) and the waiting page. Other statuses go through gotoLastOrder.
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


    public void anyVehicle(List<AnyVehicle> anyVehicleList) {
        // Old markers are taken off the map before the new set is drawn.
        if(carMarkers.size()>0){
            Observable.fromIterable(carMarkers).forEach(new Consumer<Marker>() {
                @Override
                public void accept(Marker marker) throws Exception {
                    marker.remove();
                }
            });
            anyVehicles.clear();
        }
        // A null list still removes the old markers but draws nothing.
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
                // Returning here skips only this vehicle; the others are still drawn.
                if(statusModel==null){
                    return;
                }
                int color=0;
                // Colour priority: in service, then listening, then on duty, else grey. The same
                // colour fills the label box and outlines the icon circle.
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
                // Vehicle positions are GPS coordinates and are converted before the marker is
                // placed.
                LatLng gpsToGao = GaoUtil.gpsToGao(NewMainActivity.this,new LatLng(anyVehicle.getLocation().getLatitude(), anyVehicle.getLocation().getLongitude()));
                Marker marker = GaoUtil.addMarker(aMap,gpsToGao,BitmapUtils.convertViewToBitmap(view));
                marker.setInfoWindowEnable(true);
                marker.setTitle(anyVehicle.getPlateNo());
                carMarkers.add(marker);
            }
        });

    }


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
            // The name is the last name followed by the first name, with no separator.
            name=userEntity.getLastName()+userEntity.getFirstName();
        }
        // An empty phone number becomes a single space before being passed to the info window.
        cell=TextUtils.isEmpty(cell)?" ":cell;
        infoWindowAdapter.setInfo(this,plate,name,cell,status);
        clickedMarker.setTitle(plate);
        clickedMarker.showInfoWindow();
    }

    private Marker clickedMarker;
    @Override
    public boolean onMarkerClick(final Marker marker) {

        final LatLng poistion = marker.getPosition();
        Observable.fromIterable(anyVehicles).filter(new Predicate<AnyVehicle>() {
            @Override
            public boolean test(AnyVehicle anyVehicle) throws Exception {
                LatLng gpsToGao = GaoUtil.gpsToGao(NewMainActivity.this,new LatLng(anyVehicle.getLocation().getLatitude(),anyVehicle.getLocation().getLongitude()));
                // Vehicles are matched by exact equality of the converted position, so this must
                // use the same gpsToGao conversion that anyVehicle used to place the marker.
                if(gpsToGao.latitude==poistion.latitude&&gpsToGao.longitude==poistion.longitude){
                    return true;
                }
                return false;
            }
        }).subscribe(new Consumer<AnyVehicle>() {
            @Override
            public void accept(AnyVehicle anyVehicle) throws Exception {
                // Set before the request, because getDriverInfo puts the title and info window on
                // clickedMarker.
                clickedMarker = marker;
                getP().getDriverInfoByUserId(anyVehicle.getUserId(),anyVehicle.getUserStatusModel());
            }
        });
        // Returning true marks every marker click as handled, including clicks that match no
        // vehicle.
        return true;
    }

    public void unFinishScheduledOrder(List<UnStartScheduledOrder> unStartScheduledOrder) {
        unStartScheduledOrders.clear();
        unStartScheduledOrders.addAll(unStartScheduledOrder);
    }
    /**
     * Defaults to 1, one of the types that show the waiting-time row.
     */
    private int orderType=1;
    private  List<SchecdulBean> data=new  ArrayList<>();//未支付订单集合
    private Bundle bundle;
    /**
     * Hour labels for the rest of today. After minute 50 the current hour is skipped, since no
     * ten-minute slot is left in it. Example at 14:55: i becomes 15. With isValidTime the list is
     * "现在", "15时" … "23时" (10 entries); otherwise it is "15时" … "23时" (9 entries).
     */
    private ArrayList<String> getTodayHourData(boolean isValidTime) {//获取今天剩余几个小时
        int i = currentHour();
        // At hour 23 the rounding is not applied, so the list without "现在" keeps at least "23时".
        if (i < 23) {
            if (currentMin() > 50) {
                i++;
            }
        }
        ArrayList<String> str = new ArrayList<>();
        if(isValidTime){
            // Starting one hour earlier lets "现在" take the first row while the rounded current
            // hour still gets its own row.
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



    private ArrayList<String> getHourData() {
        ArrayList<String> str = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            str.add(i+"时");
        }
        return str;
    }

    /**
     * Six ten-minute slots, 0分 to 50分.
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
     * One minute column for each of the 24 rows of getHourData, each running from 0分 to 50分.
     */
    private   ArrayList<ArrayList<IPickerViewData>> getmD(){
        ArrayList<ArrayList<IPickerViewData>> min=new ArrayList();
        for(int i=0;i<24;i++){
            min.add(getMinData());
        }
        return min;
    }

    /**
     * Builds the minute columns, paired row by row with getTodayHourData, so both must round the
     * hour the same way. Example at 14:35 with isValidTime true: currHour is 14, giving 24-14+1 =
     * 11 rows. Row 0 (现在) gets blank labels, row 1 (14时) gets 40分 and 50分, and rows 2 to 10 get
     * all six slots.
     */
    private  ArrayList<ArrayList<IPickerViewData>>getmD2(boolean isValidTime){
        int currHour = currentHour();
        if(currentMin()>50){
            currHour++;
        }
        // One row for each remaining hour of today, plus one for the "现在" row when isValidTime is
        // true.
        int hours=24-currHour;
        if(isValidTime){
            hours+=1;
        }
        ArrayList<ArrayList<IPickerViewData>> min=new ArrayList();
        for(int i=0;i<hours;i++){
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
     * Returns the minute column for the first hour row. The first slot is the next ten-minute mark
     * not before now: minute 0 gives slot 0, 1 to 10 gives slot 1, 11 to 20 slot 2, and so on up
     * to 41 to 50 giving slot 5. Above 50 it falls back to slot 0, because the hour rows have
     * already moved on by one. At minute 37 this yields "40分" and "50分". With isValidTime true it
     * returns the same number of entries, but with empty labels, for the "现在" row.
     */
    private ArrayList<IPickerViewData> getTodyMinData(boolean isValidTime) {
        int i=0;
        int currMin = currentMin();
        // Above minute 50 the slot stays 0, so the whole next hour is offered.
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
}
