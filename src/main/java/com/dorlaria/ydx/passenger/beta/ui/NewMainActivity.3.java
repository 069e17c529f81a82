package com.dorlaria.ydx.passenger.beta.ui;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.RouteSearch;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dorlaria.ydx.passenger.beta.App;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.adapter.VehicleTypeAdapter;
import com.dorlaria.ydx.passenger.beta.base.PermissionActivity;
import com.dorlaria.ydx.passenger.beta.broadcast.NetworkReceiver;
import com.dorlaria.ydx.passenger.beta.chat.enity.MsgBean;
import com.dorlaria.ydx.passenger.beta.dao.UserInfoDao;
import com.dorlaria.ydx.passenger.beta.download.CheckUtils;
import com.dorlaria.ydx.passenger.beta.gaode.InfoWindowAdapter1;
import com.dorlaria.ydx.passenger.beta.interfaces.OnItemClickedListener;
import com.dorlaria.ydx.passenger.beta.model.EmiateItem;
import com.dorlaria.ydx.passenger.beta.model.VehicleTypeSec;
import com.dorlaria.ydx.passenger.beta.model.order.Airport;
import com.dorlaria.ydx.passenger.beta.model.order.JourneyInfo;
import com.dorlaria.ydx.passenger.beta.presenter.NewMainPresent;
import com.dorlaria.ydx.passenger.beta.socket.SocketThread;
import com.dorlaria.ydx.passenger.beta.stomp.ydx.stomp.StompClientFactory;
import com.dorlaria.ydx.passenger.beta.util.ActivityJumpUtils;
import com.dorlaria.ydx.passenger.beta.util.CacheDoubleUtils;
import com.dorlaria.ydx.passenger.beta.util.LogUtils;
import com.dorlaria.ydx.passenger.beta.util.MathUtils;
import com.dorlaria.ydx.passenger.beta.view.wheel.WheelView;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewMainActivity extends PermissionActivity<NewMainPresent> implements AMap.OnMyLocationChangeListener, RouteSearch.OnRouteSearchListener, AMap.OnCameraChangeListener, PoiSearch.OnPoiSearchListener, AMap.OnMarkerClickListener{
    @BindView(R.id.dl)
    DrawerLayout drawerLayout;

    /**
     * Read once when the activity is built. onResume reads it again because login can change while
     * another screen is shown.
     */
    private boolean isLogin =SPUtils.getInstance().getBoolean("loginStatus",false);//是否登录
    public AMapLocationClient mLocationClient = null;
    private RouteSearch mRouteSearch;
    private AMap aMap;
    private MapView mMapView;
    private UiSettings mUiSettings;
    private boolean isPre = false;

    public AMapLocationClientOption mLocationOption = null;

    AMapLocationClientOption option = new AMapLocationClientOption();
    private JourneyInfo departJourneyInfo, destinationJourneyInfo;
    private Airport airport;
    private Date departDate = TimeUtils.getNowDate();//出发时间

    private List<VehicleTypeSec.JourneyPriceListBean.PricesByVehicleTypeBean> vehicleTypes = new ArrayList<>();
    private VehicleTypeAdapter vehicleTypeAdapter;

    private VehicleTypeSec.JourneyPriceListBean.PricesByVehicleTypeBean vehicleType;


    @BindView(R.id.wl_vehicles)
    WheelView wlVehicles;

    private Bundle bundle;
    /**
     * Type 1 is the default. Types 2 and 5 add airport details when prices are checked.
     */
    private int orderType = 1;//订单类型

    /**
     * 上一个滑轮选择条目的状态
     */
    private int stateFlag = -1;
    private boolean isLookRule = false;

    private NetworkReceiver networkReceiver;

    private int priceType = 1;

    private void initVehicleInfo() {
        vehicleTypeAdapter = new VehicleTypeAdapter(vehicleTypes, NewMainActivity.this);
        wlVehicles.setAdapter(vehicleTypeAdapter);
        wlVehicles.setOnItemSelectedListener(position -> {
            // The wheel can report a position past the end while the list is empty or has just
            // shrunk. In that case the last vehicleType and priceType are kept.
            if (vehicleTypes.size() > position) {
                vehicleType = vehicleTypes.get(position);
                priceType = vehicleType.getPriceType();
                setBtnData(priceType);
            }
        });

        wlVehicles.setOnItemSelectedStateListener(new WheelView.OnItemSelectedStateListener() {
            @Override
            public void onItemSelectedState(int state) {
                // Holds the wheel's latest selection state. It is -1 until the wheel first reports
                // one.
                stateFlag = state;
            }
        });

        vehicleTypeAdapter.setOnItemClickedListenerListener(new OnItemClickedListener() {
            @Override
            public void onItemClicked(String vehicleId) {
                // Set before leaving for the price screen so that onResume on return skips
                // cancelCreateOrder.
                isLookRule = true;
                EmiateItem orderBean = new EmiateItem();
                orderBean.setCityId(App.getContext().getCityCode());
                orderBean.setDepartTime(departDate.getTime());
                int startLatitude = 0;
                int startLongtitude = 0;
                if (departJourneyInfo != null) {
                    // Coordinates are rounded to six decimals, then scaled by 1E6 into whole
                    // microdegrees. For example, 31.2304167 becomes 31.230417 and then 31230417.
                    // The int cast drops any remaining fraction. A missing departure keeps 0.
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
                // Order types 2 and 5 are the airport transfer types, so airport must already be
                // set when either is chosen.
                if (orderType == 2 || orderType == 5) {
                    airportBean.setAirportId(airport.getAirportId());
                    airportBean.setType(airportBean.getType());
                    airportBean.setPricingRegion(airportBean.getPricingRegion());
                    bean.setAirport(airportBean);
                }
                bean.setOrderType(orderType);
                listBeans.add(bean);
                orderBean.setJourneyList(listBeans);
                // This local bundle hides the bundle field and is used only for this jump.
                Bundle bundle = new Bundle();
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
        new CheckUtils("https://app.passenger-updates.example/", this).checkUpdate(show);
    }

    private void initLocation() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setSensorEnable(true);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(false);
        if (null != mLocationClient) {
            mLocationClient.setLocationOption(option);
            //先停止再启动定位
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
            //设置定位请求超时时间
            mLocationOption.setHttpTimeOut(20000);
        }

        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);


        // aMap must be assigned before initLocation runs.
        aMap.setOnCameraChangeListener(this);


        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
    }


    private void settingDrawerLayout() {
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                // The lock mode is set again on every slide, so a logged-out user cannot drag the
                // drawer open.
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
        // The server is told about the expired token only when a network is available. The local
        // logout below runs either way.
        boolean loginAgain = intent.getBooleanExtra("loginAgain", false);
        if (loginAgain) {
            //token失效

            if (NetworkUtils.isConnected()) {
                getP().tokenUnAvailable();
            }

            //退出登录
            isLogin = false;
            ToastUtils.showShort(R.string.token_invalid);
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);
            }
            initLoginWin();
            initDepartMarker(true);
        }
    }

    private InfoWindowAdapter1 infoWindowAdapter;
    private Marker clickedMarker;
    private boolean isChoiceDepartAddress;

    /**
     * 当前位置的标记点
     */
    private void locationStyleSetting() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // One fix every 2000 ms, i.e. every 2 s, while continuous location is on.
        myLocationStyle.interval(2000);//连续定位间隔
        myLocationStyle.showMyLocation(true);
        myLocationStyle.myLocationType(5);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.now_adr));
        // Alpha 0 hides both the outline and the fill of the accuracy circle around the location
        // icon.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        mUiSettings.setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setOnMyLocationChangeListener(this);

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
                // Dragging the map means the pin no longer marks a picked address. All three
                // departure labels show the loading text until a new address arrives.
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
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // clickedMarker stays null until a marker has been clicked. Tapping blank map then
                // hides that marker's info window.
                if (clickedMarker != null) {
                    clickedMarker.hideInfoWindow();
                }
            }
        });

    }

    @Override
    public NewMainPresent newP() {
        return new NewMainPresent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        //重新绘制加载地图
        LogUtils.error("MainActivity", "-------------------------onResume");

        isLogin = SPUtils.getInstance().getBoolean("loginStatus", false);//是否登录
        // While isPre is false, the departure marker is rebuilt on every resume.
        if (!isPre) {
            initDepartMarker(true);
        }

        if (isLogin) {

            if ((NetworkUtils.isConnected())) {
                //获取最新一个未完结的订单
                getP().theLastOrderInfoV2();

                //查询是否有未支付的订单
                getP().getUnpaidOrdersV2();
            }

            changeChatImage();
        }
        // On every resume, any order being built is dropped unless the user left by tapping a
        // vehicle item to view its price rules.
        if (!isLookRule) {
            cancelCreateOrder();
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
        //保存地图当前的状态
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Each MapView lifecycle call must be forwarded from the matching activity callback, or the
     * map does not pause, restore or release properly.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Android throws IllegalArgumentException if this receiver was never registered.
        unregisterReceiver(networkReceiver);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageSuccess(MsgBean msgBean) {
        //代表用户在另一个设备上登录了，该用户退出登录
        if (msgBean.getCode() == 1006) {
            isLogin = false;
            // A failed disconnect is ignored so that clearing the local login state still goes
            // ahead.
            try {
                if (StompClientFactory.getInstance().getIsOpen()) {
                    StompClientFactory.getInstance().disconnect();
                }

            } catch (Exception e) {
            }
            LogUtils.error("zxj", "断开连接" + StompClientFactory.getInstance().getIsOpen());
            SPUtils.getInstance().remove("loginStatus");
            //清除账号密码
            SPUtils.getInstance().remove("loginAccount");
            SPUtils.getInstance().remove("loginPwd");
            SPUtils.getInstance().remove("token");
            // Written back as false after removal so readers that pass a different default still
            // see a logged-out state.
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
            try {
                // Checked again after the local data is cleared. The disconnect runs only if the
                // connection still reports open.
                if (StompClientFactory.getInstance().getIsOpen()) {
                    StompClientFactory.getInstance().disconnect();
                }

            } catch (Exception e) {
            }
            //清空socket链接
            SocketThread socketThread = App.getSocketThread();
            if (socketThread != null) {
                socketThread.closeClient();
                // Cleared so App no longer holds the closed client.
                App.socketThread = null;
            }
            ToastUtils.showShort(getResources().getString(R.string.login_other));

        }

    }


    private void locationNow(double latitude, double longitude) {
        // Only positive latitude and longitude move the camera. Zero, which means no fix, and
        // negative values are ignored.
        if (latitude <= 0 || longitude <= 0) return;
        //定位到设备所在位置
        LatLng latLng = new LatLng(latitude, longitude);
        // Animates to zoom level 15 over 500 ms with no completion callback.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0F), 500L, null);
    }
}
