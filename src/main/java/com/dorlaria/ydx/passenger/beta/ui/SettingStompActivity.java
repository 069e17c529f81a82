/*
 * Shows a single switch for automatic dispatch. It starts from the boolean stored under
 * ParmConstant.AUTO_DISPATCHING, and each toggle saves the new value there and also sends it to
 * the presenter's setPreference with the user id, the same key, and "1" or "0".
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.BaseActivity;
import com.dorlaria.ydx.passenger.beta.constant.ParmConstant;
import com.dorlaria.ydx.passenger.beta.dao.UserInfoDao;
import com.dorlaria.ydx.passenger.beta.presenter.SettingStompPresenter;

/**
 * 自动派单（STOMP）设置。开关状态存在 SP 的 STOMP_ENABLE_STATUS 里，同时以 "1"/"0" 存为同名的
 * 用户偏好。
 */
public class SettingStompActivity extends BaseActivity<SettingStompPresenter> {

    @BindView(R.id.sw_stomp)
    SwitchCompat swStomp;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_stomp;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public SettingStompPresenter newP() {
        return new SettingStompPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        intiTitle("自动派单");
        // Unset counts as enabled, as SocketService and AssignDriverActivity read it.
        swStomp.setChecked(SPUtils.getInstance().getBoolean(ParmConstant.AUTO_DISPATCHING, true));
        // The listener is attached after setChecked, so loading the stored value neither writes it
        // back nor calls the presenter.
        swStomp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPUtils.getInstance().put(ParmConstant.AUTO_DISPATCHING, isChecked);
                // The value is saved locally first, then sent as "1" for on or "0" for off.
                getP().setPreference(UserInfoDao.getUserInfoUserId(), ParmConstant.AUTO_DISPATCHING, isChecked ? "1" : "0");
            }
        });
    }
}
