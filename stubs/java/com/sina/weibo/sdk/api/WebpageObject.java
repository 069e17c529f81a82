/*
 * Stand-in for the Weibo SDK 4.x (not the SDK itself), written from the app's calls: a web page
 * shared in a Weibo message.
 */
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {

    public String defaultText;
}
