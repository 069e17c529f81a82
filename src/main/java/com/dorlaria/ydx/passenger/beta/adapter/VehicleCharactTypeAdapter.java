/*
 * Feeds a WheelView with one row per vehicle-type price entry. Each row shows the vehicle icon and
 * name, a price line chosen by price type, and a note of included hours and kilometres. Rows are
 * inflated from view_choice_charact_vehicle into VehicleCharactHolder and filled in
 * onBindViewHolder. Taps forward the vehicle type id to an OnItemClickedListener, but only for
 * entries with price type 2.
 */
package com.dorlaria.ydx.passenger.beta.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.interfaces.OnItemClickedListener;
import com.dorlaria.ydx.passenger.beta.model.VehicleTypeSec;
import com.dorlaria.ydx.passenger.beta.util.BusinessLogicUtil;
import com.dorlaria.ydx.passenger.beta.util.MathUtils;
import com.dorlaria.ydx.passenger.beta.util.TextUtils;
import com.dorlaria.ydx.passenger.beta.view.wheel.WheelView;

import java.text.DecimalFormat;
import java.util.List;

public class VehicleCharactTypeAdapter extends WheelView.WheelAdapter<VehicleCharactTypeAdapter.VehicleCharactHolder> {

    /**
     * Set through setOnItemClickedListenerListener. The row click handler calls it directly for
     * type-2 entries.
     */
    public OnItemClickedListener listener;
    private Context context;
    private List<VehicleTypeSec.JourneyPriceListBean.PricesByVehicleTypeBean> vehicles;

    public VehicleCharactTypeAdapter(List<VehicleTypeSec.JourneyPriceListBean.PricesByVehicleTypeBean> vehicles, Context context) {
        this.vehicles = vehicles;
        this.context = context;
    }

    public void setOnItemClickedListenerListener(OnItemClickedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the wheel shows no rows.
        return vehicles == null ? 0 : vehicles.size();
    }

    @Override
    public VehicleCharactHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View itemview = inflater.inflate(R.layout.view_choice_charact_vehicle, parent, false);
        return new VehicleCharactHolder(itemview);
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void onBindViewHolder(VehicleCharactHolder holder, int position) {
        final VehicleTypeSec.JourneyPriceListBean.PricesByVehicleTypeBean vehicle = vehicles.get(position);
        // 根据车型显示相应的车辆图标和名字
        holder.imgCarType.setImageResource(BusinessLogicUtil.getVehicleType(Integer.parseInt(vehicle.getTypeNo())));
        holder.tvCarType.setText(vehicle.getTypeName());
        //显示每一个车类型前显示的信息

        //1.显示价格
        if (vehicle.getPriceType() == 1) {
            holder.tvPrice.setText(String.format(context.getString(R.string.car_charate_price), MathUtils.DecimalFormat(vehicle.getCharter_price(), "0.00")));
        } else if (vehicle.getPriceType() == 2) {
            holder.tvPrice.setText(String.format(context.getString(R.string.car_mileage_price), MathUtils.DecimalFormat(vehicle.getMileagePrice(), "0.00")));
        } else {
            holder.tvPrice.setText(context.getResources().getString(R.string.no_service));
        }

        // Type 2 hides the allowance note. Type 1 and every other type show it.
        if (vehicle.getPriceType() == 1) {
            holder.tvShow.setVisibility(View.VISIBLE);
            // Hours default to 0 when null and are rounded to a whole number by
            // DecimalFormat("0"), which rounds half-even: 2.6 gives 3 and 2.5 gives 2. An empty km
            // string becomes 0. For example, 4 hours and "50" km give (含4小时/50公里).
            holder.tvShow.setText("(含" + Integer.parseInt(new DecimalFormat("0").format(vehicle.getCharter_hour_included() == null ? 0 : vehicle.getCharter_hour_included())) + "小时/" + (!TextUtils.isEmpty(vehicle.getCharter_km_included()) ? vehicle.getCharter_km_included() : 0) + "公里)");
        } else if (vehicle.getPriceType() == 2) {
            holder.tvShow.setVisibility(View.GONE);
        } else {
            holder.tvShow.setVisibility(View.VISIBLE);
            holder.tvShow.setText("(含" + Integer.parseInt(new DecimalFormat("0").format(vehicle.getCharter_hour_included() == null ? 0 : vehicle.getCharter_hour_included())) + "小时/" + (!TextUtils.isEmpty(vehicle.getCharter_km_included()) ? vehicle.getCharter_km_included() : 0) + "公里)");
        }

        holder.ll_choice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only mileage-priced vehicles report a tap. Taps on other rows do nothing.
                if (vehicle.getPriceType() == 2) {
                    listener.onItemClicked(vehicle.getTypeId());
                }
            }
        });
    }

    /**
     * Looks up the row's views once when onCreateViewHolder inflates the layout, so binding reuses
     * them instead of searching the view tree again.
     */
    public class VehicleCharactHolder extends RecyclerView.ViewHolder {
        TextView tvCarType;
        TextView tvPrice;
        TextView tvShow;
        ImageView imgCarType;
        private LinearLayout ll_choice;

        public VehicleCharactHolder(View itemView) {
            super(itemView);
            tvCarType = ((TextView) itemView.findViewById(R.id.tv_car));
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            imgCarType = (ImageView) itemView.findViewById(R.id.img_car);
            tvShow = itemView.findViewById(R.id.tv_show);
            ll_choice = itemView.findViewById(R.id.ll_choice);
        }
    }
}
