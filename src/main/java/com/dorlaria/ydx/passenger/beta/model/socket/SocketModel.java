/*
 * Only getters exist; a message without protocol gives a null getProtocol, and a missing type
 * reads as 0.
 */
package com.dorlaria.ydx.passenger.beta.model.socket;

/**
 * socket 消息的外层结构，按 protocol.type 再解析成具体的消息类
 */
public class SocketModel<T> {

    private ProtocolBean protocol;

    public ProtocolBean getProtocol() {
        return protocol;
    }

    public static class ProtocolBean {

        private int type;

        public int getType() {
            return type;
        }
    }
}
