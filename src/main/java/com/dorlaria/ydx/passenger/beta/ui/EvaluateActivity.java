/*
 * Shows a finished trip's driver and fare, and lets the passenger rate it with one to five stars
 * plus tag chips, or shows an existing rating read-only. initData reads the order from Intent
 * extras. When a RatingByorder extra is present, the star bar is locked, that rating's tags fill
 * the grid and the button only leads home. Otherwise the presenter is asked for tags: setRatingTag
 * stores them per star, and changeRating swaps one set into ratingTags1, the list the adapter
 * shares. Selected tag ids collect in jsonArray, the button submits them with the star count, and
 * commitRatingTag then locks the screen.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorlaria.ydx.passenger.beta.App;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.adapter.EvaluateAdapter;
import com.dorlaria.ydx.passenger.beta.base.PermissionActivity;
import com.dorlaria.ydx.passenger.beta.chat.enity.MsgBean;
import com.dorlaria.ydx.passenger.beta.dao.UserInfoDao;
import com.dorlaria.ydx.passenger.beta.dialog.RemindNormalDialog;
import com.dorlaria.ydx.passenger.beta.model.OrderDetail;
import com.dorlaria.ydx.passenger.beta.model.RatingTagsBean;
import com.dorlaria.ydx.passenger.beta.other.RecyclerViewSpacesItemDecoration;
import com.dorlaria.ydx.passenger.beta.presenter.EvaluatePresenter;
import com.dorlaria.ydx.passenger.beta.socket.SocketThread;
import com.dorlaria.ydx.passenger.beta.stomp.ydx.stomp.StompClientFactory;
import com.dorlaria.ydx.passenger.beta.util.CacheDoubleUtils;
import com.dorlaria.ydx.passenger.beta.util.GlideUtils;
import com.dorlaria.ydx.passenger.beta.util.TextUtils;
import com.dorlaria.ydx.passenger.beta.view.StarBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.sf.json.JSONArray;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: (行程评价
 */
public class EvaluateActivity extends PermissionActivity<EvaluatePresenter> {

    @BindView(R.id.rv_evaluate)
    RecyclerView rvEvaluate;
    @BindView(R.id.starBar)
    StarBar starBar;
    @BindView(R.id.tv_show)
    TextView tvShow;
    @BindView(R.id.tv_driver_name)
    TextView tvDriverName;
    @BindView(R.id.tv_driver_plate)
    TextView tvDriverPlate;
    @BindView(R.id.tv_driver_car_name)
    TextView tvDriverCarName;
    @BindView(R.id.img_driver_head)
    CircleImageView imgDriverHead;
    @BindView(R.id.tv_small)
    TextView tvSmall;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    /**
     * Six placeholder labels filled in initData; a grid item click shows the entry at its position
     * in tvShow.
     */
    private List<String> mList = new ArrayList<>();
    /**
     * Star count sent on submit; it starts at 1 and every star change overwrites it, including a
     * change to 0.
     */
    private int start = 1;
    /**
     * The list the adapter displays; it is cleared and refilled in place rather than replaced,
     * because the adapter was built around this same instance.
     */
    List<RatingTagsBean.RatingTags1Bean> ratingTags1 = new ArrayList<>();
    /**
     * Tags for one star, filled from getRatingTags1; ratingTags2 to ratingTags5 hold the tags for
     * two to five stars.
     */
    List<RatingTagsBean.RatingTags1Bean> ratingTags = new ArrayList<>();
    List<RatingTagsBean.RatingTags1Bean> ratingTags2 = new ArrayList<>();
    List<RatingTagsBean.RatingTags1Bean> ratingTags3 = new ArrayList<>();
    List<RatingTagsBean.RatingTags1Bean> ratingTags4 = new ArrayList<>();
    List<RatingTagsBean.RatingTags1Bean> ratingTags5 = new ArrayList<>();
    private EvaluateAdapter mEvaluateAdapter;
    /**
     * Ids of the currently selected chips, each stored as a string, sent as the tag list on
     * submit.
     */
    private JSONArray jsonArray = new JSONArray();
    /**
     * Caption per star, indexed by mark minus one: a mark of 3 shows index 2.
     */
    private String []evaluateStr = {"非常不满意，各方面都很差","不满意，比较差","一般，需要改善","比较满意，但仍可改善","非常满意，无可挑剔"};
    private RatingTagsBean mRatingTagsBean;
    private String phone;
    private String phoneSec;
    private String name;
    private String plateNo;
    private String photo;
    private String carTypeName;
    private String afterPrice;
    private String afterSmall;
    private String orderNo;
    /**
     * Set after a successful submit so that chip and item clicks are ignored from then on.
     */
    private boolean isClick=false;
    /**
     * Existing rating passed in the Intent; when it is non-null the screen is read-only.
     */
    private OrderDetail.RatingByorderBean mRatingByorderBean;

