/*
 * Keeps one WebSocket session to the server alive on its own thread. The constructor builds the
 * client from a fixed base URL plus the token and hooks its close event to a background reconnect.
 * run connects, then sends a heartbeat every 30 seconds, and connects again when the socket is
 * closed and a stored timestamp is a minute or more old. closeClient sets the shared isClose flag,
 * which stops both the loop and the close-driven reconnect.
 */
package com.dorlaria.ydx.passenger.beta.socket;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.orhanobut.logger.Logger;
import com.dorlaria.ydx.passenger.beta.constant.UrlConstant;

import org.java_websocket.framing.CloseFrame;

import java.net.URI;
import java.util.Date;

public class SocketThread extends Thread {

    private ChatClient mClient;
    public boolean isClose;
    private String token;

    public SocketThread(Context context, String token) {
        this.token=token;
        try {

            mClient = new ChatClient(new URI(UrlConstant.SOCKET_URL+"/"+token));
            // 设置连接监听
            mClient.setOnListenerClose((code, reason, remote) -> {
                    // Every close not requested through closeClient starts a blocking reconnect,
                    // except the close of a reconnect that failed, which would only fail again.
                    Logger.e("socket_close");
                    if (isClose || code == CloseFrame.NEVER_CONNECTED) {
                        return;
                    }
                    //连接断开，进行重连
                    new Thread(this::reconnect).start();
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void run() {
        connect();
        while (true){
            if(isClose){
                break;
            }
            try {
                mClient.send("%1%");
                SystemClock.sleep(30*1000);
                // Zero means nothing was stored under this key yet, and then the staleness check
                // is skipped.
                long xintiao = SPUtils.getInstance().getLong("xintiao", 0l);
                if (xintiao!=0){
                    long time = new Date().getTime();
                    long cTime=time-xintiao;
                    Log.e("cTime","/"+cTime);
                    // For example, a stamp 90000 ms old passes this 60000 ms limit, and a closed
                    // client is connected again. A stamp 45000 ms old waits for a later pass.
                    if (cTime>=(60*1000)){
                        if (!mClient.isOpen()){
                            Log.e("cTime","/断开连接");
                            connect();
                        }
                    }
                }
            } catch (Exception e) {
                continue;
            }
        }
    }

    @Override
    public synchronized void start() {
        //调用了start方法之后，线程不一定会立刻启动，这里判断一下
        if (isAlive()) {
            //isAlive()为判断线程是否还活着
            //这里判断后线程处于活着的状态，立马关闭这个线程
            //注意：不要在外面调用interrupt()以免不好的事情发生。
            Logger.d("isAlive");
            interrupt();
        }
        super.start();
    }

    private void connect(){
        try {
            //进行阻塞
            mClient.connectBlocking();
            Logger.d("连接成功");
        } catch (Exception e) {
            Logger.e("连接失败"+e.toString());
            e.printStackTrace();
        }
    }

    private void reconnect(){
        try {
            mClient.reconnectBlocking();
            Logger.d("连接成功");
        } catch (Exception e) {
            Logger.e("连接失败"+e.toString());
            e.printStackTrace();
        }
    }

    public void closeClient(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The flag is set before closing so the close callback raised by closeBlocking
                    // sees it and does not start a reconnect.
                    isClose=true;
                    Logger.d("断开连接");
                    mClient.closeBlocking();
                    interrupt();
                } catch (Exception e) {
                }
            }
        }).start();
    }

    public ChatClient getClient() {
        return mClient;
    }
}
