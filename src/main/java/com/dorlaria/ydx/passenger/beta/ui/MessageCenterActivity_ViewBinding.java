/*
 * Butter Knife view binding for the message screen. The constructor looks up four views in a
 * source view, by default the window's decor view, and stores them in the activity's fields. It
 * routes clicks on both tab labels to onViewClicked through debounced listeners. unbind clears
 * those fields and listeners, and may run only once.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlaria.ydx.passenger.beta.R;

public class MessageCenterActivity_ViewBinding implements Unbinder {
    private MessageCenterActivity target;

    private View tvActivityView;
    private View tvDialogueView;

    @UiThread
    public MessageCenterActivity_ViewBinding(MessageCenterActivity target) {
        // Using the decor view as the source searches the whole window for the ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageCenterActivity_ViewBinding(final MessageCenterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent; the text names the field and method for
        // that error message.
        view = Utils.findRequiredView(source, R.id.tv_activity, "field 'tv_activity' and method 'onViewClicked'");
        target.tv_activity = Utils.castView(view, R.id.tv_activity, "field 'tv_activity'", TextView.class);
        // The view is kept so unbind can detach its listener even after the activity's field is
        // cleared.
        tvActivityView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before forwarding to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_dialogue, "field 'tv_dialogue' and method 'onViewClicked'");
        target.tv_dialogue = Utils.castView(view, R.id.tv_dialogue, "field 'tv_dialogue'", TextView.class);
        tvDialogueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCursor = Utils.findRequiredViewAsType(source, R.id.view_cursor, "field 'tvCursor'", TextView.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MessageCenterActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_activity = null;
        target.tv_dialogue = null;
        target.tvCursor = null;
        target.vpContent = null;

        // Removing the listeners stops the views from holding the anonymous classes that reference
        // the activity.
        tvActivityView.setOnClickListener(null);
        tvActivityView = null;
        tvDialogueView.setOnClickListener(null);
        tvDialogueView = null;
    }
}
