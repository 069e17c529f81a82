/*
 * A conversation-list entry persisted with SugarRecord. It holds the driver's number, name and
 * avatar, the order number, the latest message text or file path with its time, and a read flag.
 * It has plain getters and setters and no logic of its own.
 */
package com.dorlaria.ydx.passenger.beta.chat.enity;

import com.orm.SugarRecord;

/**
 * 对话列表中的一条记录：每个司机保留一行最新消息（SugarRecord 表 DIVER_MSG）
 */
public class DiverMsg extends SugarRecord {

    /**
     * Declared as int, unlike the String userId in UserInfoBean.
     */
    private int userId;
    private String orderNo;
    private String driverNum;
    private String driverName;
    private String driverImageHead;
    private String content;
    private String filepath;
    /**
     * Kept as a raw long; this class does no formatting or unit conversion.
     */
    private long messageTIme;
    /**
     * 是否有未读消息，列名 IS_READ
     */
    private boolean isRead;

    /**
     * Sugar builds instances through this no-argument constructor when it loads rows.
     */
    public DiverMsg() {
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getDriverNum() {
        return driverNum;
    }

    public void setDriverNum(String driverNum) {
        this.driverNum = driverNum;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverImageHead() {
        return driverImageHead;
    }

    public void setDriverImageHead(String driverImageHead) {
        this.driverImageHead = driverImageHead;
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

    public long getMessageTIme() {
        return messageTIme;
    }

    public void setMessageTIme(long messageTIme) {
        this.messageTIme = messageTIme;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }
}
