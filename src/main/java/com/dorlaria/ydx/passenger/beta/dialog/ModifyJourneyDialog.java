/*
 * Lets the user edit an ordered list of journeys in a RecyclerView with a footer of add buttons.
 * Items can be reordered by dragging, deleted, or tapped to be replaced; new or replacement items
 * come from GoWhereDialog for ordinary journeys and from PlaneDialog for airport journeys. Every
 * change edits the shared list in place and then refreshes the adapter through notifyData. Callers
 * fill the list with setData or addJourney. The confirm button hands the list to selectedCallBack
 * only when it holds more than one journey.
 */
package com.dorlaria.ydx.passenger.beta.dialog;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.adapter.AddJourneyAdapter;
import com.dorlaria.ydx.passenger.beta.base.BaseDialogFragment;
import com.dorlaria.ydx.passenger.beta.model.order.JourneyInfo;
import com.dorlaria.ydx.passenger.beta.util.BusinessLogicUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改行程Dialog
 */

public class ModifyJourneyDialog extends BaseDialogFragment<List<JourneyInfo>> {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_verify)
    TextView tvVerify;
    @BindView(R.id.rv_journey)
    RecyclerView rvJourneys;
    private View footView;
    private AddJourneyAdapter addJourneyAdapter;
    /**
     * This is the same instance passed to AddJourneyAdapter. setData refills it rather than
     * assigning a new list.
     */
    private List<JourneyInfo> list = new ArrayList<>();

    private TextView tvAddNormal;
    private TextView tvAddAirport;
    private PlaneDialog planeDialog;
    private GoWhereDialog goWhereDialog;
    private LinearLayout llAddAirport;
    /**
     * Read once in initData from BusinessLogicUtil.isAirportServicePlace(). When it is true, the
     * footer's airport-add row is set to GONE.
     */
    private boolean isAirportService;

    @Override
    public void initData(View rootView) {
        tvTitle.setText("编辑行程");
        tvVerify.setText("完成");
        // Inflated with no parent and added as the adapter's footer, so the add buttons sit after
        // the journey items.
        footView = View.inflate(getContext(), R.layout.view_modify_journey, null);
        isAirportService = BusinessLogicUtil.isAirportServicePlace();
        llAddAirport = footView.findViewById(R.id.ll_add_airport_journey);
        llAddAirport.setVisibility(isAirportService ? View.GONE : View.VISIBLE);
        addJourneyAdapter = new AddJourneyAdapter(getFragmentManager(), getContext(), list);
        addJourneyAdapter.addFooterView(footView);
        rvJourneys.setLayoutManager(new LinearLayoutManager(getContext()));
        rvJourneys.setAdapter(addJourneyAdapter);
        ItemDragAndSwipeCallback callback = new ItemDragAndSwipeCallback(addJourneyAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        // 设置拖拽滑动
        addJourneyAdapter.enableDragItem(itemTouchHelper, R.id.ll_journey, true);
        itemTouchHelper.attachToRecyclerView(rvJourneys);
        OnItemDragListener onItemDragListener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            }

            // Refreshes all rows once a drag finishes; the start and moving callbacks do nothing.
            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                notifyData();
            }
        };
        addJourneyAdapter.setOnItemDragListener(onItemDragListener);
        tvAddNormal = footView.findViewById(R.id.tv_add_normal);
        tvAddAirport = footView.findViewById(R.id.tv_add_airport);
        addNormal();
        addAirport();
        // Tapping the journey row opens the airport editor when the item has an airport and the
        // ordinary editor otherwise. The delete button removes the item. In both cases position is
        // used directly as an index into list.
        addJourneyAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.ll_journey:
                    JourneyInfo info = list.get(position);
                    if (info.getAirport() != null) {
                        changeAirportJourney(position, info);
                    } else {
                        changeNormalJourney(position);
                    }
                    break;
                case R.id.btnDelete:
                    // Nothing limits deletion here; the two-journey minimum is checked only when
                    // confirming in onViewClicked.
                    list.remove(position);
                    notifyData();
                    break;
            }
        });
    }

    /**
     * 修改机场行程
     */
    private void changeAirportJourney(int position, JourneyInfo info) {
        // Nothing happens unless BusinessLogicUtil.isFastClick() returns true. Otherwise a new
        // PlaneDialog is made for each edit, preloaded with the current info, and its result
        // overwrites the item at position.
        if (BusinessLogicUtil.isFastClick()) {
            planeDialog = new PlaneDialog();
            planeDialog.setJourneyInfo(info);
            planeDialog.setSelectedCallBack((info1) -> {
                list.set(position, info1);
                notifyData();
            });
            planeDialog.show(getFragmentManager(), null);
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_modify_journey;
    }

    /**
     * 修改行程
     */
    private void changeNormalJourney(int position) {
        JourneyInfo info = list.get(position);
        if (BusinessLogicUtil.isFastClick()) {
            // Unlike PlaneDialog, a single GoWhereDialog is created lazily and shared by adding
            // and editing. Its callback is reassigned on every open, so only the latest action's
            // handler runs when a place is chosen.
            if (goWhereDialog == null) {
                goWhereDialog = new GoWhereDialog();
            }
            goWhereDialog.setSelectedCallBack((info1) -> {
                list.set(position, info1);
                notifyData();
            });
            goWhereDialog.setCity(info.getCity());
            goWhereDialog.show(getFragmentManager(), null);
        }
    }

    private void notifyData() {
        // Guards calls made before initData has created the adapter, such as setData or addJourney
        // right after construction. Changes made then stay in list.
        if (addJourneyAdapter != null) {
            addJourneyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加飞机场行程
     */
    private void addAirport() {
        tvAddAirport.setOnClickListener((view) -> {
            if (BusinessLogicUtil.isFastClick()) {
                planeDialog = new PlaneDialog();
                planeDialog.setSelectedCallBack((airportInfo) -> {
                    // New airport journeys are appended at the end of the list.
                    list.add(airportInfo);
                    notifyData();
                });
                planeDialog.show(getFragmentManager(), null);
            }
        });
    }

    /**
     * 添加普通行程
     */
    private void addNormal() {
        tvAddNormal.setOnClickListener((view) -> {
            if (BusinessLogicUtil.isFastClick()) {
                if (goWhereDialog == null) {
                    goWhereDialog = new GoWhereDialog();
                }
                goWhereDialog.setSelectedCallBack((info1) -> {
                    list.add(info1);
                    notifyData();
                });
                goWhereDialog.show(getFragmentManager(), null);
            }
        });
    }

    /**
     * Cancel only dismisses. Confirm does nothing when no selectedCallBack is set. Otherwise it
     * passes the list on and dismisses if the list holds at least two journeys; if not, it shows
     * R.string.journey_less and leaves the dialog open.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_verify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_verify:
                if (selectedCallBack != null) {
                    if (list.size() > 1) {
                        selectedCallBack.selected(list);
                        dismiss();
                    } else {
                        ToastUtils.showShort(R.string.journey_less);
                    }
                }
                break;
        }
    }

    /**
     * Replaces the contents in place by copying the caller's elements, so later adds or removes on
     * the caller's list do not reach this dialog.
     */
    public void setData(List<JourneyInfo> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyData();
    }

    /**
     * On an empty list, it first inserts BusinessLogicUtil.addLocationJourney() when that is
     * non-null. Example: from empty, adding B gives [location journey, B], or just [B] when the
     * helper returns null.
     */
    public void addJourney(JourneyInfo info) {
        if (list.size() == 0) {
            if (BusinessLogicUtil.addLocationJourney() != null) {
                list.add(BusinessLogicUtil.addLocationJourney());
            }
        }
        list.add(info);
        notifyData();
    }
}
