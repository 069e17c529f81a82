package com.dorlaria.ydx.passenger.beta.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.RouteSearch;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dorlaria.ydx.passenger.beta.App;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.PermissionActivity;
import com.dorlaria.ydx.passenger.beta.dialog.ChoiceAirportDialog;
import com.dorlaria.ydx.passenger.beta.dialog.GoWhereDialog;
import com.dorlaria.ydx.passenger.beta.model.AdvertisementBean;
import com.dorlaria.ydx.passenger.beta.model.AirportChannel;
import com.dorlaria.ydx.passenger.beta.model.order.Airport;
import com.dorlaria.ydx.passenger.beta.model.order.JourneyInfo;
import com.dorlaria.ydx.passenger.beta.model.order.Passenger;
import com.dorlaria.ydx.passenger.beta.other.ISelectedCallBack;
import com.dorlaria.ydx.passenger.beta.presenter.NewMainPresent;
import com.dorlaria.ydx.passenger.beta.util.BusinessLogicUtil;
import com.dorlaria.ydx.passenger.beta.util.CacheDoubleUtils;
import com.dorlaria.ydx.passenger.beta.util.GsonUtils;
import com.dorlaria.ydx.passenger.beta.util.MathUtils;
import com.dorlaria.ydx.passenger.beta.view.pickerview.bean.TimeBean;
import com.dorlaria.ydx.passenger.beta.view.pickerview.model.IPickerViewData;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 首页
 *
 */
