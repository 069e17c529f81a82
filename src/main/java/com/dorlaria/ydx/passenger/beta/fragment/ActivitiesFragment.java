/*
 * Shows a paged list of activity entries in a pull-to-refresh list, with an empty view when there
 * is nothing to show. initData builds the request helper and adapter, then either fills the list
 * from a cached JSON string or asks for page one. Pull-down and load-more both go through
 * aloneApiUtils. Its result listener replaces or appends to mList, swaps the list and empty views,
 * and turns load-more off on the last page, while its fail listener ends both gestures. numId is
 * the page counter these callbacks share, and the "TIME" preference holds the time of the last
 * full refresh.
 */
package com.dorlaria.ydx.passenger.beta.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.adapter.ActivitiesAdapter;
import com.dorlaria.ydx.passenger.beta.base.BaseFragment;
import com.dorlaria.ydx.passenger.beta.dialog.IosLoadDialog;
import com.dorlaria.ydx.passenger.beta.model.DataActivitiesModel;
import com.dorlaria.ydx.passenger.beta.net.AloneApiUtils;
import com.dorlaria.ydx.passenger.beta.ui.AdvWebViewActivity;
import com.dorlaria.ydx.passenger.beta.util.CacheDoubleUtils;
import com.dorlaria.ydx.passenger.beta.util.DateUtils;
import com.dorlaria.ydx.passenger.beta.util.GsonUtils;
import com.dorlaria.ydx.passenger.beta.util.TextUtils;
import com.dorlaria.ydx.passenger.beta.view.ClassicsHeader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * 类的功效: 活动展示列表。
 */
public class ActivitiesFragment extends BaseFragment {

