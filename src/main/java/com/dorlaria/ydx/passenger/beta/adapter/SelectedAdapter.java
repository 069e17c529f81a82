/*
 * Shows Selected items as SelectedView rows with single choice by code name. selectedName is the
 * shared state: convert marks the row whose code name matches it. A tap stores the tapped code
 * name, rebinds every row so only that one stays marked, and then tells the optional
 * SelectedInfoListener.
 */
package com.dorlaria.ydx.passenger.beta.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.model.Selected;
import com.dorlaria.ydx.passenger.beta.view.SelectedView;

import java.util.List;

public class SelectedAdapter extends BaseQuickAdapter<Selected, SelectedAdapter.VHolder> {
    private String selectedName;
    private SelectedInfoListener selectedInfoListener;

    public interface SelectedInfoListener {
        void selected(Selected selected);
    }

    public String getSelectedName() {
        return selectedName;
    }

    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
    }

    public SelectedAdapter(@Nullable List<Selected> data) {
        super(R.layout.item_selected, data);
    }

    @Override
    protected void convert(VHolder helper, Selected item) {
        // An empty or null name, including one passed to setSelectedName, falls back to the first
        // item's code name, so the first row starts selected. convert runs only for existing
        // items, so mData has at least one entry here.
        if (TextUtils.isEmpty(selectedName)) {
            selectedName = mData.get(0).getCodeName();
        }

        helper.selectedView.setSelected(item.getCodeName().equals(selectedName));

        helper.selectedView.setTitle(item.getCodeName());
        helper.selectedView.setClickCurrentListener(() -> {
            selectedName = item.getCodeName();
            helper.selectedView.setSelected(true);
            notifyDataSetChanged();
            if (selectedInfoListener != null) {
                selectedInfoListener.selected(item);
            }
        });
    }

    /**
     * Looks up the SelectedView once per holder, so each rebind reuses it instead of searching the
     * row again.
     */
    public class VHolder extends BaseViewHolder {
        SelectedView selectedView;

        public VHolder(View view) {
            super(view);
            selectedView = (SelectedView) itemView.findViewById(R.id.sv);
        }
    }

    public SelectedInfoListener getSelectedInfoListener() {
        return selectedInfoListener;
    }

    public void setSelectedInfoListener(SelectedInfoListener selectedInfoListener) {
        this.selectedInfoListener = selectedInfoListener;
    }
}
