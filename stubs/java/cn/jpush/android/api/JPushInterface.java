/*
 * Stand-in for the JPush Android SDK (not the SDK itself), written from the app's calls. The
 * push service is a host we don't have, so nothing goes over the network: a run plays the
 * service by sending the app's receiver the JPush intents. What the app sets is kept here: the
 * push state and the alias in the app's SharedPreferences file "jpush_stub" (keys "inited", "stopped",
 * "alias"), the notification styles by builder id.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class JPushInterface {

    private static final String PREFS = "jpush_stub";
    private static final Map<Integer, BasicPushNotificationBuilder> BUILDERS = new HashMap<>();

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        prefs(context).edit().putBoolean("inited", true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
    }

    public static void setPushNotificationBuilder(Integer notificationBuilderId, BasicPushNotificationBuilder builder) {
        BUILDERS.put(notificationBuilderId, builder);
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove("alias").apply();
    }
}
