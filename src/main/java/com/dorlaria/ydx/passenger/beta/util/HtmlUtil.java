/*
 * Turns HTML into plain text by regex, removing whole script and style blocks first and then any
 * remaining tag, and separately unescapes entities through Commons Lang.
 */
package com.dorlaria.ydx.passenger.beta.util;

import org.apache.commons.lang.StringEscapeUtils;

import java.util.regex.Pattern;

public class HtmlUtil {

    private static final Pattern SCRIPT = Pattern.compile("<script[^>]*?>[\\s\\S]*?</script>", Pattern.CASE_INSENSITIVE);
    private static final Pattern STYLE = Pattern.compile("<style[^>]*?>[\\s\\S]*?</style>", Pattern.CASE_INSENSITIVE);
    private static final Pattern TAG = Pattern.compile("<[^>]+>");

    /**
     * 去掉 HTML 标签（含 script、style 的内容），首尾空白一并去掉
     */
    public static String delHTMLTag(String html) {
        // Script and style blocks go first because the tag pass would leave their bodies behind;
        // the lazy match stops at the nearest closing tag, so <p>a<script>x</script>b</p> becomes
        // ab.
        String text = SCRIPT.matcher(html).replaceAll("");
        text = STYLE.matcher(text).replaceAll("");
        text = TAG.matcher(text).replaceAll("");
        return text.trim();
    }

    /**
     * 还原 HTML 实体，如 &hellip; 还原为省略号，&#8211; 还原为短横线
     */
    public static String htmlDecode(String html) {
        return StringEscapeUtils.unescapeHtml(html);
    }
}
