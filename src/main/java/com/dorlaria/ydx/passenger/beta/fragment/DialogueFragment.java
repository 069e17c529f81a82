/*
 * Lists the stored chat threads for the user id from UserInfoDao, one DiverMsg row each with the
 * highest id first, and lets the user open or delete them. initMessage rereads the rows; onStart,
 * a pull-down and each MessageInfo posted on the EventBus call it, and setViewVisible then picks
 * the list or the empty view. Tapping a row checks the order's OrderChatBoolean record before
 * opening ChatActivity. A right swipe-menu tap or a confirmed long press goes to removewItem,
 * which deletes the thread's rows from three tables. The host activity must implement
 * FragmentInteraction, which onAttach checks.
 */
package com.dorlaria.ydx.passenger.beta.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.adapter.MessageTalkListAdapter;
import com.dorlaria.ydx.passenger.beta.base.BaseFragment;
import com.dorlaria.ydx.passenger.beta.chat.enity.DiverMsg;
import com.dorlaria.ydx.passenger.beta.chat.enity.MessageInfo;
import com.dorlaria.ydx.passenger.beta.chat.enity.OrderChatBoolean;
import com.dorlaria.ydx.passenger.beta.chat.ui.activity.ChatActivity;
import com.dorlaria.ydx.passenger.beta.dao.UserInfoDao;
import com.dorlaria.ydx.passenger.beta.dialog.RemindNormalDialog;
import com.dorlaria.ydx.passenger.beta.model.socket.DriverAcceptOrder;
import com.dorlaria.ydx.passenger.beta.util.ActivityJumpUtils;
import com.dorlaria.ydx.passenger.beta.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类的功效: 消息列表对话
 */
public class DialogueFragment extends BaseFragment {

