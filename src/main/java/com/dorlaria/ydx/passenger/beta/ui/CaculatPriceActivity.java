/*
 * Shows a ride fare breakdown screen in one of two modes, chosen by what the launching intent
 * carries. When the intent holds a finished MileagePriceVoBean, initData fills the fee rows from
 * it, including any coupon or discount line, and returns without any request. Otherwise it asks
 * the presenter for an estimate of the passed EmiateItem and leaves the view to setEstimateDetail
 * or setErrorDetail. Most rows appear only when their fee is above zero. The orderType groups
 * (1/8, 9/10, 2/5, 3/6/7/11 and the rest) decide the title, the header label and how the package
 * row is labelled. Clicks open the pricing rule page, retry the estimate, or show a tip dialog
 * that is created once and reused.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.adapter.JamsFinalAdapter;
import com.dorlaria.ydx.passenger.beta.adapter.MileageFinalAdapter;
import com.dorlaria.ydx.passenger.beta.adapter.TimesFinalAdapter;
import com.dorlaria.ydx.passenger.beta.base.BaseActivity;
import com.dorlaria.ydx.passenger.beta.constant.ParmConstant;
import com.dorlaria.ydx.passenger.beta.dialog.TipDIalog;
import com.dorlaria.ydx.passenger.beta.model.EmiateItem;
import com.dorlaria.ydx.passenger.beta.model.EsmitateDetaliBean;
import com.dorlaria.ydx.passenger.beta.model.OrderDetail;
import com.dorlaria.ydx.passenger.beta.presenter.CaculatPricePresenter;
import com.dorlaria.ydx.passenger.beta.util.ActivityJumpUtils;
import com.dorlaria.ydx.passenger.beta.util.TextUtils;

import java.util.ArrayList;
import java.util.List;

import static com.dorlaria.ydx.passenger.beta.util.MathUtils.DecimalIsEmpty;
import static com.dorlaria.ydx.passenger.beta.util.MathUtils.KeepTwoDouble;
import static com.dorlaria.ydx.passenger.beta.util.MathUtils.ToHour;
import static com.dorlaria.ydx.passenger.beta.util.MathUtils.ToKile;

/**
 * The presenter type parameter ties this activity to CaculatPricePresenter, which newP supplies
 * and getP returns when an estimate is requested.
 */
public class CaculatPriceActivity extends BaseActivity<CaculatPricePresenter> {

