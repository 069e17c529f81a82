/*
 * Books a chartered car. The screen reads the departure point, passenger, optional departure date,
 * city code, order type and charter mode from the launching Intent. It then asks the presenter for
 * unfinished scheduled orders, the vehicle wheel and prices for that mode. Public setters take in
 * results such as the selected vehicle and price type, the call flag, pending orders, a geocoded
 * address and settings, and keep them in fields that the call path reads. Tapping call checks
 * login, phone binding and pending scheduled orders. assign() then builds an SOrder, which either
 * goes to the presenter as a scheduled order or starts AssignDriverActivity, and the screen
 * finishes.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dorlaria.ydx.passenger.beta.App;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.BaseActivity;
import com.dorlaria.ydx.passenger.beta.constant.ParmConstant;
import com.dorlaria.ydx.passenger.beta.dao.UserInfoDao;
import com.dorlaria.ydx.passenger.beta.dialog.GoWhereDialog;
import com.dorlaria.ydx.passenger.beta.dialog.NRemindDialog2;
import com.dorlaria.ydx.passenger.beta.model.EmiateItem;
import com.dorlaria.ydx.passenger.beta.model.LogEventBus;
import com.dorlaria.ydx.passenger.beta.model.ModifyUserNameOrPhone;
import com.dorlaria.ydx.passenger.beta.model.SJourneyListItem;
import com.dorlaria.ydx.passenger.beta.model.SOrder;
import com.dorlaria.ydx.passenger.beta.model.SettingParamter;
import com.dorlaria.ydx.passenger.beta.model.SorderParams;
import com.dorlaria.ydx.passenger.beta.model.UnStartScheduledOrder;
import com.dorlaria.ydx.passenger.beta.model.UserInfo;
import com.dorlaria.ydx.passenger.beta.model.UserSetParamter;
import com.dorlaria.ydx.passenger.beta.model.VehicleTypeSec;
import com.dorlaria.ydx.passenger.beta.model.WeChatLoginBrean;
import com.dorlaria.ydx.passenger.beta.model.order.JourneyInfo;
import com.dorlaria.ydx.passenger.beta.model.order.Passenger;
import com.dorlaria.ydx.passenger.beta.model.socket.DriverAcceptOrder;
import com.dorlaria.ydx.passenger.beta.presenter.HourlyCharteredCarPresenter;
import com.dorlaria.ydx.passenger.beta.util.ActivityJumpUtils;
import com.dorlaria.ydx.passenger.beta.util.BusinessLogicUtil;
import com.dorlaria.ydx.passenger.beta.util.GsonUtils;
import com.dorlaria.ydx.passenger.beta.util.MathUtils;
import com.dorlaria.ydx.passenger.beta.util.PassengerUtils;
import com.dorlaria.ydx.passenger.beta.util.TextUtils;
import com.dorlaria.ydx.passenger.beta.view.wheel.WheelView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 包車頁面
 */

public class HourlyCharteredCarActivity extends BaseActivity<HourlyCharteredCarPresenter> {

