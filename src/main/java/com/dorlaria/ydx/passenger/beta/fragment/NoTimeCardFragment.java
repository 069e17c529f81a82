/*
 * Shows a paged list of the current user's vouchers requested with status 2, five rows per page,
 * in a RecyclerView with pull-to-refresh and load-more. initData registers the result and failure
 * callbacks, binds the adapter to a shared list and requests page 1. Refresh and load-more then
 * reuse the same callbacks, and curPage and hasNextPage decide whether a response replaces or
 * extends the list. Each successful page reports the server's total count to the host activity,
 * which onAttach requires to implement FragmentInteraction.
 */
package com.dorlaria.ydx.passenger.beta.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.dorlaria.ydx.passenger.beta.adapter.UsedOrNoTimeCardAdapter;
import com.dorlaria.ydx.passenger.beta.base.BaseFragment;
import com.dorlaria.ydx.passenger.beta.dao.UserInfoDao;
import com.dorlaria.ydx.passenger.beta.model.VouchersByStatus;
import com.dorlaria.ydx.passenger.beta.model.base.ResultModel;
import com.dorlaria.ydx.passenger.beta.net.AloneApiUtils;
import com.dorlaria.ydx.passenger.beta.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class NoTimeCardFragment extends BaseFragment {
    private static final String TAG = "NoTimeCardFragment";
    @BindView(R.id.rv_orders)
    RecyclerView rvOrders;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    /**
     * 1-based page cursor: a response that arrives while it is 1 replaces the list, and any later
     * page is appended.
     */
    private int curPage = 1;
    private int pageSize = 5;
    /**
     * Copied from each response's hasNext flag. It gates onLoadmore and also switches the
     * load-more footer on or off.
     */
    private boolean hasNextPage = false;
    private UsedOrNoTimeCardAdapter mUsedOrNoTimeCardAdapter;
    private AloneApiUtils mAloneApiUtils;
    /**
     * The adapter holds this same list object, so it is only ever cleared or appended to, never
     * reassigned.
     */
    private List<VouchersByStatus.DataListBean> mVouchersByStatuLists = new ArrayList<>();
    private MaterialDialog loadingDialog;
    private FragmentInteraction listterner;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_card_notime;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void initData(View view) {
        curPage = 1;
        LogUtils.error(TAG, "----------------------------------------NoTimeCardFragment" + curPage);
        mAloneApiUtils = new AloneApiUtils();
        // Only responses tagged "2" are handled, the same number as the status passed to every
        // getVouchersByStatus call below.
        mAloneApiUtils.setResultListener(new AloneApiUtils.ResultListener() {
            @Override
            public void result(ResultModel resultModel, String requestCode) {
                // 加载状态为2的优惠券列表
                if ("2".equals(requestCode)) {
                    VouchersByStatus mVouchersByStatus = (VouchersByStatus) resultModel.getData();
                    // A null payload returns before anything runs, so the header, footer and
                    // dialog stay as they were.
                    if (mVouchersByStatus == null) {
                        return;
                    }
                    // Sends getCount, the response's total, with flag 2 marking which list it came
                    // from. This number is separate from the rows on this page.
                    if (listterner != null) {
                        listterner.process(mVouchersByStatus.getCount(), 2);
                    }
                    // The empty view depends on this page alone. If page 3 returns no rows, the
                    // empty view appears even though rows from pages 1 and 2 are still listed.
                    if (mVouchersByStatus.getDataList().size() <= 0) {
                        ll_empty.setVisibility(View.VISIBLE);
                    } else {
                        ll_empty.setVisibility(View.GONE);
                    }
                    // With pageSize 5, pages 1 and 2 leave 10 rows. A refresh resets curPage to 1,
                    // so its response clears the list and brings it back to 5.
                    if (curPage == 1) {
                        mVouchersByStatuLists.clear();
                    }
                    hasNextPage = mVouchersByStatus.isHasNext();
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                    refreshLayout.setEnableLoadmore(hasNextPage);
                    mVouchersByStatuLists.addAll(mVouchersByStatus.getDataList());
                    showLoading(false);
                    mUsedOrNoTimeCardAdapter.notifyDataSetChanged();
                } // 加载优惠券列表结束
            }
        });
        mAloneApiUtils.setFailsListener(new AloneApiUtils.FailsListener() {
            @Override
            public void fail(String requestCode) {
                // On any failure the empty view is shown, the list keeps its rows, and a failed
                // load-more page is requested again next time.
                ll_empty.setVisibility(View.VISIBLE);
                if (curPage > 1) {
                    curPage--;
                }
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
                showLoading(false);
            }
        });
        mUsedOrNoTimeCardAdapter = new UsedOrNoTimeCardAdapter(mVouchersByStatuLists, getActivity());
        mUsedOrNoTimeCardAdapter.bindToRecyclerView(rvOrders);
        // The first page is requested without showLoading. On success, showLoading(false) finds
        // loadingDialog still null and skips the dismiss.
        mAloneApiUtils.getVouchersByStatus(UserInfoDao.getUserInfoUserId(), 2, curPage, pageSize);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Schedules the header to close after five seconds as a fallback. A response closes it
            // earlier through finishRefresh in either callback.
            refreshLayout.finishRefresh(5000);
            showLoading(true);
            curPage = 1;
            mAloneApiUtils.getVouchersByStatus(UserInfoDao.getUserInfoUserId(), 2, curPage, pageSize);
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Without a next page nothing is requested and nothing is finished here. The
                // footer is normally off already through setEnableLoadmore.
                if (hasNextPage) {
                    showLoading(true);
                    curPage++;
                    mAloneApiUtils.getVouchersByStatus(UserInfoDao.getUserInfoUserId(), 2, curPage, pageSize);
                }
            }
        });
    }

    /**
     * A true call builds and shows a new dialog and keeps it in loadingDialog. A false call
     * dismisses whichever dialog was stored last.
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
                // Shrinks the window to 100x80 dp, clears its background and sets dimAmount to 0,
                // so only the spinner shows and the screen behind is not darkened.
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
        // The interface checked here is this fragment's own nested type. A host activity must
        // implement it, or attaching throws.
        if (activity instanceof FragmentInteraction) {
            listterner = (FragmentInteraction) activity;
        } else {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Nulled so that responses arriving after detach skip the process call.
        listterner = null;
    }

    /**
     * size is the total voucher count and flag is the status of the list that reports it.
     */
    public interface FragmentInteraction {
        void process(int size, int flag);
    }
}
