/*
 * Binds the views of the activity's layout to the activity's fields using ButterKnife helpers, and
 * attaches click handling to some of those views. The two-argument constructor looks up each view
 * by resource id under a root view. It checks the view's type, stores the view in the matching
 * field of the target activity and, for clickable views, sets a debounced listener that forwards
 * the clicked view to target.onViewClicked. Each clickable view is also kept in a private field
 * here, so that unbind can later null every target field, remove every listener and drop those
 * private references. The constructor must run once, after the layout is in place, and unbind may
 * be called only once per binding.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.CardView;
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

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the activity being bound plus one reference per view that received a click listener. It
 * implements Unbinder, so the caller keeps this object and calls unbind() to reverse everything
 * the constructor did.
 */
public class NewMainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses a null value here to detect that it
   * has already run.
   */
  private NewMainActivity target;

  /**
   * Each ...View field holds a view that got a listener in the constructor, so unbind() can remove
   * exactly those listeners. Views bound without a listener have no field here. The last five
   * fields (llSelectCityView to llYgtWrapView) exist only for their listener and have no matching
   * field on the activity.
   */
  private View llWaitingTimeView;
  private View ivUserCenterView;
  private View imgGiftView;
  private View tvYdtWhereView;
  private View flTimeView;
  private View flOtherPassengerView;
  private View llAppointmentTimeView;
  private View tvReservationView;
  private View tvDepartAddressView;
  private View tvDepartYgtAddressView;
  private View tvTaxiDepartAddressView;
  private View tvDestinationAddressView;
  private View tvYgtAddressView;
  private View tvTaxiDestinationAddressView;
  private View tvPlaneDateView;
  private View btnSelectAirportView;
  private View ivCloseAirportErrorView;
  private View tvAirportDateView;
  private View tvLeaveStartAddressView;
  private View etLeaveEndAddressView;
  private View tvArriveStartAddressView;
  private View etArriveEndAddressView;
  private View rbHourView;
  private View rbHalfDayView;
  private View rbOneDayView;
  private View imgLocationView;
  private View btnVerifyCallView;
  private View carUserView;
  private View tvOrderDispatcherView;
  private View tvRollView;
  private View tvGyydView;
  private View tvSettingView;
  private View tvExitLoginView;
  private View imgBackView;
  private View imgMessageView;
  private View llSelectCityView;
  private View tvSafeView;
  private View imgSafeView;
  private View tvMessageView;
  private View llYgtWrapView;

  /**
   * Uses the window's decor view as the search root, so every id below must already exist in the
   * activity's view tree. This means the content view has to be set before this constructor runs;
   * otherwise the first lookup throws.
   */
  @UiThread
  public NewMainActivity_ViewBinding(NewMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Runs the lookups in a fixed order, and the first view that is missing or has the wrong type
   * throws IllegalStateException. When that happens, the activity fields and listeners set up to
   * that point stay as they are, and no Unbinder is returned for the caller to undo them.
   */
  @UiThread
  public NewMainActivity_ViewBinding(final NewMainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType combines the lookup and the cast. It throws if R.id.fl_map is absent
    // under source or is not a FrameLayout, and the quoted description appears in the exception
    // message.
    target.flMap = Utils.findRequiredViewAsType(source, R.id.fl_map, "field 'flMap'", FrameLayout.class);
    // Reused scratch variable for every view that also needs a listener. Each block reassigns it
    // before use, so no listener is attached to a view from an earlier block.
    View view;
    // Looks the view up separately from the cast so the same View object can be both cast into the
    // field and given a listener. The description names both the field and the method so that a
    // failure message identifies which binding broke.
    view = Utils.findRequiredView(source, R.id.ll_waiting_time, "field 'llWaitingTime' and method 'onViewClicked'");
    // castView checks that the found view is a LinearLayout (or a subclass) and throws
    // IllegalStateException if it is not, before anything is stored.
    target.llWaitingTime = Utils.castView(view, R.id.ll_waiting_time, "field 'llWaitingTime'", LinearLayout.class);
    // Keeping this reference lets unbind() clear the listener even after target.llWaitingTime has
    // been nulled.
    llWaitingTimeView = view;
    // DebouncingOnClickListener drops a click that arrives before the re-enable posted by an
    // earlier click has run. The flag it uses is shared by all such listeners, so two of these
    // views tapped within the same frame produce only one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view in this class routes to the same target method and passes itself as
        // p0. onViewClicked therefore has to tell the views apart, for example by p0.getId(). The
        // anonymous listener holds the final target, which keeps the activity reachable until
        // unbind() removes the listener.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_center, "field 'ivUserCenter' and method 'onViewClicked'");
    target.ivUserCenter = Utils.castView(view, R.id.iv_user_center, "field 'ivUserCenter'", ImageView.class);
    ivUserCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view gets no listener, so nothing is cached here for it; unbind() only nulls the
    // activity field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_gift, "field 'imgGift' and method 'onViewClicked'");
    target.imgGift = Utils.castView(view, R.id.img_gift, "field 'imgGift'", ImageView.class);
    imgGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field type must be compatible with RelativeLayout. The layout's view must be a
    // RelativeLayout or a subclass, otherwise the cast check throws.
    target.llPreview = Utils.findRequiredViewAsType(source, R.id.ll_preview, "field 'llPreview'", RelativeLayout.class);
    target.rbSpecialCar = Utils.findRequiredViewAsType(source, R.id.rb_special_car, "field 'rbSpecialCar'", RadioButton.class);
    target.rbAirport = Utils.findRequiredViewAsType(source, R.id.rb_airport, "field 'rbAirport'", RadioButton.class);
    target.rbCharteredCar = Utils.findRequiredViewAsType(source, R.id.rb_chartered_car, "field 'rbCharteredCar'", RadioButton.class);
    // The field is named rbGhatCar but is filled from R.id.rb_ygat_car. Only the id decides which
    // view is found, so renaming the field would also require changing the quoted description to
    // keep error messages accurate.
    target.rbGhatCar = Utils.findRequiredViewAsType(source, R.id.rb_ygat_car, "field 'rbGhatCar'", RadioButton.class);
    target.rbCharteredTaxi = Utils.findRequiredViewAsType(source, R.id.rb_chartered_taxi, "field 'rbCharteredTaxi'", RadioButton.class);
    // The group is looked up after its buttons. Order has no effect here because each call is an
    // independent search from source; no check state or listener is set on the group.
    target.rgChoice = Utils.findRequiredViewAsType(source, R.id.rg_choice, "field 'rgChoice'", RadioGroup.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The view behind R.id.tv_ydt_where must be a TextView (or a subclass) for the cast on the
    // next line to pass.
    view = Utils.findRequiredView(source, R.id.tv_ydt_where, "field 'tvYdtWhere' and method 'onViewClicked'");
    target.tvYdtWhere = Utils.castView(view, R.id.tv_ydt_where, "field 'tvYdtWhere'", TextView.class);
    tvYdtWhereView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_time, "field 'flTime' and method 'onViewClicked'");
    target.flTime = Utils.castView(view, R.id.fl_time, "field 'flTime'", FrameLayout.class);
    flTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up without a listener; any click handling for this view would have to be set up
    // elsewhere.
    target.tvPassenger = Utils.findRequiredViewAsType(source, R.id.tv_passenger, "field 'tvPassenger'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_other_passenger, "field 'flOtherPassenger' and method 'onViewClicked'");
    target.flOtherPassenger = Utils.castView(view, R.id.fl_other_passenger, "field 'flOtherPassenger'", FrameLayout.class);
    flOtherPassengerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain lookup; llCall gets no listener even though it sits among clickable views.
    target.llCall = Utils.findRequiredViewAsType(source, R.id.ll_call, "field 'llCall'", LinearLayout.class);
    target.tvAppointmentTime = Utils.findRequiredViewAsType(source, R.id.tv_appointment_time, "field 'tvAppointmentTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_appointment_time, "field 'llAppointmentTime' and method 'onViewClicked'");
    target.llAppointmentTime = Utils.castView(view, R.id.ll_appointment_time, "field 'llAppointmentTime'", LinearLayout.class);
    llAppointmentTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern as above: find, cast, cache, then attach the forwarding listener.
    view = Utils.findRequiredView(source, R.id.tv_reservation, "field 'tvReservation' and method 'onViewClicked'");
    target.tvReservation = Utils.castView(view, R.id.tv_reservation, "field 'tvReservation'", TextView.class);
    tvReservationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_depart_address, "field 'tvDepartAddress' and method 'onViewClicked'");
    target.tvDepartAddress = Utils.castView(view, R.id.tv_depart_address, "field 'tvDepartAddress'", TextView.class);
    tvDepartAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_depart_ygt_address, "field 'tvDepartYgtAddress' and method 'onViewClicked'");
    target.tvDepartYgtAddress = Utils.castView(view, R.id.tv_depart_ygt_address, "field 'tvDepartYgtAddress'", TextView.class);
    tvDepartYgtAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_taxi_depart_address, "field 'tvTaxiDepartAddress' and method 'onViewClicked'");
    target.tvTaxiDepartAddress = Utils.castView(view, R.id.tv_taxi_depart_address, "field 'tvTaxiDepartAddress'", TextView.class);
    tvTaxiDepartAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Although the field name starts with tv, the cast requires an EditText, so the layout must
    // declare an EditText (or a subclass) for this id. The click listener fires on clicks, not on
    // text changes.
    view = Utils.findRequiredView(source, R.id.tv_destination_address, "field 'tvDestinationAddress' and method 'onViewClicked'");
    target.tvDestinationAddress = Utils.castView(view, R.id.tv_destination_address, "field 'tvDestinationAddress'", EditText.class);
    tvDestinationAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ygt_address, "field 'tvYgtAddress' and method 'onViewClicked'");
    target.tvYgtAddress = Utils.castView(view, R.id.tv_ygt_address, "field 'tvYgtAddress'", EditText.class);
    tvYgtAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The third EditText address field with a listener. All three route to the same onViewClicked
    // as the TextView address fields.
    view = Utils.findRequiredView(source, R.id.tv_taxi_destination_address, "field 'tvTaxiDestinationAddress' and method 'onViewClicked'");
    target.tvTaxiDestinationAddress = Utils.castView(view, R.id.tv_taxi_destination_address, "field 'tvTaxiDestinationAddress'", EditText.class);
    tvTaxiDestinationAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Container lookups like this one only fill fields. Showing or hiding these sections is left
    // to the activity.
    target.llSpecilCar = Utils.findRequiredViewAsType(source, R.id.ll_specil_car, "field 'llSpecilCar'", LinearLayout.class);
    target.llYgtCar = Utils.findRequiredViewAsType(source, R.id.ll_ygt_car, "field 'llYgtCar'", LinearLayout.class);
    target.llSpecilTaxi = Utils.findRequiredViewAsType(source, R.id.ll_specil_taxi, "field 'llSpecilTaxi'", LinearLayout.class);
    target.rbLeaveAirport = Utils.findRequiredViewAsType(source, R.id.rb_leave_airport, "field 'rbLeaveAirport'", RadioButton.class);
    target.rbArriveAirport = Utils.findRequiredViewAsType(source, R.id.rb_arrive_airport, "field 'rbArriveAirport'", RadioButton.class);
    target.rgChoiceAirport = Utils.findRequiredViewAsType(source, R.id.rg_choice_airport, "field 'rgChoiceAirport'", RadioGroup.class);
    // A second RadioGroup, separate from rgChoice and rgChoiceAirport; each is found by its own id
    // and none gets a listener here.
    target.rgChoiceYgat = Utils.findRequiredViewAsType(source, R.id.rg_choice_ygat, "field 'rgChoiceYgat'", RadioGroup.class);
    // An EditText bound without a listener, unlike tvPlaneDate just below, which gets one.
    target.tvPlaneNum = Utils.findRequiredViewAsType(source, R.id.tv_plane_num, "field 'tvPlaneNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_plane_date, "field 'tvPlaneDate' and method 'onViewClicked'");
    target.tvPlaneDate = Utils.castView(view, R.id.tv_plane_date, "field 'tvPlaneDate'", EditText.class);
    tvPlaneDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A Button bound with a debounced listener, so rapid double taps within one frame reach
    // onViewClicked once.
    view = Utils.findRequiredView(source, R.id.btn_select_airport, "field 'btnSelectAirport' and method 'onViewClicked'");
    target.btnSelectAirport = Utils.castView(view, R.id.btn_select_airport, "field 'btnSelectAirport'", Button.class);
    btnSelectAirportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The close icon routes to the same onViewClicked; llAirportError itself is bound afterwards
    // as a plain field.
    view = Utils.findRequiredView(source, R.id.iv_close_airport_error, "field 'ivCloseAirportError' and method 'onViewClicked'");
    target.ivCloseAirportError = Utils.castView(view, R.id.iv_close_airport_error, "field 'ivCloseAirportError'", ImageView.class);
    ivCloseAirportErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Typed RelativeLayout, so the layout element for ll_airport_error must be a RelativeLayout
    // despite the ll prefix.
    target.llAirportError = Utils.findRequiredViewAsType(source, R.id.ll_airport_error, "field 'llAirportError'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_airport_date, "field 'tvAirportDate' and method 'onViewClicked'");
    target.tvAirportDate = Utils.castView(view, R.id.tv_airport_date, "field 'tvAirportDate'", TextView.class);
    tvAirportDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_leave_start_address, "field 'tvLeaveStartAddress' and method 'onViewClicked'");
    target.tvLeaveStartAddress = Utils.castView(view, R.id.tv_leave_start_address, "field 'tvLeaveStartAddress'", TextView.class);
    tvLeaveStartAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Another EditText with a click listener; the id prefix et matches the EditText cast here.
    view = Utils.findRequiredView(source, R.id.et_leave_end_address, "field 'etLeaveEndAddress' and method 'onViewClicked'");
    target.etLeaveEndAddress = Utils.castView(view, R.id.et_leave_end_address, "field 'etLeaveEndAddress'", EditText.class);
    etLeaveEndAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two containers are bound without listeners, between the leave and arrive address
    // views.
    target.llAirportDetail = Utils.findRequiredViewAsType(source, R.id.ll_airport_detail, "field 'llAirportDetail'", LinearLayout.class);
    target.llLeaveAirport = Utils.findRequiredViewAsType(source, R.id.ll_leave_airport, "field 'llLeaveAirport'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_arrive_start_address, "field 'tvArriveStartAddress' and method 'onViewClicked'");
    target.tvArriveStartAddress = Utils.castView(view, R.id.tv_arrive_start_address, "field 'tvArriveStartAddress'", TextView.class);
    tvArriveStartAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_arrive_end_address, "field 'etArriveEndAddress' and method 'onViewClicked'");
    target.etArriveEndAddress = Utils.castView(view, R.id.et_arrive_end_address, "field 'etArriveEndAddress'", EditText.class);
    etArriveEndAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llArriveAirport = Utils.findRequiredViewAsType(source, R.id.ll_arrive_airport, "field 'llArriveAirport'", LinearLayout.class);
    target.llAirport = Utils.findRequiredViewAsType(source, R.id.ll_airport, "field 'llAirport'", LinearLayout.class);
    // For a RadioButton, Android toggles the checked state before it calls the click listener.
    // When onViewClicked sees rbHour, the button is therefore already checked.
    view = Utils.findRequiredView(source, R.id.rb_hour, "field 'rbHour' and method 'onViewClicked'");
    target.rbHour = Utils.castView(view, R.id.rb_hour, "field 'rbHour'", RadioButton.class);
    rbHourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same RadioButton pattern as rbHour; the click reaches onViewClicked after the check has been
    // applied.
    view = Utils.findRequiredView(source, R.id.rb_half_day, "field 'rbHalfDay' and method 'onViewClicked'");
    target.rbHalfDay = Utils.castView(view, R.id.rb_half_day, "field 'rbHalfDay'", RadioButton.class);
    rbHalfDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The third of the three RadioButtons that get their own listener. The other RadioButtons in
    // this class are bound without one.
    view = Utils.findRequiredView(source, R.id.rb_one_day, "field 'rbOneDay' and method 'onViewClicked'");
    target.rbOneDay = Utils.castView(view, R.id.rb_one_day, "field 'rbOneDay'", RadioButton.class);
    rbOneDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain container lookups; neither gets a listener.
    target.llCharteredCar = Utils.findRequiredViewAsType(source, R.id.ll_chartered_car, "field 'llCharteredCar'", LinearLayout.class);
    target.llDepartDestination = Utils.findRequiredViewAsType(source, R.id.ll_depart_destination, "field 'llDepartDestination'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_location, "field 'imgLocation' and method 'onViewClicked'");
    target.imgLocation = Utils.castView(view, R.id.img_location, "field 'imgLocation'", ImageView.class);
    imgLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // WheelView is the app's own view class. The cast only checks that the layout view is an
    // instance of it.
    target.wlVehicles = Utils.findRequiredViewAsType(source, R.id.wl_vehicles, "field 'wlVehicles'", WheelView.class);
    // A Button bound with a forwarding listener. The debounce means a second tap in the same frame
    // does not produce a second call.
    view = Utils.findRequiredView(source, R.id.btn_verify_call, "field 'btnVerifyCall' and method 'onViewClicked'");
    target.btnVerifyCall = Utils.castView(view, R.id.btn_verify_call, "field 'btnVerifyCall'", Button.class);
    btnVerifyCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAssignDriver = Utils.findRequiredViewAsType(source, R.id.ll_assign_driver, "field 'llAssignDriver'", LinearLayout.class);
    // These three buttons and their group rgType are fields only. Reacting to selection changes
    // would require a listener registered elsewhere, since none is set here.
    target.rbAppointment = Utils.findRequiredViewAsType(source, R.id.rb_appointment, "field 'rbAppointment'", RadioButton.class);
    target.rbUserNow = Utils.findRequiredViewAsType(source, R.id.rb_user_now, "field 'rbUserNow'", RadioButton.class);
    target.rbCall = Utils.findRequiredViewAsType(source, R.id.rb_call, "field 'rbCall'", RadioButton.class);
    target.rgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rgType'", RadioGroup.class);
    target.llChoiceType = Utils.findRequiredViewAsType(source, R.id.ll_choice_type, "field 'llChoiceType'", LinearLayout.class);
    // CircleImageView comes from the de.hdodenhof library. The layout view for img_head must be
    // that class for the cast to pass.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    // A CardView used as a clickable container. Its listener is cached in carUserView like the
    // others.
    view = Utils.findRequiredView(source, R.id.car_user, "field 'carUser' and method 'onViewClicked'");
    target.carUser = Utils.castView(view, R.id.car_user, "field 'carUser'", CardView.class);
    carUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_dispatcher, "field 'tvOrderDispatcher' and method 'onViewClicked'");
    target.tvOrderDispatcher = Utils.castView(view, R.id.tv_order_dispatcher, "field 'tvOrderDispatcher'", TextView.class);
    tvOrderDispatcherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same find, cast, cache and listen sequence, applied to the tv_roll TextView.
    view = Utils.findRequiredView(source, R.id.tv_roll, "field 'tvRoll' and method 'onViewClicked'");
    target.tvRoll = Utils.castView(view, R.id.tv_roll, "field 'tvRoll'", TextView.class);
    tvRollView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gyyd, "field 'tvGyyd' and method 'onViewClicked'");
    target.tvGyyd = Utils.castView(view, R.id.tv_gyyd, "field 'tvGyyd'", TextView.class);
    tvGyydView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a field only, between two clickable TextViews.
    target.tvWorksheet = Utils.findRequiredViewAsType(source, R.id.tv_worksheet, "field 'tvWorksheet'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onViewClicked'");
    target.tvSetting = Utils.castView(view, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    tvSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain TextView lookup with no listener.
    target.tvDeclaration = Utils.findRequiredViewAsType(source, R.id.tv_declaration, "field 'tvDeclaration'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_exit_login, "field 'tvExitLogin' and method 'onViewClicked'");
    target.tvExitLogin = Utils.castView(view, R.id.tv_exit_login, "field 'tvExitLogin'", TextView.class);
    tvExitLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field drawerLayout is filled from the short id R.id.dl; the cast requires a DrawerLayout
    // from the support library.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.dl, "field 'drawerLayout'", DrawerLayout.class);
    target.imgChoicedPassenger = Utils.findRequiredViewAsType(source, R.id.img_choiced_passenger, "field 'imgChoicedPassenger'", ImageView.class);
    target.llPassenger = Utils.findRequiredViewAsType(source, R.id.ll_passenger, "field 'llPassenger'", LinearLayout.class);
    // Named flMain but cast to RelativeLayout, so the layout view must be a RelativeLayout.
    target.flMain = Utils.findRequiredViewAsType(source, R.id.fl_main, "field 'flMain'", RelativeLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flShowSpecial = Utils.findRequiredViewAsType(source, R.id.fl_show_special, "field 'flShowSpecial'", FrameLayout.class);
    target.flAirport = Utils.findRequiredViewAsType(source, R.id.fl_airport, "field 'flAirport'", FrameLayout.class);
    // Named flYgat but cast to LinearLayout; only the cast class has to match the layout.
    target.flYgat = Utils.findRequiredViewAsType(source, R.id.fl_ygat, "field 'flYgat'", LinearLayout.class);
    // findRequiredView without a cast, so any View type is accepted and only a missing id throws.
    target.midLine = Utils.findRequiredView(source, R.id.mid_line, "field 'midLine'");
    target.rlWaitingTime = Utils.findRequiredViewAsType(source, R.id.rl_waiting_time, "field 'rlWaitingTime'", RelativeLayout.class);
    target.ivEndimg = Utils.findRequiredViewAsType(source, R.id.iv_endimg, "field 'ivEndimg'", ImageView.class);
    target.tvTimeWait = Utils.findRequiredViewAsType(source, R.id.tv_time_wait, "field 'tvTimeWait'", TextView.class);
    // The field names tv_no_net and img_message use underscores unlike the rest, and the
    // descriptions quote them exactly as they are.
    target.tv_no_net = Utils.findRequiredViewAsType(source, R.id.tv_no_net, "field 'tv_no_net'", TextView.class);
    // The last view that both fills an activity field and gets a listener.
    view = Utils.findRequiredView(source, R.id.img_message, "field 'img_message' and method 'onViewClicked'");
    target.img_message = Utils.castView(view, R.id.img_message, "field 'img_message'", ImageView.class);
    imgMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Listener only: no activity field exists for this view, so the description mentions just the
    // method. The reference kept in llSelectCityView is then the only way unbind() can reach the
    // view.
    view = Utils.findRequiredView(source, R.id.ll_select_city, "method 'onViewClicked'");
    llSelectCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Listener-only binding, same as llSelectCity; tv_safe and img_safe below both forward to the
    // same method.
    view = Utils.findRequiredView(source, R.id.tv_safe, "method 'onViewClicked'");
    tvSafeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_safe, "method 'onViewClicked'");
    imgSafeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Listener-only binding for tv_message; it is separate from img_message, which has both a
    // field and a listener.
    view = Utils.findRequiredView(source, R.id.tv_message, "method 'onViewClicked'");
    tvMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last binding in the constructor. It is still required, so a layout without ll_ygt_wrap fails
    // only after every earlier binding has been applied.
    view = Utils.findRequiredView(source, R.id.ll_ygt_wrap, "method 'onViewClicked'");
    llYgtWrapView = view;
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
    // Copied into a local so the member can be nulled first while the remaining lines still reach
    // the activity.
    NewMainActivity target = this.target;
    // A second call finds target already null and throws. Callers must therefore call unbind()
    // exactly once, after a successful construction.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the member first means this binding no longer refers to the activity, even if a
    // later line in this method throws.
    this.target = null;

    // After this block, activity code that reads any bound field gets null. Use of these fields
    // after unbind() must be guarded or avoided.
    target.flMap = null;
    target.llWaitingTime = null;
    target.ivUserCenter = null;
    target.tvTitle = null;
    target.imgGift = null;
    target.llPreview = null;
    target.rbSpecialCar = null;
    target.rbAirport = null;
    target.rbCharteredCar = null;
    target.rbGhatCar = null;
    target.rbCharteredTaxi = null;
    target.rgChoice = null;
    target.tvTime = null;
    target.tvYdtWhere = null;
    target.flTime = null;
    target.tvPassenger = null;
    target.flOtherPassenger = null;
    target.llCall = null;
    target.tvAppointmentTime = null;
    target.llAppointmentTime = null;
    target.tvReservation = null;
    target.tvDepartAddress = null;
    target.tvDepartYgtAddress = null;
    target.tvTaxiDepartAddress = null;
    target.tvDestinationAddress = null;
    target.tvYgtAddress = null;
    target.tvTaxiDestinationAddress = null;
    target.llSpecilCar = null;
    target.llYgtCar = null;
    target.llSpecilTaxi = null;
    target.rbLeaveAirport = null;
    target.rbArriveAirport = null;
    target.rgChoiceAirport = null;
    target.rgChoiceYgat = null;
    target.tvPlaneNum = null;
    target.tvPlaneDate = null;
    target.btnSelectAirport = null;
    target.ivCloseAirportError = null;
    target.llAirportError = null;
    target.tvAirportDate = null;
    target.tvLeaveStartAddress = null;
    target.etLeaveEndAddress = null;
    target.llAirportDetail = null;
    target.llLeaveAirport = null;
    target.tvArriveStartAddress = null;
    target.etArriveEndAddress = null;
    target.llArriveAirport = null;
    target.llAirport = null;
    target.rbHour = null;
    target.rbHalfDay = null;
    target.rbOneDay = null;
    target.llCharteredCar = null;
    target.llDepartDestination = null;
    target.imgLocation = null;
    target.wlVehicles = null;
    target.btnVerifyCall = null;
    target.llAssignDriver = null;
    target.rbAppointment = null;
    target.rbUserNow = null;
    target.rbCall = null;
    target.rgType = null;
    target.llChoiceType = null;
    target.imgHead = null;
    target.tvName = null;
    target.tvType = null;
    target.carUser = null;
    target.tvOrderDispatcher = null;
    target.tvRoll = null;
    target.tvGyyd = null;
    target.tvWorksheet = null;
    target.tvSetting = null;
    target.tvDeclaration = null;
    target.tvExitLogin = null;
    target.drawerLayout = null;
    target.imgChoicedPassenger = null;
    target.llPassenger = null;
    target.flMain = null;
    target.tvLocation = null;
    target.imgBack = null;
    target.flShowSpecial = null;
    target.flAirport = null;
    target.flYgat = null;
    // midLine was bound without a cast but is cleared like every other field.
    target.midLine = null;
    target.rlWaitingTime = null;
    target.ivEndimg = null;
    target.tvTimeWait = null;
    target.tv_no_net = null;
    // img_message is the last activity field set in the constructor; the five listener-only views
    // have no field to clear.
    target.img_message = null;

    // Removing each listener drops the anonymous DebouncingOnClickListener and its reference to
    // the activity. Nulling the cached view afterwards releases this binding's hold on the view.
    llWaitingTimeView.setOnClickListener(null);
    llWaitingTimeView = null;
    ivUserCenterView.setOnClickListener(null);
    ivUserCenterView = null;
    imgGiftView.setOnClickListener(null);
    imgGiftView = null;
    tvYdtWhereView.setOnClickListener(null);
    tvYdtWhereView = null;
    flTimeView.setOnClickListener(null);
    flTimeView = null;
    flOtherPassengerView.setOnClickListener(null);
    flOtherPassengerView = null;
    llAppointmentTimeView.setOnClickListener(null);
    llAppointmentTimeView = null;
    tvReservationView.setOnClickListener(null);
    tvReservationView = null;
    tvDepartAddressView.setOnClickListener(null);
    tvDepartAddressView = null;
    tvDepartYgtAddressView.setOnClickListener(null);
    tvDepartYgtAddressView = null;
    tvTaxiDepartAddressView.setOnClickListener(null);
    tvTaxiDepartAddressView = null;
    tvDestinationAddressView.setOnClickListener(null);
    tvDestinationAddressView = null;
    tvYgtAddressView.setOnClickListener(null);
    tvYgtAddressView = null;
    tvTaxiDestinationAddressView.setOnClickListener(null);
    tvTaxiDestinationAddressView = null;
    tvPlaneDateView.setOnClickListener(null);
    tvPlaneDateView = null;
    btnSelectAirportView.setOnClickListener(null);
    btnSelectAirportView = null;
    ivCloseAirportErrorView.setOnClickListener(null);
    ivCloseAirportErrorView = null;
    tvAirportDateView.setOnClickListener(null);
    tvAirportDateView = null;
    tvLeaveStartAddressView.setOnClickListener(null);
    tvLeaveStartAddressView = null;
    etLeaveEndAddressView.setOnClickListener(null);
    etLeaveEndAddressView = null;
    tvArriveStartAddressView.setOnClickListener(null);
    tvArriveStartAddressView = null;
    etArriveEndAddressView.setOnClickListener(null);
    etArriveEndAddressView = null;
    // The radio-button listeners are removed the same way. Their checked state is left untouched,
    // since only the listener is cleared.
    rbHourView.setOnClickListener(null);
    rbHourView = null;
    rbHalfDayView.setOnClickListener(null);
    rbHalfDayView = null;
    rbOneDayView.setOnClickListener(null);
    rbOneDayView = null;
    imgLocationView.setOnClickListener(null);
    imgLocationView = null;
    btnVerifyCallView.setOnClickListener(null);
    btnVerifyCallView = null;
    carUserView.setOnClickListener(null);
    carUserView = null;
    tvOrderDispatcherView.setOnClickListener(null);
    tvOrderDispatcherView = null;
    tvRollView.setOnClickListener(null);
    tvRollView = null;
    tvGyydView.setOnClickListener(null);
    tvGyydView = null;
    tvSettingView.setOnClickListener(null);
    tvSettingView = null;
    tvExitLoginView.setOnClickListener(null);
    tvExitLoginView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgMessageView.setOnClickListener(null);
    imgMessageView = null;
    // The five listener-only views are cleared last; these cached references are the only handles
    // this class had on them.
    llSelectCityView.setOnClickListener(null);
    llSelectCityView = null;
    tvSafeView.setOnClickListener(null);
    tvSafeView = null;
    imgSafeView.setOnClickListener(null);
    imgSafeView = null;
    tvMessageView.setOnClickListener(null);
    tvMessageView = null;
    // Final release. After this line the binding holds neither the activity nor any view, and a
    // further unbind() throws at the target check.
    llYgtWrapView.setOnClickListener(null);
    llYgtWrapView = null;
  }
}
