/*
 * Uploads a local file for a chat message as a multipart form through the uploadAudio endpoint,
 * together with the stored token. It then reports either the returned string or a failure back to
 * the chat activity, along with the MessageInfo the upload belongs to.
 */
package com.dorlaria.ydx.passenger.beta.presenter;

import cn.droidlover.xdroidmvp.net.NetError;

import com.dorlaria.ydx.passenger.beta.base.HandleApiSubscriber;
import com.dorlaria.ydx.passenger.beta.chat.enity.MessageInfo;
import com.dorlaria.ydx.passenger.beta.chat.ui.activity.ChatActivity;
import com.dorlaria.ydx.passenger.beta.model.base.ResultModel;
import com.dorlaria.ydx.passenger.beta.net.Api;
import com.dorlaria.ydx.passenger.beta.util.DesUtils;
import com.dorlaria.ydx.passenger.beta.util.TextUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ChatPresenter extends BasePresent<ChatActivity> {

    public void uploadLog(String url, final MessageInfo messageInfo) {
        // url is a local file path; the file is wrapped in a request body here and read when the
        // request is sent.
        File file = new File(url);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/*"), file);
        // The token is read through DesUtils.spWrapDesGet with "" as the default, so a missing
        // token is sent as an empty form field.
        String token = DesUtils.spWrapDesGet("token", "");
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", token)
                .addFormDataPart("file", file.getName(), requestFile)
                .build();
        transformerWithLoading(Api.getApiService().uploadAudio(body), false).subscribe(new HandleApiSubscriber<ResultModel>() {
            @Override
            public void handleResult(ResultModel model) {
                // The raw ResultModel is used, so data is cast to String; a non-empty string
                // counts as success and is forwarded with the message.
                String data = (String) model.getData();
                if (!TextUtils.isEmpty(data)) {
                    getV().sendAudio(data,messageInfo);
                }else{
                    getV().sendAudioError(messageInfo);
                }
            }

            @Override
            protected void onFail(NetError error) {
                // messageInfo is captured so the activity can mark that exact message as failed.
                getV().sendAudioError(messageInfo);
            }


        });
    }
}
