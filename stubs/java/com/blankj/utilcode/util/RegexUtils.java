/*
 * Stand-in for blankj utilcode's RegexUtils (android.support build), not the library itself:
 * written from the app's calls.
 */
package com.blankj.utilcode.util;

import java.util.regex.Pattern;

public final class RegexUtils {

    /** 11 digits starting with 1. */
    private static final String MOBILE_SIMPLE = "^1\\d{10}$";
    private static final String EMAIL = "^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$";

    private RegexUtils() {
    }

    public static boolean isMobileSimple(CharSequence input) {
        return input != null && input.length() > 0 && Pattern.matches(MOBILE_SIMPLE, input);
    }

    public static boolean isEmail(CharSequence input) {
        return input != null && input.length() > 0 && Pattern.matches(EMAIL, input);
    }
}
