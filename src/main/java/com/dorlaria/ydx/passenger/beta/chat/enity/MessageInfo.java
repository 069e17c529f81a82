/*
 * One chat message, persisted by SugarRecord and read by the chat row holders. Its type picks the
 * bubble side, and imageUrl, filepath and content, checked in that order, decide what the bubble
 * shows. voiceTime gives the clip length, and sendState drives the progress and failure marks on
 * the user's own messages.
 */
package com.dorlaria.ydx.passenger.beta.chat.enity;

import com.orm.SugarRecord;

/**
 * 一条聊天消息（SugarRecord 表 MESSAGE_INFO），也作为 EventBus 事件传递
 */
public class MessageInfo extends SugarRecord {

    /**
     * 1 司机发来的消息，2 自己发出的消息
     */
    private int type;
    private String orderNo;
    private String driverNum;
    /**
     * Kept as a String, the same type as MsgBean.data, which carries the message id in receipts.
     */
    private String msgId;
    private String header;
    private String content;
    private String filepath;
    private String imageUrl;
    /**
     * The row holders divide it by 1000 and round it, and they hide the duration label when it is
     * 0 or less.
     */
    private long voiceTime;
    /**
     * 发送状态：3 发送中，4 发送失败，5 发送成功
     */
    private int sendState;

    /**
     * Sugar needs this no-argument constructor to create instances for rows read from the
     * database.
     */
    public MessageInfo() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setDriverNum(String driverNum) {
        this.driverNum = driverNum;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(long voiceTime) {
        this.voiceTime = voiceTime;
    }

    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }
}
