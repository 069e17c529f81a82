/*
 * Shows one order's details. The order number from the launching intent is sent to the presenter,
 * and when orderDetail is called with the result it chooses which fragment to show. update repeats
 * the same request, and a successful cancellation closes the screen.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.PermissionActivity;
import com.dorlaria.ydx.passenger.beta.fragment.CharteredDetailFragment;
import com.dorlaria.ydx.passenger.beta.model.OrderDetail;
import com.dorlaria.ydx.passenger.beta.presenter.OrderDetailPresenter;

public class OrderDetailActivity extends com.dorlaria.ydx.passenger.beta.base.extract.OrderDetailActivity<OrderDetailPresenter> {

    private String orderNo;
    private Fragment fragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public boolean hasTitle() {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing ORDER_NO extra gives null, and that null is still passed to the presenter.
        orderNo = getIntent().getStringExtra("ORDER_NO");
        getP().orderDetail(orderNo, true);

    }

    @Override
    public OrderDetailPresenter newP() {
        return new OrderDetailPresenter();
    }

    @Override
    public void perGranted(String permission) {
    }

    public void orderDetail(OrderDetail model) {
        int orderPlatform = model.getStatus().getOrderStatusNo();

        // These statuses get a new chartered detail page; any other status keeps the current fragment
        switch (orderPlatform) {
            case 3:
            case 11:
            case 6:
            case 7:
                // A new fragment replaces the previous one on every call with a listed status; the
                // model is not handed to it here.
                fragment = new CharteredDetailFragment();
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_order_detail, fragment)
                        .commit();
                break;
            default:
                // Until a listed status arrives the field is null and the container stays empty;
                // after that, the same fragment instance is committed again.
                if (fragment != null) {
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fl_order_detail, fragment)
                            .commit();
                }
        }
    }

    @Override
    public void modifyStatus() {
    }

    public void update() {
        getP().orderDetail(orderNo, true);
    }

    public void orderCancelSuccess() {
        finish();
    }
}
