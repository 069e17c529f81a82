/*
 * Fetches the passenger's order list and single order details, each in an older and a V2 form. The
 * older methods use transformer and HandleApiSubscriber. The V2 methods enqueue raw Retrofit
 * calls, send the decrypted token, replay a stored ETag per page or per order, and fall back to
 * JSON cached in CacheDoubleUtils when a response has no body. Parsed V2 responses go to one of
 * two checkoutData overloads. On code 0 these pass the data to the OrderListActivity and refresh
 * the cache; on codes 999 and 25 they wipe the stored login data and reopen NewMainActivity with
 * loginAgain set.
 */
package com.dorlaria.ydx.passenger.beta.presenter;

import android.content.Intent;

import cn.droidlover.xdroidmvp.net.NetError;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dorlaria.ydx.passenger.beta.App;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.HandleApiSubscriber;
import com.dorlaria.ydx.passenger.beta.constant.ParmConstant;
import com.dorlaria.ydx.passenger.beta.dao.UserInfoDao;
import com.dorlaria.ydx.passenger.beta.model.OrderDetail;
import com.dorlaria.ydx.passenger.beta.model.OrderList;
import com.dorlaria.ydx.passenger.beta.model.base.ResultModel;
import com.dorlaria.ydx.passenger.beta.net.Api;
import com.dorlaria.ydx.passenger.beta.stomp.ydx.stomp.StompClientFactory;
import com.dorlaria.ydx.passenger.beta.ui.NewMainActivity;
import com.dorlaria.ydx.passenger.beta.ui.OrderListActivity;
import com.dorlaria.ydx.passenger.beta.util.CacheDoubleUtils;
import com.dorlaria.ydx.passenger.beta.util.DesUtils;
import com.dorlaria.ydx.passenger.beta.util.GsonUtils;
import com.dorlaria.ydx.passenger.beta.util.LoadDialogUtils;
import com.dorlaria.ydx.passenger.beta.util.LogUtils;
import com.dorlaria.ydx.passenger.beta.util.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderListPresenter extends BasePresent<OrderListActivity> {
    private static final String TAG = "OrderListPresenter";

    /**
     * Requests one page of 20 orders for the user id from UserInfoDao. It calls
     * transformerWithLoading with false as its second argument.
     */
    public void getPassengerOrderList(int page) {
        Map<String, Object> param = new HashMap<>();
        param.put("page", page);
        param.put("pageSize", 20);
        param.put("userId", UserInfoDao.getUserInfoUserId());
        transformerWithLoading(Api.getApiService().getPassengerOrderList(Api.getRuestInfo(param)), false).subscribe(new HandleApiSubscriber<ResultModel<OrderList>>() {
            @Override
            public void handleResult(ResultModel<OrderList> orderList) {
                // The view receives the data before any null check, so a null list is passed on as
                // it is.
                getV().getPassengerOrderList(orderList.getData());
                if (orderList.getData() != null) {
                    // Only page 1 is cached here, under the plain key ORDELIST with no page
                    // suffix. That keeps it separate from the ORDELIST-plus-page entries written
                    // by checkoutData.
                    if (orderList.getData().getPage() == 1) {
                        String o1 = GsonUtils.beanToJson(orderList.getData());
                        // The new JSON is compared with the stored copy, where "null" is the
                        // default for an absent entry. An unchanged first page skips the write.
                        if (!o1.equals(CacheDoubleUtils.getInstance().getString("ORDELIST", "null"))) {
                            CacheDoubleUtils.getInstance().remove("ORDELIST");
                            CacheDoubleUtils.getInstance().put("ORDELIST", o1);
                        }
                    }
                }
            }

            // Network failures and non-success codes both end in getPassengerErroOrderList, so the
            // view shows the same error state for either.
            @Override
            protected void onFail(NetError error) {
                getV().getPassengerErroOrderList();
            }

            @Override
            public void codeFalse(String s) {
                LogUtils.error(TAG, "--------------" + s);
                getV().getPassengerErroOrderList();
            }
        });
    }

    /**
     * Shows the loading dialog before building the request. Within this method, the dialog is
     * hidden again only on the no-body branch.
     */
    public void getPassengerOrderListV2(int page) {
        LoadDialogUtils.showLoading(true, getV());
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", 20);
        // The token is read through DesUtils with an empty default. The call below also passes the
        // ETag stored for this page, which is null until a response for that page has carried one.
        params.put("token", DesUtils.spWrapDesGet("token", ""));
        // 1.网络请求
        Api.getApiService().getPassengerOrderListV2(params, CacheDoubleUtils.getInstance().getString("passenger/order/v2/getOrderInfoPage" + page, null)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response1) {
                try {

                    // With no body or no headers, the response code decides the fallback.
                    // ParmConstant.IS_TAKEN replays the list that checkoutData cached for this
                    // page; any other code shows the error state. Either way the loading dialog is
                    // closed and the method returns.
                    if (response1.body() == null || response1.headers() == null) {
                        LogUtils.error("OrderListPresenter", "net faile");
                        if (response1.code() == ParmConstant.IS_TAKEN) {
                            OrderList ORDERLIST = GsonUtils.jsonToBean(CacheDoubleUtils.getInstance().getString("ORDELIST" + page), OrderList.class);
                            getV().getPassengerOrderList(ORDERLIST);
                            LoadDialogUtils.showLoading(false, getV());
                        } else {
                            LoadDialogUtils.showLoading(false, getV());
                            getV().getPassengerErroOrderList();
                        }
                        return;
                    }
                    String headers = response1.headers().toString();
                    String ETag = response1.headers().get("ETag");
                    // The ETag is saved before the body is read, so it is kept even if reading
                    // fails afterwards. An empty or missing ETag leaves the earlier one in place.
                    if (!TextUtils.isEmpty(ETag)) {
                        CacheDoubleUtils.getInstance().put("passenger/order/v2/getOrderInfoPage" + page, ETag);
                    }

                    // bytes() reads the whole body into memory, and new String decodes it with the
                    // platform default charset.
                    String result = new String(response1.body().bytes());
                    LogUtils.error(TAG, headers + "  " + result);
                    // Parsed as a raw ResultModel, so the data stays untyped until checkoutData
                    // converts it to an OrderList.
                    ResultModel model = GsonUtils.jsonToBean(result, ResultModel.class);

                    checkoutData(model, page);
                } catch (IOException e) {
                    e.printStackTrace();
                    getV().getPassengerErroOrderList();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                getV().getPassengerErroOrderList();
            }
        });
    }

    /**
     * 检查data
     *
     * @param model
     * @param page
     */
    private void checkoutData(ResultModel model, int page) {

        // Only codes 999, 0 and 25 are handled; any other code returns without calling the view.
        if (model.getCode() == 999) {
            // All four unsubscribes share one try, so an exception from one skips the ones after
            // it. The exception is discarded so the logout steps below still run.
            try {
                StompClientFactory.getInstance().unsubscribe("/topic/need." + UserInfoDao.getUserInfoUserId());
                StompClientFactory.getInstance().unsubscribe("/user/topic/chats");
                StompClientFactory.getInstance().unsubscribe("/queue/" + UserInfoDao.getUserInfoUserId());
                StompClientFactory.getInstance().unsubscribe("/queue/chats-" + UserInfoDao.getUserInfoUserId());
            } catch (Exception e) {

            }
            try {
                // Disconnects only if the STOMP client reports itself open, again ignoring any
                // exception.
                if (StompClientFactory.getInstance().getIsOpen()) {
                    StompClientFactory.getInstance().disconnect();
                }
            } catch (Exception e) {

            }
            // Removes the login flag, account, password and token from SPUtils, then the user info
            // and both cached user-info entries.
            SPUtils.getInstance().remove("loginStatus");
            SPUtils.getInstance().remove("loginAccount");
            SPUtils.getInstance().remove("loginPwd");
            SPUtils.getInstance().remove("token");
            UserInfoDao.removeUserInfoBean();
            CacheDoubleUtils.getInstance().remove("passenger/v2/getUserInfo");
            CacheDoubleUtils.getInstance().remove("USERINFOCACHE");
            // Sends the CLEAN_SERVICE broadcast, then starts NewMainActivity with loginAgain set
            // to true.
            Intent intent = new Intent();
            intent.setAction("android.log.close.CLEAN_SERVICE");
            App.getContext().sendBroadcast(intent);
            Intent intent2 = new Intent(App.getContext(), NewMainActivity.class);
            intent2.putExtra("loginAgain", true);
            ActivityUtils.startActivity(intent2);
        } else if (model.getCode() == 0) {
            if (model.getData() != null) {
                // Converts the untyped data to JSON and back to get a typed OrderList. That same
                // JSON string is what gets cached below.
                String o1 = GsonUtils.beanToJson(model.getData());
                OrderList ORDERLIST = GsonUtils.jsonToBean(o1, OrderList.class);
                if (ORDERLIST != null) {
                    getV().getPassengerOrderList(ORDERLIST);
                } else {
                    if (TextUtils.isEmpty(CacheDoubleUtils.getInstance().getString("ORDELIST" + page, "null"))) {
                    }
                }
                // Rewrites this page's cache entry only when the JSON differs from the stored
                // copy, with "null" used as the default for an absent entry.
                if (!o1.equals(CacheDoubleUtils.getInstance().getString("ORDELIST" +page, "null"))) {
                    CacheDoubleUtils.getInstance().remove("ORDELIST" + page);
                    CacheDoubleUtils.getInstance().put("ORDELIST" + page, o1);
                }
            }
        } else if (model.getCode() == 25) {
            SPUtils.getInstance().remove("loginStatus");
            SPUtils.getInstance().remove("loginAccount");
            SPUtils.getInstance().remove("loginPwd");
            SPUtils.getInstance().remove("token");
            CacheDoubleUtils.getInstance().remove("passenger/v2/getUserInfo");
            CacheDoubleUtils.getInstance().remove("USERINFOCACHE");
            UserInfoDao.removeUserInfoBean();
            Intent intent = new Intent();
            intent.setAction("android.log.close.CLEAN_SERVICE");
            App.getContext().sendBroadcast(intent);
            Intent intent2 = new Intent(App.getContext(), NewMainActivity.class);
            intent2.putExtra("loginAgain", true);
            ActivityUtils.startActivity(intent2);
        }
    }

    /**
     * Older detail request with no ETag or cache handling; the result goes straight to
     * selectOrderTo.
     */
    public void orderDetail(String orderNo) {
        Map<String, Object> param = new HashMap<>();
        param.put("orderNo", orderNo);
        transformer(Api.getApiService().orderDetail(Api.getRuestInfo(param))).subscribe(new HandleApiSubscriber<ResultModel<OrderDetail>>() {
            @Override
            public void handleResult(ResultModel<OrderDetail> res) {
                getV().selectOrderTo(res.getData());
            }
        });
    }

    /**
     * Follows the same flow as getPassengerOrderListV2, but keyed by order number instead of page.
     * Both the ETag and the cached JSON are stored per order, and no loading dialog is shown.
     */
    public void orderDetailV2(String orderNo) {
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("token", DesUtils.spWrapDesGet("token", ""));

        Api.getApiService().getOrderInfoByNoV2(params, CacheDoubleUtils.getInstance().getString("passenger/order/v2/getOrderInfoByNo" + orderNo, null)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response1) {

                if (response1.body() != null && response1.headers() != null) {
                    // Any exception while reading or parsing is discarded, and the view gets no
                    // callback in that case.
                    try {
                        String headers = response1.headers().toString();
                        String ETag = response1.headers().get("ETag");
                        if (!TextUtils.isEmpty(ETag)) {
                            CacheDoubleUtils.getInstance().put("passenger/order/v2/getOrderInfoByNo" + orderNo, ETag);
                        }

                        String result = new String(response1.body().bytes());
                        LogUtils.error(TAG, headers + "  " + result);
                        ResultModel model = GsonUtils.jsonToBean(result, ResultModel.class);
                        checkoutData(model, orderNo);

                    } catch (Exception e) {

                    }
                } else {
                    LogUtils.error("OrderListPresenter", "net faile");
                    // A response with no body and the IS_TAKEN code shows this order's cached
                    // detail, if there is one. Other codes end without notifying the view.
                    if (response1.code() == ParmConstant.IS_TAKEN) {
                        String str = CacheDoubleUtils.getInstance().getString("ORDERDETAIL" + orderNo);
                        if (!TextUtils.isEmpty(str)) {
                            OrderDetail orderDetail = GsonUtils.jsonToBean(str, OrderDetail.class);
                            getV().selectOrderTo(orderDetail);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                // Network failures go to erroData, which can still show the cached detail.
                erroData(throwable, orderNo);
            }
        });
    }

    /**
     * 错误处理
     *
     * @param string
     * @param orderNo
     */
    private void erroData(Throwable string, String orderNo) {
        // The test is on the throwable's text and is case-sensitive, so the two substrings match
        // differently cased text. Failures whose text contains neither are ignored.
        if (string.toString().contains("ConnectException") || string.toString().contains("connect")) {
            // This toast shows even when no cached detail exists for the order.
            ToastUtils.showShort(R.string.net_problem_try);
            String str = CacheDoubleUtils.getInstance().getString("ORDERDETAIL" + orderNo);
            if (TextUtils.isEmpty(str)) {
                return;
            }
            OrderDetail orderDetail = GsonUtils.jsonToBean(str, OrderDetail.class);

            getV().selectOrderTo(orderDetail);
        }
    }

    /**
     * 检查data
     *
     * @param model
     * @param orderNo
     */
    private void checkoutData(ResultModel model, String orderNo) {
        // Chosen over the list overload by its String argument. It mirrors that version, but types
        // the data as OrderDetail and caches it under ORDERDETAIL plus the order number.
        if (model.getCode() == 999) {
            try {
                StompClientFactory.getInstance().unsubscribe("/topic/need." + UserInfoDao.getUserInfoUserId());
                StompClientFactory.getInstance().unsubscribe("/user/topic/chats");
                StompClientFactory.getInstance().unsubscribe("/queue/" + UserInfoDao.getUserInfoUserId());
                StompClientFactory.getInstance().unsubscribe("/queue/chats-" + UserInfoDao.getUserInfoUserId());
            } catch (Exception e) {

            }
            try {
                if (StompClientFactory.getInstance().getIsOpen()) {
                    StompClientFactory.getInstance().disconnect();
                }
            } catch (Exception e) {

            }
            SPUtils.getInstance().remove("loginStatus");
            SPUtils.getInstance().remove("loginAccount");
            SPUtils.getInstance().remove("loginPwd");
            SPUtils.getInstance().remove("token");
            UserInfoDao.removeUserInfoBean();
            CacheDoubleUtils.getInstance().remove("passenger/v2/getUserInfo");
            CacheDoubleUtils.getInstance().remove("USERINFOCACHE");
            Intent intent = new Intent();
            intent.setAction("android.log.close.CLEAN_SERVICE");
            App.getContext().sendBroadcast(intent);
            Intent intent2 = new Intent(App.getContext(), NewMainActivity.class);
            intent2.putExtra("loginAgain", true);
            ActivityUtils.startActivity(intent2);
        } else if (model.getCode() == 0) {
            if (model.getData() != null) {
                String o1 = GsonUtils.beanToJson(model.getData());
                OrderDetail orderDetail = GsonUtils.jsonToBean(o1, OrderDetail.class);
                if (orderDetail != null) {
                    getV().selectOrderTo(orderDetail);
                } else {
                    if (TextUtils.isEmpty(CacheDoubleUtils.getInstance().getString("ORDERDETAIL" + orderNo, "null"))) {
                    }
                }
                // This cache entry is the one read by the IS_TAKEN fallback and by erroData.
                if (!o1.equals(CacheDoubleUtils.getInstance().getString("ORDERDETAIL" + orderNo, "null"))) {
                    CacheDoubleUtils.getInstance().remove("ORDERDETAIL" + orderNo);
                    CacheDoubleUtils.getInstance().put("ORDERDETAIL" + orderNo, o1);
                }
            }
        } else if (model.getCode() == 25) {
            SPUtils.getInstance().remove("loginStatus");
            SPUtils.getInstance().remove("loginAccount");
            SPUtils.getInstance().remove("loginPwd");
            SPUtils.getInstance().remove("token");
            CacheDoubleUtils.getInstance().remove("passenger/v2/getUserInfo");
            CacheDoubleUtils.getInstance().remove("USERINFOCACHE");
            UserInfoDao.removeUserInfoBean();
            Intent intent = new Intent();
            intent.setAction("android.log.close.CLEAN_SERVICE");
            App.getContext().sendBroadcast(intent);
            Intent intent2 = new Intent(App.getContext(), NewMainActivity.class);
            intent2.putExtra("loginAgain", true);
            ActivityUtils.startActivity(intent2);
        }
    }
}
