/*
 * Adapts the WebSocket client's callbacks into app listeners: one open listener and one close
 * listener, each replaced by its setter, plus a growing list of text-message handlers. Incoming
 * text is logged and handed to every handler in registration order, while errors are only logged.
 */
package com.dorlaria.ydx.passenger.beta.socket;

import android.util.Log;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public class ChatClient extends WebSocketClient {
    private OnListenerClose onListenerClose;
    private OnListenerOnpen onListenerOnpen;
    /**
     * A copy-on-write list lets handlers be added while onMessage is iterating, without a
     * concurrent-modification failure. Registering the same handler twice makes it run twice per
     * message.
     */
    private List<OnHandMessage> onHandMessageList =new CopyOnWriteArrayList<>();

    public void addOnHandMessage(OnHandMessage onHandMessage) {
        // Null handlers are dropped here, so the dispatch loop never meets one.
        if (onHandMessage!=null){
            onHandMessageList.add(onHandMessage);
        }
    }

    public interface OnListenerClose {
        void OnListenerClose(int code, String reason, boolean remote);
    }
    public interface OnListenerOnpen {
        void onListenerOnpen(ServerHandshake serverHandshake);
    }
    public interface OnHandMessage {
        void onHandMessage(String s);
    }

    public void setOnListenerClose(OnListenerClose onListenerClose) {
        this.onListenerClose = onListenerClose;
    }
    public void setOnListenerOnpen(OnListenerOnpen onListenerOnpen) {
        this.onListenerOnpen = onListenerOnpen;
    }
    public ChatClient(URI serverUri) {
        super(serverUri);
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        Log.e("onOpen", "onOpen");
        // With no listener set, the open event is only logged.
        if (onListenerOnpen!=null)
            onListenerOnpen.onListenerOnpen(handshakedata);
    }


    @Override
    public void onMessage(String message) {
        Log.e("ChatClient-TAG",""+message);
        //收到消息
        if (onHandMessageList!=null){
            for (OnHandMessage onHandMessage : onHandMessageList) {
                onHandMessage.onHandMessage(message);
            }
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Log.e("onClose", "onClose");
        // 连接断开
        if (onListenerClose!=null){
            onListenerClose.OnListenerClose(code, reason, remote);
        }
    }

    @Override
    public void onError(Exception ex) {
        Log.e("onError", "-----" + ex.toString());
        // 当连接发生异常时回调
    }


}
