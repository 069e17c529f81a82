/*
 * Connects EvaluateActivity's annotated fields to the views in its layout and routes clicks to
 * onViewClicked, then undoes both in unbind. The one-argument constructor uses the window's decor
 * view as the root, and the two-argument constructor looks each id up under the given root. A
 * required view that is absent or of another type makes the lookup fail. The commit button, the
 * driver call icon and the contact link share one handler, each through a debouncing listener, and
 * each is kept in a field so unbind can detach it.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.view.StarBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class EvaluateActivity_ViewBinding implements Unbinder {
    private EvaluateActivity target;
    /**
     * Kept only so unbind can remove the listeners; imgCallDriverView and tvContactView have no
     * matching field on the activity.
     */
    private View btnCommitView;
    private View imgCallDriverView;
    private View tvContactView;

    @UiThread
    public EvaluateActivity_ViewBinding(EvaluateActivity target) {
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public EvaluateActivity_ViewBinding(final EvaluateActivity target, View source) {
        this.target = target;

        target.rvEvaluate=Utils.findRequiredViewAsType(source, R.id.rv_evaluate, "field 'rvEvaluate'", RecyclerView.class);
        target.starBar=Utils.findRequiredViewAsType(source, R.id.starBar, "field 'starBar'", StarBar.class);
        target.tvShow=Utils.findRequiredViewAsType(source, R.id.tv_show, "field 'tvShow'", TextView.class);
        target.tvDriverName=Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tvDriverName'", TextView.class);
        target.tvDriverPlate=Utils.findRequiredViewAsType(source, R.id.tv_driver_plate, "field 'tvDriverPlate'", TextView.class);
        target.tvDriverCarName=Utils.findRequiredViewAsType(source, R.id.tv_driver_car_name, "field 'tvDriverCarName'", TextView.class);
        target.imgDriverHead=Utils.findRequiredViewAsType(source, R.id.img_driver_head, "field 'imgDriverHead'", CircleImageView.class);
        target.tvSmall=Utils.findRequiredViewAsType(source, R.id.tv_small, "field 'tvSmall'", TextView.class);
        target.tvPrice=Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        // btn_commit is both a field and a click source, so it is found once as a View and then
        // cast to Button.
        View view=Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
        target.btnCommit=Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
        btnCommitView=view;
        // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view=Utils.findRequiredView(source, R.id.img_call_driver, "method 'onViewClicked'");
        imgCallDriverView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view=Utils.findRequiredView(source, R.id.tv_contact, "method 'onViewClicked'");
        tvContactView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Can be called only once: a second call finds target null and throws IllegalStateException.
     * It nulls every view field on the activity and removes the three click listeners, so the
     * views no longer reach the activity.
     */
    @Override
    @CallSuper
    public void unbind() {
        EvaluateActivity target=this.target;
        if(target==null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target=null;

        target.rvEvaluate=null;
        target.starBar=null;
        target.tvShow=null;
        target.tvDriverName=null;
        target.tvDriverPlate=null;
        target.tvDriverCarName=null;
        target.imgDriverHead=null;
        target.tvSmall=null;
        target.tvPrice=null;
        target.btnCommit=null;

        btnCommitView.setOnClickListener(null);
        btnCommitView=null;
        imgCallDriverView.setOnClickListener(null);
        imgCallDriverView=null;
        tvContactView.setOnClickListener(null);
        tvContactView=null;
    }
}
