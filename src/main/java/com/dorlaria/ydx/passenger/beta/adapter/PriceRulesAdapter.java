/*
 * Shows one ViewPager page per vehicle type rule, each an image that BusinessLogicUtil picks from
 * the rule's type number. Pages are created in instantiateItem and removed in destroyItem. The
 * page view doubles as its own key, so isViewFromObject can compare by identity.
 */
package com.dorlaria.ydx.passenger.beta.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.model.VehicleTypeRuleBean;
import com.dorlaria.ydx.passenger.beta.util.BusinessLogicUtil;

import java.util.ArrayList;
import java.util.List;

public class PriceRulesAdapter extends PagerAdapter {
    private List<VehicleTypeRuleBean> vehicles = new ArrayList<>();
    private Activity activity;

    class ViewHolder {
        ImageView iconImage;
    }

    public PriceRulesAdapter(Activity activity, List<VehicleTypeRuleBean> vehicles) {
        this.activity = activity;
        this.vehicles = vehicles;
    }

    @Override
    public int getCount() {
        return vehicles.size();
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
                .inflate(R.layout.viewpager_rules, container, false);
        ViewHolder holder = new ViewHolder();
        holder.iconImage = (ImageView) view.findViewById(R.id.iv_icon);
        view.setTag(holder);
        // getTypeNo must hold a decimal integer, because Integer.parseInt throws
        // NumberFormatException otherwise, before the page is added to the container.
        holder.iconImage.setImageResource(BusinessLogicUtil.getVehicleType(Integer.parseInt(vehicles.get(position).getTypeNo())));
        container.addView(view);
        return view;
    }
}
