/*
 * Stand-in for the youth banner 1.4 (not the library itself), written from the app's calls:
 * loads one banner item (whatever was given to Banner.setImages) into its ImageView.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
