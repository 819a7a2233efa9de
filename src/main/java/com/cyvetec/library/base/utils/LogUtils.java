package com.cyvetec.library.base.utils;

import android.util.Log;

/**
 * Log lines to logcat and to the logger plugged into loggerProxy. Debug lines are written only
 * while debugEnabled is on; the others from the level set with setLogLevel (1 debug, 2 info,
 * 3 warn, 4 error).
 */
public class LogUtils {

    private static final String DEFAULT_TAG = "KKLog";

    public static boolean debugEnabled = false;

    public static final LoggerProxy loggerProxy = new LoggerProxy();

    private static int logLevel = 1;

    public static class LoggerProxy {
        private volatile ILogger logger;

        public void setLogger(ILogger logger) {
            this.logger = logger;
        }

        ILogger getLogger() {
            return logger;
        }
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void log(String msg) {
        debug(DEFAULT_TAG, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logFormat(String tag, String format, Object... args) {
        if (!debugEnabled) {
            return;
        }
        debug(tag, String.format(format, args));
    }

    public static void debug(String tag, String msg) {
        if (!debugEnabled || logLevel > 1) {
            return;
        }
        Log.d(tag, String.valueOf(msg));
        ILogger logger = loggerProxy.getLogger();
        if (logger != null) {
            logger.debug(tag, String.valueOf(msg));
        }
    }

    /**
     * The parts are joined into one line only when debug output is on.
     */
    public static void debug(String tag, Object... parts) {
        if (!debugEnabled || logLevel > 1) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        debug(tag, sb.toString());
    }

    public static void info(String msg) {
        info(DEFAULT_TAG, msg);
    }

    public static void info(String tag, String msg) {
        if (logLevel > 2) {
            return;
        }
        Log.i(tag, String.valueOf(msg));
        ILogger logger = loggerProxy.getLogger();
        if (logger != null) {
            logger.info(tag, String.valueOf(msg));
        }
    }

    public static void warn(String tag, String msg) {
        if (logLevel > 3) {
            return;
        }
        Log.w(tag, String.valueOf(msg));
        ILogger logger = loggerProxy.getLogger();
        if (logger != null) {
            logger.warn(tag, String.valueOf(msg), null);
        }
    }

    public static void e(String tag, Throwable tr, String msg) {
        Log.e(tag, String.valueOf(msg), tr);
        ILogger logger = loggerProxy.getLogger();
        if (logger != null) {
            logger.error(tag, String.valueOf(msg), tr);
        }
    }
}
