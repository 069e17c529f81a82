/*
 * Runs the input bar of a ChatActivity. It switches between text entry, a hold-to-talk voice
 * button and a swipeable list of canned phrases, and posts each outgoing message as a MessageInfo
 * on the default EventBus. An instance comes from with(), chained bind calls attach the views, and
 * build() creates the recorder and the voice popup. The click and touch handlers use views from
 * several different binds, so every bind and build() must run before the user touches the bar.
 * Recording state lives in the tag of mVoiceText and in two flags that the touch handler and the
 * recorder callback share.
 */
package com.dorlaria.ydx.passenger.beta.chat.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orm.query.Select;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.chat.adapter.UsualMessageAdapter;
import com.dorlaria.ydx.passenger.beta.chat.enity.CommonlyUsed;
import com.dorlaria.ydx.passenger.beta.chat.enity.MessageInfo;
import com.dorlaria.ydx.passenger.beta.chat.ui.activity.ChatActivity;
import com.dorlaria.ydx.passenger.beta.chat.util.PopupWindowFactory;
import com.dorlaria.ydx.passenger.beta.chat.util.Utils;
import com.dorlaria.ydx.passenger.beta.sqlite.chatutils.FileUtils;
import com.dorlaria.ydx.passenger.beta.sqlite.chatutils.RecordUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 表情输入监听器
 */

public class EmotionInputDetector {
    /**
     * SharedPreferences file and key under which getSupportSoftInputHeight stores the last
     * keyboard height it measured above zero.
     */
    private final static String SHARE_PREFERENCE_NAME = "com.dss886.emotioninputdetector";
    private final static String SHARE_PREFERENCE_TAG = "soft_input_height";
    private InputMethodManager mInputManager;//软件盘管理类
    private SharedPreferences sp;
    private View mContentView;
    private View mAddButton, mSendButton;//添加按钮，发送按钮
    private EditText mEditText;
    private ImageView ivVoice, ivText, ivUsual, ivNormal;
    private TextView mVoiceText;
    private PopupWindowFactory mVoicePop;
    private ImageView mImageView;
    private TextView mTextView1;
    private TextView mPopVoiceText;
    private LinearLayout llAudio;
    private ImageView ivCancel;
    private SwipeMenuRecyclerView rvUsual;
    private Boolean isShowEmotion = false;
    private Boolean isShowAdd = false;
    private RecordUtils mRecordUtils;
    private ChatActivity mActivity;
    private String uuid;
    /**
     * Cleared in ACTION_DOWN once a new token is drawn, and set back to true on ACTION_UP, on
     * ACTION_CANCEL and in the time-limit branch of onUpdate, so each new press gets its own
     * token.
     */
    private boolean mFlg = true;//为true时按下录音会生成新的录音标识
    /**
     * onUpdate sets this to false when it has already stopped the recording at the time limit, so
     * the following ACTION_UP skips a second stopRecord; ACTION_DOWN sets it back to true.
     */
    private boolean mSFlg = true;//控制 语音时间超过限制时 不执行stopRecord()
    /**
     * Backing list for the phrase adapter, indexed directly by adapter position: positions 0 to 4
     * hold the fixed phrases, then the stored phrases, and the last entry is always the add row.
     */
    private List<String> data = new ArrayList<>();
    private View footView;
    private UsualMessageAdapter usualMessageAdapter;

    /**
     * Private, so an instance can only be made through with().
     */
    private EmotionInputDetector() {
    }

    /**
     * Keeps the activity and looks up the input method manager and the preferences file; every
     * view field stays null until the matching bind call runs.
     */
    public static EmotionInputDetector with(ChatActivity activity) {
        EmotionInputDetector emotionInputDetector = new EmotionInputDetector();
        emotionInputDetector.mActivity = activity;
        emotionInputDetector.mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        emotionInputDetector.sp = activity.getSharedPreferences(SHARE_PREFERENCE_NAME, Context.MODE_PRIVATE);
        return emotionInputDetector;
    }

    public EmotionInputDetector bindToContent(View contentView) {
        mContentView = contentView;
        return this;
    }

