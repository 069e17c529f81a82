/*
 * Connects MainActivity's widget fields and click handling to a view tree, and later undoes that
 * connection. The constructor looks up each view by resource id, casts it to the widget type the
 * activity expects, and stores it in the matching activity field. For each tappable view it keeps
 * a private reference and installs a debouncing click listener that forwards to the activity's
 * single onViewClicked method. unbind clears every activity field, detaches every listener and
 * marks the binding as spent. The intended order is one construction on the UI thread after the
 * layout exists, then at most one unbind.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.view.wheel.WheelView;

/**
 * An Unbinder whose only state is the bound activity plus the views that received click listeners;
 * nothing here is shared between instances.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, and that null is what makes a
   * second unbind throw.
   */
  private MainActivity target;

  /**
   * Each of these fields holds a view that received a click listener, so unbind can detach it
   * later. Seven of them (tvExitLogin, tvSetting, tvGyyd, carUser, tvPassengerName, flPrice,
   * tvRoll) have no matching activity field, so this field is the binding's only reference to that
   * view. Names follow the resource id, not the activity field: tvOrderDispatcherClick pairs with
   * tvServiceOrders and imgBackClick with imgBackDefault.
   */
  private View imgUserClick;
  private View tvOrderDispatcherClick;
  private View imgLocationClick;
  private View imgBackClick;
  private View tvDepartAddressClick;
  private View tvDestinationAddressClick;
  private View btnVerifyCallClick;
  private View tvReservationClick;
  private View llPassengerClick;
  private View rbHourClick;
  private View rbHalfDayClick;
  private View rbOneDayClick;
  private View tvPlaneDateClick;
  private View btnSelectAirportClick;
  private View ivCloseAirportErrorClick;
  private View tvAirportDateClick;
  private View tvLeaveStartAddressClick;
  private View etLeaveEndAddressClick;
  private View tvArriveStartAddressClick;
  private View etArriveEndAddressClick;
  private View flTimeClick;
  private View tvExitLoginClick;
  private View tvSettingClick;
  private View tvGyydClick;
  private View carUserClick;
  private View tvPassengerNameClick;
  private View flPriceClick;
  private View tvRollClick;

  /**
   * Binds against the activity's own window by searching the whole decor view.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The layout must already be on the window when this runs; otherwise the first required lookup
    // finds nothing and throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Searches only beneath source. Each required lookup throws IllegalStateException when the id is
   * absent or the view is the wrong type, and the quoted description in the call becomes part of
   * that message.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    // Stored before any lookup. If a later lookup throws, the fields already assigned stay set on
    // the activity, but no binding is returned that could clear them.
    this.target = target;

    // Scratch variable reused by every tappable view: it is looked up once, cast for the activity
    // field, remembered for unbind, then given its listener.
    View view;
    // The id tv_title feeds tvJourneyTitle; findRequiredViewAsType does the lookup and the cast in
    // one call.
    target.tvJourneyTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvJourneyTitle'", TextView.class);
    target.rvJourney = Utils.findRequiredViewAsType(source, R.id.rv_journeys, "field 'rvJourney'", RecyclerView.class);
    // The description names both the field and the handler, so a missing id reports both in one
    // message.
    view = Utils.findRequiredView(source, R.id.img_user, "field 'imgUser' and method 'onViewClicked'");
    target.imgUser = Utils.castView(view, R.id.img_user, "field 'imgUser'", ImageView.class);
    imgUserClick = view;
    // ButterKnife's debouncer drops a click that arrives before the main thread re-enables clicks
    // after the previous one. The guard is shared by all such listeners, so a near-simultaneous
    // tap on a second bound view is also dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every bound view forwards here with itself as the argument, so onViewClicked must tell
        // views apart, typically by id. The anonymous listener captures the final target, so it
        // keeps the activity reachable even after this.target is nulled; that is why unbind must
        // remove listeners.
        target.onViewClicked(clicked);
      }
    });
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    // The id tv_order_dispatcher is stored in the field tvServiceOrders; renaming either side must
    // keep this pairing.
    view = Utils.findRequiredView(source, R.id.tv_order_dispatcher, "field 'tvServiceOrders' and method 'onViewClicked'");
    target.tvServiceOrders = Utils.castView(view, R.id.tv_order_dispatcher, "field 'tvServiceOrders'", TextView.class);
    tvOrderDispatcherClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_location, "field 'imgLocation' and method 'onViewClicked'");
    target.imgLocation = Utils.castView(view, R.id.img_location, "field 'imgLocation'", ImageView.class);
    imgLocationClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The id img_back feeds imgBackDefault.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBackDefault' and method 'onViewClicked'");
    target.imgBackDefault = Utils.castView(view, R.id.img_back, "field 'imgBackDefault'", ImageView.class);
    imgBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The drawer is found under the short id dl.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.dl, "field 'drawerLayout'", DrawerLayout.class);
    target.tvWorkSheet = Utils.findRequiredViewAsType(source, R.id.tv_worksheet, "field 'tvWorkSheet'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_depart_address, "field 'tvDepartAddress' and method 'onViewClicked'");
    target.tvDepartAddress = Utils.castView(view, R.id.tv_depart_address, "field 'tvDepartAddress'", TextView.class);
    tvDepartAddressClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Cast as EditText even though the id reads like a text view. If the layout uses a plain
    // TextView here, castView throws at bind time.
    view = Utils.findRequiredView(source, R.id.tv_destination_address, "field 'tvDestinationAddress' and method 'onViewClicked'");
    target.tvDestinationAddress = Utils.castView(view, R.id.tv_destination_address, "field 'tvDestinationAddress'", EditText.class);
    tvDestinationAddressClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // WheelView is the project's own widget; the layout must declare that class or a subclass for
    // the cast to pass.
    target.wlVehicles = Utils.findRequiredViewAsType(source, R.id.wl_vehicles, "field 'wlVehicles'", WheelView.class);
    target.llCars = Utils.findRequiredViewAsType(source, R.id.ll_cars, "field 'llCars'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_verify_call, "field 'btnVerifyCall' and method 'onViewClicked'");
    target.btnVerifyCall = Utils.castView(view, R.id.btn_verify_call, "field 'btnVerifyCall'", Button.class);
    btnVerifyCallClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.flCallingDriver = Utils.findRequiredViewAsType(source, R.id.fl_calling_driver, "field 'flCallingDriver'", FrameLayout.class);
    target.llDepartDestination = Utils.findRequiredViewAsType(source, R.id.ll_depart_destination, "field 'llDepartDestination'", LinearLayout.class);
    target.llPreview = Utils.findRequiredViewAsType(source, R.id.ll_preview, "field 'llPreview'", LinearLayout.class);
    // Only the RadioGroup reference is bound here; selection changes are not observed, because
    // only the individual buttons below get click listeners.
    target.rgChoice = Utils.findRequiredViewAsType(source, R.id.rg_choice, "field 'rgChoice'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_reservation, "field 'tvReservation' and method 'onViewClicked'");
    target.tvReservation = Utils.castView(view, R.id.tv_reservation, "field 'tvReservation'", TextView.class);
    tvReservationClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The ids tv_passenger and tv_time feed tvPassengerInfo and tvDepartTime, so the field names
    // do not mirror the ids.
    target.tvPassengerInfo = Utils.findRequiredViewAsType(source, R.id.tv_passenger, "field 'tvPassengerInfo'", TextView.class);
    target.tvDepartTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvDepartTime'", TextView.class);
    target.imgChoiced = Utils.findRequiredViewAsType(source, R.id.img_choiced_passenger, "field 'imgChoiced'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_passenger, "field 'llPassenger' and method 'onViewClicked'");
    target.llPassenger = Utils.castView(view, R.id.ll_passenger, "field 'llPassenger'", LinearLayout.class);
    llPassengerClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.flReservation = Utils.findRequiredViewAsType(source, R.id.fl_reservation, "field 'flReservation'", FrameLayout.class);
    target.llSpecilCar = Utils.findRequiredViewAsType(source, R.id.ll_specil_car, "field 'llSpecilCar'", LinearLayout.class);
    target.llAirport = Utils.findRequiredViewAsType(source, R.id.ll_airport, "field 'llAirport'", LinearLayout.class);
    // The radio buttons get click listeners rather than a group checked-change listener, so
    // onViewClicked also fires when the user taps a button that is already checked.
    view = Utils.findRequiredView(source, R.id.rb_hour, "field 'rbHour' and method 'onViewClicked'");
    target.rbHour = Utils.castView(view, R.id.rb_hour, "field 'rbHour'", RadioButton.class);
    rbHourClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_half_day, "field 'rbHalfDay' and method 'onViewClicked'");
    target.rbHalfDay = Utils.castView(view, R.id.rb_half_day, "field 'rbHalfDay'", RadioButton.class);
    rbHalfDayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_one_day, "field 'rbOneDay' and method 'onViewClicked'");
    target.rbOneDay = Utils.castView(view, R.id.rb_one_day, "field 'rbOneDay'", RadioButton.class);
    rbOneDayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llCharteredCar = Utils.findRequiredViewAsType(source, R.id.ll_chartered_car, "field 'llCharteredCar'", LinearLayout.class);
    // These two airport radio buttons are bound without listeners; taps on them reach no handler
    // from this binding.
    target.rbArriveAirport = Utils.findRequiredViewAsType(source, R.id.rb_arrive_airport, "field 'rbArriveAirport'", RadioButton.class);
    target.rbLeaveAirport = Utils.findRequiredViewAsType(source, R.id.rb_leave_airport, "field 'rbLeaveAirport'", RadioButton.class);
    target.rgChoiceAirport = Utils.findRequiredViewAsType(source, R.id.rg_choice_airport, "field 'rgChoiceAirport'", RadioGroup.class);
    // tv_plane_num and tv_plane_date are both cast as EditText; the layout must keep that type.
    target.tvPlaneNum = Utils.findRequiredViewAsType(source, R.id.tv_plane_num, "field 'tvPlaneNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_plane_date, "field 'tvPlaneDate' and method 'onViewClicked'");
    target.tvPlaneDate = Utils.castView(view, R.id.tv_plane_date, "field 'tvPlaneDate'", EditText.class);
    tvPlaneDateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_select_airport, "field 'btnSelectAirport' and method 'onViewClicked'");
    target.btnSelectAirport = Utils.castView(view, R.id.btn_select_airport, "field 'btnSelectAirport'", Button.class);
    btnSelectAirportClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_airport_error, "field 'ivCloseAirportError' and method 'onViewClicked'");
    target.ivCloseAirportError = Utils.castView(view, R.id.iv_close_airport_error, "field 'ivCloseAirportError'", ImageView.class);
    ivCloseAirportErrorClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Despite the ll prefix, this view must be a RelativeLayout (or a subclass), or the cast
    // throws.
    target.llAirportError = Utils.findRequiredViewAsType(source, R.id.ll_airport_error, "field 'llAirportError'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_airport_date, "field 'tvAirportDate' and method 'onViewClicked'");
    target.tvAirportDate = Utils.castView(view, R.id.tv_airport_date, "field 'tvAirportDate'", TextView.class);
    tvAirportDateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llAirportDetail = Utils.findRequiredViewAsType(source, R.id.ll_airport_detail, "field 'llAirportDetail'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_leave_start_address, "field 'tvLeaveStartAddress' and method 'onViewClicked'");
    target.tvLeaveStartAddress = Utils.castView(view, R.id.tv_leave_start_address, "field 'tvLeaveStartAddress'", TextView.class);
    tvLeaveStartAddressClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // An editable field that also reports taps to onViewClicked.
    view = Utils.findRequiredView(source, R.id.et_leave_end_address, "field 'etLeaveEndAddress' and method 'onViewClicked'");
    target.etLeaveEndAddress = Utils.castView(view, R.id.et_leave_end_address, "field 'etLeaveEndAddress'", EditText.class);
    etLeaveEndAddressClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llLeaveAirport = Utils.findRequiredViewAsType(source, R.id.ll_leave_airport, "field 'llLeaveAirport'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_arrive_start_address, "field 'tvArriveStartAddress' and method 'onViewClicked'");
    target.tvArriveStartAddress = Utils.castView(view, R.id.tv_arrive_start_address, "field 'tvArriveStartAddress'", TextView.class);
    tvArriveStartAddressClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_arrive_end_address, "field 'etArriveEndAddress' and method 'onViewClicked'");
    target.etArriveEndAddress = Utils.castView(view, R.id.et_arrive_end_address, "field 'etArriveEndAddress'", EditText.class);
    etArriveEndAddressClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llArriveAirport = Utils.findRequiredViewAsType(source, R.id.ll_arrive_airport, "field 'llArriveAirport'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_time, "field 'flTime' and method 'onViewClicked'");
    target.flTime = Utils.castView(view, R.id.fl_time, "field 'flTime'", FrameLayout.class);
    flTimeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.flShowSpecial = Utils.findRequiredViewAsType(source, R.id.fl_show_special, "field 'flShowSpecial'", FrameLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    // Field name uses an underscore (fl_map) and must match the activity's field exactly.
    target.fl_map = Utils.findRequiredViewAsType(source, R.id.fl_map, "field 'fl_map'", FrameLayout.class);
    // From here on, views are only listened to, not exposed: the description names just the
    // handler, and no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.tv_exit_login, "method 'onViewClicked'");
    tvExitLoginClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onViewClicked'");
    tvSettingClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gyyd, "method 'onViewClicked'");
    tvGyydClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The id car_user follows the same listener-only pattern; its view is reachable only through
    // carUserClick.
    view = Utils.findRequiredView(source, R.id.car_user, "method 'onViewClicked'");
    carUserClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_passenger_name, "method 'onViewClicked'");
    tvPassengerNameClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_price, "method 'onViewClicked'");
    flPriceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Last binding; once the constructor returns without throwing, every click field above is
    // non-null, which unbind relies on.
    view = Utils.findRequiredView(source, R.id.tv_roll, "method 'onViewClicked'");
    tvRollClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the activity usable for clearing its fields after this.target is nulled.
    MainActivity target = this.target;
    // A second call finds null here and throws, so each binding may be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so the binding counts as unbound as soon as this line
    // runs.
    this.target = null;

    // Each activity field the constructor set is cleared here, in the same order. Any activity
    // code that touches these fields after unbind will get null.
    target.tvJourneyTitle = null;
    target.rvJourney = null;
    target.imgUser = null;
    target.imgHead = null;
    target.tvServiceOrders = null;
    target.tvName = null;
    target.tvType = null;
    target.imgLocation = null;
    target.imgBackDefault = null;
    target.drawerLayout = null;
    target.tvWorkSheet = null;
    target.tvDepartAddress = null;
    target.tvDestinationAddress = null;
    target.wlVehicles = null;
    target.llCars = null;
    target.btnVerifyCall = null;
    target.flCallingDriver = null;
    target.llDepartDestination = null;
    target.llPreview = null;
    target.rgChoice = null;
    target.tvReservation = null;
    target.tvPassengerInfo = null;
    target.tvDepartTime = null;
    target.imgChoiced = null;
    target.llPassenger = null;
    target.flReservation = null;
    target.llSpecilCar = null;
    target.llAirport = null;
    target.rbHour = null;
    target.rbHalfDay = null;
    target.rbOneDay = null;
    target.llCharteredCar = null;
    target.rbArriveAirport = null;
    target.rbLeaveAirport = null;
    target.rgChoiceAirport = null;
    target.tvPlaneNum = null;
    target.tvPlaneDate = null;
    target.btnSelectAirport = null;
    target.ivCloseAirportError = null;
    target.llAirportError = null;
    target.tvAirportDate = null;
    target.llAirportDetail = null;
    target.tvLeaveStartAddress = null;
    target.etLeaveEndAddress = null;
    target.llLeaveAirport = null;
    target.tvArriveStartAddress = null;
    target.etArriveEndAddress = null;
    target.llArriveAirport = null;
    target.flTime = null;
    target.flShowSpecial = null;
    target.tvLocation = null;
    target.fl_map = null;

    // Passing null replaces whatever listener the view holds at this moment, including one the
    // activity set itself after binding. This breaks the listener's reference to the activity, and
    // nulling the field then releases the view.
    imgUserClick.setOnClickListener(null);
    imgUserClick = null;
    tvOrderDispatcherClick.setOnClickListener(null);
    tvOrderDispatcherClick = null;
    imgLocationClick.setOnClickListener(null);
    imgLocationClick = null;
    imgBackClick.setOnClickListener(null);
    imgBackClick = null;
    tvDepartAddressClick.setOnClickListener(null);
    tvDepartAddressClick = null;
    tvDestinationAddressClick.setOnClickListener(null);
    tvDestinationAddressClick = null;
    btnVerifyCallClick.setOnClickListener(null);
    btnVerifyCallClick = null;
    tvReservationClick.setOnClickListener(null);
    tvReservationClick = null;
    llPassengerClick.setOnClickListener(null);
    llPassengerClick = null;
    rbHourClick.setOnClickListener(null);
    rbHourClick = null;
    rbHalfDayClick.setOnClickListener(null);
    rbHalfDayClick = null;
    rbOneDayClick.setOnClickListener(null);
    rbOneDayClick = null;
    tvPlaneDateClick.setOnClickListener(null);
    tvPlaneDateClick = null;
    btnSelectAirportClick.setOnClickListener(null);
    btnSelectAirportClick = null;
    ivCloseAirportErrorClick.setOnClickListener(null);
    ivCloseAirportErrorClick = null;
    tvAirportDateClick.setOnClickListener(null);
    tvAirportDateClick = null;
    tvLeaveStartAddressClick.setOnClickListener(null);
    tvLeaveStartAddressClick = null;
    etLeaveEndAddressClick.setOnClickListener(null);
    etLeaveEndAddressClick = null;
    tvArriveStartAddressClick.setOnClickListener(null);
    tvArriveStartAddressClick = null;
    etArriveEndAddressClick.setOnClickListener(null);
    etArriveEndAddressClick = null;
    flTimeClick.setOnClickListener(null);
    flTimeClick = null;
    // The listener-only views are released the same way; these fields were their only reference in
    // the binding.
    tvExitLoginClick.setOnClickListener(null);
    tvExitLoginClick = null;
    tvSettingClick.setOnClickListener(null);
    tvSettingClick = null;
    tvGyydClick.setOnClickListener(null);
    tvGyydClick = null;
    carUserClick.setOnClickListener(null);
    carUserClick = null;
    tvPassengerNameClick.setOnClickListener(null);
    tvPassengerNameClick = null;
    flPriceClick.setOnClickListener(null);
    flPriceClick = null;
    // tvRoll is the final view released, matching the last one bound.
    tvRollClick.setOnClickListener(null);
    tvRollClick = null;
  }
}
