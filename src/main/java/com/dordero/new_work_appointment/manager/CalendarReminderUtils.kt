/*
 * Keeps appointment reminders in the device calendar through the CalendarContract provider. All
 * events live in one local calendar identified by a fixed account name, which is looked up and
 * created once if absent. Its id is used both to insert events and to scope deletes. Adding an
 * event inserts the event row and then a reminder row tied to the new event id. The permission
 * helpers request or check read and write calendar access together.
 */
package com.dordero.new_work_appointment.manager

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import com.dordero.new_work_appointment.R
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.permission.PermissionHelper
import java.util.TimeZone

object CalendarReminderUtils {
    // 本地日历账户名称
    private const val ACCOUNT_NAME = "sampleapp"

    private val calendarsUri = CalendarContract.Calendars.CONTENT_URI
    private val eventsUri = CalendarContract.Events.CONTENT_URI
    private val remindersUri = CalendarContract.Reminders.CONTENT_URI
    /**
     * Resolved once, when the object is first used.
     */
    private val brandColor = ResourcesUtils.getColor(R.color.brand_color)

    /**
     * 通过账号名称查找一个存在的日历，没有再创建一个
     */
    private fun findOrCreateCalendarId(context: Context): Int {
        // The sequence is lookup, insert if needed, then lookup again. The id comes from the
        // second query, not from the insert result, and a negative insert result gives -1.
        var calendarId = queryCalendarId(context)
        if (calendarId < 0) {
            calendarId = if (insertCalendar(context) >= 0) {
                queryCalendarId(context)
            } else {
                -1
            }
        }
        return calendarId
    }

    /**
     * 查询系统日历，确定是否有对应存在的日历账户
     *
     * @return 有对应ID返回，否则返回-1
     */
    private fun queryCalendarId(context: Context): Int {
        // 查询条件
        val selection = "account_name=?"
        // 需要查询的日历账户
        val selectionArgs = arrayOf(ACCOUNT_NAME)
        // 查询接口执行查询，结果在cursor对象
        context.contentResolver.query(calendarsUri, null, selection, selectionArgs, null)?.use {
            // cursor对象数据按行拆分行列，所以需要判断行Count
            val count = it.count
            // 从cursor的记录数据获取对应列的数据下标，因为_id是通用列，所以和BaseColumns的ID对应
            val index = it.getColumnIndex(CalendarContract.Calendars._ID)
            // 如果存在数据则返回数据
            // 在读写操作时，也需要指定查询的记录
            if (count > 0 && index >= 0) {
                // If several calendars share the account name, only the first row is used.
                it.moveToFirst()
                return it.getInt(index)
            }
        }
        // 没有查找到返回一个无效ID
        return -1
    }

    /**
     * 插入一个本地账户日历，用于订阅
     *
     * @return uri的id
     */
    private fun insertCalendar(context: Context): Long {
        val timeZone = TimeZone.getDefault()
        val value = ContentValues().apply {
            put(CalendarContract.Calendars.NAME, ACCOUNT_NAME)
            put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
            put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT_NAME)
            put(CalendarContract.Calendars.VISIBLE, 1)
            put(CalendarContract.Calendars.CALENDAR_COLOR, brandColor)
            put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
            put(CalendarContract.Calendars.SYNC_EVENTS, 1)
            put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.id)
            put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME)
            put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0)
        }
        // The provider accepts calendar inserts only from a sync adapter, so the URI carries that
        // flag along with an account name and type matching the row values.
        val uri = calendarsUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build()
        // Returns -1 when the provider inserts nothing. Otherwise the id is the last path segment
        // of the returned URI.
        val result = context.contentResolver.insert(uri, value) ?: return -1
        // 返回值示例：content://com.android.calendar/calendars/1
        // id在最后
        return ContentUris.parseId(result)
    }

    /**
     * 添加日历事件
     *
     * @param title       日历标题
     * @param description 日历描述
     * @param startMillis 开始时间毫秒
     * @param endMillis   结束时间毫秒
     * @param minutes     提前提醒分钟数, 默认是准时
     * @return 是否添加成功
     */
    fun addEvent(context: Context?, title: String?, description: String? = null, startMillis: Long, endMillis: Long = startMillis + 10 * 60 * 1000, minutes: Int = 0): Boolean {
        if (context == null) {
            return false
        }

        // 先拿到ID，再对执行代码操作，没有id，直接返回false
        val id = findOrCreateCalendarId(context)
        // The calendar may be created here on first use. A negative id means both lookup and
        // creation failed.
        if (id < 0) {
            return false
        }

        // 如何获得有效的ID，拿到就可以执行插入了，写入对应的行数据
        val value = ContentValues()
        value.put(CalendarContract.Events.CALENDAR_ID, id)
        value.put(CalendarContract.Events.TITLE, title)
        value.put(CalendarContract.Events.DESCRIPTION, description)
        // Times are epoch milliseconds. With the defaults, startMillis 1,000,000 gives DTEND
        // 1,600,000.
        value.put(CalendarContract.Events.DTSTART, startMillis)
        value.put(CalendarContract.Events.DTEND, endMillis)
        value.put(CalendarContract.Events.HAS_ALARM, 1)
        value.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
        // If the event insert fails, no reminder is written. If only the reminder insert fails,
        // the event row remains and false is returned.
        val eventUri = context.contentResolver.insert(eventsUri, value) ?: return false

        val uris = ContentValues()
        // 这里又是另外一个Provider的标准操作了，也有一些标准的id
        uris.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri))
        // minutes counts back from the start, so the default 0 alerts at the start time.
        uris.put(CalendarContract.Reminders.MINUTES, minutes)
        uris.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
        val uri = context.contentResolver.insert(remindersUri, uris)
        return uri != null
    }

    /**
     * 删除日历
     */
    fun deleteEvent(context: Context?, title: String): Int {
        // Returns -1 when there is no context or no calendar; otherwise it returns the number of
        // rows deleted, which may be 0.
        if (context == null) {
            return -1
        }
        val id = queryCalendarId(context)
        if (id < 0) {
            return -1
        }
        // Removes every event with this exact title, but only in this app's calendar.
        val selection = "calendar_id=? and title=?"
        val selectionArgs = arrayOf(id.toString(), title)
        return context.contentResolver.delete(eventsUri, selection, selectionArgs)
    }

    /**
     * 日历读写权限 写读权限都必须开启，一个都是不可以
     */
    fun requestPermission(context: Context?, onGranted: Runnable?, onDenied: Runnable?) {
        // A null context returns without running either runnable.
        if (context == null) {
            return
        }
        // Both permissions are requested together, and PermissionHelper's result decides which
        // runnable runs.
        PermissionHelper.with(context).runtime().permission("android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR").onGranted {
            onGranted?.run()
        }.onDenied {
            onDenied?.run()
        }.start()
    }

    /**
     * 是否有日历写权限 写读权限都必须开启，一个都是不可以
     */
    fun hasPermission(context: Context): Boolean {
        // Returns false if either permission is missing.
        return PermissionHelper.checkPermission(context, "android.permission.WRITE_CALENDAR")
                && PermissionHelper.checkPermission(context, "android.permission.READ_CALENDAR")
    }
}
