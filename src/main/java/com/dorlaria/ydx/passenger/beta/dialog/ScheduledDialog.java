/*
 * Shows a booked-trip summary with car type, departure time, addresses, the driver, and the
 * vehicle. setOrderInfo() must be called before the view is created, because onViewCreated()
 * copies the stored fields into the bound views once and never refreshes them. initData() wires
 * the call icon to open a CallDialog for the stored phone number. onDestroyView() closes any open
 * CallDialog. Both the OK button and onDismiss() notify the inherited selectedCallBack with an
 * empty string.
 */
package com.dorlaria.ydx.passenger.beta.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.PhoneUtils;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.BaseDialogFragment;
import com.dorlaria.ydx.passenger.beta.util.DateUtils;
import com.dorlaria.ydx.passenger.beta.util.GlideUtils;

import java.util.Date;

public class ScheduledDialog extends BaseDialogFragment {
    @BindView(R.id.tv_car_type)
    TextView tvCarType;
    @BindView(R.id.tv_depart_time)
    TextView tvDepartTime;
    @BindView(R.id.tv_depart_address)
    TextView tvDepartAddress;
    @BindView(R.id.tv_destination_address)
    TextView tvDestinationAddress;
    @BindView(R.id.img_driver_head)
    ImageView imgDriverHead;
    @BindView(R.id.tv_driver_name)
    TextView tvDriverName;
    @BindView(R.id.tv_driver_plate)
    TextView tvDriverPlate;
    @BindView(R.id.tv_driver_car_name)
    TextView tvDriverCarName;
    @BindView(R.id.img_call_driver)
    ImageView imgCallDriver;
    @BindView(R.id.tv_title_passenger)
    TextView tvTitlePassenger;

    /**
     * These values live only in this instance between setOrderInfo() and onViewCreated(). A
     * fragment the framework recreates starts with them null or false.
     */
    private String carType;
    private Date date;
    private String departAddress;
    private String destinationAddress;
    private String headUrl;
    private String driverName;
    private String vehicleNo;
    private String vehicleName;
    private String cell;
    private boolean isChartered;
    private boolean isDaiCall;
    /**
     * Holds the most recent call dialog so that onDestroyView() can close it.
     */
    private CallDialog callDialog;

    public void setOrderInfo(String carType, Date date, String departAddress, String destinationAddress, String headUrl, String driverName, String vehicleNo, String vehicleName, String cell, boolean isChartered, boolean isDaiCall) {
        this.carType = carType;
        this.date = date;
        this.departAddress = departAddress;
        this.destinationAddress = destinationAddress;
        this.headUrl = headUrl;
        this.driverName = driverName;
        this.vehicleNo = vehicleNo;
        this.vehicleName = vehicleName;
        this.cell = cell;
        this.isChartered = isChartered;
        this.isDaiCall = isDaiCall;
    }


    @Override
    public void initData(View view) {
        imgCallDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new CallDialog is created on every tap and replaces this reference, so only
                // the latest one is closed in onDestroyView().
                callDialog = new CallDialog(getContext(), cell) {
                    @Override
                    public void call(String cell) {
                        // An empty or null number does nothing; otherwise the library starts a
                        // phone call to it.
                        if (!TextUtils.isEmpty(cell))
                            PhoneUtils.call(cell);
                    }
                };
                callDialog.show();
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvCarType.setText(carType);
        // The pattern has literal characters between the month and day fields. For example, 5
        // March at 14:07 is shown as "03月05日 14:07".
        tvDepartTime.setText(DateUtils.formatDate(this.date, "MM月dd日 HH:mm"));
        tvDepartAddress.setText(departAddress);
        // For a chartered trip the destination row is hidden and its text is left unset.
        if (isChartered) {
            tvDestinationAddress.setVisibility(View.GONE);
        } else {
            tvDestinationAddress.setVisibility(View.VISIBLE);
            tvDestinationAddress.setText(destinationAddress);
        }
        GlideUtils.loadImg(getContext(), headUrl, imgDriverHead);
        tvDriverName.setText(driverName);

        tvDriverPlate.setText(vehicleNo);
        tvDriverCarName.setText(vehicleName);
        // Picks one of two fixed title texts, depending on isDaiCall.
        if (isDaiCall) {
            tvTitlePassenger.setText("代叫成功");
        } else {
            tvTitlePassenger.setText("预约成功");
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_schedule;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null until the call icon has been tapped at least once.
        if (callDialog != null) {
            callDialog.dismiss();
        }
    }

    @OnClick(R.id.btn_ok)
    public void onViewClicked() {
        // An empty string is passed because this dialog carries no selected value.
        if (null != selectedCallBack) {
            selectedCallBack.selected("");
        }
        // Dismissing also goes through onDismiss() below, which notifies the callback there too.
        this.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (null != selectedCallBack) {
            selectedCallBack.selected("");
        }
    }
}
