/*
 * Finds each view that CaculatPriceDetailActivity uses under a root view, checks its widget type
 * and stores it in the matching activity field. It also sends clicks on tv_again, iv_left and
 * iv_right to the activity's single onViewClicked through debouncing listeners. The one-argument
 * constructor passes the window's decor view to the two-argument one, which does all the lookups.
 * The three clickable views are also kept in this object's fields so that unbind can detach their
 * listeners. unbind may run only once, because it clears target first and a second call then
 * throws.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.view.WrapContentHeightViewPager;

public class CaculatPriceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared at the start of unbind, which uses null here to detect a
   * repeated call.
   */
  private CaculatPriceDetailActivity target;

  /**
   * Kept only so unbind can remove the listener from tv_again.
   */
  private View view2131296976;

  /**
   * Kept only so unbind can remove the listener from iv_left.
   */
  private View view2131296567;

  /**
   * Kept only so unbind can remove the listener from iv_right.
   */
  private View view2131296571;

  /**
   * Searches the whole window hierarchy, so the activity's layout must already be set or the first
   * required lookup fails.
   */
  @UiThread
  public CaculatPriceDetailActivity_ViewBinding(CaculatPriceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException naming the field when the id is absent from
   * source or the view has another type. A layout that drops or retypes any of these ids therefore
   * fails here instead of leaving a null field.
   */
  @UiThread
  public CaculatPriceDetailActivity_ViewBinding(final CaculatPriceDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, since that view needs both a field assignment and a
    // listener.
    View view;
    target.tv_walk_price = Utils.findRequiredViewAsType(source, R.id.tv_walk_price, "field 'tv_walk_price'", TextView.class);
    target.tv_walk_name = Utils.findRequiredViewAsType(source, R.id.tv_walk_name, "field 'tv_walk_name'", TextView.class);
    target.rv_mileage = Utils.findRequiredViewAsType(source, R.id.rv_mileage, "field 'rv_mileage'", RecyclerView.class);
    target.rv_times = Utils.findRequiredViewAsType(source, R.id.rv_times, "field 'rv_times'", RecyclerView.class);
    target.rv_jams = Utils.findRequiredViewAsType(source, R.id.rv_jams, "field 'rv_jams'", RecyclerView.class);
    target.rv_long_road = Utils.findRequiredViewAsType(source, R.id.rv_long_road, "field 'rv_long_road'", RecyclerView.class);
    target.tv_mileage_nomal_name = Utils.findRequiredViewAsType(source, R.id.tv_mileage_nomal_name, "field 'tv_mileage_nomal_name'", TextView.class);
    target.rl_nomal_mile = Utils.findRequiredViewAsType(source, R.id.rl_nomal_mile, "field 'rl_nomal_mile'", RelativeLayout.class);
    target.tv_mileage_namal_price = Utils.findRequiredViewAsType(source, R.id.tv_mileage_namal_price, "field 'tv_mileage_namal_price'", TextView.class);
    target.ll_mileage = Utils.findRequiredViewAsType(source, R.id.ll_mileage, "field 'll_mileage'", LinearLayout.class);
    target.tv_times_namal_price = Utils.findRequiredViewAsType(source, R.id.tv_times_namal_price, "field 'tv_times_namal_price'", TextView.class);
    target.rl_nomal_time = Utils.findRequiredViewAsType(source, R.id.rl_nomal_time, "field 'rl_nomal_time'", RelativeLayout.class);
    target.ll_times = Utils.findRequiredViewAsType(source, R.id.ll_times, "field 'll_times'", LinearLayout.class);
    target.tv_jams_namal_price = Utils.findRequiredViewAsType(source, R.id.tv_jams_namal_price, "field 'tv_jams_namal_price'", TextView.class);
    target.rl_nomal_jams = Utils.findRequiredViewAsType(source, R.id.rl_nomal_jams, "field 'rl_nomal_jams'", RelativeLayout.class);
    target.ll_jams = Utils.findRequiredViewAsType(source, R.id.ll_jams, "field 'll_jams'", LinearLayout.class);
    target.tv_long_road_name = Utils.findRequiredViewAsType(source, R.id.tv_long_road_name, "field 'tv_long_road_name'", TextView.class);
    target.tv_long_road_price = Utils.findRequiredViewAsType(source, R.id.tv_long_road_price, "field 'tv_long_road_price'", TextView.class);
    target.ll_have_car = Utils.findRequiredViewAsType(source, R.id.ll_have_car, "field 'll_have_car'", LinearLayout.class);
    target.tv_second_name = Utils.findRequiredViewAsType(source, R.id.tv_second_name, "field 'tv_second_name'", TextView.class);
    target.tv_second_price = Utils.findRequiredViewAsType(source, R.id.tv_second_price, "field 'tv_second_price'", TextView.class);
    target.tv_third_name = Utils.findRequiredViewAsType(source, R.id.tv_third_name, "field 'tv_third_name'", TextView.class);
    target.tv_third_price = Utils.findRequiredViewAsType(source, R.id.tv_third_price, "field 'tv_third_price'", TextView.class);
    target.sc_body = Utils.findRequiredViewAsType(source, R.id.sc_body, "field 'sc_body'", ScrollView.class);
    // Looked up untyped first so the same View can be remembered and given a listener; castView
    // then does the type check for the field.
    view = Utils.findRequiredView(source, R.id.tv_again, "field 'tv_again' and method 'onViewClicked'");
    target.tv_again = Utils.castView(view, R.id.tv_again, "field 'tv_again'", TextView.class);
    view2131296976 = view;
    // The debouncing listener ignores further clicks until the current one has been dispatched, so
    // a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views call the same onViewClicked, which has to tell them apart by
        // the view passed in.
        target.onViewClicked(p0);
      }
    });
    target.rl_start_wrap = Utils.findRequiredViewAsType(source, R.id.rl_start_wrap, "field 'rl_start_wrap'", RelativeLayout.class);
    target.ll_long = Utils.findRequiredViewAsType(source, R.id.ll_long, "field 'll_long'", LinearLayout.class);
    target.ll_hour_out_time = Utils.findRequiredViewAsType(source, R.id.ll_hour_out_time, "field 'll_hour_out_time'", LinearLayout.class);
    target.ll_hour_out_meli = Utils.findRequiredViewAsType(source, R.id.ll_hour_out_meli, "field 'll_hour_out_meli'", LinearLayout.class);
    target.tv_mileage_name_all = Utils.findRequiredViewAsType(source, R.id.tv_mileage_name_all, "field 'tv_mileage_name_all'", TextView.class);
    target.tv_times_name_all = Utils.findRequiredViewAsType(source, R.id.tv_times_name_all, "field 'tv_times_name_all'", TextView.class);
    target.tv_title_ing = Utils.findRequiredViewAsType(source, R.id.tv_title_ing, "field 'tv_title_ing'", TextView.class);
    target.rl_base_wrap = Utils.findRequiredViewAsType(source, R.id.rl_base_wrap, "field 'rl_base_wrap'", RelativeLayout.class);
    target.tv_base_price = Utils.findRequiredViewAsType(source, R.id.tv_base_price, "field 'tv_base_price'", TextView.class);
    target.ll_schdle = Utils.findRequiredViewAsType(source, R.id.ll_schdle, "field 'll_schdle'", LinearLayout.class);
    target.ll_night_fee_wrap = Utils.findRequiredViewAsType(source, R.id.ll_night_fee_wrap, "field 'll_night_fee_wrap'", LinearLayout.class);
    target.tv_night_fee_price = Utils.findRequiredViewAsType(source, R.id.tv_night_fee_price, "field 'tv_night_fee_price'", TextView.class);
    // The layout must declare this exact WrapContentHeightViewPager class for vp, or the type
    // check throws.
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", WrapContentHeightViewPager.class);
    // Same three steps as tv_again: keep the View, cast it into the field, attach the listener.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'iv_left' and method 'onViewClicked'");
    target.iv_left = Utils.castView(view, R.id.iv_left, "field 'iv_left'", ImageView.class);
    view2131296567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'iv_right' and method 'onViewClicked'");
    target.iv_right = Utils.castView(view, R.id.iv_right, "field 'iv_right'", ImageView.class);
    view2131296571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tl = Utils.findRequiredViewAsType(source, R.id.tl, "field 'tl'", TabLayout.class);
    target.tv_car_type = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tv_car_type'", TextView.class);
    target.ll_detail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'll_detail'", LinearLayout.class);
    target.rl_car_select = Utils.findRequiredViewAsType(source, R.id.rl_car_select, "field 'rl_car_select'", RelativeLayout.class);
  }

  /**
   * Drops the activity's references to its views and detaches the listeners, which hold the
   * activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    CaculatPriceDetailActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here; a new binding needs a matching line
    // in both places.
    target.tv_walk_price = null;
    target.tv_walk_name = null;
    target.rv_mileage = null;
    target.rv_times = null;
    target.rv_jams = null;
    target.rv_long_road = null;
    target.tv_mileage_nomal_name = null;
    target.rl_nomal_mile = null;
    target.tv_mileage_namal_price = null;
    target.ll_mileage = null;
    target.tv_times_namal_price = null;
    target.rl_nomal_time = null;
    target.ll_times = null;
    target.tv_jams_namal_price = null;
    target.rl_nomal_jams = null;
    target.ll_jams = null;
    target.tv_long_road_name = null;
    target.tv_long_road_price = null;
    target.ll_have_car = null;
    target.tv_second_name = null;
    target.tv_second_price = null;
    target.tv_third_name = null;
    target.tv_third_price = null;
    target.sc_body = null;
    target.tv_again = null;
    target.rl_start_wrap = null;
    target.ll_long = null;
    target.ll_hour_out_time = null;
    target.ll_hour_out_meli = null;
    target.tv_mileage_name_all = null;
    target.tv_times_name_all = null;
    target.tv_title_ing = null;
    target.rl_base_wrap = null;
    target.tv_base_price = null;
    target.ll_schdle = null;
    target.ll_night_fee_wrap = null;
    target.tv_night_fee_price = null;
    target.vp = null;
    target.iv_left = null;
    target.iv_right = null;
    target.tl = null;
    target.tv_car_type = null;
    target.ll_detail = null;
    target.rl_car_select = null;

    // The listeners are removed from the views themselves because each anonymous listener captures
    // the activity, and clearing only the fields would leave that link in place.
    view2131296976.setOnClickListener(null);
    view2131296976 = null;
    view2131296567.setOnClickListener(null);
    view2131296567 = null;
    view2131296571.setOnClickListener(null);
    view2131296571 = null;
  }
}
