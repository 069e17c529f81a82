/*
 * Lets a passenger describe an airport trip (direction, terminal, flight number, time and price
 * area) and hands it back as a JourneyInfo through the selectedCallBack inherited from
 * BaseDialogFragment. On setup it requests airport channels and price areas through AloneApiUtils,
 * keeps only entries marked available, and preselects defaults: the first price area and a
 * terminal matched by direction text. The terminal, price area and time pickers write their
 * choices into the shared fields airportChannel, selPriceArea and date. If setJourneyInfo was
 * called before creation, onActivityCreated restores these fields from that earlier journey, and
 * confirm checks that a terminal is set, builds the result and dismisses.
 */
package com.dorlaria.ydx.passenger.beta.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.BaseDialogFragment;
import com.dorlaria.ydx.passenger.beta.model.AirportChannel;
import com.dorlaria.ydx.passenger.beta.model.Selected;
import com.dorlaria.ydx.passenger.beta.model.base.ResultModel;
import com.dorlaria.ydx.passenger.beta.model.order.Airport;
import com.dorlaria.ydx.passenger.beta.model.order.JourneyInfo;
import com.dorlaria.ydx.passenger.beta.net.AloneApiUtils;
import com.dorlaria.ydx.passenger.beta.util.BaseReferenceUtil;
import com.dorlaria.ydx.passenger.beta.util.BusinessLogicUtil;
import com.dorlaria.ydx.passenger.beta.util.DateUtils;
import com.dorlaria.ydx.passenger.beta.util.MathUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PlaneDialog extends BaseDialogFragment<JourneyInfo> {

    @BindView(R.id.et_plane_num)
    EditText etPlaneNum;
    @BindView(R.id.rg_menu)
    RadioGroup rgMenu;
    @BindView(R.id.tv_price_area)
    TextView tvPriceArea;
    @BindView(R.id.tv_airport_across)
    TextView tvAirportChannel;
    @BindView(R.id.tv_time_type)
    TextView tvTimeType;
    @BindView(R.id.tv_arrive_time)
    TextView tvArriveTime;
    /**
     * Direction code passed to Airport.setType: 1 for arrival, 2 for departure; it starts as
     * arrival to match the initial airportChannelType.
     */
    private int type = 1;
    /**
     * Pickup time; defaults to now and goes into the result as epoch milliseconds.
     */
    private Date date;
    private Selected selPriceArea;
    /**
     * Terminal used on confirm; it stays null until a default is picked, the user chooses one, or
     * a previous journey is restored.
     */
    private AirportChannel airportChannel;
    /**
     * Earlier journey set through setJourneyInfo; when present it stops the automatic arrival
     * terminal from being chosen after channels load.
     */
    private JourneyInfo defJourneyInfo;
    private AirportChannelDialog.AirportChannelType airportChannelType;
    private SelectedInfoDialog priceAreasInfoDialog;
    private AirportChannelDialog airPortInfoDialog;
    /**
     * Only entries with available == 1 are added, and both lists are appended to as results
     * arrive.
     */
    private List<Selected> priceAreas;
    private List<AirportChannel> channelList;
    private AloneApiUtils aloneApiUtils;

    {
        airportChannelType = AirportChannelDialog.AirportChannelType.ARRIVE;
        date = TimeUtils.getNowDate();
        priceAreas = new ArrayList<>();
        channelList = new ArrayList<>();
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_plane;
    }

    @Override
    public void initData(View view) {
        // Shows the default time before any pick, in the same pattern the time picker callback
        // uses.
        tvArriveTime.setText(DateUtils.formatDate(date, "MM月dd日 HH:mm"));
        getPirceArea();
        // Switching direction updates the time label, the channel type for the terminal picker,
        // the default terminal and type together, so all four describe the same direction.
        rgMenu.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_arrive_airport:
                    tvTimeType.setText(R.string.arrive_time);
                    airportChannelType = AirportChannelDialog.AirportChannelType.ARRIVE;
                    getDefaultChannel("到达");
                    type = 1;
                    break;
                case R.id.rb_leave_airport:
                    tvTimeType.setText(R.string.leave_time);
                    airportChannelType = AirportChannelDialog.AirportChannelType.LEAVE;
                    getDefaultChannel("出发");
                    type = 2;
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Must be called before the fragment is created for onActivityCreated to restore from it.
     */
    public void setJourneyInfo(JourneyInfo journeyInfo) {
        this.defJourneyInfo = journeyInfo;
    }

    @OnClick({R.id.fl_airport_across, R.id.tv_confirm, R.id.fl_price, R.id.tv_cancel, R.id.fl_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_airport_across:
                // The branch runs only when isFastClick returns true; otherwise the click does
                // nothing.
                if (BusinessLogicUtil.isFastClick()) {
                    // A new picker is created on each click so it carries the current direction.
                    airPortInfoDialog = new AirportChannelDialog(airportChannelType);
                    airPortInfoDialog.setSelectedCallBack(airportChannel -> {
                        this.airportChannel = airportChannel;
                        tvAirportChannel.setText(airportChannel.getAirportName());
                    });
                    airPortInfoDialog.show(getFragmentManager(), null);
                    // The channel list is handed over after show is called.
                    airPortInfoDialog.setData(channelList);
                }
                break;
            case R.id.fl_price:
                priceAreas();
                break;
            case R.id.fl_time:
                if (BusinessLogicUtil.isFastClick()) {
                    ChoiceTimeDialog choiceTimeDialog = new ChoiceTimeDialog();
                    choiceTimeDialog.setSelectedCallBack(value -> {
                        date = value;
                        tvArriveTime.setText(DateUtils.formatDate(date, "MM月dd日 HH:mm"));
                    });
                    choiceTimeDialog.setCurrentDate(date);
                    choiceTimeDialog.show(getFragmentManager(), null);
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                verifyPlaneInfo();
                break;
            default:
                break;
        }
    }

    private void verifyPlaneInfo() {
        if (airportChannel == null) {
            ToastUtils.showShort( "请选择机场航站楼！");
            return;
        }
        // Without a callback nothing is delivered, but the dialog still closes.
        if (selectedCallBack != null) {
            String flightNo = etPlaneNum.getText().toString();
            Airport airport = new Airport(airportChannel.getId(), airportChannel.getAirportName(), 0, 0, flightNo, date.getTime());
            airport.setType(type);
            // Channel coordinates are integers scaled by 1,000,000, latitude first: for example
            // 31230416 becomes 31.230416 before sixDecimal.
            JourneyInfo journey = new JourneyInfo(MathUtils.sixDecimal(airportChannel.getLatitude() / (double)1000000),
                    MathUtils.sixDecimal(airportChannel.getLongitude() / (double)1000000), airportChannel.getAirportName(), 0, airport);
            selectedCallBack.selected(journey);
        }
        dismiss();
    }

    private void priceAreas() {
        if (BusinessLogicUtil.isFastClick()) {
            // Built once and reused; each open preselects the text currently shown in tvPriceArea.
            if (priceAreasInfoDialog == null) {
                priceAreasInfoDialog = new SelectedInfoDialog.Builder()
                        .setTitle(getString(R.string.price_areas))
                        .setSelectedCallBack(value -> {
                            selPriceArea = value;
                            tvPriceArea.setText(value.getCodeName());
                        }).build();
            }
            priceAreasInfoDialog.setSelectedInfo(tvPriceArea.getText().toString());
            priceAreasInfoDialog.show(getFragmentManager(), null);
            priceAreasInfoDialog.setData(priceAreas);
        }
    }

    public void getPirceArea() {
        if (aloneApiUtils == null) {
            aloneApiUtils = new AloneApiUtils();
        }
        // The request is tagged "channels"; the listener routes results by that tag, and any other
        // tag goes to the price area handler.
        aloneApiUtils.airportChannel(BaseReferenceUtil.baseActivity(getActivity()), "channels");
        aloneApiUtils.setResultListener((model, str) -> {
            if ("channels".equals(str)) {
                getAirportChannel(model);
            } else {
                getAvailableData(model); // 获取数据的可用性
            }
        });
    }

    private void getAvailableData(ResultModel model) {
        List<Selected> data = (List<Selected>) model.getData();
        // Available areas are appended, then the first becomes the default selection and label;
        // with none available the label is left as it was.
        Observable.fromIterable(data).filter(value -> value.getAvailable() == 1).subscribe(value -> priceAreas.add(value));
        if (priceAreas.size() > 0) {
            selPriceArea = priceAreas.get(0);
            tvPriceArea.setText(selPriceArea.getCodeName());
        }
    }

    private void getAirportChannel(ResultModel model) {
        Observable.fromIterable((List<AirportChannel>) model.getData()).filter(value -> value.getAvailable() == 1).subscribe(value -> channelList.add(value));
        // The arrival terminal is picked automatically only when no earlier journey is being
        // restored.
        if (defJourneyInfo == null) {
            getDefaultChannel("到达");
        }
    }

    /**
     * 获得默认航站楼
     */
    private void getDefaultChannel(String criterion) {
        // forEachWhile stops at the first false, and each visited channel becomes current, so the
        // result is the first channel whose name contains criterion, or the last one if none does.
        // For channels "T1出发" then "T2到达" with criterion "到达", T1 is set, then T2 is set and the
        // scan stops; an empty list changes nothing.
        Observable.fromIterable(channelList).forEachWhile(new Predicate<AirportChannel>() {
            @Override
            public boolean test(AirportChannel channel) throws Exception {
                if (channel != null) {
                    airportChannel = channel;
                    tvAirportChannel.setText(channel.getAirportName());
                    return !channel.getAirportName().contains(criterion);
                }
                // A null entry ends the scan and keeps the previous choice.
                return false;
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (defJourneyInfo != null) {
            Airport airport = defJourneyInfo.getAirport();
            if (airport != null) {
                // The restored departTime replaces the default of now.
                date = new Date(airport.getDepartTime());
                String flightNo = airport.getFlightNo();
                if (!TextUtils.isEmpty(flightNo)) {
                    etPlaneNum.setText(flightNo);
                    // Places the cursor after the restored flight number.
                    etPlaneNum.setSelection(airport.getFlightNo().length());
                }
                tvAirportChannel.setText(airport.getAirportName());
                tvArriveTime.setText(DateUtils.formatDate(date, "MM月dd日 HH:mm"));
                // Changing the checked button runs the listener from initData, once it is
                // registered, which also updates type, the channel type and the default terminal.
                switch (airport.getType()) {
                    case 1:
                        rgMenu.check(R.id.rb_arrive_airport);
                        break;
                    case 2:
                        rgMenu.check(R.id.rb_leave_airport);
                        break;
                    default:
                        break;
                }
                // Set last so it replaces any terminal picked while the radio group was updated;
                // the coordinates are scaled back by 1,000,000 and truncated by the int cast.
                airportChannel = new AirportChannel(airport.getAirportId(), airport.getAirportName(), (int) (defJourneyInfo.getLng() * 1000000), (int) (defJourneyInfo.getLat() * 1000000));
            }
        }
    }
}
