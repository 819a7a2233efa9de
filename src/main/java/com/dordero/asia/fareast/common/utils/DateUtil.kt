package com.dordero.asia.fareast.common.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Dates of the overseas screens, in the device's time zone.
 */
object DateUtil {

    /**
     * The time (ms) as text in the pattern, e.g. "MM-dd".
     */
    @JvmStatic
    fun formatDate(time: Long, pattern: String): String {
        return SimpleDateFormat(pattern, Locale.US).format(Date(time))
    }

    /**
     * Midnight at the start of today (ms).
     */
    @JvmStatic
    fun getTodayStartTime(): Long {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    /**
     * The device's time zone id, e.g. "America/New_York".
     */
    @JvmStatic
    fun getTimeZone(): String = TimeZone.getDefault().id

    /**
     * True when both times (ms) fall on the same calendar day.
     */
    @JvmStatic
    fun isSameDay(time1: Long, time2: Long): Boolean {
        return formatDay(time1) == formatDay(time2)
    }

    /**
     * The day of the time (ms) as "yyyy-MM-dd".
     */
    @JvmStatic
    fun formatDay(time: Long): String = formatDate(time, "yyyy-MM-dd")
}
