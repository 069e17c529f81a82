/*
 * Single-method click callback taking the clicked View, a separate type from View.OnClickListener.
 */
package com.dorlaria.ydx.passenger.beta.other;

import android.view.View;

/**
 * 支付弹窗中各按钮的点击回调
 */
public interface PayOnClick {
    void onClick(View view);
}
