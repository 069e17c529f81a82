/*
 * Two Glide loads decode an image URL or a drawable resource to a Bitmap and set it as a view's
 * background. cropPicture sends an image to the system crop action through FileProvider URIs and
 * returns the output path at once. The crop result arrives in the calling activity under the
 * request code 500.
 */
package com.dorlaria.ydx.passenger.beta.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

public class ImageUtils {

    /**
     * 裁剪图片的请求码（UserActivity 中处理）
     */
    private static final int REQUEST_CODE_CROP = 500;

    /**
     * 把网络图片加载为控件背景
     */
    public static void LoadImgToBackground(Activity activity, String url, final View view) {
        // Glide.with(activity) ties the load to the activity's lifecycle, and asBitmap makes Glide
        // hand back a Bitmap, which is wrapped with the view's resources so the screen density is
        // applied.
        Glide.with(activity)
                .load(url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        view.setBackground(new BitmapDrawable(view.getResources(), resource));
                    }
                });
    }

    /**
     * 把资源图片加载为控件背景
     */
    public static void LoadImgToBackground(Activity activity, int resId, final View view) {
        // Same flow as the URL variant; only the source is a resource id.
        Glide.with(activity)
                .load(resId)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        view.setBackground(new BitmapDrawable(view.getResources(), resource));
                    }
                });
    }

    /**
     * 调用系统裁剪，结果写入 /yuedao/outName，返回其路径
     *
     * @param path    要裁剪的图片
     * @param outName 裁剪结果的文件名
     */
    public static String cropPicture(Activity activity, String path, String outName) {
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/yuedao");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File outFile = new File(dir, outName);
        String authority = activity.getPackageName() + ".fileprovider";
        // Both URIs use the package name plus .fileprovider, so that provider's paths must cover
        // the source file and this folder, or getUriForFile throws.
        Uri inUri = FileProvider.getUriForFile(activity, authority, new File(path));
        Uri outUri = FileProvider.getUriForFile(activity, authority, outFile);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(inUri, "image/*");
        // The crop app needs read access to the source and write access to the output URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // A 1:1 aspect with outputX and outputY of 300 asks for a square 300 by 300 result;
        // return-data false tells the crop app to write to the output URI instead of returning the
        // bitmap in the intent.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", false);
        // The format is passed as the enum's name text, PNG.
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("output", outUri);
        activity.startActivityForResult(intent, REQUEST_CODE_CROP);
        // The path is returned before cropping happens; the file holds a result only after the
        // crop succeeds.
        return outFile.getAbsolutePath();
    }
}
