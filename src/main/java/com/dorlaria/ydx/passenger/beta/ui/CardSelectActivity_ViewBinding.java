/*
 * Binds CardSelectActivity's views from a view tree into its fields, routes clicks on the scan
 * icon, card row and change label to the activity's onViewClicked, and undoes all of it in unbind.
 * Clickable views are also kept here so unbind can detach their listeners, and unbind may run only
 * once per binding.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youth.banner.Banner;
import com.dorlaria.ydx.passenger.beta.R;

public class CardSelectActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared marker.
   */
  private CardSelectActivity target;

  /**
   * Kept only so unbind can remove these views' click listeners, since nulling the activity's
   * fields does not reach the listeners.
   */
  private View ivSaoMaoView;
  private View rlCardView;
  private View tvChangeView;

  @UiThread
  public CardSelectActivity_ViewBinding(CardSelectActivity target) {
    // Binding against the decor view needs the content view already set, or findRequiredView
    // throws for an id it cannot find.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardSelectActivity_ViewBinding(final CardSelectActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_sao_mao, "field 'ivSaoMao' and method 'onViewClicked'");
    target.ivSaoMao = Utils.castView(view, R.id.iv_sao_mao, "field 'ivSaoMao'", ImageView.class);
    ivSaoMaoView = view;
    // Butter Knife's debouncing listener ignores a repeat click that arrives before the previous
    // one has been handled, so fast double taps call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views share one handler, and the activity tells them apart by view
        // id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_card, "field 'rl_card' and method 'onViewClicked'");
    target.rl_card = Utils.castView(view, R.id.rl_card, "field 'rl_card'", RelativeLayout.class);
    rlCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onViewClicked'");
    target.tvChange = Utils.castView(view, R.id.tv_change, "field 'tvChange'", TextView.class);
    tvChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three are only found and cast, with no listener, so unbind just nulls their fields.
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tv_card_show = Utils.findRequiredViewAsType(source, R.id.tv_card_show, "field 'tv_card_show'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSaoMao = null;
    target.rl_card = null;
    target.tvChange = null;
    target.tvBalance = null;
    target.tv_card_show = null;
    target.banner = null;

    // The anonymous listeners capture target, so clearing them stops the views from keeping the
    // activity reachable.
    ivSaoMaoView.setOnClickListener(null);
    ivSaoMaoView = null;
    rlCardView.setOnClickListener(null);
    rlCardView = null;
    tvChangeView.setOnClickListener(null);
    tvChangeView = null;
  }
}
