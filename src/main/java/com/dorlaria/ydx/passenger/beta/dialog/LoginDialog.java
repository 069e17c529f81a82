/*
 * Abstract login dialog. Subclasses provide login and register and may override vcodeLoginSuccess.
 * The constructor builds dialog_login through MDCustomDialog and looks up its views. It adds text
 * watchers that keep the login button enabled only while the trimmed account text passes
 * RegexUtils.isMobileSimple. The register, forgot-password and code-login actions each check the
 * trimmed number first and show a toast if it fails. Forgot-password and code-login open
 * FindPasswordDialog, and code-login passes vcodeLoginSuccess as its callback. Dismissing the
 * dialog empties both fields.
 */
package com.dorlaria.ydx.passenger.beta.dialog;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dorlaria.ydx.passenger.beta.R;

public abstract class LoginDialog extends MDCustomDialog {

    Button btnLogin;
    AppCompatEditText etCell;
    AppCompatEditText etPwd;
    private String cell;
    private String pwd;

    public LoginDialog (final Context context) {
        super(context, R.layout.dialog_login);

        btnLogin = (Button) getView(R.id.btn_login);
        etCell = (AppCompatEditText) getView(R.id.et_account);
        etPwd = (AppCompatEditText) getView(R.id.et_password);

        // Every edit to either field calls canLogin again. Password edits also trigger it, but
        // they never change whether the button is enabled.
        etCell.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                canLogin();
            }
        });
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                canLogin();
            }
        });
        // The close icon goes through the dismiss override below, so it also clears the inputs.
        viewClickListener(R.id.img_close, this::dismiss);
        viewClickListener(R.id.tv_register, () -> {
            // This check uses the trimmed text, like the actions below.
            if (RegexUtils.isMobileSimple(etCell.getText().toString().trim())) {
                register(etCell.getText().toString().trim());
            } else {
                ToastUtils.showShort("请输入正确的手机号码！");
            }
        });
        viewClickListener(R.id.tv_forget_pwd, () -> {
            String cellphone = etCell.getText().toString().trim();
            if (RegexUtils.isMobileSimple(cellphone)) {
                // The dialog is only constructed here; its constructor is expected to take care of
                // showing it.
                new FindPasswordDialog(context, cellphone);
            } else {
                ToastUtils.showShort("请填写正确的手机号码！");
            }
        });
        viewClickListener(R.id.tv_code_login, () -> {
            String cellphone = etCell.getText().toString().trim();
            if (RegexUtils.isMobileSimple(cellphone)) {
                new FindPasswordDialog(context, cellphone, true, this::vcodeLoginSuccess);
            } else {
                ToastUtils.showShort("请填写正确的手机号码！");
            }
        });
        // Only the account number controls the button, so login can receive an empty password.
        viewClickListener(R.id.btn_login, () -> {
            cell = ((EditText)getView(R.id.et_account)).getText().toString().trim();
            pwd = ((EditText)getView(R.id.et_password)).getText().toString().trim();

            login(cell, pwd);
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Setting the text to empty fires the watchers. The empty account fails the regex, so the
        // button is disabled the next time the dialog appears.
        etCell.setText("");
        etPwd.setText("");
    }

    /**
     * Reads both fields, trimming surrounding spaces, and stores them in cell and pwd as a side
     * effect. Only cell decides whether the button is enabled.
     */
    private void canLogin() {
        cell = ((EditText)getView(R.id.et_account)).getText().toString().trim();
        pwd = ((EditText)getView(R.id.et_password)).getText().toString().trim();

        btnLogin.setEnabled(RegexUtils.isMobileSimple(cell));
    }

    /**
     * Does nothing by default; it runs when code login in FindPasswordDialog succeeds.
     */
    public void vcodeLoginSuccess(){};

    /**
     * Gets the trimmed account and password exactly as they were read when the button was tapped.
     */
    public abstract void login(String uname, String pwd);

    public abstract void register(String regPhone);
}
