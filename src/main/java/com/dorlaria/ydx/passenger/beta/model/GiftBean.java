/*
 * Carries four values of a gift record: two int ids, a GUID string and a long timestamp, each
 * behind a getter and setter that store and return it unchanged.
 */
package com.dorlaria.ydx.passenger.beta.model;

public class GiftBean {

    private int dispatcher_user_id;
    private String GUID;
    private int voucher_id;
    /**
     * A long, so values beyond the int range fit without overflow.
     */
    private long timestamp;

    public int getDispatcher_user_id() {
        return dispatcher_user_id;
    }

    public void setDispatcher_user_id(int dispatcher_user_id) {
        this.dispatcher_user_id = dispatcher_user_id;
    }

    public String getGUID() {
        return GUID;
    }

    public void setGUID(String GUID) {
        this.GUID = GUID;
    }

    public int getVoucher_id() {
        return voucher_id;
    }

    public void setVoucher_id(int voucher_id) {
        this.voucher_id = voucher_id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
