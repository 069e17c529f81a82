/*
 * Stand-in for the Weibo SDK 4.x (not the SDK itself), written from the app's calls: the text of
 * a Weibo message.
 */
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {

    public String text;
}
