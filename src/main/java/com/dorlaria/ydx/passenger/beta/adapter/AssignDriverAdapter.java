/*
 * Lists drivers (view type 0) and franchisees (view type 1) for assignment and lets the user
 * highlight one enabled row. selectedPos and selectedView hold that single selection. The listener
 * set by selected updates them and paints rows, convert repaints each bound row from selectedPos,
 * getSelectedPos exposes the choice and refresh clears it. A row can be picked only when its
 * driver is listening or its franchisee contact's status value is 21.
 */
package com.dorlaria.ydx.passenger.beta.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.model.Driver;
import com.dorlaria.ydx.passenger.beta.model.Franchisee;
import com.dorlaria.ydx.passenger.beta.model.Status;

import java.util.List;

public class AssignDriverAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>{

    /**
     * Last highlighted row view, kept so the next click can repaint it white.
     */
    private View selectedView;

    /**
     * Data position of the highlighted row, or -1 when nothing is selected.
     */
    private int selectedPos = -1;

    public AssignDriverAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_driver);
        addItemType(1, R.layout.item_franchisee);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        Context context = helper.itemView.getContext();
        // Every bind repaints the background from selectedPos, since a recycled view may still be
        // gray from another row.
        if (selectedPos != -1) {
            if (selectedPos == helper.getAdapterPosition()) {
                helper.itemView.setBackgroundColor(context.getResources().getColor(R.color.gray_22222222));
            } else {
                helper.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
        } else {
            helper.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        // The call button reports through the adapter's child click listener instead of selecting
        // the row.
        helper.addOnClickListener(R.id.img_call);
        switch (helper.getItemViewType()) {
            case 0: //司机
                Driver driver = (Driver) item;
                Status status = driver.getStatus();
                boolean listen = status.isListen();
                // A driver who is not listening gets a disabled row, and the listener from
                // selected ignores taps on it.
                helper.itemView.setEnabled(listen);
                selected(helper, listen);
                helper.setVisible(R.id.img_status, listen)
                        .setText(R.id.tv_driver_name, driver.getName())
                        .setText(R.id.tv_car_id, driver.getVehicle().getPlateNo())
                        .setText(R.id.tv_car_name, driver.getVehicle().getVehicleModel().getBrand())
                        .setText(R.id.tv_count, driver.getTodayOrderCount() + "")
                        .setText(R.id.tv_status, checkContent(status));
                break;
            case 1: //加盟商
                try {
                    Franchisee franchisee = (Franchisee) item;
                    helper.setText(R.id.tv_franchisee_name, franchisee.getOrgName());
                    Franchisee.ContactPersonBean contactPerson = franchisee.getContactPerson();
                    if (contactPerson != null) {
                        int statusValue = contactPerson.getUser().getUserStatus().getStatusValue();
                        helper.setText(R.id.tv_status, checkFranchiseeContent(statusValue));
                        // 21 is the one value checkFranchiseeContent reports as "在线"; 17 and any
                        // other value read as "不在线".
                        boolean enable = statusValue == 21; //是否在线
                        helper.itemView.setEnabled(enable);//是否能点击
                        selected(helper, enable);
                        helper.setVisible(R.id.tv_franchisee_online_drivers, enable);
                        helper.setText(R.id.tv_franchisee_online_drivers, String.format(context.getString(R.string.franchisee_online_drivers), franchisee.getListenningDriverCount()));
                    } else {
                        // Without a contact person the franchisee is shown as offline and cannot
                        // be selected.
                        helper.setText(R.id.tv_status, "不在线");
                        helper.setVisible(R.id.tv_franchisee_online_drivers, false);
                        helper.itemView.setEnabled(false);
                        selected(helper, false);
                    }
                } catch (Exception e) {
                    //数据不完整时忽略
                }
                break;
        }
    }

    /**
     * Installs a click listener that acts only when enable is true. It whitens the previously
     * selected view, records this row's position and view, and paints this row gray. The position
     * is read at click time, so it reflects any later moves.
     */
    private void selected(BaseViewHolder helper, boolean enable) {
        helper.itemView.setOnClickListener((v) -> {
            if (enable) {
                if(selectedView != null) {
                    selectedView.setBackgroundColor(selectedView.getContext().getResources().getColor(R.color.white));
                }
                selectedPos = helper.getAdapterPosition();
                selectedView = helper.itemView;
                helper.itemView.setBackgroundColor(helper.itemView.getContext().getResources().getColor(R.color.gray_22222222));
            }
        });
    }

    /**
     * Service status is checked before listening, so a driver who is both in service and listening
     * shows "运营中".
     */
    private String checkContent(Status status) {
        String str = "";
        if (status.isService()) {
            str = "运营中";
        } else if (status.isListen()) {
            str = "待运";
        } else {
            str = "其他";
        }
        return str;
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    /**
     * Clears the selection without redrawing, so rows that are already gray turn white only when
     * they are bound again.
     */
    public void refresh() {
        selectedPos = -1;
        selectedView = null;
    }

    private String checkFranchiseeContent(int status) {
        String content = "不在线";
        switch (status) {
            case 21:
                content = "在线";
                break;
            case 17:
                content = "不在线";
                break;
        }
        return content;
    }
}
