/*
 * Connects CaculatPriceActivity's fare-breakdown views to its fields and wires four of them to its
 * click handler. The constructor looks up each view by id under the source view, casts it and
 * stores it on the activity. For the four clickable views it also keeps the raw View and attaches
 * a debounced listener that forwards to onViewClicked. unbind reverses this: it nulls every field
 * the constructor set, then removes those four listeners. It may run only once per binding.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlaria.ydx.passenger.beta.R;

/**
 * Binds the fare-estimate views of CaculatPriceActivity and routes the four clickable ones to
 * onViewClicked.
 */
public class CaculatPriceActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It is set in the constructor and nulled by unbind, which
   * uses the null to detect a second call.
   */
  private CaculatPriceActivity target;

  /**
   * Raw view behind tvCheckoutRule, kept so unbind can remove its click listener after the
   * activity field itself has been nulled.
   */
  private View tvCheckoutRuleView;

  /**
   * Kept for unbind in the same way, for the tv_again view.
   */
  private View tvAgainView;

  /**
   * Kept for unbind, for the rl_reservation view.
   */
  private View rlReservationView;

  /**
   * Kept for unbind, for the rl_high_wrap view.
   */
  private View rlHighWrapView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content must already be set
   * or every required lookup below throws.
   */
  @UiThread
  public CaculatPriceActivity_ViewBinding(CaculatPriceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call finds the id under source and casts it to the given class. If
   * the id is missing or the view has another type, it throws IllegalStateException with the
   * quoted description in the message, so one layout mismatch stops the whole binding.
   */
  @UiThread
  public CaculatPriceActivity_ViewBinding(final CaculatPriceActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the found view while it is cast into the field,
    // saved for unbind and given a listener.
    View view;
    target.tvMileageName = Utils.findRequiredViewAsType(source, R.id.tv_mileage_name, "field 'tvMileageName'", TextView.class);
    target.tvMileagePrice = Utils.findRequiredViewAsType(source, R.id.tv_mileage_price, "field 'tvMileagePrice'", TextView.class);
    // The RecyclerViews are only found and stored here; no adapter or layout manager is set on
    // them.
    target.rv_mileage = Utils.findRequiredViewAsType(source, R.id.rv_mileage, "field 'rv_mileage'", RecyclerView.class);
    target.ll_mileage = Utils.findRequiredViewAsType(source, R.id.ll_mileage, "field 'll_mileage'", LinearLayout.class);
    target.tvTimeName = Utils.findRequiredViewAsType(source, R.id.tv_time_name, "field 'tvTimeName'", TextView.class);
    target.tvTimePrice = Utils.findRequiredViewAsType(source, R.id.tv_time_price, "field 'tvTimePrice'", TextView.class);
    target.rv_times = Utils.findRequiredViewAsType(source, R.id.rv_times, "field 'rv_times'", RecyclerView.class);
    target.ll_time = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", LinearLayout.class);
    target.tvLowSpeed = Utils.findRequiredViewAsType(source, R.id.tv_low_speed, "field 'tvLowSpeed'", TextView.class);
    target.tvLowSpeedPrice = Utils.findRequiredViewAsType(source, R.id.tv_low_speed_price, "field 'tvLowSpeedPrice'", TextView.class);
    target.rv_jams = Utils.findRequiredViewAsType(source, R.id.rv_jams, "field 'rv_jams'", RecyclerView.class);
    target.ll_low_speed = Utils.findRequiredViewAsType(source, R.id.ll_low_speed, "field 'll_low_speed'", LinearLayout.class);
    target.tvEstimatePrice = Utils.findRequiredViewAsType(source, R.id.tv_estimate_price, "field 'tvEstimatePrice'", TextView.class);
    // A view that is both a field and a click target is first fetched untyped, so the same object
    // can be cast for the field and also kept as a plain View. The description names both uses, so
    // an error for a missing id mentions both.
    view = Utils.findRequiredView(source, R.id.tv_checkout_rule, "field 'tvCheckoutRule' and method 'onViewClicked'");
    target.tvCheckoutRule = Utils.castView(view, R.id.tv_checkout_rule, "field 'tvCheckoutRule'", TextView.class);
    tvCheckoutRuleView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks on any debounced view until the main
    // thread runs the re-enable posted by the earlier click, so a fast double tap calls
    // onViewClicked once. All four listeners pass the clicked view, so onViewClicked must tell
    // them apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_again goes through the same three steps as tv_checkout_rule: it is cast into the field,
    // kept for unbind and has its clicks forwarded.
    view = Utils.findRequiredView(source, R.id.tv_again, "field 'tvAgain' and method 'onViewClicked'");
    target.tvAgain = Utils.castView(view, R.id.tv_again, "field 'tvAgain'", TextView.class);
    tvAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_start_name = Utils.findRequiredViewAsType(source, R.id.tv_start_name, "field 'tv_start_name'", TextView.class);
    target.tvWalkPrice = Utils.findRequiredViewAsType(source, R.id.tv_walk_price, "field 'tvWalkPrice'", TextView.class);
    target.tvLongDistance = Utils.findRequiredViewAsType(source, R.id.tv_long_distance, "field 'tvLongDistance'", TextView.class);
    // The field is named tvLongDiatancePrice while the id is tv_long_distance_price. Only the id
    // decides which view is found; the quoted name appears only in error messages.
    target.tvLongDiatancePrice = Utils.findRequiredViewAsType(source, R.id.tv_long_distance_price, "field 'tvLongDiatancePrice'", TextView.class);
    target.ll_long_distance = Utils.findRequiredViewAsType(source, R.id.ll_long_distance, "field 'll_long_distance'", LinearLayout.class);
    target.tv_have_time = Utils.findRequiredViewAsType(source, R.id.tv_have_time, "field 'tv_have_time'", TextView.class);
    // Containers are bound with their exact layout class, so changing a wrapper's XML tag to
    // another layout type makes this cast throw.
    target.slShow = Utils.findRequiredViewAsType(source, R.id.sl_show, "field 'slShow'", ScrollView.class);
    target.rl_wrap_data = Utils.findRequiredViewAsType(source, R.id.rl_wrap_data, "field 'rl_wrap_data'", RelativeLayout.class);
    target.rl_start_price = Utils.findRequiredViewAsType(source, R.id.rl_start_price, "field 'rl_start_price'", RelativeLayout.class);
    target.tvInnerTitle = Utils.findRequiredViewAsType(source, R.id.tv_inner_title, "field 'tvInnerTitle'", TextView.class);
    target.ll_car_show = Utils.findRequiredViewAsType(source, R.id.ll_car_show, "field 'll_car_show'", LinearLayout.class);
    target.rl_card_show = Utils.findRequiredViewAsType(source, R.id.rl_card_show, "field 'rl_card_show'", RelativeLayout.class);
    target.tv_s = Utils.findRequiredViewAsType(source, R.id.tv_s, "field 'tv_s'", TextView.class);
    target.tv_card_price = Utils.findRequiredViewAsType(source, R.id.tv_card_price, "field 'tv_card_price'", TextView.class);
    // rl_reservation is a RelativeLayout, not a text view, but it is wired for clicks the same
    // way; castView checks that it really is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_reservation, "field 'rl_reservation' and method 'onViewClicked'");
    target.rl_reservation = Utils.castView(view, R.id.rl_reservation, "field 'rl_reservation'", RelativeLayout.class);
    rlReservationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_reservation_price = Utils.findRequiredViewAsType(source, R.id.tv_reservation_price, "field 'tv_reservation_price'", TextView.class);
    // Last of the four clickable views; every binding after this one is a plain field.
    view = Utils.findRequiredView(source, R.id.rl_high_wrap, "field 'rl_high_wrap' and method 'onViewClicked'");
    target.rl_high_wrap = Utils.castView(view, R.id.rl_high_wrap, "field 'rl_high_wrap'", RelativeLayout.class);
    rlHighWrapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_high_price = Utils.findRequiredViewAsType(source, R.id.tv_high_price, "field 'tv_high_price'", TextView.class);
    target.tv_out_meli_name = Utils.findRequiredViewAsType(source, R.id.tv_out_meli_name, "field 'tv_out_meli_name'", TextView.class);
    target.tv_out_meli_price = Utils.findRequiredViewAsType(source, R.id.tv_out_meli_price, "field 'tv_out_meli_price'", TextView.class);
    target.rl_out_meli_wrap = Utils.findRequiredViewAsType(source, R.id.rl_out_meli_wrap, "field 'rl_out_meli_wrap'", RelativeLayout.class);
    target.tv_out_time_name = Utils.findRequiredViewAsType(source, R.id.tv_out_time_name, "field 'tv_out_time_name'", TextView.class);
    target.tv_out_tiem_price = Utils.findRequiredViewAsType(source, R.id.tv_out_tiem_price, "field 'tv_out_tiem_price'", TextView.class);
    target.rl_out_time_wrap = Utils.findRequiredViewAsType(source, R.id.rl_out_time_wrap, "field 'rl_out_time_wrap'", RelativeLayout.class);
    target.tv_finall_show = Utils.findRequiredViewAsType(source, R.id.tv_finall_show, "field 'tv_finall_show'", TextView.class);
    target.tv_high_way_fee = Utils.findRequiredViewAsType(source, R.id.tv_high_way_fee, "field 'tv_high_way_fee'", TextView.class);
    target.rl_hig_way_wrap = Utils.findRequiredViewAsType(source, R.id.rl_hig_way_wrap, "field 'rl_hig_way_wrap'", RelativeLayout.class);
    target.tv_bridge_fee = Utils.findRequiredViewAsType(source, R.id.tv_bridge_fee, "field 'tv_bridge_fee'", TextView.class);
    // tv_bridge_wrap is bound as a RelativeLayout despite its prefix, so the layout element with
    // that id must be a RelativeLayout.
    target.tv_bridge_wrap = Utils.findRequiredViewAsType(source, R.id.tv_bridge_wrap, "field 'tv_bridge_wrap'", RelativeLayout.class);
    target.tv_extra_fee = Utils.findRequiredViewAsType(source, R.id.tv_extra_fee, "field 'tv_extra_fee'", TextView.class);
    target.rl_extra_wrap = Utils.findRequiredViewAsType(source, R.id.rl_extra_wrap, "field 'rl_extra_wrap'", RelativeLayout.class);
    target.tv_other_fee = Utils.findRequiredViewAsType(source, R.id.tv_other_fee, "field 'tv_other_fee'", TextView.class);
    target.rl_other_wrap = Utils.findRequiredViewAsType(source, R.id.rl_other_wrap, "field 'rl_other_wrap'", RelativeLayout.class);
    target.ll_other_all_wrap = Utils.findRequiredViewAsType(source, R.id.ll_other_all_wrap, "field 'll_other_all_wrap'", LinearLayout.class);
    target.rl_night_fee_wrap = Utils.findRequiredViewAsType(source, R.id.rl_night_fee_wrap, "field 'rl_night_fee_wrap'", RelativeLayout.class);
    target.tv_night_fee_price = Utils.findRequiredViewAsType(source, R.id.tv_night_fee_price, "field 'tv_night_fee_price'", TextView.class);
  }

  /**
   * Call it once on the UI thread; a second call finds target null and throws
   * IllegalStateException. Subclasses that override it must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is cleared before any view work, so a repeated
    // call fails at the check instead of half-unbinding.
    CaculatPriceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity stops holding view
    // references; code that reads these fields afterwards gets null.
    target.tvMileageName = null;
    target.tvMileagePrice = null;
    target.rv_mileage = null;
    target.ll_mileage = null;
    target.tvTimeName = null;
    target.tvTimePrice = null;
    target.rv_times = null;
    target.ll_time = null;
    target.tvLowSpeed = null;
    target.tvLowSpeedPrice = null;
    target.rv_jams = null;
    target.ll_low_speed = null;
    target.tvEstimatePrice = null;
    target.tvCheckoutRule = null;
    target.tvAgain = null;
    target.tv_start_name = null;
    target.tvWalkPrice = null;
    target.tvLongDistance = null;
    target.tvLongDiatancePrice = null;
    target.ll_long_distance = null;
    target.tv_have_time = null;
    target.slShow = null;
    target.rl_wrap_data = null;
    target.rl_start_price = null;
    target.tvInnerTitle = null;
    target.ll_car_show = null;
    target.rl_card_show = null;
    target.tv_s = null;
    target.tv_card_price = null;
    target.rl_reservation = null;
    target.tv_reservation_price = null;
    target.rl_high_wrap = null;
    target.tv_high_price = null;
    target.tv_out_meli_name = null;
    target.tv_out_meli_price = null;
    target.rl_out_meli_wrap = null;
    target.tv_out_time_name = null;
    target.tv_out_tiem_price = null;
    target.rl_out_time_wrap = null;
    target.tv_finall_show = null;
    target.tv_high_way_fee = null;
    target.rl_hig_way_wrap = null;
    target.tv_bridge_fee = null;
    target.tv_bridge_wrap = null;
    target.tv_extra_fee = null;
    target.rl_extra_wrap = null;
    target.tv_other_fee = null;
    target.rl_other_wrap = null;
    target.ll_other_all_wrap = null;
    target.rl_night_fee_wrap = null;
    target.tv_night_fee_price = null;

    // Listeners are removed through the saved raw views because the activity fields are already
    // null. Removing them drops the anonymous listeners that capture the target, and then the
    // references themselves are cleared.
    tvCheckoutRuleView.setOnClickListener(null);
    tvCheckoutRuleView = null;
    tvAgainView.setOnClickListener(null);
    tvAgainView = null;
    rlReservationView.setOnClickListener(null);
    rlReservationView = null;
    rlHighWrapView.setOnClickListener(null);
    rlHighWrapView = null;
  }
}
