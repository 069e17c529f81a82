/*
 * Connects UserActivity's view fields and click handling to its layout, and undoes that on unbind.
 * The constructor looks up each required view and casts it to the field's type. The six clickable
 * views get a debouncing listener that forwards to onViewClicked, and those views are also kept
 * here. unbind clears the activity's fields, then detaches and drops each kept view, so no
 * listener still points at the released activity.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlaria.ydx.passenger.beta.R;

public class UserActivity_ViewBinding implements Unbinder {
  private UserActivity target;

  /**
   * Held only so unbind can remove the listeners. fl_contact, btn_pay and fl_head have no activity
   * field, so this is the only reference to them.
   */
  private View tvCardNumView;
  private View tvContactCellView;
  private View imgHeadView;
  private View flContactView;
  private View btnPayView;
  private View flHeadView;

  @UiThread
  public UserActivity_ViewBinding(UserActivity target) {
    // Without an explicit root, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserActivity_ViewBinding(final UserActivity target, View source) {
    this.target = target;

    // One local is reused for each clickable view across lookup, cast and listener setup.
    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", EditText.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", EditText.class);
    target.tvCardType = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'tvCardType'", TextView.class);
    // Lookup and cast are split because the same view also receives a listener. The description
    // string names both the field and the method in the error raised when the view is missing or
    // of the wrong type.
    view = Utils.findRequiredView(source, R.id.tv_card_num, "field 'tvCardNum' and method 'onViewClicked'");
    target.tvCardNum = Utils.castView(view, R.id.tv_card_num, "field 'tvCardNum'", TextView.class);
    tvCardNumView = view;
    // A debouncing listener ignores a second click in quick succession, so a fast double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWorkProperty = Utils.findRequiredViewAsType(source, R.id.tv_work_property, "field 'tvWorkProperty'", TextView.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_contact_cell, "field 'tvContactCell' and method 'onViewClicked'");
    target.tvContactCell = Utils.castView(view, R.id.tv_contact_cell, "field 'tvContactCell'", TextView.class);
    tvContactCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_head, "field 'imgHead' and method 'onViewClicked'");
    target.imgHead = Utils.castView(view, R.id.img_head, "field 'imgHead'", ImageView.class);
    imgHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // fl_contact is looked up only for its listener and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.fl_contact, "method 'onViewClicked'");
    flContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onViewClicked'");
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_head, "method 'onViewClicked'");
    flHeadView = view;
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
    UserActivity target = this.target;
    // A second unbind throws instead of running against a binding that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvGender = null;
    target.tvCardType = null;
    target.tvCardNum = null;
    target.tvWorkProperty = null;
    target.tvContact = null;
    target.tvContactCell = null;
    target.tvService = null;
    target.imgHead = null;

    // Each listener is removed before its reference is dropped, because the views can outlive this
    // binding and would otherwise keep calling into the activity.
    tvCardNumView.setOnClickListener(null);
    tvCardNumView = null;
    tvContactCellView.setOnClickListener(null);
    tvContactCellView = null;
    imgHeadView.setOnClickListener(null);
    imgHeadView = null;
    flContactView.setOnClickListener(null);
    flContactView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    flHeadView.setOnClickListener(null);
    flHeadView = null;
  }
}