    @BindView(R.id.tv_mileage_name)
    TextView tvMileageName;
    @BindView(R.id.tv_mileage_price)
    TextView tvMileagePrice;
    @BindView(R.id.rv_mileage)
    RecyclerView rv_mileage;
    @BindView(R.id.ll_mileage)
    LinearLayout ll_mileage;
    @BindView(R.id.tv_time_name)
    TextView tvTimeName;
    @BindView(R.id.tv_time_price)
    TextView tvTimePrice;
    @BindView(R.id.rv_times)
    RecyclerView rv_times;
    @BindView(R.id.ll_time)
    LinearLayout ll_time;
    @BindView(R.id.tv_low_speed)
    TextView tvLowSpeed;
    @BindView(R.id.tv_low_speed_price)
    TextView tvLowSpeedPrice;
    @BindView(R.id.rv_jams)
    RecyclerView rv_jams;
    @BindView(R.id.ll_low_speed)
    LinearLayout ll_low_speed;
    @BindView(R.id.tv_estimate_price)
    TextView tvEstimatePrice;
    @BindView(R.id.tv_checkout_rule)
    TextView tvCheckoutRule;
    @BindView(R.id.tv_again)
    TextView tvAgain;
    @BindView(R.id.tv_start_name)
    TextView tv_start_name;
    @BindView(R.id.tv_walk_price)
    TextView tvWalkPrice;
    @BindView(R.id.tv_long_distance)
    TextView tvLongDistance;
    @BindView(R.id.tv_long_distance_price)
    TextView tvLongDiatancePrice;
    @BindView(R.id.ll_long_distance)
    LinearLayout ll_long_distance;
    @BindView(R.id.tv_have_time)
    TextView tv_have_time;
    @BindView(R.id.sl_show)
    ScrollView slShow;
    @BindView(R.id.rl_wrap_data)
    RelativeLayout rl_wrap_data;
    @BindView(R.id.rl_start_price)
    RelativeLayout rl_start_price;
    @BindView(R.id.tv_inner_title)
    TextView tvInnerTitle;
    @BindView(R.id.ll_car_show)
    LinearLayout ll_car_show;
    @BindView(R.id.rl_card_show)
    RelativeLayout rl_card_show;
    @BindView(R.id.tv_s)
    TextView tv_s;
    @BindView(R.id.tv_card_price)
    TextView tv_card_price;
    @BindView(R.id.rl_reservation)
    RelativeLayout rl_reservation;
    @BindView(R.id.tv_reservation_price)
    TextView tv_reservation_price;
    @BindView(R.id.rl_high_wrap)
    RelativeLayout rl_high_wrap;
    @BindView(R.id.tv_high_price)
    TextView tv_high_price;
    @BindView(R.id.tv_out_meli_name)
    TextView tv_out_meli_name;
    @BindView(R.id.tv_out_meli_price)
    TextView tv_out_meli_price;
    @BindView(R.id.rl_out_meli_wrap)
    RelativeLayout rl_out_meli_wrap;
    @BindView(R.id.tv_out_time_name)
    TextView tv_out_time_name;
    @BindView(R.id.tv_out_tiem_price)
    TextView tv_out_tiem_price;
    @BindView(R.id.rl_out_time_wrap)
    RelativeLayout rl_out_time_wrap;
    @BindView(R.id.tv_finall_show)
    TextView tv_finall_show;
    @BindView(R.id.tv_high_way_fee)
    TextView tv_high_way_fee;
    @BindView(R.id.rl_hig_way_wrap)
    RelativeLayout rl_hig_way_wrap;
    @BindView(R.id.tv_bridge_fee)
    TextView tv_bridge_fee;
    @BindView(R.id.tv_bridge_wrap)
    RelativeLayout tv_bridge_wrap;
    @BindView(R.id.tv_extra_fee)
    TextView tv_extra_fee;
    @BindView(R.id.rl_extra_wrap)
    RelativeLayout rl_extra_wrap;
    @BindView(R.id.tv_other_fee)
    TextView tv_other_fee;
    @BindView(R.id.rl_other_wrap)
    RelativeLayout rl_other_wrap;
    @BindView(R.id.ll_other_all_wrap)
    LinearLayout ll_other_all_wrap;
    @BindView(R.id.rl_night_fee_wrap)
    RelativeLayout rl_night_fee_wrap;
    @BindView(R.id.tv_night_fee_price)
    TextView tv_night_fee_price;
    /**
     * Sent to the presenter on the first request and again on each retry, so a retry asks for
     * exactly the same trip.
     */
    private EmiateItem emiateItem;//价格预估
    /**
     * When non-null the screen is in final breakdown mode: initData renders from it and returns
     * early. When null it is in estimate mode and waits for a result.
     */
    private OrderDetail.MileagePriceVoBean mMileagePriceVoBean;//车费明细
    /**
     * Created anew on each render in breakdown mode, bound to rv_mileage and backed by
     * mMileageList.
     */
    private MileageFinalAdapter mMileageFinalAdapter;
    /**
     * The adapters keep these list objects and are refreshed by clear, addAll and
     * notifyDataSetChanged on the same instances. Assigning a new list to a field would leave its
     * adapter showing the old one.
     */
    private List<OrderDetail.MileagePriceVoBean.MileageSegmentBean.MileageListBean> mMileageList = new ArrayList<>();
    private List<OrderDetail.MileagePriceVoBean.MileageSegmentBean.TimeListBean> mTimeList = new ArrayList<>();
    private List<OrderDetail.MileagePriceVoBean.MileageSegmentBean.JamsListBean> mJamsList = new ArrayList<>();
    private TimesFinalAdapter mTimesFinalAdapter;
    private JamsFinalAdapter mJamsFinalAdapter;
    /**
     * vehicleId and cityCode are only forwarded to the pricing rule page when the rule link is
     * tapped.
     */
    private String vehicleId;
    private String cityCode;
    /**
     * Stays -1 when the extra is missing. That value matches none of the listed groups, so it
     * falls into the generic title and the 专车 label.
     */
    private int orderType = -1;
    /**
     * Coupon amount shown as "-N元". A value of 0 or -1 means no fixed amount, and the code then
     * falls back to the priceSec discount check.
     */
    private int price = 0;
    /**
     * Amount actually shown as the final fee whenever a coupon amount or a discount ratio applies,
     * in place of the breakdown total.
     */
    private double payPrice;
    private boolean isHourlyCar = false;
    /**
     * Set only by setEstimateDetail. The reservation tip in estimate mode reads it, so it needs an
     * estimate result to have arrived first.
     */
    private EsmitateDetaliBean mEsmitateDetaliBean;
    /**
     * Chooses the charter package label in setEstimateDetail: 0, 1 and 2 map to the half-day,
     * full-day and hourly wording, and anything else, including the default -1, to the generic
     * charter wording.
     */
    private int charctType = -1;
    /**
     * Discount ratio, read only when price is 0 or -1. Zero or -1 means no discount, and any other
     * value is shown as a 折 label.
     */
    private double priceSec;
    /**
     * Created lazily on the first tip and reused afterwards, so repeated taps never stack several
     * dialogs.
     */
    private TipDIalog mTipDIalog;

