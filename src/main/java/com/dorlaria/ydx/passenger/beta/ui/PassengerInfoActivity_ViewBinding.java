/*
 * Binds a PassengerInfoActivity to its layout by copying eight required views into the activity's
 * fields and routing clicks on the cancel and verify views to the activity's onViewClicked, which
 * branches on view id. Those two views are held here only so unbind can remove their listeners;
 * unbind then nulls the activity's fields and may run just once.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlaria.ydx.passenger.beta.R;

public class PassengerInfoActivity_ViewBinding implements Unbinder {
  private PassengerInfoActivity target;

  private View tvCancelView;
  private View tvVerifyView;

  @UiThread
  public PassengerInfoActivity_ViewBinding(PassengerInfoActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PassengerInfoActivity_ViewBinding(final PassengerInfoActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class stops binding with an IllegalStateException that
    // names the quoted field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etLastname = Utils.findRequiredViewAsType(source, R.id.et_lastname, "field 'etLastname'", AppCompatEditText.class);
    target.etFirstname = Utils.findRequiredViewAsType(source, R.id.et_firstname, "field 'etFirstname'", AppCompatEditText.class);
    target.etCell = Utils.findRequiredViewAsType(source, R.id.et_cell, "field 'etCell'", EditText.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.etRoomno = Utils.findRequiredViewAsType(source, R.id.et_roomno, "field 'etRoomno'", EditText.class);
    target.switchDescription = Utils.findRequiredViewAsType(source, R.id.switch_description, "field 'switchDescription'", SwitchCompat.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    // Cancel and verify have no activity field; only their listeners, which debounce rapid repeat
    // clicks, link them to the activity.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    PassengerInfoActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etLastname = null;
    target.etFirstname = null;
    target.etCell = null;
    target.tvName = null;
    target.etRoomno = null;
    target.switchDescription = null;
    target.etRemark = null;

    // Detaching listeners drops the reference to the activity captured by each anonymous listener.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvVerifyView.setOnClickListener(null);
    tvVerifyView = null;
  }
}
