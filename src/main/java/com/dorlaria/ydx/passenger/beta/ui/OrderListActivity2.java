/*
 * Shows a read-only list of UnStartScheduledOrder items parsed from the JSON string extra Order.
 * The receipt button is hidden, and refresh and load-more are switched off, so the list does not
 * change after initData fills it.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.adapter.OrderListAdapter2;
import com.dorlaria.ydx.passenger.beta.base.BaseActivity;
import com.dorlaria.ydx.passenger.beta.model.UnStartScheduledOrder;
import com.dorlaria.ydx.passenger.beta.presenter.OrderListPresenter;
import com.dorlaria.ydx.passenger.beta.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity2 extends BaseActivity {
    @BindView(R.id.rv_orders)
    RecyclerView rvOrders;
    private OrderListAdapter2 orderListAdapter;
    @BindView(R.id.tv_receipt)
    TextView tvReceipt;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    private List<UnStartScheduledOrder> orderList = new ArrayList<>();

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
        tvReceipt.setVisibility(View.GONE);
        // A null parse result leaves the list empty instead of failing.
        List<UnStartScheduledOrder> order = GsonUtils.jsonToList(getIntent().getStringExtra("Order"), UnStartScheduledOrder.class);
        if (order != null) {
            orderList.addAll(order);
        }
        orderListAdapter = new OrderListAdapter2(orderList);
        orderListAdapter.bindToRecyclerView(rvOrders);
        // There is no page source here, so both gestures are disabled and their spinners cannot
        // start.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);

    }

    @Override
    public OrderListPresenter newP() {
        return new OrderListPresenter();
    }
}
