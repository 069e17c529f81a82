/*
 * Shows a walking route from the passenger's departure point to the driver's service place under a
 * card with the accepted driver's photo, name, plate and car, running AMap's navigation in
 * emulated mode. Setup happens in initData, which takes the shared AMapNavi instance and registers
 * the activity as its listener; onInitNaviSuccess then asks for a walking route, and
 * onCalculateRouteSuccess starts emulated guidance on it. The card's buttons dial the driver after
 * a confirm dialog and the CALL_PHONE permission, cancel the order through WalkPresenter, open the
 * safety screen, or open chat. An unread count kept in SPUtils under the order number sets the
 * chat icon's selected state, and is re-read on resume and on each MessageInfo event.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SPUtils;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.PermissionActivity;
import com.dorlaria.ydx.passenger.beta.chat.enity.MessageInfo;
import com.dorlaria.ydx.passenger.beta.chat.ui.activity.ChatActivity;
import com.dorlaria.ydx.passenger.beta.constant.ParmConstant;
import com.dorlaria.ydx.passenger.beta.dialog.RemindNormalDialog;
import com.dorlaria.ydx.passenger.beta.model.OrderDetail;
import com.dorlaria.ydx.passenger.beta.model.socket.DriverAcceptOrder;
import com.dorlaria.ydx.passenger.beta.presenter.WalkPresenter;
import com.dorlaria.ydx.passenger.beta.util.ActivityJumpUtils;
import com.dorlaria.ydx.passenger.beta.util.GlideUtils;
import com.dorlaria.ydx.passenger.beta.util.MathUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as both the navigation engine listener and the navigation view listener; most callbacks
 * of both interfaces are left empty, and only init, route calculation, logging and cancel do work.
 */
