/*
 * Lists the vouchers available for an order, lets the user pick one or choose to use none, and
 * returns that choice as an activity result before finishing. initData reads the current choice
 * from the intent, binds the adapter and asks the presenter for vouchers. The presenter hands the
 * list back through getVouchersForOrder, which marks the already chosen voucher. A tap on an item
 * or on the "no voucher" row writes the result through the private setResult and closes the
 * screen. isCheck, value, valueSec, id and positionSec hold the selection across these callbacks.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.adapter.VouchersForOrderAdapter;
import com.dorlaria.ydx.passenger.beta.base.BaseActivity;
import com.dorlaria.ydx.passenger.beta.dao.UserInfoDao;
import com.dorlaria.ydx.passenger.beta.model.VouchersForOrderBean;
import com.dorlaria.ydx.passenger.beta.presenter.CardUsedRulePresenter;
import com.dorlaria.ydx.passenger.beta.util.ActivityJumpUtils;

import java.util.ArrayList;
import java.util.List;

public class CardUsedRuleActivity extends BaseActivity<CardUsedRulePresenter> {
    @BindView(R.id.iv_is_check)
    ImageView ivIsCheck;
    @BindView(R.id.rl_is_chcek)
    RelativeLayout rlIsChcek;
    @BindView(R.id.rv_orders)
    RecyclerView rvOrders;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    private VouchersForOrderAdapter mVouchersForOrderAdapter;
    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<VouchersForOrderBean> VouchersForOrderList = new ArrayList<>();
    /**
     * True means no voucher is in use; the "isUsed" extra carries its negation both in and out.
     */
    boolean isCheck = true;
    private int value;
    private double valueSec;
    /**
     * -1 means no voucher is chosen; it starts from the "id" extra and is overwritten by a tapped
     * item.
     */
    private int id;
    private int num;
    /**
     * Index of the voucher marked by the last load, used by the "no voucher" row to unmark it;
     * stays 0 if no id matched.
     */
    private int positionSec;

    @Override
    public void initData(Bundle savedInstanceState) {
        intiTitle(getResources().getString(R.string.card_send));
        if (getIntent() == null) {
            return;
        }
        // Example: an intent with isUsed=true gives isCheck=false, so the "no voucher" icon starts
        // unselected.
        isCheck = !getIntent().getBooleanExtra("isUsed", false);
        ivIsCheck.setSelected(isCheck);
        id = getIntent().getIntExtra("id", -1);
        num = getIntent().getIntExtra("num", -1);
        mVouchersForOrderAdapter = new VouchersForOrderAdapter(VouchersForOrderList, CardUsedRuleActivity.this);
        mVouchersForOrderAdapter.bindToRecyclerView(rvOrders);
        // Both pull gestures are off, so the list is loaded by the presenter call below.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(false);
        getP().getVouchersForOrder(UserInfoDao.getUserInfoUserId(), getIntent().getIntExtra("orderTypeId", -1));
        refreshLayout.setOnRefreshListener(layout -> {
            // Closes the refresh header after at most 5000 ms if getVouchersForOrder has not
            // finished it sooner.
            layout.finishRefresh(5000);
            getP().getVouchersForOrder(UserInfoDao.getUserInfoUserId(), getIntent().getIntExtra("orderTypeId", -1));
        });
        // Child taps and whole-item taps run the same steps: mark the tapped voucher, copy its
        // value, discount and id, clear the "no voucher" state, return the result and finish.
        // Other vouchers' flags are not cleared, since the screen closes at once.
        mVouchersForOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                VouchersForOrderBean vouchersForOrderBean = VouchersForOrderList.get(position);
                isCheck = false;
                vouchersForOrderBean.setCheckout(true);
                value = VouchersForOrderList.get(position).getValue();
                valueSec = VouchersForOrderList.get(position).getDiscount();
                id = VouchersForOrderList.get(position).getId();
                VouchersForOrderList.remove(position);
                VouchersForOrderList.add(position, vouchersForOrderBean);
                mVouchersForOrderAdapter.notifyDataSetChanged();
                if (isCheck) {
                    ivIsCheck.setSelected(isCheck);
                } else {
                    ivIsCheck.setSelected(isCheck);
                }
                // num is passed back unchanged from the incoming intent.
                setResult(isCheck, value, id, num, valueSec);
                finish();
            }
        });
        mVouchersForOrderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VouchersForOrderBean vouchersForOrderBean = VouchersForOrderList.get(position);
                isCheck = false;
                vouchersForOrderBean.setCheckout(true);
                value = VouchersForOrderList.get(position).getValue();
                valueSec = VouchersForOrderList.get(position).getDiscount();
                id = VouchersForOrderList.get(position).getId();
                VouchersForOrderList.remove(position);
                VouchersForOrderList.add(position, vouchersForOrderBean);
                mVouchersForOrderAdapter.notifyDataSetChanged();
                if (isCheck) {
                    ivIsCheck.setSelected(isCheck);
                } else {
                    ivIsCheck.setSelected(isCheck);
                }
                setResult(isCheck, value, id, num, valueSec);
                finish();
            }
        });
    }

    /**
     * Presenter callback that rebuilds the shared list and checks only the voucher whose id equals
     * the current id. Example: id=7 and incoming ids [3, 7, 9] give positionSec=1 with only index
     * 1 checked. With id -1 nothing is checked.
     */
    public void getVouchersForOrder(List<VouchersForOrderBean> list) {
        // Runs first so the refresh header closes even when the list is empty.
        refreshLayout.finishRefresh();
        // An empty result leaves the previously shown items in place.
        if (list.size() > 0) {
            VouchersForOrderList.clear();
            for (int i = 0; i < list.size(); i++) {
                VouchersForOrderBean vouchersForOrderBean = list.get(i);
                if (id != -1 && id == vouchersForOrderBean.getId()) {
                    positionSec = i;
                    vouchersForOrderBean.setCheckout(true);
                } else {
                    vouchersForOrderBean.setCheckout(false);
                }
                VouchersForOrderList.add(i, vouchersForOrderBean);
            }
            mVouchersForOrderAdapter.notifyDataSetChanged();
        }
        if (isCheck) {
            ivIsCheck.setSelected(isCheck);
        } else {
            ivIsCheck.setSelected(isCheck);
        }
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_card_used_rule;
    }

    @Override
    public CardUsedRulePresenter newP() {
        return new CardUsedRulePresenter();
    }

    @OnClick({R.id.tv_show_first, R.id.rl_is_chcek})
    public void onViewClicked(View view) {
        // The "no voucher" row returns the current state unchanged if no voucher is in use;
        // otherwise it unmarks the voucher at positionSec, resets id, value and valueSec to -1 and
        // returns that. Both paths finish.
        switch (view.getId()) {
            case R.id.img_back:
                setResult(isCheck, value, id, num, valueSec);
                finish();
                break;
            // Opens the instructions screen with iscard=true and keeps this screen open.
            case R.id.tv_show_first:
                Bundle b4 = new Bundle();
                b4.putBoolean("iscard", true);
                ActivityJumpUtils.jump(b4, UseInstructActivity.class);
                break;
            case R.id.rl_is_chcek:
                if (isCheck) {
                    setResult(isCheck, value, id, num, valueSec);
                } else {
                    isCheck = true;
                    ivIsCheck.setSelected(isCheck);
                    // Guards against an empty or shorter list, where positionSec would be out of
                    // range.
                    if (positionSec < VouchersForOrderList.size()) {
                        VouchersForOrderBean vouchersForOrderBean = VouchersForOrderList.get(positionSec);
                        vouchersForOrderBean.setCheckout(false);
                        VouchersForOrderList.remove(positionSec);
                        VouchersForOrderList.add(positionSec, vouchersForOrderBean);
                        mVouchersForOrderAdapter.notifyDataSetChanged();
                    }
                    id = -1;
                    value = -1;
                    valueSec = -1.0;
                    setResult(isCheck, value, id, num, valueSec);
                }
                finish();
                break;

        }
    }

    /**
     * Same name as Activity.setResult; the last line calls the framework's setResult(int, Intent).
     * The keys "isUsed", "id" and "num" match the extras read in initData.
     */
    private void setResult(boolean isCheck, int value, int id, int num, double valueSec) {
        Intent data = new Intent();
        data.putExtra("isUsed", !isCheck);
        data.putExtra("value", value);
        data.putExtra("valueSec", valueSec);
        data.putExtra("id", id);
        data.putExtra("num", num);
        setResult(RESULT_OK, data);
    }
}
