/*
 * Books and cancels appointments for a topic and manages the matching device reminder. appoint
 * resolves a Context from the passed view and continues only when the user is logged in. It then
 * asks for calendar permission. On grant it writes a calendar event and sends the booking with
 * type 1. On denial it sends type 2 if notifications are enabled, or type 3 if they are not. Each
 * request reports through the optional callback and shows a toast. Cancelling calls the server
 * and, when calendar permission is held, deletes events whose title is built the same way as on
 * insert.
 */
package com.dordero.new_work_appointment.manager

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import com.dordero.new_work_appointment.R
import com.dordero.new_work_appointment.net.AppointmentInterface
import com.dordero.new_work_appointment.track.OrderComicModel
import com.cyvetec.library.base.manager.ToastManager
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager
import com.cyvetec.library.net.callback.UiCallBack
import com.cyvetec.library.net.exception.NetException
import com.cyvetec.library.net.model.EmptyResponse

object AppointmentManager {
    /**
     * If view resolves to no Context, nothing runs and callback is never invoked; every later step
     * reuses that Context.
     */
    fun appoint(view: Any?, topicId: Long, topicName: String, sessionId: Long, callback: ((isSuccess: Boolean) -> Unit)?) {
        view.checkContext?.also { context ->
            //登录判断
            AccountManager.runIfLoggedIn(context, Runnable {
                //订阅日历提醒权限
                retryCalendarReminder(context, topicName, sessionId, topicId, callback, view)
            })
        }
    }


    /**
     * 预约接口
     */
    private fun sendAppointment(topicId: Long, sessionId: Long, callback: ((isSuccess: Boolean) -> Unit)?, topicName: String, view: Any?, type: Int) {
        // Replies arrive on the UI thread, so the toast and callback can touch views. The request
        // is sent on every permission path, so a booking never waits on a permission being
        // granted.
        AppointmentInterface.instance.appoint(topicId, type, sessionId).setCallbackOnUi(true).enqueue(object : UiCallBack<EmptyResponse> {
            override fun onSuccessful(data: EmptyResponse) {

                // Only type 3, reached when neither calendar nor notification access is available,
                // shows the permission toast; types 1 and 2 show the plain success toast.
                ToastManager.show(ResourcesUtils.getString(if (3 == type) R.string.not_give_any_permission_toast else R.string.reserve_success_toast))
                callback?.invoke(true)

                //预约轨迹
                OrderComicModel(
                        "预约",
                        topicId, topicName
                ).with(view).track()
            }

            // Every network failure maps to false with the same toast; e is not inspected.
            override fun onFailure(e: NetException) {
                ToastManager.show(ResourcesUtils.getString(R.string.reserve_fail_toast))
                callback?.invoke(false)
            }
        })
    }


    /**
     * 预约降级至手机消息权限报错也要让其预约成功
     */
    private fun appointFallback(topicId: Long, sessionId: Long, callback: ((isSuccess: Boolean) -> Unit)?, topicName: String, view: Any?) {
        // Type 3 is sent only after both the calendar permission and notifications have been found
        // unavailable.
        sendAppointment(topicId, sessionId, callback, topicName, view, 3)
    }

    /**
     * 是否有手机消息推送权限
     */
    private fun appointIfNotificationsEnabled(context: Context, topicId: Long, sessionId: Long, callback: ((isSuccess: Boolean) -> Unit)?, topicName: String, view: Any?) {
        // Reached only after the calendar permission is denied.
        if (hasNotificationPermission(context)) {
            //发送预约再次降级(手机消息推送权限，日历提醒成功后失败)
            sendAppointment(topicId, sessionId, callback, topicName, view, 2)
        } else {
            //降级至无消息权限
            appointFallback(topicId, sessionId, callback, topicName, view)
        }
    }

    /**
     * 日历提醒权限
     */
    private fun appointWithCalendarReminder(context: Context, topicName: String, sessionId: Long, topicId: Long, callback: ((isSuccess: Boolean) -> Unit)?, view: Any?) {
        // The grant path writes the event before booking, while the deny path never touches the
        // calendar.
        CalendarReminderUtils.requestPermission(context, Runnable {
            addCalendarReminder(topicName, context, sessionId, topicId, callback, view)
        }, Runnable {
            // 拒绝权限，则直接请求推送权限 如果这里也拒绝了则降级至无权限
            retryAppoint(context, topicId, sessionId, callback, topicName, view)
        })
    }

