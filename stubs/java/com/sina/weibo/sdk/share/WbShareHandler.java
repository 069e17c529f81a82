/*
 * Stand-in for the Weibo SDK 4.x (not the SDK itself), written from the app's calls. Sharing
 * needs the Weibo app, which is absent here, so shareMessage ends the share as failed: it
 * returns to the sharing activity with a result intent (delivered to its onNewIntent), and
 * doResultIntent reads that result and calls the matching WbShareCallback method.
 */
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {

    /** Result extra of this stand-in: 0 success, 1 cancel, 2 fail. */
    static final String EXTRA_RESULT = "wb_stub_share_result";
    static final int RESULT_OK = 0;
    static final int RESULT_CANCEL = 1;
    static final int RESULT_FAIL = 2;

    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    /** Nothing to register with while the Weibo app is absent. */
    public boolean registerApp() {
        return false;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        Intent result = new Intent(activity, activity.getClass());
        result.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        result.putExtra(EXTRA_RESULT, RESULT_FAIL);
        activity.startActivity(result);
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || callback == null || !intent.hasExtra(EXTRA_RESULT)) {
            return;
        }
        switch (intent.getIntExtra(EXTRA_RESULT, RESULT_FAIL)) {
            case RESULT_OK:
                callback.onWbShareSuccess();
                break;
            case RESULT_CANCEL:
                callback.onWbShareCancel();
                break;
            default:
                callback.onWbShareFail();
                break;
        }
    }
}
