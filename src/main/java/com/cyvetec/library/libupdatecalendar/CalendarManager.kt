package com.cyvetec.library.libupdatecalendar

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * Entry point of the update calendar: opens the daily calendar screen (CalendarActivity, named by
 * class so callers don't pull the calendar's screens in).
 */
object CalendarManager {

    @JvmStatic
    fun showCalendar(context: Context) {
        val intent = Intent().setClassName(context, "com.cyvetec.library.libupdatecalendar.ui.CalendarActivity")
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
