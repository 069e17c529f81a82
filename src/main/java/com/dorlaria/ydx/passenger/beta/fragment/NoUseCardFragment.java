/*
 * Lists the current user's vouchers requested with status 0, fetched five at a time into a
 * RecyclerView that supports pull-to-refresh and load-more. initData registers the response and
 * failure handlers, attaches the adapter to a list it shares, and asks for page 1. Refresh resets
 * curPage so the next response replaces the list, and load-more advances it so the response is
 * appended. Successful pages pass the total count with flag 0 to the host activity, which onAttach
 * requires to implement FragmentInteraction.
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
import com.dorlaria.ydx.passenger.beta.adapter.NoUseCardAdapter;
import com.dorlaria.ydx.passenger.beta.base.BaseFragment;
import com.dorlaria.ydx.passenger.beta.dao.UserInfoDao;
import com.dorlaria.ydx.passenger.beta.model.VouchersByStatus;
import com.dorlaria.ydx.passenger.beta.model.base.ResultModel;
import com.dorlaria.ydx.passenger.beta.net.AloneApiUtils;
import com.dorlaria.ydx.passenger.beta.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class NoUseCardFragment extends BaseFragment {
    private static final String TAG = "NoUseCardFragment";
    @BindView(R.id.rv_orders)
    RecyclerView rvOrders;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    /**
     * Starts at 1. A response received while it is 1 clears the list first, and any higher page is
     * added after the existing rows.
     */
    private int curPage = 1;
    private int pageSize = 5;
    /**
     * Updated from each response. When false, onLoadmore sends no request and the footer is
     * disabled.
     */
    private boolean hasNextPage = false;
    private NoUseCardAdapter mNoUseCardAdapter;
    private AloneApiUtils mAloneApiUtils;
    /**
     * Passed as-is to NoUseCardAdapter, so the adapter shows whatever clear and addAll leave here.
     */
    private List<VouchersByStatus.DataListBean> mVouchersByStatuLists = new ArrayList<>();
    private MaterialDialog loadingDialog;
    private FragmentInteraction listterner;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_card_nouse;
    }

    @Override
    public void initData(View view) {
        curPage = 1;
        LogUtils.error(TAG, "----------------------------------------NoUseCardFragment" + curPage);
        mAloneApiUtils = new AloneApiUtils();
        // Responses are handled only for request code "0", the same status number used in every
        // request below.
        mAloneApiUtils.setResultListener(new AloneApiUtils.ResultListener() {
            @Override
            public void result(ResultModel resultModel, String requestCode) {
                // 加载未使用优惠券列表
                if ("0".equals(requestCode)) {
                    VouchersByStatus mVouchersByStatus = (VouchersByStatus) resultModel.getData();
                    if (mVouchersByStatus == null) {
                        return;
                    }
                    if (listterner != null) {
                        // flag 0 tells the host which list this total belongs to. The total comes
                        // from getCount, not from the page's row count.
                        listterner.process(mVouchersByStatus.getCount(), 0);
                    }
                    // Checks only the rows of this response. A later page with no rows shows the
                    // empty view above rows already loaded.
                    if (mVouchersByStatus.getDataList().size() <= 0) {
                        ll_empty.setVisibility(View.VISIBLE);
                    } else {
                        ll_empty.setVisibility(View.GONE);
                    }
                    // For example, pages 1 and 2 of 5 rows give 10 rows, and a refresh response
                    // then leaves 5.
                    if (curPage == 1) {
                        mVouchersByStatuLists.clear();
                    }
                    hasNextPage = mVouchersByStatus.isHasNext();
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                    // The footer is disabled once the server reports no next page.
                    refreshLayout.setEnableLoadmore(hasNextPage);
                    mVouchersByStatuLists.addAll(mVouchersByStatus.getDataList());
                    showLoading(false);
                    mNoUseCardAdapter.notifyDataSetChanged();
                } // 加载优惠券列表结束
            }
        });
        mAloneApiUtils.setFailsListener(new AloneApiUtils.FailsListener() {
            @Override
            public void fail(String requestCode) {
                // On failure only the empty view and the dialog change. The header and footer
                // close through their five-second fallbacks.
                ll_empty.setVisibility(View.VISIBLE);
                showLoading(false);
            }
        });
        mNoUseCardAdapter = new NoUseCardAdapter(mVouchersByStatuLists, getActivity());
        mNoUseCardAdapter.bindToRecyclerView(rvOrders);
        // The initial request shows no dialog, so the first showLoading(false) has nothing to
        // dismiss.
        mAloneApiUtils.getVouchersByStatus(UserInfoDao.getUserInfoUserId(), 0, curPage, pageSize);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Closes the header after five seconds unless a response closes it first.
            refreshLayout.finishRefresh(5000);
            showLoading(true);
            curPage = 1;
            mAloneApiUtils.getVouchersByStatus(UserInfoDao.getUserInfoUserId(), 0, curPage, pageSize);
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The footer gets a five-second fallback close on every load-more, including when
                // no next page exists and nothing is requested.
                refreshLayout.finishLoadmore(5000);
                if (hasNextPage) {
                    showLoading(true);
                    curPage++;
                    mAloneApiUtils.getVouchersByStatus(UserInfoDao.getUserInfoUserId(), 0, curPage, pageSize);
                }
            }
        });
    }

    /**
     * Each true call replaces loadingDialog with a freshly shown dialog. A false call dismisses
     * only the one stored last.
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
                // A transparent 100x80 dp window with dimAmount 0 leaves the screen behind
                // undimmed.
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
        // Throws unless the activity implements this class's own FragmentInteraction, which is a
        // different type from the other fragments' interfaces.
        if (activity instanceof FragmentInteraction) {
            listterner = (FragmentInteraction) activity;
        } else {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that late responses skip the host callback.
        listterner = null;
    }

    public interface FragmentInteraction {
        void process(int size, int flag);
    }
}
