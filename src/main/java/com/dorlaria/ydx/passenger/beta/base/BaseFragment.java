/*
 * Base for fragments. onCreateView inflates getLayoutId, binds ButterKnife views, runs initData
 * and registers with EventBus when useEventBus returns true. onDestroyView releases the bindings
 * and unregisters, so each registration is paired with one view.
 */
package com.dorlaria.ydx.passenger.beta.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseFragment extends Fragment {

    Unbinder unbinder;

    @Subscribe
    public boolean useEventBus() {
        // Subclasses return true to receive EventBus events; the value must be the same when the
        // view is created and when it is destroyed.
        return false;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initData(view);
        // Registration comes after initData, so no event reaches this fragment before its setup
        // finishes.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }


    public abstract int getLayoutId();

    public abstract void initData(View view);
}
