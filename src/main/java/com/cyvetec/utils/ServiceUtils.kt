package com.cyvetec.utils

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock

/**
 * 定时启动服务
 */
object ServiceUtils {

    /**
     * 用 AlarmManager 每隔 intervalMillis 启动一次 serviceClass（带 action），首次在一个间隔后
     */
    @JvmStatic
    fun scheduleService(context: Context?, intervalMillis: Long, serviceClass: Class<*>, action: String?) {
        context ?: return
        if (intervalMillis <= 0) {
            return
        }
        val intent = Intent(context, serviceClass).setAction(action)
        val pending = PendingIntent.getService(
            context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager ?: return
        alarmManager.setInexactRepeating(
            AlarmManager.ELAPSED_REALTIME,
            SystemClock.elapsedRealtime() + intervalMillis,
            intervalMillis,
            pending
        )
    }
}
