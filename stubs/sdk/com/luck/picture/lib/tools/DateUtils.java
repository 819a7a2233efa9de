// Stand-in for PictureSelector's DateUtils (com.luck.picture.lib.tools, from the app's customised fork):
// formats media durations.
package com.luck.picture.lib.tools;

import java.util.Locale;

public class DateUtils {

    /** A duration in ms as "mm:ss", or "h:mm:ss" from one hour on. */
    public static String formatDurationTime(long durationMs) {
        long totalSeconds = Math.max(durationMs, 0) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
