/*
 * Whole-input regex checks for a mainland mobile number and a name made of letters or Chinese
 * characters; Pattern.matches compiles the pattern on each call.
 */
package com.dorlaria.ydx.passenger.beta.util;

import java.util.regex.Pattern;

public class RegexUtils {

    /**
     * 大陆手机号：1 开头，第二位 3-9，共 11 位
     */
    private static final String REGEX_TEL = "^1[3-9]\\d{9}$";

    /**
     * 姓名：只能由英文字母和汉字组成
     */
    private static final String REGEX_USERNAME = "^[a-zA-Z\\u4e00-\\u9fa5]+$";

    public static boolean isTelSelf(CharSequence input) {
        return Pattern.matches(REGEX_TEL, input);
    }

    public static boolean isUsername(CharSequence input) {
        // Empty input fails, since the pattern needs at least one character.
        return Pattern.matches(REGEX_USERNAME, input);
    }
}
