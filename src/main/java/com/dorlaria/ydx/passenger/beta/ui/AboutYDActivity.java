/*
 * "About" screen whose rows open web pages in AboutWebViewActivity, open the contact screen, or
 * show a share dialog. initData creates the WeChat API object, registers the Weibo share SDK, and
 * fills the share choices. A chosen entry goes from the dialog listener to checkoutShareType, then
 * to sendWeChat or sendMultiMessage. Weibo results come back through onNewIntent and
 * doResultIntent into the WbShareCallback methods. The screen also subscribes to EventBus MsgBean
 * events, and on code 1006 it clears the stored login state, closes the STOMP and socket
 * connections, and finishes.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorlaria.ydx.passenger.beta.App;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.PermissionActivity;
import com.dorlaria.ydx.passenger.beta.chat.enity.MsgBean;
import com.dorlaria.ydx.passenger.beta.constant.ParmConstant;
import com.dorlaria.ydx.passenger.beta.constant.UrlConstant;
import com.dorlaria.ydx.passenger.beta.dao.UserInfoDao;
import com.dorlaria.ydx.passenger.beta.dialog.ShareDialog;
import com.dorlaria.ydx.passenger.beta.model.ShareTypeBean;
import com.dorlaria.ydx.passenger.beta.socket.SocketThread;
import com.dorlaria.ydx.passenger.beta.stomp.ydx.stomp.StompClientFactory;
import com.dorlaria.ydx.passenger.beta.util.ActivityJumpUtils;
import com.dorlaria.ydx.passenger.beta.util.BitmapUtils;
import com.dorlaria.ydx.passenger.beta.util.CacheDoubleUtils;
import com.dorlaria.ydx.passenger.beta.util.ShareUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AboutYDActivity extends PermissionActivity implements WbShareCallback {
    /**
     * Share type values 0, 1 and 2 matched by checkoutShareType; mList lists only the first two
     * choices, in this same order.
     */
    private static final int MMAlertSelect1 = 0;
    private static final int MMAlertSelect2 = 1;
    private static final int MMAlertSelect3 = 2;
    @BindView(R.id.lin_user_guide)
    View lin_user_guide;
    @BindView(R.id.lin_law)
    View lin_law;

    @BindView(R.id.lin_contact_us)
    View lin_contact_us;

    @BindView(R.id.lin_share)
    View lin_share;

    @BindView(R.id.lin_platform)
    View lin_platform;
    private ShareDialog mShareDialog;
    /**
     * Handed to ShareDialog as its entries; initShareData clears it first so repeated calls do not
     * duplicate items.
     */
    private List<ShareTypeBean> mList = new ArrayList<>();
    /*****微信所需参数******/
    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI api;
    /**
     * Edge length in pixels of the square thumbnail sent with WeChat shares.
     */
    private static final int THUMB_SIZE = 150;
    /*****微博所需参数******/
    private WbShareHandler shareHandler;


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Relies on shareHandler having been created in initData through initSinaShare; the Weibo
        // client returns its result by re-delivering an Intent to this activity.
        shareHandler.doResultIntent(intent, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_yd;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        intiTitle(getString(R.string.gyyd));

        // The WeChat API object is created before any share can be chosen, since sendWeChat sends
        // through it.
        api = WXAPIFactory.createWXAPI(this, ParmConstant.weChatAppId, false);
        //微博注册分享
        initSinaShare();
        initShareData();
    }

    @Override
    public void perGranted(String perName) {

    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    private void initShareData() {
        // Each entry pairs a display name with an icon resource.
        mList.clear();
        ShareTypeBean bean = new ShareTypeBean();
        bean.setName("微信");
        bean.setAddress(R.mipmap.friend_share);
        mList.add(bean);

        ShareTypeBean bean1 = new ShareTypeBean();
        bean1.setName("微信朋友圈");
        bean1.setAddress(R.mipmap.wechat_share);
        mList.add(bean1);

    }



    /**
     * R.id.lin_user has no bound field but is still routed here; each web row passes a url and a
     * title extra, the two keys AboutWebViewActivity reads.
     */
    @OnClick({R.id.lin_contact_us, R.id.lin_law, R.id.lin_user, R.id.lin_platform, R.id.lin_user_guide, R.id.lin_share})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {

            case R.id.lin_contact_us://联系越到
                ActivityUtils.startActivity(new Intent(this, ContactusActivity.class));
                break;
            case R.id.lin_share://分享越到
                // The dialog is built once and reused, but its listener is set again on every tap,
                // replacing the previous one.
                if (mShareDialog == null) {
                    mShareDialog = new ShareDialog(this, R.style.sharedialog, mList);

                }
                //设置点击监听事件
                mShareDialog.setOnClickShareDialogListener(new ShareDialog.OnClickShareDialogListener() {
                    @Override
                    public void outOfAlertDialog() {
                        mShareDialog.dismiss();
                        mShareDialog.onDestory();
                    }

                    @Override
                    public void onClickCancle() {
                        mShareDialog.dismiss();
                        mShareDialog.onDestory();
                    }

                    @Override
                    public void onItemNomalClick(String shareName, int shareType) {
                        // Offline, only a toast is shown and the dialog stays open; online, the
                        // dialog is closed before sharing starts.
                        if (!NetworkUtils.isConnected()) {
                            ToastUtils.showShort(R.string.no_share_net);
                            return;
                        }
                        mShareDialog.dismiss();
                        mShareDialog.onDestory();
                        checkoutShareType(shareType);
                    }

                    @Override
                    public void onItemClickCancle(int position) {
                    }
                });
                mShareDialog.show();


                break;
            case R.id.lin_law://法律条款
                intent = new Intent(this, AboutWebViewActivity.class);
                intent.putExtra("url", UrlConstant.lawUrl);
                intent.putExtra("title", "法律条款");
                ActivityUtils.startActivity(intent);
                break;
            case R.id.lin_platform://平台介绍
                intent = new Intent(this, AboutWebViewActivity.class);
                intent.putExtra("url", UrlConstant.platformUrl);
                intent.putExtra("title", "平台介绍");
                ActivityJumpUtils.jump(intent);
                break;
            case R.id.lin_user://用户协议
                intent = new Intent(this, AboutWebViewActivity.class);
                intent.putExtra("url", UrlConstant.luserUrl);
                intent.putExtra("title", "用户协议");
                ActivityUtils.startActivity(intent);
                break;
            case R.id.lin_user_guide://用户指南
                intent = new Intent(this, AboutWebViewActivity.class);
                intent.putExtra("url", UrlConstant.guideUrl);
                intent.putExtra("title", "用户指南");
                ActivityJumpUtils.jump(intent);
                break;


        }
    }

    /**
     * 注册微博
     */
    private void initSinaShare() {
        // 1. 初始化微博的分享SDK
        WbSdk.install(this, new AuthInfo(this, "YOUR_SINA_APP_KEY", "http://www.sina.com",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));

        // 2. 初始化 WbShareHandler 对象
        if (shareHandler == null) {
            // Created only once per activity instance; onNewIntent and sendMultiMessage both use
            // this handler.
            shareHandler = new WbShareHandler(this);
        }
        // Registers the app with the installed Weibo client so shareMessage can hand content to
        // it.
        shareHandler.registerApp();
    }

    /**
     * 分享的类型
     *
     * @param shareType 分享的类型
     */
    private void checkoutShareType(int shareType) {
        // Values outside 0 to 2 fall through the switch and nothing is shared.
        switch (shareType) {

            case MMAlertSelect1://分享到微信好友
                sendWeChat(ParmConstant.shareOnlyLink, SendMessageToWX.Req.WXSceneSession);
                break;
            case MMAlertSelect2://分享到微信朋友圈
                sendWeChat(ParmConstant.shareOnlyLink, SendMessageToWX.Req.WXSceneTimeline);
                break;
            case MMAlertSelect3://分享到微博
                sendMultiMessage(true, true);
                break;
        }
    }


    /**
     * 微信分享
     *
     * @param link  分享的链接
     * @param scene 分享的场景
     */
    private void sendWeChat(String link, int scene) {
        // Without WeChat installed, a toast is shown and nothing is sent; a null or empty link
        // also returns silently.
        if (!ShareUtils.isWeixinAvilible(this)) {
            ToastUtils.showShort(R.string.no_wechat);
            return;

        }
        if (link == null || link.length() == 0) {
            return;
        }
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = ParmConstant.shareOnlyLink;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = ParmConstant.shareTitle;
        msg.description = ParmConstant.shareOnlyShow;
        // The full-size icon is scaled to a 150 by 150 thumbnail with filtering, then recycled
        // because only the thumbnail is needed.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        bmp.recycle();
        msg.thumbData = BitmapUtils.bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is the type plus the current time in milliseconds, so consecutive
        // shares get different ids.
        req.transaction = buildTransaction(ParmConstant.webpage);
        req.message = msg;
        // scene selects the target: WXSceneSession for a chat, WXSceneTimeline for Moments.
        req.scene = scene;
        api.sendReq(req);
    }

    private WebpageObject getWebpageObj() {
        WebpageObject mediaObject = new WebpageObject();
        // A fresh GUID per call gives every shared webpage object its own identifier.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = ParmConstant.shareTitle;
        mediaObject.description = ParmConstant.shareOnlyShow;
        // 设置 Bitmap 类型的图片到网页对象里
        mediaObject.setThumbImage(BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon));
        mediaObject.actionUrl = ParmConstant.shareOnlyLink;
        mediaObject.defaultText = ParmConstant.shareOnlyShow;
        return mediaObject;
    }

    /**
     * 多种类型分享，包含文本、图片和网页
     *
     * @param hasText  是否分享文本
     * @param hasImage 是否分享图片
     */
    private void sendMultiMessage(boolean hasText, boolean hasImage) {
        // The only caller passes true for both flags, so text, image and webpage objects are all
        // attached.
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        if (hasText) {
            weiboMessage.textObject = getTextObj();
        }
        if (hasImage) {
            weiboMessage.imageObject = getImageObj();
        }

        //分享网页
        weiboMessage.mediaObject = getWebpageObj();
        // The Weibo outcome arrives later through onNewIntent, not as a return value here.
        shareHandler.shareMessage(weiboMessage, false);

    }

    /**
     * 创建文本消息对象。
     *
     * @return 文本消息对象。
     */
    private TextObject getTextObj() {
        TextObject textObject = new TextObject();
        textObject.text = ParmConstant.shareOnlyShow;
        textObject.title = ParmConstant.shareTitle;
        // The text object links to shareLink, while the webpage object uses shareOnlyLink.
        textObject.actionUrl = ParmConstant.shareLink;
        return textObject;
    }

    /**
     * 创建图片消息对象。
     *
     * @return 图片消息对象。
     */
    private ImageObject getImageObj() {
        ImageObject imageObject = new ImageObject();
        // The unscaled app icon is used here, unlike the scaled WeChat thumbnail.
        imageObject.setImageObject(BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon));
        return imageObject;
    }


    private String buildTransaction(final String type) {
        // Example: type "web" at time 123 gives "web123"; a null type gives just "123".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    public void onWbShareSuccess() {
        // The three callbacks below are reached through doResultIntent and only show a toast for
        // each outcome.
        ToastUtils.showShort("分享成功");
    }

    @Override
    public void onWbShareCancel() {
        ToastUtils.showShort("分享关闭");
    }

    @Override
    public void onWbShareFail() {
        ToastUtils.showShort("分享失败");

    }

    /**
     * Delivered on the main thread, and only because useEventBus returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageSuccess(MsgBean msgBean) {

        // Only code 1006 triggers the cleanup; every other code is ignored.
        if (msgBean.getCode() == 1006) {
            SPUtils.getInstance().remove("loginStatus");
            SPUtils.getInstance().remove("loginAccount");
            SPUtils.getInstance().remove("loginPwd");

            SPUtils.getInstance().remove("token");
            // After the stored keys are removed, loginStatus is written back as an explicit false.
            SPUtils.getInstance().put("loginStatus", false);
            UserInfoDao.removeUserInfoBean();
            // Both cached user-info entries are dropped so later screens do not reuse the old
            // account's data.
            CacheDoubleUtils.getInstance().remove("USERINFOCACHE");
            CacheDoubleUtils.getInstance().remove("passenger/v2/getUserInfo");
            // Any exception from the STOMP check or disconnect is caught so the socket cleanup and
            // finish below still run.
            try {
                if (StompClientFactory.getInstance().getIsOpen()) {
                    StompClientFactory.getInstance().disconnect();
                }
            } catch (Exception e) {
            }
            SocketThread socketThread = App.getSocketThread();
            if (socketThread != null) {
                socketThread.closeClient();
                // The app-wide reference is cleared after closing, so later code sees that no
                // socket is active.
                App.socketThread = null;
            }
            ToastUtils.showShort(getResources().getString(R.string.login_other));
            // The toast uses the app context, so the message stays visible after this screen
            // closes.
            finish();
        }


    }
}
