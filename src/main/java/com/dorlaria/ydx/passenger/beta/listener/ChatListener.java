/*
 * Handles incoming chat frames from a STOMP subscription. Each frame's "data" JSON becomes a
 * StompChatDownModel, which is saved as a MessageInfo notice and as a DiverMsg conversation row;
 * the MessageInfo is then posted on the default EventBus. onMessage first looks for DiverMsg rows
 * with the same order number. If some exist, addData rewrites them from their stored driver
 * details; otherwise an order-detail request supplies the driver, and that driver's rows are
 * deleted and replaced. The screen on top when the frame arrives decides whether a toast is shown
 * and which read flag is written.
 */
package com.dorlaria.ydx.passenger.beta.listener;

import android.app.Activity;
import android.util.Log;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dorlaria.ydx.passenger.beta.chat.enity.DiverMsg;
import com.dorlaria.ydx.passenger.beta.chat.enity.MessageInfo;
import com.dorlaria.ydx.passenger.beta.chat.enity.StompChatDownModel;
import com.dorlaria.ydx.passenger.beta.chat.ui.activity.ChatActivity;
import com.dorlaria.ydx.passenger.beta.dao.UserInfoDao;
import com.dorlaria.ydx.passenger.beta.model.OrderDetail;
import com.dorlaria.ydx.passenger.beta.net.AloneApiUtils;
import com.dorlaria.ydx.passenger.beta.stomp.stomp.StompFrame;
import com.dorlaria.ydx.passenger.beta.stomp.stomp.client.listener.StompMessageListener;
import com.dorlaria.ydx.passenger.beta.ui.OrderJourneyDetailActivity;
import com.dorlaria.ydx.passenger.beta.ui.WaitingDriverDetailActivity;
import com.dorlaria.ydx.passenger.beta.util.GsonUtils;
import com.dorlaria.ydx.passenger.beta.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

public class ChatListener implements StompMessageListener {
    private static final String TAG = "ChatListener";
    /**
     * Static and reassigned for every frame whose order has no stored DiverMsg row, so it holds
     * only the helper of the most recent such frame.
     */
    private static AloneApiUtils aloneApiUtils;

