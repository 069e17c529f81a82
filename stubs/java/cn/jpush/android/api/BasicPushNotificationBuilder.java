/*
 * Stand-in for the JPush Android SDK (not the SDK itself), written from the app's calls: the
 * settings of a push notification style, kept by JPushInterface under its builder id.
 */
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

    protected final Context context;
    /** Free value the app attaches to the style. */
    public String developerArg0;

    public BasicPushNotificationBuilder(Context context) {
        this.context = context;
    }
}
