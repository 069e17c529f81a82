/*
 * Binds SafeCenterActivity's views from a layout root and clears them again. The constructor looks
 * up each required view and assigns the typed fields on the target. It also routes debounced
 * clicks from two views to the target's onViewClicked. unbind reverses all of this and may run
 * only once.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.dorlaria.ydx.passenger.beta.R;

public class SafeCenterActivity_ViewBinding implements Unbinder {
  private SafeCenterActivity target;

  /**
   * Kept so unbind can detach the click listener after the target's own field has been nulled.
   */
  private View tvMoreServiceView;

  private View tvAddView;

  @UiThread
  public SafeCenterActivity_ViewBinding(SafeCenterActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SafeCenterActivity_ViewBinding(final SafeCenterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_more_service, "field 'tvMoreService' and method 'onViewClicked'");
    target.tvMoreService = Utils.castView(view, R.id.tv_more_service, "field 'tvMoreService'", TextView.class);
    tvMoreServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvContants = Utils.findRequiredViewAsType(source, R.id.rv_contants, "field 'rvContants'", SwipeMenuRecyclerView.class);
    target.mView = Utils.findRequiredView(source, R.id.v, "field 'mView'");
    // tv_add is looked up only to receive clicks, so no field on the target is assigned for it.
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onViewClicked'");
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SafeCenterActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoreService = null;
    target.rvContants = null;
    target.mView = null;

    // Clearing the listeners stops the views from holding the anonymous classes that refer back to
    // the activity.
    tvMoreServiceView.setOnClickListener(null);
    tvMoreServiceView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
