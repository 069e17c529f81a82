/*
 * Screen where the user enters a redemption code: a btn_take click sends the trimmed code and the
 * stored user id to the presenter obtained through getP(). showGIftDialog displays one voucher in
 * a ShowCardDialog and showError toasts a message. Closing the dialog through its cancel callback
 * starts NewMainActivity.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.adapter.ShowCardDialog;
import com.dorlaria.ydx.passenger.beta.base.BaseActivity;
import com.dorlaria.ydx.passenger.beta.dao.UserInfoDao;
import com.dorlaria.ydx.passenger.beta.model.VouchersByStatus;
import com.dorlaria.ydx.passenger.beta.presenter.TakeCardtPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换优惠券：输入兑换码领取，领到的券用 ShowCardDialog 弹出。
 */
public class TakeCardActivity extends BaseActivity<TakeCardtPresenter> {

    @BindView(R.id.et_code)
    EditText etCode;  //兑换码

    /**
     * Reused list for the dialog; it is cleared before every show, so only the latest voucher ever
     * appears.
     */
    private List<VouchersByStatus.DataListBean> dataList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_take_card;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public TakeCardtPresenter newP() {
        return new TakeCardtPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        intiTitle("兑换优惠券");
    }

    @OnClick(R.id.btn_take)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_take: //兑换
                // trim strips surrounding spaces; there is no local check for an empty code, so
                // the presenter receives whatever remains.
                getP().getVoucherGift(etCode.getText().toString().trim(), UserInfoDao.getUserInfoUserId());
                break;
        }
    }

    public void showGIftDialog(VouchersByStatus.DataListBean bean) {
        // The dialog gets a one-element list holding just the new voucher.
        dataList.clear();
        dataList.add(bean);
        // The dialog is built from the shared list itself, so it sees exactly the single voucher
        // just added.
        ShowCardDialog dialog = new ShowCardDialog(dataList, TakeCardActivity.this, R.style.show_card_dialog);
        dialog.setOnClickAlertDialogListener(new ShowCardDialog.OnClickAlertDialogListener() {
            @Override
            public void onClickCancle() {
                // Closing the dialog opens the main screen, as the wallet's scan does.
                ActivityUtils.startActivity(NewMainActivity.class);
                dialog.dismiss();
            }

            // Left empty, so this callback has no effect here.
            @Override
            public void outOfAlertDialog() {

            }
        });
        dialog.show();
    }

    public void showError(String error) {
        ToastUtils.showShort(error);
    }
}
