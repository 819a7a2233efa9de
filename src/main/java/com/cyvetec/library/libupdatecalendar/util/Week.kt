package com.cyvetec.library.libupdatecalendar.util

/**
 * One day tab of the update calendar: its ISO weekday (1 Monday .. 7 Sunday) and its tab title.
 */
data class Week(val weekday: Int, val dayStr: String)