    @Override
    public void onMessage(StompFrame frame) {
        // Read once, before any parsing; the callback below captures this same reference, so the
        // read flag reflects the screen at arrival, not the screen when the order detail returns.
        Activity topChatActivity = ActivityUtils.getTopActivity();
        // On the waiting, journey or chat screens no toast is shown; on any other screen a short
        // notice appears.
        if (!(topChatActivity instanceof OrderJourneyDetailActivity) &&
                !(topChatActivity instanceof WaitingDriverDetailActivity) &&
                !(topChatActivity instanceof ChatActivity)) {
            ToastUtils.showShort("收到新的聊天信息");
        }

        Log.e(TAG, "ChatListener broadcase message: " + frame.getBody());
        String body = frame.getBody();
        JSONObject jsonObject = new JSONObject();
        // fromObject is static in json-lib, so the empty instance built above is discarded; the
        // body must be a JSON object with a "data" field, whose string form Gson parses again.
        jsonObject = jsonObject.fromObject(body);
        String data = jsonObject.getString("data");
        StompChatDownModel mStompChatDownModel = GsonUtils.jsonToBean(data, StompChatDownModel.class);
        // A null model (unparseable data) ends the method after the toast and log, and nothing is
        // stored or posted.
        if (mStompChatDownModel != null) {
            // These are final so the anonymous callback can fill and reuse them; at most one
            // MessageInfo and one DiverMsg object are written per frame.
            final List<DiverMsg> listMsg = new ArrayList<>();
            final MessageInfo messageInfo = new MessageInfo();
            final DiverMsg diverMsg = new DiverMsg();

            //取出对话表中是否存在此订单号的信息
            try {
                // If the query throws, the list stays empty and the frame is treated as an unknown
                // order, which triggers an order-detail request.
                listMsg.clear();
                listMsg.addAll(DiverMsg.find(DiverMsg.class, "ORDER_NO=?", mStompChatDownModel.getOrderNo()));
            } catch (Exception e) {
                LogUtils.error(TAG, "select DiverMsg is error by ORDER_NO");
            }

            //存在
            if (listMsg.size() > 0) {
                addData(listMsg, topChatActivity, mStompChatDownModel, messageInfo, diverMsg);

                //不存在
            } else {
                aloneApiUtils = new AloneApiUtils();
                // The request is started first and the listener attached afterwards; everything
                // inside result runs when the order detail comes back.
                aloneApiUtils.getOrderDetailV2(mStompChatDownModel.getOrderNo());
                aloneApiUtils.setResultV2Listener(new AloneApiUtils.ResultV2Listener() {
                    @Override
                    public void result(OrderDetail mOrderDetail, String errMsg) {

                        /**
                         * 新建消息提醒对象
                         */
                        try {
                            // Audio messages carry a file path in message and text messages carry
                            // the text, so exactly one of filepath or content is set. If
                            // mOrderDetail or its driver is null, the exception skips save and is
                            // only logged.
                            messageInfo.setOrderNo(mStompChatDownModel.getOrderNo());
                            if (mStompChatDownModel.isAudio()) {
                                messageInfo.setFilepath(mStompChatDownModel.getMessage());
                            } else {
                                messageInfo.setContent(mStompChatDownModel.getMessage());
                            }
                            messageInfo.setType(1);
                            messageInfo.setDriverNum(mOrderDetail.getDriver().getId() + "");
                            messageInfo.setHeader(mOrderDetail.getDriver().getDriverPhotoPath());
                            messageInfo.save();
                        } catch (Exception e) {
                            LogUtils.error(TAG, "save messageInfo is error second");
                        }

                        /***
                         * 保存在对话表的对象中
                         */
                        try {
                            // Cleared before the lookup so rows found by order number do not mix
                            // with rows found by driver number; the key is the driver id as text,
                            // e.g. id 7 becomes "7".
                            listMsg.clear();
                            listMsg.addAll(DiverMsg.find(DiverMsg.class, "DRIVER_NUM=?", mOrderDetail.getDriver().getId() + ""));
                        } catch (Exception e) {
                            LogUtils.error(TAG, "select DiverMsg is error by DRIVER_NUM");
                        }
                        // Both branches save the same fields. The first one also deletes every
                        // existing row for this driver, so after a successful pass the driver has
                        // a single row tied to the new order number.
                        if (listMsg.size() > 0) {
                            try {
                                for (DiverMsg mMsg : listMsg) {
                                    mMsg.delete();
                                }
                                diverMsg.setDriverImageHead(mOrderDetail.getDriver().getDriverPhotoPath());
                                diverMsg.setDriverName(mOrderDetail.getDriver().getName());
                                diverMsg.setDriverNum(mOrderDetail.getDriver().getId() + "");        //司机ID
                                diverMsg.setOrderNo(mOrderDetail.getOrderNo());
                                diverMsg.setUserId(UserInfoDao.getUserInfoUserId());                 //乘客ID
                                // The timestamp is the device clock in milliseconds when the
                                // callback runs, not a time carried by the frame.
                                diverMsg.setMessageTIme(TimeUtils.getNowDate().getTime());
                                if (topChatActivity instanceof ChatActivity) {
                                    diverMsg.setRead(false);
                                } else {
                                    diverMsg.setRead(true);
                                }
                                if (mStompChatDownModel.isAudio()) {
                                    diverMsg.setFilepath(mStompChatDownModel.getMessage());
                                } else {
                                    diverMsg.setContent(mStompChatDownModel.getMessage());
                                }
                                diverMsg.save();
                            } catch (Exception e) {
                                LogUtils.error(TAG, "delete and save DiverMsg is error second");
                            }
                        } else {
                            try {
                                diverMsg.setDriverImageHead(mOrderDetail.getDriver().getDriverPhotoPath());
                                diverMsg.setDriverName(mOrderDetail.getDriver().getName());
                                diverMsg.setDriverNum(mOrderDetail.getDriver().getId() + "");
                                diverMsg.setOrderNo(mOrderDetail.getOrderNo());
                                diverMsg.setUserId(UserInfoDao.getUserInfoUserId());      //乘客ID
                                diverMsg.setMessageTIme(TimeUtils.getNowDate().getTime());
                                if (topChatActivity instanceof ChatActivity) {
                                    diverMsg.setRead(false);
                                } else {
                                    diverMsg.setRead(true);
                                }
                                if (mStompChatDownModel.isAudio()) {
                                    diverMsg.setFilepath(mStompChatDownModel.getMessage());
                                } else {
                                    diverMsg.setContent(mStompChatDownModel.getMessage());
                                }
                                diverMsg.save();
                            } catch (Exception e) {
                                LogUtils.error(TAG, "save DiverMsg is error second");
                            }
                        }
                        // Posted whether or not the saves above succeeded, so with a null order
                        // detail subscribers get a notice holding only the order number and
                        // message.
                        EventBus.getDefault().post(messageInfo);
                    }
                });
            }
        }
    }

