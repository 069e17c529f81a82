/*
 * Runs STOMP 1.2 over a WebSocket connection. When the socket opens, onOpen sends CONNECT, and
 * each incoming text frame is parsed into a StompFrame and dispatched by command to connection
 * callbacks, subscription listeners or onReceipt. Outgoing SEND, SUBSCRIBE, UNSUBSCRIBE and ACK
 * frames are built as StompFrame objects and written as strings through the inherited
 * send(String). A CONNECTED frame starts a timer that writes a heart-beat every heartTime
 * milliseconds, and a close or DISCONNECT stops it. Send failures and receipts are reported to the
 * app as MsgBean events on the default EventBus.
 */
package com.dorlaria.ydx.passenger.beta.stomp.stomp.client;

import android.util.Log;

import com.blankj.utilcode.util.TimeUtils;
import com.dorlaria.ydx.passenger.beta.chat.enity.MsgBean;
import com.dorlaria.ydx.passenger.beta.constant.ParmConstant;
import com.dorlaria.ydx.passenger.beta.stomp.stomp.StompCommand;
import com.dorlaria.ydx.passenger.beta.stomp.stomp.StompFrame;
import com.dorlaria.ydx.passenger.beta.stomp.stomp.StompHeader;
import com.dorlaria.ydx.passenger.beta.stomp.stomp.client.listener.StompConnectionListener;
import com.dorlaria.ydx.passenger.beta.stomp.stomp.client.listener.StompMessageListener;
import com.dorlaria.ydx.passenger.beta.stomp.ydx.stomp.StompClientFactory;
import com.dorlaria.ydx.passenger.beta.util.TextUtils;

import java.net.URI;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ServerHandshake;

public class StompClient extends WebSocketClient implements StompMessageListener {
    public static final String TAG = "StompClient";
    private long pingTime;
    /**
     * Time of the last blank heart-beat frame from the server, or 0 before the first one and after
     * a stale-heartbeat disconnect.
     */
    private long pongTime;
    /**
     * Last frame built by ack or send, including by the retry task, which runs on a Timer thread.
     */
    private StompFrame frame;
    /**
     * Reset to 0 at each send call and incremented on each retry of that send.
     */
    private int receipt;
    /**
     * The retry task most recently scheduled by send; onReceipt cancels only this one.
     */
    private TimerTask timerTask;

    /**
     * Keyed by the int id sent in SUBSCRIBE; incoming MESSAGE frames are routed by their
     * subscription header to the listener stored here.
     */
    private Map<Integer, StompSubscription> subscriptions = new HashMap<>();
    /**
     * Maps a receipt id to the retry Timer for that send; onReceipt removes the entry when the
     * matching RECEIPT arrives.
     */
    private Map<String, Timer> messages_timer = new HashMap<>();
    private boolean stompConnected;
    private StompConnectionListener stompConnectionListener;
    private static final String STOMP_VERSION = "1.2";
    /**
     * In milliseconds; advertised in CONNECT as 15000,15000 and used as both the delay and the
     * period of the heart-beat timer.
     */
    private  int heartTime=15000;
    private TimerTask heartBeatTimerTask;// 心跳检测任务
    private Timer heartBeatTimer;// 心跳检测定时器

    // WebSocket interface implementation

    public StompClient(URI serverUri, Draft protocolDraft) {
        super(serverUri, protocolDraft);
    }

    public StompClient(URI serverUri, Draft protocolDraft, Map<String, String> headers, int connectTimeout) {
        super(serverUri, protocolDraft, headers, connectTimeout);
    }

    public StompClient(URI serverUri) {
        super(serverUri);
    }

    @Override
    public void onOpen(ServerHandshake serverHandshake) {
        Log.e(TAG, "onOpen");
        // CONNECT can only be written after the WebSocket handshake, so it is sent from here.
        connectStomp();
    }

    @Override
    public void onWebsocketPing(WebSocket conn, Framedata f) {
        Log.e(TAG, "ping");
        // Passing the frame to super keeps the library's default ping handling, which answers with
        // a pong.
        super.onWebsocketPing(conn, f);
    }

    @Override
    public void onWebsocketPong(WebSocket conn, Framedata f) {
        Log.e(TAG, "pong");
        super.onWebsocketPong(conn, f);
    }

    public static interface OnConnectListener{
            void onConnect(boolean isConnect);
    }

