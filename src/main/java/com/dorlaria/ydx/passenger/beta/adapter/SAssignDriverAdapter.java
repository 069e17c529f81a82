/*
 * Lists candidate drivers for assignment. Each row shows a Glide-loaded head photo, a name, a
 * service address, and the distance and time both for walking to the pickup and for the driver to
 * come. The walk-or-wait block appears only when the adapter was built with immediately and
 * selfuUse both true, and the walk line only when the item suggests walking. getName, getDistance
 * and getStrTime turn raw fields into the displayed text.
 */
package com.dorlaria.ydx.passenger.beta.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.constant.UrlConstant;
import com.dorlaria.ydx.passenger.beta.model.socket.DriverBean;
import com.dorlaria.ydx.passenger.beta.util.MathUtils;

import java.util.List;

public class SAssignDriverAdapter extends BaseQuickAdapter<DriverBean, BaseViewHolder> {
    private Context context;
    private int selectedPos;
    private View selectedView;
    private boolean immediately;
    private boolean selfuUse;

    public SAssignDriverAdapter(Context context,
                                List<DriverBean> data,
                                boolean immediately, boolean selfuUse) {
        super(R.layout.item_assign_driver, data);
        this.context = context;
        this.immediately = immediately;
        this.selfuUse = selfuUse;
    }

    @Override
    protected void convert(BaseViewHolder helper, DriverBean item) {
        // This is overwritten on every bind, so selectedPos holds the position of the row bound
        // most recently, and that is what getSelectedPos returns.
        selectedPos = helper.getAdapterPosition();
        ImageView imgHead = helper.getView(R.id.img_driver_head);
        // The photo path is appended to UrlConstant.head, and head_new shows until the bitmap
        // loads.
        Glide.with(context).load(UrlConstant.head + item.getPhotoPath()).asBitmap().placeholder(R.mipmap.head_new).into(imgHead);
        int walkTime = item.getWalkTime();
        int driverArriveTime = item.getDriverArriveTime();
        helper.setText(R.id.tv_service_name, getName(item.getLast_name(), item.getFirst_name()))
                .setText(R.id.tv_service_address, item.getAddress())
                .setText(R.id.tv_walk_time, "步行前往上车，距离" + getDistance(item.getWalkDistance()) + "大约需要" + getStrTime(walkTime))
                .setText(R.id.tv_wait_driver_time, "司机过来接我，距离" + getDistance(item.getDriverArrivedDistance()) + "大约需要" + getStrTime(driverArriveTime));
        if (immediately && selfuUse) {
            helper.getView(R.id.ll_show).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.ll_show).setVisibility(View.GONE);
        }
        helper.getView(R.id.tv_walk_time).setVisibility(item.isSuggestionWalk() ? View.VISIBLE : View.GONE);
        // Both a real null and the literal text null hide the service prefix. Otherwise the prefix
        // is shown followed by a dash, so a short name A shows as "A - ".
        if ("null".equals(item.getShortName()) || item.getShortName() == null) {
            helper.getView(R.id.tv_service).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_service).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_service, item.getShortName() + " - ");
        }
    }

    /**
     * Parts that are empty or contain the text null are dropped. Last name A with first name B
     * gives AB with no separator, a null last name with B gives B, and when both are dropped the
     * text 未知信息 is returned.
     */
    private String getName(String last_name, String first_name) {
        if (!TextUtils.isEmpty(last_name) && !last_name.contains("null") && !TextUtils.isEmpty(first_name) && !first_name.contains("null")) {
            return last_name + first_name;
        } else if ((TextUtils.isEmpty(last_name) || last_name.contains("null")) && !TextUtils.isEmpty(first_name) && !first_name.contains("null")) {
            return first_name;
        } else if ((!TextUtils.isEmpty(last_name) && !last_name.contains("null")) && (TextUtils.isEmpty(first_name) || first_name.contains("null"))) {
            return last_name;
        } else {
            return "未知信息";
        }
    }

    /**
     * The input is in seconds and is rounded to the nearest minute, so 119 seconds shows as
     * 2分钟.
     */
    @NonNull
    private String getStrTime(int i) {
        // Under a minute the seconds are shown unchanged, so 45 gives 45秒.
        if (i < 60) {
            return i + "秒";
        } else {
            return Math.round(i / 60f) + "分钟";
        }
    }

    /**
     * The input is in metres and is converted to kilometres before MathUtils.decimal. Values that
     * reach 1 km are shown in kilometres with one decimal, smaller ones in metres.
     */
    private String getDistance(double distance) {
        // The comma is part of the returned text because callers append the duration phrase right
        // after it.
        if (MathUtils.decimal(distance / 1000, 1) >= 1) {
            return MathUtils.decimal(distance / 1000, 1) + "公里,";
        } else {
            return MathUtils.decimal(distance, 1) + "米,";
        }
    }

    public int getSelectedPos() {
        return selectedPos;
    }

}