    @Override
    public void initData(Bundle savedInstanceState) {
        vehicleId = getIntent().getStringExtra("vehicleId");
        cityCode = getIntent().getStringExtra("cityCode");
        orderType = getIntent().getIntExtra("orderType", -1);
        isHourlyCar = getIntent().getBooleanExtra("ORDER_IS_CHARTERED", false);
        emiateItem = (EmiateItem) getIntent().getSerializableExtra("orderinfo");
        charctType = getIntent().getIntExtra("charactype", charctType);
        mMileagePriceVoBean = (OrderDetail.MileagePriceVoBean) getIntent().getSerializableExtra("MileagePriceVoBean");
        price = getIntent().getIntExtra(ParmConstant.ORDER_PRICE, 0);
        priceSec = getIntent().getDoubleExtra(ParmConstant.ORDER_PRICE_SEC, 0);
        payPrice = getIntent().getDoubleExtra(ParmConstant.ORDER_PAY_PRICE, 0);
        // Title wording switches between 明细 (breakdown) and 预估 (estimate) according to whether a
        // final bean was passed. The label group follows orderType, and groups 1/8 and 9/10 share
        // the same texts.
        if (orderType == 1 || orderType == 8) {
            if (mMileagePriceVoBean != null) {
                intiTitle("专车车费明细");
            } else {
                intiTitle("专车车费预估");
            }
            tvInnerTitle.setText("专车");
        } else if (orderType == 2 || orderType == 5) {
            if (mMileagePriceVoBean != null) {
                intiTitle("接送机车费明细");
            } else {
                intiTitle("接送机车费预估");
            }
            tvInnerTitle.setText("接送机");
        } else if ((orderType == 3 ||
                orderType == 7 ||
                orderType == 6 || orderType == 11)) {
            if (mMileagePriceVoBean != null) {
                intiTitle("包车车费明细");
            } else {
                intiTitle("包车车费预估");
            }
            tvInnerTitle.setText("包车");
        } else if (orderType == 9 ||
                orderType == 10) {
            if (mMileagePriceVoBean != null) {
                intiTitle("专车车费明细");
            } else {
                intiTitle("专车车费预估");
            }
            tvInnerTitle.setText("专车");
        } else {
            if (mMileagePriceVoBean != null) {
                intiTitle("车费明细");
            } else {
                intiTitle("车费预估");
            }
            tvInnerTitle.setText("专车");
        }
        // Breakdown mode. Every row's visibility is set explicitly here, so nothing depends on the
        // layout defaults for rows this branch handles.
        if (mMileagePriceVoBean != null) {
            // The container for highway, bridge, extra and other fees is hidden only when all four
            // are at or below zero. If any one is positive, each row is then shown or hidden on
            // its own raw value.
            if (DecimalIsEmpty(mMileagePriceVoBean.getExtraFee()) <= 0 &&
                    DecimalIsEmpty(mMileagePriceVoBean.getHighwayFee()) <= 0 &&
                    DecimalIsEmpty(mMileagePriceVoBean.getBridgeFee()) <= 0
                    && DecimalIsEmpty(mMileagePriceVoBean.getOtherFee()) <= 0) {
                ll_other_all_wrap.setVisibility(View.GONE);
            } else {
                ll_other_all_wrap.setVisibility(View.VISIBLE);
                if (mMileagePriceVoBean.getHighwayFee() > 0) {
                    tv_high_way_fee.setText(KeepTwoDouble(mMileagePriceVoBean.getHighwayFee(), 0));
                    rl_hig_way_wrap.setVisibility(View.VISIBLE);
                } else {
                    rl_hig_way_wrap.setVisibility(View.GONE);
                }
                if (mMileagePriceVoBean.getBridgeFee() > 0) {
                    tv_bridge_fee.setText(KeepTwoDouble(mMileagePriceVoBean.getBridgeFee(), 0));
                    tv_bridge_wrap.setVisibility(View.VISIBLE);
                } else {
                    tv_bridge_wrap.setVisibility(View.GONE);
                }
                if (mMileagePriceVoBean.getExtraFee() > 0) {
                    tv_extra_fee.setText(KeepTwoDouble(mMileagePriceVoBean.getExtraFee(), 0));
                    rl_extra_wrap.setVisibility(View.VISIBLE);
                } else {
                    rl_extra_wrap.setVisibility(View.GONE);
                }

                if (mMileagePriceVoBean.getOtherFee() > 0) {
                    tv_other_fee.setText(KeepTwoDouble(mMileagePriceVoBean.getOtherFee(), 0));
                    rl_other_wrap.setVisibility(View.VISIBLE);
                } else {
                    rl_other_wrap.setVisibility(View.GONE);
                }
            }
            // Breakdown mode shows the rule link, hides the retry button, and hides tv_s, which
            // this branch never fills.
            slShow.setVisibility(View.VISIBLE);
            tvCheckoutRule.setVisibility(View.VISIBLE);
            tvAgain.setVisibility(View.GONE);
            tv_s.setVisibility(View.GONE);
            // Three cases. Price 0 or -1 with priceSec 0 or -1 means no coupon, so the total fee
            // is shown and the card row hidden. Price 0 or -1 with another priceSec shows a
            // discount and payPrice. Any other price shows "-price元" and payPrice.
            if (price == 0 || price == -1) {
                if (priceSec == 0 || priceSec == -1) {
                    rl_card_show.setVisibility(View.GONE);
                    tvEstimatePrice.setText(KeepTwoDouble(mMileagePriceVoBean.getTotalFee(), -1));
                } else {
                    rl_card_show.setVisibility(View.VISIBLE);
                    // Converts the ratio to a 折 value with one decimal. For priceSec 0.85:
                    // Math.round(85.0) gives 85, and 85 / 10.0 gives 8.5, so the label is "8.5折".
                    // For 0.875: 87.5 rounds to 88, giving "8.8折".
                    tv_card_price.setText(String.valueOf(Math.round(priceSec * 100) / 10.0) + "折");
                    tvEstimatePrice.setText(KeepTwoDouble(payPrice, -1));
                }

            } else {
                rl_card_show.setVisibility(View.VISIBLE);
                tvEstimatePrice.setText(KeepTwoDouble(payPrice, -1));
                tv_card_price.setText("-" + price + "元");
            }
            tv_finall_show.setText("实际费用 ");
            // For express orders 1/8, a positive minimum fee with no included hours or mileage is
            // labelled 起步价 (starting fare) and the included-amount line is hidden. If either
            // included value is positive it becomes 套餐价 (package price) with a "包含(hours/mileage)"
            // line.
            if (orderType == 1 || orderType == 8) {
                if (DecimalIsEmpty(mMileagePriceVoBean.getMinFee()) > 0) {
                    if (DecimalIsEmpty(mMileagePriceVoBean.getMinHours()) <= 0 && DecimalIsEmpty(mMileagePriceVoBean.getMinMileage()) <= 0) {
                        tv_start_name.setText("起步价");
                        rl_wrap_data.setVisibility(View.GONE);
                    } else {
                        tv_start_name.setText("套餐价");
                        // Example: minHours 2 and minMileage 30 produce "包含(" + ToHour(2) + "/" +
                        // KeepTwoDouble(30, 5) + ")". Hours go through ToHour and mileage through
                        // KeepTwoDouble with mode 5.
                        tv_have_time.setText("包含(" + ToHour(mMileagePriceVoBean.getMinHours()) + "/" + KeepTwoDouble(mMileagePriceVoBean.getMinMileage(), 5) + ")");
                        rl_wrap_data.setVisibility(View.VISIBLE);
                    }
                    tvWalkPrice.setText(KeepTwoDouble(mMileagePriceVoBean.getMinFee(), 0));
                    rl_start_price.setVisibility(View.VISIBLE);
                } else {
                    rl_wrap_data.setVisibility(View.GONE);
                    rl_start_price.setVisibility(View.GONE);
                }
            } else if (orderType == 2 || orderType == 5) {
                // Airport orders 2/5 always use the 套餐价 label when a minimum fee exists. The
                // included line appears only if hours or mileage are positive.
                if (DecimalIsEmpty(mMileagePriceVoBean.getMinFee()) > 0) {
                    tv_start_name.setText("套餐价");
                    tvWalkPrice.setText(KeepTwoDouble(mMileagePriceVoBean.getMinFee(), 0));
                    if (DecimalIsEmpty(mMileagePriceVoBean.getMinHours()) <= 0 && DecimalIsEmpty(mMileagePriceVoBean.getMinMileage()) <= 0) {
                        rl_wrap_data.setVisibility(View.GONE);
                    } else {
                        tv_have_time.setText("包含(" + ToHour(mMileagePriceVoBean.getMinHours()) + "/" + KeepTwoDouble(mMileagePriceVoBean.getMinMileage(), 5) + ")");
                        rl_wrap_data.setVisibility(View.VISIBLE);
                    }
                    rl_start_price.setVisibility(View.VISIBLE);
                } else {
                    rl_start_price.setVisibility(View.GONE);
                    rl_wrap_data.setVisibility(View.GONE);
                }
            } else if ((orderType == 3 ||
                    orderType == 7 ||
                    orderType == 6 || orderType == 11)) {
                // Charter orders 3/6/7/11 follow the same package-price rules as airport orders,
                // but read from the final bean rather than the charter object used in estimates.
                if (DecimalIsEmpty(mMileagePriceVoBean.getMinFee()) > 0) {
                    tv_start_name.setText("套餐价");
                    tvWalkPrice.setText(KeepTwoDouble(mMileagePriceVoBean.getMinFee(), 0));
                    if (DecimalIsEmpty(mMileagePriceVoBean.getMinHours()) <= 0 && DecimalIsEmpty(mMileagePriceVoBean.getMinMileage()) <= 0) {
                        rl_wrap_data.setVisibility(View.GONE);
                    } else {
                        tv_have_time.setText("包含(" + ToHour(mMileagePriceVoBean.getMinHours()) + "/" + KeepTwoDouble(mMileagePriceVoBean.getMinMileage(), 5) + ")");
                        rl_wrap_data.setVisibility(View.VISIBLE);
                    }
                    rl_start_price.setVisibility(View.VISIBLE);
                } else {
                    rl_wrap_data.setVisibility(View.GONE);
                    rl_start_price.setVisibility(View.GONE);
                }
            } else if (orderType == 9 || orderType == 10) {
                // Groups 9/10 and the rest set no package row here. ll_car_show is made visible
                // again at the end of this branch for every order type.
                ll_car_show.setVisibility(View.VISIBLE);
            } else {
                ll_car_show.setVisibility(View.VISIBLE);
            }
            // Overage rows for mileage and time past the package appear only when their fee is
            // above zero. The bracketed amount uses ToKile for mileage and KeepTwoDouble mode 1
            // for time.
            if (DecimalIsEmpty(mMileagePriceVoBean.getOverMileageFee()) > 0) {
                tv_out_meli_name.setText("超套餐里程费(" + ToKile(mMileagePriceVoBean.getOverMileage()) + ")");
                tv_out_meli_price.setText(KeepTwoDouble(mMileagePriceVoBean.getOverMileageFee(), 0));
                rl_out_meli_wrap.setVisibility(View.VISIBLE);
            } else {
                rl_out_meli_wrap.setVisibility(View.GONE);
            }
            if (DecimalIsEmpty(mMileagePriceVoBean.getOverTimeFee()) > 0) {
                tv_out_time_name.setText("超套餐时长费(" + KeepTwoDouble(mMileagePriceVoBean.getOverTime(), 1) + ")");
                tv_out_tiem_price.setText(KeepTwoDouble(mMileagePriceVoBean.getOverTimeFee(), 0));
                rl_out_time_wrap.setVisibility(View.VISIBLE);
            } else {
                rl_out_time_wrap.setVisibility(View.GONE);
            }
            // Without a mileage segment, all three segment rows (mileage, time, low speed) are
            // hidden, because none of them has any data to show.
            if (mMileagePriceVoBean.getMileageSegment() != null) {
                // The mileage row is named 里程费 when there is no package, meaning both minMileage
                // and minHours are at or below zero. Otherwise it is named 超套餐里程费 and shows only
                // the distance beyond the package.
                if (DecimalIsEmpty(mMileagePriceVoBean.getMileageSegment().getTotalMileageFee()) > 0) {
                    if (DecimalIsEmpty(mMileagePriceVoBean.getMinMileage()) <= 0 && DecimalIsEmpty(mMileagePriceVoBean.getMinHours()) <= 0) {
                        tvMileageName.setText("里程费(" + ToKile(mMileagePriceVoBean.getMileageSegment().getTotalMileage()) + ")");
                    } else {
                        // minMileage is multiplied by 1000 before subtracting, to match the scale
                        // of getTotalMileage. Example: total 12500 and minMileage 10 pass 12500 -
                        // 10000 = 2500 to ToKile.
                        tvMileageName.setText("超套餐里程费(" + ToKile(mMileagePriceVoBean.getMileageSegment().getTotalMileage() - (mMileagePriceVoBean.getMinMileage() * 1000)) + ")");
                    }
                    tvMileagePrice.setText(KeepTwoDouble(mMileagePriceVoBean.getMileageSegment().getTotalMileageFee(), 0));
                    // The adapter is bound before the list is refilled. The refill happens in
                    // place, so the later notifyDataSetChanged is what makes the new items show.
                    mMileageFinalAdapter = new MileageFinalAdapter(mMileageList, this);
                    mMileageFinalAdapter.bindToRecyclerView(rv_mileage);
                    mMileageList.clear();
                    if (!TextUtils.isEmpty(mMileagePriceVoBean.getMileageSegment().getMileageList())) {
                        mMileageList.addAll(mMileagePriceVoBean.getMileageSegment().getMileageList());
                    }
                    // The per-segment list is hidden when the segment list is empty, but the
                    // summary row still shows because its total fee is positive.
                    if (mMileageList.size() > 0) {
                        rv_mileage.setVisibility(View.VISIBLE);
                        mMileageFinalAdapter.notifyDataSetChanged();
                    } else {
                        rv_mileage.setVisibility(View.GONE);
                    }
                    ll_mileage.setVisibility(View.VISIBLE);
                } else {
                    ll_mileage.setVisibility(View.GONE);
                }
                if (DecimalIsEmpty(mMileagePriceVoBean.getMileageSegment().getTotalTimeFee()) > 0) {
                    // The same package rule applies to time. Here minHours is subtracted from
                    // getTotalTime with no scaling. Example: total 3 and minHours 2 pass 1 to
                    // ToHour.
                    if (DecimalIsEmpty(mMileagePriceVoBean.getMinMileage()) <= 0 && DecimalIsEmpty(mMileagePriceVoBean.getMinHours()) <= 0) {
                        tvTimeName.setText("时长费(" + ToHour(mMileagePriceVoBean.getMileageSegment().getTotalTime()) + ")");
                    } else {
                        tvTimeName.setText("超套餐时长费(" + ToHour(mMileagePriceVoBean.getMileageSegment().getTotalTime() - mMileagePriceVoBean.getMinHours()) + ")");

                    }
                    tvTimePrice.setText(KeepTwoDouble(mMileagePriceVoBean.getMileageSegment().getTotalTimeFee(), 0));
                    // Unlike mileage, this adapter is bound to rv_times only after the list is
                    // refilled and notified.
                    mTimesFinalAdapter = new TimesFinalAdapter(mTimeList, this);
                    mTimeList.clear();
                    if (!TextUtils.isEmpty(mMileagePriceVoBean.getMileageSegment().getTimeList())) {
                        mTimeList.addAll(mMileagePriceVoBean.getMileageSegment().getTimeList());
                    }
                    if (mTimeList.size() > 0) {
                        rv_times.setVisibility(View.VISIBLE);
                        mTimesFinalAdapter.notifyDataSetChanged();
                    } else {
                        rv_times.setVisibility(View.GONE);
                    }
                    mTimesFinalAdapter.bindToRecyclerView(rv_times);
                    ll_time.setVisibility(View.VISIBLE);
                } else {
                    ll_time.setVisibility(View.GONE);
                }
                // The low-speed row has no package variant. It shows the total jam duration
                // through ToHour next to the jam fee.
                if (DecimalIsEmpty(mMileagePriceVoBean.getMileageSegment().getTotalJamsFee()) > 0) {
                    tvLowSpeed.setText("低速费(" + ToHour(mMileagePriceVoBean.getMileageSegment().getTotalJams()) + ")");
                    tvLowSpeedPrice.setText(KeepTwoDouble(mMileagePriceVoBean.getMileageSegment().getTotalJamsFee(), 0));
                    mJamsFinalAdapter = new JamsFinalAdapter(mJamsList, this);
                    mJamsFinalAdapter.bindToRecyclerView(rv_jams);
                    mJamsList.clear();
                    if (!TextUtils.isEmpty(mMileagePriceVoBean.getMileageSegment().getJamsList())) {
                        mJamsList.addAll(mMileagePriceVoBean.getMileageSegment().getJamsList());
                    }
                    if (mJamsList.size() > 0) {
                        rv_jams.setVisibility(View.VISIBLE);
                        mJamsFinalAdapter.notifyDataSetChanged();
                    } else {
                        rv_jams.setVisibility(View.GONE);
                    }
                    ll_low_speed.setVisibility(View.VISIBLE);
                } else {
                    ll_low_speed.setVisibility(View.GONE);
                }
            } else {
                ll_low_speed.setVisibility(View.GONE);
                ll_time.setVisibility(View.GONE);
                ll_mileage.setVisibility(View.GONE);
            }
            // The long-distance row shows the distance beyond the long-distance threshold through
            // ToKile, and only when its fee is positive.
            if (DecimalIsEmpty(mMileagePriceVoBean.getOverLongDistanceFee()) > 0) {
                tvLongDistance.setText("远途费(" + ToKile(mMileagePriceVoBean.getOverLongDistance()) + ")");
                tvLongDiatancePrice.setText(KeepTwoDouble(mMileagePriceVoBean.getOverLongDistanceFee(), 0));
                ll_long_distance.setVisibility(View.VISIBLE);
            } else {
                ll_long_distance.setVisibility(View.GONE);
            }
            // The reservation row shows the cap price. Tapping it opens a tip with the segment
            // base fee, but only if a segment exists and its base fee is positive.
            if (DecimalIsEmpty(mMileagePriceVoBean.getCapPrice()) <= 0) {
                rl_reservation.setVisibility(View.GONE);
            } else {
                tv_reservation_price.setText(KeepTwoDouble(mMileagePriceVoBean.getCapPrice(), 0));
                rl_reservation.setVisibility(View.VISIBLE);
            }
            if (DecimalIsEmpty(mMileagePriceVoBean.getNightFee()) <= 0) {
                rl_night_fee_wrap.setVisibility(View.GONE);
            } else {
                tv_night_fee_price.setText(KeepTwoDouble(mMileagePriceVoBean.getNightFee(), 0));
                rl_night_fee_wrap.setVisibility(View.VISIBLE);
            }
            ll_car_show.setVisibility(View.VISIBLE);
            // The return keeps breakdown mode from also requesting an estimate, which would
            // overwrite the final figures with estimated ones.
            return;
        }
        // Estimate mode. The screen stays in its layout state until the presenter's result reaches
        // setEstimateDetail or setErrorDetail.
        getP().getEstimateFeeDetalis(emiateItem);
    }


