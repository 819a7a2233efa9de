package com.cyvetec.library.base.utils;

import com.cyvetec.library.base.Global;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class IOUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * The text of an asset file (UTF-8), or null when it can't be read.
     */
    public static String readAssetFile(String path) {
        InputStream in = null;
        try {
            in = Global.getContext().getAssets().open(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogUtils.warn("IOUtils", "can't read asset " + path + ": " + e.getMessage());
            return null;
        } finally {
            closeQuietly(in);
        }
    }
}
