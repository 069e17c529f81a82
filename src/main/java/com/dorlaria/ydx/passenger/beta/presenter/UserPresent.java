/*
 * Presenter for the user profile screen, covering avatar upload, profile editing and two ways of
 * loading the profile. getUserInfoV2 skips HandleApiSubscriber and calls Retrofit directly with
 * the token header and a cached ETag. It stores any new ETag, parses the body itself and routes
 * the result through checkoutData. checkoutData either applies a changed profile or, for codes 999
 * and 25, clears the stored login and reopens NewMainActivity. A successful updateUserInfo chains
 * into getUserInfoV2 so the view is refreshed.
 */
package com.dorlaria.ydx.passenger.beta.presenter;

import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dorlaria.ydx.passenger.beta.App;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.HandleApiSubscriber;
import com.dorlaria.ydx.passenger.beta.dao.UserInfoDao;
import com.dorlaria.ydx.passenger.beta.model.UserInfo;
import com.dorlaria.ydx.passenger.beta.model.base.ResultModel;
import com.dorlaria.ydx.passenger.beta.net.Api;
import com.dorlaria.ydx.passenger.beta.stomp.ydx.stomp.StompClientFactory;
import com.dorlaria.ydx.passenger.beta.ui.NewMainActivity;
import com.dorlaria.ydx.passenger.beta.ui.UserActivity;
import com.dorlaria.ydx.passenger.beta.util.CacheDoubleUtils;
import com.dorlaria.ydx.passenger.beta.util.DesUtils;
import com.dorlaria.ydx.passenger.beta.util.GsonUtils;
import com.dorlaria.ydx.passenger.beta.util.LoadDialogUtils;
import com.dorlaria.ydx.passenger.beta.util.LogUtils;
import com.dorlaria.ydx.passenger.beta.util.PassengerUtils;
import com.dorlaria.ydx.passenger.beta.util.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserPresent extends BasePresent<UserActivity> {
    private static final String TAG = "UserPresent";

    /**
     * 上传头像
     *
     * @param path 文件路径
     */
    public void uploadHead(String path) {
        File file = new File(path);
        // The form carries the stored token plus the image file under the field name "file". The
        // File is only wrapped here, and OkHttp reads its bytes when the body is written.
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", DesUtils.spWrapDesGet("token", ""))
                //第一个参数是服务器接收的字段名，第二个是文件名，第三个是文件内容
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();

        transformerWithLoading(Api.getApiService().uploadHeadNew(requestBody), false)
                .subscribe(new HandleApiSubscriber<ResultModel>() {
                    @Override
                    public void handleResult(ResultModel model) {
                        ToastUtils.showShort(R.string.modify_success);
                        getV().uploadHeadSuccess();
                    }
                });
    }

    /**
     * 修改个人信息
     * @param userName  姓
     * @param nickName  名
     * @param sex       性别
     * @param age       年龄
     */
    public void updateUserInfo(String userName, String nickName, String sex, String age) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("lastName", userName);
        paramsMap.put("firstName", nickName);
        // Gender mapping: "男" gives 1 and "女" gives 0. Any other value, including null, also gives
        // 1.
        if ("男".equals(sex)) {
            paramsMap.put("gender", 1);
        } else if ("女".equals(sex)) {
            paramsMap.put("gender", 0);
        } else {
            paramsMap.put("gender", 1);
        }

        // age must be a decimal integer string; otherwise parseInt throws before any request is
        // made.
        paramsMap.put("age", Integer.parseInt(age));

        transformer(Api.getApiService().updateUserInfo(Api.getRuestInfo(paramsMap)))
                .subscribe(new HandleApiSubscriber<ResultModel<Boolean>>() {
                    @Override
                    public void handleResult(ResultModel<Boolean> model) {
                        getV().updateuser(model.getData());
                        // The refresh runs whenever the call succeeds, even when the returned
                        // Boolean is false.
                        getUserInfoV2();
                    }

                    @Override
                    public void codeFalse(String msg) {
                        // A false server code is reported to the view as false, and no refresh
                        // follows.
                        getV().updateuser(false);
                    }
                });

    }

    /**
     * 获取个人信息 重要的是token
     */
    public void getUserInfo() {
        transformer(Api.getApiService().userInfo(Api.getRuestInfo()))
                .subscribe(new HandleApiSubscriber<ResultModel<UserInfo>>() {
                    @Override
                    public void handleResult(ResultModel<UserInfo> model) {
                        // The profile is stored first and STOMP started, then the view gets the
                        // bean read back from UserInfoDao rather than the raw response data.
                        PassengerUtils.setUserInfo(model.getData());
                        App.getContext().startAppStomp();
                        getV().setUserInfo(UserInfoDao.getUserInfoBean());
                    }
                });
    }

    /**
     * 获取个人信息，请求时带上缓存的ETag
     */
    public void getUserInfoV2() {
        // This uses LoadDialogUtils, not a presenter field. Every exit below closes it: null body,
        // IOException, network failure, and checkoutData, which closes it first.
        LoadDialogUtils.showLoading(true, getV());
        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("token", DesUtils.spWrapDesGet("token", ""));
        // The ETag cached from the previous call is sent along; when there is none yet, null is
        // passed.
        Api.getApiService().getUserInfoV2(headerMap, CacheDoubleUtils.getInstance().getString("passenger/v2/getUserInfo", null))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.body() == null || response.headers() == null) {
                                LogUtils.error(TAG, "net faile");
                                LoadDialogUtils.showLoading(false, getV());
                                return;
                            }
                            String headers = response.headers().toString();
                            // Only a non-empty ETag overwrites the cache; an empty or missing
                            // header keeps the old value.
                            String header = response.headers().get("ETag");
                            if (!TextUtils.isEmpty(header)) {
                                CacheDoubleUtils.getInstance().put("passenger/v2/getUserInfo", header);
                            }

                            // The body can be read only once, so it is turned into a String here
                            // and parsed from that copy.
                            String successRepon = new String(response.body().bytes());
                            // The raw ResultModel carries untyped data, so checkoutData
                            // re-serializes it before mapping it to UserInfo.
                            ResultModel model = GsonUtils.jsonToBean(successRepon, ResultModel.class);
                            checkoutData(model);
                        } catch (IOException e) {
                            e.printStackTrace();
                            LoadDialogUtils.showLoading(false, getV());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        LoadDialogUtils.showLoading(false, getV());
                        erroData(t);
                    }
                });
    }

    private void erroData(Throwable error) {
        // A toast is shown only when the error text contains one of these substrings; other
        // failures end silently.
        if (error.toString().contains("ConnectException")
                || error.toString().contains("connect")) {
            ToastUtils.showShort(R.string.net_problem_try);
        }
    }

    private void checkoutData(ResultModel model) {
        LoadDialogUtils.showLoading(false, getV());
        if (model.getCode() == 999) {
            try {
                // The topic names are built from the stored user id, so unsubscribing must happen
                // before removeUserInfoBean clears it. Each step catches its own exceptions so the
                // logout cleanup always continues.
                StompClientFactory.getInstance()
                        .unsubscribe("/topic/need." + UserInfoDao.getUserInfoUserId());
                StompClientFactory.getInstance().unsubscribe("/user/topic/chats");
                StompClientFactory.getInstance()
                        .unsubscribe("/queue/" + UserInfoDao.getUserInfoUserId());
                StompClientFactory.getInstance()
                        .unsubscribe("/queue/" + "chats-" + UserInfoDao.getUserInfoUserId());
            } catch (Exception ignored) {
            }
            try {
                if (StompClientFactory.getInstance().getIsOpen()) {
                    StompClientFactory.getInstance().disconnect();
                }
            } catch (Exception ignored) {
            }

            // The saved login keys and token are removed so that NewMainActivity starts logged
            // out.
            SPUtils.getInstance().remove("loginStatus");
            SPUtils.getInstance().remove("loginAccount");
            SPUtils.getInstance().remove("loginPwd");
            SPUtils.getInstance().remove("token");

            UserInfoDao.removeUserInfoBean();
            CacheDoubleUtils.getInstance().remove("passenger/v2/getUserInfo");
            CacheDoubleUtils.getInstance().remove("USERINFOCACHE");

            Intent myIntent = new Intent();
            myIntent.setAction("android.log.close.CLEAN_SERVICE");
            App.getContext().sendBroadcast(myIntent);
            Intent intent = new Intent(App.getContext(), NewMainActivity.class);
            // The loginAgain extra is set for NewMainActivity; code 25 below ends the same way.
            intent.putExtra("loginAgain", true);
            ActivityUtils.startActivity(intent);
        } else if (model.getCode() == 0) {
            if (model.getData() != null) {
                // The untyped data is turned back into JSON. That string serves both to build
                // UserInfo and to compare with the cached copy.
                String successData = GsonUtils.beanToJson(model.getData());
                UserInfo info = GsonUtils.jsonToBean(successData, UserInfo.class);
                // The profile is applied only when its JSON differs from USERINFOCACHE. With no
                // cache the default "null" never matches, so the first fetch is always applied.
                if (info != null && !successData.equals(CacheDoubleUtils.getInstance().getString("USERINFOCACHE", "null"))) {
                    PassengerUtils.setUserInfo(info);
                    App.getContext().startAppStomp();
                    getV().setUserInfo(UserInfoDao.getUserInfoBean());
                } else if (TextUtils.isEmpty(CacheDoubleUtils.getInstance().getString("USERINFOCACHE", "null"))) {

                }

                // The cache is updated after the view, so it always holds the JSON of the last
                // data that differed.
                if (!successData.equals(CacheDoubleUtils.getInstance().getString("USERINFOCACHE", "null"))) {
                    CacheDoubleUtils.getInstance().remove("USERINFOCACHE");
                    CacheDoubleUtils.getInstance().put("USERINFOCACHE", successData);
                }
            }
        } else if (model.getCode() == 25) {
            // Code 25 performs the same logout cleanup as 999 but leaves the STOMP subscriptions
            // and connection alone. Any code other than 0, 25 and 999 only closes the dialog.
            SPUtils.getInstance().remove("loginStatus");
            SPUtils.getInstance().remove("loginAccount");
            SPUtils.getInstance().remove("loginPwd");
            SPUtils.getInstance().remove("token");

            CacheDoubleUtils.getInstance().remove("passenger/v2/getUserInfo");
            CacheDoubleUtils.getInstance().remove("USERINFOCACHE");
            UserInfoDao.removeUserInfoBean();

            Intent myIntent = new Intent();
            myIntent.setAction("android.log.close.CLEAN_SERVICE");
            App.getContext().sendBroadcast(myIntent);
            Intent intent1 = new Intent(App.getContext(), NewMainActivity.class);
            intent1.putExtra("loginAgain", true);
            ActivityUtils.startActivity(intent1);
        }
    }

}
