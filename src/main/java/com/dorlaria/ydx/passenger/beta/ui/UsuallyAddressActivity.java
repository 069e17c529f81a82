/*
 * Shows the passenger's saved home and company addresses as a two-row list, and lets each row be
 * picked, reset or reordered by drag. initData reads both entries as JSON from CacheDoubleUtils
 * under HOME and COMPANY, and falls back to placeholder JourneyInfo objects when an entry is
 * absent. The homeInfo and companyInfo fields are mirrored into the list so that index 0 holds
 * home and index 1 holds company. A row click opens a GoWhereDialog whose callback replaces that
 * entry, and a delete button restores the placeholder. Tapping tv_more_service writes both entries
 * back to the cache and closes the screen.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.adapter.AddressAdapter;
import com.dorlaria.ydx.passenger.beta.base.BaseActivity;
import com.dorlaria.ydx.passenger.beta.dialog.GoWhereDialog;
import com.dorlaria.ydx.passenger.beta.model.order.JourneyInfo;
import com.dorlaria.ydx.passenger.beta.util.BusinessLogicUtil;
import com.dorlaria.ydx.passenger.beta.util.CacheDoubleUtils;
import com.dorlaria.ydx.passenger.beta.util.GsonUtils;
import com.dorlaria.ydx.passenger.beta.view.LinearDividerLine;

import java.util.ArrayList;
import java.util.List;

public class UsuallyAddressActivity extends BaseActivity {

    /**
     * Backing list handed to AddressAdapter; every handler below assumes it holds exactly two
     * items, home at 0 and company at 1.
     */
    private List<JourneyInfo> list = new ArrayList<>();

    @BindView(R.id.rv_address)
    RecyclerView rvAddress;
    /**
     * Current home entry; every change to it is also written into list index 0, and onViewClicked
     * persists it.
     */
    private JourneyInfo homeInfo;
    private JourneyInfo companyInfo;
    private AddressAdapter addressAdapter;


    @Override
    public void initData(Bundle savedInstanceState) {
        String homeJsonString = CacheDoubleUtils.getInstance().getString("HOME");
        String companyJsonString = CacheDoubleUtils.getInstance().getString("COMPANY");
        // When jsonToBean yields null, the checks below substitute a placeholder so neither row is
        // ever empty.
        homeInfo = GsonUtils.jsonToBean(homeJsonString, JourneyInfo.class);
        companyInfo = GsonUtils.jsonToBean(companyJsonString, JourneyInfo.class);

        // 初始化状态显示
        if (null == homeInfo) {
            // Placeholder with 0.0 coordinates whose title prompts the user to set the address.
            homeInfo = new JourneyInfo(0.0, 0.0, "设置家地址");
        }
        if (null == companyInfo) {
            companyInfo = new JourneyInfo(0.0, 0.0, "设置公司地址");
        }

        // Insertion order matters, because the click and delete handlers pick home or company
        // purely by position 0 or 1.
        list.add(homeInfo);
        list.add(companyInfo);

        addressAdapter = new AddressAdapter(this, list);
        rvAddress.addItemDecoration(new LinearDividerLine(this));
        rvAddress.setLayoutManager(new LinearLayoutManager(this));
        rvAddress.setAdapter(addressAdapter);
        // The library callback lets ItemTouchHelper move rows, with ll_address as the drag toggle
        // view, and attaching the helper to rvAddress makes the gesture active.
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(addressAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        addressAdapter.enableDragItem(itemTouchHelper, R.id.ll_address, true);
        itemTouchHelper.attachToRecyclerView(rvAddress);
        OnItemDragListener onItemDragListener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            // A drag can swap the two rows in the list, so resetting them when it ends keeps the
            // position-based handlers pointing at the right entry.
            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                // Puts home back at index 0 and company at index 1, then rebinds every row.
                list.set(0, homeInfo);
                list.set(1, companyInfo);
                notifyData();
            }
        };
        addressAdapter.setOnItemDragListener(onItemDragListener);

        // Positions come straight from the adapter, so 0 means home and 1 means company; any other
        // position falls through untouched.
        addressAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.ll_address:
                    switch (position) {
                        case 0:
                            // The dialog opens only when isFastClick() returns true; otherwise the
                            // click is dropped.
                            if (!BusinessLogicUtil.isFastClick())
                                return;
                            GoWhereDialog goWhereDialog = new GoWhereDialog();

                            // 设置Home
                            goWhereDialog.setIsYgt(0);
                            goWhereDialog.setAddressVisibility();
                            // The lambda parameter shadows the field, hence the qualified
                            // assignment; the chosen address then replaces row 0 and both rows are
                            // redrawn.
                            goWhereDialog.setSelectedCallBack(homeInfo -> {
                                UsuallyAddressActivity.this.homeInfo = homeInfo;
                                list.remove(0);
                                list.add(0, homeInfo);
                                notifyData();
                            });
                            goWhereDialog.show(getSupportFragmentManager());
                            break;
                        case 1:
                            if (!BusinessLogicUtil.isFastClick())
                                return;
                            GoWhereDialog goWhereDialog2 = new GoWhereDialog();
                            // 设置公司
                            goWhereDialog2.setIsYgt(0);
                            goWhereDialog2.setAddressVisibility();
                            // Same pattern as the home branch but for row 1, so the replaced entry
                            // keeps the company slot.
                            goWhereDialog2.setSelectedCallBack(companyInfo -> {
                                UsuallyAddressActivity.this.companyInfo = companyInfo;
                                list.remove(1);
                                list.add(1, companyInfo);
                                notifyData();
                            });
                            goWhereDialog2.show(getSupportFragmentManager());
                            break;
                    }
                    break;
                // Delete resets the row to the same placeholder used in initData rather than
                // removing it, so the list keeps its two rows.
                case R.id.btnDelete:
                    switch (position) {
                        case 0:
                            homeInfo = new JourneyInfo(0.0, 0.0, "设置家地址");
                            list.remove(0);
                            list.add(0, homeInfo);
                            notifyData();
                            break;
                        case 1:
                            companyInfo = new JourneyInfo(0.0, 0.0, "设置公司地址");
                            list.remove(1);
                            list.add(1, companyInfo);
                            notifyData();
                            break;
                    }
                    break;
            }
        });
    }

    /**
     * Guards against calls made before initData has created the adapter; notifyDataSetChanged
     * rebinds every row at once.
     */
    private void notifyData() {
        if (null != addressAdapter) {
            addressAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_usually_address;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public Object newP() {
        return null;
    }

    /**
     * Each non-null entry, including a placeholder, is serialised with Gson under the key initData
     * reads, written back into its list slot, and the field is then nulled before the activity
     * finishes.
     */
    @OnClick(R.id.tv_more_service)
    public void onViewClicked() {
        if (null != homeInfo) {
            String homeJsonString = GsonUtils.jsonToString(homeInfo);
            CacheDoubleUtils.getInstance().put("HOME", homeJsonString);
            list.remove(0);
            list.add(0, homeInfo);
            homeInfo = null;
        }
        if (null != companyInfo) {
            String companyJsonString = GsonUtils.jsonToString(companyInfo);
            CacheDoubleUtils.getInstance().put("COMPANY", companyJsonString);
            list.remove(1);
            list.add(1, companyInfo);
            companyInfo = null;
        }
        notifyData();
        finish();
    }
}
