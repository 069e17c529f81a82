package com.dorlaria.ydx.passenger.beta.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.RouteSearch;
import com.blankj.utilcode.util.TimeUtils;
import com.dorlaria.ydx.passenger.beta.App;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.PermissionActivity;
import com.dorlaria.ydx.passenger.beta.constant.ParmConstant;
import com.dorlaria.ydx.passenger.beta.presenter.NewMainPresent;
import com.dorlaria.ydx.passenger.beta.util.KeyBoardUtils;
import com.dorlaria.ydx.passenger.beta.util.PermissionUtils;
import java.util.Date;

public class NewMainActivity extends PermissionActivity<NewMainPresent> implements
        AMap.OnMyLocationChangeListener,
        RouteSearch.OnRouteSearchListener, AMap.OnCameraChangeListener,
        PoiSearch.OnPoiSearchListener, AMap.OnMarkerClickListener {

    /**
     * 权限设置
     */
    public void Perssion() {
        // Acts only when the floating-window permission is missing; otherwise nothing opens.
        if (!PermissionUtils.checkFloatPermission(this)) {
            // From Android 6.0 (API 23) the overlay permission is granted on its own settings
            // screen; earlier versions have no such screen, so the app details page is opened
            // instead.
            if (android.os.Build.VERSION.SDK_INT >=
                    Build.VERSION_CODES.M) {
                // The overlay settings activity may be absent on some builds; the catch keeps a
                // missing activity from crashing the screen.
                try {
                    Intent intent = new Intent("android.settings" +
                            ".action.MANAGE_OVERLAY_PERMISSION");
                    // The result returns with request code 1717.
                    startActivityForResult(intent, 1717);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Intent intent = new Intent();
                // Started with FLAG_ACTIVITY_NEW_TASK, the details page opens in its own task and
                // no result comes back.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.settings" +
                        ".APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }
        }
    }


    @BindView(R.id.tv_depart_ygt_address)
    TextView tvDepartYgtAddress;
    @BindView(R.id.tv_ygt_address)
    EditText tvYgtAddress;
    @BindView(R.id.ll_specil_car)
    LinearLayout llSpecilCar;
    @BindView(R.id.ll_specil_taxi)
    LinearLayout llSpecilTaxi;
    @BindView(R.id.ll_chartered_car)
    LinearLayout llCharteredCar;
    @BindView(R.id.ll_airport)
    LinearLayout llAirport;
    @BindView(R.id.ll_ygt_car)
    LinearLayout llYgtCar;
    @BindView(R.id.rg_choice_airport)
    RadioGroup rgChoiceAirport;//机场车辆选择
    @BindView(R.id.tv_plane_num)
    EditText tvPlaneNum;
    @BindView(R.id.tv_plane_date)
    EditText tvPlaneDate;
    @BindView(R.id.btn_select_airport)
    Button btnSelectAirport;
    @BindView(R.id.ll_appointment_time)
    LinearLayout llAppointmentTime;//预约时间行
    @BindView(R.id.fl_ygat)
    LinearLayout flYgat;//主页 港澳布局
    @BindView(R.id.rg_choice_ygat)
    RadioGroup rgChoiceYgat;//港澳车辆选择
    @BindView(R.id.ll_call)
    LinearLayout llCall;//帮约乘车人信息
    @BindView(R.id.fl_airport)
    FrameLayout flAirport;//首页 机场布局
    @BindView(R.id.ll_leave_airport)
    LinearLayout llLeaveAirport;//离开机场
    @BindView(R.id.ll_arrive_airport)
    LinearLayout llArriveAirport;//到达机场
    @BindView(R.id.tv_leave_start_address)
    TextView tvLeaveStartAddress;//出发地
    @BindView(R.id.tv_airport_date)
    TextView tvAirportDate;//用车时间
    @BindView(R.id.et_leave_end_address)
    EditText etLeaveEndAddress;//目的地详细信息
    @BindView(R.id.et_arrive_end_address)
    EditText etArriveEndAddress;//目的地详细信息
    @BindView(R.id.ll_airport_error)
    RelativeLayout llAirportError;//请选择机场
    @BindView(R.id.ll_airport_detail)
    LinearLayout llAirportDetail;//用车情况
    @BindView(R.id.rl_waiting_time)
    RelativeLayout rlWaitingTime;//等待时长
    @BindView(R.id.tv_reservation)
    TextView tvReservation;
    @BindView(R.id.rg_choice)
    RadioGroup rgChoice;//服务选择
    @BindView(R.id.rg_type)
    RadioGroup rgType;//用车类型

    private boolean isLeaveAirPort;//是否离开机场
    private boolean showReservation;
    //设置出发时间
    private Date departDate = TimeUtils.getNowDate();
    private boolean promptOrder = true;//是否提示预约
    /**
     * The field comment lists the codes; the listeners set 1, 2, 3, 4, 5, 9 and 10.
     */
    private int orderType = 1;//用车类型(1:专车 2:离开机场 3:包车 4:出租车 5:到达机场
    // 9:去香港 10:去澳门)
    private int addressType = 2;//地址类型(2:香港 3:澳门)
    private int orderSelfType = ParmConstant.TIME_SLECT_NOW_TYPE;//时间类型

    @BindView(R.id.tv_ydt_where)
    TextView tvYdtWhere;
    @BindView(R.id.mid_line)
    View midLine;
    @BindView(R.id.fl_time)
    FrameLayout flTime;
    private boolean autoMarkerCenter;

    /**
     * 航班号和日期都填写后才可选择机场
     */
    private void operateBtnSelected() {
        tvPlaneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher reads both fields, not just its own, so editing either one
                // re-evaluates the pair; the button is enabled only when both are non-empty.
                if (!TextUtils.isEmpty(tvPlaneNum.getText().toString())
                        && !TextUtils.isEmpty(tvPlaneDate.getText().toString())) {
                    btnSelectAirport.setEnabled(true);
                    btnSelectAirport.setBackground(getResources().getDrawable(R.drawable.bg_view7));
                } else {
                    btnSelectAirport.setEnabled(false);
                    btnSelectAirport.setBackground(getResources().getDrawable(R.drawable.bg_view8));
                }
            }
        });
        tvPlaneDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(tvPlaneNum.getText().toString())
                        && !TextUtils.isEmpty(tvPlaneDate.getText().toString())) {
                    btnSelectAirport.setEnabled(true);
                    btnSelectAirport.setBackground(getResources().getDrawable(R.drawable.bg_view7));
                } else {
                    btnSelectAirport.setEnabled(false);
                    btnSelectAirport.setBackground(getResources().getDrawable(R.drawable.bg_view8));
                }
            }
        });
    }

    /**
     * 机场选择
     */
    private void choiceAirport() {
        //机场服务车辆选择
        rgChoiceAirport.setOnCheckedChangeListener(new RadioGroup
                .OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_leave_airport:
                        // Leaving the airport needs a flight number first, so focus and the
                        // keyboard move to that field; arriving closes the keyboard.
                        tvPlaneNum.setFocusable(true);
                        tvPlaneNum.setFocusableInTouchMode(true);
                        tvPlaneNum.requestFocus();
                        KeyBoardUtils.openCloseKeyboard(tvPlaneNum);
                        llArriveAirport.setVisibility(View.GONE);
                        llLeaveAirport.setVisibility(View.VISIBLE);
                        // The waiting-time row is hidden for departures and shown for arrivals.
                        rlWaitingTime.setVisibility(View.GONE);
                        isLeaveAirPort = true;
                        // rgType.check() runs the choiceType listener only when the checked button
                        // changes; if "now" is already checked, the time and helper rows keep
                        // their current visibility.
                        rgType.check(R.id.rb_user_now);
                        orderType = 2;
                        clearAirPortInfo();
                        break;
                    case R.id.rb_arrive_airport:
                        KeyBoardUtils.closeKb(NewMainActivity.this);
                        llArriveAirport.setVisibility(View.VISIBLE);
                        llLeaveAirport.setVisibility(View.GONE);
                        rlWaitingTime.setVisibility(View.VISIBLE);
                        isLeaveAirPort = false;
                        rgType.check(R.id.rb_user_now);
                        orderType = 5;
                        clearAirPortInfo();
                        break;
                }
            }
        });
        //港澳服务车辆选择
        rgChoiceYgat.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_sgt:
                        KeyBoardUtils.closeKb(NewMainActivity.this);
                        orderType = 9;
                        tvYdtWhere.setText("去香港");
                        // addressType 2 and 3 pick Hong Kong and Macau, paired with orderType 9
                        // and 10.
                        addressType = 2;
                        rgType.check(R.id.rb_user_now);
                        clearAirPortInfo();
                        break;
                    case R.id.rb_yat:
                        KeyBoardUtils.closeKb(NewMainActivity.this);
                        tvYdtWhere.setText("去澳门");
                        orderType = 10;
                        addressType = 3;
                        rgType.check(R.id.rb_user_now);
                        clearAirPortInfo();
                        break;
                }
            }
        });
        getCardData();
        initCustomOptionPicker();
    }

    /**
     * 用车类型
     */
    private void choiceType() {

        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_user_now:
                        // flTime and midLine are left untouched here and in the appointment case,
                        // so they keep whatever the helper case last set.
                        orderSelfType = ParmConstant.TIME_SLECT_NOW_TYPE;
                        resetAppointmentPassenger();
                        llAppointmentTime.setVisibility(View.GONE);
                        llCall.setVisibility(View.GONE);
                        break;
                    case R.id.rb_appointment:
                        orderSelfType = ParmConstant.TIME_SLECT_SCHE_TYPE;//预约
                        resetAppointmentPassenger();
                        // Leave-airport orders keep the time row hidden even when booked ahead;
                        // every other type shows it.
                        if (orderType == 2 && isLeaveAirPort) {
                            llAppointmentTime.setVisibility(View.GONE);
                            llCall.setVisibility(View.GONE);
                        } else {
                            llAppointmentTime.setVisibility(View.VISIBLE);
                            llCall.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.rb_call:
                        orderSelfType = ParmConstant.TIME_SLECT_OTHER_TYPE;//帮约
                        resetAppointmentPassenger();

                       // For leave-airport the helper row shows without the time frame and its
                       // divider; other types show all three.
                       if (orderType == 2 && isLeaveAirPort) {
                        llAppointmentTime.setVisibility(View.GONE);
                        llCall.setVisibility(View.VISIBLE);
                        flTime.setVisibility(View.GONE);
                        midLine.setVisibility(View.GONE);
                       } else {
                        llAppointmentTime.setVisibility(View.GONE);
                        llCall.setVisibility(View.VISIBLE);
                        flTime.setVisibility(View.VISIBLE);
                        midLine.setVisibility(View.VISIBLE);
                       }
                        break;
                }
            }
        });
    }

    /**
     * 服务选择
     */
    private void choice() {
        rgChoice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reset before the switch so an id matched by no case also hides tvReservation.
                showReservation = false;
                switch (checkedId) {
                    case R.id.rb_special_car: //专车
                        KeyBoardUtils.closeKb(NewMainActivity.this);
                        showReservation = false;
                        isLeaveAirPort = false;
                        departDate = TimeUtils.getNowDate();
                        llSpecilCar.setVisibility(View.VISIBLE);
                        llCharteredCar.setVisibility(View.GONE);
                        llSpecilTaxi.setVisibility(View.GONE);
                        llAirport.setVisibility(View.GONE);
                        flAirport.setVisibility(View.GONE);
                        flYgat.setVisibility(View.GONE);
                        llYgtCar.setVisibility(View.GONE);
                        rlWaitingTime.setVisibility(View.VISIBLE);
                        orderType = 1;
                        // addressType 1 is used for orders outside Hong Kong and Macau.
                        addressType = 1;
                        rgType.check(R.id.rb_user_now);
                        clearAirPortInfo();
                        clearCar();
                        // Car markers were cleared just above and are scattered around the app's
                        // stored location only when the map is not auto-centring the marker.
                        if (!autoMarkerCenter) {
                            randomCar(new LatLng(App.getContext()
                                    .getLatitude(), App.getContext().getLongitude()));
                        }
                        break;
                    case R.id.rb_chartered_taxi: //出租车
                        KeyBoardUtils.closeKb(NewMainActivity.this);
                        showReservation = false;
                        isLeaveAirPort = false;
                        departDate = TimeUtils.getNowDate();
                        llSpecilCar.setVisibility(View.GONE);
                        llSpecilTaxi.setVisibility(View.VISIBLE);
                        llCharteredCar.setVisibility(View.GONE);
                        llAirport.setVisibility(View.GONE);
                        flAirport.setVisibility(View.GONE);
                        flYgat.setVisibility(View.GONE);
                        rlWaitingTime.setVisibility(View.VISIBLE);
                        orderType = 4;
                        rgType.check(R.id.rb_user_now);
                        clearAirPortInfo();
                        clearCar();
                        if (!autoMarkerCenter) {
                            randomCar(new LatLng(App.getContext()
                                    .getLatitude(), App.getContext().getLongitude()));
                        }
                        break;
                    case R.id.rb_chartered_car: //包车
                        KeyBoardUtils.closeKb(NewMainActivity.this);
                        rgChoice.check(R.id.rb_chartered_car);
                        promptOrder = false;
                        showReservation = false;
                        isLeaveAirPort = false;
                        tvReservation.setVisibility(View.GONE);
                        llSpecilCar.setVisibility(View.GONE);
                        llSpecilTaxi.setVisibility(View.GONE);
                        llCharteredCar.setVisibility(View.VISIBLE);
                        llYgtCar.setVisibility(View.GONE);
                        llAirport.setVisibility(View.GONE);
                        flAirport.setVisibility(View.GONE);
                        flYgat.setVisibility(View.GONE);
                        rlWaitingTime.setVisibility(View.GONE);
                        orderType = 3;
                        addressType = 1;
                        rgType.check(R.id.rb_user_now);
                        clearAirPortInfo();
                        clearCar();
                        if (!autoMarkerCenter) {
                            randomCar(new LatLng(App.getContext()
                                    .getLatitude(), App.getContext().getLongitude()));
                        }
                        break;
                    case R.id.rb_airport: //机场
                        tvPlaneNum.setFocusable(true);
                        tvPlaneNum.setFocusableInTouchMode(true);
                        tvPlaneNum.requestFocus();
                        KeyBoardUtils.openCloseKeyboard(tvPlaneNum);
                        rgChoice.check(R.id.rb_airport);
                        departDate = TimeUtils.getNowDate();
                        promptOrder = false;
                        showReservation = false;
                        tvReservation.setVisibility(View.GONE);
                        llSpecilTaxi.setVisibility(View.GONE);
                        llSpecilCar.setVisibility(View.GONE);
                        llCharteredCar.setVisibility(View.GONE);
                        llYgtCar.setVisibility(View.GONE);
                        llAirport.setVisibility(View.VISIBLE);
                        flAirport.setVisibility(View.VISIBLE);
                        flYgat.setVisibility(View.GONE);
                        rlWaitingTime.setVisibility(View.GONE);
                        // Checking the leave-airport button runs the rgChoiceAirport listener,
                        // which sets orderType and isLeaveAirPort and clears the airport fields.
                        // RadioGroup.check() does not notify when that button is already checked,
                        // and this case has no clearAirPortInfo call of its own, so the lines
                        // below repeat the values to hold either way.
                        rgChoiceAirport.check(R.id.rb_leave_airport);
                        orderType = 2;
                        addressType = 1;
                        isLeaveAirPort = true;
                        rgType.check(R.id.rb_user_now);
                        clearCar();
                        if (!autoMarkerCenter) {
                            randomCar(new LatLng(App.getContext()
                                    .getLatitude(), App.getContext().getLongitude()));
                        }
                        break;
                    case R.id.rb_ygat_car://港澳
                        KeyBoardUtils.closeKb(NewMainActivity.this);
                        showReservation = false;
                        isLeaveAirPort = false;
                        departDate = TimeUtils.getNowDate();
                        llYgtCar.setVisibility(View.VISIBLE);
                        llSpecilCar.setVisibility(View.GONE);
                        llCharteredCar.setVisibility(View.GONE);
                        llSpecilTaxi.setVisibility(View.GONE);
                        llAirport.setVisibility(View.GONE);
                        flAirport.setVisibility(View.GONE);
                        flYgat.setVisibility(View.VISIBLE);
                        rlWaitingTime.setVisibility(View.GONE);
                        // Selecting the Hong Kong button fires the rgChoiceYgat listener only if
                        // it was not already checked; the lines below set the same values so the
                        // Hong Kong default holds in both cases.
                        rgChoiceYgat.check(R.id.rb_sgt);
                        rgType.check(R.id.rb_user_now);
                        tvYdtWhere.setText("去香港");
                        orderType = 9;
                        addressType = 2;
                        clearAirPortInfo();
                        clearCar();
                        if (!autoMarkerCenter) {
                            randomCar(new LatLng(App.getContext()
                                    .getLatitude(), App.getContext().getLongitude()));
                        }
                        break;
                }
                // showReservation is false on every path shown here, so tvReservation ends hidden
                // after any service switch.
                tvReservation.setVisibility(showReservation ? View.VISIBLE : View.GONE);

            }
        });
    }

/**
 * Resets every field of the airport and Hong Kong/Macau forms plus departDate, and re-enables the
 * date and start-address views, so switching services starts from an empty form.
 */
private void clearAirPortInfo() {
    departDate = TimeUtils.getNowDate();
    // Emptying the flight number and date fires both TextWatchers, which disable btnSelectAirport
    // and give it the bg_view8 background.
    tvPlaneDate.setText("");
    tvPlaneNum.setText("");
    tvLeaveStartAddress.setText("");
    tvAirportDate.setText("");
    etLeaveEndAddress.setText("");
    etArriveEndAddress.setText("");
    llAirportError.setVisibility(View.GONE);
    llAirportDetail.setVisibility(View.GONE);
    tvAirportDate.setEnabled(true);
    tvLeaveStartAddress.setEnabled(true);
    tvDepartYgtAddress.setText("");
    tvYgtAddress.setText("");
}

}
