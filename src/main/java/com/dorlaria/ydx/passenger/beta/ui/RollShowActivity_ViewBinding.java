/*
 * Connects RollShowActivity to its layout. The constructor finds each view by id, stores the
 * title, cursor and pager views in the activity's fields, and gives the three titles and
 * tv_show_first debouncing click listeners that all call onViewClicked. unbind undoes this by
 * nulling those activity fields and detaching every listener it set. A second unbind throws
 * because target is already null.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlaria.ydx.passenger.beta.R;

public class RollShowActivity_ViewBinding implements Unbinder {
  private RollShowActivity target;

  /**
   * These views are kept only so that unbind can remove the click listeners attached to them.
   */
  private View tvNouseView;
  private View tvUsedView;
  private View tvNotimeView;
  private View tvShowFirstView;

  @UiThread
  public RollShowActivity_ViewBinding(RollShowActivity target) {
    // The window's decor view is the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RollShowActivity_ViewBinding(final RollShowActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails, citing the given description, when the id is absent from the layout,
    // so each of these ids must exist in it.
    view = Utils.findRequiredView(source, R.id.tv_nouse, "field 'tvNouse' and method 'onViewClicked'");
    target.tvNouse = Utils.castView(view, R.id.tv_nouse, "field 'tvNouse'", TextView.class);
    tvNouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_used, "field 'tvUsed' and method 'onViewClicked'");
    target.tvUsed = Utils.castView(view, R.id.tv_used, "field 'tvUsed'", TextView.class);
    tvUsedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_notime, "field 'tvNotime' and method 'onViewClicked'");
    target.tvNotime = Utils.castView(view, R.id.tv_notime, "field 'tvNotime'", TextView.class);
    tvNotimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCursor = Utils.findRequiredViewAsType(source, R.id.view_cursor, "field 'tvCursor'", TextView.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content_live_bill, "field 'vpContent'", ViewPager.class);
    // tv_show_first has no field in the activity; it is looked up only so its click listener can
    // be attached.
    view = Utils.findRequiredView(source, R.id.tv_show_first, "method 'onViewClicked'");
    tvShowFirstView = view;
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
    RollShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest makes any later unbind call fail the check above.
    this.target = null;

    target.tvNouse = null;
    target.tvUsed = null;
    target.tvNotime = null;
    target.tvCursor = null;
    target.vpContent = null;

    tvNouseView.setOnClickListener(null);
    tvNouseView = null;
    tvUsedView.setOnClickListener(null);
    tvUsedView = null;
    tvNotimeView.setOnClickListener(null);
    tvNotimeView = null;
    tvShowFirstView.setOnClickListener(null);
    tvShowFirstView = null;
  }
}
