package com.cyvetec.library.businessbase.util;

import android.util.Log;

import com.cyvetec.library.base.utils.LogUtils;

/**
 * The business layer's logging: debug lines to logcat only while debugEnabled is on; info,
 * warnings and errors always, through LogUtils (logcat and the app's file logger).
 */
public class LogUtil {

    public static boolean debugEnabled = false;

    public static void log(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    /**
     * The parts are joined into one line only when debug output is on.
     */
    public static void log(String tag, Object... parts) {
        if (debugEnabled) {
            log(tag, join(parts));
        }
    }

    public static void info(String tag, String msg) {
        LogUtils.info(tag, msg);
    }

    public static void info(String tag, Object... parts) {
        LogUtils.info(tag, join(parts));
    }

    public static void warn(String tag, String msg) {
        LogUtils.warn(tag, msg);
    }

    public static void e(String tag, String msg) {
        LogUtils.e(tag, null, msg);
    }

    public static void e(String tag, Throwable tr, String msg) {
        LogUtils.e(tag, tr, msg);
    }

    private static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                sb.append(part);
            }
        }
        return sb.toString();
    }
}
