/*
 * One page of vouchers for a status: a count, a hasNext flag and the entries. The entries
 * implement Serializable and are reused as OrderDetail's voucherEntity.
 */
package com.dorlaria.ydx.passenger.beta.model;

import java.io.Serializable;
import java.util.List;

/**
 * 按状态分页查询的优惠券
 */
public class VouchersByStatus {

    /**
     * A separate number from dataList.size(), and the class does not keep the two in step.
     */
    private int count;
    private boolean hasNext;
    /**
     * Returned as the stored reference, and it is null unless set.
     */
    private List<DataListBean> dataList;

    public int getCount() {
        return count;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    /**
     * 一张优惠券：voucherType 区分金额券和折扣券，value 为金额，discount 为折扣
     */
    public static class DataListBean implements Serializable {

        private String name;
        private String imageUrl;
        private int voucherType;
        /**
         * value is an int and discount is a double, so read the one that matches voucherType.
         */
        private int value;
        private double discount;
        /**
         * Long bounds of the validity window. The class itself does no date checks.
         */
        private long validFrom;
        private long validTo;

        public String getName() {
            return name;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getVoucherType() {
            return voucherType;
        }

        public int getValue() {
            return value;
        }

        public double getDiscount() {
            return discount;
        }

        public long getValidFrom() {
            return validFrom;
        }

        public long getValidTo() {
            return validTo;
        }
    }
}
