/*
 * Lets the user pick one airport channel from a list filtered by direction, reports the choice
 * through the inherited selectedCallBack, and closes. setData keeps the full list in
 * airportChannels and rebuilds channelList from it. initData hands channelList to the adapter, so
 * data set before or after the view exists reaches the list. Tapping a row or the back icon
 * dismisses the dialog.
 */
package com.dorlaria.ydx.passenger.beta.dialog;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.adapter.AirportChannelAdapter;
import com.dorlaria.ydx.passenger.beta.base.BaseDialogFragment;
import com.dorlaria.ydx.passenger.beta.model.AirportChannel;
import com.dorlaria.ydx.passenger.beta.view.LinearDividerLine;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class AirportChannelDialog extends BaseDialogFragment<AirportChannel> {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_airport_channel)
    RecyclerView rvAirportChannel;
    private AirportChannelAdapter airportChannelAdapter;
    /**
     * The filtered rows the adapter shows. The list is refilled in place so the adapter keeps
     * seeing the same list object.
     */
    private List<AirportChannel> channelList = new ArrayList<>();
    /**
     * Unfiltered copy of the last list passed to setData.
     */
    private List<AirportChannel> airportChannels = new ArrayList<>();
    /**
     * Decides which rows setData keeps. Only the one-argument constructor sets it.
     */
    private AirportChannelType airportChannelType;

    /**
     * 机场通道类型
     */
    public enum AirportChannelType {
        ARRIVE, LEAVE
    }

    public AirportChannelDialog() {
    }

    @SuppressLint("ValidFragment")
    public AirportChannelDialog(AirportChannelType airportChannelType) {
        this.airportChannelType = airportChannelType;
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_airport_channel;
    }

    @Override
    public void initData(View view) {
        rvAirportChannel.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvAirportChannel.addItemDecoration(new LinearDividerLine(getContext(), false));
        airportChannelAdapter = new AirportChannelAdapter(channelList);
        rvAirportChannel.setAdapter(airportChannelAdapter);
        tvTitle.setText(getString(R.string.choice_airport_channel));
        // position indexes channelList, the list the adapter was built on. When the list is empty
        // or there is no callback, a tap does nothing and the dialog stays open.
        airportChannelAdapter.setOnItemClickListener((adapter, view1, position) -> {
            //实现点击回调
            if (selectedCallBack != null && channelList.size() > 0) {
                selectedCallBack.selected(channelList.get(position));
                dismiss();
            }
        });
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        dismiss();
    }

    /**
     * Requires airportChannelType to be set, because switching on a null enum throws
     * NullPointerException. LEAVE keeps channels whose name contains 出发, and ARRIVE keeps those
     * containing 到达. With no scheduler the Observable runs synchronously, so channelList is
     * complete before the adapter is notified.
     */
    public void setData(List<AirportChannel> channel) {
        airportChannels.clear();
        channelList.clear();
        airportChannels.addAll(channel);
        switch (airportChannelType) {
            case LEAVE:
                Observable.fromIterable(airportChannels)
                        .filter(airportChannel ->
                                airportChannel.getAirportName().contains("出发"))
                        .subscribe(airportChannel -> channelList.add(airportChannel));
                break;
            case ARRIVE:
                Observable.fromIterable(airportChannels)
                        .filter(airportChannel ->
                                airportChannel.getAirportName().contains("到达"))
                        .subscribe(airportChannel -> channelList.add(airportChannel));
                break;
        }

        // The adapter is null until initData runs; in that case initData later builds it over the
        // already filled list.
        if (airportChannelAdapter != null) {
            airportChannelAdapter.notifyDataSetChanged();
        }
    }
}
