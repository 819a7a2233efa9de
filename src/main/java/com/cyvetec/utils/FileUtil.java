package com.cyvetec.utils;

import android.content.Context;
import android.os.Environment;
import android.text.format.Formatter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 应用文件目录与常用文件操作。init 给出应用在外部存储上的根目录名。
 */
public class FileUtil {
    private static Context appContext;
    private static String rootDirName = "";

    public static void init(Context context, String rootName) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        rootDirName = rootName == null ? "" : rootName;
    }

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 应用根目录：外部存储可用时为应用外部文件目录下的根目录，否则在内部文件目录下
     */
    public static File getAppRootDir() {
        File base = null;
        if (isSdCardMounted() && appContext != null) {
            base = appContext.getExternalFilesDir(null);
        }
        if (base == null && appContext != null) {
            base = appContext.getFilesDir();
        }
        File dir = new File(base, rootDirName);
        dir.mkdirs();
        return dir;
    }

    public static File getSDAppPath() {
        return getAppRootDir();
    }

    /**
     * 公共目录（相册等），即外部存储上的应用根目录
     */
    public static File getSDPublicPath() {
        File dir = new File(Environment.getExternalStorageDirectory(), rootDirName);
        dir.mkdirs();
        return dir;
    }

    public static String getPrivateDirPath(Context context, String child) {
        File dir = new File(context.getFilesDir(), child);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getFileDirPath(Context context, String child) {
        return getPrivateDirPath(context, child);
    }

    public static String getCacheDirPath(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    /**
     * 地址最后一段（去掉查询参数）
     */
    public static String getFileName(String url) {
        if (url == null) {
            return null;
        }
        String path = url;
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        int slash = path.lastIndexOf('/');
        return slash >= 0 ? path.substring(slash + 1) : path;
    }

    public static boolean isImageFile(String fileName) {
        if (fileName == null) {
            return false;
        }
        String name = fileName.toLowerCase();
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".gif")
                || name.endsWith(".webp") || name.endsWith(".bmp");
    }

    /**
     * 按文件头判断是否为动图（GIF）
     */
    public static boolean isDynamicImage(File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        byte[] head = new byte[6];
        try (InputStream in = new FileInputStream(file)) {
            if (in.read(head) != head.length) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        String magic = new String(head, StandardCharsets.US_ASCII);
        return magic.equals("GIF87a") || magic.equals("GIF89a");
    }

    /**
     * 读取应用根目录下的文本文件，不存在时返回 null
     */
    public static String readFileContent(String fileName) {
        File file = new File(getAppRootDir(), fileName);
        if (!file.isFile()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(line);
            }
        } catch (IOException e) {
            return null;
        }
        return sb.toString();
    }

    public static boolean copyFile(File src, File dst) {
        if (src == null || dst == null || !src.isFile()) {
            return false;
        }
        File parent = dst.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 解压到目录；条目路径不得跳出目标目录
     */
    public static boolean unzip(File zipFile, String destDir) {
        if (zipFile == null || destDir == null) {
            return false;
        }
        File dest = new File(destDir);
        dest.mkdirs();
        try (ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile))) {
            String destPath = dest.getCanonicalPath() + File.separator;
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zin.getNextEntry()) != null) {
                File out = new File(dest, entry.getName());
                if (!out.getCanonicalPath().startsWith(destPath)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = zin.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 删除目录下的内容，保留目录本身
     */
    public static void clearDirectory(String path) {
        if (path == null) {
            return;
        }
        File[] children = new File(path).listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
    }

    public static void deleteDir(String path) {
        if (path != null) {
            deleteRecursively(new File(path));
        }
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    public static String formatSize(Context context, long size) {
        return Formatter.formatFileSize(context, size);
    }

    public static String formatFileSize(long size) {
        return Formatter.formatFileSize(appContext, size);
    }
}
