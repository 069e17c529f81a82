/*
 * Shows the user's emergency contacts in a swipeable list with add and delete actions. Two
 * collections hold the same contacts, kept in step by index: jsonArray, the stored JSON form, and
 * passengerList, the rows the adapter draws. onResume asks the presenter for the
 * PREFERENCE_CONTACTS value, and setPassengerData or setPassengerEmptyData replace both
 * collections. A delete, from the swipe menu or the long-press dialog, removes the same index from
 * both and saves the whole remaining array under the user id. A MsgBean with code 1006 logs the
 * user out and finishes the screen.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.dorlaria.ydx.passenger.beta.App;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.adapter.CallPoliceListAdapter;
import com.dorlaria.ydx.passenger.beta.base.BaseActivity;
import com.dorlaria.ydx.passenger.beta.chat.enity.MsgBean;
import com.dorlaria.ydx.passenger.beta.dao.UserInfoDao;
import com.dorlaria.ydx.passenger.beta.dialog.RemindNormalDialog;
import com.dorlaria.ydx.passenger.beta.model.PassengerListBean;
import com.dorlaria.ydx.passenger.beta.model.PolicePerson;
import com.dorlaria.ydx.passenger.beta.presenter.SafeCenterPresenter;
import com.dorlaria.ydx.passenger.beta.socket.SocketThread;
import com.dorlaria.ydx.passenger.beta.stomp.ydx.stomp.StompClientFactory;
import com.dorlaria.ydx.passenger.beta.util.ActivityJumpUtils;
import com.dorlaria.ydx.passenger.beta.util.CacheDoubleUtils;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SafeCenterActivity extends BaseActivity<SafeCenterPresenter> {

    @BindView(R.id.rv_contants) SwipeMenuRecyclerView rvContants;
    @BindView(R.id.v) View mView;
    @BindView(R.id.tv_more_service) TextView tvMoreService;

    /**
     * This list is cleared and refilled but never reassigned, since the adapter is constructed
     * with this instance.
     */
    private List<PassengerListBean> passengerList = new ArrayList<>();

    private CallPoliceListAdapter mCallPoliceListAdapter;
    private String[] persons;

    /**
     * Row i of passengerList is element i here. The array's size enforces the five-contact limit,
     * and its string form is what gets saved and handed to AddContentActivity.
     */
    private JSONArray jsonArray = new JSONArray();

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // dp_70 is resolved to whole pixels and used as the width of the delete button.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);

            //删除
            SwipeMenuItem deleteItem = new SwipeMenuItem(SafeCenterActivity.this)
                    .setBackground(R.drawable.selector_red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Only a right-side menu is built, and it holds the single delete item.
            rightMenu.addMenuItem(deleteItem);
        }
    };

    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection();//菜单在Item的哪一边，菜单的方向
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                // The same index is removed from both collections before saving, so the stored
                // array and the visible rows stay aligned.
                passengerList.remove(adapterPosition);
                jsonArray.remove(adapterPosition);
                getP().setPreference(UserInfoDao.getUserInfoUserId(),"PREFERENCE_CONTACTS",jsonArray.toString());
                mCallPoliceListAdapter.notifyDataSetChanged();
            } else if (direction == SwipeMenuRecyclerView.LEFT_DIRECTION) {
                Toast.makeText(SafeCenterActivity.this, "list第" + adapterPosition + "; 左侧菜单第" + menuPosition, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_safe_center;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public SafeCenterPresenter newP() {
        return new SafeCenterPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // tvMoreService gets fixed text here; tapping it opens UseInstructActivity with iscard
        // false, whereas RollShowActivity passes true.
        intiTitle(getResources().getString(R.string.safe_center));
        tvMoreService.setText("安全说明");
        iniContent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Contacts are reloaded on every resume, not only at creation, so the list refreshes
        // whenever the screen returns to the front.
        getP().getPreferencesByNameV2("PREFERENCE_CONTACTS");
    }

    private void iniContent() {
        // 设置监听器。
        rvContants.setSwipeMenuCreator(swipeMenuCreator);
        rvContants.setSwipeMenuItemClickListener(mMenuItemClickListener);
        mCallPoliceListAdapter = new CallPoliceListAdapter(passengerList,this);
        // bindToRecyclerView sets this adapter on rvContants, so no separate setAdapter call is
        // needed.
        mCallPoliceListAdapter.bindToRecyclerView(rvContants);
        mCallPoliceListAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Nothing is removed until the dialog's verify callback runs; position is the row
                // index captured at the long press.
                RemindNormalDialog remindNormalDialog = new RemindNormalDialog(SafeCenterActivity.this,"确认要删除吗？"){
                    @Override
                    public void verify() {
                        passengerList.remove(position);
                        jsonArray.remove(position);
                        SafeCenterActivity.this.getP().setPreference(UserInfoDao.getUserInfoUserId(),"PREFERENCE_CONTACTS",jsonArray.toString());
                        mCallPoliceListAdapter.notifyDataSetChanged();
                    }
                };
                remindNormalDialog.show();
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }

    @OnClick({R.id.tv_add,R.id.tv_more_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                // The limit is checked against jsonArray, so with five stored contacts the add
                // screen does not open.
                if (jsonArray.size() >= 5){
                    ToastUtils.showShort("抱歉！只能添加5个紧急联系人");
                    return;
                }
                Bundle bundle = new Bundle();
                // The current contacts go to AddContentActivity as a JSON string under the key
                // jsonArray.
                bundle.putSerializable("jsonArray",jsonArray.toString());
                ActivityJumpUtils.jump(bundle,AddContentActivity.class);
                break;
            case R.id.tv_more_service:
                Bundle bundle1 = new Bundle();
                bundle1.putBoolean("iscard",false);
                ActivityJumpUtils.jump(bundle1, UseInstructActivity.class);
                break;
        }
    }

    /**
     * Both collections are rebuilt from a JSON array string. Each element is parsed with Gson into
     * a PolicePerson, and its name and cell are copied into a row, with the name stored as
     * lastName. A value of "[]" leaves no rows but still shows rvContants and hides mView.
     */
    public void setPassengerData(String s) {
        passengerList.clear();
        jsonArray = JSONArray.fromObject(s);
        for (Object person : jsonArray){
            PolicePerson policePerson = new Gson().fromJson(person.toString(), PolicePerson.class);
            PassengerListBean passengerListBean = new PassengerListBean();
            passengerListBean.setLastName(policePerson.getName());
            passengerListBean.setCell(policePerson.getCell());
            passengerList.add(passengerListBean);
        }
        rvContants.setVisibility(View.VISIBLE);
        mView.setVisibility(View.GONE);
        mCallPoliceListAdapter.notifyDataSetChanged();
    }

    /**
     * Both the displayed list and the saved array are cleared here.
     */
    public void setPassengerEmptyData() {
        passengerList.clear();
        // A fresh array also resets the count that the five-contact limit checks.
        jsonArray = new JSONArray();
        rvContants.setVisibility(View.GONE);
        mView.setVisibility(View.VISIBLE);
        mCallPoliceListAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageSuccess(MsgBean msgBean) {
        // Runs the same logout as RollShowActivity: it clears the login values and cached user
        // info, stores loginStatus as false, closes the STOMP client and the socket thread, then
        // finishes.
        if (msgBean.getCode() == 1006){
            SPUtils.getInstance().remove("loginStatus");
            SPUtils.getInstance().remove("loginAccount");
            SPUtils.getInstance().remove("loginPwd");
            SPUtils.getInstance().remove("token");
            SPUtils.getInstance().put("loginStatus",false);
            UserInfoDao.removeUserInfoBean();
            CacheDoubleUtils.getInstance().remove("USERINFOCACHE");
            CacheDoubleUtils.getInstance().remove("passenger/v2/getUserInfo");
            try{
                if (StompClientFactory.getInstance().getIsOpen()){
                    StompClientFactory.getInstance().disconnect();
                }

            }catch (Exception e){

            }
            SocketThread socketThread = App.getSocketThread();
            if (socketThread != null) {
                socketThread.closeClient();
                App.socketThread = null;
            }
            ToastUtils.showShort(getResources().getString(R.string.login_other));
            finish();
        }
    }
}
