/*
 * Loads the current user's vouchers requested with status 1 page by page, five per request, into a
 * RecyclerView with refresh and load-more. initData installs the result and failure handlers,
 * binds the adapter to a list shared by reference, and requests page 1 without a dialog. Later
 * refreshes restart at page 1 and replace the rows; load-more advances curPage and appends. Each
 * handled response reports its total count with flag 1 to the host activity, which onAttach checks
 * implements FragmentInteraction.
 */
package com.dorlaria.ydx.passenger.beta.fragment;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.adapter.UsedCardAdapter;
import com.dorlaria.ydx.passenger.beta.base.BaseFragment;
import com.dorlaria.ydx.passenger.beta.dao.UserInfoDao;
import com.dorlaria.ydx.passenger.beta.model.VouchersByStatus;
import com.dorlaria.ydx.passenger.beta.model.base.ResultModel;
import com.dorlaria.ydx.passenger.beta.net.AloneApiUtils;
import com.dorlaria.ydx.passenger.beta.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class UsedCardFragment extends BaseFragment {
    private static final String TAG = "UsedCardFragment";
    @BindView(R.id.rv_orders)
    RecyclerView rvOrders;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    /**
     * A response received while this is 1 empties the list before adding rows; any other page is
     * appended.
     */
    private int curPage = 1;
    private int pageSize = 5;
    /**
     * Mirrors the last response's hasNext flag and controls both onLoadmore and the footer's
     * enabled state.
     */
    private boolean hasNextPage = false;
    private UsedCardAdapter mUsedCardAdapter;
    private AloneApiUtils mAloneApiUtils;
    /**
     * This exact list is handed to UsedCardAdapter, so it is changed in place and never
     * reassigned.
     */
    private List<VouchersByStatus.DataListBean> mVouchersByStatuLists = new ArrayList<>();
    private MaterialDialog loadingDialog;
    private FragmentInteraction listterner;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_card_used;
    }

    @Override
    public void initData(View view) {
        curPage = 1;
        LogUtils.error(TAG, "----------------------------------------UsedCardFragment");
        mAloneApiUtils = new AloneApiUtils();
        // Handles only request code "1", the status number sent by every request below.
        mAloneApiUtils.setResultListener(new AloneApiUtils.ResultListener() {
            @Override
            public void result(ResultModel resultModel, String requestCode) {
                // 加载已使用优惠券列表
                if ("1".equals(requestCode)) {
                    VouchersByStatus mVouchersByStatus = (VouchersByStatus) resultModel.getData();
                    if (mVouchersByStatus == null) {
                        return;
                    }
                    if (listterner != null) {
                        listterner.process(mVouchersByStatus.getCount(), 1);
                    }
                    // The empty view reflects only the rows of this response, not the rows already
                    // listed.
                    if (mVouchersByStatus.getDataList().size() <= 0) {
                        ll_empty.setVisibility(View.VISIBLE);
                    } else {
                        ll_empty.setVisibility(View.GONE);
                    }
                    // Pages 1 and 2 give 10 rows. A refresh sets curPage back to 1, so its
                    // response replaces them with 5.
                    if (curPage == 1) {
                        mVouchersByStatuLists.clear();
                    }
                    hasNextPage = mVouchersByStatus.isHasNext();
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                    refreshLayout.setEnableLoadmore(hasNextPage);
                    mVouchersByStatuLists.addAll(mVouchersByStatus.getDataList());
                    showLoading(false);
                    mUsedCardAdapter.notifyDataSetChanged();
                } // 加载已使用优惠券列表结束
            }
        });
        mAloneApiUtils.setFailsListener(new AloneApiUtils.FailsListener() {
            @Override
            public void fail(String requestCode) {
                ll_empty.setVisibility(View.VISIBLE);
                // The footer is closed right away, while the refresh header waits for its
                // five-second fallback.
                refreshLayout.finishLoadmore();
                showLoading(false);
            }
        });
        mUsedCardAdapter = new UsedCardAdapter(mVouchersByStatuLists, getActivity());
        mUsedCardAdapter.bindToRecyclerView(rvOrders);
        mAloneApiUtils.getVouchersByStatus(UserInfoDao.getUserInfoUserId(), 1, curPage, pageSize);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Header fallback: it closes after five seconds if no response has closed it sooner.
            refreshLayout.finishRefresh(5000);
            showLoading(true);
            curPage = 1;
            mAloneApiUtils.getVouchersByStatus(UserInfoDao.getUserInfoUserId(), 1, curPage, pageSize);
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                if (hasNextPage) {
                    showLoading(true);
                    curPage++;
                    mAloneApiUtils.getVouchersByStatus(UserInfoDao.getUserInfoUserId(), 1, curPage, pageSize);
                } else {
                    // With no further page, the footer is closed immediately instead of waiting.
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }

    /**
     * A true call shows a new dialog and overwrites loadingDialog. A false call dismisses the one
     * stored last, if there is one.
     */
    public void showLoading(boolean flag) {
        if (flag) {
            loadingDialog = new MaterialDialog.Builder(getActivity())
                    .progress(true, 0)
                    .cancelable(!NetworkUtils.isConnected())
                    .show();
            Window window = loadingDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                // A transparent 100x80 dp window with no dimming, so only the progress spinner is
                // visible.
                window.setLayout(SizeUtils.dp2px(100), SizeUtils.dp2px(80));
                WindowManager.LayoutParams params = window.getAttributes();
                params.dimAmount = 0.0f;
                window.setAttributes(params);
            }
        } else {
            if (null != loadingDialog) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement this class's nested FragmentInteraction, or attaching
        // throws IllegalArgumentException.
        if (activity instanceof FragmentInteraction) {
            listterner = (FragmentInteraction) activity;
        } else {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Set to null so responses that arrive after detach do not call into the activity.
        listterner = null;
    }

    public interface FragmentInteraction {
        void process(int size, int flag);
    }
}
