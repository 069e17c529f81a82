/*
 * Runs the wallet screen. On start it asks the presenter for the wallet balance, the user's
 * voucher count and the wallet-page ads, and then sets up the banner's click handling. setWallet,
 * setCardS, setAdvertisementBean and setNoAdvertisement are the public methods that fill those
 * areas. The scan icon asks for camera permission, and once it is granted CaptureActivity opens
 * with request code 200. A scan result that is a JSON object becomes a GiftBean for
 * getVoucherGift. cardNum is shared by setCardS and showGIftDialog. A MsgBean event with code 1006
 * clears the stored login and closes the screen.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.dorlaria.ydx.passenger.beta.App;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.adapter.ShowCardDialog;
import com.dorlaria.ydx.passenger.beta.base.PermissionActivity;
import com.dorlaria.ydx.passenger.beta.chat.enity.MsgBean;
import com.dorlaria.ydx.passenger.beta.dao.UserInfoDao;
import com.dorlaria.ydx.passenger.beta.model.AdvertisementBean;
import com.dorlaria.ydx.passenger.beta.model.GiftBean;
import com.dorlaria.ydx.passenger.beta.model.VouchersByStatus;
import com.dorlaria.ydx.passenger.beta.model.WalletBean;
import com.dorlaria.ydx.passenger.beta.other.GlideImageLoader;
import com.dorlaria.ydx.passenger.beta.presenter.CardSelectPresenter;
import com.dorlaria.ydx.passenger.beta.socket.SocketThread;
import com.dorlaria.ydx.passenger.beta.stomp.ydx.stomp.StompClientFactory;
import com.dorlaria.ydx.passenger.beta.util.ActivityJumpUtils;
import com.dorlaria.ydx.passenger.beta.util.CacheDoubleUtils;
import com.dorlaria.ydx.passenger.beta.util.GsonUtils;
import com.dorlaria.ydx.passenger.beta.util.MathUtils;
import com.dorlaria.ydx.passenger.beta.util.TextUtils;
import com.dorlaria.ydx.passenger.beta.zxing.app.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardSelectActivity extends PermissionActivity<CardSelectPresenter> {

    private static final String TAG = "CardSelectActivity";
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.iv_sao_mao)
    ImageView ivSaoMao;
    @BindView(R.id.banner)
    Banner banner;

    @BindView(R.id.rl_card)
    RelativeLayout rl_card;
    @BindView(R.id.tv_card_show)
    TextView tv_card_show;

    /**
     * Ads shown by the banner; the click listener indexes this list by position, so it must match
     * what the banner was given.
     */
    private List<AdvertisementBean.AdsBean> images = new ArrayList<>();
    /**
     * Holds one voucher at a time and is refilled for each dialog.
     */
    private List<VouchersByStatus.DataListBean> dataList=new ArrayList<>();
    /**
     * Count shown in tv_card_show: setCardS replaces it and showGIftDialog adds one.
     */
    private int cardNum=0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_card_select;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        intiTitle(getResources().getString(R.string.card_send));
        // The three requests don't depend on each other, and the banner listener is installed
        // whether or not ads arrive.
        getP().getWalletBalance();
        getP().getVouchersNum(UserInfoDao.getUserInfoUserId());
        getP().getPageAds("PASSENGER", "WALLET");
        initBanner();
    }

    private void initBanner() {
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Only ads with a non-empty link open AdvWebViewActivity, which gets the link
                // under the URL key.
                if (!TextUtils.isEmpty(images.get(position).getLinkUrl())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("URL", images.get(position).getLinkUrl());
                    ActivityJumpUtils.jump(bundle, AdvWebViewActivity.class);
                }
            }
        });
    }

    /**
     * Runs after the camera permission asked for by the scan icon is granted; 200 is the code
     * onActivityResult checks.
     */
    @Override
    public void perGranted(String permission) {
        Intent intent = new Intent(CardSelectActivity.this, CaptureActivity.class);
        ActivityJumpUtils.jumpForResult(this,intent,200);
    }

    @Override
    public CardSelectPresenter newP() {
        return new CardSelectPresenter();
    }


    @OnClick({R.id.tv_change, R.id.iv_sao_mao,R.id.rl_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_change:
                ActivityJumpUtils.jump(TakeCardActivity.class);
                break;
            case R.id.iv_sao_mao:
                checkPermissions(Manifest.permission.CAMERA);
                break;
            case R.id.rl_card:
                ActivityJumpUtils.jump(RollShowActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for any other request code shows the failure toast, while a cancelled scan with
        // code 200 (resultCode not -1, which is RESULT_OK) shows nothing.
        if (requestCode== 200) {
            if (resultCode == -1) {
                String str = data.getStringExtra("SCAN_RESULT");
                Log.d(TAG, "onActivityResult:----> " + str);
                // A result counts as a gift only if it starts with "{", so a scanned plain URL
                // gets the failure toast; substring(0, 1) needs at least one character.
                if ("{".equals(str.substring(0, 1))) {
                    GiftBean bean = GsonUtils.jsonToBean(str, GiftBean.class);
                    // The user id, voucher id and timestamp are sent as strings.
                    getP().getVoucherGift(bean.getDispatcher_user_id(),
                             bean.getGUID(),
                            UserInfoDao.getUserInfoUserId() + "",
                             bean.getVoucher_id() + "",
                            bean.getTimestamp() + ""
                    );
                } else {
                    ToastUtils.showShort("扫码失败，请重新扫码！！！");
                }
            }
        }else {
            ToastUtils.showShort("扫码失败，请重新扫码！！！");
        }
    }

    public void showGIftDialog(VouchersByStatus.DataListBean bean){
        // Increments before showing, so a count of 2 becomes "3 张".
        ++cardNum;
        tv_card_show.setText(cardNum+" 张");
        // Cleared first so the dialog lists only the newest voucher.
        dataList.clear();
        dataList.add(bean);
        ShowCardDialog dialog = new ShowCardDialog(dataList, CardSelectActivity.this, R.style.show_card_dialog);
        dialog.setOnClickAlertDialogListener(new ShowCardDialog.OnClickAlertDialogListener() {
            @Override
            public void onClickCancle() {
                // Closing the dialog goes to NewMainActivity rather than back to this screen.
                ActivityUtils.startActivity(NewMainActivity.class);
                dialog.dismiss();
            }

            @Override
            public void outOfAlertDialog() {

            }
        });
        dialog.show();
    }

    public void setWallet(WalletBean bean) {
        // A null bean leaves the previous balance text in place; the balance string must parse as
        // a double.
        if (null != bean) {
            tvBalance.setText(MathUtils.formatFloatNumber(Double.valueOf(bean.getBalance())) + "元");
        }
    }

    public void setAdvertisementBean(AdvertisementBean bean) {
        // Replaced rather than appended so the positions stay in step with the banner's images.
        images.clear();
        images.addAll(bean.getAds());
        banner.setImages(images).setImageLoader(new GlideImageLoader())
                .start();
        banner.setVisibility(View.VISIBLE);
    }

    public void setCardS(int num) {
        this.cardNum=num;
        // Zero or a negative count shows a blank instead of "0 张".
        if (num>0) {
            tv_card_show.setText(num + " 张");
        }else {
            tv_card_show.setText(" ");
        }
    }


    public void setNoAdvertisement(){
        banner.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Auto-scroll runs only while the screen is resumed and stops again in onPause.
        banner.startAutoPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        banner.stopAutoPlay();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageSuccess(MsgBean msgBean) {
        if (msgBean.getCode() == 1006) { // 在其它设备登录当前账号
            // The stored credentials are removed, then loginStatus is written back as false, so a
            // later read finds false instead of a missing key.
            SPUtils.getInstance().remove("loginStatus");
            SPUtils.getInstance().remove("loginAccount");
            SPUtils.getInstance().remove("loginPwd");
            SPUtils.getInstance().remove("token");
            SPUtils.getInstance().put("loginStatus", false);
            UserInfoDao.removeUserInfoBean();
            CacheDoubleUtils.getInstance().remove("USERINFOCACHE");
            CacheDoubleUtils.getInstance().remove("passenger/v2/getUserInfo");
            // Errors during disconnect are swallowed so that the rest of the logout still runs.
            try {
                if (StompClientFactory.getInstance().getIsOpen()){
                    StompClientFactory.getInstance().disconnect();
                }
            }catch (Exception e){

            }
            SocketThread socketThread = App.getSocketThread();
            // Closes the shared socket client and sets App.socketThread back to null.
            if(socketThread != null) {
                socketThread.closeClient();
                App.socketThread = null;
            }
            ToastUtils.showShort(getResources().getString(R.string.login_other));
            finish();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * MessageSuccess gets MsgBean events only because this returns true.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

}
