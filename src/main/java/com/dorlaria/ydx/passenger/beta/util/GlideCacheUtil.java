/*
 * Measures and clears Glide's photo cache folder, and measures any other folder, by walking
 * directories recursively. Sizes are summed in bytes and can be turned into two-decimal text with
 * getFormatSizeSec. The instance is created lazily without a lock and holds no state.
 */
package com.dorlaria.ydx.passenger.beta.util;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;

/**
 * Glide 图片缓存及其他缓存目录的大小统计与清理
 */
public class GlideCacheUtil {

    private static GlideCacheUtil instance;

    public static GlideCacheUtil getInstance() {
        if (instance == null) {
            instance = new GlideCacheUtil();
        }
        return instance;
    }

    /**
     * 清除 Glide 的磁盘缓存（子线程）与内存缓存（调用方在主线程）
     */
    public void clearImageAllCache(final Context context) {
        // Glide asserts that clearDiskCache runs off the main thread and clearMemory on it, so the
        // disk work goes to a new thread and the memory clear stays on the calling thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
                // With deleteThisPath true, the photo cache folder itself is removed after its
                // contents.
                deleteFolderFile(Glide.getPhotoCacheDir(context).getPath(), true);
            }
        }).start();
        Glide.get(context).clearMemory();
    }

    /**
     * Glide 缓存大小（格式化后的文本）
     */
    public String getCacheSize(Context context) {
        return getFormatSizeSec(getCacheSiseLocal(context));
    }

    /**
     * Glide 缓存目录大小（字节）
     */
    public long getCacheSiseLocal(Context context) {
        return getFolderSize(Glide.getPhotoCacheDir(context));
    }

    /**
     * 指定目录大小（字节）
     */
    public long getCacheSiseSec(Context context, String path) {
        return getFolderSize(new File(path));
    }

    private long getFolderSize(File file) {
        long size = 0;
        File[] files = file.listFiles();
        // listFiles returns null for a plain file or a missing path: a file counts its length, a
        // missing path counts 0.
        if (files == null) {
            return file.isFile() ? file.length() : 0;
        }
        for (File child : files) {
            size += child.isDirectory() ? getFolderSize(child) : child.length();
        }
        return size;
    }

    /**
     * 删除目录下的文件，deleteThisPath 为 true 时连目录本身一起删除
     */
    public void deleteFolderFile(String filePath, boolean deleteThisPath) {
        File file = new File(filePath);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    // Children are deleted whatever deleteThisPath says, since the recursion
                    // passes true; the flag only decides the top path.
                    deleteFolderFile(child.getAbsolutePath(), true);
                }
            }
        }
        if (deleteThisPath && file.exists()) {
            file.delete();
        }
    }

    /**
     * 字节数格式化为 Byte / KB / MB / GB
     */
    public static String getFormatSizeSec(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            // Below 1024 the raw double is printed, so 512 gives 512.0Byte.
            return size + "Byte";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Rounded half up to two places: 1536 bytes is 1.5 KB and prints 1.50KB; toPlainString
            // avoids exponent notation.
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