    /**
     * Both call targets confirm with a dialog, store the number in phoneSec and request
     * CALL_PHONE. The dialling itself happens in perGranted, so phoneSec must be set before
     * checkPermissions runs.
     */
    @OnClick({R.id.btn_commit,R.id.img_call_driver,R.id.tv_contact})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_call_driver:
                new RemindNormalDialog(this, "是否拨打电话？") {
                    @Override
                    public void verify() {
                        phoneSec=phone;
                        checkPermissions(Manifest.permission.CALL_PHONE);
                    }
                }.show();
                break;
            case R.id.tv_contact:
                new RemindNormalDialog(this,"是否拨打电话？") {
                    @Override
                    public void verify() {
                        // The support line comes from the contact_cell string resource, not from
                        // the driver's phone extra.
                        phoneSec=getString(R.string.contact_cell);
                        checkPermissions(Manifest.permission.CALL_PHONE);
                    }
                }.show();
                break;
            case R.id.btn_commit:
                // Submits only when no earlier rating exists and no successful submit has
                // relabelled the button; in every other case the same button goes home.
                if (mRatingByorderBean==null&&!"返回首页".equals(btnCommit.getText().toString())){//提交评价
                    // The star count is sent as a string, so a mark of 4 becomes "4", together
                    // with the order number and the selected tag ids.
                    getP().ratingDriver(orderNo,""+start,jsonArray);
                }else {
                    //返回首页
                    ActivityUtils.startActivity(NewMainActivity.class,R.anim.anim_right_to_left,R.anim.anim_left_to_right);
                    finish();
                }
                break;
        }
    }

    /**
     * Dials phoneSec once CALL_PHONE is granted; an empty or null number is skipped without any
     * message.
     */
    @Override
    public void perGranted(String permission) {
        switch (permission){
            case "android.permission.CALL_PHONE":
                if (TextUtils.isEmpty(phoneSec)){
                    //未获取到电话号码
                }else{
                    PhoneUtils.call(phoneSec);
                }
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Read first because both initRecycleView's click guards and setStarBar branch on it.
        mRatingByorderBean= (OrderDetail.RatingByorderBean) getIntent().getSerializableExtra("RatingByorder");
        // The adapter must exist before setStarBar runs, since read-only mode calls
        // mEvaluateAdapter there.
        initRecycleView();
        setStarBar();
        if (mRatingByorderBean==null){
            // Tags are fetched only for a new rating; a read-only rating brings its own tags.
            getP().getRatingTags();
        }
        phone = getIntent().getStringExtra("phone");
        name= getIntent().getStringExtra("name");
        plateNo= getIntent().getStringExtra("plateNo");
        photo= getIntent().getStringExtra("photo");
        carTypeName= getIntent().getStringExtra("carTypeName");
        afterPrice= getIntent().getStringExtra("afterPrice");
        afterSmall= getIntent().getStringExtra("afterSmall");
        orderNo= getIntent().getStringExtra("orderNo");
        // Fills the labels EvaluateAdapter0 to EvaluateAdapter5.
        for (int i = 0; i < 6; i++) {
            mList.add(i,"EvaluateAdapter"+i);
        }
        addDriverDetile();
        intiTitle("订单已完成");
    }

    /**
     * In read-only mode, copies the rating's tags into the displayed list, shows the caption for
     * its star, marks the adapter as selected and keeps the button enabled for going home.
     * Otherwise it unlocks the star bar and disables the button until a star is chosen.
     */
    private void setStarBar() {
        if (mRatingByorderBean!=null){
            starBar.setIsChange(false);
            btnCommit.setText("返回首页");
            mEvaluateAdapter.isSelect(true);
            // Tags are copied field by field into the bean type the grid uses.
            if (mRatingByorderBean.getTags() != null&&mRatingByorderBean.getTags().size()>0) {
                for (int i = 0; i < mRatingByorderBean.getTags().size(); i++) {
                    RatingTagsBean.RatingTags1Bean ratingTags1Bean=new RatingTagsBean.RatingTags1Bean();
                    ratingTags1Bean.setId(mRatingByorderBean.getTags().get(i).getId());
                    ratingTags1Bean.setTagName(mRatingByorderBean.getTags().get(i).getTagName());
                    ratingTags1Bean.setTagStar(mRatingByorderBean.getTags().get(i).getTagStar());
                    ratingTags1Bean.setTagValue(mRatingByorderBean.getTags().get(i).getTagValue());
                    ratingTags1.add(ratingTags1Bean);
                }
            }
            // getStar must be 1 to 5 here, because star minus one indexes evaluateStr.
            tvShow.setText(TextUtils.setText(evaluateStr[mRatingByorderBean.getStar()-1]));
            starBar.setStarMark(mRatingByorderBean.getStar()-1);
            mEvaluateAdapter.notifyDataSetChanged();
            btnCommit.setEnabled(true);
            btnCommit.setClickable(true);
        }else {
            starBar.setIsChange(true);
            btnCommit.setEnabled(false);
            btnCommit.setClickable(false);
        }
        // Registered in both modes: any mark above 0 enables the button, 0 disables it, and start
        // follows the mark.
        starBar.setOnStarChangeListener(new StarBar.OnStarChangeListener() {
            @Override
            public void onStarChange(int mark) {
                start=mark;
                changeRating(mark);
                if (mark>0){
                    btnCommit.setEnabled(true);
                    btnCommit.setClickable(true);
                }else {
                    btnCommit.setEnabled(false);
                    btnCommit.setClickable(false);
                }
            }
        });
    }
    /**
     * Updates the caption and swaps the chosen star's tag set into ratingTags1, then refreshes the
     * grid. A mark below 1 returns before anything changes, so the previous caption and tags stay
     * on screen.
     */
    public void changeRating(int mark){
        if (mark<1){
            return;
        }
        tvShow.setText(TextUtils.setText(evaluateStr[mark-1]));
        switch (mark){
            case 1:
                ratingTags1.clear();
                ratingTags1.addAll(ratingTags);
                mEvaluateAdapter.notifyDataSetChanged();
                break;
            case 2:
                ratingTags1.clear();
                ratingTags1.addAll(ratingTags2);
                mEvaluateAdapter.notifyDataSetChanged();
                break;
            case 3:
                ratingTags1.clear();
                ratingTags1.addAll(ratingTags3);
                mEvaluateAdapter.notifyDataSetChanged();
                break;
            case 4:
                ratingTags1.clear();
                ratingTags1.addAll(ratingTags4);
                mEvaluateAdapter.notifyDataSetChanged();
                break;
            case 5:
                ratingTags1.clear();
                ratingTags1.addAll(ratingTags5);
                mEvaluateAdapter.notifyDataSetChanged();
                break;
            case -1://清空数据
                ratingTags1.clear();
                mEvaluateAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Builds a two-column grid with 10-unit spacing above, left of and right of each item. The
     * adapter is bound to ratingTags1, so edits made in place show after notifyDataSetChanged.
     */
    private void initRecycleView() {
        HashMap<String, Integer> decorationConfig_nearby = new HashMap<>();
        decorationConfig_nearby.put("top_decoration", 10);
        decorationConfig_nearby.put("left_decoration", 10);
        decorationConfig_nearby.put("right_decoration", 10);
        rvEvaluate.addItemDecoration(new RecyclerViewSpacesItemDecoration(decorationConfig_nearby));

        mEvaluateAdapter = new EvaluateAdapter(ratingTags1);
        mEvaluateAdapter.bindToRecyclerView(rvEvaluate);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rvEvaluate.setLayoutManager(gridLayoutManager);
        mEvaluateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks do nothing for an existing rating or after a submit.
                if (mRatingByorderBean!=null){
                    return;
                }
                if (isClick){
                    return;
                }
                tvShow.setText(mList.get(position));

            }
        });
        mEvaluateAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (mRatingByorderBean!=null){
                    return;
                }
                if (isClick){
                    return;
                }
                // The chip's selected state acts as the toggle: selecting adds the tag id as a
                // string and deselecting removes that same string, so a tag with id 7 goes in and
                // out as "7".
                if (view.isSelected()) {
                    jsonArray.remove(""+ratingTags1.get(position).getId());
                    view.setSelected(false);
                } else {
                    view.setSelected(true);
                    jsonArray.add(""+ratingTags1.get(position).getId());
                }
            }
        });
    }
    /**
     * Fills the driver card from the extras. If any step throws, the exception is printed and the
     * remaining steps of the card are skipped.
     */
    private void addDriverDetile(){
        try {
            tvDriverName.setText(TextUtils.setText(name));
            tvDriverPlate.setText(TextUtils.setText(plateNo));
            // Unlike the neighbouring fields, the car type is set as it is, without passing
            // through TextUtils.setText.
            tvDriverCarName.setText(carTypeName);
            GlideUtils.loadImg(this, photo, imgDriverHead);
            tvPrice.setText(TextUtils.setText(afterPrice));
            // The extra line is hidden when afterSmall is null or empty.
            if (TextUtils.isEmpty(afterSmall)){
                tvSmall.setVisibility(View.GONE);
            }else {
                tvSmall.setVisibility(View.VISIBLE);
                tvSmall.setText(afterSmall);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    public EvaluatePresenter newP() {
        return new EvaluatePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluate;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Appends each star level's tags to its own list. The grid does not change until a star is
     * chosen and changeRating copies one of these lists in.
     */
    public void setRatingTag(RatingTagsBean ratingTagsBean){
        //按星级保存评分标签
        mRatingTagsBean=ratingTagsBean;
        ratingTags.addAll(ratingTagsBean.getRatingTags1());
        ratingTags2.addAll(ratingTagsBean.getRatingTags2());
        ratingTags3.addAll(ratingTagsBean.getRatingTags3());
        ratingTags4.addAll(ratingTagsBean.getRatingTags4());
        ratingTags5.addAll(ratingTagsBean.getRatingTags5());
    }

    /**
     * Locks the star bar, blocks chip clicks through isClick, and relabels the button so that the
     * next press goes home.
     */
    public void commitRatingTag(){
        isClick=true;
        starBar.setIsChange(false);
        btnCommit.setText("返回首页");
        ToastUtils.showShort("评价成功");
    }
    /**
     * Shows the given message as a short toast and leaves the screen editable so the passenger can
     * submit again.
     */
    public void commitRatingTagError(String Message){
        ToastUtils.showShort(Message);
    }
    /**
     * Runs on the main thread and acts only on code 1006. It clears the stored login values and
     * cached user info, sets loginStatus to false, disconnects the STOMP client if it is open,
     * closes the app's socket thread, shows a toast and finishes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageSuccess(MsgBean msgBean) {
        if (msgBean.getCode() == 1006) {
            //此账号已经在其他设备登陆
            SPUtils.getInstance().remove("loginStatus");
            SPUtils.getInstance().remove("loginAccount");
            SPUtils.getInstance().remove("loginPwd");
            SPUtils.getInstance().remove("token");
            SPUtils.getInstance().put("loginStatus",false);
            UserInfoDao.removeUserInfoBean();
            CacheDoubleUtils.getInstance().remove("USERINFOCACHE");
            CacheDoubleUtils.getInstance().remove("passenger/v2/getUserInfo");
            // A failure while disconnecting is swallowed so that the rest of the logout still
            // runs.
            try {
                if (StompClientFactory.getInstance().getIsOpen()) {
                    StompClientFactory.getInstance().disconnect();
                }
            } catch (java.lang.Exception e) {
            }
            SocketThread socketThread = App.getSocketThread();
            // The socket thread is closed and then detached from App by nulling its static field.
            if (socketThread != null) {
                socketThread.closeClient();
                App.socketThread = null;
            }
            ToastUtils.showShort(getResources().getString(R.string.login_other));
            // LoginActivity is finished only when OrderJourneyDetailActivity is in the activity
            // stack.
            if (ActivityUtils.isActivityExistsInStack(OrderJourneyDetailActivity.class)) {
                ActivityUtils.finishActivity(LoginActivity.class, false);
            }
            finish();
        }
    }
}
