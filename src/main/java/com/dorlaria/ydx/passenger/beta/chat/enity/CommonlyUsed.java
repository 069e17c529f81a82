/*
 * A plain SugarRecord holding one phrase string.
 */
package com.dorlaria.ydx.passenger.beta.chat.enity;

import com.orm.SugarRecord;

/**
 * 常用语，一条一行（SugarRecord 表 COMMONLY_USED）
 */
public class CommonlyUsed extends SugarRecord {

    private String commonly;

    /**
     * Sugar needs a no-argument constructor to rebuild records from query results.
     */
    public CommonlyUsed() {
    }

    public String getCommonly() {
        return commonly;
    }

    public void setCommonly(String commonly) {
        this.commonly = commonly;
    }
}
