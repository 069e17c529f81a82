/*
 * Keeps one lazily created factory that owns a single STOMP client. The client is built from the
 * stored token, connected with a blocking call, subscribed to destinations and rebuilt whenever
 * the connection drops. ConnectionListener feeds state back: onConnected resets the retry
 * counters, sets the shared isConnected flag and subscribes the user's channels, while
 * onDisconnected clears the flag and calls ReConnect. ReConnect runs each attempt on its own
 * single-thread executor. The attempt waits longer as the retries add up, then replaces the client
 * and calls Connection while holding the factory's lock. Subscriptions saved through subscribe are
 * recorded in destinations and listeners, and unsubscribe and disconnect remove them again.
 */
package com.dorlaria.ydx.passenger.beta.stomp.ydx.stomp;

import android.support.v4.util.Pair;
import android.util.Log;

import com.dorlaria.ydx.passenger.beta.constant.UrlConstant;
import com.dorlaria.ydx.passenger.beta.dao.UserInfoDao;
import com.dorlaria.ydx.passenger.beta.listener.ChatListener;
import com.dorlaria.ydx.passenger.beta.listener.ChatUserListener;
import com.dorlaria.ydx.passenger.beta.listener.DriverAsignListener;
import com.dorlaria.ydx.passenger.beta.services.StompService;
import com.dorlaria.ydx.passenger.beta.stomp.stomp.StompFrame;
import com.dorlaria.ydx.passenger.beta.stomp.stomp.client.StompClient;
import com.dorlaria.ydx.passenger.beta.stomp.stomp.client.listener.StompConnectionListener;
import com.dorlaria.ydx.passenger.beta.stomp.stomp.client.listener.StompMessageListener;
import com.dorlaria.ydx.passenger.beta.util.DesUtils;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StompClientFactory {
    public static final String TAG = "StompClientFactory";



    /**
     * Inner, non-static class so its callbacks can reach the factory's counters and destinations;
     * the factory installs its own instance on every client it connects.
     */
    public class ConnectionListener extends StompConnectionListener{

        @Override
        public void onConnected() {
            // Resetting reTime here makes the next reconnect delay start again at one second,
            // because each retry sleeps 1000 * reTime ms.
            reTime = 0;
            reFrequency = 0;
            isConnected = true;
            // Channel subscriptions are made only when a non-zero user id is stored, since every
            // destination is built from that id.
            if (UserInfoDao.getUserInfoUserId() != 0) {
                Log.e(TAG, "isConnected");
                // save is true only for a destination not yet recorded, so repeated connects
                // append no duplicate entries to destinations and listeners.
                getInstance().subscribe("/queue/chats-" + UserInfoDao.getUserInfoUserId(), new ChatListener(), !destinations.contains("/queue/chats-" + UserInfoDao.getUserInfoUserId()));
                getInstance().subscribe("/user/topic/chats", new ChatUserListener(), !destinations.contains("/user/topic/chats"));
                getInstance().subscribe("/topic/need." + UserInfoDao.getUserInfoUserId(), new DriverAsignListener(), !destinations.contains("/topic/need." + UserInfoDao.getUserInfoUserId()));
                getInstance().subscribe("/queue/" + UserInfoDao.getUserInfoUserId(), new DriverAsignListener(), !destinations.contains("/queue/" + UserInfoDao.getUserInfoUserId()));
            }
        }

        @Override
        public void onDisconnected() {
            // The flag is cleared before ReConnect so that the scheduled task, which checks
            // isConnected after its sleep, goes ahead with the attempt.
            isConnected = false;
            ReConnect("onDisconnected");
        }

        @Override
        public void onConnecting() {
            Log.e(TAG, "onConnecting");
        }
    }

    private static StompClientFactory scf;
    private StompClient stompSocket;
    /**
     * A static flag written by the listener callbacks and read by retry tasks on other threads. It
     * differs from the instance method isConnected(), which asks the client directly.
     */
    public static volatile boolean isConnected = false;

    private boolean reConnect = true;

    private int maxTimes = Integer.MAX_VALUE; //最大连接尝试次数
    private int reTime = 0;  //已经连接尝试次数
    /**
     * With both limits at Integer.MAX_VALUE, ReConnect keeps scheduling attempts in practice until
     * onConnected resets the counters.
     */
    private int maxFrequency = Integer.MAX_VALUE; //达到后停止重连并停止服务
    private int reFrequency = 0; //尝试链接的次数
    /**
     * Holds the most recently created retry executor, which is the one shut down when reFrequency
     * reaches its limit.
     */
    private ExecutorService executorService;

    public ConnectionListener connectionListener = new ConnectionListener();

    /**
     * destinations and listeners are filled together when subscribe is called with save true.
     * onConnected looks up destinations to avoid recording a channel twice.
     */
    private List<String> destinations = new ArrayList<>();
    ArrayList<Pair<String, StompMessageListener>> listeners = new ArrayList<>();

    /**
     * The client is created eagerly, so stompSocket stays null here when no token is stored.
     */
    private StompClientFactory(){
        stompSocket = getNewStompClient();
    }

    public static StompClientFactory getInstance(){
        if (scf == null){
            synchronized (StompClientFactory.class){
                if (scf == null){
                    scf = new StompClientFactory();
                }

            }
        }
        return scf;
    }

    public StompClient getStompClient(){
        return stompSocket;
    }

    /**
     * Closes any existing client and blocks until the close finishes, then builds a new client
     * whose URI carries the token as a query parameter; stompSocket is replaced either way.
     */
    public StompClient getNewStompClient(){
        if (stompSocket != null){
            try {
                stompSocket.closeBlocking();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            stompSocket = null;
        }

        // A null or empty token leaves stompSocket null, and callers such as Connection and the
        // retry task treat that null as the signal to give up.
        if (DesUtils.spWrapDesGet("token", "") == null || DesUtils.spWrapDesGet("token", "").equalsIgnoreCase("")){
            stompSocket = null;
        } else {
            stompSocket = new StompClient(URI.create(UrlConstant.STOMP_URL +"?token=" + DesUtils.spWrapDesGet("token", "") ));
        }

        return stompSocket;
    }

    public boolean isConnected(){
        if (stompSocket != null)
            return stompSocket.isStompConnected();
        else
            return false;
    }

    public boolean getIsOpen(){
        if (stompSocket != null) {
            return  stompSocket.isOpen();
        } else {
            return false;
        }
    }

    /**
     * Returns true at once if the client is already STOMP-connected. Otherwise it blocks until the
     * connect finishes. A thrown exception schedules a retry and returns false, while a plain
     * false result returns without scheduling one.
     */
    public boolean Connection(StompConnectionListener connectionListener){
        try {
            boolean res ;
            if (stompSocket == null) {
                Log.e(TAG, "getNewStompClient");
                stompSocket = getNewStompClient();
            }

            if (stompSocket == null) {
                return false;
            }

            if (stompSocket.isStompConnected()) {
                Log.e(TAG, "isStompConnected");
                return true;
            }

            // The listener is set before connectBlocking so callbacks fired during the handshake
            // already update the factory's state.
            stompSocket.setStompConnectionListener(this.connectionListener);
            res = stompSocket.connectBlocking();
            Log.e(TAG, "connectBlocking : " + res);

            if (!res) {
                return false;
            }
            Log.e(TAG, "StompService :" + res);
            return res;
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
            ReConnect("ConnectionException");
        }

        return false;
    }

    /**
     * Subscribes to a fixed destination with a listener that only logs, and records it.
     */
    public void subscribe(){
        subscribe("/queue/marco", null, true);
    }

    /**
     * 订阅接口
     * @param messageListener
     */
    public void subscribe(String destination, StompMessageListener messageListener, Boolean save){
        Log.e(TAG, "\n subscribe: " + destination);

        // save is a Boolean, so a null argument throws NullPointerException when it is unboxed
        // here.
        if (save) {
            destinations.add(destination);
            Pair<String, StompMessageListener> pair = new Pair<>(destination, messageListener);
            listeners.add(pair);
        }

        // Assumes stompSocket is non-null; no client is created on this path.
        if (messageListener != null) {
            stompSocket.subscribe(destination, messageListener);
        } else {
            // Without a caller-supplied listener, message bodies are only logged and receipts are
            // ignored.
            stompSocket.subscribe(destination, new StompMessageListener() {
                @Override
                public void onMessage(StompFrame message) {
                    Log.e(TAG, "onMessage: " + message.getBody());
                }

                @Override
                public void onReceipt(StompFrame message) {

                }
            });
        }
    }

    /**
     * 取消订阅接口
     * @param destination
     */
    public void unsubscribe(String destination) {
        // lastIndexOf removes only one occurrence, so a destination recorded twice stays in the
        // list once.
        int idx = destinations.lastIndexOf(destination);
        if (idx > -1) {
            destinations.remove(idx);
        }

        idx = -1;
        // Only the first pair that matches, ignoring case, is removed. The loop breaks before
        // removing, so the list is not changed while it is being iterated.
        for (Pair<String, StompMessageListener> pair : listeners) {
            if (pair.first.toString().equalsIgnoreCase(destination)) {
                idx = listeners.indexOf(pair);
                break;
            }
        }

        if (idx > -1) {
            listeners.remove(idx);
        }

        // The client drops every subscription for the destination, even when it was never recorded
        // here.
        stompSocket.removeAllSubscriptions(destination);
    }

    /**
     * 断开连接接口
     */
    public void disconnect(){
        // Clearing the listener first means a disconnect callback fired by this close cannot reach
        // onDisconnected, which would schedule a reconnect.
        stompSocket.setStompConnectionListener(null);
        try {
            stompSocket.closeBlocking();
        } catch (InterruptedException e) {
            System.out.println("InterruptedException: " + e.getMessage());
        }

        // Only destinations is cleared; the pairs in listeners remain.
        destinations.clear();
    }

    public void send(String destination, String message){
        stompSocket.send(destination, message);
    }

    /**
     * The header map is passed to the client after the message body.
     */
    public void send(String destination, Map<String, String> header, String message){
        stompSocket.send(destination, message, header);
    }

    public void send(String message){
        stompSocket.sendMessage(message);
    }

    /**
     * Each call counts one attempt. Once reFrequency reaches maxFrequency, it stops the last
     * executor and the service instead of scheduling another attempt.
     */
    public void ReConnect(String path) {
        reTime += 1;
        reFrequency += 1;

        Log.e(TAG, "重新连接外 : " + path + isConnected + " " + reFrequency);

        if (reFrequency >= maxFrequency) {
            if (executorService != null) {
                try {
                    executorService.shutdownNow();
                    StompService.stopService();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return;
        }

        if (reTime <= maxTimes) {
            // Each task shuts down its own executor: one that another call has just created is not
            // shut before its task is queued.
            final ExecutorService executor = Executors.newSingleThreadExecutor();
            executorService = executor;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Locking on the factory makes overlapping retry tasks run one after another,
                    // including their sleeps.
                    synchronized (StompClientFactory.this) {
                        Log.e(TAG, "重新连接内");
                        // 等待时间随尝试次数线性增加
                        try {
                            Log.e(TAG, "ReConnect zero");
                            // reTime is read when the task runs, not when it was queued. After
                            // three failed attempts with no connect in between, for example, the
                            // wait is 3000 ms.
                            Thread.sleep(1000 * reTime);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }

                        Log.e(TAG, "ReConnect first");

                        // A connection restored during the sleep makes this attempt unnecessary.
                        if (isConnected) {
                            Log.e(TAG, "ReConnect second");
                            executor.shutdownNow();
                            return;
                        } else {
                            Log.e(TAG, "ReConnect third");
                            try {
                                Log.e(TAG, "ReConnect fouth");

                                //直接新起进行链接
                                if (getInstance().getNewStompClient() == null) {
                                    executor.shutdownNow();
                                    return;
                                }
                                // A false result here schedules nothing further; another retry
                                // comes only from onDisconnected or from an exception inside
                                // Connection.
                                getInstance().Connection(connectionListener);
                                Log.e(TAG, "Do ReConnection.");
                            } catch (Exception e) {
                                // The nested call creates a new executor whose task waits until
                                // this task releases the lock.
                                ReConnect("ReConnectException");
                                Log.e(TAG, "onDisconnected Exception:" + e.getMessage());
                            }
                            // shutdown lets this running task finish; the executor never receives
                            // a second task.
                            executor.shutdown();

                        }
                    }
                }
            });
        }
    }

}
