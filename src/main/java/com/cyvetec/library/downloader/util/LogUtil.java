package com.cyvetec.library.downloader.util;

import android.util.Log;

/**
 * The downloader's log, under one tag.
 */
public class LogUtil {

    public static void d(String msg) {
        Log.d("KKDownloader", String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w("KKDownloader", String.valueOf(msg));
    }
}
