package com.dorlaria.ydx.passenger.beta.view.citypicker.adapter;

import com.dorlaria.ydx.passenger.beta.view.citypicker.model.City;

/**
 * 城市选择回调
 */
public interface OnPickListener {
    /**
     * @param position 所选行在列表中的位置
     * @param data     所选城市
     */
    void onPick(int position, City data);

    /**
     * 没有定位城市时点了定位一行：调用方去重新定位
     */
    void onLocate();
}
