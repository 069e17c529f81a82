/*
 * Loads a profile picture into an ImageView with Glide and chooses the source from the url. A
 * string containing an http or https scheme is loaded as is, null loads the bundled head_new
 * image, and anything else is treated as a path appended to UrlConstant.head. All three requests
 * share the same options and a SimpleTarget that sets the drawable once a load succeeds.
 */
package com.dorlaria.ydx.passenger.beta.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.constant.UrlConstant;

public class GlideUtils {

    public static void loadImg(Context context, String url, ImageView imgHead) {
        // Uses contains rather than startsWith, so a scheme anywhere in the string counts.
        if (!TextUtils.isEmpty(url) && (url.contains("http://") || url.contains("https://"))) {
            Glide.with(context)
                    .load(url)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fallback(R.mipmap.head_new)
                    .error(R.mipmap.head_new)
                    .placeholder(R.mipmap.head_new)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            // Only this callback touches the view, so imgHead must still be usable
                            // when the load finishes.
                            imgHead.setImageDrawable(resource);
                        }
                    });
        } else {
            if (url == null) {
                Glide.with(context)
                        .load(R.mipmap.head_new)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .fallback(R.mipmap.head_new)
                        .error(R.mipmap.head_new)
                        .placeholder(R.mipmap.head_new)
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                imgHead.setImageDrawable(resource);
                            }
                        });
            } else {
                // An empty string fails the first check but is not null, so it reaches this branch
                // and loads the bare UrlConstant.head prefix.
                Glide.with(context)
                        .load(UrlConstant.head + url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .fallback(R.mipmap.head_new)
                        .error(R.mipmap.head_new)
                        .placeholder(R.mipmap.head_new)
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                imgHead.setImageDrawable(resource);
                            }
                        });
            }
        }
    }
}
