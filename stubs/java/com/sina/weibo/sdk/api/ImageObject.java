/*
 * Stand-in for the Weibo SDK 4.x (not the SDK itself), written from the app's calls: the image of
 * a Weibo message.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject extends BaseMediaObject {

    public byte[] imageData;

    /** Stored as JPEG bytes. */
    public void setImageObject(Bitmap bitmap) {
        imageData = jpeg(bitmap);
    }
}
