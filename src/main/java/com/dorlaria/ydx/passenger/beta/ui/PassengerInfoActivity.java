/*
 * Edits one passenger's name, cell, room number and optional remark, then hands the result back to
 * the calling screen. The form is prefilled from a Serializable "PASSENGER" extra, and a combined
 * name label is kept in sync while either name field is edited. On confirm, every field is written
 * into that same object, or a new one if none came in, and returned with RESULT_OK under the same
 * key. Cancel finishes without setting a result.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.BaseActivity;
import com.dorlaria.ydx.passenger.beta.model.order.Passenger;

/**
 * 添加乘车人信息
 */
public class PassengerInfoActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.et_roomno)
    EditText etRoomno;
    @BindView(R.id.et_firstname)
    AppCompatEditText etFirstname;
    @BindView(R.id.et_lastname)
    AppCompatEditText etLastname;
    @BindView(R.id.et_cell)
    EditText etCell;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.switch_description)
    SwitchCompat switchDescription;
    /**
     * Holds the Passenger from the intent, or null until confirm creates one, so an edit updates
     * the caller's object instead of building a new one.
     */
    private Passenger passenger;

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public boolean hasTitle() {
        return false;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_passenger_info;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // initDefault runs before the switch listener is attached, so the setChecked(true) call
        // inside it does not fire that listener; it sets the remark's visibility itself.
        initDefault();
        switchDescription.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only visibility changes here; the remark text is kept and is still saved on
                // confirm even when the switch is off.
                etRemark.setVisibility(b ? View.VISIBLE : View.GONE);

            }
        });


    }

    private void initDefault() {
        tvTitle.setText(getString(R.string.passenger_info));

        // getSerializableExtra returns null when the caller passed no passenger; all prefill steps
        // below are then skipped.
        passenger = (Passenger) getIntent().getSerializableExtra("PASSENGER");
        if (passenger != null) {

            if (!TextUtils.isEmpty(passenger.getCell())) {
                etCell.setText(passenger.getCell());
            }
            if (!TextUtils.isEmpty(passenger.getDescription())) {
                etRemark.setText(passenger.getDescription());
                switchDescription.setChecked(true);
                etRemark.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(passenger.getFirstName())) {
                etFirstname.setText(passenger.getFirstName());
            }
            if (!TextUtils.isEmpty(passenger.getLastName())) {
                etLastname.setText(passenger.getLastName());
            }
            if (!TextUtils.isEmpty(passenger.getRoomNo())) {
                etRoomno.setText(passenger.getRoomNo());
            }


            String lastname = TextUtils.isEmpty(passenger.getLastName()) ? "" : passenger.getLastName();
            String firstname = TextUtils.isEmpty(passenger.getFirstName()) ? "" : passenger.getFirstName();
            // Surname comes first with no separator, e.g. last "Li" and first "Wei" show "LiWei";
            // when both are empty the fixed default label is shown.
            String name = TextUtils.isEmpty(lastname + firstname) ? "姓名显示" : lastname + firstname;
            tvName.setText(name);
        }

        etFirstname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both watchers read the two fields directly instead of using s, so an edit to
                // either field rebuilds the same surname-plus-given-name label.
                tvName.setText(etLastname.getText().toString() + etFirstname.getText().toString());

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etLastname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                tvName.setText(etLastname.getText().toString() + etFirstname.getText().toString());

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }


    @OnClick({R.id.tv_cancel, R.id.tv_verify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_verify:
                if (passenger == null) {
                    passenger = new Passenger();
                }
                // Fields are copied as typed with no validation, so empty strings are stored as
                // empty, not null.
                passenger.setCell(etCell.getText().toString());
                passenger.setFirstName(etFirstname.getText().toString());
                passenger.setLastName(etLastname.getText().toString());
                passenger.setRoomNo(etRoomno.getText().toString());
                passenger.setDescription(etRemark.getText().toString());

                Intent intent = new Intent();
                intent.putExtra("PASSENGER", passenger);
                setResult(RESULT_OK, intent);
                finish();

                break;
        }
    }
}