public class NewMainActivity extends PermissionActivity<NewMainPresent>
        implements AMap.OnMyLocationChangeListener, RouteSearch.OnRouteSearchListener,
        AMap.OnCameraChangeListener, PoiSearch.OnPoiSearchListener,AMap.OnMarkerClickListener {


    @BindView(R.id.tv_depart_ygt_address)
    TextView tvDepartYgtAddress;
    @BindView(R.id.tv_plane_num)
    EditText tvPlaneNum;
    @BindView(R.id.tv_depart_address)
    TextView tvDepartAddress;
    @BindView(R.id.tv_destination_address)
    EditText tvDestinationAddress;
    @BindView(R.id.tv_taxi_depart_address)
    TextView tvTaxiDepartAddress;
    @BindView(R.id.tv_taxi_destination_address)
    EditText tvTaxiDestinationAddress;
    @BindView(R.id.tv_ydt_where)
    TextView tvYdtWhere;
    @BindView(R.id.tv_ygt_address)
    EditText tvYgtAddress;
    private JourneyInfo departJourneyInfo, destinationJourneyInfo;
    private AMap aMap;
    private OptionsPickerView pvCustomOptions;
    private AdvertisementBean nAdvertisementBean;

    private boolean showReservation;

    private Passenger passenger;
    private Airport airport;
    //是否登陆
    private boolean isLogin = SPUtils.getInstance().getBoolean("loginStatus", false);

    /**
     * 实际预约时间
     */
    private Date departDate = TimeUtils.getNowDate();

    private int orderType = 1;
    private List<String> mList = new ArrayList<>();
    private List<String> mListSec = new ArrayList<>();

    private void initCustomOptionPicker() {
        pvCustomOptions = new OptionsPickerBuilder(NewMainActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (orderType == 9) {
                    // Position 0 or 1 of mList maps to addressType 2 or 4. Any other position
                    // leaves addressType unchanged.
                    tvYdtWhere.setText(mList.get(options1));
                    if (options1 == 0) {
                        addressType = 2;
                    } else if (options1 == 1) {
                        addressType = 4;
                    }
                    // Both address fields are cleared because an address chosen for the previous
                    // direction no longer applies.
                    tvDepartYgtAddress.setText("");
                    tvYgtAddress.setText("");
                } else {
                    // Position 0 or 1 of mListSec maps to addressType 3 or 5.
                    tvYdtWhere.setText(mListSec.get(options1));
                    if (options1 == 0) {
                        addressType = 3;
                    } else if (options1 == 1) {
                        addressType = 5;
                    }
                    tvDepartYgtAddress.setText("");
                    tvYgtAddress.setText("");
                }
            }
        }).setLayoutRes(R.layout.pickerview_ygt_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvFinish = v.findViewById(R.id.tv_finish);
                TextView tvCancle = v.findViewById(R.id.tv_cancle);
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData delivers the current selection to onOptionsSelect before the
                        // picker closes. Cancel only closes it, leaving addressType and the texts
                        // unchanged.
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    }
                });
                tvCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptions.dismiss();
                    }
                });
            }
        }).isDialog(false)
                .build();
    }

    /**
     * The insertion order fixes the positions the picker callback maps to addressType. A second
     * call appends duplicates after the first two entries.
     */
    private void getCardData() {
        mList.add("去香港");
        mList.add("回广东");
        mListSec.add("去澳门");
        mListSec.add("回广东");
    }


    /**
     * The default value 2 matches position 0 of mList.
     */
    private int addressType = 2;

    //是否选择过上车点
    private boolean isChoiceDepartAddress;

    //是否选择过预约时间
    private boolean choicedReservationTime;

    /**
     * @param isfreshData 决定是否刷新数据
     */
    private void addAds(boolean isfreshData) {
        // Cached ads are shown first, then a network refresh is requested.
        if (!com.dorlaria.ydx.passenger.beta.util.TextUtils.isEmpty(CacheDoubleUtils.getInstance().getString("MAINADS", null))) {
            nAdvertisementBean = GsonUtils.jsonToBean(CacheDoubleUtils.getInstance().getString("MAINADS", null), AdvertisementBean.class);
            setAdvertisementBean(nAdvertisementBean, isfreshData);
        }

        if (NetworkUtils.isConnected()) {
            getP().getPageV2Ads("PASSENGER", "MAIN", false, isfreshData);
        } else {
            // The no-network toast is skipped on a refresh so that background reloads stay silent.
            if (!isfreshData) {
                ToastUtils.showShort(R.string.not_net);
            }
        }
    }


    private void getStopPlace(int type, int isYgt) {
        // The scheduled-order query runs on every call while logged in, before the departure check
        // and the fast-click check.
        if (isLogin) {
            getP().passengerScheduledOrder();
        }

        String departAddress;
        if (type == 4) {
            departAddress = tvTaxiDepartAddress.getText().toString();
        } else if (type == 9 || type == 10) {
            departAddress = tvDepartYgtAddress.getText().toString();
        } else {
            departAddress = tvDepartAddress.getText().toString();
        }
        // These placeholder texts, or an empty string, mean no departure point has been chosen
        // yet, so the destination dialog is not opened.
        if ("未知地址".equals(departAddress) || "正在获取上车地点...".equals(departAddress)
                || "".equals(departAddress) || "您要从哪里上车？".equals(departAddress)) {
            ToastUtils.showShort("请选择出发地点！");
            return;
        }
        // The method returns without opening a dialog when isFastClick reports false.
        if (!BusinessLogicUtil.isFastClick()) {
            return;
        }
        GoWhereDialog dialog = new GoWhereDialog();
        dialog.setIsYgt(isYgt);
        // The lambda parameter shadows the field, so the assignment below needs `this.` to store
        // it.
        dialog.setSelectedCallBack(destinationJourneyInfo -> {
            String address = destinationJourneyInfo.getName();
            if (type == 4) {
                tvTaxiDestinationAddress.setText(address);
            } else if (type == 9 || type == 10) {
                tvYgtAddress.setText(address);
            } else {
                tvDestinationAddress.setText(address);
            }
            this.destinationJourneyInfo = destinationJourneyInfo;
            // Same reuse rule as the departure marker: one destination marker, created once and
            // then updated in place.
            if (destinationPointMarker == null) {
                Bitmap bitmap = getP().getMyBitmap(address, getResources().getColor(R.color.black), R.mipmap.off);
                destinationPointMarker = getP().addMarker(aMap, new LatLng(destinationJourneyInfo.getLat(), destinationJourneyInfo.getLng()), bitmap);
            } else {
                Bitmap bitmap = getP().getMyBitmap(address, getResources().getColor(R.color.black), R.mipmap.off);
                destinationPointMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                destinationPointMarker.setPosition(new LatLng(destinationJourneyInfo.getLat(), destinationJourneyInfo.getLng()));
            }
            calculatePrice();
        });
        dialog.show(getSupportFragmentManager());

    }

    /**
     * 选取时间
     *
     * @param tv 该参数是点中的tv
     */
    private void showTimeWindow(TextView tv, boolean must) {
        com.dorlaria.ydx.passenger.beta.view.pickerview.OptionsPickerView pvOptions =
                new com.dorlaria.ydx.passenger.beta.view.pickerview.OptionsPickerView<TimeBean>(
                NewMainActivity.this);
        //选项1
        final ArrayList<TimeBean> options1Items = new ArrayList<>();
        //选项2
        final ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
        //选项3
        final ArrayList<ArrayList<ArrayList<IPickerViewData>>> options3Items = new ArrayList<>();

        //获取从今天起15天的日期
        for (int i = 0; i < 15; i++) {
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(TimeUtils.getNowDate());
            calendar.add(Calendar.DATE, i); //把日期往后推i天
            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 EE");
            String eChat;
            if (i == 0) {
                // The first 6 characters of "MM月dd日 EE" are the month and day. For example,
                // "03月05日 周四" becomes "03月05日今天", so the weekday is dropped for today.
                eChat = sdf.format(calendar.getTime()).substring(0, 6) + "今天";
            } else {
                eChat = sdf.format(calendar.getTime());
            }
            options1Items.add(new TimeBean(eChat));
        }
        // Only day 0 gets the today-specific hour list, built from `must`; the other 14 days share
        // the full list. This list and the minute list below must keep exactly one entry per day,
        // in the same order as options1Items, because the picker indexes all three levels by the
        // day position.
        ArrayList<String> options2Item = getTodayHourData(must);
        ArrayList<String> options2Items1 = getHourData();
        ArrayList<String> options2Items2 = getHourData();
        ArrayList<String> options2Items3 = getHourData();
        ArrayList<String> options2Items4 = getHourData();
        ArrayList<String> options2Items5 = getHourData();
        ArrayList<String> options2Items6 = getHourData();
        ArrayList<String> options2Items7 = getHourData();
        ArrayList<String> options2Items8 = getHourData();
        ArrayList<String> options2Items9 = getHourData();
        ArrayList<String> options2Items10 = getHourData();
        ArrayList<String> options2Items11 = getHourData();
        ArrayList<String> options2Items12 = getHourData();
        ArrayList<String> options2Items13 = getHourData();
        ArrayList<String> options2Items14 = getHourData();
        options2Items.add(options2Item);
        options2Items.add(options2Items1);
        options2Items.add(options2Items2);
        options2Items.add(options2Items3);
        options2Items.add(options2Items4);
        options2Items.add(options2Items5);
        options2Items.add(options2Items6);
        options2Items.add(options2Items7);
        options2Items.add(options2Items8);
        options2Items.add(options2Items9);
        options2Items.add(options2Items10);
        options2Items.add(options2Items11);
        options2Items.add(options2Items12);
        options2Items.add(options2Items13);
        options2Items.add(options2Items14);

        /*--------------------*/

        ArrayList<ArrayList<IPickerViewData>> options3ItemsString = new ArrayList<>();
        ArrayList<ArrayList<IPickerViewData>> options3ItemsString1 = new ArrayList<>();
        ArrayList<ArrayList<IPickerViewData>> options3ItemsString2 = new ArrayList<>();
        ArrayList<ArrayList<IPickerViewData>> options3ItemsString3 = new ArrayList<>();
        ArrayList<ArrayList<IPickerViewData>> options3ItemsString4 = new ArrayList<>();
        ArrayList<ArrayList<IPickerViewData>> options3ItemsString5 = new ArrayList<>();
        ArrayList<ArrayList<IPickerViewData>> options3ItemsString6 = new ArrayList<>();
        ArrayList<ArrayList<IPickerViewData>> options3ItemsString7 = new ArrayList<>();
        ArrayList<ArrayList<IPickerViewData>> options3ItemsString8 = new ArrayList<>();
        ArrayList<ArrayList<IPickerViewData>> options3ItemsString9 = new ArrayList<>();
        ArrayList<ArrayList<IPickerViewData>> options3ItemsString10 = new ArrayList<>();
        ArrayList<ArrayList<IPickerViewData>> options3ItemsString11 = new ArrayList<>();
        ArrayList<ArrayList<IPickerViewData>> options3ItemsString12 = new ArrayList<>();
        ArrayList<ArrayList<IPickerViewData>> options3ItemsString13 = new ArrayList<>();
        ArrayList<ArrayList<IPickerViewData>> options3ItemsString14 = new ArrayList<>();

        // Index 0 of the minute lists is today's variant, matching the hour list at index 0; 15
        // entries are added in total, one per day.
        ArrayList<ArrayList<IPickerViewData>> all3Hours = getmD2(must);
        ArrayList<ArrayList<IPickerViewData>> all3HoursData2 = getmD();
        ArrayList<ArrayList<IPickerViewData>> all3HoursData3 = getmD();
        ArrayList<ArrayList<IPickerViewData>> all3HoursData4 = getmD();
        ArrayList<ArrayList<IPickerViewData>> all3HoursData5 = getmD();
        ArrayList<ArrayList<IPickerViewData>> all3HoursData6 = getmD();
        ArrayList<ArrayList<IPickerViewData>> all3HoursData7 = getmD();
        ArrayList<ArrayList<IPickerViewData>> all3HoursData8 = getmD();
        ArrayList<ArrayList<IPickerViewData>> all3HoursData9 = getmD();
        ArrayList<ArrayList<IPickerViewData>> all3HoursData10 = getmD();
        ArrayList<ArrayList<IPickerViewData>> all3HoursData11 = getmD();
        ArrayList<ArrayList<IPickerViewData>> all3HoursData12 = getmD();
        ArrayList<ArrayList<IPickerViewData>> all3HoursData13 = getmD();
        ArrayList<ArrayList<IPickerViewData>> all3HoursData14 = getmD();
        ArrayList<ArrayList<IPickerViewData>> all3HoursData15 = getmD();
        options3Items.add(all3Hours);
        options3Items.add(all3HoursData2);
        options3Items.add(all3HoursData3);
        options3Items.add(all3HoursData4);
        options3Items.add(all3HoursData5);
        options3Items.add(all3HoursData6);
        options3Items.add(all3HoursData7);
        options3Items.add(all3HoursData8);
        options3Items.add(all3HoursData9);
        options3Items.add(all3HoursData10);
        options3Items.add(all3HoursData11);
        options3Items.add(all3HoursData12);
        options3Items.add(all3HoursData13);
        options3Items.add(all3HoursData14);
        options3Items.add(all3HoursData15);

        /*------------------*/

        pvOptions.setPicker(options1Items, options2Items, options3Items, true);
        pvOptions.setCyclic(false, false, false);
        //设置默认选中的三级项目
        pvOptions.setSelectOptions(0, 0, 0);
        //监听确定选择按钮
        pvOptions.setOnoptionsSelectListener(new com.dorlaria.ydx.passenger.beta.view.pickerview.OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String tx = options2Items.get(options1).get(option2);
                String txString = options3Items.get(options1).get(option2).get(options3).getPickerViewText();
                String txStringTime = options1Items.get(options1).getPickerViewText();
                String departTime = txStringTime + " " + tx + txString;
                // An hour option containing "现在" means ride now. The reservation time resets to
                // the current moment, and showReservation is cleared.
                if (tx.contains("现在")) {
                    departDate = TimeUtils.getNowDate();
                    tv.setText("用车时间(马上)");
                    showReservation = false;
                } else {
                    showReservation = true;
                    SimpleDateFormat f = new SimpleDateFormat("MM月dd日 EE");
                    // The row-0 label keeps no weekday and has no space (see the loop above), so
                    // it would not match the pattern. It is replaced with today's date formatted
                    // the same way before parsing.
                    if (txStringTime.contains("今天")) {
                        Calendar calendar = new GregorianCalendar();
                        calendar.setTime(TimeUtils.getNowDate());
                        txStringTime = f.format(calendar.getTime());
                    }
                    Date date = null;
                    try {
                        date = f.parse(txStringTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    Calendar ca = Calendar.getInstance();
                    // The pattern has no year, so the parsed date only supplies month and day, and
                    // the year comes from the current calendar. The hour and minute labels each
                    // end in one suffix character that is cut off before parseInt; for example, an
                    // hour label of "14" plus one character gives 14. Seconds are forced to 0.
                    ca.set(ca.get(Calendar.YEAR), date.getMonth(), date.getDate(),
                            Integer.parseInt(tx.substring(0, tx.length() - 1)), Integer.parseInt(txString.substring(0, txString.length() - 1)), 0);
                    departDate = ca.getTime();
                    tv.setText(departTime);
                    choicedReservationTime = true;
                }
            }
        });

        pvOptions.show();
    }

    //弹出选列表
    private void showAirportDialog(final TextView tv, List<AirportChannel> airportChannels, String atvType, final String airportId, final int type) {

        if (!BusinessLogicUtil.isFastClick()) {
            return;
        }
        // With a null or empty channel list, no dialog is shown. The airport data is requested for
        // the current city instead, and the user has to tap again once it arrives.
        if (airportChannels != null && airportChannels.size() > 0) {

            ChoiceAirportDialog dialog = new ChoiceAirportDialog();
            dialog.setSelectedCallBack(new ISelectedCallBack<AirportChannel>() {
                @Override
                public void selected(AirportChannel airportChannel) {
                    String address = airportChannel.getAddress();
                    tv.setText(airportChannel.getAirportName());
                    // Type 1 treats the airport as the departure point: it marks the departure as
                    // chosen and the trip as a reservation.
                    if (type == 1) {//飞机
                        showReservation = true;
                        isChoiceDepartAddress = true;
                        // Channel coordinates are integers scaled by one million. For example,
                        // 22543096 / 1e6 gives 22.543096 degrees.
                        locationNow(MathUtils.sixDecimal(airportChannel.getLatitude() / 1e6), MathUtils.sixDecimal(airportChannel.getLongitude() / 1e6));
                        // The flight number text and the reservation time are read once, at the
                        // moment of selection. Changing either later does not update this Airport.
                        airport = new Airport(airportChannel.getId(), airportChannel.getAirportName(), 0, type, tvPlaneNum.getText().toString() + "", departDate.getTime());
                        airport.setType(type);
                        departJourneyInfo = new JourneyInfo(MathUtils.sixDecimal(airportChannel.getLatitude() / 1e6),
                                MathUtils.sixDecimal(airportChannel.getLongitude() / 1e6), airportChannel.getAirportName(), 0, airport);
                        Bitmap bitmap = getP().getMyBitmap(address, getResources().getColor(R.color.black), R.mipmap.on);
                        // The marker is created on first use and moved and re-iconed afterwards,
                        // so repeated selections keep a single departure marker on the map.
                        if (departPointMarker == null) {
                            departPointMarker = getP().addMarker(aMap, new LatLng(departJourneyInfo.getLat(), departJourneyInfo.getLng()), bitmap);
                        } else {
                            departPointMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                            departPointMarker.setPosition(new LatLng(departJourneyInfo.getLat(), departJourneyInfo.getLng()));
                        }
                        calculatePrice();
                    } else {//目的地
                        // For a destination airport, the airport number and the current time are
                        // used instead of the flight number and the reservation time.
                        airport = new Airport(airportChannel.getId(), airportChannel.getAirportName(), 0, type, airportChannel.getAirportNo() + "", TimeUtils.getNowMills());
                        airport.setType(type);

                        destinationJourneyInfo = new JourneyInfo(MathUtils.sixDecimal(airportChannel.getLatitude() / 1e6),
                                MathUtils.sixDecimal(airportChannel.getLongitude() / 1e6), airportChannel.getAirportName(), 0, airport);

                        if (destinationPointMarker == null) {
                            Bitmap bitmap = getP().getMyBitmap(address, getResources().getColor(R.color.black), R.mipmap.off);
                            destinationPointMarker = getP().addMarker(aMap, new LatLng(destinationJourneyInfo.getLat(), destinationJourneyInfo.getLng()), bitmap);
                        } else {
                            Bitmap bitmap = getP().getMyBitmap(address, getResources().getColor(R.color.black), R.mipmap.off);
                            destinationPointMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                            destinationPointMarker.setPosition(new LatLng(destinationJourneyInfo.getLat(), destinationJourneyInfo.getLng()));
                        }
                        calculatePrice();
                    }
                }
            });

            dialog.setCurrentDate(airportChannels, atvType, airportId);
            dialog.show(getSupportFragmentManager(), null);

        } else {
            getP().getAirPortInfo(App.getContext().getCityCode());
        }
    }


    /**
     * Both markers stay null until their first placement.
     */
    private Marker departPointMarker, destinationPointMarker;

    /**
     * After a choice, the map moves to the point, the address is looked up again for the
     * coordinates, and the price is recalculated.
     */
    private void getStartAddress(final TextView tv, int carType) {
        if (!BusinessLogicUtil.isFastClick()) {
            return;
        }
        GoWhereDialog dialog = new GoWhereDialog();
        dialog.setIsYgt(carType);
        dialog.setSelectedCallBack(departJourneyInfo -> {
            isChoiceDepartAddress = true;
            locationNow(departJourneyInfo.getLat(), departJourneyInfo.getLng());
            tv.setText(departJourneyInfo.getName());
            this.departJourneyInfo = departJourneyInfo;
            // The reverse lookup starts after the name from the dialog has already been shown.
            getP().getAddress(this, new LatLonPoint(departJourneyInfo.getLat(), departJourneyInfo.getLng()));
            calculatePrice();
        });
        dialog.show(getSupportFragmentManager());

    }

}