    @Override
    public void onMessage(String message) {
        Log.e(TAG, "onMessage\n" + message);
        // 获取消息，连接建立，关闭，错误
        if(message.trim().isEmpty()){
            long elapsed = TimeUtils.getNowMills() - pongTime;
            // Example: a last heart-beat at 1,000 ms and the next at 62,000 ms give elapsed 61,000
            // > 60,000, so DISCONNECT is sent and pongTime resets to 0, and the next heart-beat is
            // just recorded.
            if (pongTime != 0 && elapsed > 60*1000) {
                disconnectStomp();
                pongTime = 0;
            } else {
                pongTime = TimeUtils.getNowMills();
            }
            return;
        }
        StompFrame stompFrame = StompFrame.fromString(message);
        switch (stompFrame.getCommand()) {
            case CONNECTED:
                // The heart-beat agreed in CONNECT applies only once the server answers, so the
                // ping timer starts here and not in connectStomp.
                startHeartBeatTimer();
                stompConnected = true;
                if (stompConnectionListener != null) {
                    stompConnectionListener.onConnected();
                }
                break;
            case MESSAGE:
                StompSubscription subscription;
                // Subscription ids are ints from subscribe. A non-numeric header throws
                // NumberFormatException; ids not present in subscriptions are skipped.
                Integer subscriptionId = Integer.valueOf(stompFrame
                        .getHeaders().get(StompHeader.SUBSCRIPTION.toString()));
                String ack = stompFrame.getHeaders().get(StompHeader.ACK.toString());
                // Subscriptions ask for client-individual acks, so each MESSAGE with an ack header
                // is acknowledged before dispatch, even when no listener matches.
                if(!TextUtils.isEmpty(ack)) {
                    ack(ack);
                }
                subscription = subscriptions.get(subscriptionId);
                if (subscription != null) {
                    subscription.getListener().onMessage(stompFrame);
                }
                break;
            case RECEIPT:

                onReceipt(stompFrame);
                break;
            case DISCONNECT:
                stopHeartBeatTimer();
                stompConnected = false;
                if (stompConnectionListener != null) {
                    stompConnectionListener.onDisconnected();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClose(int i, String s, boolean b) {
        Log.e(TAG, "onClose");
        stopHeartBeatTimer();
        stompConnected = false;
        // Clears the factory's static connection flag, so code reading it sees the socket as down.
        StompClientFactory.isConnected=false;
        if (stompConnectionListener != null) {
            stompConnectionListener.onDisconnected();
        }
    }

    @Override
    public void onError(Exception e) {
        Log.e(TAG, "onError:" + e.getMessage());
    }

    // Stomp methods

    public void connectStomp() {
        // Prevents a second CONNECT on an established STOMP session.
        if (stompConnected) {
            return;
        }
        if (stompConnectionListener != null) {
            stompConnectionListener.onConnecting();
        }
        Map<String, String> headers = new HashMap<>();
        headers.put(StompHeader.ACCEPT_VERSION.toString(), STOMP_VERSION);
        headers.put(StompHeader.HOST.toString(), "/");
        headers.put(StompHeader.LOGIN.toString(), "guest");
        headers.put(StompHeader.PASSCODE.toString(), "guest");
        // The value heartTime,heartTime both offers and expects a heart-beat every 15,000 ms.
        headers.put(StompHeader.HEART_BEAT.toString(),heartTime+"," +
                        heartTime);
        Log.e(TAG,new StompFrame(StompCommand.CONNECT, headers).toString());
        send(new StompFrame(StompCommand.CONNECT, headers).toString());
    }

    protected void disconnectStomp() {
        // Only writes the DISCONNECT frame; stompConnected is cleared later, in onClose or on an
        // incoming DISCONNECT.
        if (!stompConnected) {
            return;
        }
        send(new StompFrame(StompCommand.DISCONNECT).toString());
    }

    public void send(String destination, String message) {
        send(destination, message, null);
    }

    public void sendMessage(String message) { Log.e(TAG, "sendMessage\n" +message); send(message);}

    /**
     * Sends an ACK whose id header is the ack value taken from a MESSAGE frame, as STOMP 1.2
     * expects.
     */
    public void ack(String message_id) {
        Map<String, String> headers = new HashMap<>();
        headers.put(StompHeader.ID.toString(), message_id);
        frame = new StompFrame(StompCommand.ACK, headers);
        Log.e(TAG, frame.toString());
        send(frame.toString());
    }


    public void send(final String destination, final String message, Map<String,
            String> headers) {
        // Read before the map is changed, because the caller's receipt header becomes the retry
        // key; the caller's map is then modified in place.
        String message_id = headers == null ? null : headers.get(StompHeader.RECEIPT
                .toString());
        receipt = 0;
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put(StompHeader.DESTINATION.toString(), destination);
        headers.put(StompHeader.RECEIPT.toString(), message_id);
        frame = new StompFrame(StompCommand.SEND, headers, message);
        Log.e(TAG, frame.toString());
        try {
            send(frame.toString());
        } catch (Exception e) {
            Log.e(TAG, "onReceipt收条: "+ frame.getHeaders().get(StompHeader
                    .RECEIPT_ID.toString()));
            MsgBean msgBean=new MsgBean();
            msgBean.setCode(1111);
            msgBean.setData(frame.getHeaders().get(StompHeader.RECEIPT_ID
                    .toString()) == null?ParmConstant.ONRECEIPT:frame
                    .getHeaders().get(StompHeader.RECEIPT_ID.toString
                            ()));
            msgBean.setMessage("发送失败");
            EventBus.getDefault().post(msgBean);
            e.printStackTrace();
        }
        // A retry is set up only when a receipt id was given and messages_timer already holds a
        // Timer under it; otherwise the frame is written once.
        if (message_id == null || messages_timer.get(message_id) == null ) {
            return;
        }
        // Resend the frame every 3 seconds until its receipt arrives
        Timer timer = new Timer(true);
        messages_timer.put(message_id, timer);
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Map<String, String> headers = new HashMap<>();
                headers.put(StompHeader.DESTINATION.toString(), destination);
                receipt++;
                headers.put(StompHeader.RECEIPT.toString(), message_id);
                frame = new StompFrame(StompCommand.SEND, headers, message);
                Log.e(TAG, frame.toString());
                send(frame.toString());
            }
        };
        // The first retry comes after 3,000 ms and then one every 3,000 ms until the task is
        // cancelled.
        timer.schedule(timerTask, 3000, 3000);
    }

    public StompSubscription subscribe(String destination,
                                       StompMessageListener listener) {
        // The id is the hash of a random UUID, an int that may be negative; it is both the
        // SUBSCRIBE id header and the key incoming MESSAGE frames are looked up by.
        StompSubscription subscription = new StompSubscription(
                UUID.randomUUID().hashCode(), destination, listener);

        Map<String, String> headers = new HashMap<>();
        headers.put(StompHeader.ACK.toString(), "client-individual");
        headers.put(StompHeader.ID.toString(),
                String.valueOf(subscription.getId()));
        headers.put(StompHeader.DESTINATION.toString(),
                subscription.getDestination());

        StompFrame frame = new StompFrame(StompCommand.SUBSCRIBE, headers);
        Log.e(TAG, frame.toString());
        send(frame.toString());

        // Registered after the SUBSCRIBE is written, so a throwing send leaves the map unchanged.
        subscriptions.put(subscription.getId(), subscription);
        return subscription;
    }

    public void removeSubscription(StompSubscription subscription) {
        Map<String, String> headers = new HashMap<>();
        headers.put(StompHeader.ID.toString(),
                String.valueOf(subscription.getId()));
        headers.put(StompHeader.DESTINATION.toString(), subscription.getDestination());

        StompFrame frame = new StompFrame(StompCommand.UNSUBSCRIBE, headers);
        send(frame.toString());
        subscriptions.remove(subscription.getId());
    }

    public void removeAllSubscriptions(String subscriptionName) {
        Iterator it = subscriptions.values().iterator();
        while (it.hasNext()) {
            StompSubscription subscription = (StompSubscription) it.next();
            if (subscription.getDestination().equals(subscriptionName)){
                // Removing through the iterator first avoids a ConcurrentModificationException;
                // the map removal inside removeSubscription then finds nothing left to remove.
                it.remove();
                removeSubscription(subscription);
            }
        }
    }

    public boolean isStompConnected() { return stompConnected; }

    public void setStompConnectionListener(
            StompConnectionListener stompConnectionListener) {
        this.stompConnectionListener = stompConnectionListener;
    }

    @Override
    public void onMessage(StompFrame stompFrame) {

    }

    @Override
    public void onReceipt(StompFrame frame){
        // Each RECEIPT is reported as a success (code 9999) with its receipt-id before the retry
        // bookkeeping runs.
        Log.e(TAG, "onReceipt收条: "+frame.getHeaders().get(StompHeader
                .RECEIPT_ID.toString()));
        MsgBean msgBean=new MsgBean();
        msgBean.setCode(9999);
        msgBean.setData(frame.getHeaders().get(StompHeader.RECEIPT_ID
                .toString()));
        msgBean.setMessage("发送成功");
        EventBus.getDefault().post(msgBean);
        // Only a RECEIPT frame clears retry state: its receipt-id names the timer entry to drop,
        // and the shared timerTask, the task most recently scheduled, is cancelled.
        if (frame.getCommand().toString().equals(StompCommand.RECEIPT
                .toString())) {
            String message_id= frame.getHeaders().get(StompHeader
                    .RECEIPT_ID.toString());
            if(message_id!=null) {
                messages_timer.remove(message_id);
                if (timerTask != null) {
                    timerTask.cancel();
                }
            }
        }
    }
    /***************************************心跳(网络状态检测)**************************************************/
    /**
     * startHeartBeatTimer to check connected status
     */
    private void startHeartBeatTimer() {
        // The timer and task are created lazily; stopHeartBeatTimer nulls both, so each start
        // after a stop gets fresh objects, since a cancelled Timer can't schedule again.
        if(heartBeatTimer == null){
            heartBeatTimer =new Timer();
        }
        if (heartBeatTimerTask==null){
            heartBeatTimerTask=  new TimerTask() {
                @Override
                public void run() {
                    Log.e(TAG, "ping");
                    // A lone newline is a STOMP heart-beat EOL, written every heartTime ms after a
                    // first delay of heartTime.
                    sendMessage("\n");
                }
            };
        }
        if (heartBeatTimer != null && heartBeatTimerTask!=null) {
            heartBeatTimer.schedule(heartBeatTimerTask,heartTime, heartTime);
        }
    }

    /**
     * stopHeartBeatTimer
     */
    public void stopHeartBeatTimer(){
        if (heartBeatTimer != null) {
            heartBeatTimer.cancel();
            heartBeatTimer = null;
        }
        if (heartBeatTimerTask!=null){
            heartBeatTimerTask.cancel();
            heartBeatTimerTask=null;
        }
    }
}
