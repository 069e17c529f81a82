/*
 * Handles STOMP frames that report the outcome of a sent chat message. The whole body is mapped to
 * a MsgBean and, for the three known result codes, posted on the default EventBus; receipts are
 * ignored.
 */
package com.dorlaria.ydx.passenger.beta.listener;

import android.util.Log;

import com.dorlaria.ydx.passenger.beta.chat.enity.MsgBean;
import com.dorlaria.ydx.passenger.beta.stomp.stomp.StompFrame;
import com.dorlaria.ydx.passenger.beta.stomp.stomp.client.listener.StompMessageListener;
import com.dorlaria.ydx.passenger.beta.util.GsonUtils;
import com.dorlaria.ydx.passenger.beta.util.LogUtils;

import net.sf.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

public class ChatUserListener implements StompMessageListener {
    private static final String TAG = "ChatUserListener";

    @Override
    public void onMessage(StompFrame frame) {
           Log.e(TAG,"ChatUserListener broadcase message: "+frame.getBody());

           String body = frame.getBody();
           JSONObject jsonObject = new JSONObject();
           jsonObject = jsonObject.fromObject(body);
           // Unlike ChatListener, this maps the whole body, not its "data" field.
           MsgBean mMsgBean = GsonUtils.jsonToBean(body, MsgBean.class);
        // code must parse as an integer, or NumberFormatException leaves this method; codes other
        // than 9999, 1111 and 1006 are dropped without posting.
        switch (Integer.parseInt(jsonObject.getString("code"))) {
            case  9999:     //发送成功
            {
                LogUtils.error("zxj","发送成功");
                EventBus.getDefault().post(mMsgBean);
                break;
            }
            case 1111:       //发送失败
            {
                LogUtils.error("zxj","发送失败");
                EventBus.getDefault().post(mMsgBean);
                break;
            }
            case 1006:
            {
                EventBus.getDefault().post(mMsgBean);
                break;
            }
        }
    }

    @Override
    public void onReceipt(StompFrame frame) {
    }
}
