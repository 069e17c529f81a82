/*
 * Pages through advertisement images in a ViewPager. It inflates one viewpager_icon page per ad,
 * loads the ad's image URL with Glide, and reports taps through OnGiftItemClickListener with the
 * page position. The page view itself is returned as the page key, which is why isViewFromObject
 * compares by identity and destroyItem casts the key back to a View to remove it.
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
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.model.AdvertisementBean;

import java.util.ArrayList;
import java.util.List;

public class PassengerAdapter extends PagerAdapter {
    private List<AdvertisementBean.AdsBean> images = new ArrayList<>();
    class ViewHolder {
        ImageView iconImage;
    }
    private OnGiftItemClickListener onGiftItemClickListener;
    private Activity activity;

    public PassengerAdapter(Activity activity, List<AdvertisementBean.AdsBean> images)
    {
        this.activity = activity;
        // The list is held by reference, not copied, and getCount reads its size, so the caller
        // must call notifyDataSetChanged after changing it.
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.viewpager_icon, container, false);
        ViewHolder holder = new ViewHolder();
        holder.iconImage = (ImageView) view.findViewById(R.id.iv_icon);
        view.setTag(holder);
        // setOnGiftItemClickListener must be called before any page is tapped, because this
        // handler calls the listener without a null check.
        holder.iconImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGiftItemClickListener.onGiftItemClick(position);
            }
        });

        Glide.with(activity).load(images.get(position).getImageUrl()).into(holder.iconImage);

        container.addView(view);
        return view;
    }

    public interface OnGiftItemClickListener
    {
        void onGiftItemClick(int position);
    }

    public void setOnGiftItemClickListener(OnGiftItemClickListener onGiftItemClickListener)
    {
        this.onGiftItemClickListener = onGiftItemClickListener;
    }

}
