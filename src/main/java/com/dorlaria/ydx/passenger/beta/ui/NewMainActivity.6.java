package com.dorlaria.ydx.passenger.beta.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.TextOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.RouteSearch;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dorlaria.ydx.passenger.beta.App;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.adapter.ShowCardDialog;
import com.dorlaria.ydx.passenger.beta.adapter.ShowGiftsDialog;
import com.dorlaria.ydx.passenger.beta.base.PermissionActivity;
import com.dorlaria.ydx.passenger.beta.constant.ParmConstant;
import com.dorlaria.ydx.passenger.beta.dao.UserInfoDao;
import com.dorlaria.ydx.passenger.beta.dialog.LoginDialog2;
import com.dorlaria.ydx.passenger.beta.dialog.NRemindDialog2;
import com.dorlaria.ydx.passenger.beta.model.AdvertisementBean;
import com.dorlaria.ydx.passenger.beta.model.SJourneyListItem;
import com.dorlaria.ydx.passenger.beta.model.SOrder;
import com.dorlaria.ydx.passenger.beta.model.ServicePoint;
import com.dorlaria.ydx.passenger.beta.model.SettingParamter;
import com.dorlaria.ydx.passenger.beta.model.SorderParams;
import com.dorlaria.ydx.passenger.beta.model.UnStartScheduledOrder;
import com.dorlaria.ydx.passenger.beta.model.UserInfo;
import com.dorlaria.ydx.passenger.beta.model.UserSetParamter;
import com.dorlaria.ydx.passenger.beta.model.VehicleTypeSec;
import com.dorlaria.ydx.passenger.beta.model.VouchersByStatus;
import com.dorlaria.ydx.passenger.beta.model.journey.CalCulateJourney;
import com.dorlaria.ydx.passenger.beta.model.order.Airport;
import com.dorlaria.ydx.passenger.beta.model.order.JourneyInfo;
import com.dorlaria.ydx.passenger.beta.model.order.Passenger;
import com.dorlaria.ydx.passenger.beta.model.socket.DriverAcceptOrder;
import com.dorlaria.ydx.passenger.beta.presenter.NewMainPresent;
import com.dorlaria.ydx.passenger.beta.services.RegisterService;
import com.dorlaria.ydx.passenger.beta.util.ActivityJumpUtils;
import com.dorlaria.ydx.passenger.beta.util.BusinessLogicUtil;
import com.dorlaria.ydx.passenger.beta.util.GlideUtils;
import com.dorlaria.ydx.passenger.beta.util.GsonUtils;
import com.dorlaria.ydx.passenger.beta.util.LogUtils;
import com.dorlaria.ydx.passenger.beta.util.MathUtils;
import com.dorlaria.ydx.passenger.beta.util.PassengerUtils;
import com.dorlaria.ydx.passenger.beta.util.PermissionUtils;
import com.dorlaria.ydx.passenger.beta.util.ServiceUtill;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewMainActivity extends PermissionActivity<NewMainPresent> implements AMap.OnMyLocationChangeListener, RouteSearch.OnRouteSearchListener, AMap.OnCameraChangeListener, PoiSearch.OnPoiSearchListener, AMap.OnMarkerClickListener {

    private AMap aMap;

    //判断是否登陆
    private boolean isLogin = SPUtils.getInstance().getBoolean("loginStatus", false);

    //起点的坐标
    private JourneyInfo departJourneyInfo;

    private JourneyInfo destinationJourneyInfo;

    //marker点对象
    private Marker destinationPointMarker;

    //航站楼类
    private Airport airport;

    //机场类型，0：接机；1：送机
    private boolean isLeaveAirPort;

    //计算车费的信息
    private List<JourneyInfo> journeyInfos = new ArrayList<>();

    //预约时间
    private Date departDate = TimeUtils.getNowDate();

    //路径距离
    private List<CalCulateJourney> journeyDistances = new ArrayList<>();

    //车辆类型
    private VehicleTypeSec.JourneyPriceListBean.PricesByVehicleTypeBean vehicleType;

    //未开始的预约订单
    private List<UnStartScheduledOrder> unStartScheduledOrders = new ArrayList<>();

    //当前定位
    private double latitude, longitude;
    private String locationAddress;
    private Location location;

    //用户信息
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.iv_endimg)
    ImageView ivEndimg;
    @BindView(R.id.dl)
    DrawerLayout drawerLayout;

    //计算结束后产生的价格
    private VehicleTypeSec price;

    //是否第一次定位
    private boolean firstLocation;

    //是否需要根据地图移动自动更新起点
    private boolean autoMarkerCenter;

    //订单类型
    private int orderType = 1;

    //轮播广告位
    private List<AdvertisementBean.AdsBean> images = new ArrayList<>();


    private Bundle bundle;


    //乘车人
    private Passenger passenger;

    //乘车人预约显示
    private boolean showReservation;

    private LoginDialog2 loginDialog;

    private int orderSelfType = ParmConstant.TIME_SLECT_NOW_TYPE;

    //支付类型
    private int priceType = 1;

    private void assignDriver() {
        if (login()) {
            // A missing phone number, or one longer than 11 characters, sends the user to bind a
            // phone (request code 6) before any order can be made.
            if (com.dorlaria.ydx.passenger.beta.util.TextUtils.isEmpty(UserInfoDao.getUserInfoCell()) || UserInfoDao.getUserInfoCell().toString().length() > 11) {
                ActivityJumpUtils.jumpForResult(this, new Intent(this, BindPhoneActivity.class), 6);
                return;
            }
            // This does nothing until a price exists. calculatePrice clears price each time it
            // runs.
            if (price != null) {
                // The pending-reservation reminder appears only when there are unstarted scheduled
                // orders and no passenger has been chosen. verify continues to assign; go opens
                // the order list with those orders as JSON.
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

    private void assign() {
        if (vehicleType != null) {
            //获取价格
            double price;
            // Price type 2 uses the mileage price. Type 1 and any other value use the fixed price.
            if (vehicleType.getPriceType() == 1) {
                price = vehicleType.getPrices();
            } else if (vehicleType.getPriceType() == 2) {
                price = vehicleType.getMileagePrice();
            } else {
                price = vehicleType.getPrices();
            }
            // Coordinates go into the order as micro-degrees: rounded to six decimals, then
            // multiplied by 1,000,000. For example, 31.230416 becomes 31230416. gear and gearLong
            // come from the device location, not from the departure point.
            double gear = MathUtils.sixDecimal(latitude) * 1000000;
            double gearLong = MathUtils.sixDecimal(longitude) * 1000000;
            List<SJourneyListItem> sJourneyLists = new ArrayList<>();

            float distance = 0;
            String startAddress = null, destinationAddress = null;
            // When either end is missing, its coordinates are sent as 0 and its name as null.
            int startLat = 0, startLon = 0, endLat = 0, endLon = 0;

            // Only the first leg's distance is used. Until a route result has been stored it stays
            // 0.
            if (journeyDistances.size() > 0) {
                distance = journeyDistances.get(0).getDistance();
            }
            if (departJourneyInfo != null) {
                // These are cast to int, which drops any fraction left after scaling. doSucessce
                // and makeMarker divide by 1000000.0 to get degrees back.
                startLat = (int) (MathUtils.sixDecimal(departJourneyInfo.getLat()) * 1000000);
                startLon = (int) (MathUtils.sixDecimal(departJourneyInfo.getLng()) * 1000000);
                startAddress = departJourneyInfo.getName();
            }
            if (destinationJourneyInfo != null) {
                endLat = (int) (MathUtils.sixDecimal(destinationJourneyInfo.getLat()) * 1000000);
                endLon = (int) (MathUtils.sixDecimal(destinationJourneyInfo.getLng()) * 1000000);
                destinationAddress = destinationJourneyInfo.getName();
            }
            SJourneyListItem sJourneyListItem = new SJourneyListItem((float) distance,
                    endLat,
                    endLon,
                    destinationAddress,
                    price, orderType,
                    startLat,
                    startLon,
                    startAddress);

            // Only order types 2 and 5 carry airport data, and they need airport to be set. The
            // service type is "1" when leaving the airport and "0" otherwise.
            if (orderType == 2 || orderType == 5) {
                sJourneyListItem.setAirport(airport);
                sJourneyListItem.setAirportId(airport.getAirportId() + "");
                if (isLeaveAirPort)
                    sJourneyListItem.setAirportServiceType("1");
                else sJourneyListItem.setAirportServiceType("0");
            }

            sJourneyLists.add(sJourneyListItem);

            SorderParams sorderParams = new SorderParams();
            // For order type 4, the type number fills the vehicle type id. Both fields must parse
            // as integers, or parseInt throws NumberFormatException.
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

            // This uses the ParmConstant default until setSettingParamter stores the server's
            // PASSENGER_SERVICE_ID.
            sorderParams.setServicePlaceId(SPUtils.getInstance().getString("PASSENGER_SERVICE_ID", ParmConstant.SERVICE_ID_NAME_CONTENT));

            if (passenger != null) {
                sorderParams.setPaymentStatus(passenger.getPaymentStatus());
            }

            // A reservation sends departDate as its scheduled time and is created through the
            // presenter, without opening AssignDriverActivity. An immediate order has no scheduled
            // time, departs now, and waits for a result under request code 10001.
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
            // The chartered flag goes both into the intent and into shared preferences.
            SPUtils.getInstance().put("ORDER_IS_CHARTERED", false);
            if (showReservation) {
                getP().doScheduledOrder(sOrder, false, priceType);
            } else {
                ActivityJumpUtils.jumpForResult(this, intent, 10001);
            }

        }

    }


    /**
     * Turns the stored micro-degree start back into degrees for the waiting screen.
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
        // Both ends are required; without them no loading is shown. price is cleared after the
        // route requests start, so assignDriver stays idle until a new price is set.
        if (departJourneyInfo == null || destinationJourneyInfo == null)
            return;
        culCount = 0;
        getP().showLoading(true);
        calculateDistance();
        price = null;

    }

    private int culCount;

    /**
     * Rebuilds the journey as [depart, destination] and sends one route request per adjacent pair,
     * so two points give one request. Clearing journeyDistances first keeps assign from reading an
     * old leg.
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
     * Opens the login flow when logged out. It returns the flag as it was, so callers stop on
     * false.
     */
    public boolean login() {
        if (!isLogin)
            initLoginWin();
        return isLogin;
    }


    @Override
    public void onMyLocationChange(Location location) {
        this.location = location;
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        // Only the first fix sets up the departure marker. Later fixes only update the stored
        // location.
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

        LatLng currentLocation = new LatLng(latitude, longitude);

        //初始化终点marker
        if (destinationJourneyInfo != null) {
            Bitmap marker = getP().getMyBitmap(destinationJourneyInfo.getName(), getResources().getColor(R.color.black), R.mipmap.off);
            destinationPointMarker = getP().addMarker(aMap, new LatLng(destinationJourneyInfo.getLat(), destinationJourneyInfo.getLng()), marker);
            markerAutoCenter();
        } else {
            LogUtils.error("MainActivity", "----------------------no login road is empty :  " + latitude + "  " + longitude + "  " + locationAddress);
            //画布坐标当前移动
            locationNow(latitude, longitude);
            // The map center is pinned to ivEndimg's on-screen position, and a POI search starts
            // around the current location.
            int viewLoc[] = new int[2];
            ivEndimg.getLocationOnScreen(viewLoc);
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
        // LoginActivity opens only when BusinessLogicUtil.isFastClick() returns true.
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
        // The flag is set before user info and parameters are fetched again.
        isLogin = true;
        getP().getUserInfoV2();
        getP().getParameterListV2();
    }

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

    public void setAdvertisementBean(AdvertisementBean bean, boolean nFlag) {
        images.clear();
        images.addAll(bean.getAds());

        // An empty ad list shows no dialog. The old ads are already cleared at that point.
        if (images.size() <= 0) {
            return;
        }
        showGiftDialog(images, nFlag);
    }

    public void showGiftDialog(final List<AdvertisementBean.AdsBean> image, final boolean nFlag) {
        ShowGiftsDialog showGiftsDialog = new ShowGiftsDialog(image, this, R.style.show_card_dialog);
        showGiftsDialog.setOnClickAlertDialogListener(new ShowGiftsDialog.OnClickAlertDialogListener() {
            @Override
            public void onClickCancle() {
                // When the dialog closes, the float-window permission dialog appears only if nFlag
                // is set and that permission is missing.
                if (!PermissionUtils.checkFloatPermission(NewMainActivity.this) && nFlag) {
                    onPerssionDialog();
                }
                showGiftsDialog.dismiss();
            }

            @Override
            public void onItemClickCancle(int position) {
                List<String> allUrl = new ArrayList<>();
                for (int i = 0; i < image.size(); i++) {
                    allUrl.add(image.get(i).getImageUrl());
                }
                Bundle bundle = new Bundle();
                // The list is passed as Serializable so the preview screen gets every URL plus the
                // tapped position.
                bundle.putSerializable("images", (Serializable) allUrl);
                bundle.putInt("position", position);
                ActivityJumpUtils.jump(bundle, AlbumPhotoScripListPreviewActivity.class);
                NewMainActivity.this.overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
            }

            @Override
            public void onItemClick(int position) {
                // Coupon links need login. Other non-empty links open in a web view, and empty
                // links do nothing. This reads the images field, which is the same list passed in
                // by setAdvertisementBean.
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

    public void errorRemind(String msg) {
        if (loginDialog != null)
            loginDialog.remind(msg);
    }

    /**
     * Logging out reopens the login flow, redraws the map from the current location, and
     * broadcasts the close action.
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
     * The user's own service point, and any point whose available value is not 1, get no marker.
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

    public void makeMarker(int lat, int lon, String name, boolean isActive) {
        // Service points arrive in micro-degrees, so 31230416 becomes 31.230416.
        LatLng centerMakerPosition = new LatLng(lat / 1000000.0, lon / 1000000.0);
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
        PassengerUtils.setUserInfo(userInfo);
        App.getContext().startAppStomp();

        tvName.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setText(UserInfoDao.getUserinfoLasttName() + UserInfoDao.getUserinfoFirstName()));
        tvType.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setNameText(UserInfoDao.getUserinfoLasttName(), UserInfoDao.getUserinfoFirstName()));
        GlideUtils.loadImg(this, UserInfoDao.getUserInfoHeadImage(), imgHead);

    }

    /**
     * A null userInfo keeps the stored info. The labels and avatar always read from UserInfoDao.
     */
    public void setUserInfo(UserInfo userInfo) {
        getP().startSocket();
        getP().theLastOrderInfoV2();
        getP().getUnpaidOrdersV2();
        if (userInfo != null) {
            PassengerUtils.setUserInfo(userInfo);
        }
        App.getContext().startAppStomp();

        tvName.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setText(UserInfoDao.getUserinfoLasttName() + UserInfoDao.getUserinfoFirstName()));
        tvType.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setNameText(UserInfoDao.getUserinfoLasttName(), UserInfoDao.getUserinfoFirstName()));
        GlideUtils.loadImg(this, UserInfoDao.getUserInfoHeadImage(), imgHead);

        getP().getPreferencesByNameV2("IS_SHOW_VOUCHER");
        // The departure marker is redrawn only when the map isn't updating the start point from
        // camera moves.
        if (!autoMarkerCenter)
            initDepartMarker(true);
        // A running RegisterService is told to close before a new start is requested.
        if (ServiceUtill.isServiceRunning(this, "RegisterService")) {
            Intent intentClose = new Intent();
            intentClose.setAction("android.log.close.CLEAN_SERVICE");
            sendBroadcast(intentClose);
        }
        startService(new Intent(NewMainActivity.this, RegisterService.class));
    }

    /**
     * An empty preference means the vouchers have not been shown yet. It requests them and then
     * sets the preference to "1", so later calls skip this.
     */
    public void getIsShowCard(Object value) {
        if (com.dorlaria.ydx.passenger.beta.util.TextUtils.isEmpty(value)) {
            getP().getVouchersByStatus(UserInfoDao.getUserInfoUserId(), 0, 1, 20);
            getP().setPreference(UserInfoDao.getUserInfoUserId(), "IS_SHOW_VOUCHER", "1");
        }
    }

    /**
     * Only PASSENGER_SERVICE_ID and IS_TAXI_OPEN are handled; other names are ignored. A null or
     * empty list changes nothing.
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

    public void setUserSetParamter(UserSetParamter value) {
        // Any non-zero integer enables STOMP, while null or "0" disables it. A non-numeric value
        // throws NumberFormatException.
        if (value.getValue() != null && Integer.parseInt(value.getValue()) != 0) {
            SPUtils.getInstance().put("STOMP_ENABLE_STATUS", true);
        } else {
            SPUtils.getInstance().put("STOMP_ENABLE_STATUS", false);
        }
    }
}
