/*
 * Helpers for download file names and storage folders: shortening a path into a display name,
 * testing for an .apk suffix, and resolving named directories. getCommonPath and
 * getDefaultApkStoragePath both go through getStoragePath. It chooses among SDPATH, the app's
 * external files directory or a private internal directory, depending on media state and write
 * permission, then creates the folder. SDPATH is not assigned here, so callers must set it before
 * a path is resolved with the permission granted.
 */
package com.cyvetec.library.downloader.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.cyvetec.library.base.Global;
import com.cyvetec.library.base.utils.FileUtils;

import java.io.File;

/**
 * 文件和文件名的相关操作工具类:
 * 1.判断SD卡是否存在
 * 2.获得符合条件的文件缩写
 * 3.判断是否为安装包
 *
 */
@SuppressWarnings("ConstantConditions")
public final class FileUtil {

    /**
     * 文件存储目录
     */
    private static final String KK_STORAGE_FILE_PATH = "/CyveTec";

    /**
     * Computed once, when the class is initialised, from the external storage root plus
     * "/CyveTec".
     */
    public static String SD_ROOT_PATH = Environment.getExternalStorageDirectory() + KK_STORAGE_FILE_PATH;

    public static String SDPATH;

    private FileUtil() {
    }

    private static boolean isSDCardMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * Names up to 20 characters are returned whole; longer ones keep the first 15 characters, then
     * "..." and the five characters before the last dot plus the extension, e.g.
     * "abcdefghijklmnopqrstuvw.apk" becomes "abcdefghijklmno...stuvw.apk". A path without "/"
     * gives "". A dot within the first five characters makes substring throw, which is logged, and
     * the method returns "".
     */
    public static String getAbbreviationsName(String completeName) {
        if (TextUtils.isEmpty(completeName))
            return "";
        int folderLastIndex = completeName.lastIndexOf("/");
        if (folderLastIndex < 0)
            return "";
        String fileName = "";
        try {
            fileName = completeName.substring(folderLastIndex + 1);
            if (fileName.length() <= 20)
                return fileName;

            int dotIndex = fileName.lastIndexOf(".");
            if (dotIndex < 0)
                dotIndex = fileName.length();

            String firstPart = fileName.substring(0, 15);
            String secondPart = fileName.substring(dotIndex - 5);

            return firstPart + "..." + secondPart;
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
        }
        return "";
    }

    public static boolean isApk(String param) {
        if (TextUtils.isEmpty(param))
            return false;

        // Only the text after the last dot is compared, lowercased, so "game.APK" matches but
        // "game.apk.tmp" does not; the file itself is never checked.
        int dotIndex = param.lastIndexOf(".");
        if (dotIndex < 0)
            return false;

        String apkSuffix = ".apk";
        return apkSuffix.equals(param.substring(dotIndex).toLowerCase());
    }

    public static boolean isApk(File file) {
        // Unlike the String overload, this one requires an existing regular file; null, missing
        // files and directories give false.
        return !(file == null || !file.exists()) && file.isFile() && file.getName().toLowerCase().endsWith(".apk");
    }

    /**
     * 获取通用的文件存的默认路径
     */
    public static String getCommonPath() {
        return getStoragePath("Download");
    }

    /**
     * 获取存储apk的路径
     */
    public static String getDefaultApkStoragePath() {
        return getStoragePath("Apks");
    }

    /**
     * 根据不同情况获取SD卡下指定的storagePath文件夹路径
     *
     * @param storagePath 文件夹名字
     * @return 绝对路径
     */
    private static String getStoragePath(String storagePath) {
        File storageDirectory;
        if (isSDCardMounted()) {
            // With write permission the folder goes under SDPATH; without it, under the app's
            // external files directory.
            if (ContextCompat.checkSelfPermission(Global.getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                storageDirectory = new File(SDPATH, storagePath);
            } else {
                storageDirectory = new File(Global.getApplication().getExternalFilesDir(null), storagePath);
            }
        } else {
            // With no mounted media, an app-private internal directory is used, and only this
            // branch changes its mode to 771.
            storageDirectory = Global.getContext().getDir(storagePath, Context.MODE_PRIVATE);
            // 修改文件夹权限 771
            FileUtils.chmod(storageDirectory.getAbsolutePath(), "771");
        }
        // The directory is ensured on every branch, so callers get a path they can write into.
        FileUtils.ensureDir(storageDirectory);
        return storageDirectory.getAbsolutePath();
    }

}
