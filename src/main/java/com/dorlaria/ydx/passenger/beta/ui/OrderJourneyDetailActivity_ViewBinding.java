/*
 * Connects an order journey detail screen's layout to its activity: the constructor looks up every
 * required view by resource id under one root view, stores each in a field of the activity, and
 * wires nine views so that their clicks all go to the activity's single onViewClicked method. The
 * click-wired views are also kept in this object's own fields, because unbind later needs them to
 * detach the listeners after the activity's fields have been cleared. Calls must come in order:
 * construct once after the layout exists, then call unbind exactly once. A second unbind throws
 * instead of doing nothing.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.other.SlidingUpPanelLayout.SlidingUpPanelLayout;
import com.dorlaria.ydx.passenger.beta.view.StarBar;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the activity and the click-wired views between binding and unbinding. Its target field
 * doubles as the flag that says whether the bindings are still live.
 */
public class OrderJourneyDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null by unbind. A null value means the bindings were already
   * cleared, and unbind checks for exactly that.
   */
  private OrderJourneyDetailActivity target;

  /**
   * Each of these nine fields keeps a view that received a click listener, so unbind can remove
   * the listener. The copies are needed because two of them, the contact and location views, have
   * no field on the activity at all.
   */
  private View safeClickView;

  private View topClickView;

  private View moreServiceClickView;

  private View callDriverClickView;

  private View evaluateClickView;

  private View starBarClickView;

  private View chatClickView;

  private View contactClickView;

  private View locationClickView;

  /**
   * Uses the window's decor view as the root, so any id in the whole window can match. The
   * activity's content view must already be set, or the first required lookup will fail.
   */
  @UiThread
  public OrderJourneyDetailActivity_ViewBinding(OrderJourneyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The root can be any view that contains all the ids below. Every lookup is required, so a
   * layout missing even one of them makes construction throw partway through.
   */
  @UiThread
  public OrderJourneyDetailActivity_ViewBinding(final OrderJourneyDetailActivity target,
      View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener, so the same found
    // instance gets cast into the field and then wired.
    View view;
    // The quoted description is only used in the exception message when the id is not found under
    // source or the view is not a TextView. It does not affect which view is found.
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.tvOrderCard = Utils.findRequiredViewAsType(source, R.id.tv_order_card, "field 'tvOrderCard'", TextView.class);
    target.tvOrderCardS = Utils.findRequiredViewAsType(source, R.id.tv_order_card_s, "field 'tvOrderCardS'", TextView.class);
    target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'tvPayWay'", TextView.class);
    target.orderUseType = Utils.findRequiredViewAsType(source, R.id.order_use_type, "field 'orderUseType'", TextView.class);
    target.tvOrderStart = Utils.findRequiredViewAsType(source, R.id.tv_order_start, "field 'tvOrderStart'", TextView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
    // The lookup uses the id tv_order_num, while the field it fills has a different name. Renaming
    // either side means editing this line and the matching null assignment in unbind.
    target.tvtvOrderNumEnd = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvtvOrderNumEnd'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.llCallPass = Utils.findRequiredViewAsType(source, R.id.ll_call_pass, "field 'llCallPass'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvOrderExtracharge = Utils.findRequiredViewAsType(source, R.id.tv_order_extracharge, "field 'tvOrderExtracharge'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.slidingLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'slidingLayout'", SlidingUpPanelLayout.class);
    target.ll_show = Utils.findRequiredViewAsType(source, R.id.ll_show, "field 'll_show'", ScrollView.class);
    // The view is found once as a plain View and cast separately, because the same instance must
    // both fill the activity field and receive the click listener. The description names the field
    // and the method so a failure message points to both.
    view = Utils.findRequiredView(source, R.id.img_safe, "field 'imgSafe' and method 'onViewClicked'");
    target.imgSafe = Utils.castView(view, R.id.img_safe, "field 'imgSafe'", ImageView.class);
    // Stored here as well as on the activity, so unbind can still reach the view after it nulls
    // the activity's imgSafe field.
    safeClickView = view;
    // The debouncing listener swallows a click that arrives while a previous debounced click is
    // still being handled. Repeated rapid taps therefore call the handler once instead of several
    // times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All nine listeners call the same method with the clicked view. The activity must tell
        // them apart by the view's id, so a new clickable id also needs a case there.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_top, "field 'ivTop' and method 'onViewClicked'");
    target.ivTop = Utils.castView(view, R.id.iv_top, "field 'ivTop'", ImageView.class);
    topClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_service, "field 'tv_more_service' and method 'onViewClicked'");
    target.tv_more_service = Utils.castView(view, R.id.tv_more_service, "field 'tv_more_service'", TextView.class);
    moreServiceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Plain display fields get no listener, so finding and casting them in one call is enough.
    target.tvShow = Utils.findRequiredViewAsType(source, R.id.tv_show, "field 'tvShow'", TextView.class);
    target.tv_flight_no = Utils.findRequiredViewAsType(source, R.id.tv_flight_no, "field 'tv_flight_no'", TextView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    target.tvOrderStateF = Utils.findRequiredViewAsType(source, R.id.tv_order_state_f, "field 'tvOrderStateF'", TextView.class);
    target.tvOrderStateS = Utils.findRequiredViewAsType(source, R.id.tv_order_state_s, "field 'tvOrderStateS'", TextView.class);
    target.tvShowTime = Utils.findRequiredViewAsType(source, R.id.tv_show_time, "field 'tvShowTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_call_driver, "field 'imgCallDriver' and method 'onViewClicked'");
    target.imgCallDriver = Utils.castView(view, R.id.img_call_driver, "field 'imgCallDriver'", ImageView.class);
    callDriverClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.imgDriverHead = Utils.findRequiredViewAsType(source, R.id.img_driver_head, "field 'imgDriverHead'", CircleImageView.class);
    target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tvDriverName'", TextView.class);
    target.tvDriverPlate = Utils.findRequiredViewAsType(source, R.id.tv_driver_plate, "field 'tvDriverPlate'", TextView.class);
    target.tvDriverCarName = Utils.findRequiredViewAsType(source, R.id.tv_driver_car_name, "field 'tvDriverCarName'", TextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.fl_map = Utils.findRequiredViewAsType(source, R.id.fl_map, "field 'fl_map'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_evaluate, "field 'rlEvaluate' and method 'onViewClicked'");
    target.rlEvaluate = Utils.castView(view, R.id.rl_evaluate, "field 'rlEvaluate'", RelativeLayout.class);
    evaluateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The custom StarBar is cast from the found view. If the layout declares a different class at
    // this id, castView throws rather than leaving the field null.
    view = Utils.findRequiredView(source, R.id.starBar, "field 'starBar' and method 'onViewClicked'");
    target.starBar = Utils.castView(view, R.id.starBar, "field 'starBar'", StarBar.class);
    starBarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_chat, "field 'img_chat' and method 'onViewClicked'");
    target.img_chat = Utils.castView(view, R.id.img_chat, "field 'img_chat'", ImageView.class);
    chatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.fl_driver_detail = Utils.findRequiredViewAsType(source, R.id.fl_driver_detail, "field 'fl_driver_detail'", FrameLayout.class);
    target.ll_new_extra = Utils.findRequiredViewAsType(source, R.id.ll_new_extra, "field 'll_new_extra'", LinearLayout.class);
    target.rl_old_extra = Utils.findRequiredViewAsType(source, R.id.rl_old_extra, "field 'rl_old_extra'", RelativeLayout.class);
    target.ll_new_self_car = Utils.findRequiredViewAsType(source, R.id.ll_new_self_car, "field 'll_new_self_car'", LinearLayout.class);
    target.tv_start_price = Utils.findRequiredViewAsType(source, R.id.tv_start_price, "field 'tv_start_price'", TextView.class);
    target.tv_start_name = Utils.findRequiredViewAsType(source, R.id.tv_start_name, "field 'tv_start_name'", TextView.class);
    target.rl_start_wrap = Utils.findRequiredViewAsType(source, R.id.rl_start_wrap, "field 'rl_start_wrap'", RelativeLayout.class);
    target.tv_mileage_namal_price = Utils.findRequiredViewAsType(source, R.id.tv_mileage_namal_price, "field 'tv_mileage_namal_price'", TextView.class);
    target.tv_mileage_nomal_name = Utils.findRequiredViewAsType(source, R.id.tv_mileage_nomal_name, "field 'tv_mileage_nomal_name'", TextView.class);
    // Only the RecyclerView itself is bound here. Any adapter or layout manager for it has to be
    // set up by the activity after binding.
    target.rv_mileage = Utils.findRequiredViewAsType(source, R.id.rv_mileage, "field 'rv_mileage'", RecyclerView.class);
    target.tv_times_nomal_price = Utils.findRequiredViewAsType(source, R.id.tv_times_nomal_price, "field 'tv_times_nomal_price'", TextView.class);
    target.tv_times_nomal_name = Utils.findRequiredViewAsType(source, R.id.tv_times_nomal_name, "field 'tv_times_nomal_name'", TextView.class);
    target.rv_times = Utils.findRequiredViewAsType(source, R.id.rv_times, "field 'rv_times'", RecyclerView.class);
    target.tv_jams_namal_price = Utils.findRequiredViewAsType(source, R.id.tv_jams_namal_price, "field 'tv_jams_namal_price'", TextView.class);
    target.tv_jams_nomal_name = Utils.findRequiredViewAsType(source, R.id.tv_jams_nomal_name, "field 'tv_jams_nomal_name'", TextView.class);
    target.rv_jams = Utils.findRequiredViewAsType(source, R.id.rv_jams, "field 'rv_jams'", RecyclerView.class);
    target.tv_long_road_price = Utils.findRequiredViewAsType(source, R.id.tv_long_road_price, "field 'tv_long_road_price'", TextView.class);
    target.tv_long_road_name = Utils.findRequiredViewAsType(source, R.id.tv_long_road_name, "field 'tv_long_road_name'", TextView.class);
    target.tv_out_rule_name = Utils.findRequiredViewAsType(source, R.id.tv_out_rule_name, "field 'tv_out_rule_name'", TextView.class);
    target.tv_out_rule_price = Utils.findRequiredViewAsType(source, R.id.tv_out_rule_price, "field 'tv_out_rule_price'", TextView.class);
    target.tv_out_first_price = Utils.findRequiredViewAsType(source, R.id.tv_out_first_price, "field 'tv_out_first_price'", TextView.class);
    target.tv_times_out_price = Utils.findRequiredViewAsType(source, R.id.tv_times_out_price, "field 'tv_times_out_price'", TextView.class);
    target.tv_times_out_name = Utils.findRequiredViewAsType(source, R.id.tv_times_out_name, "field 'tv_times_out_name'", TextView.class);
    target.tv_second_price = Utils.findRequiredViewAsType(source, R.id.tv_second_price, "field 'tv_second_price'", TextView.class);
    target.rl_hig_way_wrap = Utils.findRequiredViewAsType(source, R.id.rl_hig_way_wrap, "field 'rl_hig_way_wrap'", RelativeLayout.class);
    target.tv_high_way_fee = Utils.findRequiredViewAsType(source, R.id.tv_high_way_fee, "field 'tv_high_way_fee'", TextView.class);
    // The class passed to the lookup decides the required type, not the field's prefix. This id
    // must stay a RelativeLayout in the layout, or binding fails.
    target.tv_bridge_wrap = Utils.findRequiredViewAsType(source, R.id.tv_bridge_wrap, "field 'tv_bridge_wrap'", RelativeLayout.class);
    target.tv_bridge_fee = Utils.findRequiredViewAsType(source, R.id.tv_bridge_fee, "field 'tv_bridge_fee'", TextView.class);
    target.rl_extra_wrap = Utils.findRequiredViewAsType(source, R.id.rl_extra_wrap, "field 'rl_extra_wrap'", RelativeLayout.class);
    target.tv_extra_fee = Utils.findRequiredViewAsType(source, R.id.tv_extra_fee, "field 'tv_extra_fee'", TextView.class);
    target.rl_other_wrap = Utils.findRequiredViewAsType(source, R.id.rl_other_wrap, "field 'rl_other_wrap'", RelativeLayout.class);
    target.tv_other_fee = Utils.findRequiredViewAsType(source, R.id.tv_other_fee, "field 'tv_other_fee'", TextView.class);
    target.ll_mileage = Utils.findRequiredViewAsType(source, R.id.ll_mileage, "field 'll_mileage'", LinearLayout.class);
    target.ll_times = Utils.findRequiredViewAsType(source, R.id.ll_times, "field 'll_times'", LinearLayout.class);
    target.ll_jams = Utils.findRequiredViewAsType(source, R.id.ll_jams, "field 'll_jams'", LinearLayout.class);
    target.ll_long_distance = Utils.findRequiredViewAsType(source, R.id.ll_long_distance, "field 'll_long_distance'", LinearLayout.class);
    target.ll_out_rule = Utils.findRequiredViewAsType(source, R.id.ll_out_rule, "field 'll_out_rule'", LinearLayout.class);
    target.ll_hour_times = Utils.findRequiredViewAsType(source, R.id.ll_hour_times, "field 'll_hour_times'", LinearLayout.class);
    // Also bound as a RelativeLayout despite its prefix. Changing the layout element's type
    // requires changing this class argument and the activity field together.
    target.ll_cat_wrap = Utils.findRequiredViewAsType(source, R.id.ll_cat_wrap, "field 'll_cat_wrap'", RelativeLayout.class);
    target.rl_night_fee_wrap = Utils.findRequiredViewAsType(source, R.id.rl_night_fee_wrap, "field 'rl_night_fee_wrap'", RelativeLayout.class);
    target.tv_cat_price_price = Utils.findRequiredViewAsType(source, R.id.tv_cat_price_price, "field 'tv_cat_price_price'", TextView.class);
    target.tv_night_fee_price = Utils.findRequiredViewAsType(source, R.id.tv_night_fee_price, "field 'tv_night_fee_price'", TextView.class);
    // This view and the location view below are looked up only to attach a click listener, with no
    // activity field. The description therefore mentions only the method, and only
    // contactClickView keeps a reference to it.
    view = Utils.findRequiredView(source, R.id.tv_contact_person, "method 'onViewClicked'");
    contactClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Same click-only binding as the contact view. If the layout lacks this id, construction still
    // fails, because the lookup is required.
    view = Utils.findRequiredView(source, R.id.img_location, "method 'onViewClicked'");
    locationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Marked CallSuper because an override must still call this method, or the activity's fields and
   * the listeners would stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the activity reachable for the null assignments below after the field
    // itself has been cleared.
    OrderJourneyDetailActivity target = this.target;
    // A second call, or a call on a binding whose target was never set, fails loudly here instead
    // of throwing a NullPointerException later in the method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field assignments, so an exception partway through still leaves this
    // object marked as unbound.
    this.target = null;

    // Nulls every view field the constructor filled, so the activity stops holding views from its
    // old layout. A field added in the constructor needs a matching line here.
    target.tvOrderPrice = null;
    target.tvOrderCard = null;
    target.tvOrderCardS = null;
    target.tvPayWay = null;
    target.orderUseType = null;
    target.tvOrderStart = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.tvtvOrderNumEnd = null;
    target.tvOrderTime = null;
    target.llCallPass = null;
    target.tvName = null;
    target.tvOrderExtracharge = null;
    target.tvPhone = null;
    target.slidingLayout = null;
    target.ll_show = null;
    target.imgSafe = null;
    target.ivTop = null;
    target.tv_more_service = null;
    target.tvShow = null;
    target.tv_flight_no = null;
    target.tvOrderState = null;
    target.tvOrderStateF = null;
    target.tvOrderStateS = null;
    target.tvShowTime = null;
    target.tvTitle = null;
    target.imgCallDriver = null;
    target.imgDriverHead = null;
    target.tvDriverName = null;
    target.tvDriverPlate = null;
    target.tvDriverCarName = null;
    target.imgBack = null;
    target.fl_map = null;
    target.rlEvaluate = null;
    target.starBar = null;
    target.img_chat = null;
    target.fl_driver_detail = null;
    target.ll_new_extra = null;
    target.rl_old_extra = null;
    target.ll_new_self_car = null;
    target.tv_start_price = null;
    target.tv_start_name = null;
    target.rl_start_wrap = null;
    target.tv_mileage_namal_price = null;
    target.tv_mileage_nomal_name = null;
    target.rv_mileage = null;
    target.tv_times_nomal_price = null;
    target.tv_times_nomal_name = null;
    target.rv_times = null;
    target.tv_jams_namal_price = null;
    target.tv_jams_nomal_name = null;
    target.rv_jams = null;
    target.tv_long_road_price = null;
    target.tv_long_road_name = null;
    target.tv_out_rule_name = null;
    target.tv_out_rule_price = null;
    target.tv_out_first_price = null;
    target.tv_times_out_price = null;
    target.tv_times_out_name = null;
    target.tv_second_price = null;
    target.rl_hig_way_wrap = null;
    target.tv_high_way_fee = null;
    target.tv_bridge_wrap = null;
    target.tv_bridge_fee = null;
    target.rl_extra_wrap = null;
    target.tv_extra_fee = null;
    target.rl_other_wrap = null;
    target.tv_other_fee = null;
    target.ll_mileage = null;
    target.ll_times = null;
    target.ll_jams = null;
    target.ll_long_distance = null;
    target.ll_out_rule = null;
    target.ll_hour_times = null;
    target.ll_cat_wrap = null;
    target.rl_night_fee_wrap = null;
    target.tv_cat_price_price = null;
    target.tv_night_fee_price = null;

    // Each listener holds the activity through the final target parameter. Removing the listeners
    // lets the views stop referencing the activity, and nulling the fields drops this object's
    // references to the views.
    safeClickView.setOnClickListener(null);
    safeClickView = null;
    topClickView.setOnClickListener(null);
    topClickView = null;
    moreServiceClickView.setOnClickListener(null);
    moreServiceClickView = null;
    callDriverClickView.setOnClickListener(null);
    callDriverClickView = null;
    evaluateClickView.setOnClickListener(null);
    evaluateClickView = null;
    starBarClickView.setOnClickListener(null);
    starBarClickView = null;
    chatClickView.setOnClickListener(null);
    chatClickView = null;
    // The contact and location views are reachable only through these two fields, so this is the
    // only place their listeners get removed.
    contactClickView.setOnClickListener(null);
    contactClickView = null;
    locationClickView.setOnClickListener(null);
    locationClickView = null;
  }
}
