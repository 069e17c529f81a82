package com.dorlaria.ydx.passenger.beta.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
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
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.xdandroid.hellodaemon.IntentWrapper;
import com.dorlaria.ydx.passenger.beta.App;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.adapter.VehicleTypeAdapter;
import com.dorlaria.ydx.passenger.beta.base.PermissionActivity;
import com.dorlaria.ydx.passenger.beta.dao.UserInfoDao;
import com.dorlaria.ydx.passenger.beta.dialog.PlaceDriverDialog;
import com.dorlaria.ydx.passenger.beta.event.UploadHeadEvent;
import com.dorlaria.ydx.passenger.beta.gaode.DrivingRouteOverlay;
import com.dorlaria.ydx.passenger.beta.model.Driver;
import com.dorlaria.ydx.passenger.beta.model.SettingParamter;
import com.dorlaria.ydx.passenger.beta.model.UserImportantInfo;
import com.dorlaria.ydx.passenger.beta.model.VehicleTypeSec;
import com.dorlaria.ydx.passenger.beta.model.journey.CalCulateJourney;
import com.dorlaria.ydx.passenger.beta.model.order.JourneyInfo;
import com.dorlaria.ydx.passenger.beta.model.order.Passenger;
import com.dorlaria.ydx.passenger.beta.presenter.NewMainPresent;
import com.dorlaria.ydx.passenger.beta.util.DateUtils;
import com.dorlaria.ydx.passenger.beta.util.LogUtils;
import com.dorlaria.ydx.passenger.beta.util.MathUtils;
import com.dorlaria.ydx.passenger.beta.view.wheel.WheelView;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main passenger map screen. It places the start point by dragging the map, plans the driving
 * route to the destination, prices it by vehicle type and switches to an order preview before the
 * call is placed.
 */
public class NewMainActivity extends PermissionActivity<NewMainPresent> implements AMap.OnMyLocationChangeListener, RouteSearch.OnRouteSearchListener, AMap.OnCameraChangeListener, PoiSearch.OnPoiSearchListener, AMap.OnMarkerClickListener {

