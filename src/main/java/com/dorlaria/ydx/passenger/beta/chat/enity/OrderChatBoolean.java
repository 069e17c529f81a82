/*
 * Per-order chat state stored with SugarRecord: the order number and driver number, an end time
 * and a cancelled flag, with no logic of its own.
 */
package com.dorlaria.ydx.passenger.beta.chat.enity;

import com.orm.SugarRecord;

/**
 * 订单的聊天是否已关闭（SugarRecord 表 ORDER_CHAT_BOOLEAN）
 */
public class OrderChatBoolean extends SugarRecord {

    private String orderNo;
    private String driverNum;
    /**
     * 订单结束时间
     */
    private long endTime;
    /**
     * 订单已取消
     */
    private boolean cancal;

    /**
     * Sugar needs this no-argument constructor to load rows.
     */
    public OrderChatBoolean() {
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setDriverNum(String driverNum) {
        this.driverNum = driverNum;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isCancal() {
        return cancal;
    }

    public void setCancal(boolean cancal) {
        this.cancal = cancal;
    }
}
