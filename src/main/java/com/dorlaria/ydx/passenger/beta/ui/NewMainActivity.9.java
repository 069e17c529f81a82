package com.dorlaria.ydx.passenger.beta.ui;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.PermissionActivity;
import com.dorlaria.ydx.passenger.beta.chat.enity.DiverMsg;
import com.dorlaria.ydx.passenger.beta.chat.enity.MessageInfo;
import com.dorlaria.ydx.passenger.beta.dao.UserInfoDao;
import com.dorlaria.ydx.passenger.beta.model.AirPlane;
import com.dorlaria.ydx.passenger.beta.model.AirportChannel;
import com.dorlaria.ydx.passenger.beta.model.CarRoute;
import com.dorlaria.ydx.passenger.beta.model.LogEventBus;
import com.dorlaria.ydx.passenger.beta.model.ModifyUserNameOrPhone;
import com.dorlaria.ydx.passenger.beta.model.NetConnect;
import com.dorlaria.ydx.passenger.beta.model.VehicleType;
import com.dorlaria.ydx.passenger.beta.model.VehicleTypeSec;
import com.dorlaria.ydx.passenger.beta.model.WeChatLoginBrean;
import com.dorlaria.ydx.passenger.beta.model.order.Airport;
import com.dorlaria.ydx.passenger.beta.model.order.JourneyInfo;
import com.dorlaria.ydx.passenger.beta.presenter.NewMainPresent;
import com.dorlaria.ydx.passenger.beta.util.DateUtils;
import com.dorlaria.ydx.passenger.beta.util.GlideUtils;
import com.dorlaria.ydx.passenger.beta.util.MathUtils;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewMainActivity extends PermissionActivity<NewMainPresent> implements AMap.OnMyLocationChangeListener
        , RouteSearch.OnRouteSearchListener, AMap.OnCameraChangeListener, PoiSearch.OnPoiSearchListener, AMap.OnMarkerClickListener {

    private AMap aMap;

    private double longitude, latitude;
    private Date departDate = TimeUtils.getNowDate();

    private JourneyInfo departJourneyInfo;

    private Marker departPointMarker;

    private List<VehicleTypeSec.JourneyPriceListBean.PricesByVehicleTypeBean> vehicleTypes = new ArrayList<>();

    private List<CarRoute> carRoutes = new ArrayList<>();
    //创建一个数组 用来放走过去的小车
    private List<SmoothMoveMarker> smoothMoveMarkers = new ArrayList<>();
    private int carTotalCount = 6;
    private int addedCar = 0;


    //机场用的变量
    private List<AirportChannel> channelList = new ArrayList<>();
    private List<AirportChannel> arriveChannelList = new ArrayList<>();
    private List<AirportChannel> leaveChannelList = new ArrayList<>();

    private Airport airport;

    private int orderType = 1;

    private int platType = 1;

    @BindView(R.id.rg_choice)
    RadioGroup rgChoice;

    /**
     * Uses the time 30 minutes from now. At 10:45 this returns 15, and currentHour returns 11.
     */
    private int currentMin() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtils.plusTime(TimeUtils.getNowDate(), 30 * 60 * 1000L));
        return calendar.get(Calendar.MINUTE);

    }

    private int currentHour() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtils.plusTime(TimeUtils.getNowDate(), 30 * 60 * 1000L));
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Scatters the fake cars around the map center. Start and end are both center plus a random
     * offset on each axis, so each route spans at most a few hundred meters.
     */
    private void randomCar(LatLng center) {
        // Reset before any query goes out, because the shared listener below counts finished
        // routes against these two fields.
        addedCar = 0;
        carTotalCount = DateUtils.getNum(6);
        carRoutes.clear();
        Random random = new Random();
        // All four bounds start at the center. Min and max only name the start and end slots, and
        // each gets its own random offset.
        double latMin = center.latitude, lngMin = center.longitude, latMax = center.latitude, lngMax = center.longitude;
        for (int i = 0; i < carTotalCount; i++) {
            final CarRoute route = new CarRoute(
                    randomDecimal(random, latMin),
                    randomDecimal(random, lngMin),
                    randomDecimal(random, latMax),
                    randomDecimal(random, lngMax));
            carRoutes.add(route);
        }
        RouteSearch routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
                // Callbacks arrive asynchronously, one per query. Only a result with code 1000 and
                // at least one path is drawn, and addedCar caps the drawn cars at carTotalCount.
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

        // The queries share the single listener above, so results are not tied back to their
        // CarRoute, and they may arrive in any order.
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
     * Each marker is stopped before it is removed, and the list is emptied so later calls don't
     * touch removed markers.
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
     * Returns number moved by ±(1..9)/5000 degrees, with the sign chosen by a coin flip. The
     * offset is never zero. For example, 4 gives 0.001, so 30.0 becomes 30.001 or 29.999.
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
        // Flattens every step polyline into one point list in route order. The steps must yield at
        // least one point, or get(0) below throws.
        List<LatLng> latLngs = new ArrayList<>();
        for (DriveStep step : steps) {
            List<LatLonPoint> pois = step.getPolyline();
            for (LatLonPoint latLonPoint : pois) {
                latLngs.add(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
            }
        }
        SmoothMoveMarker smoothMoveMarker = new SmoothMoveMarker(aMap);

        // Only orderType 4 gets the taxi icon, and every other listed type gets the car. An
        // unlisted type leaves the descriptor unset.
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
        // The search runs from the first point itself, so it usually returns index 0. That point
        // is overwritten with the start so the animation begins exactly there, and subList keeps
        // the points from that index on.
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(latLngs, startPoint);
        latLngs.set(pair.first, startPoint);
        smoothMoveMarker.setPoints(latLngs.subList(pair.first, latLngs.size()));
        // The whole route is animated over this fixed duration, however long the path is.
        smoothMoveMarker.setTotalDuration(60);
        smoothMoveMarker.startSmoothMove();
        // Kept so clearCar can stop and remove it later.
        smoothMoveMarkers.add(smoothMoveMarker);
    }

    /**
     * 机场选择
     *
     * @param channels
     */
    public void setAirPortInfo(List<AirportChannel> channels) {
        leaveChannelList.clear();
        arriveChannelList.clear();
        // This keeps the caller's list itself, so a later channelList.clear() in
        // setOnlyAirPortInfo empties that list too.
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

    public void setOnlyEmptyAirPortInfo() {
        channelList.clear();
        tvLeaveStartAddress.setText("");
        etArriveEndAddress.setText("");
        ToastUtils.showShort(getResources().getString(R.string.no_service));
    }

    @BindView(R.id.tv_airport_date)
    TextView tvAirportDate;
    @BindView(R.id.tv_leave_start_address)
    TextView tvLeaveStartAddress;

    @BindView(R.id.et_leave_end_address)
    EditText etLeaveEndAddress;

    @BindView(R.id.et_arrive_end_address)
    EditText etArriveEndAddress;

    @BindView(R.id.tv_plane_num)
    EditText tvPlaneNum;
    @BindView(R.id.ll_airport_detail)
    LinearLayout llAirportDetail;

    @BindView(R.id.ll_airport_error)
    RelativeLayout llAirportError;

    private boolean isChoiceDepartAddress;

    /**
     * 航班信息的处理
     */
    public void setAirPlaneInfo(AirPlane airPlane) {
        llAirportDetail.setVisibility(View.VISIBLE);
        if (airPlane.getAirPortName() == null || airPlane.getArrTimeZone() == 0) {
            //没有直接报没有该航班信息，如果有航班信息，取时间，判断
            if (airPlane.getAirportId() < 0 && airPlane.getCityId() < 0) {
                ToastUtils.showShort("系统不提供该航班服务！");
                llAirportDetail.setVisibility(View.GONE);
                return;
            }
            llAirportError.setVisibility(View.VISIBLE);
            tvAirportDate.setEnabled(true);
            tvLeaveStartAddress.setEnabled(true);
            return;
        } else {
            llAirportError.setVisibility(View.GONE);

        }

        // The flight decided date and start, so they are locked against editing.
        tvAirportDate.setEnabled(false);
        tvLeaveStartAddress.setEnabled(false);

        //判断是否有改机场信息
        if (airPlane.getAirportId() < 0 && airPlane.getCityId() < 0) {
            tvLeaveStartAddress.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.addAirPlaneInfo(airPlane.getAirPortName(), airPlane.getDstAirportTerminal()) + "(" + "本地暂未开通服务" + ")");
            etLeaveEndAddress.setEnabled(false);
        } else {
            tvLeaveStartAddress.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.addAirPlaneInfo(airPlane.getAirPortName(), airPlane.getDstAirportTerminal()));
            etLeaveEndAddress.setEnabled(true);
        }

        // getArrTimeZone is used as epoch milliseconds here and again in landTime.
        tvAirportDate.setText(DateUtils.formatDate(new Date(airPlane.getArrTimeZone()), "MM月dd日 HH:mm"));

        //落地时间处理

        landTime(airPlane.getArrTimeZone());

        isChoiceDepartAddress = true;
        //处理jouryInfo
        airport = new Airport(airPlane.getAirportId(), airPlane.getAirPortName(), 0, platType, "" + tvPlaneNum.getText().toString(), TimeUtils.getNowMills());
        airport.setType(platType);
        // Flight coordinates come as degrees times 1e6. For example, 31230416 / 1e6 gives
        // 31.230416.
        departJourneyInfo = new JourneyInfo(MathUtils.sixDecimal(airPlane.getLatitude() / 1e6), MathUtils.sixDecimal(airPlane.getLongitude() / 1e6), airPlane.getAirPortName(),
                0, airport);
        Bitmap endBitmap = getP().getMyBitmap(airPlane.getAirPortName(), getResources().getColor(R.color.black), R.mipmap.on);
        // The marker may not exist yet. Camera move, address lookup and pricing still run with the
        // new point.
        if (departPointMarker != null) {
            departPointMarker.setIcon(BitmapDescriptorFactory.fromBitmap(endBitmap));
            departPointMarker.setPosition(new LatLng(departJourneyInfo.getLat(), departJourneyInfo.getLng()));
        }
        locationNow(departJourneyInfo.getLat(), departJourneyInfo.getLng());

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
     * Sets departDate from the landing time. Landing more than 2 h (7,200,000 ms) away departs at
     * landing. Landing within 2 h departs now, and cancelling switches back to the special-car
     * tab. A difference of zero or less, or exactly 7,200,000 ms, takes the landed branch, which
     * leaves departDate unchanged.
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
                    rgChoice.check(R.id.rb_special_car);
                    dialog.dismiss();
                }
            });
            builer.show();
        }
    }

    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.img_head)
    CircleImageView imgHead;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields stay null until this runs, so the layout must already be set by
        // super.onCreate.
        ButterKnife.bind(this);
    }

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
        // The last name is passed before the first name.
        tvType.setText(com.dorlaria.ydx.passenger.beta.util.TextUtils.setNameText(UserInfoDao.getUserinfoLasttName(), UserInfoDao.getUserinfoFirstName()));
        GlideUtils.loadImg(context, UserInfoDao.getUserInfoHeadImage(), imgHead);
    }

    @BindView(R.id.img_message)
    ImageView img_message;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(MessageInfo messageInfo) {
        changeChatImage();
    }

    @BindView(R.id.tv_no_net)
    TextView tv_no_net;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void NetConnect(NetConnect connect) {
        // Both branches act the same. Only NetworkUtils.isConnected() decides whether the banner
        // shows. The event's message text is shown only when connected.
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

    List<DiverMsg> listMsg = new ArrayList<>();

    private void changeChatImage() {
        // The list is cleared before the query. If the query throws, the list stays empty and the
        // icon ends up unselected.
        try {
            listMsg.clear();
            // Selects this user's rows with IS_READ = 1. Any such row marks the message icon.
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
