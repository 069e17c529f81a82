/*
 * Stand-in for the iFlytek MSC speech SDK (not the SDK itself), written from the app's calls:
 * keeps the "key=value,..." parameters the app starts the SDK with (its appid).
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility utility;
    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility(params);
        return utility;
    }
}
