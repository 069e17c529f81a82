/*
 * Connects GoWhereDialog to its layout. The constructor fills the dialog's view fields by id and
 * routes debounced clicks on four views to onViewClicked. unbind undoes both, clearing the fields
 * and removing the listeners, and may run only once.
 */
package com.dorlaria.ydx.passenger.beta.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlaria.ydx.passenger.beta.R;

public class GoWhereDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind so that a second unbind is detected.
   */
  private GoWhereDialog target;

  /**
   * The clicked views are kept here so unbind can remove their listeners after the dialog's fields
   * are cleared.
   */
  private View view2131297014;

  private View view2131296997;

  private View view2131296647;

  private View view2131296628;

  @UiThread
  public GoWhereDialog_ViewBinding(GoWhereDialog target, View source) {
    this.target = target;

    View view;
    // The required lookups fail when the layout lacks the id, and the quoted text names the field
    // in the error.
    target.etWhere = Utils.findRequiredViewAsType(source, R.id.et_where, "field 'etWhere'", EditText.class);
    // tv_city is both a field and a click target, so it is found once, cast for the field and
    // stored for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onViewClicked'");
    target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
    view2131297014 = view;
    // Debounced listeners forward to the one onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'rvAddress'", RecyclerView.class);
    target.llSearching = Utils.findRequiredViewAsType(source, R.id.ll_searching, "field 'llSearching'", LinearLayout.class);
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view2131296997 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home, "method 'onViewClicked'");
    view2131296647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_company, "method 'onViewClicked'");
    view2131296628 = view;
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
    GoWhereDialog target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etWhere = null;
    target.tvCity = null;
    target.tvHome = null;
    target.tvCompany = null;
    target.rvAddress = null;
    target.llSearching = null;
    target.ll_address = null;

    // Listeners are removed so the views no longer reference the dialog after unbinding.
    view2131297014.setOnClickListener(null);
    view2131297014 = null;
    view2131296997.setOnClickListener(null);
    view2131296997 = null;
    view2131296647.setOnClickListener(null);
    view2131296647 = null;
    view2131296628.setOnClickListener(null);
    view2131296628 = null;
  }
}
