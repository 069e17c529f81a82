/*
 * Dispatches driver and trip status frames by their integer "code". Driver positions are forwarded
 * over the default EventBus; the other codes either post the parsed event to an open journey
 * screen or fetch the order detail and then decide whether to open OrderJourneyDetailActivity and
 * close walking-navigation, waiting or chat screens. A frame identical to the previous one is
 * dropped using a static last-body field shared by all instances. Screen decisions use the
 * activity that was on top when the frame arrived.
 */
package com.dorlaria.ydx.passenger.beta.listener;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.dorlaria.ydx.passenger.beta.chat.ui.activity.ChatActivity;
import com.dorlaria.ydx.passenger.beta.model.OrderDetail;
import com.dorlaria.ydx.passenger.beta.net.AloneApiUtils;
import com.dorlaria.ydx.passenger.beta.stomp.DisArriveDestination;
import com.dorlaria.ydx.passenger.beta.stomp.DriverPositionBean;
import com.dorlaria.ydx.passenger.beta.stomp.TaxiDisArriveDestination;
import com.dorlaria.ydx.passenger.beta.stomp.stomp.StompFrame;
import com.dorlaria.ydx.passenger.beta.stomp.stomp.client.listener.StompMessageListener;
import com.dorlaria.ydx.passenger.beta.ui.AssignDriverActivity;
import com.dorlaria.ydx.passenger.beta.ui.OrderJourneyDetailActivity;
import com.dorlaria.ydx.passenger.beta.ui.WaitingDriverDetailActivity;
import com.dorlaria.ydx.passenger.beta.ui.WalkNavActivity;
import com.dorlaria.ydx.passenger.beta.util.ActivityJumpUtils;
import com.dorlaria.ydx.passenger.beta.util.GsonUtils;

import java.util.HashMap;

