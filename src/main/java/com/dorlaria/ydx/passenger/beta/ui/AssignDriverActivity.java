/*
 * Lets a passenger pick a driver for the order passed in the intent, send the order to that
 * driver, and wait for the outcome. initData reads the order and mode flags, then initNormal sets
 * up the screen and asks the presenter for online drivers. The presenter answers through
 * onlineDrivers. For immediate orders it starts one walk and one drive route search per driver,
 * and their callbacks write times into the shared driverOnlineServices beans and call
 * refreshDriver; for scheduled orders it ranks drivers directly. Either path leaves at most one
 * entry in the drivers list that backs the adapter, and the buttons create or reassign the order
 * for it. A waiting dialog then stays up until an EventBus event reports acceptance, no driver or
 * a forced logout, and the screen moves on or finishes with an orderFinish result.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorlaria.ydx.passenger.beta.App;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.adapter.SAssignDriverAdapter;
import com.dorlaria.ydx.passenger.beta.base.PermissionActivity;
import com.dorlaria.ydx.passenger.beta.chat.enity.MsgBean;
import com.dorlaria.ydx.passenger.beta.dao.UserInfoDao;
import com.dorlaria.ydx.passenger.beta.dialog.CallDriverDialog;
import com.dorlaria.ydx.passenger.beta.dialog.NRemindDialog;
import com.dorlaria.ydx.passenger.beta.dialog.OtherServiceDriverDialog;
import com.dorlaria.ydx.passenger.beta.dialog.ScheduledDialog;
import com.dorlaria.ydx.passenger.beta.dialog.WaitingDriverDialog;
import com.dorlaria.ydx.passenger.beta.event.DriverStatusChangeEvent;
import com.dorlaria.ydx.passenger.beta.event.FranchiseeStatusChangeEvent;
import com.dorlaria.ydx.passenger.beta.model.Driver;
import com.dorlaria.ydx.passenger.beta.model.Franchisee;
import com.dorlaria.ydx.passenger.beta.model.OrderDetail;
import com.dorlaria.ydx.passenger.beta.model.SDriverBean;
import com.dorlaria.ydx.passenger.beta.model.SJourneyListItem;
import com.dorlaria.ydx.passenger.beta.model.SOrder;
import com.dorlaria.ydx.passenger.beta.model.Service;
import com.dorlaria.ydx.passenger.beta.model.SorderParams;
import com.dorlaria.ydx.passenger.beta.model.VehicleTypeSec;
import com.dorlaria.ydx.passenger.beta.model.order.Passenger;
import com.dorlaria.ydx.passenger.beta.model.socket.DriverAcceptOrder;
import com.dorlaria.ydx.passenger.beta.model.socket.DriverBean;
import com.dorlaria.ydx.passenger.beta.model.socket.NoDriver;
import com.dorlaria.ydx.passenger.beta.other.ISelectedCallBack;
import com.dorlaria.ydx.passenger.beta.presenter.AssignDriverPresenter;
import com.dorlaria.ydx.passenger.beta.socket.SocketThread;
import com.dorlaria.ydx.passenger.beta.stomp.ydx.stomp.StompClientFactory;
import com.dorlaria.ydx.passenger.beta.util.ActivityJumpUtils;
import com.dorlaria.ydx.passenger.beta.util.BusinessLogicUtil;
import com.dorlaria.ydx.passenger.beta.util.CacheDoubleUtils;
import com.dorlaria.ydx.passenger.beta.util.DateUtils;
import com.dorlaria.ydx.passenger.beta.util.GaoUtil;
import com.dorlaria.ydx.passenger.beta.util.LogUtils;
import com.dorlaria.ydx.passenger.beta.util.MathUtils;
import com.dorlaria.ydx.passenger.beta.view.LinearDividerLine;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeSet;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 司机列表
 * 司机是否接单
 */