    /**
     * Receipt frames are ignored by this listener.
     */
    @Override
    public void onReceipt(StompFrame frame) {
    }

    /**
     * Called only with a non-empty list of rows for the frame's order number. It rewrites those
     * rows, saves a MessageInfo built from the first row's driver details, and posts it.
     */
    private void addData(List<DiverMsg> listMsg, final Activity topChatActivity,
                         StompChatDownModel mStompChatDownModel, MessageInfo messageInfo, DiverMsg diverMsg) {
        /** 删除之前存储的对话消息 并且重新存储
         */
        try {
            // On each pass the shared diverMsg is refilled from the current old row's driver
            // details plus the new message and saved, and only then is the old row deleted. If any
            // step throws, the loop stops and the remaining old rows are left untouched.
            for (DiverMsg mMsg : listMsg) {
                diverMsg.setDriverImageHead(mMsg.getDriverImageHead());
                diverMsg.setDriverName(mMsg.getDriverName());
                diverMsg.setDriverNum(mMsg.getDriverNum());
                diverMsg.setOrderNo(mStompChatDownModel.getOrderNo());
                diverMsg.setMessageTIme(TimeUtils.getNowDate().getTime());
                diverMsg.setUserId(UserInfoDao.getUserInfoUserId());
                // The read flag depends on the activity captured when the frame arrived, not on
                // the screen at save time.
                if (topChatActivity instanceof ChatActivity) {   //当前界面为聊天界面则设置为false
                    diverMsg.setRead(false);
                } else
                    diverMsg.setRead(true);
                if (mStompChatDownModel.isAudio()) {
                    diverMsg.setFilepath(mStompChatDownModel.getMessage());
                } else {
                    diverMsg.setContent(mStompChatDownModel.getMessage());
                }
                diverMsg.save();
                mMsg.delete();
            }
        } catch (Exception e) {
            LogUtils.error(TAG, "delete and save DiverMsg is error first");
        }

        /**
         * 创建聊天消息提醒对象
         */
        try {
            messageInfo.setOrderNo(mStompChatDownModel.getOrderNo());
            if (mStompChatDownModel.isAudio()) {
                messageInfo.setFilepath(mStompChatDownModel.getMessage());
            } else {
                messageInfo.setContent(mStompChatDownModel.getMessage());
            }
            messageInfo.setType(1);
            // listMsg still holds the rows read before deletion, so element 0 supplies the driver
            // number and avatar even after its database row is gone; the caller's size check keeps
            // get(0) in range.
            messageInfo.setDriverNum(listMsg.get(0).getDriverNum());
            messageInfo.setHeader(listMsg.get(0).getDriverImageHead());
            messageInfo.save();
        } catch (Exception e) {
            LogUtils.error(TAG, " save messageInfo is error first");
        }
        // Posted even if saving messageInfo failed above.
        EventBus.getDefault().post(messageInfo);

    }

}
