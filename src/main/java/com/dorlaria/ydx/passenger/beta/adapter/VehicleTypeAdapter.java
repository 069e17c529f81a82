/*
 * Fills the vehicle-type wheel with one row per price entry, showing the type icon, the name and a
 * price line whose form depends on the type number and the price type. The caller passes the list
 * to the constructor and sets the trip distance and duration through setDis and setDur before rows
 * are bound. getDistance and getStrTime join distance and time into one bracketed text. Row taps
 * reach the listener only for entries with price type 2.
 */
package com.dorlaria.ydx.passenger.beta.adapter;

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
import com.dorlaria.ydx.passenger.beta.view.wheel.WheelView;

import java.util.List;

public class VehicleTypeAdapter extends WheelView.WheelAdapter<VehicleTypeAdapter.VehicleHolder> {
    private List<VehicleTypeSec.JourneyPriceListBean.PricesByVehicleTypeBean> vehicles;
    private Context context;
    /**
     * Trip duration in seconds, as getStrTime reads it; until setDur is called it stays 0, which
     * shows the under-one-minute text.
     */
    private int dur;
    /**
     * Trip distance in meters, as getDistance reads it; until setDis is called it stays 0, which
     * gives a zero-meter text.
     */
    private float dis;

    /**
     * Called from row clicks without a null check, so it must be set before a price-type-2 row can
     * be tapped.
     */
    public OnItemClickedListener listener;

    public void setOnItemClickedListenerListener(OnItemClickedListener listener) {
        this.listener = listener;
    }

    public void setDur(int dur) {
        this.dur = dur;
    }

    public void setDis(float dis) {
        this.dis = dis;
    }

    public VehicleTypeAdapter(List<VehicleTypeSec.JourneyPriceListBean.PricesByVehicleTypeBean> vehicles, Context context) {
        this.vehicles = vehicles;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return vehicles == null ? 0 : vehicles.size();
    }

    @Override
    public VehicleHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_choice_vehicle, parent, false);
        return new VehicleHolder(view);
    }

    @Override
    public void onBindViewHolder(VehicleHolder holder, final int position) {
        final VehicleTypeSec.JourneyPriceListBean.PricesByVehicleTypeBean vehicle = vehicles.get(position);
        // getTypeNo must hold a decimal integer because it is parsed here and again below; a
        // non-numeric value throws NumberFormatException during binding.
        holder.imgCarType.setImageResource(BusinessLogicUtil.getVehicleType(Integer.parseInt(vehicle.getTypeNo())));
        holder.tvCarType.setText(vehicle.getTypeName());
        // Type number 9 ignores the price type: it shows a fixed price label with distance and
        // time and hides the title view.
        if (9 == Integer.parseInt(vehicle.getTypeNo())) {
            holder.tvPrice.setText("打表计价");
            holder.tvShow.setText(getDistance(dis) + getStrTime(dur));
            holder.tvTitleShow.setVisibility(View.GONE);
            holder.tvShow.setVisibility(View.VISIBLE);
        } else {
            // Price type 1 shows the fixed price to two decimals with distance and time, type 2
            // shows the mileage price with the distance line hidden, and any other value shows the
            // no-service text with that line also hidden.
            if (vehicle.getPriceType() == 1) {
                holder.tvPrice.setText(String.format(context.getString(R.string.car_price), MathUtils.DecimalFormat(vehicle.getPrices(), "0.00")));
                holder.tvShow.setText(getDistance(dis) + getStrTime(dur));
                holder.tvTitleShow.setVisibility(View.VISIBLE);
                holder.tvShow.setVisibility(View.VISIBLE);
            } else if (vehicle.getPriceType() == 2) {
                holder.tvPrice.setText(String.format(context.getString(R.string.car_mileage_price), MathUtils.DecimalFormat(vehicle.getMileagePrice(), "0.00")));
                holder.tvShow.setVisibility(View.GONE);
                holder.tvTitleShow.setVisibility(View.VISIBLE);
            } else {
                holder.tvPrice.setText(context.getResources().getString(R.string.no_service));
                holder.tvShow.setText(getDistance(dis) + getStrTime(dur));
                holder.tvTitleShow.setVisibility(View.VISIBLE);
                holder.tvShow.setVisibility(View.GONE);
            }
        }
        // Rows are reused, so a new listener is set on every bind; it reports the type id only for
        // price type 2, and taps on other rows do nothing.
        holder.llChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (vehicle.getPriceType() == 2) {
                    listener.onItemClicked(vehicles.get(position).getTypeId());
                }
            }
        });
    }

    /**
     * 距离运算
     */
    private String getDistance(double dis) {
        String dc;
        // Above 1 km the value is rounded to whole kilometers, otherwise the meters are rounded:
        // 1500 gives "(约2公里" and 800 gives "(约800米". The opening bracket is closed by getStrTime's
        // text.
        double distance = dis / 1000.0;
        if (distance > 1) {
            dc = "(约" + Math.round(distance) + "公里";
        } else {
            dc = "(约" + Math.round(dis) + "米";
        }
        return dc;
    }

    /**
     * 时间运算
     */
    private String getStrTime(int dur) {
        String strTime = "";
        // Uses integer division on seconds: 59 gives the under-a-minute text, 150 gives 2 minutes,
        // and 3725 gives 1 hour and 125/60 = 2 minutes; each branch ends with the closing bracket.
        if (dur < 60) {
            strTime = "/小于1分钟)";
        } else if (dur / 60 >= 1 && dur / 3600 < 1) {
            strTime = "/约" + Math.round(dur / 60) + "分钟)";
        } else {
            strTime = "/约" + Math.round(dur / 3600) + "小时" + Math.round((dur % 3600) / 60) + "分钟)";
        }
        return strTime;
    }

    public class VehicleHolder extends RecyclerView.ViewHolder {
        TextView tvCarType, tvShow, tvTitleShow, tvPrice;
        ImageView imgCarType;
        LinearLayout llChoice;

        public VehicleHolder(View itemView) {
            super(itemView);
            tvCarType = (TextView) itemView.findViewById(R.id.tv_car);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            imgCarType = (ImageView) itemView.findViewById(R.id.img_car);
            tvShow = (TextView) itemView.findViewById(R.id.tv_show);
            tvTitleShow = (TextView) itemView.findViewById(R.id.tv_title_show);
            llChoice = (LinearLayout) itemView.findViewById(R.id.ll_choice);
        }
    }
}
