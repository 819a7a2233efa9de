package com.cyvetec.library.base.utils;

/**
 * Reports unexpected errors that the app recovers from: they are written to the error log.
 */
public class ErrorReporter {

    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void report(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        LogUtils.e("ErrorReporter", throwable, String.valueOf(throwable.getMessage()));
    }
}
