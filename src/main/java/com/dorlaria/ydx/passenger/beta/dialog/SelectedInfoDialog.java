/*
 * Shows a list of options in a RecyclerView and hands the chosen one to a callback. initData()
 * picks the options by title: each of the two known titles replaces the list with two fixed string
 * resources, and any other title keeps whatever setData() stored. The adapter wraps the same list
 * object, so setData() changes it in place and then refreshes the adapter if one exists. Tapping
 * an item passes it to the callback and dismisses the dialog, while the verify button only
 * dismisses it.
 */
package com.dorlaria.ydx.passenger.beta.dialog;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.adapter.SelectedAdapter;
import com.dorlaria.ydx.passenger.beta.base.BaseDialogFragment;
import com.dorlaria.ydx.passenger.beta.model.Selected;
import com.dorlaria.ydx.passenger.beta.model.base.ResultModel;
import com.dorlaria.ydx.passenger.beta.net.AloneApiUtils;
import com.dorlaria.ydx.passenger.beta.other.ISelectedCallBack;
import com.dorlaria.ydx.passenger.beta.view.LinearDividerLine;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses one item from a list. The configuring constructor is private, so configured instances
 * come only from Builder. The public no-argument constructor lets the framework recreate this
 * fragment from saved state, but the callback and title exist only in fields.
 */
@SuppressLint("ValidFragment")
public class SelectedInfoDialog extends BaseDialogFragment<Selected> {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_verify)
    Button btnVerify;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    private SelectedAdapter adapter;
    private AloneApiUtils aloneApiUtils;
    /**
     * This same list object is handed to the adapter, so every change to it is seen by the adapter
     * after a notify.
     */
    private List<Selected> list = new ArrayList<>();
    private ISelectedCallBack<Selected> iSelectedCallBack;
    private String title;
    private String selectedInfo;

    public SelectedInfoDialog() {
    }

    @SuppressLint("ValidFragment")
    private SelectedInfoDialog(ISelectedCallBack<Selected> iSelectedCallBack, String title, String selectedInfo) {
        this.iSelectedCallBack = iSelectedCallBack;
        this.title = title;
        this.selectedInfo = selectedInfo;
    }

    public String getSelectedInfo() {
        return selectedInfo;
    }

    public void setSelectedInfo(String selectedInfo) {
        this.selectedInfo = selectedInfo;
    }

    @Override
    public void initData(View view) {
        rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        rvContent.addItemDecoration(new LinearDividerLine(getContext(), false));

        // Called before the null check. The Builder always supplies a non-null title, but the
        // no-argument constructor leaves it null.
        tvTitle.setText(title);
        // A switch on a null String throws NullPointerException, so a null title skips the preset
        // options.
        if (null != this.title) {
            switch (title) {
                // Each preset title clears any earlier data and puts in exactly two options.
                case "发票类型":
                    list.clear();
                    Selected selectedElectronic = new Selected(getString(R.string.electronic_invoice));
                    Selected selectedNoInvoice = new Selected(getString(R.string.no_invoice));
                    list.add(selectedElectronic);
                    list.add(selectedNoInvoice);
                    break;
                case "发票抬头":
                    list.clear();
                    Selected selectedPersonal = new Selected(getString(R.string.person));
                    Selected selectedEnterprise = new Selected(getString(R.string.company));
                    list.add(selectedPersonal);
                    list.add(selectedEnterprise);
                    break;
            }
        }

        // The adapter wraps the list rather than a copy of it.
        adapter = new SelectedAdapter(list);
        // The current choice reaches the adapter only here, so setSelectedInfo() calls made after
        // initData() do not change the highlight.
        adapter.setSelectedName(selectedInfo);
        rvContent.setAdapter(adapter);
        // With no callback or a null item, the tap is ignored and the dialog stays open.
        adapter.setSelectedInfoListener(t -> {
            if (null != iSelectedCallBack && null != t) {
                iSelectedCallBack.selected(t);
                dismiss();
            }
        });
    }

    /**
     * Keeps only items whose getAvailable() equals 1 and appends them without clearing the list or
     * notifying the adapter.
     */
    private void getAvailableData(ResultModel resultModel) {
        Observable.fromIterable((List<Selected>) resultModel.getData())
                .filter(selected -> selected.getAvailable() == 1)
                .subscribe(selected -> list.add(selected));
    }

    /**
     * The list is cleared before addAll, so a null argument throws after the old items are already
     * gone.
     */
    public void setData(List<Selected> data) {
        list.clear();
        list.addAll(data);
        notifyDataChange();
    }

    /**
     * Before initData() there is no adapter, so earlier setData() calls only fill the list, which
     * initData() then wraps unless a preset title replaces it.
     */
    private void notifyDataChange() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public int getLayoutID() {
        return R.layout.dialog_invoice_info_choice;
    }

    @OnClick(R.id.btn_verify)
    public void onViewClicked(View view) {
        // Only btn_verify is bound to this handler, and it closes the dialog without calling the
        // callback.
        switch (view.getId()) {
            case R.id.btn_verify:
                dismiss();
                break;
        }
    }

    /**
     * Gathers the constructor's arguments; only the title is required.
     */
    public static final class Builder {
        private ISelectedCallBack<Selected> selectedCallBack;
        private String title;
        private String selectedInfo;

        public Builder() {
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }


        public Builder setSelectedCallBack(ISelectedCallBack<Selected> selectedCallBack) {
            this.selectedCallBack = selectedCallBack;
            return this;
        }

        public Builder setSelectedInfo(String selectedInfo) {
            this.selectedInfo = selectedInfo;
            return this;
        }

        public final SelectedInfoDialog build() {
            // The callback and selectedInfo may stay null, but a null title throws here instead of
            // producing a dialog with no options.
            if (null == title) {
                throw new NullPointerException("没有标题");
            }
            return new SelectedInfoDialog(selectedCallBack, title, selectedInfo);
        }
    }


}
