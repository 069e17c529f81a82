/*
 * Keeps string values per key both in an LruCache of up to 256 entries and as one UTF-8 file per
 * key in a cacheUtils folder under the app cache directory. Writes and removals touch both levels;
 * a disk hit is copied into memory. One shared instance is created lazily from the app context,
 * and the methods that touch the caches lock that instance, so memory and disk change together.
 */
package com.dorlaria.ydx.passenger.beta.util;

import android.util.LruCache;

import com.dorlaria.ydx.passenger.beta.App;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 二级缓存：内存（LRU）+ 磁盘（应用缓存目录下每个 key 一个文件）。
 * 读取时先查内存，再查磁盘，磁盘命中后放回内存。
 */
public class CacheDoubleUtils {

    /**
     * LruCache built with an int and no sizeOf override counts entries, not bytes.
     */
    private static final int MAX_MEMORY_COUNT = 256;
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static CacheDoubleUtils sInstance;

    private final LruCache<String, String> mMemoryCache;
    private final File mDiskDir;

    private CacheDoubleUtils(File diskDir) {
        mMemoryCache = new LruCache<>(MAX_MEMORY_COUNT);
        mDiskDir = diskDir;
    }

    /**
     * Double-checked creation under the class lock; App.getContext() must return a context by the
     * first call.
     */
    public static CacheDoubleUtils getInstance() {
        if (sInstance == null) {
            synchronized (CacheDoubleUtils.class) {
                if (sInstance == null) {
                    sInstance = new CacheDoubleUtils(new File(App.getContext().getCacheDir(), "cacheUtils"));
                }
            }
        }
        return sInstance;
    }

    /**
     * 保存字符串；value 为 null 时等同于删除
     */
    public synchronized void put(String key, String value) {
        // A null value deletes both copies instead of storing, so getString then returns its
        // default.
        if (value == null) {
            remove(key);
            return;
        }
        // Memory is updated before the disk write, so after a failed write the value is still
        // readable until evicted or the process ends.
        mMemoryCache.put(key, value);
        // The folder may be missing on the first write or after the cache directory was wiped, so
        // it is recreated before writing.
        if (!mDiskDir.exists()) {
            mDiskDir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            // Opening FileOutputStream truncates the key's old file, so a successful write leaves
            // only the latest value.
            out = new FileOutputStream(diskFile(key));
            out.write(value.getBytes(UTF_8));
        } catch (IOException e) {
            LogUtils.error("CacheDoubleUtils", "put " + key + " : " + e.toString());
        } finally {
            close(out);
        }
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public synchronized String getString(String key, String defaultValue) {
        String value = mMemoryCache.get(key);
        if (value != null) {
            return value;
        }
        File file = diskFile(key);
        if (!file.exists()) {
            return defaultValue;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from the file length; the loop repeats because read can return
            // fewer bytes than asked, and at end of stream it stops, decoding only the bytes read.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            value = new String(bytes, 0, read, UTF_8);
            // Copying the disk hit into memory lets the next read skip the file.
            mMemoryCache.put(key, value);
            return value;
        } catch (IOException e) {
            LogUtils.error("CacheDoubleUtils", "get " + key + " : " + e.toString());
            return defaultValue;
        } finally {
            close(in);
        }
    }

    public synchronized void remove(String key) {
        mMemoryCache.remove(key);
        File file = diskFile(key);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 清空内存与磁盘缓存
     */
    public synchronized void clear() {
        // Only files directly inside the folder are deleted; the folder itself stays.
        mMemoryCache.evictAll();
        File[] files = mDiskDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * 磁盘缓存大小（字节）
     */
    public synchronized long getCacheDiskSize() {
        long size = 0;
        File[] files = mDiskDir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.length();
            }
        }
        return size;
    }

    public synchronized int getCacheDiskCount() {
        File[] files = mDiskDir.listFiles();
        // listFiles returns null when the folder does not exist yet, which counts as zero.
        return files == null ? 0 : files.length;
    }

    public synchronized int getCacheMemoryCount() {
        return mMemoryCache.size();
    }

    /**
     * key 中含有 "/" 等字符，文件名取 key 的 MD5
     */
    private File diskFile(String key) {
        try {
            // MD5 gives 16 bytes, and each byte becomes two lowercase hex digits, so every key
            // maps to cdu_ followed by 32 characters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(UTF_8));
            StringBuilder name = new StringBuilder("cdu_");
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0 to 255, so -1 prints as ff rather than a
                // negative number.
                name.append(String.format("%02x", b & 0xff));
            }
            return new File(mDiskDir, name.toString());
        } catch (Exception e) {
            // Wrapping turns a checked digest failure into an unchecked one for callers.
            throw new IllegalStateException(e);
        }
    }

    private static void close(Closeable closeable) {
        // A null stream means opening the file failed; close errors are ignored because the read
        // or write has already ended.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