    private static final String TAG = "DialogueFragment";
    /**
     * Set to the host activity in onAttach and cleared in onDetach.
     */
    private FragmentInteraction listterner;
    @BindView(R.id.rv_orders)
    SwipeMenuRecyclerView rvContants;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_empty) LinearLayout ll_empty;
    private MessageTalkListAdapter mMessageTalkListAdapter;
    /**
     * Rows shown by the adapter. initMessage clears and refills this same list object, so the
     * adapter built on it in iniContent keeps seeing the current rows.
     */
    private List<DiverMsg> list = new ArrayList<>();
    /**
     * Scratch list, reused by the click handler and removewItem, that holds the OrderChatBoolean
     * rows for one driver number.
     */
    private List<OrderChatBoolean> listOrderChatBoolean = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dialogue;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(View view) {
        iniContent();
    }

    //绑定接口
    public interface FragmentInteraction {
        void process(int first, int second);
    }

    //创建右侧删除菜单
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeMenu, SwipeMenu rightMenu, int position) {
            // Only a right-side delete button is built, dp_70 wide and as tall as the row.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
            SwipeMenuItem deleteSwipeMenuItem = new SwipeMenuItem(getContext())
                    .setBackground(R.drawable.selector_red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteSwipeMenuItem);

        }
    };

    //菜单监听
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            //关闭菜单
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection();
            int adapterPosition = menuBridge.getAdapterPosition();
            int menuPosition = menuBridge.getPosition();
            //-1 为右侧菜单，1 为左侧菜单
            if (direction == -1) {
                // The adapter position from the bridge is used directly as the index into list.
                removewItem(adapterPosition);
            } else if (direction == 1) {
                Toast.makeText(getContext(), "list第" + adapterPosition + "; 左侧菜单第" + menuPosition, Toast.LENGTH_SHORT).show();
            }

        }
    };
    /**
     * Scratch list for the MessageInfo rows that removewItem deletes.
     */
    private List<MessageInfo> messageInfos = new ArrayList<>();

    @Override
    public void onStart() {
        super.onStart();
        // Reloading on every start makes the list match the database each time the fragment
        // becomes visible, not just when it was first set up.
        initMessage();
    }

    /**
     * 消息初始化
     */
    public void initMessage() {
        try {
            list.clear();//这里清理一下，防止重复加载
            // Only rows whose USER_ID equals the current user id are kept, with the highest ID
            // first.
            list.addAll(DiverMsg.findWithQuery(DiverMsg.class, "select * from DIVER_MSG where USER_ID = " + UserInfoDao.getUserInfoUserId() + " ORDER BY ID desc;"));
            // This second query reads rows of every user and is used only for the count in the log
            // line.
            LogUtils.error(TAG, "-----: " + DiverMsg.findWithQuery(DiverMsg.class, "select * from DIVER_MSG  ORDER BY ID desc;").size());
        } catch (Exception e) {
            // An exception from either query shows the empty view here, but setViewVisible still
            // runs afterwards and decides from whatever list holds. Rows added before a failure in
            // the logging query therefore still appear.
            System.out.print(e.toString());
            ll_empty.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }

        setViewVisible(list);

    }

    private void iniContent() {
        //不启用加载更多
        refreshLayout.setEnableLoadmore(false);
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // initMessage rereads the rows synchronously, so the refresh gesture can be
                // finished right after it.
                initMessage();
                refreshLayout.finishRefresh();
                mMessageTalkListAdapter.notifyDataSetChanged();
            }
        });
        //上啦加载更多
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
            }
        });
        rvContants.setSwipeMenuCreator(swipeMenuCreator);
        rvContants.setSwipeMenuItemClickListener(mMenuItemClickListener);
        mMessageTalkListAdapter = new MessageTalkListAdapter(list, getActivity());
        mMessageTalkListAdapter.bindToRecyclerView(rvContants);
        //长按事件
        mMessageTalkListAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Nothing is deleted unless the dialog's verify runs. Returning true consumes the
                // long press.
                RemindNormalDialog dialog = new RemindNormalDialog(getContext(), "确认要删除吗？") {
                    @Override
                    public void verify() {
                        removewItem(position);
                    }
                };
                dialog.show();

                return true;
            }
        });

        //单击查看详情
        mMessageTalkListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // Only the first OrderChatBoolean row for the driver number is checked. If the
                    // lookup throws after the clear, the list stays empty and both checks below
                    // pass, so the chat opens.
                    listOrderChatBoolean.clear();
                    listOrderChatBoolean.addAll(OrderChatBoolean.find(OrderChatBoolean.class, "DRIVER_NUM=?", list.get(position).getDriverNum()));
                } catch (Exception e) {

                }

                //判断订单是否已经取消
                if (listOrderChatBoolean.size() > 0 && listOrderChatBoolean.get(0).isCancal()) {
                    ToastUtils.showShort("订单已取消，不能联系司机,谢谢");
                    return;
                }

                //判断订单是否结束
                if (listOrderChatBoolean.size() > 0 && !listOrderChatBoolean.get(0).isCancal() && (TimeUtils.getNowDate().getTime() - listOrderChatBoolean.get(0).getEndTime()) >= (1000 * 60 * 60 * 24)) {
                    ToastUtils.showShort("订单已结束，不能联系司机,谢谢");
                    return;
                }

                List<DiverMsg> list2 = new ArrayList<>();
                try {
                    list2.clear();
                    list2.addAll(DiverMsg.find(DiverMsg.class, "DRIVER_NUM=?", list.get(position).getDriverNum()));
                } catch (Exception e) {

                }

                // The lookup matches DRIVER_NUM only, not USER_ID, so every stored message from
                // this driver gets its read flag set to false and saved before the chat opens.
                for (DiverMsg diverMsg : list2) {
                    diverMsg.setRead(false);
                    diverMsg.save();
                }

                Intent intent = new Intent(getActivity(), ChatActivity.class);
                DriverAcceptOrder.Data data = new DriverAcceptOrder.Data();
                data.setPhotoPath((list.get(position).getDriverImageHead()));
                data.setOrderNo(list.get(position).getOrderNo());
                data.setFirstName(list.get(position).getDriverName());
                // DiverMsg supplies one driver name, so it fills both first and last name.
                data.setLastName(list.get(position).getDriverName());
                data.setId(list.get(position).getDriverNum());
                Bundle bundle = new Bundle();
                bundle.putSerializable("DriverAcceptOrder", data);
                bundle.putBoolean("ISLIST", true);
                intent.putExtras(bundle);
                ActivityJumpUtils.jumpForResult(getActivity(), intent, 9999);//Activity页面跳转逻辑封装

            }
        });


    }

    //列表移除
    private void removewItem(int position) {
        // Each of the three deletes sits in its own try, so a failure in one table still lets the
        // others run. An out-of-range position throws in all three, and only the errors are
        // logged.
        try {
            listOrderChatBoolean.clear();
            listOrderChatBoolean.addAll(OrderChatBoolean.find(OrderChatBoolean.class, "DRIVER_NUM=?", list.get(position).getDriverNum()));
            if (listOrderChatBoolean.size() > 0) {
                for (OrderChatBoolean orderChatBoolean1 : listOrderChatBoolean) {
                    orderChatBoolean1.delete();
                }
            }
        } catch (Exception e) {
            LogUtils.error(TAG, "delete OrderChatBoolean is error");
        }

        try {
            messageInfos.clear();
            messageInfos.addAll(MessageInfo.find(MessageInfo.class, "DRIVER_NUM=?", list.get(position).getDriverNum()));
            if (messageInfos.size() > 0) {
                for (MessageInfo info : messageInfos) {
                    info.delete();
                }
            }
        } catch (Exception e) {
            LogUtils.error(TAG, "delete MessageInfo is error");
        }

        try {
            // The database row is deleted before the list entry; if delete throws, the entry stays
            // in the list.
            list.get(position).delete();
            list.remove(position);
        } catch (Exception e) {
            LogUtils.error(TAG, "delete DiverMsg is error");
        }

        setViewVisible(list);
    }

    /**
     * 设置可视化设置
     *
     * @param list 数据List
     */
    public void setViewVisible(List<DiverMsg> list) {
        // The adapter is notified only when rows remain. With an empty list, the list view is
        // hidden instead.
        if (list.size() > 0) {
            ll_empty.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            mMessageTalkListAdapter.notifyDataSetChanged();
        } else {
            ll_empty.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement FragmentInteraction fails at attach time with
        // IllegalArgumentException.
        if (activity instanceof FragmentInteraction) {
            listterner = (FragmentInteraction) activity;
        } else {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listterner = null;
    }

    //收到新消息时刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(MessageInfo bean) {
        // Runs on the main thread for each posted MessageInfo and rereads the whole list instead
        // of inserting the new message.
        initMessage();

    }
}