import net.sf.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class DriverAsignListener implements StompMessageListener {
    private static final String TAG = "DriverAsignListener";
    /**
     * Body of the last handled frame; it starts empty, so the first frame with a non-empty body is
     * processed.
     */
    private static String tempMsg = "";
    /**
     * Each case replaces this with a fresh instance, then starts its request and sets its own result
     * listener on that instance.
     */
    private AloneApiUtils aloneApiUtils = new AloneApiUtils();

    @Override
    public void onMessage(final StompFrame frame) {
        Log.e(TAG, "Driver asign message: "+frame.getBody());
        /* 忽略与上一条相同的重复消息 */
        if(tempMsg != null && !tempMsg.equals(frame.getBody())){
            // Only consecutive duplicates are caught: bodies A, B, A are all handled, while A, A
            // is handled once. A null body is stored too, after which the null check sends every
            // later frame to the return below.
            tempMsg = frame.getBody();
        } else {
            return;
        }

        JSONObject json = new JSONObject();
        // fromObject is static in json-lib; this parse serves only to read code, and each case
        // parses tempMsg again with Gson or org.json.
        json = json.fromObject(tempMsg);
        String code = json.getString("code");
        // A code that is not an integer throws NumberFormatException out of onMessage; unknown
        // integer codes reach default and are ignored.
        switch (Integer.parseInt(code)){
            case 1301:
                //****************** 将坐标发送过去***********************//
                DriverPositionBean mDriverPositionBean = GsonUtils.jsonToBean(  tempMsg,DriverPositionBean.class );
                // Positions are posted only while the waiting or journey screen is on top; on any
                // other screen they are dropped.
                Activity topDriverPosition = ActivityUtils.getTopActivity();
                if(topDriverPosition instanceof WaitingDriverDetailActivity ||
                        topDriverPosition instanceof OrderJourneyDetailActivity ){
                    EventBus.getDefault().post(mDriverPositionBean);
                }
                break;
            case 2002:
                aloneApiUtils = new AloneApiUtils();
                //****************** 当返回2002时。判断再哪个界面 *********//
                      boolean isAssignDriverAct = ActivityUtils.getTopActivity() instanceof AssignDriverActivity;

                    try {
                        // The data value is parsed again as its own JSON object to read orderNo. A
                        // missing field throws JSONException, which is printed, and the case ends
                        // without a request.
                        org.json.JSONObject jsonObject = new org.json.JSONObject(tempMsg);
                        org.json.JSONObject jsonObject2002 = new org.json.JSONObject(jsonObject.getString("data"));
                        String orderNo = jsonObject2002.getString("orderNo");
                        HashMap<String,String> rdata = new HashMap<>();
                        rdata.put( "orderNo",orderNo );
                        aloneApiUtils.getOrderDetailV2(orderNo);
                        // Only a non-null OrderDetail is posted; errMsg is not used.
                        aloneApiUtils.setResultV2Listener(new AloneApiUtils.ResultV2Listener() {
                            @Override
                            public void result(OrderDetail mOrderDetail, String errMsg) {
                                if(mOrderDetail!=null){
                                    EventBus.getDefault().post(mOrderDetail);
                                }
                            }
                        });

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                break;
            case 1230:
                aloneApiUtils = new AloneApiUtils();
                try {
                    // Any failure in this block, such as a null data section, is caught below and
                    // printed, so nothing is posted or opened.
                    TaxiDisArriveDestination TaxiDisArriveDestination = GsonUtils.jsonToBean( tempMsg, com.dorlaria.ydx.passenger.beta.stomp.TaxiDisArriveDestination.class );
                    Activity topActivity1230 = ActivityUtils.getTopActivity();

                    // When the journey screen is already on top, the parsed event is posted to it
                    // and no request is made.
                    if (topActivity1230 instanceof OrderJourneyDetailActivity){
                           EventBus.getDefault().post(TaxiDisArriveDestination);
                    } else {
                        // The bundle passes the order number and PASSENGER_ARRIVE = true to
                        // OrderJourneyDetailActivity.
                        Bundle bundle_1230 = new Bundle();
                        String orderNo = TaxiDisArriveDestination.getData().getOrderNo();
                        bundle_1230.putString("ORDER_NO",orderNo);
                        bundle_1230.putBoolean("PASSENGER_ARRIVE",true);

                        aloneApiUtils.getOrderDetailV2(orderNo);
                        aloneApiUtils.setResultV2Listener(new AloneApiUtils.ResultV2Listener() {
                            @Override
                            public void result(OrderDetail mOrderDetail, String errMsg) {
                                if (mOrderDetail == null){
                                    return;
                                }
                                // Example: with no passenger the journey screen opens for any
                                // payment status; with a passenger it opens only when
                                // paymentStatus is -2, e.g. status 0 means no jump.
                                if (mOrderDetail.getPassenger()==null){
                                    ActivityJumpUtils.jump(bundle_1230,OrderJourneyDetailActivity.class);
                                } else {
                                    if (mOrderDetail.getPaymentStatus() == -2) {
                                        ActivityJumpUtils.jump(bundle_1230,OrderJourneyDetailActivity.class);
                                    }
                                }
                                // The screen captured at arrival is finished if it was walking
                                // navigation or waiting, whether or not a jump was made above.
                                if (topActivity1230 instanceof WalkNavActivity  ||
                                        topActivity1230 instanceof WaitingDriverDetailActivity){
                                    topActivity1230.finish();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2003:
                aloneApiUtils = new AloneApiUtils();
                /** 代表到达目的地
                 */
                try {
                    // Same flow as 1230, but the body is mapped to DisArriveDestination.
                    DisArriveDestination disArriveDestination = GsonUtils.jsonToBean( tempMsg, DisArriveDestination.class );
                    Activity topActivity2003 = ActivityUtils.getTopActivity();
                    if (topActivity2003 instanceof OrderJourneyDetailActivity){
                        EventBus.getDefault().post(disArriveDestination);
                    } else {
                        Bundle bundle_2003 = new Bundle();
                        String orderNo = disArriveDestination.getData().getOrderNo();
                        bundle_2003.putString("ORDER_NO",orderNo);
                        bundle_2003.putBoolean("PASSENGER_ARRIVE",true);

                        aloneApiUtils.getOrderDetailV2(orderNo);
                        aloneApiUtils.setResultV2Listener(new AloneApiUtils.ResultV2Listener() {
                            @Override
                            public void result(OrderDetail mOrderDetail, String errMsg) {
                                if (mOrderDetail == null){
                                    return;
                                }
                                if (mOrderDetail.getPassenger()==null){
                                    ActivityJumpUtils.jump(bundle_2003,OrderJourneyDetailActivity.class);
                                } else {
                                    if (mOrderDetail.getPaymentStatus() == -2) {
                                        ActivityJumpUtils.jump(bundle_2003,OrderJourneyDetailActivity.class);
                                    }
                                }
                                if (topActivity2003 instanceof WalkNavActivity  ||
                                        topActivity2003 instanceof WaitingDriverDetailActivity){
                                    topActivity2003.finish();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2004:
                aloneApiUtils = new AloneApiUtils();
                try {
                    // Repeats the 2003 flow exactly, with the same event type and bundle keys.
                    DisArriveDestination disArriveDestination = GsonUtils.jsonToBean( tempMsg, DisArriveDestination.class );
                    Activity topActivity2004 = ActivityUtils.getTopActivity();
                    if (topActivity2004 instanceof OrderJourneyDetailActivity){
                        EventBus.getDefault().post(disArriveDestination);
                    } else {
                        Bundle bundle_2003 = new Bundle();
                        String orderNo = disArriveDestination.getData().getOrderNo();
                        bundle_2003.putString("ORDER_NO",orderNo);
                        bundle_2003.putBoolean("PASSENGER_ARRIVE",true);

                        aloneApiUtils.getOrderDetailV2(orderNo);
                        aloneApiUtils.setResultV2Listener(new AloneApiUtils.ResultV2Listener() {
                            @Override
                            public void result(OrderDetail mOrderDetail, String errMsg) {
                                if (mOrderDetail == null){
                                    return;
                                }
                                if (mOrderDetail.getPassenger()==null){
                                    ActivityJumpUtils.jump(bundle_2003,OrderJourneyDetailActivity.class);
                                } else {
                                    if (mOrderDetail.getPaymentStatus() == -2) {
                                        ActivityJumpUtils.jump(bundle_2003,OrderJourneyDetailActivity.class);
                                    }
                                }
                                if (topActivity2004 instanceof WalkNavActivity  ||
                                        topActivity2004 instanceof WaitingDriverDetailActivity){
                                    topActivity2004.finish();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1304:
                aloneApiUtils = new AloneApiUtils();
                try {
                    Activity topActivity1304 = ActivityUtils.getTopActivity();
                    Bundle mbundle = new Bundle();
                    // orderNo is read from data through org.json; a JSONException is printed and
                    // no request is made.
                    org.json.JSONObject jsonObject = new org.json.JSONObject(tempMsg);
                    org.json.JSONObject jsonObject1304 = new org.json.JSONObject(jsonObject.getString("data"));
                    String orderNo = jsonObject1304.getString("orderNo");
                    mbundle.putString("ORDER_NO",orderNo);

                    aloneApiUtils.getOrderDetailV2(orderNo);
                    aloneApiUtils.setResultV2Listener(new AloneApiUtils.ResultV2Listener() {
                        @Override
                        public void result(OrderDetail mOrderDetail, String errMsg) {
                            if (mOrderDetail == null){
                                return;
                            }
                            Log.e(TAG, "3");
                            // Without a passenger, a walking-navigation or waiting screen on top
                            // is finished; if chat is on top, every open walking-navigation,
                            // waiting and chat screen is finished instead. The journey screen then
                            // opens unless paymentStatus is -2, the opposite test from cases 1230,
                            // 2003 and 2004.
                            if (mOrderDetail.getPassenger() == null)
                            {
                                Log.e(TAG, "1");
                                if (topActivity1304 instanceof WalkNavActivity  ||
                                        topActivity1304 instanceof WaitingDriverDetailActivity){
                                    topActivity1304.finish();
                                }
                                else if (topActivity1304 instanceof ChatActivity) {
                                    if (ActivityUtils.isActivityExistsInStack(WalkNavActivity.class)){
                                        ActivityUtils.finishActivity(WalkNavActivity.class);
                                    }
                                    if (ActivityUtils.isActivityExistsInStack(WaitingDriverDetailActivity.class)){
                                        ActivityUtils.finishActivity(WaitingDriverDetailActivity.class);
                                    }
                                    if (ActivityUtils.isActivityExistsInStack(ChatActivity.class)){
                                        ActivityUtils.finishActivity(ChatActivity.class);
                                    }
                                }
                                if (mOrderDetail.getPaymentStatus() != -2) {
                                    ActivityJumpUtils.jump(mbundle,OrderJourneyDetailActivity.class);
                                }
                            } else      {
                                Log.e(TAG, "2");
                                // With a passenger, nothing happens unless the stored preference
                                // isCenterSec is true; SPUtils returns false when the key is
                                // absent.
                                if (!SPUtils.getInstance().getBoolean( "isCenterSec" )){
                                    return;
                                }
                                    // Both arms below jump, so from walking navigation or waiting
                                    // the journey screen opens for any payment status; from chat
                                    // it opens only when paymentStatus is not -2; with any other
                                    // screen on top nothing happens.
                                    if (topActivity1304 instanceof WalkNavActivity     ||
                                            topActivity1304 instanceof WaitingDriverDetailActivity ){
                                        topActivity1304.finish();
                                        if (mOrderDetail.getPaymentStatus() != -2) {
                                            ActivityJumpUtils.jump(mbundle,OrderJourneyDetailActivity.class);
                                        } else {
                                            ActivityJumpUtils.jump(mbundle,OrderJourneyDetailActivity.class);
                                        }
                                    } else if (topActivity1304 instanceof ChatActivity){    //将聊天界面、等待界面以及行程界面全部清除
                                            if (ActivityUtils.isActivityExistsInStack(WalkNavActivity.class)){
                                                ActivityUtils.finishActivity(WalkNavActivity.class);
                                            }
                                            if (ActivityUtils.isActivityExistsInStack(WaitingDriverDetailActivity.class)){     //等待
                                                ActivityUtils.finishActivity(WaitingDriverDetailActivity.class);
                                            }
                                            if (ActivityUtils.isActivityExistsInStack(ChatActivity.class)){
                                                ActivityUtils.finishActivity(ChatActivity.class);
                                            }
                                            if (mOrderDetail.getPaymentStatus() != -2) {
                                                ActivityJumpUtils.jump(mbundle, OrderJourneyDetailActivity.class);
                                            }
                                    }
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                 break;
        }
    }

    /**
     * Receipts are only logged.
     */
    @Override
    public void onReceipt(StompFrame frame) {
        Log.e(TAG, "Driver onReceipt: "+frame.getBody());
    }
}
