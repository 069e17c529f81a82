/*
 * Shows the passenger's paged order list, filled from a per-page cache and from presenter
 * requests, and sends a tapped order to a detail, waiting or walking screen. curPage and
 * hasNextPage are shared by the refresh and load-more listeners and by the two result methods:
 * getPassengerOrderList applies a page, and getPassengerErroOrderList rolls the page back. A tap
 * stores the order in dataListBean and bundle, and selectOrderTo reads both, so it needs a tap to
 * have happened first. A broadcast receiver patches an order's status in place, and an EventBus
 * message with code 1006 clears login data and closes the screen.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.dorlaria.ydx.passenger.beta.App;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.adapter.OrderListAdapter;
import com.dorlaria.ydx.passenger.beta.base.BaseActivity;
import com.dorlaria.ydx.passenger.beta.chat.enity.MsgBean;
import com.dorlaria.ydx.passenger.beta.constant.ParmConstant;
import com.dorlaria.ydx.passenger.beta.dao.UserInfoDao;
import com.dorlaria.ydx.passenger.beta.model.OrderDetail;
import com.dorlaria.ydx.passenger.beta.model.OrderList;
import com.dorlaria.ydx.passenger.beta.model.order.Passenger;
import com.dorlaria.ydx.passenger.beta.model.socket.DriverAcceptOrder;
import com.dorlaria.ydx.passenger.beta.presenter.OrderListPresenter;
import com.dorlaria.ydx.passenger.beta.socket.SocketThread;
import com.dorlaria.ydx.passenger.beta.stomp.ydx.stomp.StompClientFactory;
import com.dorlaria.ydx.passenger.beta.util.ActivityJumpUtils;
import com.dorlaria.ydx.passenger.beta.util.BusinessLogicUtil;
import com.dorlaria.ydx.passenger.beta.util.CacheDoubleUtils;
import com.dorlaria.ydx.passenger.beta.util.GsonUtils;
import com.dorlaria.ydx.passenger.beta.util.LoadDialogUtils;
import com.dorlaria.ydx.passenger.beta.util.LogUtils;
import com.dorlaria.ydx.passenger.beta.util.MathUtils;
import com.dorlaria.ydx.passenger.beta.util.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单列表
 */
public class OrderListActivity extends BaseActivity<OrderListPresenter> {
    private final static String TAG = "OrderListActivity";
    @BindView(R.id.rv_orders)
    RecyclerView rvOrders;
    private OrderListAdapter orderListAdapter;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    /**
     * Backing list shared with the adapter; the result methods and the receiver change it and then
     * call notifyDataSetChanged.
     */
    private List<OrderList.DataListBean> orderList = new ArrayList<>();
    /**
     * 1-based page index, moved forward before a load-more request and moved back on failure.
     */
    private int curPage = 1;
    /**
     * Copied from the last applied page's isHasNext; load-more only fetches while it is true.
     */
    private boolean hasNextPage = true;
    /**
     * Last JSON read from the cache under the key ORDELIST followed by the page number.
     */
    private String orderJson = "null";
    /**
     * Set by the last item tap; selectOrderTo reads this together with bundle.
     */
    private OrderList.DataListBean dataListBean;
    private Bundle bundle;
    private StateReceiver mStateReceiver;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_list;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        intiTitle("我的订单");