    /**
     * Gives the field focus and installs the touch and Enter-key handlers; releasing a touch
     * collapses the phrase list and scrolls the chat to the bottom 200 ms later.
     */
    public EmotionInputDetector bindToEditText(EditText editText) {
        mEditText = editText;
        mEditText.requestFocus();
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mEditText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mActivity.scrollToBottom();
                        }
                    }, 200);
                    rvUsual.setVisibility(View.GONE);
                    ivUsual.setVisibility(View.GONE);
                    ivNormal.setVisibility(View.VISIBLE);
                }
                // Returning false leaves the touch to the EditText's own handling, so cursor
                // placement and keyboard opening still happen.
                return false;
            }
        });
        mEditText.setOnKeyListener(onKeyListener);
        return this;
    }

    /**
     * Matching only ACTION_DOWN sends once per Enter press, because the key-up event carries the
     * same key code; the message uses the same type 2 as every other message this class posts.
     */
    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_ENTER && KeyEvent.ACTION_DOWN == event.getAction()) {
                // 回车时发送已输入的内容
                if (!TextUtils.isEmpty(mEditText.getText().toString())) {
                    MessageInfo mMsg = new MessageInfo();
                    mMsg.setContent(mEditText.getText().toString());
                    mMsg.setType(2);
                    EventBus.getDefault().post(mMsg);
                }
                // The field is cleared even when it was empty, and returning true consumes the key
                // so no newline is inserted.
                mEditText.setText("");
                return true;
            }
            return false;
        }
    };

    /**
     * On click, checks the record permission through Utils; without it a dialog offers to open the
     * system app-management settings, and with it the bar switches to voice mode.
     */
    public EmotionInputDetector bindToVoiceButton(ImageView imageView) {

        ivVoice = imageView;
        ivVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.hasRecordPermission()) {
                    new AlertDialog.Builder(mActivity)
                            .setTitle("提示")
                            .setMessage("经检测语音权限未开启,请至设置中心找到应用设置权限")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    mActivity.startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
                                }
                            })
                            .show();
                } else {
                    changeState();
                }
            }

        });
        return this;
    }

    /**
     * Puts the bar into voice mode: hides the keyboard, shows the hold-to-talk text in place of
     * the edit field and collapses the phrase list, which needs ivText, mVoiceText, rvUsual,
     * ivUsual and ivNormal all bound.
     */
    public void changeState() {
        ivText.setVisibility(View.VISIBLE);
        ivVoice.setVisibility(View.GONE);
        hideSoftInput();
        mVoiceText.setVisibility(View.VISIBLE);
        mEditText.setVisibility(View.GONE);
        rvUsual.setVisibility(View.GONE);
        ivUsual.setVisibility(View.GONE);
        ivNormal.setVisibility(View.VISIBLE);

    }

    /**
     * Reverses changeState for the text and voice views and focuses the field, but leaves the
     * phrase list and keyboard as they are.
     */
    public EmotionInputDetector bindToTextButton(ImageView imageView) {
        ivText = imageView;
        ivText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ivText.setVisibility(View.GONE);
                ivVoice.setVisibility(View.VISIBLE);
                mVoiceText.setVisibility(View.GONE);
                mEditText.setVisibility(View.VISIBLE);
                mEditText.requestFocus();
            }
        });
        return this;
    }

    /**
     * Rows of type VIEWTYPE_TWO get no swipe menu; rows of type VIEWTYPE_THREE get delete at menu
     * position 0 and edit at position 1, the order mMenuItemClickListener depends on.
     */
    private static final int VIEWTYPE_TWO = 1;
    private static final int VIEWTYPE_THREE = 2;
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            int width = mActivity.getResources().getDimensionPixelSize(R.dimen.dp_70);
            if (viewType == VIEWTYPE_THREE) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(mActivity)
                        .setBackground(R.drawable.selector_red)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                swipeRightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧菜单。

                SwipeMenuItem closeItem = new SwipeMenuItem(mActivity)
                        .setBackground(R.drawable.selector_green)
                        .setText("编辑")
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                swipeRightMenu.addMenuItem(closeItem);
            }
        }
    };

    /**
     * Rebuilds data on every call: it clears the list, adds five fixed phrases, appends every
     * stored CommonlyUsed row and ends with the add row. With two stored phrases the size is 8:
     * positions 0 to 4 are fixed, 5 and 6 are stored, and 7 is the add row. A database failure is
     * swallowed, so the list still holds the fixed phrases and the add row.
     */
    public EmotionInputDetector bindToUsualRv(SwipeMenuRecyclerView recyclerView) {
        rvUsual = recyclerView;
        rvUsual.setLayoutManager(new LinearLayoutManager(mActivity));
        rvUsual.setNestedScrollingEnabled(false);
        if (data == null)
            data = new ArrayList<>();
        data.clear();
        //先预先设置点数据
        data.add("您好，我的定位准确，请按导航来接我");
        data.add("我稍后到达上车点，现在不方便接电话，谢谢");
        data.add("好的，我知道啦，谢谢您");
        data.add("我已经到达上车点，希望您及时赶到，谢谢");
        data.add("我马上到请您稍等");
        try {
            List<CommonlyUsed> commonlyUseds = Select.from(CommonlyUsed.class).list();
            if (commonlyUseds != null && commonlyUseds.size() > 0) {
                for (int i = 0; i < commonlyUseds.size(); i++)
                    data.add(commonlyUseds.get(i).getCommonly());
            }
        } catch (Exception ignored) {

        }
        // Must stay last, because getItemViewType and the item click handler both treat position
        // size-1 as the add row.
        data.add("添加常用语");
        // 设置监听器。
        rvUsual.setSwipeMenuCreator(swipeMenuCreator);
        rvUsual.setSwipeMenuItemClickListener(mMenuItemClickListener);
        // Only stored phrases get the delete and edit menu. With size 8, positions 0 to 4 and 7
        // return VIEWTYPE_TWO, and 5 and 6 return VIEWTYPE_THREE.
        usualMessageAdapter = new UsualMessageAdapter(data, mActivity) {
            @Override
            public int getItemViewType(int position) {
                if (position >= 0 && position <= 4)
                    return VIEWTYPE_TWO;
                if (position == data.size() - 1)
                    return VIEWTYPE_TWO;
                return VIEWTYPE_THREE;
            }
        };
        rvUsual.setAdapter(usualMessageAdapter);
        usualMessageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the last row opens the add dialog; tapping any other row sends that
                // row's text as a message without touching the edit field.
                if (position == data.size() - 1) {
                    final AddUsualMessageDialog dialog = new AddUsualMessageDialog(mActivity);
                    dialog.setOnClickAlertDialogListener(new AddUsualMessageDialog.OnClickMessageDialogListener() {
                        @Override
                        public void outOfAlertDialog() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onClickCancle() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onItemClickCancle(String str) {
                            // Blank input just closes the dialog. The duplicate check uses exact
                            // equals against the whole list, so it also rejects the fixed phrases
                            // and the add-row label.
                            if (!TextUtils.isEmpty(str)) {
                                for (String s : data) {
                                    if (s.equals(str)) {
                                        ToastUtils.showShort("常用语已存在");
                                        return;
                                    }
                                }
                                CommonlyUsed commonlyUsed = new CommonlyUsed();
                                commonlyUsed.setCommonly(str);
                                commonlyUsed.save();
                                // Removing the add row and appending it again keeps it last and
                                // puts the new phrase just before it: a size of 8 becomes 9, with
                                // the new phrase at 7 and the add row at 8.
                                data.remove(data.size() - 1);
                                data.add(str);
                                data.add("添加常用语");
                                usualMessageAdapter.notifyDataSetChanged();
                            }
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    MessageInfo mMsg = new MessageInfo();
                    mMsg.setContent(data.get(position));
                    mMsg.setType(2);
                    EventBus.getDefault().post(mMsg);
                }
            }
        });
        return this;
    }

    /**
     * Closes the open menu first, then reads which item and which menu button were tapped; on the
     * right side, button 0 deletes and any other button edits.
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            final int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                if (menuPosition == 0) {
                    try {
                        // Deletes every stored row whose text matches, so duplicate rows in the
                        // table all go; database errors are ignored and the entry is still removed
                        // from the list.
                        List<CommonlyUsed> commonlyUseds = CommonlyUsed.find(CommonlyUsed.class, "COMMONLY = ?", data.get(adapterPosition));
                        for (CommonlyUsed commonlyUsed : commonlyUseds) {
                            commonlyUsed.delete();
                        }
                    } catch (Exception e) {
                    }
                    // Removing shifts later positions down by one; notifyDataSetChanged rebinds
                    // every row, so view types are worked out again for the new positions.
                    data.remove(adapterPosition);
                    usualMessageAdapter.notifyDataSetChanged();
                } else {
                    // The edit dialog opens filled with the current text; adapterPosition is fixed
                    // when the menu is tapped and is used again when the dialog returns.
                    final AddUsualMessageDialog dialog = new AddUsualMessageDialog(mActivity);
                    dialog.setContentStr(data.get(adapterPosition));
                    dialog.setOnClickAlertDialogListener(new AddUsualMessageDialog.OnClickMessageDialogListener() {
                        @Override
                        public void outOfAlertDialog() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onClickCancle() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onItemClickCancle(String str) {
                            if (!TextUtils.isEmpty(str)) {
                                // Skips the row being edited, so saving unchanged text passes,
                                // while a match with any other row, fixed phrases included, is
                                // rejected.
                                for (int i = 0; i < data.size(); i++) {
                                    if (i != adapterPosition && data.get(i).equals(str)) {
                                        ToastUtils.showShort("常用语已存在");
                                        return;
                                    }
                                }
                                try {
                                    // Rewrites every stored row that holds the old text, then
                                    // replaces the list entry in place, so the row keeps its
                                    // position.
                                    List<CommonlyUsed> commonlyUseds = CommonlyUsed.find(CommonlyUsed.class, "COMMONLY = ?", data.get(adapterPosition));
                                    for (CommonlyUsed commonlyUsed : commonlyUseds) {
                                        commonlyUsed.setCommonly(str);
                                        commonlyUsed.save();
                                    }
                                } catch (Exception e) {

                                }
                                data.set(adapterPosition, str);
                                usualMessageAdapter.notifyDataSetChanged();
                            }
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            } else if (direction == SwipeMenuRecyclerView.LEFT_DIRECTION) {
                // The left-side branch only shows a toast with the item and menu positions.
                Toast.makeText(mActivity, "list第" + adapterPosition + "; 左侧菜单第" + menuPosition,
                        Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Collapses the phrase list and swaps the icons back; ivUsual and ivNormal act as a toggle
     * pair, and these handlers always show exactly one of them.
     */
    public EmotionInputDetector bindToUsualButton(ImageView imageView) {
        ivUsual = imageView;
        ivUsual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvUsual.setVisibility(View.GONE);
                ivUsual.setVisibility(View.GONE);
                ivNormal.setVisibility(View.VISIBLE);
            }
        });
        return this;
    }

    /**
     * Hides the keyboard before showing the phrase list, so the two do not compete for the space
     * under the chat.
     */
    public EmotionInputDetector bindToNormalButton(ImageView imageView) {
        ivNormal = imageView;
        ivNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                rvUsual.setVisibility(View.VISIBLE);
                ivNormal.setVisibility(View.GONE);
                ivUsual.setVisibility(View.VISIBLE);
            }
        });
        return this;
    }

    /**
     * Handles the hold-to-talk gesture. Coordinates are relative to the button, and the tag holds
     * one of the STATE_ strings. Returning true on every event keeps MOVE, UP and CANCEL coming to
     * this view after DOWN.
     */
    public EmotionInputDetector bindToVoiceText(TextView textView) {
        mVoiceText = textView;
        mVoiceText.setOnTouchListener(new View.OnTouchListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getX();//相对坐标
                int y = (int) event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.e("RecordUtils", "MotionEvent.ACTION_DOWN");
                        mSFlg = true;
                        //显示VoicePop
                        mVoicePop.showAtLocation(v, Gravity.CENTER, 0, 0);
                        mVoiceText.setText("松开结束");
                        mPopVoiceText.setText("手指上滑，取消发送");
                        mPopVoiceText.setBackgroundColor(Color.TRANSPARENT);
                        llAudio.setVisibility(View.VISIBLE);
                        ivCancel.setVisibility(View.GONE);
                        mVoiceText.setTag(STATE_RECORDIND);
                        // A new token is drawn only when the previous gesture has ended, and the
                        // recorder gets it before startRecord.
                        if (mFlg) {
                            uuid = FileUtils.getToken();
                            mFlg = false;
                        }
                        mRecordUtils.setUuid(uuid);
                        mRecordUtils.startRecord();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Each move is checked again, so sliding out of the zone switches to
                        // will-cancel with red text and the cancel icon, and sliding back in
                        // restores the recording look.
                        if (wantToCancle(x, y)) {
                            mVoiceText.setText("松开结束");
                            mPopVoiceText.setText("松开手指，取消发送");
                            mPopVoiceText.setBackgroundColor(Color.RED);
                            mVoiceText.setTag(STATE_WILLCANCEL);
                            ivCancel.setVisibility(View.VISIBLE);
                            llAudio.setVisibility(View.GONE);
                        } else {
                            mVoiceText.setText("松开结束");
                            mPopVoiceText.setText("手指上滑，取消发送");
                            mPopVoiceText.setBackgroundColor(Color.TRANSPARENT);
                            mVoiceText.setTag(STATE_RECORDIND);
                            ivCancel.setVisibility(View.GONE);
                            llAudio.setVisibility(View.VISIBLE);
                        }
                        break;
                    // When the system aborts the gesture, the recording is discarded if the tag
                    // says will-cancel and sent otherwise; unlike ACTION_UP this ignores mSFlg and
                    // also forces the bar back into voice mode.
                    case MotionEvent.ACTION_CANCEL:
                        Log.e("RecordUtils", "MotionEvent.ACTION_CANCEL");
                        mVoicePop.dismiss();

                        if (mVoiceText.getTag().equals(STATE_WILLCANCEL)) {
                            mRecordUtils.cancelRecord(); //删除录制
                        } else {
                            mRecordUtils.stopRecord(null);  //发送录制
                        }

                        mVoiceText.setText("按住说话");
                        mVoiceText.setTag(STATE_NORMAL);
                        mVoiceText.setVisibility(View.VISIBLE);
                        mEditText.setVisibility(View.GONE);
                        mFlg = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        mVoicePop.dismiss();
                        // The will-cancel tag discards the recording; otherwise it is stopped and
                        // sent unless the time-limit branch of onUpdate has already stopped it and
                        // cleared mSFlg.
                        if (mVoiceText.getTag().equals(STATE_WILLCANCEL)) {
                            mRecordUtils.cancelRecord(); //删除录制
                        } else {
                            if (mSFlg) {
                                mRecordUtils.stopRecord(null);  //发送录制
                            }
                        }

                        mVoiceText.setText("按住说话");
                        mVoiceText.setTag(STATE_NORMAL);
                        mFlg = true;
                        break;
                    default:
                        break;
                }

                return true;
            }
        });
        return this;
    }

    /**
     * The button stays in recording if x lies within 0 to its width and y lies within 50 px above
     * its top to 50 px below its bottom. With a height of 120, y from -50 to 170 keeps recording,
     * while y = -60 or x = -1 means cancel.
     */
    private boolean wantToCancle(int x, int y) {
        if (x < 0 || x > mVoiceText.getWidth()) {
            return true;
        }
        if (y < -50 || y > mVoiceText.getHeight() + 50) {
            return true;
        }
        return false;
    }

    /**
     * Tag values for mVoiceText; they are compared with equals, so any tag value must be one of
     * these strings before ACTION_UP or ACTION_CANCEL reads it.
     */
    private static final String STATE_RECORDIND = "1";
    private static final String STATE_WILLCANCEL = "2";
    private static final String STATE_NORMAL = "3";

    /**
     * Hides the keyboard and sets the window to resize for it, then creates the recorder and the
     * microphone popup and wires the recorder callbacks. It calls hideSoftInput, so bindToEditText
     * must come first, and the touch handler uses mRecordUtils and mVoicePop, so this must run
     * before the first press.
     */
    public EmotionInputDetector build() {
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        hideSoftInput();
        //初始化 语音
        mRecordUtils = new RecordUtils(mActivity);
        View voicePop = View.inflate(mActivity, R.layout.layout_microphone, null);
        mVoicePop = new PopupWindowFactory(mActivity, voicePop);
        mImageView = ((ImageView) voicePop.findViewById(R.id.iv_recording_icon));
        llAudio = ((LinearLayout) voicePop.findViewById(R.id.ll_audio));
        ivCancel = ((ImageView) voicePop.findViewById(R.id.iv_cancel));
        mTextView1 = ((TextView) voicePop.findViewById(R.id.tv_recording_time));
        mPopVoiceText = ((TextView) voicePop.findViewById(R.id.tv_recording_text));
        mRecordUtils.setOnAudioStatusUpdateListener(new RecordUtils.OnAudioStatusUpdateListener() {
            /**
             * 录音中..
             *
             * @param db   当前声音分贝
             * @param time 录音时长
             */
            @Override
            public void onUpdate(double db, long time) {
                // The limit is the "duration" value from SPUtils, 20 * 1000 ms by default; with
                // that default, the first update reporting 20000 ms or more stops and sends the
                // recording and closes the popup.
                if (time <= 0) {
                    llAudio.setVisibility(View.GONE);
                } else if (time >= SPUtils.getInstance().getLong("duration", 20 * 1000)) {
                    mVoicePop.dismiss();
                    mVoiceText.setText("按住说话");
                    mVoiceText.setTag(STATE_WILLCANCEL);
                    mVoiceText.setVisibility(View.VISIBLE);
                    mEditText.setVisibility(View.GONE);
                    mFlg = true;
                    mRecordUtils.stopRecord(null);  //发送录制
                    llAudio.setVisibility(View.GONE);
                    // Tells the pending ACTION_UP that stopRecord has already run for this
                    // recording.
                    mSFlg = false;
                } else {
                    llAudio.setVisibility(View.VISIBLE);
                    //更新语音动画
                    mImageView.getDrawable().setLevel((int) (100.0 * db));
                    mTextView1.setText(Utils.long2String(time));
                }

            }

            /**
             * 停止录制
             *
             * @param time     时长
             * @param filePath 路径
             */
            @Override
            public void onStop(long time, String filePath) {
                // Only a recording longer than zero posts a message with its file path and
                // duration, and the timer text is reset to zero.
                if (time > 0) {
                    if (time > 0) {
                        mTextView1.setText(Utils.long2String(0));
                        MessageInfo mMsg = new MessageInfo();
                        mMsg.setFilepath(filePath);
                        mMsg.setVoiceTime(time);
                        mMsg.setType(2);
                        EventBus.getDefault().post(mMsg);
                    }
                }

            }

            /**
             * 录制错误
             */
            @Override
            public void onError(int errorCode) {
                Log.e("RecordUtils", "onError" + errorCode);
                // Codes -1 and -2 return after logging; any other code moves the bar back to text
                // mode.
                if (errorCode == -1) {
                    return;
                }
                if (errorCode == -2) {
                    return;
                }
                mVoiceText.setVisibility(View.GONE);
                mEditText.setVisibility(View.VISIBLE);
                ivText.setVisibility(View.GONE);
                ivVoice.setVisibility(View.VISIBLE);
            }
        });
        return this;
    }

    /**
     * 锁定内容高度
     */
    private void lockContentHeight() {
        // Pins the content view at its current pixel height and drops its weight; the cast means
        // the view must sit in a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
        params.height = mContentView.getHeight();
        params.weight = 0.0F;
    }

    /**
     * 释放被锁定的内容高度
     */
    private void unlockContentHeightDelayed() {
        // Restores weight 1 after 200 ms; the delay is posted through the edit field, so it runs
        // on that view's thread.
        mEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((LinearLayout.LayoutParams) mContentView.getLayoutParams()).weight = 1.0F;
            }
        }, 200L);
    }

    /**
     * 编辑框获取焦点，并显示软件盘
     */
    private void showSoftInput() {
        // Showing the keyboard is posted so it runs after the focus request is handled.
        mEditText.requestFocus();
        mEditText.post(new Runnable() {
            @Override
            public void run() {
                mInputManager.showSoftInput(mEditText, 0);
            }
        });
    }

    /**
     * 隐藏软件盘
     */
    public void hideSoftInput() {
        // Uses the edit field's window token, so the field must be bound and attached for the call
        // to reach the window.
        mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * 是否显示了软件盘
     */
    private boolean isSoftInputShown() {
        // Counts the keyboard as shown whenever the measured height is not zero, and each call
        // also stores a positive height as a side effect.
        return getSupportSoftInputHeight() != 0;
    }


    /**
     * 获取软件盘的高度
     *
     * @return 软件盘的高度
     */
    private int getSupportSoftInputHeight() {
        // Height is the root view height minus the bottom of the visible frame, minus the
        // navigation bar height on API 20 and up. With a root of 1920, a visible bottom of 1100
        // and a bar of 126, the result is 694, which is stored; a negative result is logged and
        // returned as is.
        Rect r = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = mActivity.getWindow().getDecorView().getRootView().getHeight();
        int softInputHeight = screenHeight - r.bottom;

        if (Build.VERSION.SDK_INT >= 20) {
            // When SDK Level >= 20 (Android L), the softInputHeight will contain
            // the height of softButtonsBar (if has)
            softInputHeight = softInputHeight - getSoftButtonsBarHeight();
        }
        if (softInputHeight < 0) {
            Log.w("EmotionInputDetector", "Warning: value of softInputHeight is below zero!");
        }
        if (softInputHeight > 0) {
            sp.edit().putInt(SHARE_PREFERENCE_TAG, softInputHeight).apply();
        }
        return softInputHeight;
    }

    @TargetApi(17)
    private int getSoftButtonsBarHeight() {
        // Takes the real display height minus the usable height, both in pixels: 1920 real and
        // 1794 usable give 126, and anything not above usable gives 0. getRealMetrics needs API
        // 17, hence the TargetApi mark.
        DisplayMetrics metrics = new DisplayMetrics();
        // 这个方法获取可能不是真实屏幕的高度
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        // 获取当前屏幕的真实高度
        mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }

}
