/*
 * Wires a PassengerInfoActivity22 to its layout: the constructor looks up each required view by
 * id, stores it into the activity's fields, and attaches click listeners to six views that all
 * forward to the activity's onViewClicked, which must tell them apart by view id. The views that
 * carry listeners are also kept in this object's own fields so unbind can detach them later.
 * unbind reverses the work once: it nulls the activity's view fields and removes every listener,
 * and a second call fails because target is already null. Construct on the UI thread after the
 * layout is set.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlaria.ydx.passenger.beta.R;

public class PassengerInfoActivity22_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is also how a repeated unbind is detected.
   */
  private PassengerInfoActivity22 target;

  /**
   * Views holding click listeners, kept so unbind can clear them; imgBackView has no matching
   * activity field.
   */
  private View tvPaymentView;
  private View btnCerterView;
  private View llContentView;
  private View llPersonView;
  private View tvClsView;
  private View imgBackView;

  @UiThread
  public PassengerInfoActivity22_ViewBinding(PassengerInfoActivity22 target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PassengerInfoActivity22_ViewBinding(final PassengerInfoActivity22 target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an IllegalStateException naming the quoted field if the id is
    // missing from source or the view is not of the given class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etLastname = Utils.findRequiredViewAsType(source, R.id.et_lastname, "field 'etLastname'", AppCompatEditText.class);
    target.etCell = Utils.findRequiredViewAsType(source, R.id.et_cell, "field 'etCell'", EditText.class);
    // Views that are both a field and a click target are found once, cast to the field type,
    // remembered for unbind, and then given a debouncing listener that drops rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.tv_payment, "field 'tvPayment' and method 'onViewClicked'");
    target.tvPayment = Utils.castView(view, R.id.tv_payment, "field 'tvPayment'", TextView.class);
    tvPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_certer, "field 'btnCerter' and method 'onViewClicked'");
    target.btnCerter = Utils.castView(view, R.id.btn_certer, "field 'btnCerter'", Button.class);
    btnCerterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etRoomno = Utils.findRequiredViewAsType(source, R.id.et_roomno, "field 'etRoomno'", EditText.class);
    target.switchDescription = Utils.findRequiredViewAsType(source, R.id.switch_description, "field 'switchDescription'", SwitchCompat.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.rgPayGroup = Utils.findRequiredViewAsType(source, R.id.rg_pay_group, "field 'rgPayGroup'", RadioGroup.class);
    target.rbSelf = Utils.findRequiredViewAsType(source, R.id.rb_self, "field 'rbSelf'", RadioButton.class);
    target.rbOther = Utils.findRequiredViewAsType(source, R.id.rb_other, "field 'rbOther'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.ll_content, "field 'llContent' and method 'onViewClicked'");
    // The view under ll_content is cast to TextView, so the layout must declare a TextView or a
    // subclass there.
    target.llContent = Utils.castView(view, R.id.ll_content, "field 'llContent'", TextView.class);
    llContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvContants = Utils.findRequiredViewAsType(source, R.id.rv_contants, "field 'rvContants'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_person, "field 'llPerson' and method 'onViewClicked'");
    target.llPerson = Utils.castView(view, R.id.ll_person, "field 'llPerson'", LinearLayout.class);
    llPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCell = Utils.findRequiredViewAsType(source, R.id.tv_cell, "field 'tvCell'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cls, "field 'tvCls' and method 'onViewClicked'");
    target.tvCls = Utils.castView(view, R.id.tv_cls, "field 'tvCls'", TextView.class);
    tvClsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.slWrap = Utils.findRequiredViewAsType(source, R.id.sl_wrap, "field 'slWrap'", ScrollView.class);
    // img_back is bound only for clicks, so it gets no activity field and only imgBackView refers
    // to it.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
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
    PassengerInfoActivity22 target = this.target;
    // Guards against double unbinding: the first call clears target, so the second throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to the views of this layout.
    target.tvTitle = null;
    target.etLastname = null;
    target.etCell = null;
    target.tvPayment = null;
    target.btnCerter = null;
    target.etRoomno = null;
    target.switchDescription = null;
    target.etRemark = null;
    target.rgPayGroup = null;
    target.rbSelf = null;
    target.rbOther = null;
    target.llContent = null;
    target.rvContants = null;
    target.llPerson = null;
    target.tvCell = null;
    target.tvCls = null;
    target.slWrap = null;

    // Removing listeners breaks the link from each view back to the activity through the anonymous
    // listener, which captured target.
    tvPaymentView.setOnClickListener(null);
    tvPaymentView = null;
    btnCerterView.setOnClickListener(null);
    btnCerterView = null;
    llContentView.setOnClickListener(null);
    llContentView = null;
    llPersonView.setOnClickListener(null);
    llPersonView = null;
    tvClsView.setOnClickListener(null);
    tvClsView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