    @BindView(R.id.btn_verify_call)
    Button btnVerifyCall;
    @BindView(R.id.rb_chartered_taxi)
    RadioButton rbCharteredTaxi;
    @BindView(R.id.fl_main)
    RelativeLayout flMain;
    @BindView(R.id.fl_show_special)
    FrameLayout flShowSpecial;
    @BindView(R.id.fl_time)
    FrameLayout flTime;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_choiced_passenger)
    ImageView imgChoicedPassenger;
    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.ll_assign_driver)
    LinearLayout llAssignDriver;
    @BindView(R.id.ll_choice_type)
    LinearLayout llChoiceType;
    @BindView(R.id.ll_depart_destination)
    LinearLayout llDepartDestination;
    @BindView(R.id.ll_passenger)
    LinearLayout llPassenger;
    @BindView(R.id.rg_choice)
    RadioGroup rgChoice;
    @BindView(R.id.rl_waiting_time)
    RelativeLayout rlWaitingTime;
    @BindView(R.id.tv_arrive_start_address)
    TextView tvArriveStartAddress;
    @BindView(R.id.tv_depart_address)
    TextView tvDepartAddress;
    @BindView(R.id.tv_destination_address)
    EditText tvDestinationAddress;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_taxi_depart_address)
    TextView tvTaxiDepartAddress;
    @BindView(R.id.tv_taxi_destination_address)
    EditText tvTaxiDestinationAddress;
    @BindView(R.id.tv_time_wait)
    TextView tvTimeWait;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.wl_vehicles)
    WheelView wlVehicles;

    private Marker departPointMarker;
    private Marker destinationPointMarker;
    private RouteSearch mRouteSearch;
    private AMap aMap;
    private double latitude;
    private double longitude;
    private String locationAddress;

    /**
     * true 为自动放大，false为手动拖拽地图
     */
    private boolean autoMarkerCenter = false;
    private DrivingRouteOverlay drivingRouteOverlay;

    /**
     * 是否已打车
     */
    private boolean isOrder = false;
    private UserImportantInfo userImportantInfo;

    private long pressBackTime;

    private boolean isHandLocation = false;

    private boolean isPre = false;

    private List<JourneyInfo> journeyInfos = new ArrayList<>();

    /**
     * Departure time used for pricing. It defaults to the moment the screen was created.
     */
    private Date departDate = TimeUtils.getNowDate();

    private List<VehicleTypeSec.JourneyPriceListBean.PricesByVehicleTypeBean> vehicleTypes = new ArrayList<>();

    private JourneyInfo departJourneyInfo;
    private JourneyInfo destinationJourneyInfo;

    /**
     * One entry per route leg that has been searched, and it is compared with journeyInfos to
     * decide when to price.
     */
    private List<CalCulateJourney> journeyDistances = new ArrayList<>();

    private VehicleTypeSec.JourneyPriceListBean.PricesByVehicleTypeBean vehicleType;
    private VehicleTypeAdapter vehicleTypeAdapter;
    private VehicleTypeSec price;
    /**
     * Order type; 4 is a taxi order, and 2 together with isLeaveAirPort is an airport departure.
     */
    private int orderType = 1;
    private boolean isLeaveAirPort = false;
    /**
     * While true, camera moves do not move the start marker or look up its address.
     */
    private boolean isChoiceDepartAddress = false;
    private Passenger passenger;
    private VehicleTypeSec taxiVehicleType;
    private List<VehicleTypeSec.JourneyPriceListBean> mJourneyPriceList = new ArrayList<>();
    private List<VehicleTypeSec.JourneyPriceListBean.PricesByVehicleTypeBean> mPricesByVehicleType = new ArrayList<>();

    public void setTaxiParamter(SettingParamter paramter) {
        // Any value other than 1 hides the chartered taxi option, and a null value keeps it. A
        // non-numeric value throws NumberFormatException. The flag is kept under IS_TAXI_OPEN.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Only successful results are handled, each by its request code. Unknown codes are
            // ignored.
            switch (requestCode) {
                case 11111:
                    if (data == null) {
                        return;
                    }
                    isOrder = data.getBooleanExtra("isOrder", false);
                    break;
                case 1003:
                    if (data == null) {
                        return;
                    }
                    // The passenger style is shown only when a passenger actually came back.
                    passenger = (Passenger) data.getSerializableExtra("PASSENGER");
                    if (passenger != null) {
                        llPassenger.setBackgroundResource(R.drawable.shape_passenger);
                        imgChoicedPassenger.setVisibility(View.VISIBLE);
                    }
                    break;
                case 10001:
                    boolean orderFinish = data.getBooleanExtra("orderFinish", false);
                    if (orderFinish) {
                        cancelOrderSuccess();
                    }
                    break;
                case 6:
                    getP().getFinalUserInfoV2();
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
            }
        }
    }

    /**
     * Runs on the main thread because it updates the avatar view with the stored head image.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadEvent(UploadHeadEvent uploadEvent) {
        imgHead.setImageBitmap(BitmapFactory.decodeFile(UserInfoDao.getUserInfoHeadImage()));
    }

    public void userImportantInfo(UserImportantInfo userImportantInfo) {
        this.userImportantInfo = userImportantInfo;
    }

    /**
     * Stores the price, then builds the preview and vehicle list from it with the route's duration
     * in seconds and distance in metres.
     */
    public void price(VehicleTypeSec price, int duration, float distance) {
        this.price = price;
        changePrice(duration, distance);
    }

    private int priceType = 1;

    /**
     * A failed price request clears the destination field that belongs to the current order type
     * and drops the destination, so the user has to choose it again.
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
     * Same reset as erroePrice, but with the no-service message when no price is returned.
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
     * previewOrder runs first because it needs the route overlay and sets the preview state. Only
     * the first journey price list is used, and an empty price list would fail on get(0).
     */
    private void changePrice(int duration, float distance) {
        previewOrder();
        vehicleTypes.clear();
        vehicleTypes.addAll(price.getJourneyPriceList().get(0).getPricesByVehicleType());
        vehicleTypeAdapter.setDis(distance);
        vehicleTypeAdapter.setDur(duration);
        vehicleTypeAdapter.notifyDataSetChanged();

        // The first vehicle type is selected by default, and its price type decides whether the
        // call button is enabled.
        if (vehicleTypes.size() > 0) {
            wlVehicles.scrollToPos(0);
            vehicleType = vehicleTypes.get(0);
            priceType = vehicleType.getPriceType();
            setBtnData(priceType);
        }
    }

    /**
     * The call button is enabled only for price types 1 and 2. A taxi price (order type 4) returns
     * early and leaves the button as it was.
     */
    private void setBtnData(int priceType) {
        if (taxiVehicleType != null) {
            if (taxiVehicleType.getOrderType() == 4) {
                return;
            }
        }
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
     * Frames both points with 250 px padding. It does nothing until both markers exist.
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
     * Starts an asynchronous driving route search. The result arrives in onDriveRouteSearched.
     */
    public void calculate(LatLonPoint startPoint, LatLonPoint latLonPoint) {
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, latLonPoint);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 2, null, null, "");
        mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
    }

    /**
     * Shows the drivers to choose from. Picking one checks the call permission and dials the
     * driver's number only when it is not null.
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
        // This removes every overlay, including both point markers, so previewOrder has to add the
        // markers again after the route is drawn.
        aMap.clear();// 清理地图上的所有覆盖物
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    DrivePath drivePath = result.getPaths().get(0);
                    // Duration is turned into minutes and distance into kilometres for the per-leg
                    // record; the raw seconds and metres below go to the price request and the
                    // vehicle list. For example, 12345 m gives 12.345.
                    int duration = Math.round(drivePath.getDuration() / 60);
                    float distance = drivePath.getDistance() / 1000;
                    int durationSecond = Math.round(drivePath.getDuration());
                    float distanceM = drivePath.getDistance();
                    LatLonPoint point = result.getDriveQuery().getFromAndTo().getFrom();
                    journeyDistances.add(new CalCulateJourney(distance, duration, point.getLatitude(),
                            point.getLongitude()));
                    drivingRouteOverlay = new DrivingRouteOverlay(
                            this, aMap, drivePath,
                            result.getStartPos(),
                            result.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false);//是否显示路径转弯的节点
                    drivingRouteOverlay.setIsColorfulline(false);//是否显示实时路况

                    // Pricing waits until every leg has a route. Each successful search adds one
                    // leg, and N stops make N-1 legs, so with 3 stops the price is requested on
                    // the second result. Any other count shows the route failure toast.
                    if (journeyDistances.size() == journeyInfos.size() - 1) {
                        if (orderType != 4) {
                            taxiVehicleType = null;
                            // Coordinates go out as integers in millionths of a degree: rounded to
                            // six decimals, then scaled, so 31.2304567 becomes 31.230457 and then
                            // 31230457.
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
                            // Taxi orders are not priced by the presenter. A local price is built
                            // with one metered taxi entry, so the vehicle list and preview use the
                            // same path as the other order types.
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
            getP().showLoading(false);
            ToastUtils.showShort(getResources().getString(R.string.net_problem));
        }
    }

    @Override
    public void onBackPressed() {
        // In the order preview, back cancels the order being created. Otherwise, a second press
        // within 2000 ms exits, and the first press only records its time.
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
     * Unless the view was framed automatically or a start address was picked, the end of a map
     * drag moves the start marker to the centre and looks the place up. Airport departures (order
     * type 2) skip the wait time and the nearby cars.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        LatLng target = cameraPosition.target;
        if (orderType == 2 && isLeaveAirPort) {
            if (!autoMarkerCenter && !isChoiceDepartAddress) {
                if (departPointMarker != null) {
                    departPointMarker.setPosition(target);
                }
                getP().startSearch(this, this, target.latitude, target
                        .longitude);
            }
        } else {
            int num = DateUtils.getNum(10);
            // The wait time shown is never below 1.
            tvTimeWait.setText(num > 0 ? num + "" : "" + 1);
            if (!autoMarkerCenter && !isChoiceDepartAddress) {
                if (departPointMarker != null) {
                    departPointMarker.setPosition(target);
                }
                getP().startSearch(this, this, target.latitude, target
                        .longitude);
            }
            // Cars are cleared on every move but shown again only while the map is moved by hand.
            clearCar();
            if (!autoMarkerCenter) {
                randomCar(target);
            }
        }
    }

    /**
     * Only the first point of interest is used. The city title falls back to 上海市 when the POI has
     * no city name. An empty result marks all three start fields as unknown.
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {

        LogUtils.error("MainActivity", "-------------------------PoiSearched_out");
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
                // A missing snippet falls back to the title.
                snippet = poiItem.getTitle();
            }
            LatLonPoint latLonPoint = poiItem.getLatLonPoint();

            String cityCode = poiItem.getCityName();
            // The address text comes from this reverse lookup, which arrives in setDataAdress, not
            // from the POI.
            getP().getAddress(this, latLonPoint);
            String adName = poiItem.getAdName();
            LogUtils.error("MainActivity", "-------------------------PoiSearched_inner：" + latitude +
                    " \n " + longitude + " \n " + locationAddress + " \n " + cityCode + " \n " +
                    adName + " \n " + latLonPoint
                    .getLatitude
                            () + " \n " + latLonPoint.getLongitude
                            () + " \n " + poiItem.getTitle() + " \n " + poiItem
                            .getSnippet());
            tvTitle.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.isEmpty(poiItem.getCityName()) ? "上海市" : poiItem
                    .getCityName());
        } else {
            LogUtils.error("MainActivity", "-------------------------检索失败 " + latitude + "  " +
                    longitude + "  " + locationAddress);
            tvDepartAddress.setText("未知地址");
            tvTaxiDepartAddress.setText("未知地址");
            tvArriveStartAddress.setText("未知地址");
        }
    }

    /**
     * Reverse-geocode result for the start point. It fills all three start address fields and
     * records the city. Before the preview, it also starts pricing, because the start point may
     * have changed.
     */
    public void setDataAdress(LatLonPoint latLonPoint, String address, String city,
                              RegeocodeResult result) {
        LogUtils.error("MainActivity", "-------------------------------" + address + ":" + city);
        isHandLocation = true;
        App.getContext().setCityCode(city);

        tvTitle.setText(result.getRegeocodeAddress().getCity());
        SPUtils.getInstance().put("cityName", result.getRegeocodeAddress().getCity());

        tvDepartAddress.setText(address);
        tvTaxiDepartAddress.setText(address);
        tvArriveStartAddress.setText(address);
        // This start point is used for the price request and the start marker of the preview.
        departJourneyInfo = new JourneyInfo(latLonPoint.getLatitude(), latLonPoint
                .getLongitude(), address);

        Bitmap myBitmap = getP().getMyBitmap(address, getResources().getColor(R.color
                .black), R.mipmap.on);
        if (departPointMarker != null) {
            departPointMarker.setIcon(BitmapDescriptorFactory.fromBitmap(myBitmap));
        }
        if (!isPre) {
            calculatePrice();
        }
    }

    /**
     * Switches the screen to the order preview. It needs the route overlay and both journey points
     * to be set. Setting isPre stops later reverse-geocode results from pricing again. Setting
     * autoMarkerCenter stops camera moves from dragging the start marker.
     */
    private void previewOrder() {
        isPre = true;
        if (isLeaveAirPort) {
            flTime.setVisibility(View.GONE);
        } else {
            flTime.setVisibility(View.VISIBLE);
        }
        // Order type 4 is labelled as a taxi call, and the other listed types as a special car
        // call. Any other type hides the label area.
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

        // The route is removed before it is added, so a repeat preview does not draw it twice.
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
        Bitmap myBitmap = getP().getMyBitmap(destinationJourneyInfo.getName(), getResources()
                .getColor(R.color.black), R.mipmap.off);
        // Both markers are recreated here because onDriveRouteSearched cleared the map. The start
        // marker is reassigned so markerAutoCenter frames the new pair.
        destinationPointMarker = getP().addMarker(aMap, new LatLng(destinationJourneyInfo.getLat
                (), destinationJourneyInfo.getLng()), myBitmap);
        myBitmap = getP().getMyBitmap(departJourneyInfo.getName(), getResources().getColor(R
                .color.black), R.mipmap.on);
        departPointMarker = getP().addMarker(aMap, latLng, myBitmap);

        markerAutoCenter();
        getP().showLoading(false);
    }
}
