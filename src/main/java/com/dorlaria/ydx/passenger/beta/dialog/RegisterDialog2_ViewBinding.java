/*
 * Connects a RegisterDialog2 to the views inside a source view and sends their clicks back to it.
 * The constructor looks up each required view by id, stores typed references in the dialog's
 * fields, and attaches debouncing listeners that all call the dialog's single onViewClicked(View)
 * handler. It also keeps its own reference to every clicked view, so that unbind() can later
 * detach the listeners. unbind() clears the dialog's fields and those references, and it may run
 * only once per binding.
 */
package com.dorlaria.ydx.passenger.beta.dialog;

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

public class RegisterDialog2_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and set to null by unbind(), so a null value means the bindings are
     * already cleared.
     */
    private RegisterDialog2 target;
    /**
     * These seven references exist only so unbind() can remove the listeners. The first four are
     * the same objects stored in dialog fields; the last three have no field in the dialog.
     */
    private View cbAgreeView;
    private View imgClearView;
    private View ivClearPwdView;
    private View btnGetVerifyCodeView;
    private View imgBackView;
    private View btnLoginView;
    private View tvfltkView;

    @UiThread
    public RegisterDialog2_ViewBinding(final RegisterDialog2 target, View source) {
        this.target = target;

        // The description string is used in the error that is thrown when the id is missing from
        // source or the view has the wrong type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_cell_verify, "field 'tvRemind'", TextView.class);
        target.etCell = Utils.findRequiredViewAsType(source, R.id.et_cell, "field 'etCell'", EditText.class);
        View view;
        // The view is looked up once and then cast, so the same object becomes both the typed
        // field and the click source.
        view = Utils.findRequiredView(source, R.id.cb_agree, "field 'cbAgree' and method 'onViewClicked'");
        target.cbAgree = Utils.castView(view, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
        cbAgreeView = view;
        // ButterKnife's debouncing listener ignores a click that comes right after one it has just
        // handled, so a rapid double tap runs the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener here calls the same method, so the dialog must tell the views
                // apart by the id of p0.
                target.onViewClicked(p0);
            }
        });
        target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.img_clear, "field 'imgClear' and method 'onViewClicked'");
        target.imgClear = Utils.castView(view, R.id.img_clear, "field 'imgClear'", ImageView.class);
        imgClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clear_pwd, "field 'ivClearPwd' and method 'onViewClicked'");
        target.ivClearPwd = Utils.castView(view, R.id.iv_clear_pwd, "field 'ivClearPwd'", ImageView.class);
        ivClearPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_get_verify_code, "field 'btnGetVerifyCode' and method 'onViewClicked'");
        target.btnGetVerifyCode = Utils.castView(view, R.id.btn_get_verify_code, "field 'btnGetVerifyCode'", CountDownButton.class);
        btnGetVerifyCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This view is bound for clicks only; the dialog gets no field for it, only the handler.
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
        imgBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
        btnLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvfltk, "method 'onViewClicked'");
        tvfltkView = view;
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
        RegisterDialog2 target = this.target;
        // A second call throws instead of failing later on the already-null references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before anything else, so a failure partway through still leaves
        // the binding marked as cleared.
        this.target = null;

        // Nulling these fields keeps the dialog from holding on to views after unbinding.
        target.tvTitle = null;
        target.tvRemind = null;
        target.etCell = null;
        target.cbAgree = null;
        target.etVerifyCode = null;
        target.imgClear = null;
        target.ivClearPwd = null;
        target.btnGetVerifyCode = null;

        // The listeners are anonymous classes that capture the dialog, so removing them stops the
        // views from keeping the dialog reachable.
        cbAgreeView.setOnClickListener(null);
        cbAgreeView = null;
        imgClearView.setOnClickListener(null);
        imgClearView = null;
        ivClearPwdView.setOnClickListener(null);
        ivClearPwdView = null;
        btnGetVerifyCodeView.setOnClickListener(null);
        btnGetVerifyCodeView = null;
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
        tvfltkView.setOnClickListener(null);
        tvfltkView = null;
    }
}
