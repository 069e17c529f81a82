/*
 * Displays the fare rules for one vehicle type in a city and order type, with a pager of vehicle
 * types on top and two tabs that filter the time-banded rules into a work-day list or a second
 * list. initData reads vehicleId, cityCode and orderType from the intent, then asks the presenter
 * for the vehicle list and for the rule. Results come back through the public methods setCarPhoto,
 * setEmptyCarPhoto, setEstimateDetail, setEorroDetail and noService. Paging to another vehicle, or
 * tapping an arrow, queries the rule again for that vehicle, while a tab switch redraws the last
 * received EstimateBean with the other filter. The three adapters are built once over the
 * mileages, times and jams lists, so those lists are refilled in place and never replaced.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.adapter.JamsAdapter;
import com.dorlaria.ydx.passenger.beta.adapter.MileageAdapter;
import com.dorlaria.ydx.passenger.beta.adapter.PriceRulesAdapter;
import com.dorlaria.ydx.passenger.beta.adapter.TimesAdapter;
import com.dorlaria.ydx.passenger.beta.base.BaseActivity;
import com.dorlaria.ydx.passenger.beta.constant.ParmConstant;
import com.dorlaria.ydx.passenger.beta.model.EstimateBean;
import com.dorlaria.ydx.passenger.beta.model.VehicleTypeRuleBean;
import com.dorlaria.ydx.passenger.beta.presenter.CaculatPriceDetailPresenter;
import com.dorlaria.ydx.passenger.beta.util.MathUtils;
import com.dorlaria.ydx.passenger.beta.view.ViewPagerScroller;
import com.dorlaria.ydx.passenger.beta.view.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 详细计价规则页面
 */
public class CaculatPriceDetailActivity extends BaseActivity<CaculatPriceDetailPresenter>  {

    @BindView(R.id.tv_car_type)
    TextView tv_car_type;
    @BindView(R.id.tv_again)  TextView tv_again;   //重试
    @BindView(R.id.ll_have_car)  LinearLayout ll_have_car;   //有车型
    @BindView(R.id.tv_title_ing)  TextView tv_title_ing;   //计价中标题
    @BindView(R.id.tl)  TabLayout tl;
    @BindView(R.id.vp)  WrapContentHeightViewPager vp;
    @BindView(R.id.rv_mileage)  RecyclerView rv_mileage;  //里程
    @BindView(R.id.rv_times)  RecyclerView rv_times;  //时长
    @BindView(R.id.rv_jams)  RecyclerView rv_jams;  //拥堵时长
    @BindView(R.id.tv_long_road_name)  TextView tv_long_road_name;  //长途费文案
    @BindView(R.id.tv_long_road_price)  TextView tv_long_road_price;  //长途费
    @BindView(R.id.rv_long_road)  RecyclerView rv_long_road;  //远途费
    @BindView(R.id.rl_car_select)  RelativeLayout rl_car_select;  //车型选择
    @BindView(R.id.iv_left)  ImageView iv_left;
    @BindView(R.id.iv_right)  ImageView iv_right;
    @BindView(R.id.rl_start_wrap)  RelativeLayout rl_start_wrap;

    @BindView(R.id.tv_walk_name)  TextView tv_walk_name;
    @BindView(R.id.tv_walk_price)  TextView tv_walk_price;
    @BindView(R.id.tv_jams_namal_price)  TextView tv_jams_namal_price;
    @BindView(R.id.rl_nomal_jams)  RelativeLayout rl_nomal_jams;
    @BindView(R.id.tv_times_namal_price)  TextView tv_times_namal_price;
    @BindView(R.id.rl_nomal_time)  RelativeLayout rl_nomal_time;
    @BindView(R.id.tv_mileage_namal_price)  TextView tv_mileage_namal_price;
    @BindView(R.id.rl_nomal_mile)  RelativeLayout rl_nomal_mile;
    @BindView(R.id.tv_night_fee_price)  TextView tv_night_fee_price;
    @BindView(R.id.sc_body)  ScrollView sc_body;
    @BindView(R.id.ll_long)  LinearLayout ll_long;
    @BindView(R.id.ll_night_fee_wrap)  LinearLayout ll_night_fee_wrap;
    @BindView(R.id.ll_detail)  LinearLayout ll_detail;  //具体的计价

