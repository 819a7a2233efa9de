/*
 * Queues a notification-permission prompt as an entry in the home screen's float-window priority
 * queue. tryShow checks the stored flag for dialog type 1 and keeps the caller's context weakly.
 * It builds the entry once and hands it to HomeFloatWindowPriorityManager, which later calls
 * canShow and show on it. If show finds notifications already enabled, the close callback disables
 * the entry through setPriorityEnabled and no dialog appears.
 */
package dordero.asia.fareast.main.notification

import android.content.Context
import com.dordero.northus.eng.R
import com.cyvetec.app.floatwindow.HomeFloatWindowEnableManager
import com.cyvetec.app.floatwindow.HomeFloatWindowPriority
import com.cyvetec.app.floatwindow.HomeFloatWindowPriorityManager
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.permission.guide.PermissionGuideRequest
import com.cyvetec.library.permission.guide.PermissionSettingRouter
import dordero.asia.fareast.storage.kv.PreferencesStorageUtil
import java.lang.ref.WeakReference

/**
 * 主页通知弹窗管理
 */
object NotificationDialogManager {

    /**
     * Built lazily by the first tryShow and reused afterwards; null until then.
     */
    private var floatPriority: HomeFloatWindowPriority? = null

    /**
     * Weak so the singleton does not hold an activity alive; if the context has been collected by
     * the time show runs, show does nothing.
     */
    private var contextRef: WeakReference<Context>? = null

    @JvmStatic
    fun tryShow(context: Context) {
        // Returns before touching contextRef or the queue when the stored flag says dialog type 1
        // should not be shown.
        if (!PreferencesStorageUtil.shouldShowNotificationPermissionDialog(1)) return


        // The entry is built only on the first call. Its show() uses the context from the latest
        // call.
        contextRef = WeakReference(context)
        if (floatPriority == null) {
            floatPriority = object : HomeFloatWindowPriority {
                override fun getPriority(): Int {
                    return 2009
                }

                override fun canShow(): Boolean {
                    // Uses this entry's own getPriority value, so the enable check and the
                    // priority stay in step.
                    return HomeFloatWindowEnableManager.getInstance().isEnabled(getPriority())
                }

                override fun show() {
                    val context = contextRef?.get() ?: return
                    PermissionSettingRouter.requestPushPermissionOrClose(
                        1,
                        PermissionGuideRequest.create(context)
                            .setShowDialog(true)
                            .setMessage(ResourcesUtils.getString(R.string.notification_alert_title))
                            .setCancelText(ResourcesUtils.getString(R.string.notification_alert_desc))
                            .setConfirmText(ResourcesUtils.getString(R.string.notification_alert_left_button))
                            .setHint(ResourcesUtils.getString(R.string.notification_alert_right_button))
                            .setPermissionName("cyvetec.permission.PUSH_NOTIFICATION")
                    ) {
                        // Runs only when push notifications are already enabled; the entry is then
                        // disabled so the manager stops offering it.
                        setPriorityEnabled(false)
                    }
                }

                override fun getType(): Int {
                    return 2
                }

                override fun dismiss() {

                }
            }
        }


        HomeFloatWindowPriorityManager.getInstance().addPriority(floatPriority!!)
    }

    fun setPriorityEnabled(enabled: Boolean) {
        // Passes whatever entry tryShow built; before the first tryShow this is null.
        HomeFloatWindowPriorityManager.getInstance().setEnabled(floatPriority, enabled)
    }
}
