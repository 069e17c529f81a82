/*
 * Fills four TextView fields of SettingActivity by id and attaches a debounced click listener to
 * each of eleven further views, all forwarding to onViewClicked. Each clickable view is kept in
 * its own field, named after its numeric id, because unbind must later remove the listener from
 * exactly that view. unbind clears the target and the text fields, then detaches and drops all
 * eleven listeners. Calling unbind twice throws.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlaria.ydx.passenger.beta.R;

/**
 * Binds SettingActivity's four text fields and routes the eleven ids of its @OnClick list to
 * onViewClicked. Those ids are written as numbers there, so they stay numbers here and must keep
 * their values in the built R.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; used to reject a second unbind.
   */
  private SettingActivity target;

  /**
   * Each of these fields holds the view found under the id in its name, so unbind can detach its
   * listener; the id and the field name must change together.
   */
  private View view2131296583;

  private View view2131296587;

  private View view2131297166;

  private View view2131297195;

  private View view2131297249;

  private View view2131296584;

  private View view2131297047;

  private View view2131296585;

  private View view2131296588;

  private View view2131296472;

  private View view2131296617;

  /**
   * Uses the decor view as the lookup root, so the activity's content must already be set.
   */
  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The four text fields are bound first, each with its type. The clickable views are then fetched
   * untyped, since only their listeners are needed. Any id missing from the layout throws
   * IllegalStateException with the description in the message.
   */
  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    target.tvCell = Utils.findRequiredViewAsType(source, R.id.tv_cell, "field 'tvCell'", TextView.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // This is a click-only view: it is found untyped and kept only for unbind, and no activity
    // field receives it.
    view = Utils.findRequiredView(source, 2131296583, "method 'onViewClicked'");
    view2131296583 = view;
    // Uses the same debounced forwarding as the other ten; onViewClicked receives the clicked view
    // and must branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296587, "method 'onViewClicked'");
    view2131296587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297166, "method 'onViewClicked'");
    view2131297166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297195, "method 'onViewClicked'");
    view2131297195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297249, "method 'onViewClicked'");
    view2131297249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296584, "method 'onViewClicked'");
    view2131296584 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297047, "method 'onViewClicked'");
    view2131297047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296585, "method 'onViewClicked'");
    view2131296585 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296588, "method 'onViewClicked'");
    view2131296588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296472, "method 'onViewClicked'");
    view2131296472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296617, "method 'onViewClicked'");
    view2131296617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the target first so a repeated call throws, then nulls the four text fields. After this
   * the activity must not use those fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCache = null;
    target.tvCell = null;
    target.tvContact = null;
    target.tvVersion = null;

    // The eleven listeners capture the target, so each one is detached before its view reference
    // is dropped, which stops the views from keeping the activity reachable.
    view2131296583.setOnClickListener(null);
    view2131296583 = null;
    view2131296587.setOnClickListener(null);
    view2131296587 = null;
    view2131297166.setOnClickListener(null);
    view2131297166 = null;
    view2131297195.setOnClickListener(null);
    view2131297195 = null;
    view2131297249.setOnClickListener(null);
    view2131297249 = null;
    view2131296584.setOnClickListener(null);
    view2131296584 = null;
    view2131297047.setOnClickListener(null);
    view2131297047 = null;
    view2131296585.setOnClickListener(null);
    view2131296585 = null;
    view2131296588.setOnClickListener(null);
    view2131296588 = null;
    view2131296472.setOnClickListener(null);
    view2131296472 = null;
    view2131296617.setOnClickListener(null);
    view2131296617 = null;
  }
}
