package com.cyvetec.android.arouter.utils;

import android.util.Log;

/**
 * The router's log, written to logcat under the tag the caller gives.
 */
public class DefaultLogger {

    public void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public void info(String tag, String message) {
        Log.i(tag, message);
    }

    public void warning(String tag, String message) {
        Log.w(tag, message);
    }

    public void error(String tag, String message) {
        Log.e(tag, message);
    }
}
