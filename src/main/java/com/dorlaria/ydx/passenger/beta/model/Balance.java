/*
 * Bill entries for the current month. The outer class has no fields of its own. Each DataListBean
 * pairs an order number, an amount, a month value and a clearable value with the full order
 * detail, plus a local expand flag.
 */
package com.dorlaria.ydx.passenger.beta.model;

/**
 * 当月账单
 */
public class Balance {

    public static class DataListBean {

        private String order_no;
        private double balance;
        private long balance_month;
        private int clearable;
        /**
         * Null unless set, and it reuses the complete OrderDetail type.
         */
        private OrderDetail orderDetail;
        /**
         * 列表中是否展开订单详情，只在本地使用
         */
        private boolean expand;

        public String getOrder_no() {
            return order_no;
        }

        public double getBalance() {
            return balance;
        }

        public long getBalance_month() {
            return balance_month;
        }

        public int getClearable() {
            return clearable;
        }

        public OrderDetail getOrderDetail() {
            return orderDetail;
        }

        public boolean isExpand() {
            return expand;
        }

        /**
         * This is the only setter, so expand is the only field that changes after filling, and it
         * starts as false.
         */
        public void setExpand(boolean expand) {
            this.expand = expand;
        }
    }
}
