/*
 * Submits a password change with the cell number and verification code. Once the server answers
 * true, it passes the new credentials back to the ModifyPWDActivity.
 */
package com.dorlaria.ydx.passenger.beta.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.dorlaria.ydx.passenger.beta.base.HandleApiSubscriber;
import com.dorlaria.ydx.passenger.beta.model.base.ResultModel;
import com.dorlaria.ydx.passenger.beta.net.Api;
import com.dorlaria.ydx.passenger.beta.ui.ModifyPWDActivity;

import java.util.HashMap;
import java.util.Map;

public class ModifyPWDPresent extends BasePresent<ModifyPWDActivity> {
    public void modifyPwd(final String cell, String vcode, final String pwd) {
        Map<String, Object> param = new HashMap<>();
        param.put("cell", cell);
        param.put("password", pwd);
        param.put("vcode", vcode);
        transformer(Api.getApiService().modifyPassword(Api.getRuestInfo(param))).subscribe(new HandleApiSubscriber<ResultModel<Boolean>>() {
            @Override
            public void handleResult(ResultModel<Boolean> booleanResultModel) {
                // A false result does nothing here. With no codeFalse override, error codes are
                // left to HandleApiSubscriber.
                if (booleanResultModel.getData()) {
                    getV().modifySuccess(cell,pwd);
                    ToastUtils.showShort("密码修改成功！");
                }
            }
        });
    }
}
