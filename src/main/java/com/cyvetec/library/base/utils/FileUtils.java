package com.cyvetec.library.base.utils;

import android.content.Context;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The app's storage folders (set up once by init) and small file helpers.
 */
public class FileUtils {

    private static Context appContext;
    private static String rootDirName = "";

    public static void init(Context context, String dirName) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        rootDirName = dirName;
    }

    /**
     * The app's folder on shared storage, for example .../CyveTec.
     */
    public static File getExternalRootDir() {
        return new File(Environment.getExternalStorageDirectory(), rootDirName);
    }

    /**
     * The app's own external files folder (no permission needed).
     */
    public static File getExternalAppDir() {
        File dir = appContext.getExternalFilesDir(null);
        return dir != null ? dir : appContext.getFilesDir();
    }

    public static String getPictureRootDir() {
        File dir = appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return (dir != null ? dir : new File(appContext.getFilesDir(), "pictures")).getAbsolutePath();
    }

    public static String getCacheRootDir() {
        File dir = appContext.getExternalCacheDir();
        return (dir != null ? dir : appContext.getCacheDir()).getAbsolutePath();
    }

    public static boolean ensureDir(File dir) {
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    /**
     * Creates the file's folders and an empty file where none is.
     */
    public static boolean prepareFile(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        File file = new File(path);
        ensureDir(file.getParentFile());
        try {
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean exists(String path) {
        return path != null && !path.isEmpty() && new File(path).exists();
    }

    public static boolean exists(File file) {
        return file != null && file.exists();
    }

    public static long getFileSize(String path) {
        if (path == null || path.isEmpty()) {
            return 0;
        }
        File file = new File(path);
        return file.isFile() ? file.length() : 0;
    }

    public static boolean deleteFile(String path) {
        return path != null && !path.isEmpty() && new File(path).delete();
    }

    /**
     * Whether the file starts with the GIF signature.
     */
    public static boolean isGif(File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        byte[] head = new byte[6];
        try (InputStream in = new FileInputStream(file)) {
            if (in.read(head) < 6) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        String sig = new String(head);
        return sig.equals("GIF87a") || sig.equals("GIF89a");
    }

    public static String getMimeType(String path) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(path);
        String type = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        return type != null ? type : "";
    }

    /**
     * Sets the file's permission bits from an octal string such as "771".
     */
    public static void chmod(String path, String mode) {
        try {
            int bits = Integer.parseInt(mode, 8);
            android.system.Os.chmod(path, bits);
        } catch (Exception e) {
            LogUtils.warn("FileUtils", "chmod " + mode + " failed for " + path + ": " + e.getMessage());
        }
    }
}
