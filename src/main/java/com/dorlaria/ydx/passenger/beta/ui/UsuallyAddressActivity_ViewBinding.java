/*
 * Connects UsuallyAddressActivity to its layout: the constructor finds rv_address and stores it in
 * the activity's field, and wires tv_more_service to onViewClicked through a
 * DebouncingOnClickListener. unbind reverses both steps.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlaria.ydx.passenger.beta.R;

public class UsuallyAddressActivity_ViewBinding implements Unbinder {
  private UsuallyAddressActivity target;

  private View tvMoreServiceView;

  @UiThread
  public UsuallyAddressActivity_ViewBinding(UsuallyAddressActivity target) {
    // Without an explicit root view, lookups run against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UsuallyAddressActivity_ViewBinding(final UsuallyAddressActivity target, View source) {
    this.target = target;

    View view;
    // A view missing from the layout makes the lookup throw, and the quoted text names the field
    // or method that needed it.
    target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'rvAddress'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_more_service, "method 'onViewClicked'");
    tvMoreServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UsuallyAddressActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAddress = null;

    tvMoreServiceView.setOnClickListener(null);
    tvMoreServiceView = null;
  }
}
