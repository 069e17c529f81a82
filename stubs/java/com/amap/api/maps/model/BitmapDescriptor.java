/*
 * Stand-in for the AMap SDK (not the SDK), written from the app's calls: an image for markers and
 * lines: a bitmap, or an app resource read when it is drawn.
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    /** The bitmap, or null for a resource image. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Stand-in internal: the app resource of a resource image, else 0. */
    public int getResourceId() {
        return resourceId;
    }
}