    @BindView(R.id.tv_depart_address)
    TextView tv_depart_address;
    @BindView(R.id.btn_call_car)
    Button btn_call_car;
    @BindView(R.id.tl)
    TabLayout tl;
    @BindView(R.id.wl_vehicles)
    WheelView wl_vehicles;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.tv_have_car_select)
    TextView tv_have_car_select;
    @BindView(R.id.rl_rule_show)
    RelativeLayout rl_rule_show;
    @BindView(R.id.tv_extra_km)
    TextView tvExtraKm;
    @BindView(R.id.tv_extra_hour)
    TextView tvExtraHour;
    /**
     * Hours sent as the charter count in jumpToRule: 2 or 3 from the hourly tabs, 4 for half-day
     * and 8 for full day.
     */
    private int charterCount;//小时
    /**
     * Holds the charter mode passed to initCharactType, or 2 when an hourly tab is picked; sent
     * with charterCount in jumpToRule.
     */
    private int charterType;//包车类型
    private JourneyInfo departJourneyInfo;
    private Passenger passenger;//代客下单的乘客
    /**
     * Replaced in initData by the Intent's "departDate" extra, or by the current time when that
     * extra is absent.
     */
    private Date departDate = TimeUtils.getNowDate();
    /**
     * Departure point, taken from the Intent or from GoWhereDialog. initCharactType, the tab
     * listener and assign read it directly, so it must be set before any of them run.
     */
    private JourneyInfo journeyPoint;
    /**
     * The default of 2 is overwritten in initData by the Intent's "type" extra, which falls back
     * to 2; it picks the branch in initCharactType.
     */
    private int charctType = 2;//当前的包车类型 0半日租车 1全日租车 2小时包车
    /**
     * Read by the call button and by assign for the price, type id, type number and name.
     */
    private VehicleTypeSec.JourneyPriceListBean.PricesByVehicleTypeBean vehicleType;//当前所选的车型
    /**
     * True only when the Intent carried a departure date. It decides whether assign creates a
     * scheduled order or starts a real-time dispatch.
     */
    private boolean showReservation;// 是否是预订单
    /**
     * Reloaded from preferences on every resume and changed by setIsLogFlag; login() returns it.
     */
    private boolean isLogin;//是否登录
    /**
     * Taken from the Intent and passed on to NRemindDialog2 when pending scheduled orders exist.
     */
    private int orderSelfType = 0;
    private String departAddress = App.getContext().getLocationAddress();//出发地点
    /**
     * Multiplied by 60 to give the journey's waiting time in assign; for example, 3 becomes "180".
     */
    private int numHoure = 0; //几小时
    /**
     * Filled by unFinishScheduledOrder; a non-empty list makes assignDriver show a reminder first.
     */
    private List<UnStartScheduledOrder> unStartScheduledOrders = new ArrayList<>();
    private String cityCode;    //定位的cityCode
    /**
     * Starts at -1; setIsCall stores the flag, and only the value 1 blocks the call button.
     */
    private int callFlag = -1;  //是否可以叫车
    /**
     * Updated by initCaculateNum. Only 1 or 2 enables the call button, and the value is passed to
     * AssignDriverActivity and doScheduledOrder.
     */
    private int priceType = 1; //价格 服务类型 1 时长 2距离
    /**
     * The default of 7 is overwritten in initData by the Intent's "orderType" extra, which falls
     * back to -1. The hourly tabs set it to 7 or 11.
     */
    private int orderType = 7;

    @Override
    protected void onResume() {
        super.onResume();
        // Reading the flag again on each resume picks up a login finished on another screen,
        // because setUserInfo writes "loginStatus" to the same preferences.
        isLogin = SPUtils.getInstance().getBoolean("loginStatus", false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hourly_chartered_car;
    }

    @Override
    public boolean hasTitle() {
        // Returns true, so the screen has a title bar, which initData fills with intiTitle.
        return true;
    }

    @Override
    public boolean useEventBus() {
        // Returns true for the two @Subscribe login handlers at the end of the class.
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Sets up the tab strip and its listener first, then loads the Intent extras and requests
        // data for the chosen charter mode.
        intiTitle("包车");
        //设置颜色 线粗细
        LinearLayout linearlayout = (LinearLayout) tl.getChildAt(0);
        linearlayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearlayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.shape_have_car));
        linearlayout.setDividerPadding(30);
        // Posting delays the reflective margin change until the view has been attached and laid
        // out, when the tab views exist.
        tl.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tl, 40, 40);
            }
        });
        // Each tab reloads prices for two or three hours at the current departure point and city,
        // and scrolls the vehicle wheel back to its first entry. The listener reads journeyPoint,
        // which is only set further down in this method.
        tl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int mNW = tab.getPosition();
                switch (mNW) {
                    case 0://两小时
                        orderType = 7;
                        getP().getAllPrice(TimeUtils.getNowDate(), "2", 2, cityCode, (int) (MathUtils.sixDecimal(journeyPoint.getLat()) * 1000000), (int) (MathUtils.sixDecimal(journeyPoint.getLng()) * 1000000), journeyPoint.getName(), orderType);
                        wl_vehicles.scrollToPos(0);
                        numHoure = 2;
                        charterCount = 2;
                        charterType = 2;
                        break;
                    case 1://三小时
                        orderType = 11;
                        getP().getAllPrice(TimeUtils.getNowDate(), "3", 2, cityCode, (int) (MathUtils.sixDecimal(journeyPoint.getLat()) * 1000000), (int) (MathUtils.sixDecimal(journeyPoint.getLng()) * 1000000), journeyPoint.getName(), orderType);
                        wl_vehicles.scrollToPos(0);
                        numHoure = 3;
                        charterCount = 3;
                        charterType = 2;
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {


            }
        });
        // These extras replace the field defaults. orderType falls back to -1, not 7, when the
        // extra is missing.
        charctType = getIntent().getIntExtra("type", 2);
        orderSelfType = getIntent().getIntExtra("orderSelfType", 0);
        journeyPoint = (JourneyInfo) getIntent().getSerializableExtra("departJourneyInfo");
        passenger = (Passenger) getIntent().getSerializableExtra("passenger");
        departDate = (Date) getIntent().getSerializableExtra("departDate");
        cityCode = getIntent().getStringExtra("cityCode");
        orderType = getIntent().getIntExtra("orderType", -1);
        // A departure date in the Intent marks a reservation. Without one, the order departs now.
        if (departDate != null) {
            showReservation = true;
        } else {
            showReservation = false;
            departDate = TimeUtils.getNowDate();
        }
        // Requests data for the mode; this needs journeyPoint from the extra above to be non-null.
        initCharactType(charctType);
        getP().getParameterListV2();
    }

    /**
     * Enables the call button only for price type 1 (by time) or 2 (by distance); 0, for example,
     * disables it.
     */
    private void setBtnData(int priceType) {
        if (priceType == 1 || priceType == 2) {
            btn_call_car.setEnabled(true);
            btn_call_car.setClickable(true);
        } else {
            btn_call_car.setEnabled(false);
            btn_call_car.setClickable(false);
        }
    }

    /**
     * Resets the mode's hour count and visible controls, and requests pending orders, the vehicle
     * wheel and prices. Mode 0 sends "4" with 4 hours; mode 1 sends "1" with 8 hours and shows a
     * fixed label instead of tabs; mode 2 sends "2", shows the tabs and starts at 2 hours. Any
     * other value requests no prices and leaves the counts unchanged. The current orderType is
     * passed on unchanged. The tv_no retry and setDataAdress call this again.
     */
    private void initCharactType(int ServiceType) {
        departAddress = journeyPoint.getName();
        tv_depart_address.setText(departAddress);
        //请求接口 查询未完成订单
        getP().passengerScheduledOrder();
        //初始化车型
        getP().initVehicleInfo(wl_vehicles, this);
        switch (ServiceType) {
            case 0://半日租车
                getP().getAllPrice(TimeUtils.getNowDate(), "4", ServiceType, cityCode, (int) (MathUtils.sixDecimal(journeyPoint.getLat()) * 1000000), (int) (MathUtils.sixDecimal(journeyPoint.getLng()) * 1000000), journeyPoint.getName(), orderType);
                tv_have_car_select.setVisibility(View.VISIBLE);
                tl.setVisibility(View.GONE);
                tv_have_car_select.setText("半日包租");
                numHoure = 4;
                charterCount = 4;
                charterType = ServiceType;
                break;
            case 1://全日租车
                getP().getAllPrice(TimeUtils.getNowDate(), "1", ServiceType, cityCode, (int) (MathUtils.sixDecimal(journeyPoint.getLat()) * 1000000), (int) (MathUtils.sixDecimal(journeyPoint.getLng()) * 1000000), journeyPoint.getName(), orderType);
                tv_have_car_select.setVisibility(View.VISIBLE);
                tl.setVisibility(View.GONE);
                tv_have_car_select.setText("全日包租");
                numHoure = 8;
                charterCount = 8;
                charterType = ServiceType;
                break;
            case 2://小时包车
                getP().getAllPrice(TimeUtils.getNowDate(), "2", ServiceType, cityCode, (int) (MathUtils.sixDecimal(journeyPoint.getLat()) * 1000000), (int) (MathUtils.sixDecimal(journeyPoint.getLng()) * 1000000), journeyPoint.getName(), orderType);
                tv_have_car_select.setVisibility(View.GONE);
                tl.setVisibility(View.VISIBLE);
                numHoure = 2;
                charterCount = 2;
                charterType = ServiceType;
                break;
        }
    }

    /**
     * 去计价界面
     */
    public void jumpToRule(String typeId, List<VehicleTypeSec.JourneyPriceListBean.PricesByVehicleTypeBean> data) {
        // Builds the estimate request for CaculatPriceActivity. The city comes from App, not the
        // cityCode field, and the departure time from departDate, which initData always sets.
        // There is one journey entry carrying orderType, charterCount and charterType.
        EmiateItem emiateItem = new EmiateItem();
        emiateItem.setCityId(App.getContext().getCityCode());
        emiateItem.setDepartTime(departDate.getTime());
        // The coordinates stay 0 when there is no departure point. Otherwise they are the
        // six-decimal degree value times 1,000,000, truncated to int; for example, 31.230416
        // becomes about 31230416.
        int stLat = 0;
        int stLng = 0;
        if (journeyPoint != null) {
            stLat = (int) (MathUtils.sixDecimal(journeyPoint.getLat()) * 1000000);
            stLng = (int) (MathUtils.sixDecimal(journeyPoint.getLng()) * 1000000);
        }
        emiateItem.setStartLatitude(stLat);
        emiateItem.setStartLongitude(stLng);
        emiateItem.setVehicleTypeId(typeId);
        List<EmiateItem.JourneyListBean> journeyList = new ArrayList<>();
        EmiateItem.JourneyListBean journeyListBean = new EmiateItem.JourneyListBean();
        new EmiateItem.JourneyListBean.AirportBean();
        journeyListBean.setOrderType(orderType);
        journeyListBean.setCharterCount(charterCount);
        journeyListBean.setCharterType(charterType);
        journeyList.add(journeyListBean);
        emiateItem.setJourneyList(journeyList);
        Bundle bundle = new Bundle();
        bundle.putString("vehicleId", typeId);
        bundle.putString("cityCode", App.getContext().getCityCode());
        bundle.putInt("orderType", orderType);
        bundle.putInt("charactype", charctType);
        bundle.putBoolean("ORDER_IS_CHARTERED", true);//是租车公共部分
        bundle.putSerializable("orderinfo", emiateItem);
        ActivityJumpUtils.jump(bundle, CaculatPriceActivity.class);
    }

    /**
     * Switches between the vehicle wheel with the call button and the tvNo message; tapping tvNo
     * retries through initCharactType.
     */
    public void setNetVisible(boolean isShow) {
        if (isShow) {
            btn_call_car.setVisibility(View.VISIBLE);
            tvNo.setVisibility(View.GONE);
            wl_vehicles.setVisibility(View.VISIBLE);
        } else {
            btn_call_car.setVisibility(View.GONE);
            tvNo.setVisibility(View.VISIBLE);
            wl_vehicles.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the given message in place of the wheel and the call button.
     */
    public void setEmptyVisible(String result) {
        tvNo.setText(result);
        btn_call_car.setVisibility(View.GONE);
        tvNo.setVisibility(View.VISIBLE);
        wl_vehicles.setVisibility(View.GONE);

    }

    /**
     * Keeps this activity's own list instance and replaces its contents, so the list assignDriver
     * checks always reflects the latest result.
     */
    public void unFinishScheduledOrder(List<UnStartScheduledOrder> unStartScheduledOrders) {
        this.unStartScheduledOrders.clear();
        this.unStartScheduledOrders.addAll(unStartScheduledOrders);
    }

    //显示超公里价与超时价
    public void initCaculateNum(VehicleTypeSec.JourneyPriceListBean.PricesByVehicleTypeBean vehicleType, int priceType) {
        this.priceType = priceType;
        setBtnData(priceType);
        //1 按时长 2 按公里
        if (vehicleType.getPriceType() == 1) {
            rl_rule_show.setVisibility(View.VISIBLE);
            tvExtraKm.setText("超公里价：" + (TextUtils.isEmpty(vehicleType.getExtra_per_km()) ? 0 : vehicleType.getExtra_per_km()) + "元/公里");
            tvExtraHour.setText("超时价：" + (TextUtils.isEmpty(vehicleType.getExtra_per_hour()) ? 0 : vehicleType.getExtra_per_hour()) + "元/小时");
        } else if (vehicleType.getPriceType() == 2) {
            rl_rule_show.setVisibility(View.GONE);
        } else {
            rl_rule_show.setVisibility(View.VISIBLE);
            tvExtraKm.setText("超公里价：" + (TextUtils.isEmpty(vehicleType.getExtra_per_km()) ? 0 : vehicleType.getExtra_per_km()) + "元/公里");
            tvExtraHour.setText("超时价：" + (TextUtils.isEmpty(vehicleType.getExtra_per_hour()) ? 0 : vehicleType.getExtra_per_hour()) + "元/小时");
        }
        this.vehicleType = vehicleType;
    }

    //是否能呼叫
    public void setIsCall(int flag, List<VehicleTypeSec.JourneyPriceListBean.PricesByVehicleTypeBean> data) {
        // Only the flag is kept; the vehicle list argument is not used here.
        this.callFlag = flag;
    }

    /**
     * 调整UL指示器的宽度
     * tabLayout
     *
     * @param leftDip  单位为dp
     * @param rightDip
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // Requires TabLayout to declare a private field named slidingTabIndicator (design
            // 28.0.0) that holds the LinearLayout of tabs. Both catch blocks only log, so the lines
            // below assume the lookup and the read succeeded.
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dp to pixels with the system display metrics; for example, 40dp at density 2.0
        // gives 80 pixels.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        // Each tab gets zero width and weight 1, so all tabs share the strip equally. The side
        // margins narrow each tab view, and with it the indicator drawn beneath it.
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    public HourlyCharteredCarPresenter newP() {
        return new HourlyCharteredCarPresenter();
    }

    @OnClick({R.id.tv_depart_address, R.id.btn_call_car, R.id.tv_no})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_depart_address://出发地址
                // The address dialog opens only when BusinessLogicUtil.isFastClick returns true.
                if (BusinessLogicUtil.isFastClick()) {
                    GoWhereDialog fragment = new GoWhereDialog();
                    // The picked point replaces journeyPoint and the label right away. getAddress
                    // then receives its coordinates, and setDataAdress, which takes a
                    // reverse-geocode result, reloads the mode.
                    fragment.setSelectedCallBack(departJourneyInfo -> {
                        this.journeyPoint = departJourneyInfo;
                        departAddress = journeyPoint.getName();
                        tv_depart_address.setText(departAddress);
                        getP().getAddress(HourlyCharteredCarActivity.this, new LatLonPoint(departJourneyInfo.getLat(), departJourneyInfo.getLng()));
                    });
                    fragment.show(getSupportFragmentManager());
                }
                break;
            case R.id.tv_no:
                initCharactType(charctType);
                break;
            case R.id.btn_call_car://呼叫
                // A callFlag of 1 stops the tap here.
                if (callFlag == 1) {//不能叫车
                    return;
                }
                // vehicleType is set only by initCaculateNum. A tap before prices have loaded
                // finds it still null and gets the no-service message.
                if (vehicleType != null && (vehicleType.getPriceType() == 1 || vehicleType.getPriceType() == 2)) {//可以叫车
                    // When there is no network connection, the tap does nothing and shows no
                    // message.
                    if (NetworkUtils.isConnected()) {
                        assignDriver();
                    }
                } else {
                    ToastUtils.showShort(getResources().getString(R.string.no_service));
                }
                break;
        }
    }

    public void setDataAdress(LatLonPoint latLngPoint, String s, String cityCode, RegeocodeResult result) {
        // Stores the new city in App and the geocoded city name in preferences, then copies the
        // code back into the field used by price requests.
        App.getContext().setCityCode(cityCode);
        SPUtils.getInstance().put("cityName", result.getRegeocodeAddress().getCity());
        this.cityCode = App.getContext().getCityCode();
        // Selecting tab 0 runs the tab listener, which resets orderType to 7 and the hours to 2
        // before initCharactType loads prices for the new city.
        if (charctType == 2 && tl.getSelectedTabPosition() == 1) {
            tl.getTabAt(0).select();
        }
        initCharactType(charctType);
    }

    /**
     * 呼叫
     */
    private void assignDriver() {
        // Stops with a toast while the label still shows the placeholder text "出发地名称".
        if (tv_depart_address.getText().toString() == null || "出发地名称".equals(tv_depart_address.getText().toString())) {
            Toast.makeText(this, "请您选择出发地点", Toast.LENGTH_SHORT).show();
            return;
        }
        // If the user is not logged in, login() opens the login window and returns false, so
        // nothing more happens on this tap.
        if (login()) {
            // An empty stored phone number, or one longer than 11 characters, sends the user to
            // BindPhoneActivity with request code 6; onActivityResult then reloads user info.
            if (TextUtils.isEmpty(UserInfoDao.getUserInfoCell()) || UserInfoDao.getUserInfoCell().toString().length() > 11) {
                Intent intent = new Intent(this, BindPhoneActivity.class);
                ActivityJumpUtils.jumpForResult(this, intent, 6);
                return;
            }
            // The reminder appears only for orders the user books for themselves (passenger is
            // null). Its verify() continues to assign(), and go() opens the order list with the
            // pending orders as JSON.
            if (unStartScheduledOrders != null && unStartScheduledOrders.size() > 0 && passenger == null) {
                new NRemindDialog2(HourlyCharteredCarActivity.this, unStartScheduledOrders.size() + "", orderSelfType) {
                    @Override
                    public void verify() {
                        HourlyCharteredCarActivity.this.assign();
                    }

                    @Override
                    public void go() {
                        Bundle b = new Bundle();
                        b.putString("Order", GsonUtils.listToJson(unStartScheduledOrders));
                        ActivityJumpUtils.jump(b, OrderListActivity2.class);

                    }
                };
            } else {
                assign();

            }
        }
    }

    /**
     * Returns the cached flag. When it is false, the presenter's login window is opened as a side
     * effect.
     */
    public boolean login() {
        if (!isLogin) {
            getP().initLoginWin();
        }
        return isLogin;
    }

    public void setIsLogFlag(boolean flag) {
        this.isLogin = flag;
    }

    /**
     * Saves the user, starts the STOMP connection, marks "loginStatus" in preferences and posts
     * ModifyUserNameOrPhone. isLogin itself changes only here on the next onResume or through
     * setIsLogFlag.
     */
    public void setUserInfo(UserInfo info) {
        PassengerUtils.setUserInfo(info);
        App.getContext().startAppStomp();
        SPUtils.getInstance().put("loginStatus", true);
        EventBus.getDefault().post(new ModifyUserNameOrPhone());
    }

    /**
     * 获取接口返回的配置信息
     *
     * @param settingParamters
     */
    public void setSettingParamter(List<SettingParamter> settingParamters) {
        // Only the IS_TAXI_OPEN entry is used. If it appears more than once, the last match wins.
        if (settingParamters != null && settingParamters.size() > 0) {
            for (int i = 0; i < settingParamters.size(); i++) {
                if ("IS_TAXI_OPEN".equals(settingParamters.get(i).getParametername())) {//出租车是否启用
                    setTaxiParamter(settingParamters.get(i));
                }
            }
        }
    }

    /**
     * 设置出租车是否启用
     *
     * @param settingParamter
     */
    public void setTaxiParamter(SettingParamter settingParamter) {
        // A null value or "1" stores true, and any other number stores false. A non-numeric value
        // makes Integer.parseInt throw NumberFormatException.
        if (settingParamter.getParametervalue() == null || Integer.parseInt(settingParamter.getParametervalue()) == 1) {
            SPUtils.getInstance().put("IS_TAXI_OPEN", true);
        } else {
            SPUtils.getInstance().put("IS_TAXI_OPEN", false);
        }
    }

    /**
     * 保存STOMP是否启用
     * @param userSetParamter
     */
    public void setUserSetParamter(UserSetParamter userSetParamter) {
        // A null value or "0" stores false; any other number, such as "2", stores true.
        // Non-numeric text makes Integer.parseInt throw.
        if (userSetParamter.getValue() == null || Integer.parseInt(userSetParamter.getValue()) == 0) {//不启用
            SPUtils.getInstance().put("STOMP_ENABLE_STATUS", false);
        } else {
            SPUtils.getInstance().put("STOMP_ENABLE_STATUS", true);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 6 with RESULT_OK is handled; it follows phone binding from
        // assignDriver.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 6:
                    getP().getUserInfoV2();
                    break;
            }
        }
    }

    private void assign() {
        //总价格 出发地纬度 出发地经度
        double totalPrice = 0;
        double startLat = 0;
        double startLng = 0;
        if (vehicleType != null) {
            if (vehicleType.getPriceType() == 1) {//按时长计算价格
                totalPrice = vehicleType.getCharter_price();
            } else if (vehicleType.getPriceType() == 2) {//按公里计算价格
                totalPrice = vehicleType.getMileagePrice();
            } else {
                totalPrice = vehicleType.getCharter_price();
            }
        }
        // These order-level coordinates stay doubles, scaled but not truncated. The journey item
        // below uses truncated ints.
        startLat = MathUtils.sixDecimal(journeyPoint.getLat()) * 1000000;
        startLng = MathUtils.sixDecimal(journeyPoint.getLng()) * 1000000;
        List<SJourneyListItem> data = new ArrayList<>();
        SJourneyListItem sJourneyListItem;

        // The first SJourneyListItem argument comes from getCharter_km_included on the selected
        // vehicle.
        int totalTime = vehicleType.getCharter_km_included();

        int airportGeoLat = 0;
        int airportGeoLng = 0;
        String name = null;
        if (journeyPoint != null) {
            airportGeoLat = (int) (MathUtils.sixDecimal(journeyPoint.getLat()) * 1000000);
            airportGeoLng = (int) (MathUtils.sixDecimal(journeyPoint.getLng()) * 1000000);
            name = journeyPoint.getName();
        }
        int geoLat = (int) (MathUtils.sixDecimal(journeyPoint.getLat()) * 1000000);
        int geoLng = (int) (MathUtils.sixDecimal(journeyPoint.getLng()) * 1000000);
        sJourneyListItem = new SJourneyListItem(totalTime, geoLat, geoLng, "上海市内", totalPrice, orderType, airportGeoLat, airportGeoLng, name);
        // The waiting time is the hour count times 60; for example, 2 hours gives "120".
        sJourneyListItem.setWaitingTime(String.valueOf(numHoure * 60));
        data.add(sJourneyListItem);
        SOrder sOrder;
        SorderParams orderParams = null;
        int orderCreatorId = 0;
        orderParams = new SorderParams();
        // The type id and type number arrive as strings and must hold integers, or
        // Integer.parseInt throws.
        orderParams.setVehicleTypeId(Integer.parseInt(vehicleType.getTypeId()));
        orderParams.setVehicleTypeNo(Integer.parseInt(vehicleType.getTypeNo()));
        // Creator and passenger id are both the logged-in user. An order placed for someone else
        // carries that person as the passenger object set on the SOrder below.
        orderCreatorId = UserInfoDao.getUserInfoUserId();
        orderParams.setOrderCreatorId(orderCreatorId);
        orderParams.setPassengerId(orderCreatorId);
        orderParams.setPricingCodeId(1);
        orderParams.setPromotionCodeId(1);
        // Two-step lookup: the value stored under "PASSENGER_SERVICE_ID" (default
        // ParmConstant.SERVICE_ID_NAME_CONTENT) is itself used as the key of the service place id.
        orderParams.setServicePlaceId(SPUtils.getInstance().getString(SPUtils.getInstance().getString("PASSENGER_SERVICE_ID", ParmConstant.SERVICE_ID_NAME_CONTENT)));
        orderParams.setOrderTypeId(orderType);
        // A reservation sends departDate as both scheduled and departure time in milliseconds. A
        // real-time order sends no scheduled time and the current time.
        if (showReservation) {//预约单
            orderParams.setScheduledTime(String.valueOf(departDate.getTime()));
            orderParams.setDepartTime(departDate.getTime());
        } else {
            orderParams.setScheduledTime(null);
            orderParams.setDepartTime(TimeUtils.getNowDate().getTime());
        }
        sOrder = new SOrder(totalPrice, startLat, startLng, data, orderParams);
        sOrder.setPassenger(passenger);
        sOrder.setVehicleName(vehicleType.getTypeName());

        Intent intent = new Intent(this, AssignDriverActivity.class);
        intent.putExtra("orderinfo", sOrder);
        //当前车型
        intent.putExtra("ORDER_VEHIClE_TYPE", vehicleType);
        //是租车公共部分
        intent.putExtra("ORDER_IS_CHARTERED", true);
        //计算价格 服务类型 1 时长 2 距离
        intent.putExtra("priceType", priceType);
        // The chartered flag goes both into the Intent and into preferences.
        SPUtils.getInstance().put("ORDER_IS_CHARTERED", true);
        // The Intent built above is used only for a real-time order. A reservation goes to the
        // presenter with the same SOrder and priceType.
        if (showReservation) {//预约 创建预订单
            getP().doScheduledOrder(sOrder, false, priceType);
        } else {//非预约单 实时接单

            ActivityJumpUtils.jumpForResult(this, intent, 10001);
        }
        // The screen closes in both branches right after handing off the order.
        finish();
    }

    /**
     * 呼叫用车成功
     */
    public void doSucessce(String orderNo, SJourneyListItem sJourneyListItem) {
        //回传司机接单成功消息
        DriverAcceptOrder.Data data = new DriverAcceptOrder.Data();
        // Divides the stored micro-degrees by 1E6 to get degrees back; for example, 31230416
        // becomes 31.230416.
        data.setDepartLat(sJourneyListItem.getStartLatitude() / 1E6);
        data.setDepartLng(sJourneyListItem.getStartLongitude() / 1E6);
        data.setDepartAddress(sJourneyListItem.getStartPlace());
        data.setOrderNo(orderNo);
        Bundle b = new Bundle();
        b.putBoolean("isSucess", true);
        b.putSerializable("DriverAccept", data);
        ToastUtils.showShort(getResources().getString(R.string.tip));
        // Opens the waiting screen with isSucess true and the order number, after a success toast.
        ActivityJumpUtils.jump(b, WaitingDriverDetailActivity.class);
    }

    public void doFiale() {
        // Shows only the error toast; the user stays on the current screen.
        ToastUtils.showShort(getResources().getString(R.string.error_tip));
    }

    /**
     * Both login events run on the main thread and go through the same presenter loginSuccess
     * call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void weChatLogin(WeChatLoginBrean bean) {
        getP().loginSuccess();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Login(LogEventBus bean) {
        getP().loginSuccess();
    }
}
