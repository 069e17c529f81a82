/*
 * Drives the phone-binding screen in two steps: getVCode asks the server for a verification code
 * for a cell number and business key, then wxBinding submits the cell and the code and hands the
 * returned token to the activity. Both use transformer, so neither shows a loading dialog, and
 * rejected codes reach the activity through remind.
 */
package com.dorlaria.ydx.passenger.beta.presenter;

import com.dorlaria.ydx.passenger.beta.base.HandleApiSubscriber;
import com.dorlaria.ydx.passenger.beta.model.WeChatFinal;
import com.dorlaria.ydx.passenger.beta.model.base.ResultModel;
import com.dorlaria.ydx.passenger.beta.net.Api;
import com.dorlaria.ydx.passenger.beta.ui.BindPhoneActivity;

import java.util.HashMap;
import java.util.Map;

public class BindPhonePressenter extends BasePresent<BindPhoneActivity> {
    public void getVCode(final String cell, String key) {
        Map<String,Object>map=new HashMap<>();
        map.put("business",key);
        map.put("cell",cell);
        transformer(Api.getApiService().getVerCode(Api.getRuestInfo(map))).subscribe(new HandleApiSubscriber<ResultModel<String>>() {
            @Override
            public void handleResult(ResultModel<String> model) {
                // success receives the data string of the verification-code response unchanged.
                getV().success(model.getData());
            }

            @Override
            public void codeFalse(String msg) {
                getV().remind(msg);
            }

        });
    }

    public void wxBinding(final String cell, String vcode) {
        Map<String,Object>map=new HashMap<>();
        map.put("cell",cell);
        map.put("vcode",vcode);
        transformer(Api.getApiService().wxBinding(Api.getRuestInfo(map))).subscribe(new HandleApiSubscriber<ResultModel<WeChatFinal>>() {
            @Override
            public void handleResult(ResultModel<WeChatFinal> model) {
                WeChatFinal data = model.getData();
                // The cell number comes from the method argument, captured as final, rather than
                // from the response.
                getV().successBind(data.getToken(),cell);
            }
            @Override
            public void codeFalse(String msg) {
                getV().remind(msg);
            }
        });
    }
}
