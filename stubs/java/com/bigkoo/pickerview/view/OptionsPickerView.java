/*
 * Stand-in for Android-PickerView 4.x (not the library itself), written from the app's calls.
 * Shows the custom layout at the bottom of the activity over a dimmed background (a tap on the
 * background closes it); the options wheel goes into the layout's "optionspicker" LinearLayout.
 * returnData() hands the wheel's current index to the OnOptionsSelectListener.
 */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.WheelPicker;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> {

    private final Context context;
    private final OnOptionsSelectListener selectListener;
    private final boolean dialogMode;
    private final FrameLayout container;
    private final WheelPicker wheel;
    private Dialog dialog;

    public OptionsPickerView(Context context, int layoutRes, CustomListener customListener,
                             OnOptionsSelectListener selectListener, boolean dialogMode) {
        this.context = context;
        this.selectListener = selectListener;
        this.dialogMode = dialogMode;
        container = new FrameLayout(context);
        container.setBackgroundColor(0x60000000);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        View content = LayoutInflater.from(context).inflate(layoutRes, container, false);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) content.getLayoutParams();
        lp.gravity = Gravity.BOTTOM;
        content.setClickable(true);
        container.addView(content, lp);
        int id = context.getResources().getIdentifier("optionspicker", "id", context.getPackageName());
        LinearLayout options = content.findViewById(id);
        wheel = new WheelPicker(context);
        options.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        if (customListener != null) {
            customListener.customLayout(content);
        }
    }

    /** One level of options, shown by their toString(); the first is selected. */
    public void setPicker(List<T> optionsItems) {
        wheel.setData(optionsItems);
        wheel.setSelectedItemPosition(0);
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        if (dialogMode) {
            dialog = new Dialog(context);
            dialog.setContentView(container);
            dialog.show();
        } else {
            ViewGroup root = ((Activity) context).findViewById(android.R.id.content);
            root.addView(container, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private boolean isShowing() {
        return dialog != null ? dialog.isShowing() : container.getParent() != null;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (container.getParent() != null) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
    }

    /** Gives the current choice to the listener; one level, so options2 and options3 are 0. */
    public void returnData() {
        if (selectListener != null) {
            selectListener.onOptionsSelect(wheel.getCurrentItemPosition(), 0, 0, null);
        }
    }
}
