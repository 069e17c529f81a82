/*
 * Serves the waiting-for-driver screen. cancelOrder asks the server to cancel an order and reports
 * the outcome by toast. addMarker and getMyBitmap build AMap markers: getMyBitmap inflates a small
 * marker layout, fills in its icon, text and colour, and renders it to a Bitmap that addMarker can
 * take as the marker icon.
 */
package com.dorlaria.ydx.passenger.beta.presenter;

import android.graphics.Bitmap;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.blankj.utilcode.util.ToastUtils;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.HandleApiSubscriber;
import com.dorlaria.ydx.passenger.beta.model.base.ResultModel;
import com.dorlaria.ydx.passenger.beta.net.Api;
import com.dorlaria.ydx.passenger.beta.ui.WaitingDriverActivity;
import com.dorlaria.ydx.passenger.beta.util.BitmapUtils;

import java.util.HashMap;
import java.util.Map;

public class DriverPresent extends BasePresent<WaitingDriverActivity> {
    public void cancelOrder(String orderNum) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderNo", orderNum);
        transformer(Api.getApiService().cancelOrder(Api.getRuestInfo(map))).subscribe(new HandleApiSubscriber<ResultModel<Boolean>>() {
            @Override
            public void handleResult(ResultModel<Boolean> model) {
                // The Boolean data decides the outcome: only true notifies the activity and shows
                // the success toast.
                if (model.getData()) {
                    getV().orderCancelSuccess();
                    ToastUtils.showShort("取消成功！");
                } else {
                    ToastUtils.showShort("订单取消失败！");
                }
            }

            @Override
            public void emptyData(ResultModel<Boolean> model) {
                // An empty-data reply to a cancel is shown to the user as clicking too often.
                ToastUtils.showShort("点击次数频繁，稍后尝试！");
            }
        });
    }

    /**
     * 添加图标到高德地图
     *
     * @param aMap
     * @param mapEnd
     */
    public Marker addMarker(AMap aMap, LatLng mapEnd, Bitmap mEntBitMap) {
        // The bitmap becomes the marker icon at position mapEnd; the returned Marker lets the
        // caller update or remove it later.
        return aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(mEntBitMap)).position(mapEnd));
    }

    public Bitmap getMyBitmap(String time, @ColorInt int color, @DrawableRes int resource) {
        // The view is inflated with no parent and never attached, so its only use is this
        // conversion to a bitmap.
        View view = View.inflate(getV(), R.layout.view_marker, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_marker);
        TextView textView = (TextView) view.findViewById(R.id.tv_marker);
        imageView.setImageResource(resource);
        textView.setText(time);
        // color is an ARGB int, per @ColorInt, not a resource id, while resource is a drawable id,
        // per @DrawableRes.
        textView.setTextColor(color);
        return BitmapUtils.convertViewToBitmap(view);
    }
}