    @Override
    public CaculatPricePresenter newP() {
        return new CaculatPricePresenter();
    }


    /**
     * Dispatches by view id. The highway and reservation rows show tips, the rule link opens the
     * rule page with vehicleId, cityCode and orderType, and the retry button repeats the estimate
     * request.
     */
    @OnClick({R.id.tv_checkout_rule, R.id.tv_again, R.id.rl_reservation, R.id.rl_high_wrap})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_high_wrap:
                onTipDIalog(getResources().getString(R.string.high_way_content), "高速费");

                break;
            case R.id.rl_reservation:
                // In breakdown mode the tip shows the segment base fee. In estimate mode it shows
                // getReservation, but only when getReservationFull is positive, and it reads the
                // bean stored by setEstimateDetail.
                if (mMileagePriceVoBean != null) {
                    if (mMileagePriceVoBean.getMileageSegment() != null
                            && DecimalIsEmpty(mMileagePriceVoBean.getMileageSegment().getBaseFee()) > 0) {
                        onTipDIalog(KeepTwoDouble(mMileagePriceVoBean.getMileageSegment().getBaseFee(), -1), "基础费补足");
                    }
                } else {
                    if (DecimalIsEmpty(mEsmitateDetaliBean.getReservationFull()) > 0) {
                        onTipDIalog(KeepTwoDouble(mEsmitateDetaliBean.getReservation(), -1), "基础费补足");
                    }
                }

