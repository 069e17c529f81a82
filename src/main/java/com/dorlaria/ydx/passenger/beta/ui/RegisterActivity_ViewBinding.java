/*
 * Connects RegisterActivity to its layout. Each annotated field is filled from the given root
 * view, and clicks on six views are forwarded to onViewClicked. The constructor must run after the
 * layout is in place. unbind undoes both steps and may be called only once.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.view.CountDownButton;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    /**
     * Kept so that unbind can remove listeners, including those on btn_login and tvfltk, which
     * have no field in the activity.
     */
    private View viewCbAgree;
    private View viewImgClear;
    private View viewIvClearPwd;
    private View viewBtnGetVerifyCode;
    private View viewBtnLogin;
    private View viewTvFltk;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not a TextView; the quoted text names the
        // field in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_cell_verify, "field 'tvRemind'", TextView.class);
        target.etCell = Utils.findRequiredViewAsType(source, R.id.et_cell, "field 'etCell'", EditText.class);
        View view;
        // Found as a plain View first because the same view is both stored in a field and given a
        // click listener.
        view = Utils.findRequiredView(source, R.id.cb_agree, "field 'cbAgree' and method 'onViewClicked'");
        target.cbAgree = Utils.castView(view, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
        viewCbAgree = view;
        // A debouncing listener ignores a second click that arrives before its reset runs, which
        // limits double submissions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.img_clear, "field 'imgClear' and method 'onViewClicked'");
        target.imgClear = Utils.castView(view, R.id.img_clear, "field 'imgClear'", ImageView.class);
        viewImgClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clear_pwd, "field 'ivClearPwd' and method 'onViewClicked'");
        target.ivClearPwd = Utils.castView(view, R.id.iv_clear_pwd, "field 'ivClearPwd'", ImageView.class);
        viewIvClearPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_get_verify_code, "field 'btnGetVerifyCode' and method 'onViewClicked'");
        target.btnGetVerifyCode = Utils.castView(view, R.id.btn_get_verify_code, "field 'btnGetVerifyCode'", CountDownButton.class);
        viewBtnGetVerifyCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Only a listener is attached here, since the activity declares no field for this button.
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
        viewBtnLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvfltk, "method 'onViewClicked'");
        viewTvFltk = view;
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
        RegisterActivity target = this.target;
        // A second call fails because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields releases the activity's references to views of a layout that is
        // going away.
        target.tvTitle = null;
        target.tvRemind = null;
        target.etCell = null;
        target.cbAgree = null;
        target.etVerifyCode = null;
        target.imgClear = null;
        target.ivClearPwd = null;
        target.btnGetVerifyCode = null;

        // Removing the listeners stops the views from keeping the activity reachable through the
        // anonymous listeners that capture target.
        viewCbAgree.setOnClickListener(null);
        viewCbAgree = null;
        viewImgClear.setOnClickListener(null);
        viewImgClear = null;
        viewIvClearPwd.setOnClickListener(null);
        viewIvClearPwd = null;
        viewBtnGetVerifyCode.setOnClickListener(null);
        viewBtnGetVerifyCode = null;
        viewBtnLogin.setOnClickListener(null);
        viewBtnLogin = null;
        viewTvFltk.setOnClickListener(null);
        viewTvFltk = null;
    }
}
