/*
 * Binds balance entries into expandable rows showing a short order number, the balance, a date and
 * a settlement label, plus a detail panel with vehicle type, departure time, journey count and a
 * nested stop list drawn by AccountJourneyDetailAdapter. The expanded flag lives on each
 * Balance.DataListBean. convert reads that flag on every bind, while expandPos flips it and
 * updates a visible row in place. Both methods treat a row's adapter position as one more than its
 * data index.
 */
package com.dorlaria.ydx.passenger.beta.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.model.Balance;
import com.dorlaria.ydx.passenger.beta.model.OrderDetail;
import com.dorlaria.ydx.passenger.beta.util.DateUtils;

import java.util.Date;
import java.util.List;

public class AccountAdapter extends BaseQuickAdapter<Balance.DataListBean, BaseViewHolder>{

    /**
     * Used only to load the order number format string in convert.
     */
    private Context context;

    public AccountAdapter(Context context, @Nullable List<Balance.DataListBean> data) {
        super(R.layout.item_account, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Balance.DataListBean item) {
        // The order number needs at least five characters, since only its last five are shown:
        // "1234567890" is formatted with "67890".
        String orderNo = item.getOrder_no();
        helper.setText(R.id.tv_order_no, String.format(context.getString(R.string.order_no),
                orderNo.substring(orderNo.length() - 5)))
                .setText(R.id.tv_order_price, String.format("%.2f", item.getBalance()))
                .setText(R.id.tv_order_date,
                        DateUtils.formatDate(new Date(item.getBalance_month()), "yyyy-MM-dd HH:mm"))
                .setText(R.id.tv_order_status, clearable(item.getClearable()));
        // Rows sit one position after their data index, so adapter position 3 reads data item 2.
        // expandPos looks up layout position pos + 1 for the same reason.
        int position = helper.getAdapterPosition() - 1;
        Balance.DataListBean dataListBean = getData().get(position);
        boolean expand = dataListBean.isExpand();

        // Visibility is reapplied on every bind so a recycled view does not keep another row's
        // expanded panel.
        helper.itemView.findViewById(R.id.ll_order_detail).setVisibility(expand ? View.VISIBLE : View.GONE);
        OrderDetail orderDetail = dataListBean.getOrderDetail();
        if (orderDetail != null) {
            int journeySize = orderDetail.getJourneyList() == null ? 0 : orderDetail.getJourneyList().size();
            RecyclerView rv_journey = helper.itemView.findViewById(R.id.rv_journey);
            // The nested list gets a fixed height of 40dp per journey, so three journeys give
            // 120dp and an empty or null list gives zero height.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    SizeUtils.dp2px(40) * journeySize
            );
            rv_journey.setLayoutParams(layoutParams);
            TextView tv_vehicle_type = helper.itemView.findViewById(R.id.tv_vehicle_type);
            TextView tv_depart_time = helper.itemView.findViewById(R.id.tv_depart_time);
            TextView tv_journey_size = helper.itemView.findViewById(R.id.tv_journey_size);

            tv_vehicle_type.setText(orderDetail.getVehicleType().getTypeName());
            tv_depart_time.setText(DateUtils.formatDate(new Date(orderDetail.getDepartTime()),
                    "MM-dd HH:mm"));
            // The journey count minus one is passed, so four journeys show "3程" while one or two
            // show "单程".
            tv_journey_size.setText(journeyInfo(journeySize - 1));
            List<OrderDetail.JourneyListBean> journeyList = orderDetail.getJourneyList();
            if (journeyList != null)
                rv_journey.setAdapter(new AccountJourneyDetailAdapter(helper.itemView.getContext(), journeyList));
        }
    }

    /**
     * Toggles the expanded flag of data item pos. If that row is laid out, its panel is updated at
     * once; a row that is off screen only gets the new flag, which convert applies on its next
     * bind. When hadAddJourney is true, the last journey entry is appended again to the model's
     * own list, so each such call grows it by one.
     */
    public void expandPos(int pos, boolean hadAddJourney) {
        RecyclerView.ViewHolder holder = getRecyclerView().findViewHolderForLayoutPosition(pos + 1);
        View contentView = holder == null ? null : holder.itemView;
        Balance.DataListBean dataListBean = getData().get(pos);
        boolean expand = getData().get(pos).isExpand();
        dataListBean.setExpand(!expand);

        if (contentView != null) {
            View llDetail = contentView.findViewById(R.id.ll_order_detail);
            TextView tv_vehicle_type = contentView.findViewById(R.id.tv_vehicle_type);
            TextView tv_depart_time = contentView.findViewById(R.id.tv_depart_time);
            TextView tv_journey_size = contentView.findViewById(R.id.tv_journey_size);
            RecyclerView rv_journey = contentView.findViewById(R.id.rv_journey);
            // expand still holds the old value, so a collapsed panel becomes visible and an open
            // one is hidden.
            llDetail.setVisibility(expand ? View.GONE : View.VISIBLE);
            OrderDetail orderDetail = dataListBean.getOrderDetail();
            if (orderDetail != null) {
                List<OrderDetail.JourneyListBean> journeyList = orderDetail.getJourneyList();
                if (journeyList != null) {
                    if (hadAddJourney) {
                        int journeySize = journeyList.size();
                        // With two journeys the list becomes three, the nested adapter is rebuilt
                        // over that same list, and the height becomes 3 × 40dp.
                        journeyList.add(journeyList.get(journeySize - 1));
                        rv_journey.setAdapter(new AccountJourneyDetailAdapter(contentView.getContext(), journeyList));
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                SizeUtils.dp2px(40) * (journeySize + 1)
                        );
                        rv_journey.setLayoutParams(layoutParams);
                    }
                }
                tv_vehicle_type.setText(orderDetail.getVehicleType().getTypeName());
                tv_depart_time.setText(DateUtils.formatDate(new Date(orderDetail.getDepartTime()),
                        "MM-dd HH:mm"));
                // A null list counts as zero, which journeyInfo turns into "单程".
                tv_journey_size.setText(journeyInfo(journeyList == null ? 0 : journeyList.size() - 1));
            }
        }
    }

    /**
     * Any size of one or less, including zero and negatives, yields "单程"; larger sizes get the "程"
     * suffix.
     */
    public String journeyInfo(int size) {
        if (size > 1) {
            return size + "程";
        }
        return "单程";
    }

    /**
     * 0 maps to "不可结算", 1 to "可结算", and any other value to an empty string.
     */
    public String clearable(int clearable) {
        String string = "";
        switch (clearable) {
            case 0:
                string = "不可结算";
                break;
            case 1:
                string = "可结算";
                break;
        }
        return string;
    }
}
