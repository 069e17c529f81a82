/*
 * Re-sends a request with a fresh token when the server answers with the ParmConstant.UN_TAKEN
 * code. It first proceeds with the original request and logs the result. If the code matches and a
 * password is stored, it logs in again through AloneApiUtils when the network counts as fast. It
 * then rewrites the token inside the JSON body's protocol section and proceeds with the rebuilt
 * request. At most two retries happen. Without a stored password the loop does nothing and the
 * first response is returned.
 */
package com.dorlaria.ydx.passenger.beta.net;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.dorlaria.ydx.passenger.beta.constant.ParmConstant;
import com.dorlaria.ydx.passenger.beta.model.LoginDataModel;
import com.dorlaria.ydx.passenger.beta.model.base.ApiRequest;
import com.dorlaria.ydx.passenger.beta.util.BusinessLogicUtil;
import com.dorlaria.ydx.passenger.beta.util.DesUtils;
import com.dorlaria.ydx.passenger.beta.util.GsonUtils;
import com.dorlaria.ydx.passenger.beta.util.LogUtils;
import com.dorlaria.ydx.passenger.beta.util.TextUtils;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class IsUnTokenInterceptor implements Interceptor {
    private static final String TAG = "IsUnTokenInterceptor";
    private LoginDataModel mLoginDataModel;
    private AloneApiUtils mAloneApiUtils;

    public IsUnTokenInterceptor() {
        mAloneApiUtils = new AloneApiUtils();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        NetworkUtils.isConnected();
        Request request = chain.request();
        Response response = chain.proceed(request);

        if (!TextUtils.isEmpty(request.body())) {
            LogUtils.error(TAG, "response is code - " + response.code() + "\n" + request.body().toString() + "\n" + request.toString() + "\n");
        } else {
            LogUtils.error(TAG, "response is code - " + response.code() + "\n" + request.toString() + "\n");
        }
        // token 失效时重新登录并用新 token 重发请求，最多重试两次
        for (int i = 0; response.code() == ParmConstant.UN_TAKEN && i < 2; i++) {

            LogUtils.error(TAG, "Request is  faile - " + response.toString() + "\n");

            LogUtils.error(TAG,"LOGIN_PWD - " + TextUtils.isEmpty(SPUtils.getInstance().getString("loginPwd")) + "\n");

            if (!TextUtils.isEmpty(SPUtils.getInstance().getString("loginPwd"))) {
                if (BusinessLogicUtil.isFastNet()){
                    // Stored credentials are read back through DesUtils, and the new login result
                    // replaces mLoginDataModel for this pass.
                    mLoginDataModel = mAloneApiUtils.login(DesUtils.spWrapDesGet("loginAccount", ""), DesUtils.spWrapDesGet("loginPwd", ""));
                }else {
                    // On a slow network no login is attempted, so the stored token is used
                    // instead.
                    mLoginDataModel = null;
                }

                RequestBody requestBody = request.body();
                Buffer buffer = new Buffer();
                // Copies the original body into a buffer so its JSON can be parsed and rebuilt.
                // The body must therefore be JSON that maps to ApiRequest.
                requestBody.writeTo(buffer);
                // UTF-8 applies only when the body has no content type.
                Charset charset = Charset.forName("UTF-8");
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset();
                }
                String bodyString = buffer.readString(charset);
            ApiRequest requestBean = GsonUtils.jsonToBean(bodyString, ApiRequest.class);
                if (mLoginDataModel != null) {
                    //2.将新token封装
                    requestBean.getProtocol().setToken(mLoginDataModel.getData().getToken());
                    // Saves the new token so later requests pick it up as well.
                    DesUtils.spWrapDesPut("token", mLoginDataModel.getData().getToken());
                    LogUtils.error(TAG, "-------mLoginDataModel-------" + (mLoginDataModel != null) + "\n");
                } else {
                    // Without a fresh login, the request is retried with whatever token is
                    // currently stored.
                    requestBean.getProtocol().setToken(DesUtils.spWrapDesGet("token", ""));
                    LogUtils.error(TAG, "-------mLoginDataModel-------" + (mLoginDataModel != null) + "\n");
                }
                //3.用新的请求请求
                Request.Builder nBuilder = request.newBuilder();
                RequestBody nbody = RequestBody.create(MediaType.parse("application/json"), GsonUtils.jsonToString(requestBean));
                nBuilder.method(request.method(), nbody);
                // post() sets the method to POST after method() was applied, so the retry is
                // always a POST.
                nBuilder.post(nbody);
                //4.封装此次请求
                Request build = nBuilder.build();
                LogUtils.error("token", "------" + request.method());
                // Closes the earlier response before proceeding again, releasing its connection.
                response.close();
                response = chain.proceed(build);
            }
        }
        LogUtils.error(TAG, "Request is successful - \n");
        return response;
    }
}
