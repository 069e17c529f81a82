/*
 * Binds AirportChannelDialog's three view fields from its layout and sends clicks on the back
 * image to onViewClicked through a debouncing listener. unbind reverses this and may run only
 * once.
 */
package com.dorlaria.ydx.passenger.beta.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlaria.ydx.passenger.beta.R;

public class AirportChannelDialog_ViewBinding implements Unbinder {
  private AirportChannelDialog target;

  /**
   * Held so that unbind can detach the click listener from the back image.
   */
  private View view7f0900cd;

  @UiThread
  public AirportChannelDialog_ViewBinding(AirportChannelDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the layout lacks the id, so a renamed view
    // is reported at bind time.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view7f0900cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvAirportChannel = Utils.findRequiredViewAsType(source, R.id.rv_airport_channel, "field 'rvAirportChannel'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AirportChannelDialog target = this.target;
    // A second unbind finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.rvAirportChannel = null;

    view7f0900cd.setOnClickListener(null);
    view7f0900cd = null;
  }
}
