/*
 * Base for dialog fragments. onCreateView inflates the subclass layout, binds ButterKnife views
 * and then calls initData. onActivityCreated removes the title and sizes the window to fill the
 * screen, with a transparent background and WinTransY animations. onDestroyView releases the
 * bindings. Subclasses report a chosen value of type T through selectedCallBack.
 */
package com.dorlaria.ydx.passenger.beta.base;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.other.ISelectedCallBack;

public abstract class BaseDialogFragment<T> extends DialogFragment {
    Unbinder unbinder;
    protected ISelectedCallBack<T> selectedCallBack;

    public abstract int getLayoutID();

    public abstract void initData(View view);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutID(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // initData runs after binding, so the bound fields are ready when it starts.
        initData(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Requested before super, which attaches the content to the dialog; a window feature
        // requested after content is added throws an exception.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // -1 is MATCH_PARENT, so the window fills both dimensions.
        setWinSize(-1, -1);
    }

    /**
     * The first argument becomes the window width and the second its height.
     */
    protected void setWinSize(int height, int length) {
        Window win = getDialog().getWindow();
        if (win != null) {
            win.setWindowAnimations(R.style.WinTransY);
            win.setBackgroundDrawable(new ColorDrawable(0));
            win.setLayout(height, length);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * 设置回调
     *
     * @param selectedCallBack 回调接口
     */
    public void setSelectedCallBack(ISelectedCallBack<T> selectedCallBack) {
        this.selectedCallBack = selectedCallBack;
    }

    public void show(FragmentManager fm) {
        // Uses an empty tag, so findFragmentByTag cannot single this dialog out.
        super.show(fm, "");
    }
}
