/*
 * Collects the passenger for an order: who rides, their cell, room number, remark, payment method
 * and whether they pay themselves. Name and cell can come from the logged-in user's stored cell,
 * from a saved passenger in the list the presenter loads, or from a device contact picked after
 * READ_CONTACTS is granted. changeSates enables the confirm button only when both fields pass
 * RegexUtils. commitInfo revalidates and returns the Passenger as the RESULT_OK "PASSENGER" extra.
 * The presenter fills or empties the saved list through setPassengerData and
 * setPassengerEmptyData, and passengerId records which saved passenger was chosen so its id can
 * travel with the result.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.adapter.PassengerListAdapter;
import com.dorlaria.ydx.passenger.beta.base.PermissionActivity;
import com.dorlaria.ydx.passenger.beta.dao.UserInfoDao;
import com.dorlaria.ydx.passenger.beta.dialog.ChoicePaymentDialog2;
import com.dorlaria.ydx.passenger.beta.model.PassengerListBean;
import com.dorlaria.ydx.passenger.beta.model.Payment;
import com.dorlaria.ydx.passenger.beta.model.SelectedPayment;
import com.dorlaria.ydx.passenger.beta.model.order.Passenger;
import com.dorlaria.ydx.passenger.beta.presenter.PassengerInfoPresenter;
import com.dorlaria.ydx.passenger.beta.util.BusinessLogicUtil;
import com.dorlaria.ydx.passenger.beta.util.DesUtils;
import com.dorlaria.ydx.passenger.beta.util.LogUtils;
import com.dorlaria.ydx.passenger.beta.util.RegexUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PassengerInfoActivity22 extends PermissionActivity<PassengerInfoPresenter> {
    private static final String TAG = "PassengerInfoActivity22";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_person)
    LinearLayout llPerson;
    @BindView(R.id.tv_cell)
    TextView tvCell;
    @BindView(R.id.sl_wrap)
    ScrollView slWrap;
    @BindView(R.id.ll_content)
    TextView llContent;
    @BindView(R.id.tv_payment)
    TextView tvPayment;
    @BindView(R.id.rb_self)
    RadioButton rbSelf;
    @BindView(R.id.rb_other)
    RadioButton rbOther;
    @BindView(R.id.rg_pay_group)
    RadioGroup rgPayGroup;
    @BindView(R.id.et_lastname)
    AppCompatEditText etLastname;
    @BindView(R.id.et_roomno)
    EditText etRoomno;
    @BindView(R.id.et_cell)
    EditText etCell;
    @BindView(R.id.switch_description)
    SwitchCompat switchDescription;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.btn_certer)
    Button btnCerter;
    private Passenger passenger;
    private String[] contacts;
    @BindView(R.id.rv_contants)
    RecyclerView rvContants;
    /**
     * Zero means no saved passenger is linked. It is set by a list click or a contact name match,
     * reset to 0 when a contact pick starts, and copied to the result only when nonzero.
     */
    private int passengerId = 0;
    /**
     * Request code passed to the contact picker in perGranted.
     */
    private int contactRequestCode = 0x2;
    private SelectedPayment selectedPayment;
    /**
     * "-2" when the self radio button is checked and "-1" for the other one; it starts at "-2" and
     * is stored on the passenger at commit.
     */
    private String paymentStatus = "-2";
    private PassengerListAdapter mPassengerListAdapter;
    private List<PassengerListBean> passengerList = new ArrayList<>();
    private int[] ids = null;
    @BindView(R.id.tv_cls)
    TextView tvCls;

    @Override
    public PassengerInfoPresenter newP() {
        return new PassengerInfoPresenter();
    }

    @Override
    public boolean hasTitle() {
        return false;
    }


    @Override
    public int getLayoutId() {

        return R.layout.activity_passenger_info222222;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Requests the saved passenger list first. The presenter's answer later arrives through
        // setPassengerData or setPassengerEmptyData, which use the adapter created in initDefault.
        getP().getPassengerList(UserInfoDao.getUserInfoUserId());
        initDefault();
        switchDescription.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                etRemark.setVisibility(b ? View.VISIBLE : View.GONE);
            }
        });


    }

    private void initDefault() {
        tvTitle.setText(getString(R.string.passengerinfo));
        // Only a logged-in user sees the saved-passenger area. The cell shown beside it is the
        // value DesUtils.spWrapDesGet reads under key "cell".
        if (SPUtils.getInstance().getBoolean("loginStatus")) {
            tvCell.setText("(" + DesUtils.spWrapDesGet("cell", "") + ")");
            slWrap.setVisibility(View.VISIBLE);
        } else {
            slWrap.setVisibility(View.GONE);
        }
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
            if (!TextUtils.isEmpty(passenger.getLastName())) {
                etLastname.setText(passenger.getLastName());
            }
            // Runs after the surname and cell are prefilled, so the confirm button reflects the
            // incoming values; room number and remark play no part in it.
            changeSates();
            if (!TextUtils.isEmpty(passenger.getRoomNo())) {
                etRoomno.setText(passenger.getRoomNo());
            }

            selectedPayment = passenger.getPayment();
            // A passenger without a payment gets a SelectedPayment around an empty Payment, so
            // getMethodName below has an object to read.
            if (selectedPayment == null) {
                selectedPayment = new SelectedPayment(new Payment());
            }
            paymentStatus = "-2";
            tvPayment.setText(selectedPayment.getPaymentBean().getMethodName());
        }
        etLastname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows a toast on each edit while the surname fails RegexUtils.isUsername.
                if (!RegexUtils.isUsername(etLastname.getText())) {
                    ToastUtils.showShort("姓名格式不对！");
                }
                // changeSates runs only when at least one field matches; when neither does, the
                // button keeps its previous state. commitInfo repeats both checks, so the final
                // result does not rest on this.
                if (RegexUtils.isUsername(etLastname.getText()) || RegexUtils.isTelSelf(etCell.getText())) {
                    changeSates();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etCell.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (RegexUtils.isUsername(etLastname.getText()) || RegexUtils.isTelSelf(etCell.getText())) {
                    changeSates();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        rgPayGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Maps the checked radio button onto paymentStatus; the check() call reselects the
                // button that is already checked.
                switch (i) {
                    case R.id.rb_self:
                        rgPayGroup.check(R.id.rb_self);
                        paymentStatus = "-2";
                        break;
                    case R.id.rb_other:
                        rgPayGroup.check(R.id.rb_other);
                        paymentStatus = "-1";
                        break;
                }

            }
        });

        mPassengerListAdapter = new PassengerListAdapter(passengerList, this);
        mPassengerListAdapter.bindToRecyclerView(rvContants);
        // Copies a saved passenger into the form. passengerId is taken only when that entry has a
        // cell, so an entry with a name but no cell leaves the previous id in place.
        mPassengerListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (!TextUtils.isEmpty(passengerList.get(i).getCell())) {
                    etCell.setText(passengerList.get(i).getCell());
                    passengerId = passengerList.get(i).getId();
                }
                if (!TextUtils.isEmpty(passengerList.get(i).getLastName())) {
                    etLastname.setText(passengerList.get(i).getLastName());
                }
                changeSates();
            }
        });
    }

    /**
     * Enables the button only when both fields are non-empty and the surname passes isUsername
     * while the cell passes isTelSelf; otherwise it is disabled and not clickable.
     */
    private void changeSates() {
        if (!TextUtils.isEmpty(etCell.getText()) && !TextUtils.isEmpty(etLastname.getText()) && RegexUtils.isUsername(etLastname.getText()) && RegexUtils.isTelSelf(etCell.getText())) {
            btnCerter.setEnabled(true);
            btnCerter.setClickable(true);
        } else {
            btnCerter.setEnabled(false);
            btnCerter.setClickable(false);
        }
    }


    @OnClick({R.id.img_back, R.id.ll_person, R.id.btn_certer, R.id.ll_content, R.id.tv_payment, R.id.tv_cls})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_person:

                // Fills the fixed "self" name and the stored cell, then enables confirm directly
                // without RegexUtils. commitInfo still checks both values.
                etLastname.setText("自己");
                etCell.setText(DesUtils.spWrapDesGet("cell", ""));
                btnCerter.setEnabled(true);
                btnCerter.setClickable(true);
                break;
            case R.id.ll_content:
                // isFastClick gates repeated taps. passengerId is cleared so that a picked contact
                // with no matching saved passenger carries no earlier id.
                if (BusinessLogicUtil.isFastClick()) {
                    passengerId = 0;
                    checkPermissions("android.permission.READ_CONTACTS");
                }
                break;
            case R.id.tv_payment:
                ChoicePaymentDialog2 dialog = new ChoicePaymentDialog2();
                // The dialog's callback replaces the chosen payment and its label. setDefaultPos
                // receives the current selection, which is still null when no passenger came in
                // the intent.
                dialog.setSelectedCallBack(selectedPayment -> {
                    this.selectedPayment = selectedPayment;
                    tvPayment.setText(selectedPayment.getPaymentBean().getMethodName());
                });
                dialog.setDefaultPos(selectedPayment);
                dialog.show(getSupportFragmentManager(), null);
                break;
            case R.id.btn_certer:

                commitInfo();
                break;
            case R.id.tv_cls:
                // Gathers the id of every listed passenger and asks the presenter to delete them
                // all in one call.
                ids = new int[passengerList.size()];
                for (int i = 0; i < ids.length; i++) {
                    ids[i] = passengerList.get(i).getId();
                }
                getP().deletePassengerList(ids);
                break;

        }
    }

    private void commitInfo() {
        // Fields are copied into passenger before validation, so a failed check leaves the object
        // updated while the screen stays open.
        if (passenger == null) {
            passenger = new Passenger();
        }
        String cell = etCell.getText().toString();

        passenger.setCell(cell);
        passenger.setPaymentStatus(paymentStatus);
        String lastName = etLastname.getText().toString();
        passenger.setLastName(lastName);
        passenger.setRoomNo(etRoomno.getText().toString());
        passenger.setDescription(etRemark.getText().toString());

        // Checks run in order: surname empty, surname format, cell empty, cell format. The first
        // failure shows a toast and returns without setting a result.
        if (TextUtils.isEmpty(lastName)) {
            ToastUtils.showShort("姓 不能为空！");
            return;
        }
        if (!RegexUtils.isUsername(lastName)) {
            ToastUtils.showShort("姓 格式不对！");
            return;
        }
        if (TextUtils.isEmpty(cell)) {
            ToastUtils.showShort("手机号不能为空！");
            return;
        }
        if (!RegexUtils.isTelSelf(cell)) {
            ToastUtils.showShort("手机号不正确！");
            return;
        }

        // When no payment was chosen, the returned passenger carries a fresh payment with method
        // number 2.
        if (selectedPayment == null) {
            Payment payment = new Payment();
            payment.setMethodNo(2);
            selectedPayment = new SelectedPayment(payment);
        }
        passenger.setPayment(selectedPayment);
        LogUtils.error(TAG, "  " + passengerId);
        // The saved passenger's id is attached as a string only when one was linked; otherwise any
        // id already on the incoming passenger is left unchanged.
        if (passengerId != 0) {
            passenger.setId(String.valueOf(passengerId));
        }
        Intent intent = new Intent();
        intent.putExtra("PASSENGER", passenger);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void perGranted(String permission) {
        // Called once the permission is granted; opens the system contact picker, and its answer
        // comes back in onActivityResult.
        Intent intentPick = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intentPick, contactRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns a null Intent when nothing was picked, which leaves the form
        // unchanged.
        if (data == null) {
            return;
        }

        Uri uri = data.getData();
        LogUtils.error(TAG, uri + "");

        contacts = getPhoneContacts(uri);

        if (!com.dorlaria.ydx.passenger.beta.util.TextUtils.isEmpty(contacts[0])) {
            // longer than 11 digits: drop the 3-character country prefix
            if (contacts[0].length() > 11) {
                // For example, a 14-character number loses its first 3 characters and keeps the
                // remaining 11.
                etCell.setText(contacts[0].substring(3));
            } else
                etCell.setText(contacts[0]);
        }
        if (!com.dorlaria.ydx.passenger.beta.util.TextUtils.isEmpty(contacts[1])) {
            etLastname.setText(contacts[1]);
            // Looks for a saved passenger whose surname equals the contact's display name. On the
            // first match it stores that id and returns early, so changeSates below is skipped and
            // the button state depends on the text watchers.
            if (passengerList.size() > 0) {
                LogUtils.error(TAG, passengerList.size() + "");
                for (int i = 0; i < passengerList.size(); i++) {
                    LogUtils.error(TAG, (contacts[1].equals(passengerList.get(i).getLastName())) + "");
                    if (contacts[1].equals(passengerList.get(i).getLastName())) {
                        passengerId = passengerList.get(i).getId();
                        LogUtils.error(TAG, passengerId + "");
                        return;
                    }
                }
            }
        }
        changeSates();
    }


    //读取联系人
    private String[] getPhoneContacts(Uri uri) {
        // Slot 0 holds the phone number, slot 1 the display name, slot 2 the label and slot 3 the
        // type; onActivityResult reads only slots 0 and 1.
        String[] contacts = new String[4];
        //得到ContentResolver对象
        ContentResolver cr = getContentResolver();
        //取得电话本中开始一项的光标
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null) {
            // The picked contact URI yields a single row, whose "_id" selects that contact's data
            // rows in the second query.
            cursor.moveToFirst();
            //取得联系人ID
            String contactId = cursor.getString(cursor.getColumnIndex("_id"));
            if (!cursor.isClosed()) {
                cursor.close();
            }

            // Every data row of the contact is read, and its MIME type decides which slot it
            // fills. A later phone or name row overwrites an earlier one, so the last row of each
            // kind wins.
            Cursor phone = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.StructuredName.CONTACT_ID + " = ?",
                    new String[]{String.valueOf(contactId)}, null);

            if (phone != null) {
                while (phone.moveToNext()) {
                    String mimetype = phone.getString(phone.getColumnIndex(ContactsContract.Data.MIMETYPE));
                    LogUtils.error("zxj", mimetype + "");

                    try {
                        if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(mimetype)) {
                            String number = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            // Spaces and dashes are removed, e.g. "123 4567-89" becomes
                            // "123456789", before the length check in onActivityResult.
                            number = number.replace(" ", "");
                            number = number.replace("-", "");
                            contacts[0] = number;
                        } else if (ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(mimetype)) {
                            contacts[1] = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME));
                            contacts[3] = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                            contacts[2] = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL));
                        }
                    } catch (Exception e) {
                        // A failure on one row is printed and the loop moves on to the next row.
                        e.printStackTrace();
                    }
                }


            }
            if (phone != null) {
                phone.close();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return contacts;
    }


    /**
     * Reverses the incoming list in place before copying it, so the caller's list is reordered
     * too. It then shows the list and the clear-all control.
     */
    public void setPassengerData(List<PassengerListBean> data) {
        passengerList.clear();
        Collections.reverse(data);
        passengerList.addAll(data);
        rvContants.setVisibility(View.VISIBLE);
        mPassengerListAdapter.notifyDataSetChanged();
        tvCls.setVisibility(View.VISIBLE);

    }

    /**
     * Clears the list and hides both the list and the clear-all control, so the delete action has
     * nothing to act on.
     */
    public void setPassengerEmptyData() {
        passengerList.clear();
        rvContants.setVisibility(View.GONE);
        tvCls.setVisibility(View.GONE);
        mPassengerListAdapter.notifyDataSetChanged();
    }
}
