/*
 * Screen for changing the password with a phone number and a verification code. initData prefills
 * the stored number and watches the phone field to enable the code button. The click handler
 * either requests a code through AloneApiUtils or passes the number, code and new password to the
 * presenter. modifySuccess stores the new credentials and closes the screen.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.BaseActivity;
import com.dorlaria.ydx.passenger.beta.dao.UserInfoDao;
import com.dorlaria.ydx.passenger.beta.net.AloneApiUtils;
import com.dorlaria.ydx.passenger.beta.presenter.ModifyPWDPresent;
import com.dorlaria.ydx.passenger.beta.view.CountDownButton;
import com.dorlaria.ydx.passenger.beta.util.DesUtils;

public class ModifyPWDActivity extends BaseActivity<ModifyPWDPresent> {

    @BindView(R.id.et_cell)
    EditText etCell;
    @BindView(R.id.et_vcode)
    EditText etVcode;
    @BindView(R.id.btn_get_code)
    CountDownButton btnGetCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    private AloneApiUtils aloneApiUtils;
    /**
     * 本地保存的手机号
     */
    private String cell;


    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        intiTitle("修改密码");
        cell = UserInfoDao.getUserInfoCell();
        // If the stored number is empty or missing, the field stays blank; otherwise the cursor is
        // placed at the end of the prefilled number.
        if (!TextUtils.isEmpty(cell)) {
            etCell.setText(cell);
            etCell.setSelection(cell.length());
        }

        // The watcher is registered after the prefill, so the setText above does not trigger it;
        // only later edits refresh cell and the code button's enabled state.
        etCell.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                cell = etCell.getText().toString().trim();
                // The trimmed text is checked, so leading or trailing spaces do not disable the
                // button.
                btnGetCode.setEnabled(RegexUtils.isMobileSimple(cell));
            }
        });
    }

    @Override
    public ModifyPWDPresent newP() {
        return new ModifyPWDPresent();
    }


    @OnClick({R.id.btn_get_code, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code:
                // AloneApiUtils is created on the first code request and then reused.
                if (aloneApiUtils == null) {
                    aloneApiUtils = new AloneApiUtils();
                }
                // The request sends cell instead of rereading the field. The listener registered
                // next moves focus to the code input when a result arrives.
                aloneApiUtils.getVcode(this, cell, "4");
                aloneApiUtils.setResultListener((model, result) -> etVcode.requestFocus());
                btnGetCode.startCount();
                break;
            case R.id.btn_submit:
                // These values are only trimmed; nothing here checks them before the presenter
                // receives them.
                String mobile = etCell.getText().toString().trim();
                String vCode = etVcode.getText().toString().trim();
                String pwd = etPwd.getText().toString().trim();
                getP().modifyPwd(mobile, vCode, pwd);
                break;
            default:
                break;
        }
    }

    public void modifySuccess(String account, String pwd) {
        // This uses the project's TextUtils. Each non-empty value is written through DesUtils
        // under its own key, so an empty password leaves any previously stored one unchanged.
        if (!com.dorlaria.ydx.passenger.beta.util.TextUtils.isEmpty(account)) {
            DesUtils.spWrapDesPut("loginAccount", account);
        }
        if (!com.dorlaria.ydx.passenger.beta.util.TextUtils.isEmpty(pwd)) {
            DesUtils.spWrapDesPut("loginPwd", pwd);
        }
        finish();
    }
}
