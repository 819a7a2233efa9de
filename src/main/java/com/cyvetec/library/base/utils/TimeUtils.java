package com.cyvetec.library.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date and duration helpers.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * The moment the date text stands for, in the given pattern and the device's time zone; 0 when
     * it doesn't parse.
     */
    public static long parseToMillis(String date, String pattern) {
        if (date == null || pattern == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * A duration in milliseconds as "mm:ss", or "h:mm:ss" from an hour on.
     */
    public static String formatTime(long millis) {
        long totalSeconds = Math.max(0, millis) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