        // The result is set first, so the caller receives RESULT_OK with isOrder=true however this
        // screen is closed.
        setForReSult();
        orderListAdapter = new OrderListAdapter(orderList);
        orderListAdapter.bindToRecyclerView(rvOrders);
        // Cached page one is shown right away, before any network reply; the key for page 1 is
        // ORDELIST1.
        orderJson = CacheDoubleUtils.getInstance().getString("ORDELIST" + curPage, "null");
        if (!TextUtils.isEmpty(orderJson)) {
            OrderList jsonToBean = GsonUtils.jsonToBean(orderJson, OrderList.class);
            getPassengerOrderList(jsonToBean);
        }
        if (NetworkUtils.isConnected()) {
            // 拉取订单列表
            getP().getPassengerOrderListV2(curPage);

        }
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Caps the spinner at 500*10 = 5000 ms; either result method ends it sooner.
            refreshLayout.finishRefresh(500 * 10);
            // A pull-down always restarts at page one, which makes getPassengerOrderList replace
            // the list rather than append to it.
            curPage = 1;
            if (NetworkUtils.isConnected()) {
                // 拉取订单列表
                getP().getPassengerOrderListV2(curPage);

            } else {
                // Offline, the cached copy of that page is used, and an empty cache is handled as
                // a failed load.
                orderJson = CacheDoubleUtils.getInstance().getString("ORDELIST" + curPage, "null");// 取缓存
                if (!TextUtils.isEmpty(orderJson)) {
                    OrderList jsonToBean = GsonUtils.jsonToBean(orderJson, OrderList.class);
                    getPassengerOrderList(jsonToBean);
                } else {
                    getPassengerErroOrderList();
                }
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                //获取数据
                if (hasNextPage) {
                    // The page is advanced before the request, and getPassengerErroOrderList steps
                    // it back. A failed page 3 leaves curPage at 2, so the next load-more asks for
                    // page 3 again.
                    curPage = curPage + 1;
                    if (NetworkUtils.isConnected()) {
                        getP().getPassengerOrderListV2(curPage);
                    } else {
                        orderJson = CacheDoubleUtils.getInstance().getString("ORDELIST" + curPage, "null");// 取缓存
                        if (!TextUtils.isEmpty(orderJson)) {
                            OrderList jsonToBean = GsonUtils.jsonToBean(orderJson, OrderList.class);
                            getPassengerOrderList(jsonToBean);
                        } else {
                            getPassengerErroOrderList();
                        }
                    }
                }
            }
        });

        orderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap that isFastClick rejects is dropped before any state is touched.
                if (!BusinessLogicUtil.isFastClick()) return;
                dataListBean = orderList.get(position);
                bundle = new Bundle();
                // An entry with an empty order number only shows a toast, and bundle keeps no
                // order number.
                if (android.text.TextUtils.isEmpty(dataListBean.getOrderEntity().getOrderNo())) {
                    ToastUtils.showShort("订单异常");
                    return;
                }
                bundle.putString("ORDER_NO", dataListBean.getOrderEntity().getOrderNo());
                // The order number is also saved in SPUtils under ORDER_NO, next to the bundle
                // copy.
                SPUtils.getInstance().put("ORDER_NO", dataListBean.getOrderEntity().getOrderNo());
                bundle.putBoolean("isCenter", true);
                // Statuses 1 and 2 (labelled 已创建 and 司机已接单 by getStateName) first fetch the full
                // detail through the presenter; other statuses open OrderJourneyDetailActivity
                // directly.
                if (2 == dataListBean.getOrderEntity().getOrderStatusId() || 1 == dataListBean.getOrderEntity().getOrderStatusId()) {
                    getP().orderDetailV2(dataListBean.getOrderEntity().getOrderNo());
                } else {
                    if (NetworkUtils.isConnected()) {
                        ActivityJumpUtils.jump(bundle, OrderJourneyDetailActivity.class);
                    } else {
                        // Offline, the detail screen opens only if a cached ORDERDETAIL entry for
                        // this order number is non-empty; otherwise a not_net toast is shown.
                        if (!android.text.TextUtils.isEmpty(CacheDoubleUtils.getInstance().getString("ORDERDETAIL" + dataListBean.getOrderEntity().getOrderNo()))) {
                            ActivityUtils.startActivity(bundle, OrderJourneyDetailActivity.class);
                        } else {
                            ToastUtils.showShort(R.string.not_net);
                        }
                    }

                }

            }
        });
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        mStateReceiver = new StateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ParmConstant.ORDER_STAE);
        registerReceiver(mStateReceiver, intentFilter);
    }

    /**
     * Compares the broadcast's orderNo extra with each loaded order and rewrites the matching
     * order's status id and name, then refreshes the adapter. Entries with empty order numbers are
     * skipped, and nothing happens while the list is empty.
     */
    class StateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.error(TAG, "state change out");
            if (intent != null && orderList.size() > 0) {
                LogUtils.error(TAG, "state change");
                for (int i = 0; i < orderList.size(); i++) {
                    if (android.text.TextUtils.isEmpty(orderList.get(i).getOrderEntity().getOrderNo())) {
                        continue;
                    }
                    if (orderList.get(i).getOrderEntity().getOrderNo().equals(intent.getStringExtra("orderNo"))) {
                        OrderList.DataListBean dataListBean1 = orderList.get(i);
                        OrderList.DataListBean.OrderEntityBean orderEntity = dataListBean1.getOrderEntity();
                        // Without a stateName extra, the id becomes 11 but the name is looked up
                        // with -1, so the row reads 状态待定.
                        orderEntity.setOrderStatusId(intent.getIntExtra("stateName", 11));
                        dataListBean1.setOrderEntity(orderEntity);
                        dataListBean1.setOrderStatusName(getStateName(intent.getIntExtra("stateName", -1)));
                        // The entry is put back at the same index, so row positions do not shift.
                        orderList.remove(i);
                        orderList.add(i, dataListBean1);
                        LogUtils.error(TAG, "state inner");
                        orderListAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Maps status ids 1 to 11 to display text; any other value returns 状态待定.
     */
    private String getStateName(int stateName) {
        if (stateName == 1) {
            return "已创建";
        }
        if (stateName == 2) {
            return "司机已接单";
        }
        if (stateName == 3) {
            return "司机拒单";
        }
        if (stateName == 4) {
            return "已接乘客";
        }
        if (stateName == 5) {
            return "已到达";
        }
        if (stateName == 6) {
            return "已司机确认费用";
        }
        if (stateName == 7) {
            return "已完成";
        }
        if (stateName == 8) {
            return "已乘客评价";
        }
        if (stateName == 9) {
            return "已退款";
        }
        if (stateName == 10) {
            return "已取消";
        }
        if (stateName == 11) {
            return "待定";
        }
        return "状态待定";
    }

    private Intent mIntent;

    private void setForReSult() {
        mIntent = new Intent();
        mIntent.putExtra("isOrder", true);
        setResult(RESULT_OK, mIntent);
    }

    /**
     * Builds a DriverAcceptOrder.Data from the first journey's departure and, when a driver
     * exists, the driver's phone, service location, name, vehicle, photo and the saved isWalk
     * flag. It stores that in the bundle from the last tap and picks the next screen. The journey
     * list must be non-empty.
     */
    public void selectOrderTo(OrderDetail data) {
        DriverAcceptOrder.Data data1 = new DriverAcceptOrder.Data();

        // Coordinates are divided by one million before sixDecimal, so 39904200 becomes 39.9042.
        data1.setDepartLat(MathUtils.sixDecimal(data.getJourneyList().get(0).getDeparture().getLat() / 1.0e6));
        data1.setDepartLng(MathUtils.sixDecimal(data.getJourneyList().get(0).getDeparture().getLng() / 1.0e6));
        data1.setDepartAddress(data.getJourneyList().get(0).getDeparture().getAddress());
        data1.setOrderNo(data.getOrderNo());
        if (data.getDriver() != null) {

            data1.setCell(data.getDriver().getCell());
            data1.setServicePlaceLatitude(data.getDriver().getServicePlace().getLatitude());
            data1.setServicePlaceLongitude(data.getDriver().getServicePlace().getLongitude());

            data1.setFirstName(data.getDriver().getName());
            data1.setPlateNo(data.getDriver().getVehicle().getPlateNo());

            data1.setColor(data.getDriver().getVehicle().getVehicleModel().getColor());
            data1.setBrand(data.getDriver().getVehicle().getVehicleModel().getBrand());
            data1.setModel(data.getDriver().getVehicle().getVehicleModel().getModel());

            data1.setPhotoPath(data.getDriver().getDriverPhotoPath());
            data1.setWalkToService(SPUtils.getInstance().getBoolean("isWalk", false));

            bundle.putSerializable("DriverAccept", data1);
        } else {
            // Without a driver, data1 carries only the departure and the order number.
            bundle.putSerializable("DriverAccept", data1);
        }

        // The scheduled time comes from the tapped list entry, not from data. Text other than
        // empty or "0" counts as a scheduled order and opens WaitingDriverDetailActivity with
        // isSucess true.
        String scheduledTime = String.valueOf(dataListBean.getOrderEntity().getScheduledTime());
        Passenger passenger = data.getPassenger();
        SPUtils.getInstance().put("isCenterSec", true);
        if (!android.text.TextUtils.isEmpty(scheduledTime) && !"0".equals(scheduledTime)) {
            bundle.putBoolean("isSucess", true);
            ActivityUtils.startActivity(bundle, WaitingDriverDetailActivity.class);
        } else {

            bundle.putBoolean("isSucess", false);
            // An unscheduled order with a passenger opens WalkNavActivity in walk mode, passing
            // the saved WalkTime, and WaitingDriverDetailActivity otherwise. With no passenger, it
            // opens OrderJourneyDetailActivity.
            if (passenger != null) {
                if (SPUtils.getInstance().getBoolean("isWalk", false)) {
                    bundle.putInt("walkTime", SPUtils.getInstance().getInt("WalkTime"));
                    ActivityJumpUtils.jump(bundle, WalkNavActivity.class);
                } else {
                    ActivityJumpUtils.jump(bundle, WaitingDriverDetailActivity.class);
                }

            } else {
                ActivityJumpUtils.jump(bundle, OrderJourneyDetailActivity.class);
            }
        }
    }

    @Override
    public OrderListPresenter newP() {
        return new OrderListPresenter();
    }

    /**
     * The receipt button opens InvoiceActivity; the click reaches this method through the binding
     * class.
     */
    @OnClick(R.id.tv_receipt)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_receipt:
                ActivityJumpUtils.jump(InvoiceActivity.class);
                break;
        }
    }

    /**
     * Applies one page: page 1 clears the list first, and later pages append, so a 10-row page 2
     * on top of 10 rows gives 20. It stops both spinners, allows load-more only while another page
     * exists, and hides the loading dialog.
     */
    public void getPassengerOrderList(OrderList data) {
        if (curPage == 1)
            orderList.clear();
        hasNextPage = data.isHasNext();
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefresh();
        refreshLayout.setEnableLoadmore(hasNextPage);//是否启用加载
        orderList.addAll(data.getDataList());
        orderListAdapter.notifyDataSetChanged();
        LoadDialogUtils.showLoading(false, this);
    }

    /**
     * Failure path: hides the dialog, steps curPage back unless it is already 1, and stops both
     * spinners without touching the list.
     */
    public void getPassengerErroOrderList() {
        LoadDialogUtils.showLoading(false, this);
        if (curPage != 1) {
            curPage--;
        }
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefresh();

    }//获取数据列表失败

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mStateReceiver);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Only code 1006 is acted on; other codes fall through the switch unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageSuccess(MsgBean msg) {
        switch (msg.getCode()) {

            case 1006:

                LogUtils.error("zxj", "OrderJourneyDetailActivity close connect" + StompClientFactory.getInstance().getIsOpen());
                // The login keys are removed and loginStatus is then written as false, so readers
                // find an explicit false.
                SPUtils.getInstance().remove("loginStatus");
                SPUtils.getInstance().remove("loginAccount");
                SPUtils.getInstance().remove("loginPwd");
                SPUtils.getInstance().remove("token");
                SPUtils.getInstance().put("loginStatus", false);
                UserInfoDao.removeUserInfoBean();
                CacheDoubleUtils.getInstance().remove("USERINFOCACHE");
                CacheDoubleUtils.getInstance().remove("passenger/v2/getUserInfo");
                // Disconnect errors are swallowed, so the socket cleanup, toast and finish still
                // run.
                try {
                    if (StompClientFactory.getInstance().getIsOpen()) {
                        StompClientFactory.getInstance().disconnect();
                    }
                } catch (Exception e) {
                }

                SocketThread socketThread = App.getSocketThread();
                if (socketThread != null) {
                    socketThread.closeClient();
                    // Clears the app-wide reference, so the closed client is not reached through
                    // App afterwards.
                    App.socketThread = null;
                }
                ToastUtils.showShort(getResources().getString(R.string.login_other));

                finish();
                break;
        }

    }
}
