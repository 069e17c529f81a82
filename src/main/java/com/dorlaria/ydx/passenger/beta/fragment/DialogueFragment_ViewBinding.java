/*
 * Binds DialogueFragment's three view fields to views found by id in a source view, and releases
 * them again. The constructor stores the target and looks up rv_orders as a SwipeMenuRecyclerView,
 * plus refresh and ll_empty, as required views. unbind nulls those fields and the target.
 */
package com.dorlaria.ydx.passenger.beta.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.dorlaria.ydx.passenger.beta.R;

public class DialogueFragment_ViewBinding implements Unbinder {
  private DialogueFragment target;

  @UiThread
  public DialogueFragment_ViewBinding(DialogueFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails here, at bind time, rather than later in the
    // fragment.
    target.rvContants = Utils.findRequiredViewAsType(source, R.id.rv_orders, "field 'rvContants'", SwipeMenuRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogueFragment target = this.target;
    // The target is nulled on the first unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContants = null;
    target.refreshLayout = null;
    target.ll_empty = null;
  }
}
