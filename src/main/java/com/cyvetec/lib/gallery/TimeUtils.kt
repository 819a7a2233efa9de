package com.cyvetec.lib.gallery

import java.util.Locale

/**
 * Time texts of the media pickers.
 */
object TimeUtils {

    /** A duration in milliseconds as m:ss, or h:mm:ss from an hour on. */
    @JvmStatic
    fun formatTime(durationMs: Long): String {
        val seconds = durationMs / 1000
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, s) else String.format(Locale.US, "%d:%02d", m, s)
    }
}
