/*
 * Chat screen between the passenger and one driver. initData reads the driver and order from the
 * intent, loads stored history, then builds the input controls and list. Messages reach
 * MessageEventBus through EventBus. Driver messages for other orders are dropped. Local messages
 * get a UUID, are saved and shown, then go out over STOMP to "/app/chats", with voice files
 * uploaded through the presenter first. MsgBean results mark the matching messages as sent or
 * failed, and each send also rewrites the driver's DiverMsg summary row.
 */
package com.dorlaria.ydx.passenger.beta.chat.ui.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.PermissionActivity;
import com.dorlaria.ydx.passenger.beta.chat.adapter.ChatAdapter;
import com.dorlaria.ydx.passenger.beta.chat.adapter.CommonFragmentPagerAdapter;
import com.dorlaria.ydx.passenger.beta.chat.enity.DiverMsg;
import com.dorlaria.ydx.passenger.beta.chat.enity.FullImageInfo;
import com.dorlaria.ydx.passenger.beta.chat.enity.MessageInfo;
import com.dorlaria.ydx.passenger.beta.chat.enity.MsgBean;
import com.dorlaria.ydx.passenger.beta.chat.enity.StompChatModel;
import com.dorlaria.ydx.passenger.beta.chat.ui.fragment.ChatEmotionFragment;
import com.dorlaria.ydx.passenger.beta.chat.ui.fragment.ChatFunctionFragment;
import com.dorlaria.ydx.passenger.beta.chat.util.GlobalOnItemClickManagerUtils;
import com.dorlaria.ydx.passenger.beta.chat.util.MediaManager;
import com.dorlaria.ydx.passenger.beta.chat.widget.EmotionInputDetector;
import com.dorlaria.ydx.passenger.beta.constant.ParmConstant;
import com.dorlaria.ydx.passenger.beta.dao.UserInfoDao;
import com.dorlaria.ydx.passenger.beta.model.socket.DriverAcceptOrder;
import com.dorlaria.ydx.passenger.beta.net.ApiProtocol;
import com.dorlaria.ydx.passenger.beta.presenter.ChatPresenter;
import com.dorlaria.ydx.passenger.beta.stomp.stomp.StompHeader;
import com.dorlaria.ydx.passenger.beta.stomp.ydx.stomp.StompClientFactory;
import com.dorlaria.ydx.passenger.beta.util.GsonUtils;
import com.dorlaria.ydx.passenger.beta.util.LogUtils;
import com.dorlaria.ydx.passenger.beta.util.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatActivity extends PermissionActivity<ChatPresenter> {

    @BindView(R.id.chat_list)
    EasyRecyclerView chatList;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.iv_text)
    ImageView ivText;
    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.voice_text)
    TextView voiceText;
    @BindView(R.id.iv_normal)
    ImageView ivNormal;
    @BindView(R.id.iv_usual)
    ImageView ivUsual;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Appended to together with the adapter, so item positions from click callbacks index into
     * this list; MessageSuccess searches it by msg id.
     */
    private List<MessageInfo> messageInfos = new ArrayList<>();
    private ChatAdapter chatAdapter;
    private LinearLayoutManager layoutManager;
    private ChatEmotionFragment chatEmotionFragment;
    private ChatFunctionFragment chatFunctionFragment;
    @BindView(R.id.rv_usual_message)
    SwipeMenuRecyclerView rvUsualMessage;
    private EmotionInputDetector mDetector;
    private ArrayList<Fragment> fragments;
    private CommonFragmentPagerAdapter adapter;
    private String driverHeadPhoto;
    private DriverAcceptOrder.Data driverAccept;
    private String orderNo;
    private String driverId; //司机id
    private String name; //司机名称

    /**
     * Must run after the intent fields and the history list are loaded, because it ends with
     * LoadData.
     */
    private void initWidget() {
        mDetector = EmotionInputDetector.with(this)
                .bindToContent(chatList)
                .bindToEditText(editText)
                .bindToVoiceButton(ivVoice)
                .bindToTextButton(ivText)
                .bindToUsualRv(rvUsualMessage)
                .bindToUsualButton(ivUsual)
                .bindToNormalButton(ivNormal)
                .bindToVoiceText(voiceText)
                .build();
        GlobalOnItemClickManagerUtils globalOnItemClickManager = GlobalOnItemClickManagerUtils.getInstance(this);
        globalOnItemClickManager.attachToEditText(editText);

        chatAdapter = new ChatAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        chatList.setLayoutManager(layoutManager);
        //设置adapter
        chatList.setAdapter(chatAdapter);

        // When scrolling stops, pending callbacks on the adapter's handler are dropped and every
        // row is redrawn; when a drag starts, callbacks are dropped and the soft keyboard is
        // hidden.
        chatList.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int changeState) {
                switch (changeState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        chatAdapter.handler.removeCallbacksAndMessages(null);
                        chatAdapter.notifyDataSetChanged();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        chatAdapter.handler.removeCallbacksAndMessages(null);
                        mDetector.hideSoftInput();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });

        chatAdapter.addItemClickListener(itemClickListener);
        LoadData();
    }

    /**
     * 点击事件的监听
     */
    private ChatAdapter.onItemClickListener itemClickListener = new ChatAdapter.onItemClickListener() {
        @Override
        public void onHeaderClick(int position) {
            // TODO: 点击头像
        }

        @Override
        public void onImageClick(View view, int position) {
            //Image点击，查看全屏
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            FullImageInfo fullImageInfo = new FullImageInfo();
            fullImageInfo.setLocationX(location[0]);
            fullImageInfo.setLocationY(location[1]);
            fullImageInfo.setWidth(view.getWidth());
            fullImageInfo.setHeight(view.getHeight());
            fullImageInfo.setImageUrl(messageInfos.get(position).getImageUrl());
            EventBus.getDefault().postSticky(fullImageInfo);

            Intent intent = new Intent(ChatActivity.this, FullImageActivity.class);
            startActivity(intent);
            overridePendingTransition(0, 0);
        }

        @Override
        public void onVoiceClick(final ImageView imageView, final int position) {
            // Resets the previously playing row to its still icon before res is overwritten by the
            // switch below; swapping these steps would restore the wrong icon.
            if (animView != null) {
                animView.setImageResource(res);
                animView = null;
            }
            // Type 1 uses the left-side voice resources and type 2 the right-side ones; any other
            // type keeps the values from the previous click.
            switch (messageInfos.get(position).getType()) {
                case 1:
                    animationRes = R.drawable.voice_left;
                    res = R.mipmap.icon_voice_left3;
                    break;
                case 2:
                    animationRes = R.drawable.voice_right;
                    res = R.mipmap.icon_voice_right3;
                    break;
            }
            animView = imageView;
            animView.setImageResource(animationRes);
            // The cast needs voice_left and voice_right to be animation drawables.
            animationDrawable = (AnimationDrawable) imageView.getDrawable();
            animationDrawable.start();
            MediaManager.playSound(messageInfos.get(position).getFilepath(), new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Uses animView as it is when playback ends, which is the row most recently
                    // clicked.
                    animView.setImageResource(res);
                }
            }, new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                }
            });
        }

        @Override
        public void onChatFail(MessageInfo msg) {
            // 重新发送消息
            EventBus.getDefault().post(msg);
        }
    };

    @OnClick(R.id.img_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    public void perGranted(String authority) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public ChatPresenter newP() {
        return new ChatPresenter();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Copies the history that initData loaded into messageInfos and the adapter, then scrolls to
     * the last row.
     */
    private void LoadData() {
        for (MessageInfo messageInfo : list) {
            final int type = messageInfo.getType();
            messageInfos.add(messageInfo);
        }
        chatAdapter.addAll(messageInfos);
        scrollToBottom();
    }

    /**
     * stomp请求
     *
     * @param info      消息的对象
     * @param voicePath 语音文件地址，文本消息时为空
     */
    private void sendMsg(MessageInfo info, String voicePath) {
        // Builds the JSON body {"params": StompChatModel, "protocol": ...}. Text messages are sent
        // with voicePath null and carry the content; voice messages carry the uploaded path.
        Map<String, Object> params = new HashMap<>();
        StompChatModel stompChatModel = new StompChatModel();
        if (TextUtils.isEmpty(voicePath)) {
            //发送文本消息
            stompChatModel.audio = false;
            stompChatModel.message = info.getContent();
        } else {
            //发送语音消息
            stompChatModel.audio = true;
            stompChatModel.message = voicePath;
        }
        stompChatModel.orderNo = orderNo;
        params.put("params", stompChatModel);
        params.put("protocol", ApiProtocol.getApiProtocolInstance());

        Map<String, String> header = new HashMap<>();
        // The receipt header is the message's msg id, the same id MessageSuccess compares against
        // MsgBean data.
        header.put(StompHeader.RECEIPT.toString(), info.getMsgId());

        // The summary row is written right after sending, whatever the send result turns out to
        // be.
        StompClientFactory.getInstance().send("/app/chats", header, GsonUtils.jsonToString(params));
        // 保存到数据库
        saveMessageList(info, voicePath, stompChatModel);
    }

    /**
     * 进行本地MessageList保存
     *
     * @param info      消息的对象
     * @param voicePath 语音文件地址，文本消息时为空
     * @param m         去请求的对象
     */
    private void saveMessageList(MessageInfo info, String voicePath, StompChatModel m) {
        // Keeps a single DiverMsg row per driver. For example, two stored rows for the current
        // driverId are both deleted and one new row is saved. If the lookup throws, the list stays
        // empty and the direct-save branch runs.
        List<DiverMsg> list = new ArrayList<>();
        try {
            list.clear();
            list.addAll(DiverMsg.find(DiverMsg.class, "DRIVER_NUM=?", driverId));
        } catch (Exception e) {
        }
        if (list.size() > 0) {
            // 数据库已有该司机的记录：删除后重新保存
            try {
                for (DiverMsg message : list) {
                    message.delete();
                }
                // Only one of filepath and content is set. The other is cleared on the shared
                // diverMsg.
                if (m.audio) {
                    diverMsg.setFilepath(info.getFilepath());
                    diverMsg.setContent(null);
                } else {
                    diverMsg.setContent(info.getContent());
                    diverMsg.setFilepath(null);
                }
                diverMsg.setDriverNum(driverId);
                // driverAccept comes from the intent in initdate; name, photo and order number are
                // copied from it on every save.
                diverMsg.setDriverName(driverAccept.getFirstName());
                diverMsg.setDriverImageHead(driverAccept.getPhotoPath());
                diverMsg.setOrderNo(driverAccept.getOrderNo());
                // Each newly saved row starts unread.
                diverMsg.setRead(false);
                // Timestamp of the current moment in milliseconds, stamped on both branches.
                diverMsg.setMessageTIme(TimeUtils.getNowDate().getTime());
                diverMsg.setUserId(UserInfoDao.getUserInfoUserId());
                diverMsg.save();
            } catch (Exception e) {
            }
        } else {
            // 数据库没有该司机的记录：直接保存
            if (m.audio) {
                diverMsg.setFilepath(info.getFilepath());
                diverMsg.setContent(null);
            } else {
                diverMsg.setContent(info.getContent());
                diverMsg.setFilepath(null);
            }
            diverMsg.setDriverNum(driverId);
            diverMsg.setDriverName(driverAccept.getFirstName());
            diverMsg.setDriverImageHead(driverAccept.getPhotoPath());
            diverMsg.setOrderNo(driverAccept.getOrderNo());
            diverMsg.setRead(false);
            diverMsg.setMessageTIme(TimeUtils.getNowDate().getTime());
            diverMsg.setUserId(UserInfoDao.getUserInfoUserId());
            diverMsg.save();
        }
    }

    /**
     * 接受信息主要是接受oderNo filepath content type
     *
     * @param info 收到或要发送的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(MessageInfo info) {
        // Type 1 is a message from the driver. It is shown only when its order number equals this
        // screen's orderNo, and it gets a fresh UUID and the driver's photo.
        if (info.getType() == 1) {
            // 不是当前订单的消息不处理
            if (!orderNo.equals(info.getOrderNo())) {
                return;
            }
            info.setMsgId(UUID.randomUUID().toString());
            info.setHeader(driverHeadPhoto);
            messageInfos.add(info);
            chatAdapter.add(info);
            chatList.scrollToPosition(chatAdapter.getCount() - 1);
            // 刷新适配器
            chatAdapter.notifyDataSetChanged();
        } else {
            // Any other type is a local message. An empty msg id marks a new one: it gets a UUID
            // (also stored in ParmConstant.ONRECEIPT), the order and driver, send state 3, and is
            // saved and shown with the user's own avatar. A resend already has an id and skips
            // this, so it is not duplicated.
            if (TextUtils.isEmpty(info.getMsgId())) {
                //  设置消息的UUID
                String recode = UUID.randomUUID().toString();
                info.setMsgId(recode);
                ParmConstant.ONRECEIPT = recode;
                info.setOrderNo(orderNo);
                info.setSendState(3);
                info.setDriverNum(driverId);
                info.save();
                //头像为自己的头像
                info.setHeader(UserInfoDao.getUserInfoHeadImage());
                messageInfos.add(info);
                chatAdapter.add(info);
            }
            // Voice messages are uploaded first and sent later through sendAudio; text goes
            // straight to sendMsg.
            if (!TextUtils.isEmpty(info.getFilepath())) {
                // 上传录音
                getP().uploadLog(info.getFilepath(), info);
            } else {
                chatList.scrollToPosition(chatAdapter.getCount() - 1);
                sendMsg(info, null);
                // 刷新适配器
                chatAdapter.notifyDataSetChanged();
            }
        }
    }

    public void sendAudioError(MessageInfo info) {

    }

    /**
     * Sends a voice message with voicePath as its STOMP body; the DiverMsg row still stores the
     * message's local filepath.
     */
    public void sendAudio(String voicePath, MessageInfo msg) {
        sendMsg(msg, voicePath);
        chatList.scrollToPosition(chatAdapter.getCount() - 1);
        // 刷新适配器
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Stomp发送结果接受
     *
     * @param bean 发送结果，data为消息id
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageSuccess(MsgBean bean) {
        // Code 9999 sets state 5 on messages whose msg id equals the bean data, and saves them.
        // Code 1111 sets state 4 the same way. If data is null, every message in messageInfos is
        // set to 4 and saved; for example, 10 listed messages means 10 saves. Other codes are
        // ignored.
        switch (bean.getCode()) {
            case 9999:
                for (final MessageInfo messageInfo : messageInfos) {
                    if (bean.getData().equals(messageInfo.getMsgId())) {
                        LogUtils.error("chat", "发送成功");
                        // 发送成功，更新发送状态并保存
                        messageInfo.setSendState(5);
                        chatAdapter.notifyDataSetChanged();
                        messageInfo.save();
                    }
                }
                break;
            case 1111:
                for (final MessageInfo messageInfo : messageInfos) {
                    if (bean.getData() != null) {
                        if (bean.getData().equals(messageInfo.getMsgId())) {
                            LogUtils.error("chat", "发送失败");
                            messageInfo.setSendState(4);
                            chatAdapter.notifyDataSetChanged();
                            messageInfo.save();
                        }
                    } else {
                        messageInfo.setSendState(4);
                        chatAdapter.notifyDataSetChanged();
                        messageInfo.save();
                    }
                }
                break;
        }
    }

    /**
     * Voice playback state shared across clicks: animationRes is the animated drawable, res the
     * still icon to restore, and animView the row currently playing.
     */
    int animationRes = 0;
    int res = 0;
    AnimationDrawable animationDrawable = null;

    private ImageView animView;

    public void scrollToBottom() {
        try {
            // A NullPointerException here is ignored and the list keeps its scroll position.
            chatList.scrollToPosition(chatAdapter.getCount() - 1);
        } catch (NullPointerException e) {
        }
    }

    /**
     * Filled by initData before initWidget and read once by LoadData; it stays empty if the query
     * throws.
     */
    private List<MessageInfo> list = new ArrayList<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        // initdate must come first because both queries use driverId or orderNo. With ISLIST true,
        // all messages with this driver load regardless of order; otherwise only this order's
        // messages load.
        initdate();
        // 按司机或订单号读取历史消息
        try {
            if (isListMessage) {
                list = MessageInfo.find(MessageInfo.class, "DRIVER_NUM=?", driverId);
            } else {
                list = MessageInfo.find(MessageInfo.class, "ORDER_NO=?", orderNo);
            }
        } catch (Exception e) {
        }
        initWidget();
        intiTitle(name);
    }

    /**
     * Taken from the "ISLIST" intent extra, default false.
     */
    private Boolean isListMessage = false;

    private void initdate() {
        try {
            // If the "DriverAcceptOrder" extra is missing, driverAccept is null, the next call
            // throws, and the exception is printed, leaving orderNo, driverId and name null. name
            // uses lastName and falls back to firstName when lastName is empty.
            isListMessage = getIntent().getBooleanExtra("ISLIST", false);
            driverAccept = (DriverAcceptOrder.Data) getIntent().getSerializableExtra("DriverAcceptOrder");
            orderNo = driverAccept.getOrderNo();
            driverHeadPhoto = driverAccept.getPhotoPath();
            driverId = driverAccept.getId();
            name = TextUtils.isEmpty(driverAccept.getLastName()) ? driverAccept.getFirstName() : driverAccept.getLastName();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One instance reused by every saveMessageList call; each call overwrites its fields before
     * saving.
     */
    DiverMsg diverMsg = new DiverMsg();
}
