/*
 * Finds the et_code EditText for TakeCardActivity's etCode field and sends debounced clicks on
 * btn_take to onViewClicked. The button view is kept here only so unbind can detach its listener.
 * Both lookups are required, so construction needs the layout already set, and unbind may run only
 * once.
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
 * Binds the code field of TakeCardActivity and routes btn_take clicks to onViewClicked.
 */
public class TakeCardActivity_ViewBinding implements Unbinder {
  private TakeCardActivity target;

  private View btnTakeView;

  @UiThread
  public TakeCardActivity_ViewBinding(TakeCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeCardActivity_ViewBinding(final TakeCardActivity target, View source) {
    this.target = target;

    View view;
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // btn_take has no activity field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.btn_take, "method 'onViewClicked'");
    btnTakeView = view;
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
    TakeCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCode = null;

    // Detaching the listener drops the view's reference to the activity captured by the anonymous
    // listener.
    btnTakeView.setOnClickListener(null);
    btnTakeView = null;
  }
}