    /**
     * 日历提醒
     */
    private fun addCalendarReminder(topicName: String, context: Context, sessionId: Long, topicId: Long, callback: ((isSuccess: Boolean) -> Unit)?, view: Any?) {
        // The cancel paths use the same title builder, so deleteEvent can match this event by its
        // title.
        val title = topicName.buildCalendarTitle()
        val description = "URL\nhttps://landing.example/overseas-landing-page/index.html?token=YOUR_TOKEN"
        // sessionId is passed as the start time in milliseconds, so the event ends ten minutes
        // later by addEvent's default. Its boolean result is not read, and type 1 is sent either
        // way.
        CalendarReminderUtils.addEvent(context, title, description, sessionId)
        //发送预约接口
        sendAppointment(topicId, sessionId, callback, topicName, view, 1)
    }

    /**
     * 请求权限过程中
     * 1、取消之后
     * 2、拒绝之后
     */
    private fun retryAppoint(context: Context, topicId: Long, sessionId: Long, callback: ((isSuccess: Boolean) -> Unit)?, topicName: String, view: Any?) {
        appointIfNotificationsEnabled(context, topicId, sessionId, callback, topicName, view)
    }

    /**
     * 重试订阅日历提醒权限
     */
    private fun retryCalendarReminder(context: Context, topicName: String, sessionId: Long, topicId: Long, callback: ((isSuccess: Boolean) -> Unit)?, view: Any?) {
        appointWithCalendarReminder(context, topicName, sessionId, topicId, callback, view)
    }

    /**
     * Calendar cleanup does not wait for the server. The event is deleted right after the request
     * is queued and stays deleted even if onFailure runs.
     */
    fun cancelAppointment(view: Any?, topicId: Long, topicName: String, callback: ((isSuccess: Boolean) -> Unit)?) {
        view.checkContext?.also { context ->
            AppointmentInterface.instance.cancel(topicId).setCallbackOnUi(true).enqueue(object : UiCallBack<EmptyResponse> {
                override fun onSuccessful(data: EmptyResponse) {
                    ToastManager.show(ResourcesUtils.getString(R.string.cancel_success_toast))
                    callback?.invoke(true)
                    OrderComicModel(
                            "取消预约",
                            topicId, topicName
                    ).with(view).track()
                }

                override fun onFailure(e: NetException) {
                    ToastManager.show(ResourcesUtils.getString(R.string.cancel_fail_toast))
                    callback?.invoke(false)
                }
            })

            //删除日历提醒
            if (CalendarReminderUtils.hasPermission(context)) {
                CalendarReminderUtils.deleteEvent(context, topicName.buildCalendarTitle())
            }
        }
    }

    /**
     * An empty topicIds reports success at once and sends no request.
     */
    fun batchCancel(view: Any?, topicIds: List<Long>, topicNames: List<String>, callback: ((isSuccess: Boolean) -> Unit)?) {
        if (topicIds.isEmpty()) {
            callback?.invoke(true)
            return
        }
        // A null Context here only skips calendar cleanup; the server request is still sent.
        val context = view.checkContext
        val topicIdsString = StringBuilder()
        topicIds.forEach { topicId ->
            topicIdsString.append(topicId.toString() + ",")
        }
        // Drops the trailing comma, so [5, 9] builds "5,9," and becomes "5,9". The empty check
        // above keeps length - 1 from being -1.
        val sessionsId = topicIdsString.substring(0, topicIdsString.length - 1)
        AppointmentInterface.instance.batchDelete(sessionsId).setCallbackOnUi(true).enqueue(object : UiCallBack<EmptyResponse> {
            // Unlike single cancel, no toast is shown on either outcome.
            override fun onSuccessful(data: EmptyResponse) {
                callback?.invoke(true)
                OrderComicModel(
                        "取消预约",
                        topicIds, topicNames
                ).with(view).track()
            }

            override fun onFailure(e: NetException) {
                callback?.invoke(false)
            }
        })

        //删除日历提醒
        if (null == context) return
        // Deletes by title for each name, and the permission is rechecked on every iteration.
        topicNames.forEach { topicName ->
            if (CalendarReminderUtils.hasPermission(context)) {
                CalendarReminderUtils.deleteEvent(context, topicName.buildCalendarTitle())
            }
        }
    }

    /**
     * Reads whether notifications are enabled for the app in system settings; it does not request
     * anything.
     */
    private fun hasNotificationPermission(context: Context) = NotificationManagerCompat.from(context).areNotificationsEnabled()

    private fun String.buildCalendarTitle() = ResourcesUtils.getString(R.string.calendar_event_title, this)

    /**
     * An Activity is itself a Context. A Fragment's context is null when the Fragment is not
     * attached. Any other type yields null.
     */
    private val Any?.checkContext: Context?
        get() = when (this) {
            null -> null
            is View -> this.context
            is Fragment -> this.context
            is Activity -> this
            else -> null
        }
}
