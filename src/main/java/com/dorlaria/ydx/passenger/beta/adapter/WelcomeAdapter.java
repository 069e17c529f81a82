/*
 * Pages a ViewPager through advertisement images. instantiateItem inflates a page, starts a Glide
 * load of that ad's image URL, adds the page to the container and returns the page view itself as
 * the key. isViewFromObject matches that key by identity, and destroyItem removes it. Tapping an
 * image reports its page position to the registered listener.
 */
package com.dorlaria.ydx.passenger.beta.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.model.AdvertisementBean;

import java.util.ArrayList;
import java.util.List;

public class WelcomeAdapter extends PagerAdapter {
    private Activity activity;
    private List<AdvertisementBean.AdsBean> images = new ArrayList<>();

    /**
     * The list must not be null because getCount reads its size directly; it replaces the default
     * empty list.
     */
    public WelcomeAdapter(Activity activity, List<AdvertisementBean.AdsBean> images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.viewpager_welcome, container, false);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.iconImage = (ImageView) view.findViewById(R.id.iv_icon);
        view.setTag(viewHolder);

        viewHolder.iconImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before any tap because it is called without a null
                // check; the position is the one captured when the page was created.
                onGiftItemClickListener.onGiftItemClick(position);
            }
        });
        // Skips Glide's memory cache but keeps all variants on disk, so a revisited page is
        // decoded again, from disk where it is cached.
        Glide.with(activity)
                .load(images.get(position).getImageUrl())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(viewHolder.iconImage);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public void setOnGiftItemClickListener(OnGiftItemClickListener onGiftItemClickListener) {
        this.onGiftItemClickListener = onGiftItemClickListener;
    }

    private OnGiftItemClickListener onGiftItemClickListener;

    public interface OnGiftItemClickListener {
        void onGiftItemClick(int position);
    }

    class ViewHolder {
        ImageView iconImage;
    }
}
