/*
 * Attaches the views of an inflated payment layout to a PayDialogNew's fields and sends clicks on
 * six of them to its onViewClicked(View), then undoes both in unbind. The constructor resolves
 * every id against source and throws if a view is missing or has the wrong class, so the layout
 * must contain all fifteen. Views that get listeners are also held in this object's own fields,
 * which lets unbind detach those listeners after the target's fields are cleared. Construct once
 * per inflated view and call unbind once; a second call throws.
 */
package com.dorlaria.ydx.passenger.beta.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlaria.ydx.passenger.beta.R;

public class PayDialogNew_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null as proof it already ran.
     */
    private PayDialogNew target;

    /**
     * Kept apart from the target's fields so the listeners set below can still be removed in
     * unbind, after those fields have been nulled.
     */
    private View rlCardView;
    private View rlWallletPayView;
    private View rlWeixinPayView;
    private View rlAliPayView;
    private View btnVerifyView;
    private View tvLookDetailView;

    @UiThread
    public PayDialogNew_ViewBinding(final PayDialogNew target, View source) {
        this.target = target;

        target.tvDriverSpend = Utils.findRequiredViewAsType(source, R.id.tv_driver_spend, "field 'tvDriverSpend'", TextView.class);
        target.tvTarget = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'tvTarget'", ImageView.class);
        target.tvShowCard = Utils.findRequiredViewAsType(source, R.id.tv_show_card, "field 'tvShowCard'", TextView.class);
        // The quoted text only feeds the error message raised when the id is absent; castView then
        // checks that the same view is a RelativeLayout, so a wrong layout type fails here rather
        // than at first use.
        View view = Utils.findRequiredView(source, R.id.rl_card, "field 'rlCard' and method 'onViewClicked'");
        target.rlCard = Utils.castView(view, R.id.rl_card, "field 'rlCard'", RelativeLayout.class);
        rlCardView = view;
        // The debouncing listener shares one enabled flag across all such listeners: a click runs
        // doClick, clears the flag and posts its reset. A second tap on any bound view before that
        // post runs is dropped, so a double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The clicked view is passed on so onViewClicked can tell the six targets apart by
                // id; they all share this one handler.
                target.onViewClicked(clicked);
            }
        });
        target.tvNotEnough = Utils.findRequiredViewAsType(source, R.id.tv_not_enough, "field 'tvNotEnough'", TextView.class);
        target.ivWalletPay = Utils.findRequiredViewAsType(source, R.id.iv_wallet_pay, "field 'ivWalletPay'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_walllet_pay, "field 'rlWallletPay' and method 'onViewClicked'");
        target.rlWallletPay = Utils.castView(view, R.id.rl_walllet_pay, "field 'rlWallletPay'", RelativeLayout.class);
        rlWallletPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.ivWeixinPay = Utils.findRequiredViewAsType(source, R.id.iv_weixin_pay, "field 'ivWeixinPay'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_weixin_pay, "field 'rlWeixinPay' and method 'onViewClicked'");
        target.rlWeixinPay = Utils.castView(view, R.id.rl_weixin_pay, "field 'rlWeixinPay'", RelativeLayout.class);
        rlWeixinPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.ivAliPay = Utils.findRequiredViewAsType(source, R.id.iv_ali_pay, "field 'ivAliPay'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_ali_pay, "field 'rlAliPay' and method 'onViewClicked'");
        target.rlAliPay = Utils.castView(view, R.id.rl_ali_pay, "field 'rlAliPay'", RelativeLayout.class);
        rlAliPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_verify, "field 'btnVerify' and method 'onViewClicked'");
        target.btnVerify = Utils.castView(view, R.id.btn_verify, "field 'btnVerify'", Button.class);
        btnVerifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvWalletPay = Utils.findRequiredViewAsType(source, R.id.tv_wallet_pay, "field 'tvWalletPay'", TextView.class);
        target.tvWalletSafe = Utils.findRequiredViewAsType(source, R.id.tv_wallet_safe, "field 'tvWalletSafe'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_look_detail, "field 'tv_look_detail' and method 'onViewClicked'");
        target.tv_look_detail = Utils.castView(view, R.id.tv_look_detail, "field 'tv_look_detail'", TextView.class);
        tvLookDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PayDialogNew target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the view fields so a repeat call hits the check above and throws instead
        // of clearing twice.
        this.target = null;

        // Drops the dialog's references to the views so it keeps none of them after unbind.
        target.tvDriverSpend = null;
        target.tvTarget = null;
        target.tvShowCard = null;
        target.rlCard = null;
        target.tvNotEnough = null;
        target.ivWalletPay = null;
        target.rlWallletPay = null;
        target.ivWeixinPay = null;
        target.rlWeixinPay = null;
        target.ivAliPay = null;
        target.rlAliPay = null;
        target.btnVerify = null;
        target.tvWalletPay = null;
        target.tvWalletSafe = null;
        target.tv_look_detail = null;

        // Removing each listener also frees the target, which every anonymous listener captured;
        // the view field is then nulled so this binding holds nothing.
        rlCardView.setOnClickListener(null);
        rlCardView = null;
        rlWallletPayView.setOnClickListener(null);
        rlWallletPayView = null;
        rlWeixinPayView.setOnClickListener(null);
        rlWeixinPayView = null;
        rlAliPayView.setOnClickListener(null);
        rlAliPayView = null;
        btnVerifyView.setOnClickListener(null);
        btnVerifyView = null;
        tvLookDetailView.setOnClickListener(null);
        tvLookDetailView = null;
    }
}
