/*
 * Binds the dialog's title, two lists and refresh layout by id into its fields, and routes clicks
 * on the back image and the assign button to onViewClicked. unbind reverses all of this.
 */
package com.dorlaria.ydx.passenger.beta.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorlaria.ydx.passenger.beta.R;

public class OtherServiceDriverDialog_ViewBinding implements Unbinder {
  private OtherServiceDriverDialog target;

  /**
   * The clicked views are kept so that unbind can detach their listeners.
   */
  private View view2131296517;

  private View view2131296319;

  @UiThread
  public OtherServiceDriverDialog_ViewBinding(OtherServiceDriverDialog target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when the id is missing from the layout, so the layout must
    // contain every bound view.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvServices = Utils.findRequiredViewAsType(source, R.id.rv_services, "field 'rvServices'", RecyclerView.class);
    target.rvServiceDrivers = Utils.findRequiredViewAsType(source, R.id.rv_service_drivers, "field 'rvServiceDrivers'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_drivers, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    view2131296517 = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, so
    // onViewClicked is not run twice for one burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_assgin, "method 'onViewClicked'");
    view2131296319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherServiceDriverDialog target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvServices = null;
    target.rvServiceDrivers = null;
    target.smartRefreshLayout = null;

    // Removing the listeners drops the anonymous classes' references to the dialog.
    view2131296517.setOnClickListener(null);
    view2131296517 = null;
    view2131296319.setOnClickListener(null);
    view2131296319 = null;
  }
}
