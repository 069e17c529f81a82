/*
 * Lets the user edit an existing order, which arrives as the serializable "orderinfo" extra.
 * initData copies the order into the form: driver, passenger, service place, the first journey's
 * destination and waiting time, and prices. initdefault then fills in payment, receipt, vehicle
 * type and remark. The start and end time labels open a ChoiceTimeDialog, whose callback stores
 * the picked date in startDate or endDate and reformats the label. The screen has no presenter,
 * since newP returns null.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.BaseActivity;
import com.dorlaria.ydx.passenger.beta.dialog.ChoiceTimeDialog;
import com.dorlaria.ydx.passenger.beta.model.Driver;
import com.dorlaria.ydx.passenger.beta.model.SelectedPayment;
import com.dorlaria.ydx.passenger.beta.model.VehicleType;
import com.dorlaria.ydx.passenger.beta.model.order.Journey;
import com.dorlaria.ydx.passenger.beta.model.order.Order;
import com.dorlaria.ydx.passenger.beta.model.order.Receipt;
import com.dorlaria.ydx.passenger.beta.util.BusinessLogicUtil;
import com.dorlaria.ydx.passenger.beta.util.DateUtils;

import java.util.Date;

public class ModifyOrderActivity extends BaseActivity {

    @BindView(R.id.et_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.et_passenger_count)
    EditText etPassengerCount;
    @BindView(R.id.et_go_where)
    EditText etGoWhere;
    @BindView(R.id.ll_full_day)
    LinearLayout llFullDay;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.fl_pay_type)
    FrameLayout flPayType;
    @BindView(R.id.tv_receipt)
    TextView tvReceipt;
    @BindView(R.id.fl_receipt)
    FrameLayout flInvoice;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.remark_toggle)
    SwitchCompat remarkToggle;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.img_car_type)
    ImageView imgCarType;
    @BindView(R.id.tv_car_type)
    TextView tvCarType;
    @BindView(R.id.tv_service_address)
    TextView tvServiceAddress;
    @BindView(R.id.tv_time_line)
    TextView tvTimeLine;
    @BindView(R.id.et_name)
    EditText etPassengerName;
    @BindView(R.id.et_contact)
    EditText etPassengerCell;
    @BindView(R.id.tv_driver)
    TextView tvDriver;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_cash_pledge)
    TextView tvCashPledge;
    @BindView(R.id.et_cash_pledge)
    EditText etCashPledge;
    /**
     * Defaults to now until the order's depart time replaces it; endDate stays null unless the
     * first journey has a waiting time or the user picks one.
     */
    private Date startDate = TimeUtils.getNowDate();
    private Date endDate;
    private SelectedPayment selectedPayment = new SelectedPayment();
    /**
     * These defaults stay in use when the order carries no vehicle type or receipt.
     */
    private VehicleType vehicleType = new VehicleType();
    private Receipt receipt = new Receipt();
    private Order order;

    @Override
    public void initData(Bundle savedInstanceState) {

        intiTitle("订单编辑");

        order = (Order) getIntent().getSerializableExtra("orderinfo");

        // Without an order the form keeps its layout defaults, and initdefault is skipped because
        // it reads the order.
        if (order==null){
            return;
        }
        // The depart time is treated as epoch milliseconds.
        startDate = new Date(order.getDepartTime());

        Driver driver = order.getDriver();
        if (driver != null){
            // When a driver is present, its vehicle and vehicle model must both be set, because
            // they are chained without checks.
            tvDriver.setText(driver.getName()+" - "+driver.getVehicle().getVehicleModel().getModel()+"·"+driver.getVehicle().getPlateNo());
        }

        etPassengerName.setText(order.getPassenger().getName());
        etPassengerCell.setText(order.getPassenger().getCell());

        tvServiceAddress.setText(order.getServicePlace().getFullName());

        // Only the first journey is read. With a waiting time of 3600000, the end time is one hour
        // after departure; with none, the full-day row is hidden and the start label spans the
        // full width at 40 dp high.
        if (order.getJourneyList().size() > 0) {
            etGoWhere.setText(((Journey) order.getJourneyList().get(0)).getDestination().getAddress());
            llFullDay.setVisibility(((Journey) order.getJourneyList().get(0)).getWaitingTime() > 0 ? View.VISIBLE: View.GONE);
            if(((Journey) order.getJourneyList().get(0)).getWaitingTime()>0){
                endDate = new Date(order.getDepartTime()+((Journey) order.getJourneyList().get(0)).getWaitingTime());
                tvEndTime.setText(DateUtils.formatDate(endDate,"MM月dd日 HH:mm"));
            }else {
                tvStartTime.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,SizeUtils.dp2px(40)));
            }
        }
        // The count always shows 1 rather than a value from the order.
        etPassengerCount.setText("1");
        etPrice.setText(String.format(getString(R.string.price), order.getOrderPrice()));//订单金额
        etCashPledge.setText(String.format(getString(R.string.price), order.getExtraCharge()));//订单押金金额

        tvStartTime.setText(DateUtils.formatDate(startDate,"MM月dd日 HH:mm"));
        initdefault();
    }

    private void initdefault() {

        selectedPayment.setPayment(order.getPayment().getMethodName());
        selectedPayment.setPaymentBean(order.getPayment());
        selectedPayment.setPayStatus(BusinessLogicUtil.payed(order.getRealPrice()));

        if (order.getReceipt()!=null){
            receipt = order.getReceipt();
        }

        if (order.getVehicleType()!=null){
            vehicleType = order.getVehicleType();
        }

        tvPayType.setText(selectedPayment.getPayment() + "(" + selectedPayment.getPayStatus().substring(0, 1) + ")");
        // An empty receipt title is shown as "不需要".
        tvReceipt.setText(String.format(getString(R.string.receipt_info),TextUtils.isEmpty(receipt.getTitle()) ? "不需要" : receipt.getTitle()));

        if (!TextUtils.isEmpty(order.getDescription())){
            etRemark.setText(order.getDescription());
        }

        imgCarType.setImageResource(vehicleType.getCarTypeImg());
        tvCarType.setText(vehicleType.getTypeName());
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_order;
    }

    @Override
    public Object newP() {
        return null;
    }

    @OnClick({R.id.et_start_time, R.id.tv_end_time, R.id.fl_receipt, R.id.fl_pay_type, R.id.tv_price, R.id.tv_driver})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_start_time:
                startTime();
                break;
            case R.id.tv_end_time:
                endTime();
                break;
            default:
                break;
        }
    }

    private void startTime() {
        // A new dialog is built on each tap and seeded with the current start date; the callback
        // updates both the field and the label.
        ChoiceTimeDialog choiceTimeDialog = new ChoiceTimeDialog();
        choiceTimeDialog.setSelectedCallBack((selectedDate) -> {
            startDate = selectedDate;
            tvStartTime.setText(DateUtils.formatDate(startDate,"MM月dd日 HH:mm"));
        });
        choiceTimeDialog.setCurrentDate(startDate);
        choiceTimeDialog.show(getSupportFragmentManager(), null);

    }

    private void endTime() {
        ChoiceTimeDialog choiceTimeDialog = new ChoiceTimeDialog();
        choiceTimeDialog.setSelectedCallBack((selectedDate) -> {
            endDate = selectedDate;
            tvEndTime.setText(DateUtils.formatDate(endDate,"MM月dd日 HH:mm"));

        });
        // The end dialog is seeded with endDate, which is still null if the order has no waiting
        // time and nothing has been picked yet.
        choiceTimeDialog.setCurrentDate(endDate);
        choiceTimeDialog.show(getSupportFragmentManager(), null);

    }
}
