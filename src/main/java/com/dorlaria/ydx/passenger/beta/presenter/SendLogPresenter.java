/*
 * Uploads a log file for SendLogActivity as a multipart form through the secondary API service.
 * Success is reported to the view through upload and failure through uploadError.
 */
package com.dorlaria.ydx.passenger.beta.presenter;

import cn.droidlover.xdroidmvp.net.NetError;

import com.dorlaria.ydx.passenger.beta.base.HandleApiSubscriber;
import com.dorlaria.ydx.passenger.beta.model.base.ResultModel;
import com.dorlaria.ydx.passenger.beta.net.Api;
import com.dorlaria.ydx.passenger.beta.ui.SendLogActivity;
import com.dorlaria.ydx.passenger.beta.util.DesUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SendLogPresenter extends BasePresent<SendLogActivity> {

    // 提交错误日志
    public void uploadLog(String filePath) {

        File file=new File(filePath);

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", (String)DesUtils.spWrapDesGet("token",""))
                .addFormDataPart("app", "AndroidPassenger")
                .addFormDataPart("file", file.getName(),

                        RequestBody.create(MediaType.parse("image/*"), file));

        RequestBody requestBody = builder.build();

        // This uses getSecApiService rather than getApiService, and the raw ResultModel payload is
        // not inspected; any handled result counts as success.
        transformerWithLoading(Api.getSecApiService().upfile(requestBody), false)
                .subscribe(new HandleApiSubscriber<ResultModel>() {
                    @Override
                    public void handleResult(ResultModel result) {
                        getV().upload();
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().uploadError(error);
                    }
                });
    }
}
