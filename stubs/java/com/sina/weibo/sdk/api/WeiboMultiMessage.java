/*
 * Stand-in for the Weibo SDK 4.x (not the SDK itself), written from the app's calls: the parts of
 * one message to share.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public TextObject textObject;
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;
}
