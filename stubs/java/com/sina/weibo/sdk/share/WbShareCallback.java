/*
 * Stand-in for the Weibo SDK 4.x (not the SDK itself), written from the app's calls: told how a
 * share ended.
 */
package com.sina.weibo.sdk.share;

public interface WbShareCallback {

    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
