package com.cyvetec.library.base.utils;

/**
 * Where LogUtils also sends its lines (the app plugs its file logger in here).
 */
public interface ILogger {

    void debug(String tag, String msg);

    void info(String tag, String msg);

    void verbose(String tag, String msg);

    void error(String tag, String msg, Throwable tr);

    void warn(String tag, String msg, Throwable tr);
}