    @BindView(R.id.rl_base_wrap)  RelativeLayout rl_base_wrap;   //基本费相关   预约费

    @BindView(R.id.tv_times_name_all) TextView tv_times_name_all;  //时长费标题
    @BindView(R.id.tv_mileage_name_all) TextView tv_mileage_name_all;  //里程费标题

    @BindView(R.id.ll_times) LinearLayout ll_times;  //时长具体
    @BindView(R.id.ll_mileage) LinearLayout ll_mileage;  //里程的数据
    @BindView(R.id.ll_jams) LinearLayout ll_jams;

    @BindView(R.id.tv_second_name) TextView tv_second_name;
    @BindView(R.id.tv_third_name) TextView tv_third_name;
    @BindView(R.id.tv_second_price) TextView tv_second_price;
    @BindView(R.id.tv_third_price) TextView tv_third_price;
    @BindView(R.id.tv_mileage_nomal_name) TextView tv_mileage_nomal_name;

    @BindView(R.id.ll_hour_out_time) LinearLayout ll_hour_out_time;
    @BindView(R.id.ll_hour_out_meli) LinearLayout ll_hour_out_meli;

    //基本费
    @BindView(R.id.tv_base_price) TextView tv_base_price;
    @BindView(R.id.ll_schdle) LinearLayout ll_schdle;

    /**
     * Each adapter keeps the list it was built with, so setEstimateDetail clears and refills those
     * same lists and then calls notifyDataSetChanged.
     */
    private TimesAdapter timesAdapter;
    private MileageAdapter mileageAdapter;
    private JamsAdapter jamsAdapter;

    private String vehicleId;
    private String cityCode;
    /**
     * Stays -1 when the intent carries no "orderType" extra, and is passed as-is to every
     * queryPriceRule call.
     */
    private int orderType=-1;
    /**
     * mileages is the list the adapter shows; workMileages and emptyMileages are rebuilt from the
     * bean on each setEstimateDetail call, and one of them is copied into mileages according to
     * the selected tab. The times and jams triples below follow the same pattern.
     */
    private List<EstimateBean.MileagesBean> mileages=new ArrayList<>();  //里程计费规则
    private List<EstimateBean.MileagesBean> emptyMileages=new ArrayList<>();  //里程计费规则
    private List<EstimateBean.MileagesBean> workMileages=new ArrayList<>();  //里程计费规则
    private List<EstimateBean.TimesBean> times=new ArrayList<>();  //时长计费规则
    private List<EstimateBean.TimesBean> emptyTimes=new ArrayList<>();
    private List<EstimateBean.TimesBean> workTimes=new ArrayList<>();  //时长计费规则
    private List<EstimateBean.JamsBean> jams=new ArrayList<>();  //拥堵计费规则
    private List<EstimateBean.JamsBean> emptyJams=new ArrayList<>();
    private List<EstimateBean.JamsBean> workJams=new ArrayList<>();  //拥堵计费规则

    //车型轮播
    private PriceRulesAdapter mPriceRulesAdapter;
    private ViewPagerScroller scroller;   //改变切换速度的viewPager
    /**
     * Index of the vehicle page being shown, shared by the arrow clicks, the pager listener and
     * setIsSelect; it must stay within vehicleTypes.
     */
    private int mPosition=0;
    private List<VehicleTypeRuleBean> vehicleTypes=new ArrayList<>();


    /**
     * Last rule passed to setEstimateDetail, kept so a tab switch can redraw it without a new
     * request.
     */
    private EstimateBean mEstimateBean;


