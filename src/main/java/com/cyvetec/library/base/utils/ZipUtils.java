package com.cyvetec.library.base.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zip archives of folders.
 */
public class ZipUtils {

    /**
     * Writes every file under the folder (paths kept relative to it) into a zip at zipPath.
     * False when the folder is missing or writing fails.
     */
    public static boolean zipFolder(String zipPath, String folderPath) {
        File folder = new File(folderPath);
        if (!folder.isDirectory()) {
            return false;
        }
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath))) {
            addToZip(out, folder, "");
            return true;
        } catch (IOException e) {
            LogUtils.e("ZipUtils", e, "zip failed: " + folderPath);
            new File(zipPath).delete();
            return false;
        }
    }

    private static void addToZip(ZipOutputStream out, File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        byte[] buffer = new byte[8192];
        for (File file : files) {
            String name = prefix + file.getName();
            if (file.isDirectory()) {
                addToZip(out, file, name + "/");
                continue;
            }
            out.putNextEntry(new ZipEntry(name));
            try (InputStream in = new FileInputStream(file)) {
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            out.closeEntry();
        }
    }
}
