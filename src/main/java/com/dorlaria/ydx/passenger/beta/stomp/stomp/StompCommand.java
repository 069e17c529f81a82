/*
 * STOMP frame commands, both client-sent and server-sent, with lookup from a frame's command text.
 */
package com.dorlaria.ydx.passenger.beta.stomp.stomp;

/**
 * STOMP 帧命令，toString 即帧首行的命令名
 */
public enum StompCommand {
    // 客户端发出
    CONNECT,
    SEND,
    SUBSCRIBE,
    UNSUBSCRIBE,
    ACK,
    DISCONNECT,
    // 服务端发出
    CONNECTED,
    MESSAGE,
    RECEIPT,
    ERROR;

    /**
     * 由帧首行的命令名取命令
     *
     * @throws IllegalArgumentException 不是 STOMP 命令时
     */
    public static StompCommand fromValue(String value) {
        // Exact, case-sensitive match on the constant name, e.g. "send" or null throws, while
        // "SEND" returns SEND.
        for (StompCommand command : values()) {
            if (command.name().equals(value)) {
                return command;
            }
        }
        throw new IllegalArgumentException("unknown STOMP command: " + value);
    }
}
