/*
 * Holds a list of ad entries, each with an image address, a click target address and a title, all
 * read through getters only.
 */
package com.dorlaria.ydx.passenger.beta.model;

import java.util.List;

/**
 * 广告位数据
 */
public class AdvertisementBean {

    /**
     * Stays null unless filled, and getAds returns this reference directly, not a copy.
     */
    private List<AdsBean> ads;

    public List<AdsBean> getAds() {
        return ads;
    }

    /**
     * 单条广告：图片地址、点击跳转地址、标题
     */
    public static class AdsBean {

        private String imageUrl;
        private String linkUrl;
        private String name;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getName() {
            return name;
        }
    }
}
