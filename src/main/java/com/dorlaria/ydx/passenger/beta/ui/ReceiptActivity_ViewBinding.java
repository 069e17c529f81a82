/*
 * Attaches a ReceiptActivity to its layout: nine required views are stored into the activity's
 * fields, and the cancel, verify, invoice type and invoice title views get click listeners that
 * call the activity's onViewClicked, which switches on the view id. The four clickable views are
 * kept only here so unbind can detach them; unbind clears the activity's fields and listeners and
 * may be called once.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlaria.ydx.passenger.beta.R;

public class ReceiptActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; checked there to reject a second call.
   */
  private ReceiptActivity target;

  /**
   * Click targets without activity fields, held solely for detaching their listeners.
   */
  private View tvCancelView;
  private View tvVerifyView;
  private View flInvoiceTypeView;
  private View flInvoiceTtView;

  @UiThread
  public ReceiptActivity_ViewBinding(ReceiptActivity target) {
    // Looks up views under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiptActivity_ViewBinding(final ReceiptActivity target, View source) {
    this.target = target;

    View view;
    // Any missing id or mismatched class throws an IllegalStateException naming the quoted field,
    // so the layout must contain all of these views.
    target.tvInvoiceType = Utils.findRequiredViewAsType(source, R.id.tv_invoice_type, "field 'tvInvoiceType'", TextView.class);
    target.tvInvoiceTt = Utils.findRequiredViewAsType(source, R.id.tv_invoice_tt, "field 'tvInvoiceTt'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etIdNo = Utils.findRequiredViewAsType(source, R.id.et_id_no, "field 'etIdNo'", EditText.class);
    target.etCell = Utils.findRequiredViewAsType(source, R.id.et_cell, "field 'etCell'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.llNoReceipt = Utils.findRequiredViewAsType(source, R.id.ll_no_receipt, "field 'llNoReceipt'", LinearLayout.class);
    target.tt1 = Utils.findRequiredViewAsType(source, R.id.tt1, "field 'tt1'", TextView.class);
    target.tt2 = Utils.findRequiredViewAsType(source, R.id.tt2, "field 'tt2'", TextView.class);
    // Each listener debounces rapid repeat clicks and forwards the clicked view, whose id the
    // activity uses to pick the action.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_verify, "method 'onViewClicked'");
    tvVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_invoice_type, "method 'onViewClicked'");
    flInvoiceTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_invoice_tt, "method 'onViewClicked'");
    flInvoiceTtView = view;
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
    ReceiptActivity target = this.target;
    // target is cleared before anything else, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInvoiceType = null;
    target.tvInvoiceTt = null;
    target.etName = null;
    target.etIdNo = null;
    target.etCell = null;
    target.etEmail = null;
    target.llNoReceipt = null;
    target.tt1 = null;
    target.tt2 = null;

    // Removing the listeners drops their captured reference to the activity.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvVerifyView.setOnClickListener(null);
    tvVerifyView = null;
    flInvoiceTypeView.setOnClickListener(null);
    flInvoiceTypeView = null;
    flInvoiceTtView.setOnClickListener(null);
    flInvoiceTtView = null;
  }
}