    @BindView(R.id.rv_orders)
    RecyclerView rvOrders;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_empty) LinearLayout ll_empty;
    private List<DataActivitiesModel> mList = new ArrayList<>();
    private ClassicsHeader mClassicsHeader;
    private ActivitiesAdapter mActivitiesAdapter;
    private IosLoadDialog iosLoadDialog;
    private int totalNum;
    private int totalPage;
    private String after = "0";
    private long startTime;
    private AloneApiUtils aloneApiUtils;
    /**
     * Page number of the last request. Load-more raises it before asking and a failed load-more
     * lowers it again, so it keeps pointing at the last page received.
     */
    private int numId = 1;
    private String jsonStr = null;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_activities;
    }

    @Override
    public void initData(View view) {
        initNet();
        initAdapter();
        // Removing TIME here means the first pull-down after setup always sends a request instead
        // of being held back by the 30-second rule in onRefresh.
        SPUtils.getInstance().remove("TIME");
        // A cached list is shown with no request. numId then stays at 1, so the next load-more
        // asks for the second page.
        jsonStr = CacheDoubleUtils.getInstance().getString("ACTIVITIES_LIST", null);
        if (TextUtils.isEmpty(jsonStr)) {
            showLoading(true);
            aloneApiUtils.getActivitiesSec("3", numId, DateUtils.getISO8601Timestamp(DateUtils.getTimestamp()), "", false);
        } else {
            numId = 1;
            mList.addAll(GsonUtils.GsonToList(jsonStr, DataActivitiesModel.class));
            if(mList.size()>0){
                ll_empty.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                mActivitiesAdapter.notifyDataSetChanged();
            }else{
                ll_empty.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            }
        }
    }

    private void initNet() {
        aloneApiUtils = new AloneApiUtils();
        aloneApiUtils.setFailsDataListener(new AloneApiUtils.FailsDataListener() {
            @Override
            public void fail(String error, boolean isLoad) {
                showLoading(false);
                // Only a failed load-more undoes the page step taken in onLoadmore; a failed
                // refresh leaves numId at 1.
                if (isLoad) numId--;
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadmore(true);
            }
        });
        aloneApiUtils.setResultDataListener(new AloneApiUtils.ResultDataListener() {
            @Override
            public void result(List<DataActivitiesModel> list, String totalPages, String total, String totalPrice, boolean isLoad) {
                totalPage = Integer.parseInt(totalPages);
                totalNum = Integer.parseInt(total);
                if (isLoad) {
                    mList.addAll(list);
                } else {
                    // A full, non-load result stores the current time under TIME, which onRefresh
                    // reads to skip repeat refreshes within 30 seconds. The old rows are then
                    // replaced, not appended.
                    startTime = System.currentTimeMillis();
                    SPUtils.getInstance().put("TIME", startTime);
                    mList.clear();
                    mList.addAll(list);
                }
                if (mList.size() > 0) {
                    ll_empty.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    mActivitiesAdapter.notifyDataSetChanged();
                } else {
                    ll_empty.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                }
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadmore(true);
                // Example: with totalPage 3, once load-more brings page 3, numId is 3 and
                // load-more is turned off. A later refresh resets numId to 1, and its result turns
                // load-more back on.
                if (numId >= totalPage) {
                    refreshLayout.setEnableLoadmore(false);
                } else {
                    refreshLayout.setEnableLoadmore(true);
                }
                showLoading(false);
            }
        });
    }

    //初始化适配器
    private void initAdapter() {
        mClassicsHeader = (ClassicsHeader) refreshLayout.getRefreshHeader();
        //随机设置最后一次刷新时间
        int hour = 24 * 60 * 60 * 1000 * 7;
        // hour holds seven days in milliseconds, 604800000, which still fits in an int, so the
        // header shows a last-update time up to seven days before now.
        int sgs = new Random().nextInt(hour);
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis() - sgs));

        mClassicsHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));

        mActivitiesAdapter = new ActivitiesAdapter(mList, getActivity());
        mActivitiesAdapter.bindToRecyclerView(rvOrders);

        //item点击事件
        mActivitiesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The tapped row's link and rendered title go to AdvWebViewActivity under the keys
                // URL and title.
                bundle.putString("URL", mList.get(position).getLink());
                bundle.putString("title", mList.get(position).getTitle().getRendered());
                ActivityUtils.startActivity(bundle, AdvWebViewActivity.class);
            }
        });

        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                long time = SPUtils.getInstance().getLong("TIME", 0);
                // time is 0 when no full refresh has succeeded since initData removed the key, so
                // the request is always sent.
                if (time == 0) {
                    //获取活动列表
                    showLoading(true);
                    numId = 1;
                    aloneApiUtils.getActivitiesSec("3", numId, DateUtils.getISO8601Timestamp(DateUtils.getTimestamp()), "", false);
                } else {
                    long endTime = TimeUtils.getNowDate().getTime();
                    // Example: a refresh stored at 10:00:00.000 and a pull at 10:00:20.000 differ
                    // by 20000 ms, under 30000, so the gesture just ends with no request. A pull
                    // at 10:00:31 reloads page 1.
                    if ((endTime - time) < 30000) {
                        refreshLayout.finishRefresh(true);
                        return;
                    } else {
                        //获取活动列表
                        showLoading(true);
                        numId = 1;
                        aloneApiUtils.getActivitiesSec("3", numId, DateUtils.getISO8601Timestamp(DateUtils.getTimestamp()), "", false);
                    }
                }
            }
        });

        //加载更多
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                showLoading(true);
                // The page number goes up before the request, and the fail listener takes it back
                // down if the request fails.
                numId = numId + 1;
                aloneApiUtils.getActivitiesSec("3", numId, DateUtils.getISO8601Timestamp(DateUtils.getTimestamp()), "", true);

            }
        });
    }

    //加载对话框
    public void showLoading(final boolean flag) {
        // Any dialog still showing is closed before a new one is made, so repeated calls with true
        // leave one dialog on screen; false closes it and drops the reference.
        if (flag) {
            if (iosLoadDialog != null) {
                iosLoadDialog.dismiss();
                iosLoadDialog = null;
            }
            iosLoadDialog = new IosLoadDialog(getActivity(), false);
            iosLoadDialog.show();
        } else {
            if (iosLoadDialog != null) {
                iosLoadDialog.dismiss();
                iosLoadDialog = null;
            }
        }
    }
}
