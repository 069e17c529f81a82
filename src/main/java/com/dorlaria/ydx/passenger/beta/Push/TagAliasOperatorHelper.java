/*
 * Forwards alias changes to JPush. handleAction sets or deletes the device alias according to the
 * bean's action code and ignores beans that are not marked as alias actions. One lazily created
 * instance is shared.
 */
package com.dorlaria.ydx.passenger.beta.Push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.dorlaria.ydx.passenger.beta.util.LogUtils;

/**
 * 推送别名操作：设置别名后才会收到发给该用户的推送，注销时删除
 */
public class TagAliasOperatorHelper {

    private static final String TAG = "TagAliasOperatorHelper";

    public static final int ACTION_SET = 2;     //设置别名
    public static final int ACTION_DELETE = 3;  //删除别名

    private static TagAliasOperatorHelper mInstance;

    private TagAliasOperatorHelper() {
    }

    public static TagAliasOperatorHelper getInstance() {
        if (mInstance == null) {
            synchronized (TagAliasOperatorHelper.class) {
                if (mInstance == null) {
                    mInstance = new TagAliasOperatorHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * 按 tagAliasBean.action 设置或删除别名
     *
     * @param sequence 本次操作的序号
     */
    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        // Beans without isAliasAction set return here, with no JPush call and no log entry.
        if (!tagAliasBean.isAliasAction) {
            return;
        }
        switch (tagAliasBean.action) {
            case ACTION_SET:
                // The sequence number is passed through to JPush, so the later result callback can
                // be matched to this request.
                JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
                break;
            case ACTION_DELETE:
                // Deleting needs no alias value, so tagAliasBean.alias is ignored on this path.
                JPushInterface.deleteAlias(context, sequence);
                break;
            default:
                // Any action code other than 2 or 3 is only logged.
                LogUtils.error(TAG, "unsupport alias action type : " + tagAliasBean.action);
                break;
        }
    }

    public static class TagAliasBean {
        public int action;
        public String alias;
        public boolean isAliasAction;
    }
}
