/*
 * Stand-in for the Weibo SDK 4.x (not the SDK itself), written from the app's calls: keeps the
 * registration the share handler works with.
 */
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {

    private static AuthInfo authInfo;

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }
}
