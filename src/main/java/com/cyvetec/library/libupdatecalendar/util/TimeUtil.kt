package com.cyvetec.library.libupdatecalendar.util

import java.util.Calendar

/**
 * The update calendar's days: today and the six days before it, newest first, so the first tab,
 * the one the calendar opens on, is today's.
 */
class TimeUtil(private val now: Calendar = Calendar.getInstance()) {

    fun getWeekList(): List<Week> {
        val names = arrayOf("Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat")
        return (0..6).map { back ->
            val day = (now.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, -back) }
            val javaDay = day.get(Calendar.DAY_OF_WEEK)
            // Calendar counts Sunday as 1; the server's weekday is ISO (Monday 1 .. Sunday 7).
            Week(if (javaDay == Calendar.SUNDAY) 7 else javaDay - 1, if (back == 0) "Today" else names[javaDay - 1])
        }
    }
}
