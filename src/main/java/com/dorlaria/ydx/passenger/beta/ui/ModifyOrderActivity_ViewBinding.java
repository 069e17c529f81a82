/*
 * Connects a ModifyOrderActivity to the views in its layout and later removes that link. The
 * constructor finds each required view under the given root, checks its type, and stores it in the
 * activity's field. It also attaches debounced click listeners, and every one of them forwards to
 * the activity's single onViewClicked handler. Views that only need clicks are kept in this
 * object's own fields so that unbind can clear their listeners. unbind may run once only, and
 * afterwards the activity's view fields are null.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlaria.ydx.passenger.beta.R;

public class ModifyOrderActivity_ViewBinding implements Unbinder {
  private ModifyOrderActivity target;

  /**
   * Each of these fields holds a clickable view so that unbind can detach its listener. The
   * driver, end-time, start-time and invoice views are also activity fields, but the car-type and
   * price-search views are kept only here.
   */
  private View tvDriverView;

  private View tvEndTimeView;

  private View tvStartTimeView;

  private View flInvoiceView;

  private View clCarTypeView;

  private View imgSearchPriceView;

  @UiThread
  public ModifyOrderActivity_ViewBinding(ModifyOrderActivity target) {
    // The window's decor view is the search root, so every id must exist somewhere in the window.
    // The content view must be set before this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyOrderActivity_ViewBinding(final ModifyOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing, and castView then checks
    // the type. A layout change that drops or retypes tv_driver therefore fails while binding,
    // instead of later as a null field.
    view = Utils.findRequiredView(source, R.id.tv_driver, "field 'tvDriver' and method 'onViewClicked'");
    target.tvDriver = Utils.castView(view, R.id.tv_driver, "field 'tvDriver'", TextView.class);
    tvDriverView = view;
    // The debouncing listener ignores further clicks until a runnable posted to the view
    // re-enables it, so a quick double tap reaches onViewClicked only once. Each listener passes
    // the clicked view on so the handler can tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPassengerName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etPassengerName'", EditText.class);
    target.etPassengerCell = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'etPassengerCell'", EditText.class);
    target.tvServiceAddress = Utils.findRequiredViewAsType(source, R.id.tv_service_address, "field 'tvServiceAddress'", TextView.class);
    target.etGoWhere = Utils.findRequiredViewAsType(source, R.id.et_go_where, "field 'etGoWhere'", EditText.class);
    target.tvTimeLine = Utils.findRequiredViewAsType(source, R.id.tv_time_line, "field 'tvTimeLine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    tvEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvStartTime is bound from the id et_start_time and cast to TextView, so an EditText at that
    // id also passes the check.
    view = Utils.findRequiredView(source, R.id.et_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = Utils.castView(view, R.id.et_start_time, "field 'tvStartTime'", TextView.class);
    tvStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llFullDay = Utils.findRequiredViewAsType(source, R.id.ll_full_day, "field 'llFullDay'", LinearLayout.class);
    target.imgCarType = Utils.findRequiredViewAsType(source, R.id.img_car_type, "field 'imgCarType'", ImageView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.tvCashPledge = Utils.findRequiredViewAsType(source, R.id.tv_cash_pledge, "field 'tvCashPledge'", TextView.class);
    target.etCashPledge = Utils.findRequiredViewAsType(source, R.id.et_cash_pledge, "field 'etCashPledge'", EditText.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.flPayType = Utils.findRequiredViewAsType(source, R.id.fl_pay_type, "field 'flPayType'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_receipt, "field 'flInvoice' and method 'onViewClicked'");
    target.flInvoice = Utils.castView(view, R.id.fl_receipt, "field 'flInvoice'", FrameLayout.class);
    flInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.remarkToggle = Utils.findRequiredViewAsType(source, R.id.remark_toggle, "field 'remarkToggle'", SwitchCompat.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.etPassengerCount = Utils.findRequiredViewAsType(source, R.id.et_passenger_count, "field 'etPassengerCount'", EditText.class);
    target.tvReceipt = Utils.findRequiredViewAsType(source, R.id.tv_receipt, "field 'tvReceipt'", TextView.class);
    // cl_car_type and img_search_price are bound for clicks only; no activity field is assigned
    // for them, so their views are held only in clCarTypeView and imgSearchPriceView.
    view = Utils.findRequiredView(source, R.id.cl_car_type, "method 'onViewClicked'");
    clCarTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_search_price, "method 'onViewClicked'");
    imgSearchPriceView = view;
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
    ModifyOrderActivity target = this.target;
    // target is cleared before anything else, so a second unbind throws here instead of running
    // the clearing steps again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDriver = null;
    target.etPassengerName = null;
    target.etPassengerCell = null;
    target.tvServiceAddress = null;
    target.etGoWhere = null;
    target.tvTimeLine = null;
    target.tvEndTime = null;
    target.tvStartTime = null;
    target.llFullDay = null;
    target.imgCarType = null;
    target.tvCarType = null;
    target.tvPrice = null;
    target.etPrice = null;
    target.tvCashPledge = null;
    target.etCashPledge = null;
    target.tvPayType = null;
    target.flPayType = null;
    target.flInvoice = null;
    target.remarkToggle = null;
    target.etRemark = null;
    target.etPassengerCount = null;
    target.tvReceipt = null;

    // Listeners are detached before the references are dropped because each anonymous listener
    // captures target, and a view that outlives the activity would otherwise keep it reachable.
    tvDriverView.setOnClickListener(null);
    tvDriverView = null;
    tvEndTimeView.setOnClickListener(null);
    tvEndTimeView = null;
    tvStartTimeView.setOnClickListener(null);
    tvStartTimeView = null;
    flInvoiceView.setOnClickListener(null);
    flInvoiceView = null;
    clCarTypeView.setOnClickListener(null);
    clCarTypeView = null;
    imgSearchPriceView.setOnClickListener(null);
    imgSearchPriceView = null;
  }
}
