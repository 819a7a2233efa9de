/*
 * Resolves app storage folders, using external storage first and internal storage as the fallback,
 * and parses file names and image extensions from path strings. Cached folders live in static
 * fields, so the first computed value is reused for the life of the process.
 */
package com.utils;

import android.content.Context;
import android.text.TextUtils;

import com.cyvetec.library.base.Global;

import java.io.File;

public final class MediaFileUtil {
    private static File thumbDir;
    private static File mediaDir;
    private static File cacheDir;

    public static File getMediaDir() {
        return mediaDir;
    }

    public static File getThumbDir() {
        return thumbDir;
    }

    /**
     * 获取文件名
     */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        int index = path.lastIndexOf('/');
        if (index > -1) {
            ++index;
            return path.substring(index);
        }

        return null;
    }

    /** The app's folder on external storage; null when none is mounted. */
    public static File getStoragePath() {
        return Global.getContext().getExternalFilesDir(null);
    }

    /** The app's folder on external storage, else its internal files folder. */
    public static File getSDAppPath() {
        File dir = getStoragePath();
        return dir != null ? dir : Global.getContext().getFilesDir();
    }

    public static String getCacheDirPath() {
        // Computed once and cached; the external cache folder is preferred, and the internal one
        // is used when external storage is unavailable.
        if (cacheDir == null) {
            File dir = Global.getContext().getExternalCacheDir();
            cacheDir = dir != null ? dir : Global.getContext().getCacheDir();
        }
        return cacheDir.getAbsolutePath();
    }

    public static String getDirPath(Context context, String dirName) {
        File dir = new File(context.getFilesDir(), dirName);
        if (!dir.exists()) dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static boolean isImageFile(String path) {
        boolean result = false;

        if (TextUtils.isEmpty(path)) {
            return result;
        }

        int index = path.lastIndexOf(".");
        if (index < 0) {
            return result;
        }
        // The extension keeps its leading dot and is lower-cased, so "IMG.PNG" matches ".png",
        // while ".jpeg" or ".gif" give false.
        String ext = path.substring(index, path.length());
        ext = ext.toLowerCase();

        if (ext.equals(".jpg") || ext.equals(".png") || ext.equals(".webp")) {
            result = true;
        }

        return result;
    }
}