    @Override
    public void initData(Bundle savedInstanceState) {
        intiTitle("计价规则");
        vehicleId = getIntent().getStringExtra("vehicleId");
        cityCode = getIntent().getStringExtra("cityCode");
        orderType = getIntent().getIntExtra("orderType",-1);
        getP().getUsableVehicleList();  //初始化车型列表轮播图
        // Adapters are bound here to the field lists, before any rule has arrived, so they start
        // empty.
        mileageAdapter=new MileageAdapter(mileages,this);
        mileageAdapter.bindToRecyclerView(rv_mileage);
        timesAdapter=new TimesAdapter(times,this);
        timesAdapter.bindToRecyclerView(rv_times);
        jamsAdapter=new JamsAdapter(jams,this);
        jamsAdapter.bindToRecyclerView(rv_jams);
        //设置Divider
        LinearLayout linearLayout = (LinearLayout) tl.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.shape_have_car));
        linearLayout.setDividerPadding(20);

        tl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 redraws with the work-day filter and tab 1 with the other filter; tapping
                // the tab that is already selected goes to onTabReselected, which does nothing.
                switch (tab.getPosition()){
                    case 0:
                        setEstimateDetail(mEstimateBean, ParmConstant.FORWORKNAME);
                        break;
                    case 1:
                        setEstimateDetail(mEstimateBean, ParmConstant.FOREMPTYNAME);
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

        //查询计价规则
        getP().queryPriceRule(cityCode,orderType,vehicleId);
    }

    /**
     * 轮播图片
     * @param dataBeanX
     */
    public void setCarPhoto(List<VehicleTypeRuleBean> dataBeanX) {
        // Every index whose id equals vehicleId is written, so the last match wins; with no match
        // mPosition keeps its value, 0 on first load or the current page after a retry.
        for (int i = 0; i < dataBeanX.size(); i++) {
            if (vehicleId.equals(dataBeanX.get(i).getId())){
                mPosition=i;
            }
        };
        // Copied into the field because the arrow handlers and setIsSelect read vehicleTypes for
        // bounds and names.
        vehicleTypes.clear();
        vehicleTypes.addAll(dataBeanX);

        carTypeList(vehicleTypes);
    }


    public void setEmptyCarPhoto() {
        rl_car_select.setVisibility(View.GONE);
    }

    /**
     * 展示车型
     */
    private void carTypeList(List<VehicleTypeRuleBean> vehicleTypes) {
        if (vehicleTypes != null && vehicleTypes.size() > 0) {
            rl_car_select.setVisibility(View.VISIBLE);
            // A new scroller is installed on vp with a duration of 1000, changing how long a page
            // switch animates.
            scroller = new ViewPagerScroller(context);
            scroller.setScrollDuration(1000);
            scroller.initViewPagerScroll(vp);  //设置viewpager滑动速度
            mPriceRulesAdapter=new PriceRulesAdapter(this,vehicleTypes);
            vp.setAdapter(mPriceRulesAdapter);
            // The listener is added only after setCurrentItem, so the first page gets no
            // onPageSelected from it; setIsSelect is therefore called directly for that page.
            vp.setCurrentItem(mPosition);
            setIsSelect(mPosition);
            vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    mPosition=position;
                    setIsSelect(position);
                    // Queries with the id of the page just shown. The vehicleId field is not
                    // updated, so the retry button still asks for the vehicle from the intent.
                    getP().queryPriceRule(cityCode,orderType,vehicleTypes.get(position).getId());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            rl_car_select.setVisibility(View.GONE);
        }
    }


    @Override
    public CaculatPriceDetailPresenter newP() {
        return new CaculatPriceDetailPresenter();
    }

    /**
     * 设置有计价规则列表
     */
    public void setEstimateDetail(EstimateBean estimateBean, int foreorEmpty) {
        // Stored first so that setIsSelect and the tab listener can replay this bean later.
        mEstimateBean=estimateBean;
        //展示计价相关的
        tv_again.setVisibility(View.GONE);
        ll_detail.setVisibility(View.VISIBLE);
        tl.setVisibility(View.VISIBLE);
        ll_hour_out_meli.setVisibility(View.GONE);
        ll_hour_out_time.setVisibility(View.GONE);
        //起步价  基本费
        if (MathUtils.DecimalIsEmpty(estimateBean.getFlagFallPrice())>0){
            tv_walk_name.setText("起步价");
            tv_walk_price.setText(MathUtils.KeepTwoDouble(estimateBean.getFlagFallPrice(),0));
            rl_start_wrap.setVisibility(View.VISIBLE);
        }else if (MathUtils.DecimalIsEmpty(estimateBean.getDayMinFee())>0){
            tv_walk_name.setText(MathUtils.ToHour(estimateBean.getMinHours())+MathUtils.KeepTwoDouble(estimateBean.getMinMileage(),5));
            tv_walk_price.setText(MathUtils.KeepTwoDouble(estimateBean.getDayMinFee(),0));
            rl_start_wrap.setVisibility(View.VISIBLE);
        }else {
            rl_start_wrap.setVisibility(View.GONE);
        }


        //计算里程费 标题
        if (MathUtils.DecimalIsEmpty(estimateBean.getMileagePrice())>0||estimateBean.getMileages()!=null){
            // No flag-fall price but a positive day minimum fee is the same case that shows the
            // package label above, so the mileage here is charged beyond the package.
            if (MathUtils.DecimalIsEmpty(estimateBean.getFlagFallPrice()) <= 0&&MathUtils.DecimalIsEmpty(estimateBean.getDayMinFee()) > 0){
                tv_mileage_name_all.setText("超套餐里程费");
            }else {
                tv_mileage_name_all.setText("里程费(分时段)");
            }
            ll_mileage.setVisibility(View.VISIBLE);
        }else {
            ll_mileage.setVisibility(View.GONE);
        }

        //数据展示  里程
        if (MathUtils.DecimalIsEmpty(estimateBean.getMileagePrice())>0){
            tv_mileage_namal_price.setText(String.format(context.getString(R.string.yuan_kilometer), MathUtils.DecimalFormat(estimateBean.getMileagePrice(),"0.00")));
            rl_nomal_mile.setVisibility(View.VISIBLE);
        }else {
            rl_nomal_mile.setVisibility(View.GONE);
        }

        //时段
        mileages.clear();
        // With a null band list, mileages stays empty and the recycler is hidden below.
        if (estimateBean.getMileages() != null) {
            workMileages.clear();
            emptyMileages.clear();
            for (int i = 0; i < estimateBean.getMileages().size(); i++) {
                // An entry is left out of the work list only when its forWorkDay equals
                // FOREMPTYDAY, and out of the other list only when it equals FORWORKDAY. An entry
                // marked FORWORKDAY lands only in workMileages, one marked FOREMPTYDAY lands only
                // in emptyMileages, and any other value puts it in both.
                if(estimateBean.getMileages().get(i).getForWorkDay()!=ParmConstant.FOREMPTYDAY) {  //排除空车日
                    workMileages.add(estimateBean.getMileages().get(i));
                }
                if(estimateBean.getMileages().get(i).getForWorkDay()!=ParmConstant.FORWORKDAY) {
                    emptyMileages.add(estimateBean.getMileages().get(i));
                }
            }

            mileages.clear();
            // Any foreorEmpty other than the two tab constants falls back to the work-day list.
            if (foreorEmpty==ParmConstant.FORWORKNAME){
                mileages.addAll(workMileages);
            }else if (foreorEmpty==ParmConstant.FOREMPTYNAME){
                mileages.addAll(emptyMileages);
            }else {
                mileages.addAll(workMileages);
            }
        }
        // Hidden when there is no list, or when the filter left nothing for this tab.
        if (mileages.size() > 0) {
            rv_mileage.setVisibility(View.VISIBLE);
            mileageAdapter.notifyDataSetChanged();
        } else {
            rv_mileage.setVisibility(View.GONE);
        }

        //计算时长费 标题
        if (MathUtils.DecimalIsEmpty(estimateBean.getTimePrice())>0||estimateBean.getTimes()!=null){
            if (MathUtils.DecimalIsEmpty(estimateBean.getFlagFallPrice()) <= 0&&MathUtils.DecimalIsEmpty(estimateBean.getDayMinFee()) > 0){
                tv_times_name_all.setText("超套餐时长费");
            }else {
                tv_times_name_all.setText("时长费(分时段)");
            }
            ll_times.setVisibility(View.VISIBLE);
        }else {
            ll_times.setVisibility(View.GONE);
        }

        //数据展示  时长
        if (estimateBean.getTimePrice()>0){
            tv_times_namal_price.setText(String.format(context.getString(R.string.yuan_minute_sec), MathUtils.DecimalFormat(estimateBean.getTimePrice(),"0.00")));
            rl_nomal_time.setVisibility(View.VISIBLE);
        }else {
            rl_nomal_time.setVisibility(View.GONE);
        }
        times.clear();
        if (estimateBean.getTimes() != null) {
            workTimes.clear();
            emptyTimes.clear();
            for (int i = 0; i < estimateBean.getTimes().size(); i++) {
                // Same split as for mileage bands: FOREMPTYDAY entries are left out of workTimes,
                // FORWORKDAY entries are left out of emptyTimes, and all others go into both.
                if(estimateBean.getTimes().get(i).getForWorkDay()!=ParmConstant.FOREMPTYDAY) {  //排除空车日
                    workTimes.add(estimateBean.getTimes().get(i));
                }
                if(estimateBean.getTimes().get(i).getForWorkDay()!=ParmConstant.FORWORKDAY) {
                    emptyTimes.add(estimateBean.getTimes().get(i));
                }
            }

            times.clear();
            if (foreorEmpty==ParmConstant.FORWORKNAME){
                times.addAll(workTimes);
            }else if (foreorEmpty==ParmConstant.FOREMPTYNAME){
                times.addAll(emptyTimes);
            }else {
                times.addAll(workTimes);
            }
        }
        if (times.size() > 0) {
            rv_times.setVisibility(View.VISIBLE);
            timesAdapter.notifyDataSetChanged();
        } else {
            rv_times.setVisibility(View.GONE);
        }

        //拥堵时段  提示
        if (estimateBean.getJamsPrice()>0){
            ll_jams.setVisibility(View.VISIBLE);
        }else {
            ll_jams.setVisibility(View.GONE);
        }

        //数据展示  拥堵
        if (estimateBean.getJamsPrice()>0){
            tv_jams_namal_price.setText(String.format(context.getString(R.string.yuan_hour), MathUtils.DecimalFormat(estimateBean.getJamsPrice(),"0.00")));
            rl_nomal_jams.setVisibility(View.VISIBLE);
        }else {
            rl_nomal_jams.setVisibility(View.GONE);
        }
        jams.clear();
        if (estimateBean.getJams() != null) {
            workJams.clear();
            emptyJams.clear();
            for (int i = 0; i < estimateBean.getJams().size(); i++) {
                // Same work and other split as for the mileage and time bands.
                if(estimateBean.getJams().get(i).getForWorkDay()!=ParmConstant.FOREMPTYDAY) {  //排除空车日
                    workJams.add(estimateBean.getJams().get(i));
                }
                if(estimateBean.getJams().get(i).getForWorkDay()!=ParmConstant.FORWORKDAY) {
                    emptyJams.add(estimateBean.getJams().get(i));
                }
            }

            jams.clear();
            if (foreorEmpty==ParmConstant.FORWORKNAME){
                jams.addAll(workJams);
            }else if (foreorEmpty==ParmConstant.FOREMPTYNAME){
                jams.addAll(emptyJams);
            }else {
                jams.addAll(workJams);
            }
        }
        if (jams.size() > 0) {
            rv_jams.setVisibility(View.VISIBLE);
            jamsAdapter.notifyDataSetChanged();
        } else {
            rv_jams.setVisibility(View.GONE);
        }

        //长途费
        if (MathUtils.DecimalIsEmpty(estimateBean.getLongMileagePriceExtra())>0){
            tv_long_road_name.setText("超过"+estimateBean.getLongDistance()+"公里后,加收远途费");
            tv_long_road_price.setText(MathUtils.KeepTwoDouble(estimateBean.getLongMileagePriceExtra(),7));
            ll_long.setVisibility(View.VISIBLE);
        }else {
            ll_long.setVisibility(View.GONE);
        }

        //预约费
        if (MathUtils.DecimalIsEmpty(estimateBean.getReservationFee())<=0){
            ll_schdle.setVisibility(View.GONE);
        }else {
            tv_base_price.setText(MathUtils.KeepTwoDouble(estimateBean.getReservationFee(),0));
            ll_schdle.setVisibility(View.VISIBLE);
        }


        //夜间费
        if (MathUtils.DecimalIsEmpty(estimateBean.getNightPriceExtra())<=0){
            ll_night_fee_wrap.setVisibility(View.GONE);
        }else {
            tv_night_fee_price.setText(MathUtils.KeepTwoDouble(estimateBean.getNightPriceExtra(),7));
            ll_night_fee_wrap.setVisibility(View.VISIBLE);
        }



        // The car area and scroll body are revealed last, after every row has its text and
        // visibility.
        ll_have_car.setVisibility(View.VISIBLE);
        sc_body.setVisibility(View.VISIBLE);

    }

    /**
     * 错误的提示
     */
    public void setEorroDetail() {
        // Shows the retry text and hides the scroll body holding all fare rows.
        tv_again.setVisibility(View.VISIBLE);
        ll_schdle.setVisibility(View.VISIBLE);
        sc_body.setVisibility(View.GONE);
    }

    /**
     * Hides the tabs and rule details and reuses the retry view to show the no-rule message.
     */
    public void noService() {
        tl.setVisibility(View.GONE);
        ll_detail.setVisibility(View.GONE);
        tv_again.setVisibility(View.VISIBLE);
        tv_again.setText("该车型暂无计价规则");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_caculat_price_detail;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @OnClick({R.id.tv_again, R.id.iv_right, R.id.iv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_again:  //重新请求车型和计价规则
                // Retry repeats both initial requests, using the vehicleId and the other values
                // read from the intent.
                getP().getUsableVehicleList();
                getP().queryPriceRule(cityCode,orderType,vehicleId);
                break;
            case R.id.iv_right:
                // Moves right only when a next page exists: with 3 vehicles, positions 0 and 1
                // advance and position 2 stays. setCurrentItem then fires onPageSelected, which
                // queries that vehicle's rule.
                if (mPosition >= 0 && mPosition < vehicleTypes.size()-1 ){
                    mPosition++;
                    vp.setCurrentItem(mPosition);
                }
                break;
            case R.id.iv_left:
                // Moves left only above position 0, so with 3 vehicles positions 1 and 2 step back
                // and 0 stays.
                if (mPosition > 0 &&  mPosition <= vehicleTypes.size()-1  ){
                    mPosition--;
                    vp.setCurrentItem(mPosition);
                }
                break;
        }
    }


    private void setIsSelect(int position) {
        // Each vehicle change resets to the work-day tab; if another tab was selected, the tab
        // listener redraws mEstimateBean with the work-day filter.
        TabLayout.Tab tab = tl.getTabAt(ParmConstant.FORWORKNAME);
        tab.select();
        // Selected state marks the arrows that can move: at the first page only the right one, at
        // the last page only the left one, and both in between. With a single vehicle, position 0
        // takes the first branch.
        if (position <= 0) {
            iv_left.setSelected(false);
            iv_right.setSelected(true);
        } else if (position >= vehicleTypes.size() - 1) {
            iv_left.setSelected(true);
            iv_right.setSelected(false);
        } else {
            iv_right.setSelected(true);
            iv_left.setSelected(true);
        }
        // position must be a valid index into vehicleTypes, which holds for values from the pager
        // and from the bounded arrow handlers.
        tv_car_type.setText(vehicleTypes.get(position).getTypeName());

    }

}
