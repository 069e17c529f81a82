/*
 * Binds ServicePlaceDialog's views: the constructor looks up the required RecyclerView and cancel
 * view in the inflated layout and routes cancel clicks through a debouncing listener to
 * onViewClicked, and unbind releases both.
 */
package com.dorlaria.ydx.passenger.beta.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlaria.ydx.passenger.beta.R;

public class ServicePlaceDialog_ViewBinding implements Unbinder {
  private ServicePlaceDialog target;

  private View view2131296997;

  @UiThread
  public ServicePlaceDialog_ViewBinding(final ServicePlaceDialog target, View source) {
    this.target = target;

    View view;
    target.rvServicePlace = Utils.findRequiredViewAsType(source, R.id.rv_service_place, "field 'rvServicePlace'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view2131296997 = view;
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
    ServicePlaceDialog target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvServicePlace = null;

    // Detaching the listener drops its captured reference to the dialog.
    view2131296997.setOnClickListener(null);
    view2131296997 = null;
  }
}
