/*
 * Shows and edits the signed-in passenger's profile: last name, first name, gender, age and head
 * image, plus a service number to call. initData fills the fields from UserInfoDao and builds the
 * gender and age lists and one shared picker. Taps open that picker, request permissions, or
 * validate the edits and hand them to UserPresent. Granted permissions return through perGranted,
 * which chains storage, photo choice and camera. A chosen image path arriving in choiceImagePath
 * is cropped, onActivityResult uploads the crop, and uploadHeadSuccess shows it. A bus message
 * with code 1006 logs the user out and closes the screen.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dorlaria.ydx.passenger.beta.App;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.PermissionActivity;
import com.dorlaria.ydx.passenger.beta.chat.enity.MsgBean;
import com.dorlaria.ydx.passenger.beta.chat.enity.UserInfoBean;
import com.dorlaria.ydx.passenger.beta.dao.UserInfoDao;
import com.dorlaria.ydx.passenger.beta.dialog.CallDialog;
import com.dorlaria.ydx.passenger.beta.dialog.ChoicePhotoDialog;
import com.dorlaria.ydx.passenger.beta.event.UploadHeadEvent;
import com.dorlaria.ydx.passenger.beta.model.ModifyUserNameOrPhone;
import com.dorlaria.ydx.passenger.beta.presenter.UserPresent;
import com.dorlaria.ydx.passenger.beta.socket.SocketThread;
import com.dorlaria.ydx.passenger.beta.stomp.ydx.stomp.StompClientFactory;
import com.dorlaria.ydx.passenger.beta.util.CacheDoubleUtils;
import com.dorlaria.ydx.passenger.beta.util.DateUtils;
import com.dorlaria.ydx.passenger.beta.util.GlideUtils;
import com.dorlaria.ydx.passenger.beta.util.ImageUtils;
import com.dorlaria.ydx.passenger.beta.util.KeyBoardUtils;
import com.dorlaria.ydx.passenger.beta.util.RegexUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserActivity extends PermissionActivity<UserPresent> {


    @BindView(R.id.tv_name)
    EditText tvName;
    /**
     * Holds the first name, not a gender; btn_pay reads it as firstname.
     */
    @BindView(R.id.tv_gender)
    EditText tvGender;
    @BindView(R.id.tv_card_type)
    TextView tvCardType;
    /**
     * Holds the gender text chosen from cardItem; btn_pay rejects it when empty.
     */
    @BindView(R.id.tv_card_num)
    TextView tvCardNum;
    @BindView(R.id.tv_work_property)
    TextView tvWorkProperty;
    @BindView(R.id.tv_contact)
    TextView tvContact;
    /**
     * Holds the age chosen from cardItemSec, sent as a decimal string.
     */
    @BindView(R.id.tv_contact_cell)
    TextView tvContactCell;
    /**
     * Its text is the number the call dialog is created with.
     */
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.img_head)
    ImageView imgHead;

    /**
     * Filled only by getCardData; calling that again would append duplicate entries.
     */
    private ArrayList<String> cardItem = new ArrayList<>();//性别
    private ArrayList<String> cardItemSec = new ArrayList<>();//年龄
    /**
     * Kept so onDestroy can dismiss it; it stays null unless CALL_PHONE was granted.
     */
    private CallDialog callDialog;
    /**
     * One picker serves both lists; onViewClicked swaps its data and sets mFlag before each show.
     */
    private OptionsPickerView pvCustomOptions;


    @Override
    public int getLayoutId() {
        return R.layout.activity_user;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        intiTitle(getString(R.string.user_info));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//界面默认软件盘是否显示
        setUserInfo(UserInfoDao.getUserInfoBean());
        // Must run before any picker tap, because setPicker receives these lists.
        getCardData();
        initCustomOptionPicker();
    }

    @Override
    public boolean useEventBus() {
        // Without this, MessageSuccess would not receive MsgBean posts.
        return true;
    }

    @Override
    public UserPresent newP() {
        return new UserPresent();
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    /**
     * Runs on the main thread because it shows a toast and finishes the activity. Only code 1006
     * acts, and any other MsgBean is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageSuccess(MsgBean msgBean) {
        if (msgBean.getCode() == 1006) {

            // Login data and token are removed first, then loginStatus is written back as false
            // rather than left absent.
            SPUtils.getInstance().remove("loginStatus");
            SPUtils.getInstance().remove("loginAccount");
            SPUtils.getInstance().remove("loginPwd");
            SPUtils.getInstance().remove("token");

            SPUtils.getInstance().put("loginStatus", false);

            UserInfoDao.removeUserInfoBean();
            //永久缓存移除用户信息
            CacheDoubleUtils.getInstance().remove("USERINFOCACHE");
            CacheDoubleUtils.getInstance().remove("passenger/v2/getUserInfo");

            /**
             * 关闭stomp
             */
            try {
                // Any exception while closing STOMP is swallowed, so the socket close, toast and
                // finish below still run.
                if (StompClientFactory.getInstance().getIsOpen())
                    StompClientFactory.getInstance().disconnect();
            } catch (Exception e) {

            }

            // App.socketThread is nulled after closing, so later code sees no live client.
            SocketThread thread = App.getSocketThread();
            if (thread != null) {
                thread.closeClient();
                App.socketThread = null;
            }
            ToastUtils.showShort(getResources().getString(R.string.login_other));
            finish();
        }
    }

    @Override
    public void perGranted(String per) {
        // Each grant is handled on its own. Permissions not listed, such as READ_EXTERNAL_STORAGE,
        // do nothing.
        switch (per) {
            case Manifest.permission.CALL_PHONE:
                // The dialog is seeded with tvService's text, and a blank number is not dialled.
                callDialog = new CallDialog(UserActivity.this, tvService.getText().toString()) {
                    @Override
                    public void call(String phone) {
                        if (!TextUtils.isEmpty(phone)) {
                            PhoneUtils.call(phone);
                        }
                    }
                };
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                // A storage grant opens the photo source dialog. Taking a photo first requests
                // CAMERA, whose grant comes back here and reaches takePhoto below.
                new ChoicePhotoDialog(UserActivity.this) {
                    @Override
                    public void takePhoto() {
                        UserActivity.this.checkPermissions(Manifest.permission.CAMERA);//检查相机权限
                    }

                    @Override
                    public void choicePhoto() {
                        UserActivity.this.pickPhoto();
                    }
                };
                break;
            case Manifest.permission.CAMERA:
                takePhoto();
                break;
        }

    }

    /**
     * A field shows a hint instead of text when its value is empty or contains the substring
     * "null", such as a server string "null". Gender and age come from UserInfoDao rather than
     * from the bean.
     */
    public void setUserInfo(UserInfoBean userInfoBean) {
        if (userInfoBean != null) {
            if (com.dorlaria.ydx.passenger.beta.util.TextUtils.isEmpty(userInfoBean.getLastName())||userInfoBean.getLastName().contains("null")) {
                tvName.setHint("请填写");
            } else {
                tvName.setText(userInfoBean.getLastName());
            }

            if (com.dorlaria.ydx.passenger.beta.util.TextUtils.isEmpty(userInfoBean.getFirstName())||userInfoBean.getFirstName().contains("null")) {
                tvGender.setHint("请填写");
            } else {
                tvGender.setText(userInfoBean.getFirstName());
            }

            if (com.dorlaria.ydx.passenger.beta.util.TextUtils.isEmpty(UserInfoDao.getUserInfoGenderName())||UserInfoDao.getUserInfoGenderName().contains("null")) {
                tvCardNum.setHint("请填写");
            } else {
                tvCardNum.setText(UserInfoDao.getUserInfoGenderName());
            }
            // The concatenated age string is never empty, so the "null" check and a date of birth
            // of 0 (none given; births before 1970 are negative) are what select the hint.
            if (com.dorlaria.ydx.passenger.beta.util.TextUtils.isEmpty(DateUtils.getAge(UserInfoDao.getUserInfoDob())+"")||(DateUtils.getAge(UserInfoDao.getUserInfoDob())+"").contains("null")||UserInfoDao.getUserInfoDob()==0) {
                tvContactCell.setHint("请填写");
            } else {
                tvContactCell.setText(DateUtils.getAge(UserInfoDao.getUserInfoDob())+"");
            }
            if (!TextUtils.isEmpty(UserInfoDao.getUserInfoHeadImage())) {
                if (userInfoBean.getPhotoPath().startsWith("/upload")) {
                    GlideUtils.loadImg(this, UserInfoDao.getUserInfoHeadImage(), imgHead);
                } else {
                    GlideUtils.loadImg(context, UserInfoDao.getUserInfoHeadImage(), imgHead);
                }
            } else {
                // Without a stored head image path, the bundled head_new bitmap is shown.
                imgHead.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.head_new));
            }
        }
        // Posted every time, even when the bean is null and no field was touched.
        EventBus.getDefault().post(new ModifyUserNameOrPhone());
    }

    /**
     * Handles all six click targets wired in UserActivity_ViewBinding; the head image and its
     * frame share one branch.
     */
    @OnClick({R.id.img_head, R.id.fl_contact, R.id.btn_pay, R.id.tv_card_num, R.id.tv_contact_cell,R.id.fl_head})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_head:
            case R.id.fl_head:
                // Offline, no permission is requested and only a toast shows, so the photo chain
                // never starts.
                if (NetworkUtils.isConnected()) {
                    checkPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);//检查读写权限
                } else {
                    ToastUtils.showShort(R.string.not_net);
                }
                break;
            case R.id.fl_contact:
                checkPermissions(Manifest.permission.CALL_PHONE);//拨打电话权限
                break;
            case R.id.btn_pay:
                String lastname = tvName.getText().toString();//姓
                String firstname = tvGender.getText().toString();//名
                String num = tvCardNum.getText().toString();
                String yearage = tvContactCell.getText().toString();
                // Checks run in order, and the first failure toasts and returns, so at most one
                // message shows. For example, an empty last name stops before the first name is
                // checked. Both names must also pass RegexUtils.isUsername.
                if (com.dorlaria.ydx.passenger.beta.util.TextUtils.isEmpty(lastname)||lastname.contains("null")||!RegexUtils.isUsername(lastname)) {
                    ToastUtils.showShort("姓只能英文以及汉字组成");
                    return;
                }
                if (com.dorlaria.ydx.passenger.beta.util.TextUtils.isEmpty(firstname)||firstname.contains("null")||!RegexUtils.isUsername(firstname)) {
                    ToastUtils.showShort("名只能英文以及汉字组成");
                    return;
                }
                if (com.dorlaria.ydx.passenger.beta.util.TextUtils.isEmpty(num)||num.contains("null")) {
                    ToastUtils.showShort("性别不能为空");
                    return;
                }
                if (com.dorlaria.ydx.passenger.beta.util.TextUtils.isEmpty(yearage)||yearage.contains("null")) {
                    ToastUtils.showShort("年龄不能为空");
                    return;
                }
                // Sends the four texts exactly as shown on screen; the age goes as its string, for
                // example "25".
                getP().updateUserInfo(lastname, firstname,num,yearage);
                break;
            case R.id.tv_card_num:
                // Closes the keyboard so it does not cover the picker. mFlag tells onOptionsSelect
                // which list and field the chosen index belongs to.
                KeyBoardUtils.closeKb(context);
                mFlag = false;
                pvCustomOptions.setPicker(cardItem);
                pvCustomOptions.show();
                break;
            case R.id.tv_contact_cell:
                KeyBoardUtils.closeKb(context);
                mFlag = true;
                pvCustomOptions.setPicker(cardItemSec);
                pvCustomOptions.show();
                break;
        }
    }

    /**
     * Only shows a toast; the fields keep what the user entered whether or not the update
     * succeeded.
     */
    public void updateuser(Boolean isSuccess){
        if (isSuccess){
            ToastUtils.showShort("修改成功");
        }else{
            ToastUtils.showShort("修改失败");
        }
    }

    /**
     * Stays null until choiceImagePath sets it, and a null value blocks the upload. After a
     * successful upload it is read again as the image to show.
     */
    private String outputFilePath;

    @Override
    public void choiceImagePath(String path) {
        // The superclass handling runs before the crop, whose output path is kept for
        // onActivityResult.
        super.choiceImagePath(path);
        //裁剪图片
        outputFilePath = ImageUtils.cropPicture(this, path, "bg_circle.png");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 500: crop request
            if (requestCode == 500) {
                // With no crop path nothing is uploaded, and a result other than RESULT_OK skips
                // this block entirely.
                if (outputFilePath != null)
                    getP().uploadHead(outputFilePath);
            }
        }
    }

    /**
     * Shows the cropped local file at once, stores its path as the head image, notifies other
     * subscribers through UploadHeadEvent, then refetches the user info.
     */
    public void uploadHeadSuccess() {
        imgHead.setImageBitmap(BitmapFactory.decodeFile(outputFilePath));
        UserInfoDao.setUserInfoHeadImage(outputFilePath);
        EventBus.getDefault().post(new UploadHeadEvent());
        getP().getUserInfoV2();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // callDialog exists only after a CALL_PHONE grant, hence the null check.
        if (callDialog != null)
            callDialog.dismiss();
    }

    private void initCustomOptionPicker() {//条件选择器初始化，自定义布局
        // The listener uses options1 as an index into the list that mFlag selects. With mFlag true
        // and index 25, it writes "25" to tvContactCell. With mFlag false and index 1, it writes
        // cardItem's second entry to tvCardNum.
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (mFlag) {
                    String tx = cardItemSec.get(options1);
                    tvContactCell.setText(tx);
                } else {
                    String tx = cardItem.get(options1);
                    tvCardNum.setText(tx);
                }
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // Finish passes the current selection to the select listener through
                        // returnData and then closes. Cancel closes without touching any field.
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancle);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // pvCustomOptions is assigned once build returns, which is before
                                // any click can reach here.
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();
                            }
                        });
                    }
                })
                .isDialog(false)
                .build();
    }

    /**
     * False selects the gender list and true the age list. It is written only in onViewClicked,
     * just before the picker shows.
     */
    private boolean mFlag = false;

    private void getCardData() {
        cardItem.add("女");
        cardItem.add("男");
        // Ages run from "0" to "59", which makes 60 entries whose index equals the age.
        for (int i =0;i<60;i++){
            cardItemSec.add(i+"");
        }
    }


}