                break;

            case R.id.tv_checkout_rule:
                Bundle bundle = new Bundle();
                bundle.putString("vehicleId", vehicleId);
                bundle.putString("cityCode", cityCode);
                bundle.putInt("orderType", orderType);
                ActivityJumpUtils.jump(bundle, CaculatPriceDetailActivity.class);
                break;
            case R.id.tv_again:
                getP().getEstimateFeeDetalis(emiateItem);
                break;
        }
    }

    /**
     * The title argument goes to setCommenContent and the content argument to setTitleContent. The
     * dialog is shown only if it is not already visible, so a second tap just swaps its text. The
     * confirm listener is set again on every call and dismisses the dialog.
     */
    private void onTipDIalog(String content, String title) {
        if (mTipDIalog == null) {
            mTipDIalog = new TipDIalog(this, R.style.show_card_dialog);

        }
        mTipDIalog.setCommenContent(title);
        mTipDIalog.setTitleContent(content);
        if (!mTipDIalog.isShowing()) {
            mTipDIalog.show();
        }
        mTipDIalog.setOnClickAlertDialogListener(new TipDIalog.OnClickAlertDialogListener() {
            @Override
            public void onClickConfirmButton() {
                mTipDIalog.dismiss();

            }
        });


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_caculat_price;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    /**
     * Fills the screen from an estimate result. The card row is always hidden because estimates
     * carry no coupon. The package, long-distance and final price rows depend on the orderType
     * group, and then the fee rows shared by every group are set.
     */
    public void setEstimateDetail(EsmitateDetaliBean mEsmitateDetaliBean) {
        this.mEsmitateDetaliBean = mEsmitateDetaliBean;
        rl_card_show.setVisibility(View.GONE);
        // Charter estimates take the package price, included hours and kilometres, and the
        // long-distance figures from getCharter(). The shown estimate is the charter price itself,
        // not a total.
        if ((orderType == 3
                || orderType == 6
                || orderType == 7 || orderType == 11)
        ) {
            if (DecimalIsEmpty(mEsmitateDetaliBean.getCharter().getCharter_price()) <= 0) {
                rl_start_price.setVisibility(View.GONE);
                rl_wrap_data.setVisibility(View.GONE);
            } else {
                // The label suffix follows charctType from the intent: 0 for half day, 1 for full
                // day, 2 for hourly, and any other value for generic charter.
                if (charctType == 0) {
                    tv_start_name.setText("套餐价(半日)");
                } else if (charctType == 1) {
                    tv_start_name.setText("套餐价(全天)");
                } else if (charctType == 2) {
                    tv_start_name.setText("套餐价(小时)");
                } else {
                    tv_start_name.setText("套餐价(包车)");
                }
                tvWalkPrice.setText(KeepTwoDouble(mEsmitateDetaliBean.getCharter().getCharter_price(), 0));
                if (DecimalIsEmpty(mEsmitateDetaliBean.getCharter().getCharter_hour_included()) <= 0 && DecimalIsEmpty(mEsmitateDetaliBean.getCharter().getCharter_km_included()) <= 0) {
                    rl_wrap_data.setVisibility(View.GONE);
                } else {
                    tv_have_time.setText("包含(" +
                            ToHour(mEsmitateDetaliBean.getCharter().getCharter_hour_included()) +
                            "/" + KeepTwoDouble(mEsmitateDetaliBean.getCharter().getCharter_km_included(), 5) +
                            ")");
                    rl_wrap_data.setVisibility(View.VISIBLE);
                }
                rl_start_price.setVisibility(View.VISIBLE);
            }

            if (DecimalIsEmpty(mEsmitateDetaliBean.getLongDistanceFee()) <= 0) {
                ll_long_distance.setVisibility(View.GONE);
            } else {
                // Visibility is decided by the top-level long-distance fee, but the distance and
                // fee shown come from the charter object.
                tvLongDistance.setText("远途费(" + ((TextUtils.isEmpty(mEsmitateDetaliBean.getCharter()) ? 0 : (KeepTwoDouble(mEsmitateDetaliBean.getCharter().getLongDistance(), 5) + ")"))));
                tvLongDiatancePrice.setText(KeepTwoDouble(mEsmitateDetaliBean.getCharter().getLongDistanceFee(), 0));
                ll_long_distance.setVisibility(View.VISIBLE);
            }
            tvEstimatePrice.setText(KeepTwoDouble(mEsmitateDetaliBean.getCharter().getCharter_price(), -1));
        } else if (orderType == 2 || orderType == 5) {
            if (DecimalIsEmpty(mEsmitateDetaliBean.getMinFee()) <= 0) {
                rl_start_price.setVisibility(View.GONE);
                rl_wrap_data.setVisibility(View.GONE);
            } else {
                tv_start_name.setText("套餐价");
                tvWalkPrice.setText(KeepTwoDouble(mEsmitateDetaliBean.getMinFee(), 0));
                if (DecimalIsEmpty(mEsmitateDetaliBean.getIncludeMileage()) <= 0 && DecimalIsEmpty(mEsmitateDetaliBean.getIncludHours()) <= 0) {
                    rl_wrap_data.setVisibility(View.GONE);
                } else {
                    tv_have_time.setText("包含(" +
                            ToHour(mEsmitateDetaliBean.getIncludHours()) +
                            "/" + KeepTwoDouble(mEsmitateDetaliBean.getIncludeMileage(), 5) +
                            ")");
                    rl_wrap_data.setVisibility(View.VISIBLE);
                }
                rl_start_price.setVisibility(View.VISIBLE);
            }
            if (DecimalIsEmpty(mEsmitateDetaliBean.getLongDistanceFee()) <= 0) {
                ll_long_distance.setVisibility(View.GONE);
            } else {
                tvLongDistance.setText("远途费(" + (KeepTwoDouble(mEsmitateDetaliBean.getLongDistance(), 5) + ")"));
                tvLongDiatancePrice.setText(KeepTwoDouble(mEsmitateDetaliBean.getLongDistanceFee(), 0));
                ll_long_distance.setVisibility(View.VISIBLE);
            }
            // The shown estimate is the larger of minFee and total. Example: minFee 12 and total
            // 9.5 show 12; if the two are equal, total is shown.
            if (mEsmitateDetaliBean.getMinFee() > mEsmitateDetaliBean.getTotal()) {
                tvEstimatePrice.setText(KeepTwoDouble(mEsmitateDetaliBean.getMinFee(), -1));
            } else {
                tvEstimatePrice.setText(KeepTwoDouble(mEsmitateDetaliBean.getTotal(), -1));
            }
        } else {
            // Express and other orders: a minimum fee with no included mileage or hours is
            // labelled 起步价, and with either one it is labelled 套餐价 with the included line.
            if (DecimalIsEmpty(mEsmitateDetaliBean.getMinFee()) <= 0) {
                rl_wrap_data.setVisibility(View.GONE);
                rl_start_price.setVisibility(View.GONE);
            } else {
                if (DecimalIsEmpty(mEsmitateDetaliBean.getIncludeMileage()) <= 0 && DecimalIsEmpty(mEsmitateDetaliBean.getIncludHours()) <= 0) {
                    tv_start_name.setText("起步价");
                    rl_wrap_data.setVisibility(View.GONE);
                } else {
                    tv_start_name.setText("套餐价");
                    tv_have_time.setText("包含(" +
                            ToHour(mEsmitateDetaliBean.getIncludHours()) +
                            "/" + KeepTwoDouble(mEsmitateDetaliBean.getIncludeMileage(), 5) +
                            ")");
                    rl_wrap_data.setVisibility(View.VISIBLE);
                }
                tvWalkPrice.setText(KeepTwoDouble(mEsmitateDetaliBean.getMinFee(), 0));
                rl_start_price.setVisibility(View.VISIBLE);
            }

            if (DecimalIsEmpty(mEsmitateDetaliBean.getLongDistanceFee()) <= 0) {
                ll_long_distance.setVisibility(View.GONE);
            } else {
                tvLongDistance.setText("远途费(" + ((TextUtils.isEmpty(mEsmitateDetaliBean.getLongDistance()) ? 0 : KeepTwoDouble(mEsmitateDetaliBean.getLongDistance(), 5))) + ")");
                tvLongDiatancePrice.setText(KeepTwoDouble(mEsmitateDetaliBean.getLongDistanceFee(), 0));
                ll_long_distance.setVisibility(View.VISIBLE);
            }

            if (mEsmitateDetaliBean.getMinFee() > mEsmitateDetaliBean.getTotal()) {
                tvEstimatePrice.setText(KeepTwoDouble(mEsmitateDetaliBean.getMinFee(), -1));
            } else {
                tvEstimatePrice.setText(KeepTwoDouble(mEsmitateDetaliBean.getTotal(), -1));
            }
        }

        // From here the rows are shared by every order group. Each is shown only when its fee is
        // above zero, and its bracketed amount is formatted with ToHour for time or KeepTwoDouble
        // mode 5 for distance.
        if (DecimalIsEmpty(mEsmitateDetaliBean.getBeyondMileageFee()) > 0) {
            tv_out_meli_name.setText(getResources().getString(R.string.meli_out_detail) + "(" + KeepTwoDouble(mEsmitateDetaliBean.getBeyondMileage(), 5) + ")");
            tv_out_meli_price.setText(KeepTwoDouble(mEsmitateDetaliBean.getBeyondMileageFee(), 0));
            rl_out_meli_wrap.setVisibility(View.VISIBLE);
        } else {
            rl_out_meli_wrap.setVisibility(View.GONE);
        }
        if (DecimalIsEmpty(mEsmitateDetaliBean.getBeyondHoursFee()) > 0) {
            tv_out_time_name.setText(getResources().getString(R.string.time_out_detail) + "(" + ToHour(mEsmitateDetaliBean.getBeyondHours()) + ")");
            tv_out_tiem_price.setText(KeepTwoDouble(mEsmitateDetaliBean.getBeyondHoursFee(), 0));
            rl_out_time_wrap.setVisibility(View.VISIBLE);
        } else {
            rl_out_time_wrap.setVisibility(View.GONE);
        }
        if (DecimalIsEmpty(mEsmitateDetaliBean.getDistanceFee()) <= 0) {
            ll_mileage.setVisibility(View.GONE);
        } else {
            tvMileageName.setText("里程费(" + (KeepTwoDouble(mEsmitateDetaliBean.getDistance(), 5) + ")"));
            tvMileagePrice.setText(KeepTwoDouble(mEsmitateDetaliBean.getDistanceFee(), 0));
            ll_mileage.setVisibility(View.VISIBLE);
        }
        if (DecimalIsEmpty(mEsmitateDetaliBean.getTimeFee()) <= 0) {
            ll_time.setVisibility(View.GONE);
        } else {
            tvTimeName.setText("时长费(" + (ToHour(mEsmitateDetaliBean.getTime()) + ")"));
            tvTimePrice.setText(KeepTwoDouble(mEsmitateDetaliBean.getTimeFee(), 0));
            ll_time.setVisibility(View.VISIBLE);
        }
        if (DecimalIsEmpty(mEsmitateDetaliBean.getJamsTimeFee()) <= 0) {
            ll_low_speed.setVisibility(View.GONE);
        } else {
            tvLowSpeed.setText("低速费(" + (ToHour(mEsmitateDetaliBean.getJamsTime()) + ")"));
            tvLowSpeedPrice.setText(KeepTwoDouble(mEsmitateDetaliBean.getJamsTimeFee(), 0));
            ll_low_speed.setVisibility(View.VISIBLE);
        }
        // The reservation row shows getReservationFull, and the same value controls whether the
        // row's tip is offered in onViewClicked.
        if (DecimalIsEmpty(mEsmitateDetaliBean.getReservationFull()) <= 0) {
            rl_reservation.setVisibility(View.GONE);
        } else {
            tv_reservation_price.setText(KeepTwoDouble(mEsmitateDetaliBean.getReservationFull(), 0));
            rl_reservation.setVisibility(View.VISIBLE);
        }
        if (DecimalIsEmpty(mEsmitateDetaliBean.getHighwayFee()) <= 0) {
            rl_high_wrap.setVisibility(View.GONE);
        } else {
            tv_high_price.setText(KeepTwoDouble(mEsmitateDetaliBean.getHighwayFee(), 0));
            rl_high_wrap.setVisibility(View.VISIBLE);
        }
        if (DecimalIsEmpty(mEsmitateDetaliBean.getNightFee()) <= 0) {
            rl_night_fee_wrap.setVisibility(View.GONE);
        } else {
            tv_night_fee_price.setText(KeepTwoDouble(mEsmitateDetaliBean.getNightFee(), 0));
            rl_night_fee_wrap.setVisibility(View.VISIBLE);
        }
        // These steps are the reverse of setErrorDetail: they bring back the breakdown and rule
        // link after a failed attempt and hide the retry button.
        ll_car_show.setVisibility(View.VISIBLE);
        slShow.setVisibility(View.VISIBLE);
        tvCheckoutRule.setVisibility(View.VISIBLE);
        tvAgain.setVisibility(View.GONE);
    }

    /**
     * On a failed estimate, the breakdown and rule link are hidden and the retry button is shown.
     * A tap on it sends the same emiateItem through getEstimateFeeDetalis again.
     */
    public void setErrorDetail() {
        slShow.setVisibility(View.GONE);
        tvCheckoutRule.setVisibility(View.GONE);
        tvAgain.setVisibility(View.VISIBLE);
    }


}