public class WalkNavActivity extends PermissionActivity<WalkPresenter>
        implements AMapNaviListener, AMapNaviViewListener {
    AMapNavi mAMapNavi;
    AMapNaviView mAMapNaviView;
    @BindView(R.id.img_driver_head)
    ImageView imgDriverHead;
    @BindView(R.id.tv_driver_name)
    TextView tvDriverName;
    @BindView(R.id.tv_driver_plate)
    TextView tvDriverPlate;
    @BindView(R.id.tv_driver_car_name)
    TextView tvDriverCarName;
    @BindView(R.id.img_call_driver)
    ImageView imgCallDriver;
    @BindView(R.id.btn_cancel_order)
    Button btnCancelOrder;
    @BindView(R.id.ll_cancel)
    LinearLayout llCancel;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_chat)
    ImageView img_chat;
    /**
     * Order number from the accepted-order extra; it also serves as the SPUtils key for this
     * order's unread chat count.
     */
    private String orderNo;
    private NaviLatLng mEndLatlng;
    private NaviLatLng mStartLatlng;
    private DriverAcceptOrder.Data driverAccept;
    private String phone;
    /**
     * When true, onBackPressed does nothing and the back icon is hidden, so the user cannot leave
     * while this is the active order.
     */
    private boolean unBack;
    /**
     * Reused for every state broadcast sent by setStateChange.
     */
    private Intent mIntent;

    /**
     * Returns early if the view is not yet bound; initData calls this only after findViewById and
     * onCreate on the view.
     */
    private void setAmapNaviViewOptions() {
        if (mAMapNaviView == null) {
            return;
        }
        AMapNaviViewOptions viewOptions = new AMapNaviViewOptions();
        //设置是否显示多种设置选项
        viewOptions.setSettingMenuEnabled(false);
        viewOptions.setNaviNight(false);
        //设置偏航后是否重新计算路径
        viewOptions.setReCalculateRouteForYaw(true);
        //设置拥堵后是否重新计算路径
        viewOptions.setReCalculateRouteForTrafficJam(true);
        //设置交通播报是否打开
        viewOptions.setTrafficInfoUpdateEnabled(true);
        //设置摄像头播报是否打开
        viewOptions.setCameraInfoUpdateEnabled(true);

        //屏幕常亮
        viewOptions.setScreenAlwaysBright(true);

        //是否显示实时路况的white bar
        viewOptions.setTrafficBarEnabled(false);

        viewOptions.setMonitorCameraEnabled(true);
        // Hides the navigation view's own layout, and tilt 0 keeps the map viewed flat from above.
        viewOptions.setLayoutVisible(false);
        viewOptions.setTilt(0);

        mAMapNaviView.setViewOptions(viewOptions);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAMapNaviView.onResume();
        changeChatImage();
    }

    private void changeChatImage() {
        // A missing key reads as 0, so an order with no stored count shows the chat icon
        // unselected; any count of 1 or more selects it.
        int count = SPUtils.getInstance().getInt(orderNo, 0);

        if (count >= 1) {
            img_chat.setSelected(true);
        } else {
            img_chat.setSelected(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Tears down the view first, then stops guidance, then releases the navigation instance taken
     * in initData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAMapNaviView.onDestroy();
        mAMapNavi.stopNavi();
        mAMapNavi.destroy();
    }

    @Override
    public void onInitNaviFailure() {
        Log.e("nav", "导航创建失败");
    }

    @Override
    public void onInitNaviSuccess() {
        // Uses the start and end points that initData derived from the DriverAcceptOrder extra;
        // success or failure comes back through the onCalculateRoute callbacks.
        mAMapNavi.calculateWalkRoute(mStartLatlng, mEndLatlng);
        Log.e("nav", "导航创建成功");
    }

    @Override
    public void onStartNavi(int i) {
        Log.e("nav", "启动导航后回调函数" + i);
    }

    @Override
    public void onEndEmulatorNavi() {
        Log.e("nav", "模拟导航停止");
    }

    @Override
    public void onArriveDestination() {
        Log.e("nav", "到达目的地");
    }

    @Override
    public void onCalculateRouteFailure(int i) {
        Log.e("nav", "驾车路径规划失败" + i);
    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {
        // Without a computed path there is nothing to guide along, so emulated navigation starts
        // only once a path exists.
        if (mAMapNavi.getNaviPath() == null) {
            return;
        }
        mAMapNavi.startNavi(AMapNavi.EmulatorNaviMode);
        Log.e("nav", "驾车路径规划成功");
    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onGpsOpenStatus(boolean b) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
        if (naviInfo == null) {
            return;
        }
    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {

    }

    @Override
    public void hideModeCross() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void onPlayRing(int i) {

    }

    @Override
    public boolean onNaviBackClick() {
        return false;
    }

    @Override
    public void onNaviViewShowMode(int i) {

    }

    @Override
    public void onNaviViewLoaded() {

    }

    @Override
    public void onNaviMapMode(int i) {

    }

    @Override
    public void onNaviSetting() {

    }

    @Override
    public void onNaviTurnClick() {

    }

    @Override
    public void onNextRoadClick() {

    }

    @Override
    public void onScanViewButtonClick() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nav;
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
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    @Override
    public void onLockMap(boolean b) {

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Reached with the name of a granted permission; for CALL_PHONE it dials the driver's cell,
     * and an empty or null number is skipped.
     */
    @Override
    public void perGranted(String s) {
        switch (s) {
            case Manifest.permission.CALL_PHONE:
                if (!TextUtils.isEmpty(phone)) {
                    PhoneUtils.call(phone);
                }
                break;
        }
    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onGetNavigationText(int i, String s) {

    }

    /**
     * The navigation instance and listener are set up before the view, and the start and end
     * points are read from the intent after both.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

        mAMapNavi = AMapNavi.getInstance(getApplicationContext());
        mAMapNavi.addAMapNaviListener(this);
        // Sets the simulated movement speed used by the emulated guidance started later in
        // onCalculateRouteSuccess.
        mAMapNavi.setEmulatorNaviSpeed(60);
        mAMapNavi.startNavi(2);

        mAMapNaviView = findViewById(R.id.navi_view);
        mAMapNaviView.onCreate(savedInstanceState);
        mAMapNaviView.setAMapNaviViewListener(this);
        setAmapNaviViewOptions();

        intiTitle(getString(R.string.prepare_walk));

        // The DriverAcceptOrder.Data extra is required; every later field and card label is read
        // from it.
        driverAccept = (DriverAcceptOrder.Data) getIntent().getSerializableExtra("DriverAccept");
        getIntent().getIntExtra("walkTime", 0);
        mStartLatlng = new NaviLatLng(driverAccept.getDepartLat(), driverAccept.getDepartLng());
        // The service place coordinates are divided by one million, for example 31230416 becomes
        // 31.230416, and then passed through MathUtils.sixDecimal, while the departure point is
        // used as given.
        double latitude = MathUtils.sixDecimal(driverAccept.getServicePlaceLatitude() / 1E06);
        double longitude = MathUtils.sixDecimal(driverAccept.getServicePlaceLongitude() / 1E06);
        mEndLatlng = new NaviLatLng(latitude, longitude);
        orderNo = driverAccept.getOrderNo();
        phone = driverAccept.getCell();


        // The last name is joined to the first name with no separator, so "A" and "B" give "AB"; a
        // null last name shows the first name alone.
        tvDriverName.setText(driverAccept.getLastName() != null ?
                driverAccept.getLastName() + driverAccept.getFirstName() :
                driverAccept.getFirstName());
        tvDriverPlate.setText(driverAccept.getPlateNo());
        // Fills the car_type string with colour, brand and model, in that order.
        String carType = String.format(context.getString(
                R.string.car_type), driverAccept.getColor(),
                driverAccept.getBrand(), driverAccept.getModel());
        tvDriverCarName.setText(carType);

        GlideUtils.loadImg(this, driverAccept.getPhotoPath(), imgDriverHead);
        String mOrderNo = SPUtils.getInstance().getString("ORDER_NO");
        boolean isCenter = getIntent().getBooleanExtra("isCenter", false);
        // The back icon is hidden and back is blocked only when this order matches the one stored
        // under ORDER_NO and the screen was not opened with isCenter true.
        if (orderNo.equals(mOrderNo) && !isCenter) {
            imgBack.setVisibility(View.GONE);
            unBack = true;
        } else {
            imgBack.setVisibility(View.VISIBLE);
            unBack = false;
        }
    }

    @Override
    public WalkPresenter newP() {
        return new WalkPresenter();
    }

    /**
     * Calling and cancelling both go through a RemindNormalDialog, and their actions run only in
     * verify, after the user confirms.
     */
    @OnClick({R.id.img_call_driver, R.id.btn_cancel_order, R.id.img_safe, R.id.img_chat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_call_driver: //打电话
                new RemindNormalDialog(this, "是否拨打电话？") {
                    @Override
                    public void verify() {
                        // The call itself happens later in perGranted, once the permission is
                        // granted.
                        checkPermissions(Manifest.permission.CALL_PHONE);
                    }
                }.show();
                break;
            case R.id.btn_cancel_order:
                //释放订单
                new RemindNormalDialog(this, getString(R.string.remind_cancel_orde)) {
                    @Override
                    public void verify() {
                        // An empty order number skips the cancel request.
                        if (!TextUtils.isEmpty(orderNo)) {
                            getP().cancelOrder(orderNo);
                        }
                    }
                }.show();
                break;
            case R.id.img_safe:
                Bundle bundle = new Bundle();
                bundle.putSerializable("orderNo", orderNo);
                ActivityJumpUtils.jump(bundle, CallPoliceActivity.class);
                break;

            case R.id.img_chat:
                // Opening chat resets the unread count to 0 before the chat screen opens, so the
                // icon stays unselected when onResume re-reads the count.
                SPUtils.getInstance().put(orderNo, 0);
                img_chat.setSelected(false);
                bundle = new Bundle();
                bundle.putSerializable("DriverAcceptOrder", driverAccept);
                ActivityJumpUtils.jump(bundle, ChatActivity.class);
                break;
        }
    }

    /**
     * Cancelling from the navigation view closes the screen.
     */
    @Override
    public void onNaviCancel() {
        finish();
    }

    /**
     * Runs on the main thread because it changes the chat icon; the count itself is read again
     * from SPUtils, not from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(MessageInfo messageInfo) {
        changeChatImage();
    }

    public void orderDetail(OrderDetail orderDetail) {

    }

    /**
     * Swaps the cancel button for the cancelled panel, sets the title to order_cancel, and allows
     * back again by clearing unBack and showing the back icon.
     */
    public void orderCancelSuccess() {
        llCancel.setVisibility(View.VISIBLE);
        btnCancelOrder.setVisibility(View.GONE);
        intiTitle(getString(R.string.order_cancel));
        unBack = false;
        imgBack.setVisibility(View.VISIBLE);
        // Blanking ORDER_NO means that if this screen is opened again for the same order, the
        // order no longer matches in initData and back stays allowed.
        SPUtils.getInstance().put("ORDER_NO", "");
        // Passes 10 as the stateName for the broadcast.
        setStateChange(orderNo, 10);

    }

    /**
     * Sends a broadcast with the ORDER_STAE action that carries the order number and the new
     * state, so any registered receiver can update its copy of the order.
     */
    private void setStateChange(String orderNo, int stateName) {
        mIntent = new Intent();
        mIntent.putExtra("orderNo", orderNo);
        mIntent.putExtra("stateName", stateName);
        mIntent.setAction(ParmConstant.ORDER_STAE);
        sendBroadcast(mIntent);
    }

    @Override
    public void onBackPressed() {
        // The super call runs only when back is allowed; otherwise the press is ignored.
        if (!unBack) {
            super.onBackPressed();
            finish();
        }
    }

}
