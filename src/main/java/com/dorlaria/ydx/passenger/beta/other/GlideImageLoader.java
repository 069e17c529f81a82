/*
 * Banner image loader: each banner item arrives as an Object, is cast to an advertisement and its
 * image URL is loaded into the page's ImageView by Glide.
 */
package com.dorlaria.ydx.passenger.beta.other;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorlaria.ydx.passenger.beta.model.AdvertisementBean;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图加载：每一页是一条广告，显示其图片
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The cast throws ClassCastException if the banner list holds anything other than AdsBean
        // items.
        AdvertisementBean.AdsBean ad = (AdvertisementBean.AdsBean) path;
        Glide.with(context).load(ad.getImageUrl()).into(imageView);
    }
}
