/*
 * Measures and empties the app's cache folders. getTotalCacheSize sums file lengths recursively
 * through getFolderSize and formats the total with getFormatSize, while clearAllCache walks the
 * same folders through deleteDir. The external folder is counted or cleared only while the
 * external storage state reads as mounted, and each method checks that state afresh. deleteUri
 * stands apart and removes a single file by uri.
 */
package com.welvito.easycharging.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 缓存大小与清除: the app's internal cache folder and, when external storage is mounted, its
 * external cache folder.
 */
public class FileCacheUtils {

    public static String getTotalCacheSize(Context context) throws Exception {
        // The total is the sum of file lengths in bytes, not of the disk blocks they use.
        long size = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // getExternalCacheDir can return null; getFolderSize counts a null folder as 0.
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes the file behind a file:// or content:// uri; a null uri does nothing.
     */
    public static void deleteUri(Context context, Uri uri) {
        if (uri == null) {
            return;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            // The boolean result of delete is not checked, so a failed delete passes silently. A
            // uri with any other scheme is ignored.
            new File(uri.getPath()).delete();
        } else if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            context.getContentResolver().delete(uri, null, null);
        }
    }

    /**
     * Deletes what the folder holds; the folder itself stays.
     */
    private static void deleteDir(File dir) {
        // A missing folder, or a path that is a plain file, is left untouched.
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        // listFiles returns null when the folder cannot be read.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // A subfolder is emptied first because File.delete removes only an empty
                // directory.
                deleteDir(child);
            }
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            // A plain file adds its own length; folders add the sizes of their children
            // recursively.
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 0K below one kilobyte, otherwise KB / MB / GB / TB with two decimals
     */
    private static String getFormatSize(double size) {
        // The units step by 1024. For example, 1536 bytes gives kiloByte 1.5 and megaByte below 1,
        // so the result is "1.50KB"; 500 bytes gives "0K".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(kiloByte).setScale(2, RoundingMode.HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, RoundingMode.HALF_UP).toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(gigaByte).setScale(2, RoundingMode.HALF_UP).toPlainString() + "GB";
        }
        // Anything larger stays in TB, e.g. 2048 TB reads "2048.00TB".
        return new BigDecimal(teraBytes).setScale(2, RoundingMode.HALF_UP).toPlainString() + "TB";
    }
}
