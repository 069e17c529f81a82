/*
 * Declares a fragment whose layout id is 0 and whose initData and setData bodies are empty, so
 * passing it an OrderDetail changes nothing.
 */
package com.dorlaria.ydx.passenger.beta.fragment;

import android.view.View;

import com.dorlaria.ydx.passenger.beta.base.BaseFragment;
import com.dorlaria.ydx.passenger.beta.model.OrderDetail;

/**
 * 类的功效: 包车详情拆分Fragment。
 */
public class CharteredDetailFragment extends BaseFragment {


    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initData(View view) {

    }

    public void setData(OrderDetail orderDetail){

    }
}
