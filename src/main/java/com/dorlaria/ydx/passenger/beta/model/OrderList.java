/*
 * One page of orders with a page number, a hasNext flag and the page's items. isHasNext() tells
 * whether another page follows this one.
 */
package com.dorlaria.ydx.passenger.beta.model;

import java.util.List;

/**
 * 分页的订单列表
 */
public class OrderList {

    private int page;
    private boolean hasNext;
    /**
     * The elements are DataListBean, which adds nothing to UnStartScheduledOrder, so every field
     * comes from that class.
     */
    private List<DataListBean> dataList;

    public int getPage() {
        return page;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    /**
     * 列表中的一条订单，结构与 UnStartScheduledOrder 相同
     */
    public static class DataListBean extends UnStartScheduledOrder {
    }
}
