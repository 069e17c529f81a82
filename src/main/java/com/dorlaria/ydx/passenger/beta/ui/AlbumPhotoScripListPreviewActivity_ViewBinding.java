/*
 * Connects AlbumPhotoScripListPreviewActivity to its layout by filling vpPhotos, and unbind clears
 * it; there are no click listeners to manage.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlaria.ydx.passenger.beta.R;

/**
 * Binds the photo pager of AlbumPhotoScripListPreviewActivity.
 */
public class AlbumPhotoScripListPreviewActivity_ViewBinding implements Unbinder {
  private AlbumPhotoScripListPreviewActivity target;

  @UiThread
  public AlbumPhotoScripListPreviewActivity_ViewBinding(AlbumPhotoScripListPreviewActivity target) {
    // Without a given root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumPhotoScripListPreviewActivity_ViewBinding(AlbumPhotoScripListPreviewActivity target, View source) {
    this.target = target;

    // Fails if vp_photos is missing or is not a ViewPager, so the layout must provide one.
    target.vpPhotos = Utils.findRequiredViewAsType(source, R.id.vp_photos, "field 'vpPhotos'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumPhotoScripListPreviewActivity target = this.target;
    // A second unbind fails here because target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpPhotos = null;
  }
}
