/*
 * Builds an info-window view in code from the values last passed to setInfo. getInfoWindow ignores
 * which marker asked, so one adapter shows one car at a time, and setInfo must be called for a car
 * before its window opens.
 */
package com.dorlaria.ydx.passenger.beta.gaode;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.blankj.utilcode.util.SizeUtils;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.model.Status;

/**
 * 车辆信息窗：车牌、司机姓名、电话。
 * 内容由 setInfo 设置，之后 marker.showInfoWindow() 时显示；车牌颜色和地图上车辆标记一致
 * （服务中、听单、上班、其他）。
 */
public class InfoWindowAdapter1 implements AMap.InfoWindowAdapter {
    private Context context;
    private String plate;
    private String name;
    private String cell;
    /**
     * Read by statusColor; null falls through to the gray default.
     */
    private Status status;

    public void setInfo(Context context, String plate, String name, String cell, Status status) {
        this.context = context;
        this.plate = plate;
        this.name = name;
        this.cell = cell;
        this.status = status;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // setInfo 之前没有内容可显示
        if (context == null) {
            return null;
        }
        // A new view tree is built on every call, so changes made through setInfo show the next
        // time the window opens.
        LinearLayout window = new LinearLayout(context);
        window.setOrientation(LinearLayout.VERTICAL);
        // Sizes are given in dp and converted to pixels, e.g. 10 dp of padding is 30 px at density
        // 3.
        int padding = SizeUtils.dp2px(10);
        window.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(context.getResources().getColor(R.color.white));
        background.setCornerRadius(SizeUtils.dp2px(6));
        window.setBackground(background);

        TextView tvPlate = new TextView(context);
        tvPlate.setText(plate);
        tvPlate.setTypeface(Typeface.DEFAULT_BOLD);
        tvPlate.setTextColor(statusColor());
        window.addView(tvPlate);

        TextView tvName = new TextView(context);
        tvName.setText(name);
        window.addView(tvName);

        TextView tvCell = new TextView(context);
        tvCell.setText(cell);
        window.addView(tvCell);
        return window;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // No separate contents view; the whole window comes from getInfoWindow.
        return null;
    }

    /**
     * Checks run in the order service, listening, on duty, so a status with several flags set
     * takes the first match; for example, service and on duty together give red.
     */
    private int statusColor() {
        if (status != null && status.isService()) {
            return context.getResources().getColor(R.color.red);
        } else if (status != null && status.isListen()) {
            return context.getResources().getColor(R.color.normalTxtColor2);
        } else if (status != null && status.isOnduty()) {
            return context.getResources().getColor(R.color.onduty);
        }
        return context.getResources().getColor(R.color.gray_666666);
    }
}