public class AssignDriverActivity extends PermissionActivity<AssignDriverPresenter> implements RouteSearch.OnRouteSearchListener{
    /**
     * Hidden when the order is scheduled, because that layout shows the confirmation panel llPre
     * instead.
     */
    @BindView(R.id.fl_driver_detail)
    FrameLayout flDriverDetail;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_drivers)
    RecyclerView rvDrivers;
    @BindView(R.id.ll_drivers)
    LinearLayout llDrivers;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.btn_ok)
    Button btnEmptyOk;
    @BindView(R.id.btn_assgin)
    Button btnAssign;
    @BindView(R.id.btn_walk)
    Button btn_walk;

    @BindView(R.id.tv_more_service)
    TextView tvMoreService;
    @BindView(R.id.ll_pre)
    LinearLayout llPre;
    @BindView(R.id.tv_depart_time)
    TextView tvDepartTime;
    @BindView(R.id.tv_depart_address)
    TextView tvDepartAddress;
    @BindView(R.id.tv_destination_address)
    TextView tvDestinationAddress;
    @BindView(R.id.tv_order_car_type)
    TextView tvOrderCarType;
    /**
     * Hidden whenever notFoundDriver reports an empty result, so no order can be created without a
     * driver on screen.
     */
    @BindView(R.id.ll_create_order)
    LinearLayout ll_create_order;
    /**
     * Shown together with btn_walk only when the displayed driver carries a walk suggestion and
     * the order is for the passenger's own use.
     */
    @BindView(R.id.ll_show_rule)
    LinearLayout ll_show_rule;
    @BindView(R.id.know_ok)
    Button knowOk;

    /**
     * Built over the drivers list itself, so every update mutates that list in place and then
     * calls notifyDataSetChanged instead of handing the adapter a new list.
     */
    private SAssignDriverAdapter assignDriverAdapter;
    /**
     * Rebuilt as every driverData entry followed by every franchiseesData entry, each in its
     * TreeSet order, whenever either set or a status inside them changes.
     */
    private List<MultiItemEntity> allData = new ArrayList<>();
    /**
     * TreeSet order and de-duplication depend on the element's compareTo, so two entries that
     * compare equal keep only the first one added.
     */
    private TreeSet<Franchisee> franchiseesData = new TreeSet<>();
    private TreeSet<MultiItemEntity> driverData = new TreeSet<>();

    private WaitingDriverDialog waitingDriverDialog;
    /**
     * Raw online-driver records from the latest onlineDrivers call; the route callbacks write
     * arrival and walk values into these same beans, matching each one by its converted
     * coordinates.
     */
    private List<SDriverBean> driverOnlineServices = new ArrayList<>();
    /**
     * The list the adapter displays; the shown code fills it with at most one driver, and the
     * selected adapter position indexes into it.
     */
    private List<DriverBean> drivers = new ArrayList<>();

    /**
     * Read from the intent and only forwarded to ScheduledDialog.
     */
    private boolean isChartered = true;
    /**
     * Drivers already offered this order, keyed by user id; refreshDriver skips them so a retry
     * proposes someone new, and insertion order decides which one is shown when every candidate
     * has been tried.
     */
    private LinkedHashMap<Integer, DriverBean> choicedDriver = new LinkedHashMap<>();
    private OtherServiceDriverDialog otherServiceDriverDialog;
    /**
     * True while the other-service dialog is open, so getDrivers sends results to that dialog
     * instead of replacing driverData; the dialog's dismiss callback sets it back to false.
     */
    private boolean otherServiceDriver;
    /**
     * Set by orderFinishSuccess so a late no-driver event or timeout shows no retry dialog;
     * cleared again whenever a new order number arrives.
     */
    private boolean isCanceled;
    /**
     * Empty until the presenter reports a created order; createOrder and the other-service
     * callback use its emptiness to choose between creating and reassigning.
     */
    private String orderNo;
    private SorderParams orderParams;
    private Passenger passenger;//乘客信息，不为空为代叫订单
    private SOrder order;//创建订单时传入
    /**
     * Derived in initData: true exactly when the order parameters carry no scheduled time.
     */
    private boolean immediately;//是否立即预约
    private String scheduledTime;//预约用车参数
    /**
     * True when the order has no passenger, which per the passenger field's note means the order
     * is not placed on someone else's behalf; the walk option is offered only in this case.
     */
    private boolean selfuUse;
    private VehicleTypeSec.JourneyPriceListBean.PricesByVehicleTypeBean vehicleType;//用车类型
    private boolean suggestionWalk = false;//建议步行
    private CallDriverDialog callDriverDialog;
    /**
     * Pickup point in degrees, set in onlineDrivers from the first journey item and copied into
     * the driver-accept payload.
     */
    private double startLat;
    private double startLng;
    private String departAddress;
    private RouteSearch mRouteSearch;
    /**
     * Number chosen in CallDriverDialog, held until perGranted runs after the call permission is
     * granted.
     */
    private String cell;
    /**
     * Counts successful drive-route results, capped at the driver count; reset for each new
     * onlineDrivers batch and on a route error.
     */
    private int calculateDriverArriveCount;
    /**
     * Makes only the first walk result within 300 s mark a driver as a walk suggestion; reset per
     * batch and on a route error.
     */
    private boolean calculatedWalkServicePoint;
    private boolean isDispatch;
    private List<SJourneyListItem> sJourneyListItems = new ArrayList<>();
    private boolean isSecond = false;
    /**
     * Defaults to 1 when the intent has no priceType extra; forwarded unchanged to every
     * getOnlineDriver call.
     */
    private int priceType = 1;

    @Override
    public void perGranted(String s) {
        // Runs after the call permission requested in the call-driver callback is granted; with no
        // stored number nothing is dialed and the dialog stays open.
        if (!TextUtils.isEmpty(cell)) {
            PhoneUtils.call(cell);
            if (callDriverDialog != null) {
                callDriverDialog.dismiss();
            }
        }
    }

    @Override
    public void initData(Bundle b) {
        // The "orderinfo" extra is required: orderParams, the passenger and the journey list are
        // all read from it below.
        this.order = (SOrder) getIntent().getSerializableExtra("orderinfo");
        priceType = getIntent().getIntExtra("priceType",1);
        if (order != null) {
            orderParams = order.getOrderParams();
        }
        // Only a null scheduled time makes the order immediate; any non-null value, even an empty
        // string, is treated as scheduled here.
        if (orderParams.getScheduledTime() == null) {
            immediately = true;
            scheduledTime = null;
        } else {
            immediately = false;
            scheduledTime = orderParams.getScheduledTime();
        }
        // A non-null passenger makes the order one placed for someone else, which turns off the
        // walk option and makes acceptance show the scheduled dialog in its second form.
        passenger = order.getPassenger();
        if (passenger != null) {
            selfuUse = false;
        } else {
            selfuUse = true;
        }
        // Copied into a separate list so later changes to this field's list do not touch the
        // order's own journey list.
        sJourneyListItems.clear();
        sJourneyListItems.addAll(order.getJourneylist());
        this.orderNo = getIntent().getStringExtra("ORDER_NO");
        vehicleType = (VehicleTypeSec.JourneyPriceListBean.PricesByVehicleTypeBean) getIntent().getSerializableExtra("ORDER_VEHIClE_TYPE");
        isChartered = getIntent().getBooleanExtra("ORDER_IS_CHARTERED", false);
        // Must follow the field setup above, because initNormal reads immediately, selfuUse and
        // orderParams and starts the driver request.
        initNormal();

        // onlineDrivers calls calculateWalk and calculateDriverArrive on this object, so it has to
        // exist before any driver list is handled.
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);

    }

    private void initNormal() {
        // Three layouts. The STOMP flag (default true) plus an immediate order gives the
        // dispatching title without the confirmation panel. A scheduled order shows the
        // confirmation panel with time, places and car type. An immediate order with the flag off
        // gets the boarding-choice title.
        if (SPUtils.getInstance().getBoolean("STOMP_ENABLE_STATUS",true) && immediately) {
            intiTitle("自动派单中...");
            llPre.setVisibility(View.GONE);
        } else if (!immediately) {
            intiTitle("预约成功");
            llPre.setVisibility(View.VISIBLE);
            flDriverDetail.setVisibility(View.GONE);
            if (order != null) {
                // The depart time is formatted as month, day and 24-hour time, for example a
                // departure at 09:05 on 3 March becomes "03月03日 09:05" after the label.
                tvDepartTime.setText("[出发时间]：" + DateUtils.formate(orderParams.getDepartTime(), "MM月dd日 HH:mm"));
                tvDepartAddress.setText("[起点]：" + order.getJourneylist().get(0).getStartPlace());
                tvOrderCarType.setText(DateUtils.getCallType(order.getJourneylist().get(0).getOrderTypeId()) + order.getVehicleName());
                // Order type ids 3, 6, 7 and 11 show a fixed city-wide destination text; ids 1, 2,
                // 4, 5, 8, 9 and 10 show the first journey item's end place; any other id leaves
                // the destination view untouched.
                if (order.getJourneylist().get(0).getOrderTypeId() == 3 || order.getJourneylist().get(0).getOrderTypeId() == 7 || order.getJourneylist().get(0).getOrderTypeId() == 6 || order.getJourneylist().get(0).getOrderTypeId() == 11) {
                    tvDestinationAddress.setText("[终点]：上海市内");
                } else if (order.getJourneylist().get(0).getOrderTypeId() == 1 || order.getJourneylist().get(0).getOrderTypeId() == 8) {
                    tvDestinationAddress.setText("[终点]：" + order.getJourneylist().get(0).getEndPlace());
                } else if (order.getJourneylist().get(0).getOrderTypeId() == 2 || order.getJourneylist().get(0).getOrderTypeId() == 5) {
                    tvDestinationAddress.setText("[终点]：" + order.getJourneylist().get(0).getEndPlace());
                } else if (order.getJourneylist().get(0).getOrderTypeId() == 4) {
                    tvDestinationAddress.setText("[终点]：" + order.getJourneylist().get(0).getEndPlace());
                } else if (order.getJourneylist().get(0).getOrderTypeId() == 9 || order.getJourneylist().get(0).getOrderTypeId() == 10) {
                    tvDestinationAddress.setText("[终点]：" + order.getJourneylist().get(0).getEndPlace());
                }
            }
        } else {
            intiTitle("选择上车方式");
        }
        tvMoreService.setVisibility(View.GONE);
        rvDrivers.setLayoutManager(new LinearLayoutManager(this));
        rvDrivers.addItemDecoration(new LinearDividerLine(this, false));
        // The adapter gets the shared drivers list plus the immediate and self-use flags, which it
        // uses when rendering.
        assignDriverAdapter = new SAssignDriverAdapter(this, drivers, immediately ,selfuUse);
        rvDrivers.setAdapter(assignDriverAdapter);
        // The initial request passes false as the sixth argument, while retries from the waiting
        // and no-driver dialogs pass true.
        if (immediately) {
            getP().getOnlineDriver(immediately, orderParams.getOrderTypeId(), scheduledTime, selfuUse, orderParams.getVehicleTypeNo(), false,priceType);
        } else {
            getP().getOnlineDriver(immediately, orderParams.getOrderTypeId(), scheduledTime, selfuUse, orderParams.getVehicleTypeNo(), false,priceType);
        }

        // Pull-to-refresh and load-more are disabled; the listener only caps a refresh at 5000 ms
        // if one is started some other way.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            refreshLayout.finishRefresh(5000);//5秒后结束刷新
        });
    }

    @Override
    public AssignDriverPresenter newP() {
        return new AssignDriverPresenter();
    }

    @OnClick({R.id.btn_ok, R.id.btn_assgin, R.id.know_ok, R.id.btn_walk, R.id.tv_more_service})
    public void onViewClicked(View view) {
        // The order-related actions run only when BusinessLogicUtil.isFastClick() returns true, so
        // any other click is ignored.
        switch (view.getId()) {
            case R.id.tv_more_service:
                if (BusinessLogicUtil.isFastClick()) {
                    otherServiceDriver = true;
                    getP().getServiceList();
                }
                break;
            case R.id.btn_assgin:
                if (BusinessLogicUtil.isFastClick()) {
                    // Assumes the adapter has a selected position inside drivers. The choice is
                    // stored as choiceWalk 0 (car) before the order goes out, because
                    // driverAcceptOrder later reads it from this same list slot. Removing and
                    // re-adding at the same index keeps the driver's position.
                    DriverBean d = drivers.get(assignDriverAdapter.getSelectedPos());
                    d.setChoiceWalk(0);
                    drivers.remove(assignDriverAdapter.getSelectedPos());
                    drivers.add(assignDriverAdapter.getSelectedPos(), d);
                    createOrder(0);
                }
                break;
            case R.id.btn_ok:
            // Both buttons end the screen through orderFinishSuccess, which also blocks any later
            // no-driver reminder.
            case R.id.know_ok:
                orderFinishSuccess();
                break;
            case R.id.btn_walk:
                if (BusinessLogicUtil.isFastClick()) {
                    DriverBean d = drivers.get(assignDriverAdapter.getSelectedPos());
                    // Same as the assign path but with choiceWalk 1, which sends the passenger to
                    // walking navigation once the driver accepts.
                    d.setChoiceWalk(1);
                    drivers.remove(assignDriverAdapter.getSelectedPos());
                    drivers.add(assignDriverAdapter.getSelectedPos(), d);
                    createOrder(1);
                }
                break;
        }
    }

    /**
     * A new dialog replaces the field each time. Cancel cancels the order on the server, re-choose
     * asks for drivers again with the retry flag true, and a timeout is handled like a no-driver
     * event.
     */
    public void showWaiting() {
        waitingDriverDialog = new WaitingDriverDialog(this) {
            @Override
            public void cancel() {
                cancelOrder();
            }

            @Override
            public void reChoice() {
                getP().getOnlineDriver(immediately, orderParams.getOrderTypeId(), scheduledTime, selfuUse, orderParams.getVehicleTypeNo(), true,priceType);
            }

            @Override
            public void outTime() {
                // 等待超时
                LogUtils.error("zxj", "outTime");
                remindNoDriver();
            }
        };
        waitingDriverDialog.show();
    }

    private void cancelOrder() {
        getP().cancelOrder(orderNo);
    }

    public SOrder getOrder() {
        return order;
    }

    /**
     * @param suggestionWalk 0正常  1建议步行
     */
    private void createOrder(int suggestionWalk) {
        // Position -1 means no driver is selected, and then nothing is sent. Without an order
        // number the full order goes to createOrder carrying the driver's user id and the walk
        // flag; with one, assignDriverAgain is called with the driver id instead, along with the
        // flag and order number.
        int pos = assignDriverAdapter.getSelectedPos();
        if (pos != -1) {
            DriverBean driverBean = drivers.get(pos);
            int userId = driverBean.getUserId();
            order.setDriverId(userId);
            order.setFindDriver(suggestionWalk);
            order.getOrderParams().setDriverId(userId);
            if (TextUtils.isEmpty(orderNo)) {
                getP().createOrder(order);
            } else {//重新指定司机
                getP().assignDriverAgain(driverBean.getDriverId(), suggestionWalk, orderNo);
            }
            // Recorded as soon as the request is sent, before any answer, so the next
            // refreshDriver skips this user id even if the request fails.
            choicedDriver.put(userId, driverBean);
        }
    }

    public void getDrivers(List<Driver> data) {
        //根据车辆型号筛选
        List<Driver> fDrives = new ArrayList<>();
        // Keeps drivers whose vehicle type number equals the order's vehicle type number parsed as
        // an integer; for example typeNo "2" keeps only vehicles of type 2, and drivers without a
        // vehicle are dropped. fromIterable emits synchronously on subscribe, so fDrives is
        // complete before the branch below.
        Observable.fromIterable(data).filter(new Predicate<Driver>() {
            @Override
            public boolean test(Driver driver) throws Exception {
                Driver.VehicleBean vehicle = driver.getVehicle();
                if (vehicle != null && Integer.parseInt(vehicleType.getTypeNo()) == vehicle.getVehicleModel().getVehicleType().getTypeNo()) {
                    return true;
                }
                return false;
            }
        }).subscribe(new Consumer<Driver>() {
            @Override
            public void accept(Driver driver) throws Exception {
                fDrives.add(driver);
            }
        });
        // While the other-service dialog is open the filtered drivers go to it as a sorted set.
        // Otherwise they replace driverData and the franchisee list is requested next, finishing
        // in getFranchisee.
        if (otherServiceDriver) {
            if (otherServiceDriverDialog != null) {
                TreeSet<Driver> d = new TreeSet<>();
                d.addAll(fDrives);
                otherServiceDriverDialog.setDriverData(d);
            }
        } else {
            driverData.clear();
            driverData.addAll(fDrives);
            getP().getFranchisees();
        }
    }

    public void getFranchisee(List<Franchisee> data) {
        // Replaces the franchisees, then rebuilds allData as drivers first and franchisees second
        // before refreshing the list view and ending any refresh.
        franchiseesData.clear();
        franchiseesData.addAll(data);
        allData.clear();
        allData.addAll(driverData);
        allData.addAll(franchiseesData);
        assignDriverAdapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
    }

    public void createOrderSuccess(String orderNo) {
        // Wrapped in runOnUiThread because the dialog it opens needs the main thread while the
        // presenter callback may arrive elsewhere.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AssignDriverActivity.this.orderNo = orderNo;
                isCanceled = false;
                showWaiting();
            }
        });
    }

    private void goOrderDetail(String orderNo) {
        // Only puts the order number into a new bundle.
        Bundle b = new Bundle();
        b.putString("ORDER_NO", orderNo);
    }

    public void assignDriverAgainSuccess() {
        // The screen closes only when an order number is known; an empty number leaves it open.
        if (!TextUtils.isEmpty(orderNo)) {
            goOrderDetail(orderNo);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDriverStatusChangeEvent(DriverStatusChangeEvent driverStatusChangeEvent) {
        // Every driverData element is cast to Driver, which getDrivers ensures by filling the set
        // from Driver objects only. The matching driver gets the new status and allData is rebuilt
        // in the same order as getFranchisee uses.
        Observable.fromIterable(driverData).forEach(new Consumer<MultiItemEntity>() {
            @Override
            public void accept(MultiItemEntity multiItemEntity) throws Exception {
                Driver d = (Driver) multiItemEntity;
                if (d.getId() == driverStatusChangeEvent.getId()) {
                    d.setStatus(driverStatusChangeEvent.getDriverStatus());
                    allData.clear();
                    allData.addAll(driverData);
                    allData.addAll(franchiseesData);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFranchiseeStatusChangeEvent(FranchiseeStatusChangeEvent franchiseeStatusChangeEvent) {
        // Same pattern as the driver event, but the status value sits deep inside the franchisee's
        // contact person's user status.
        Observable.fromIterable(franchiseesData).forEach(new Consumer<MultiItemEntity>() {
            @Override
            public void accept(MultiItemEntity multiItemEntity) throws Exception {
                Franchisee f = (Franchisee) multiItemEntity;
                if (f.getId() == franchiseeStatusChangeEvent.getId()) {
                    f.getContactPerson().getUser().getUserStatus().setStatusValue(franchiseeStatusChangeEvent.getStatusValue());
                    allData.clear();
                    allData.addAll(driverData);
                    allData.addAll(franchiseesData);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void driverAcceptOrder(DriverAcceptOrder order) {
        // The waiting dialog is dismissed for any accept event, even one whose order number does
        // not match the check below.
        if (waitingDriverDialog != null) {
            waitingDriverDialog.dismiss();
        }
        DriverAcceptOrder.Data d = order.getData();
        String data_order_num = d.getOrderNo();
        // Filled with the pickup point saved by onlineDrivers, because the next screens read the
        // departure from this payload.
        d.setDepartLat(startLat);
        d.setDepartLng(startLng);
        d.setDepartAddress(departAddress);

        // Only the order this screen created is handled; the receiver's equals means a payload
        // with a null order number fails here.
        if (data_order_num.equals(this.orderNo)) {
            Bundle b = new Bundle();
            DriverBean driverBean = drivers.get(assignDriverAdapter.getSelectedPos());
            boolean w;
            // The walk decision comes from the choiceWalk set when the passenger pressed assign or
            // walk, not from the payload's own walk flag. It is saved under "isWalk", which
            // dispatchDriverAcceptOrder reads back.
            if (driverBean.getChoiceWalk() == 1) {
                w = true;
            } else {
                w = false;
            }
            LogUtils.error("zxj", (w + " " + driverBean.getChoiceWalk() + "  " + "1" + order.getData().isWalkToService()));
            d.setWalkToService(w);
            SPUtils.getInstance().put("isWalk", w);
            b.putSerializable("DriverAccept", d);
            // 如果预约
            String scheduledTime = this.order.getOrderParams().getScheduledTime();
            Passenger passenger = this.order.getPassenger();
            SPUtils.getInstance().put("isCenterSec",false);
            // Three outcomes. Own-use immediate orders save ORDER_NO and open walking navigation
            // (with the walk time) or the waiting screen, then finish. Own-use scheduled orders
            // save ScheduleOrder and show the scheduled dialog. Orders for someone else show the
            // dialog in its second form.
            if (passenger == null) {
                if (TextUtils.isEmpty(scheduledTime)) {
                    SPUtils.getInstance().put("ORDER_NO",this.orderNo);
                    if (w) {
                        b.putInt("walkTime",driverBean.getWalkTime());
                        SPUtils.getInstance().put("WalkTime",driverBean.getWalkTime());
                        b.putBoolean("isCenter",false);
                        ActivityJumpUtils.jump(b, WalkNavActivity.class);
                    } else {
                        ActivityJumpUtils.jump(b, WaitingDriverActivity.class);
                    }
                    resetOrder();
                } else {//预约订单
                    SPUtils.getInstance().put("ScheduleOrder", orderNo);
                    showScheduleSuccess(d, false);
                }
            } else {
                showScheduleSuccess(d, true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageSuccess(MsgBean msgBean) {
        // Only code 1006 is handled; every other message is ignored here.
        if (msgBean.getCode() == 1006) {
            LogUtils.error("zxj", "WaitingDriverDetailActivity close connect" + StompClientFactory.getInstance().getIsOpen());
            // Clears the saved login keys and token, marks the user as logged out, drops cached
            // user info and the stored user record, and then tears down both connections.
            SPUtils.getInstance().remove("loginStatus");
            SPUtils.getInstance().remove("loginAccount");
            SPUtils.getInstance().remove("loginPwd");
            SPUtils.getInstance().remove("token");
            SPUtils.getInstance().put("loginStatus", false);
            CacheDoubleUtils.getInstance().remove("USERINFOCACHE");
            CacheDoubleUtils.getInstance().remove("passenger/v2/getUserInfo");
            UserInfoDao.removeUserInfoBean();

            // Any exception from the STOMP check or disconnect is caught, so the socket thread
            // close, dialog dismissal and finish still run.
            try {
                if (StompClientFactory.getInstance().getIsOpen()) {
                    StompClientFactory.getInstance().disconnect();
                }
            } catch (Exception e) {

            }

            SocketThread socketThread = App.getSocketThread();
            if (socketThread != null) {
                socketThread.closeClient();
                // The shared socket thread reference is cleared after closing so it is not reused.
                App.socketThread = null;
            }
            if (waitingDriverDialog != null) {
                LogUtils.error("zxj", "waitingDriverDialog");
                waitingDriverDialog.dismiss();
            }
            ToastUtils.showShort(getResources().getString(R.string.login_other));
            finish();
        }
    }

    /**
     * 调度司机派单成功
     *
     * @param detail 派单后的详细信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dispatchDriverAcceptOrder(OrderDetail detail) {
        // Builds the same accept payload from a full order detail. Departure coordinates come as
        // integers scaled by 1E06 and are turned into degrees; for example 121473701 / 1E06 gives
        // 121.473701 after rounding to six decimals.
        DriverAcceptOrder.Data d = new DriverAcceptOrder.Data();
        d.setDepartLat(MathUtils.sixDecimal(detail.getJourneyList().get(0).getDeparture().getLat() / 1E06));
        d.setDepartLng(MathUtils.sixDecimal(detail.getJourneyList().get(0).getDeparture().getLng() / 1E06));
        d.setDepartAddress(detail.getJourneyList().get(0).getDeparture().getAddress());
        d.setOrderNo(detail.getOrderNo());
        d.setCell(detail.getDriver().getCell());
        // With no service place on the driver, the app's current location is used instead, scaled
        // back up by 1E06 and truncated to int, for example 31.2304 becomes 31230400.
        if (detail.getDriver().getServicePlace() != null) {
            d.setServicePlaceLatitude(detail.getDriver().getServicePlace().getLatitude());
            d.setServicePlaceLongitude(detail.getDriver().getServicePlace().getLongitude());
        } else {
            d.setServicePlaceLatitude((int) (App.getContext().getLatitude() * 1E06));
            d.setServicePlaceLongitude((int) (App.getContext().getLongitude() * 1E06));
        }
        d.setFirstName(detail.getDriver().getName());
        d.setPlateNo(detail.getDriver().getVehicle().getPlateNo());
        d.setColor(detail.getDriver().getVehicle().getVehicleModel().getColor());
        d.setBrand(detail.getDriver().getVehicle().getVehicleModel().getBrand());
        d.setModel(detail.getDriver().getVehicle().getVehicleModel().getModel());
        d.setPhotoPath(detail.getDriver().getDriverPhotoPath());
        // The walk choice is read from the "isWalk" value stored by driverAcceptOrder, defaulting
        // to false when nothing was stored.
        boolean isWalk = SPUtils.getInstance().getBoolean("isWalk", false);
        d.setWalkToService(isWalk);
        if (waitingDriverDialog != null) {
            waitingDriverDialog.dismiss();
        }
        // 如果预约
        Bundle b = new Bundle();
        b.putSerializable("DriverAccept", d);
        // getPlateNoSec is tried first; any exception, such as a missing vehicle, falls back to
        // the plain plate number already in the payload.
        try {
            b.putString("plateNo", detail.getDriver().getVehicle().getPlateNoSec());
        } catch (Exception e) {
            b.putString("plateNo", d.getPlateNo());
        }
        String scheduledTime = order.getOrderParams().getScheduledTime();
        Passenger passenger = order.getPassenger();
        SPUtils.getInstance().put("isCenterSec",false);
        if (passenger == null) {
            if (TextUtils.isEmpty(scheduledTime)) {//非预约订单
                b.putBoolean("isCenter", false);
                // Falls back to the payload's order number when this screen never received one.
                SPUtils.getInstance().put("ORDER_NO", TextUtils.isEmpty(orderNo) ? d.getOrderNo() : orderNo);
                ActivityJumpUtils.jump(b, WaitingDriverDetailActivity.class);
                resetOrder();
            } else {//预约订单
                SPUtils.getInstance().put("ScheduleOrder", orderNo);
                // If showing the scheduled dialog throws, the screen still finishes with the
                // orderFinish result instead of staying open.
                try {
                    showScheduleSuccess(d, false);
                } catch (Exception e) {
                    resetOrder();
                }
            }
        } else {
            try {
                showScheduleSuccess(d, true);
            } catch (Exception e) {
                resetOrder();
            }
        }
    }

    private void showScheduleSuccess(DriverAcceptOrder.Data d, boolean isSec) {
        ScheduledDialog scheduledDialog = new ScheduledDialog();
        // Closing the dialog by selection finishes the screen with the orderFinish result.
        scheduledDialog.setSelectedCallBack(new ISelectedCallBack() {
            @Override
            public void selected(Object o) {
                resetOrder();
            }
        });
        // Trip details come from the first journey item. The name is lastName followed by
        // firstName, or firstName alone when lastName is empty, and the car is shown as color, a
        // dash, then brand and model joined.
        SJourneyListItem item = order.getJourneylist().get(0);
        scheduledDialog.setOrderInfo(
                order.getVehicleName(),
                new Date(order.getOrderParams().getDepartTime()),
                item.getStartPlace(),
                item.getEndPlace(),
                d.getPhotoPath(),
                TextUtils.isEmpty(d.getLastName()) ? d.getFirstName() : d.getLastName() + d.getFirstName(),
                d.getPlateNo(),
                d.getColor() + "-" + d.getBrand() + d.getModel(),
                d.getCell(),
                isChartered,
                isSec);
        scheduledDialog.show(getSupportFragmentManager());
    }

    private void resetOrder() {
        // The orderFinish extra with RESULT_OK tells the launching screen that this flow has
        // ended.
        Intent intent = new Intent();
        intent.putExtra("orderFinish", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noDriver(NoDriver driver) {
        // The server's no-driver event and the waiting dialog's timeout share the same handling.
        remindNoDriver();
    }

    private void remindNoDriver() {
        // The waiting dialog is dismissed even when the reminder is suppressed, so a cancelled
        // flow leaves nothing on screen.
        if (waitingDriverDialog != null) {
            waitingDriverDialog.dismiss();
        }
        if (!isCanceled) {
            // Retry asks for drivers again with the retry flag true; cancel closes the reminder
            // and cancels the order on the server.
            new NRemindDialog(this, getString(R.string.not_found_driver),"再试试"){
                @Override
                public void reTry() {
                    getP().getOnlineDriver(immediately, orderParams.getOrderTypeId(), scheduledTime, selfuUse, orderParams.getVehicleTypeNo(), true,priceType);
                }

                @Override
                public void cancel() {
                    super.cancel();
                    cancelOrder();
                }
            }.show();
        }
    }

    public void getServiceList(List<Service> data) {
        List<Service> filter = new ArrayList<>();
        // Keeps service places whose available flag is 1 and that are not the current one from
        // BusinessLogicUtil; fromIterable fills filter synchronously.
        Observable.fromIterable(data).filter(new Predicate<Service>() {
            @Override
            public boolean test(Service service) throws Exception {
                return service.getAvailable() == 1 && service.getId() != BusinessLogicUtil.getServicePlaceId();

            }
        }).subscribe(new Consumer<Service>() {
            @Override
            public void accept(Service service) throws Exception {
                filter.add(service);
            }
        });

        // Drivers of the first remaining place are requested right away. Their result reaches
        // getDrivers with otherServiceDriver set, and getDrivers skips the hand-off while the
        // dialog field is still null.
        if (filter.size() > 0) {
            Service service1 = filter.get(0);
            getP().getServicePlaceDrivers(service1.getId(), true);
        }

        otherServiceDriverDialog = new OtherServiceDriverDialog();
        otherServiceDriverDialog.setServiceList(filter);
        // Uses the picked Driver's id, not a user id. With an order object and no order number a
        // new order is created; with an order number the two-argument reassignment is used.
        otherServiceDriverDialog.setSelectedCallBack(o -> {
            Driver driver = (Driver) o;
            // Without an order number a new order is created. Otherwise the existing order number
            // is reassigned.
            if (order != null && TextUtils.isEmpty(orderNo)) {
                order.setDriverId(driver.getId());
                getP().createOrder(order);
            } else if (!TextUtils.isEmpty(orderNo)) {
                getP().assignDriverAgain(driver.getId(), orderNo);
            }
        });
        otherServiceDriverDialog.setiLoadDrivers(new OtherServiceDriverDialog.ILoadDrivers() {
            @Override
            public void loadDriver(int id) {
                // Switching place in the dialog requests that place's drivers, which again come
                // back through getDrivers into this dialog.
                getP().getServicePlaceDrivers(id, true);
            }

            @Override
            public void dismiss() {
                otherServiceDriver = false;
            }

            @Override
            public void call(Driver d) {
                // The chosen number is stored in cell and the call happens only in perGranted,
                // once the CALL_PHONE permission check succeeds.
                callDriverDialog = new CallDriverDialog();
                Bundle bundle = new Bundle();
                bundle.putString("call_driver_name", d.getName());
                bundle.putString("call_driver_cell", d.getCell());
                callDriverDialog.setArguments(bundle);
                callDriverDialog.setSelectedCallBack(o -> {
                    cell = (String) o;
                    checkPermissions(Manifest.permission.CALL_PHONE);
                });
                callDriverDialog.show(getSupportFragmentManager());
            }
        });
        otherServiceDriverDialog.show(getSupportFragmentManager());
    }

    public void onlineDrivers(List<SDriverBean> datas, boolean isDispatch) {
        this.isDispatch = isDispatch;
        // A null or empty list turns off loading and shows the empty layout right away.
        if (datas == null||datas.size() == 0) {
            getP().showLoading(false);
            notFoundDriver(true);
            return;
        }
        if (immediately) {
            // For immediate orders only drivers with location info are kept, since the route
            // searches below need their position; if none remain the empty layout is shown.
            List<SDriverBean> temp = new ArrayList<>();
            for(int i=0;i<datas.size();i++){
                if(datas.get(i).getLbsInfo() != null){
                    temp.add(datas.get(i));
                }
            }
            if(temp.size()<=0){
                getP().showLoading(false);
                notFoundDriver(true);
                return;
            }
            refreshLayout.finishRefresh();
            // Both route counters are reset before new searches start, so results from this batch
            // are counted from zero.
            calculatedWalkServicePoint = false;
            calculateDriverArriveCount = 0;
            driverOnlineServices.clear();
            driverOnlineServices.addAll(temp);
            assignDriverAdapter.notifyDataSetChanged();
            // 计算司机预抵时间
            if (order == null) {
                return;
            }
            // The pickup point comes from the first journey item in coordinates scaled by 1E06,
            // converted to degrees and rounded to six decimals, for example 31230416 gives
            // 31.230416.
            SJourneyListItem item = order.getJourneylist().get(0);
            startLat = MathUtils.sixDecimal(item.getStartLatitude() / 1E06);
            startLng = MathUtils.sixDecimal(item.getStartLongitude() / 1E06);
            departAddress = item.getStartPlace();
            LatLonPoint from = new LatLonPoint(startLat, startLng);
            Observable.fromIterable(driverOnlineServices).forEach(new Consumer<SDriverBean>() {
                @Override
                public void accept(SDriverBean bean) throws Exception {
                    if(bean.getLbsInfo() == null){
                        getP().showLoading(false);
                        notFoundDriver(true);
                    }else{
                        // Each driver's GPRMC position is converted to map coordinates and rounded
                        // to six decimals the same way the route callbacks do it, because the
                        // callbacks find the driver again by exact equality of these values.
                        double latitude = MathUtils.sixDecimal(GaoUtil.gpsToGao(AssignDriverActivity.this, GaoUtil.parseGprmcLatLng(bean.getLbsInfo().getGprmc())).latitude);
                        double longitude = MathUtils.sixDecimal(GaoUtil.gpsToGao(AssignDriverActivity.this, GaoUtil.parseGprmcLatLng(bean.getLbsInfo().getGprmc())).longitude);
                        LatLonPoint to = new LatLonPoint(latitude, longitude);
                        // The walk search runs from pickup to driver, the drive search from driver
                        // to pickup; the walk callback reads the end point and the drive callback
                        // the start point to identify the driver.
                        calculateWalk(from, to);
                        calculateDriverArrive(to, from);
                    }
                }
            });
        } else {
            // Scheduled orders need no route times: drivers are copied into four sorted sets and
            // listed as listening and on duty, listening only, on duty only, then neither. Drivers
            // with no status model are left out.
            driverOnlineServices.clear();
            driverOnlineServices.addAll(datas);
            List<DriverBean> foundDrivers = new ArrayList<>();
            TreeSet<DriverBean> orderByListenAndOnduty = new TreeSet<>();
            TreeSet<DriverBean> orderByListen = new TreeSet<>();
            TreeSet<DriverBean> orderByOnduty = new TreeSet<>();
            TreeSet<DriverBean> orderByOther = new TreeSet<>();

            LogUtils.error("zxj","----------------------" + driverOnlineServices.size());
            Observable.fromIterable(driverOnlineServices).forEach(new Consumer<SDriverBean>() {
                @Override
                public void accept(SDriverBean bean) throws Exception {
                    DriverBean.UserStatusModelBean status = bean.getUserStatusModel();
                    if (status == null) {
                        return;
                    }
                    if (status.isOnduty() && status.isListen()) {
                        DriverBean temp = new DriverBean();
                        temp.setPhotoPath(bean.getPhotoPath());
                        temp.setUserId(bean.getUserId());
                        temp.setDriverId(bean.getDriverId());
                        temp.setAddress(bean.getAddress());
                        temp.setFirst_name(bean.getFirst_name());
                        temp.setLast_name(bean.getLast_name());
                        temp.setShortName(bean.getShortName());
                        temp.setPlateNo(bean.getPlateNo());
                        orderByListenAndOnduty.add(temp);
                    }
                }
            });
            Observable.fromIterable(driverOnlineServices).forEach(new Consumer<SDriverBean>() {
                @Override
                public void accept(SDriverBean bean) throws Exception {
                    DriverBean.UserStatusModelBean status = bean.getUserStatusModel();
                    if (status == null) {
                        return;
                    }
                    if (status.isListen() && !status.isOnduty()) {
                        DriverBean temp = new DriverBean();
                        temp.setDriverId(bean.getDriverId());
                        temp.setUserId(bean.getUserId());
                        temp.setPhotoPath(bean.getPhotoPath());
                        temp.setAddress(bean.getAddress());
                        temp.setFirst_name(bean.getFirst_name());
                        temp.setLast_name(bean.getLast_name());
                        temp.setShortName(bean.getShortName());
                        temp.setPlateNo(bean.getPlateNo());
                        orderByListen.add(temp);
                    }
                }
            });
            Observable.fromIterable(driverOnlineServices).forEach(new Consumer<SDriverBean>() {
                @Override
                public void accept(SDriverBean bean) throws Exception {
                    DriverBean.UserStatusModelBean status = bean.getUserStatusModel();
                    if (status == null) {
                        return;
                    }
                    if (status.isOnduty() && !status.isListen()) {
                        DriverBean temp = new DriverBean();
                        temp.setDriverId(bean.getDriverId());
                        temp.setPhotoPath(bean.getPhotoPath());
                        temp.setAddress(bean.getAddress());
                        temp.setFirst_name(bean.getFirst_name());
                        temp.setLast_name(bean.getLast_name());
                        temp.setShortName(bean.getShortName());
                        temp.setPlateNo(bean.getPlateNo());
                        temp.setUserId(bean.getUserId());
                        orderByOnduty.add(temp);
                    }
                }
            });
            Observable.fromIterable(driverOnlineServices).forEach(new Consumer<SDriverBean>() {
                @Override
                public void accept(SDriverBean bean) throws Exception {
                    DriverBean.UserStatusModelBean status = bean.getUserStatusModel();
                    if (status == null) {
                        return;
                    }
                    if (!status.isOnduty() && !status.isListen()) {
                        DriverBean temp = new DriverBean();
                        temp.setDriverId(bean.getDriverId());
                        temp.setUserId(bean.getUserId());
                        temp.setPhotoPath(bean.getPhotoPath());
                        temp.setAddress(bean.getAddress());
                        temp.setFirst_name(bean.getFirst_name());
                        temp.setLast_name(bean.getLast_name());
                        temp.setShortName(bean.getShortName());
                        temp.setPlateNo(bean.getPlateNo());
                        orderByOther.add(temp);
                    }
                }
            });
            foundDrivers.addAll(orderByListenAndOnduty);
            foundDrivers.addAll(orderByListen);
            foundDrivers.addAll(orderByOnduty);
            foundDrivers.addAll(orderByOther);
            int size = driverOnlineServices.size();
            // One driver is shown per call, taken round-robin through num. With 3 ranked drivers
            // and num 0 the first is shown and num becomes 1; the third call shows index 2 and num
            // wraps to 0. If no driver has a status, the raw online list is rotated the same way.
            if (foundDrivers.size() <= 0) {
                // 没有状态信息时按顺序轮流显示在线司机
                if (size > 0) {
                    SDriverBean source = driverOnlineServices.get(num % size);
                    drivers.clear();
                    DriverBean detail = new DriverBean();
                    detail.setPhotoPath(source.getPhotoPath());
                    detail.setAddress(source.getAddress());
                    detail.setFirst_name(source.getFirst_name());
                    detail.setLast_name(source.getLast_name());
                    detail.setShortName(source.getShortName());
                    detail.setPlateNo(source.getPlateNo());
                    detail.setUserId(source.getUserId());
                    detail.setDriverId(source.getDriverId());
                    drivers.add(detail);
                    num = (num + 1) % size;
                }
            } else {
                drivers.clear();
                drivers.add(foundDrivers.get(num % foundDrivers.size()));
                num = (num + 1) % foundDrivers.size();
            }
            // After the list changes, loading is turned off and notFoundDriver(false) shows the
            // driver and buttons; here drivers always holds one entry because datas is non-empty.
            assignDriverAdapter.notifyDataSetChanged();
            getP().showLoading(false);
            notFoundDriver(false);
        }
    }

    /**
     * Rotation cursor kept across onlineDrivers calls; taking it modulo the current list size
     * keeps it in range when the list shrinks.
     */
    int num = 0;

    public void calculateWalk(LatLonPoint from, LatLonPoint to) {
        // Asynchronous; the result arrives in onWalkRouteSearched on this listener.
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(from, to);
        RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);
        mRouteSearch.calculateWalkRouteAsyn(query);
    }

    public void calculateDriverArrive(LatLonPoint from, LatLonPoint to) {
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(from, to);// 出发点，目的地
        // Asynchronous; the result arrives in onDriveRouteSearched, and its query's start point
        // identifies the driver.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 2, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        mRouteSearch.calculateDriveRouteAsyn(query);
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
        // Only error code 1000 is handled as a result; any other code resets the counter and stops
        // the loading indicator.
        if (errorCode == 1000) {
            RouteSearch.DriveRouteQuery query = driveRouteResult.getDriveQuery();
            LatLonPoint from = query.getFromAndTo().getFrom();
            double lat = from.getLatitude();
            double lng = from.getLongitude();
            List<DrivePath> paths = driveRouteResult.getPaths();
            if (paths.size() <= 0) {
                return;
            }
            DrivePath drivePath = paths.get(0);
            // The first path's duration is rounded to an int, and refreshDriver compares it
            // against 30 * 60; the distance is kept as given.
            int duration = Math.round(drivePath.getDuration());
            double distance = drivePath.getDistance();
            int size = driverOnlineServices.size();
            // Each successful result up to the number of online drivers writes its values and
            // calls refreshDriver, so the shown driver can change as results arrive. Every driver
            // whose converted position equals the route start gets the same values.
            if (calculateDriverArriveCount < size) {
                calculateDriverArriveCount++;
                Observable.fromIterable(driverOnlineServices).forEach(new Consumer<SDriverBean>() {
                    @Override
                    public void accept(SDriverBean bean) throws Exception {
                        if (bean.getLbsInfo() != null && !TextUtils.isEmpty(bean.getLbsInfo().getGprmc())) {
                            double latitude1 = MathUtils.sixDecimal(GaoUtil.gpsToGao(AssignDriverActivity.this, GaoUtil.parseGprmcLatLng(bean.getLbsInfo().getGprmc())).latitude);
                            double longitude1 = MathUtils.sixDecimal(GaoUtil.gpsToGao(AssignDriverActivity.this, GaoUtil.parseGprmcLatLng(bean.getLbsInfo().getGprmc())).longitude);
                            if (lat == latitude1 && lng == longitude1) {
                                bean.setDriverArriveTime(duration);
                                bean.setDriverArrivedDistance(distance);
                            }
                        }
                    }
                });
                refreshDriver();
            }
        } else {
            calculateDriverArriveCount = 0;
            getP().showLoading(false);
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {
        if (errorCode == 1000) {
            RouteSearch.WalkRouteQuery query = walkRouteResult.getWalkQuery();
            LatLonPoint latLonPoint = query.getFromAndTo().getTo();
            double lat = latLonPoint.getLatitude();
            double lng = latLonPoint.getLongitude();
            List<WalkPath> paths = walkRouteResult.getPaths();
            if (paths.size() <= 0) {
                return;
            }
            WalkPath p = paths.get(0);
            int duration = Math.round(p.getDuration());
            double distance = p.getDistance();
            // Only the first result within 300 s marks a driver, because the flag is set before
            // the loop. For example 240 s marks the driver with walkTime 240, and a later 200 s
            // result for another driver is ignored; 420 s marks no one.
            if (duration <= 300 && !calculatedWalkServicePoint) {
                calculatedWalkServicePoint = true;
                Observable.fromIterable(driverOnlineServices).forEach(new Consumer<SDriverBean>() {
                    @Override
                    public void accept(SDriverBean bean) throws Exception {
                        if (bean.getLbsInfo() != null) {
                            double latitude = MathUtils.sixDecimal(GaoUtil.gpsToGao(AssignDriverActivity.this, GaoUtil.parseGprmcLatLng(bean.getLbsInfo().getGprmc())).latitude);
                            double longitude = MathUtils.sixDecimal(GaoUtil.gpsToGao(AssignDriverActivity.this, GaoUtil.parseGprmcLatLng(bean.getLbsInfo().getGprmc())).longitude);
                            // A driver is matched when its converted position equals the walk
                            // route's end point; refreshDriver runs once for each match.
                            if (lat == latitude && lng == longitude) {
                                bean.setSuggestionWalk(true);
                                bean.setWalkDistance(distance);
                                bean.setWalkTime(duration);
                                refreshDriver();
                            }
                        }
                    }
                });
            }
        } else {
            calculatedWalkServicePoint = false;
            getP().showLoading(false);
        }
    }

    /**
     * 选择显示司机
     */
    public void refreshDriver() {
        // Each online bean is copied into a DriverBean with choiceWalk 1 when it carries a walk
        // suggestion and 0 otherwise, so pressing assign or walk later overwrites this default.
        // The copy is the same whether or not the arrival time is within 30 * 60.
        getP().showLoading(false);
        // Copying into a TreeSet orders the beans by their compareTo and drops any that compare
        // equal.
        TreeSet<SDriverBean> tempDrivers = new TreeSet<>();
        tempDrivers.addAll(driverOnlineServices);
        List<DriverBean> allDriver = new ArrayList<>();
        TreeSet<DriverBean> orderByListenAndOnduty = new TreeSet<>();
        TreeSet<DriverBean> orderByListen = new TreeSet<>();
        TreeSet<DriverBean> orderByOnduty = new TreeSet<>();
        TreeSet<DriverBean> orderByOther = new TreeSet<>();
        List<DriverBean> drivers = new ArrayList<>();

        Observable.fromIterable(tempDrivers).forEach(new Consumer<SDriverBean>() {
            @Override
            public void accept(SDriverBean bean) throws Exception {
                DriverBean total = new DriverBean();
                boolean b = bean.getDriverArriveTime() <= 30 * 60;
                if (b) {
                    int w = bean.isSuggestionWalk() ? 1 : 0;
                    total.setAddress(bean.getAddress());
                    total.setFirst_name(bean.getFirst_name());
                    total.setLast_name(bean.getLast_name());
                    total.setLbsInfo(bean.getLbsInfo());
                    total.setUserId(bean.getUserId());
                    total.setDriverId(bean.getDriverId());
                    total.setSid(bean.getSid());
                    total.setStatus(bean.getStatus());
                    total.setShortName(bean.getShortName());
                    total.setPlateNo(bean.getPlateNo());
                    total.setUserStatusModel(bean.getUserStatusModel());
                    total.setPhotoPath(bean.getPhotoPath());
                    total.setSuggestionWalk(w == 1 ? true : false);
                    total.setWalkTime(bean.getWalkTime());
                    total.setWalkDistance(bean.getWalkDistance());
                    total.setDriverArriveTime(bean.getDriverArriveTime());
                    total.setDriverArrivedDistance(bean.getDriverArrivedDistance());
                    total.setChoiceWalk(w);
                    allDriver.add(total);
                } else {
                    int w = bean.isSuggestionWalk() ? 1 : 0;
                    total.setAddress(bean.getAddress());
                    total.setFirst_name(bean.getFirst_name());
                    total.setLast_name(bean.getLast_name());
                    total.setLbsInfo(bean.getLbsInfo());
                    total.setUserId(bean.getUserId());
                    total.setDriverId(bean.getDriverId());
                    total.setSid(bean.getSid());
                    total.setStatus(bean.getStatus());
                    total.setShortName(bean.getShortName());
                    total.setPlateNo(bean.getPlateNo());
                    total.setUserStatusModel(bean.getUserStatusModel());
                    total.setPhotoPath(bean.getPhotoPath());
                    total.setSuggestionWalk(w == 1 ? true : false);
                    total.setWalkTime(bean.getWalkTime());
                    total.setWalkDistance(bean.getWalkDistance());
                    total.setDriverArriveTime(bean.getDriverArriveTime());
                    total.setDriverArrivedDistance(bean.getDriverArrivedDistance());
                    total.setChoiceWalk(w);
                    allDriver.add(total);
                }
            }
        });

        Observable.fromIterable(allDriver).forEach(new Consumer<DriverBean>() {
            @Override
            public void accept(DriverBean bean) throws Exception {
                DriverBean.UserStatusModelBean status = bean.getUserStatusModel();
                // Drivers without a status model fall through to the last pass.
                if (status != null && status.isOnduty() && status.isListen()) {
                    orderByListenAndOnduty.add(bean);
                }
            }
        });
        Observable.fromIterable(allDriver).forEach(new Consumer<DriverBean>() {
            @Override
            public void accept(DriverBean bean) throws Exception {
                DriverBean.UserStatusModelBean status = bean.getUserStatusModel();
                if (status != null && status.isListen() && !status.isOnduty()) {
                    orderByListen.add(bean);
                }
            }
        });
        Observable.fromIterable(allDriver).forEach(new Consumer<DriverBean>() {
            @Override
            public void accept(DriverBean bean) throws Exception {
                DriverBean.UserStatusModelBean status = bean.getUserStatusModel();
                if (status != null && status.isOnduty() && !status.isListen()) {
                    orderByOnduty.add(bean);
                }
            }
        });
        Observable.fromIterable(allDriver).forEach(new Consumer<DriverBean>() {
            @Override
            public void accept(DriverBean bean) throws Exception {
                DriverBean.UserStatusModelBean status = bean.getUserStatusModel();
                // Unlike the scheduled-order path, drivers without a status model are kept and
                // ranked last here.
                if (status == null || !(status.isOnduty() || status.isListen())) {
                    orderByOther.add(bean);
                }
            }
        });
        drivers.addAll(orderByListenAndOnduty);
        drivers.addAll(orderByListen);
        drivers.addAll(orderByOnduty);
        drivers.addAll(orderByOther);
        // The activity's list is cleared and gets only the first ranked driver not already tried.
        // For example, ranked A, B, C with A already offered the order shows B.
        AssignDriverActivity.this.drivers.clear();
        for (DriverBean driverBean : drivers) {
            int userId = driverBean.getUserId();
            DriverBean now = choicedDriver.get(userId);
            if (now == null) {
                AssignDriverActivity.this.drivers.add(driverBean);
                break;
            }
        }
        // 所有司机都已选过时，回退到第一个已选司机
        if (AssignDriverActivity.this.drivers.size() == 0) {
            for (DriverBean driverBean : choicedDriver.values()) {
                if (driverBean != null) {
                    AssignDriverActivity.this.drivers.add(driverBean);
                    break;
                }
            }
        }
        assignDriverAdapter.notifyDataSetChanged();
        // An empty list here can only happen when no drivers were ranked and none had been tried
        // before.
        notFoundDriver(AssignDriverActivity.this.drivers.size() == 0 ? true : false);
    }

    public void notFoundDriver(boolean empty) {
        // Toggles the order buttons, the empty layout and the driver list together from the single
        // empty flag.
        getP().showLoading(false);
        ll_create_order.setVisibility(empty ? View.GONE : View.VISIBLE);
        llEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        llDrivers.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (!empty) {
            // 判断建议步行
            suggestionWalk = drivers.get(0).isSuggestionWalk();
            if (suggestionWalk && selfuUse) {
                btn_walk.setVisibility(View.VISIBLE);
                ll_show_rule.setVisibility(View.VISIBLE);
            } else {
                btn_walk.setVisibility(View.GONE);
                ll_show_rule.setVisibility(View.GONE);
            }
        }
    }


    public void orderFinishSuccess() {
        // Marking the flow cancelled first stops a later no-driver event from reopening a reminder
        // after the screen has asked to close.
        isCanceled = true;
        resetOrder();
    }

    @Override
    public void finishOrder() {
        // After the base handling, immediate orders are also cancelled on the server; scheduled
        // orders are left in place.
        super.finishOrder();
        if (immediately) {
            cancelOrder();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_assgin_driver;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    public void createOrderNoDriver(String orderNo) {
        // Same steps as createOrderSuccess but without posting to the main thread, so the caller
        // has to be on it for the dialog to show.
        this.orderNo = orderNo;
        isCanceled = false;
        showWaiting();
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
