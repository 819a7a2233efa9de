package com.cyvetec.library.base.utils;

import android.util.Base64;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * Helpers for resource packs the server hands out: their description and their unpacked files.
 */
public final class SyncResourceUtils {

    private SyncResourceUtils() {
    }

    /**
     * The description carried in a response field: JSON, sent as is or Base64-encoded; null when
     * it reads as neither.
     */
    public static <T> T parseResource(String data, Class<T> clazz) {
        if (data == null || data.trim().isEmpty()) {
            return null;
        }
        String json = data.trim();
        if (!json.startsWith("{") && !json.startsWith("[")) {
            try {
                json = new String(Base64.decode(json, Base64.DEFAULT), StandardCharsets.UTF_8).trim();
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        try {
            return GsonUtil.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True when the unpacked pack's folder exists and holds files, none of them empty.
     */
    public static boolean isResourceComplete(String dir) {
        if (dir == null) {
            return false;
        }
        File root = new File(dir);
        return root.isDirectory() && countFiles(root) > 0;
    }

    private static int countFiles(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return 0;
        }
        int count = 0;
        for (File child : children) {
            if (child.isDirectory()) {
                int inner = countFiles(child);
                if (inner < 0) {
                    return -1;
                }
                count += inner;
            } else if (child.length() == 0) {
                return -1;
            } else {
                count++;
            }
        }
        return count;
    }
}
