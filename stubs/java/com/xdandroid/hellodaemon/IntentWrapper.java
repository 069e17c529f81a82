/*
 * Stand-in for HelloDaemon (not the library itself), written from the app's calls: Back on the
 * main screen sends the task to the background instead of finishing it.
 */
package com.xdandroid.hellodaemon;

import android.app.Activity;

public final class IntentWrapper {

    private IntentWrapper() {
    }

    public static void onBackPressed(Activity activity) {
        activity.moveTaskToBack(false);
    }
}
