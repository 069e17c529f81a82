/*
 * Base presenter for activity-backed views. transformer wraps a network Flowable with the
 * XDroidMVP API and scheduler transformers and ties it to the activity lifecycle.
 * transformerWithLoading adds a loading dialog on top of that chain. The single iosLoadDialog
 * field is shared by every call on the same presenter, so each new request first dismisses any
 * dialog still open before creating its own.
 */
package com.dorlaria.ydx.passenger.beta.presenter;

import android.content.Context;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.IModel;
import cn.droidlover.xdroidmvp.net.XApi;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.NetworkUtils;
import com.dorlaria.ydx.passenger.beta.base.BaseActivity;
import com.dorlaria.ydx.passenger.beta.dialog.IosLoadDialog;

import io.reactivex.Flowable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.LongConsumer;

public class BasePresent<V extends BaseActivity> extends XPresent<V> {
    /**
     * Dialog shown by transformerWithLoading; replaced on each request and dismissed on error, on
     * completion or on the first item.
     */
    private IosLoadDialog iosLoadDialog;
    private MaterialDialog loadingDialog;

    /**
     * 生命周期管理
     */
    public <T extends IModel> Flowable<T> transformer(Flowable<T> flowable) {
        // The API transformer and schedulers are applied before the lifecycle binding, so the
        // binding wraps the whole chain; the cast of getV to BaseActivity is backed by the type
        // bound on V.
        return flowable.compose(XApi.<T>getApiTransformer())
                .compose(XApi.<T>getScheduler())
                .compose(((BaseActivity) getV()).<T>bindToLifecycle());
    }

    /**
     * 带动画
     */
    public <T extends IModel> Flowable<T> transformerWithLoading(Flowable<T> flowable, final boolean b) {
        // The dialog opens in doOnRequest, when the subscriber requests items, so it appears only
        // once a subscription exists; b picks which IosLoadDialog constructor is used.
        return transformer(flowable).doOnRequest(new LongConsumer() {
            @Override
            public void accept(long aLong) throws Exception {
                if (iosLoadDialog != null) {
                    iosLoadDialog.dismiss();
                }
                // With no network connection no new dialog is created, so the later dismiss calls
                // act only on the one dismissed above, or on null.
                if (NetworkUtils.isConnected()) {
                    if (b) {
                        iosLoadDialog = new IosLoadDialog((Context) getV(), b);
                    } else {
                        iosLoadDialog = new IosLoadDialog((Context) getV());
                    }
                    iosLoadDialog.show();
                }
            }

        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (iosLoadDialog != null) {
                    iosLoadDialog.dismiss();
                }
            }
        }).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                if (iosLoadDialog != null) {
                    iosLoadDialog.dismiss();
                }
            }
        }).doOnNext(new Consumer<T>() {
            @Override
            public void accept(T t) throws Exception {
                // doOnNext runs before the downstream onNext, so the dialog is hidden before the
                // subscriber handles the result.
                if (iosLoadDialog != null) {
                    iosLoadDialog.dismiss();
                }
            }
        });
    }
}
