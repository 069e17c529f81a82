/*
 * Connects AddContentActivity to its layout: it fills the two EditText fields and routes btn_save
 * clicks to onViewClicked, and unbind clears both fields and the save listener.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlaria.ydx.passenger.beta.R;

/**
 * Binds the two contact fields of AddContentActivity and routes btn_save clicks to
 * onViewClicked.
 */
public class AddContentActivity_ViewBinding implements Unbinder {
  private AddContentActivity target;

  private View btnSaveView;

  @UiThread
  public AddContentActivity_ViewBinding(AddContentActivity target) {
    // Views are searched in the activity window's decor view when no root is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddContentActivity_ViewBinding(final AddContentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view is not an EditText.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etCell = Utils.findRequiredViewAsType(source, R.id.et_cell, "field 'etCell'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    // The button has no activity field, so the view is kept here only so that unbind can remove
    // its listener.
    btnSaveView = view;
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
    AddContentActivity target = this.target;
    // A second unbind fails here because target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etCell = null;

    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
