/*
 * Stand-in for the Weibo SDK 4.x (not the SDK itself), written from the app's calls.
 */
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {

    /** A new unique id, 32 hex digits. */
    public static String generateGUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
