/*
 * Starts the system camera or gallery for a result, using the two request codes here to tell the
 * replies apart. For the camera, the caller receives the target file path at once, because the
 * camera writes to that file instead of returning the image.
 */
package com.dorlaria.ydx.passenger.beta.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.dorlaria.ydx.passenger.beta.base.BaseActivity;

import java.io.File;

/**
 * 拍照 / 从相册选图，结果在 BaseActivity.onActivityResult 中处理
 */
public class ChoicePhotoUtils {

    public static final int REQUEST_CODE_TAKE_PHOTO = 101;
    public static final int REQUEST_CODE_PICK_PHOTO = 102;

    /**
     * 打开相机拍照，照片保存到 /yuedao 下
     *
     * @return 照片的保存路径
     */
    public static String takePhoto(BaseActivity activity) {
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/yuedao");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Naming by current time in milliseconds keeps a new photo from overwriting an earlier
        // one.
        File photo = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
        // The authority must match a FileProvider declared as the package name plus .fileprovider
        // whose paths cover this folder, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Write permission on the content URI lets the camera app save into the file.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
        return photo.getAbsolutePath();
    }

    /**
     * 打开相册选图
     */
    public static void pickImage(BaseActivity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_CODE_PICK_PHOTO);
    }
}
