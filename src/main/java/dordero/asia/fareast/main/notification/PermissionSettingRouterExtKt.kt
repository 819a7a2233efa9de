/*
 * Decides whether to prompt for notification permission and shows the prompt dialog.
 * isPermissionGranted routes the push-notification name to the system notification switch and any
 * other name to PermissionHelper. Both request functions call it first and reach
 * showPushPermissionDialog only when notifications are off; the OrClose variant runs its callback
 * when they are on. The dialog logs a view event and records that this dialog type was shown. Its
 * right button sends the user to settings.
 */
package dordero.asia.fareast.main.notification

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.dordero.asia.fareast.common.dialog.DialogButtonConfig
import com.dordero.asia.fareast.common.dialog.DialogImageConfig
import com.dordero.asia.fareast.common.dialog.DialogTextConfig
import com.dordero.asia.fareast.common.dialog.DialogUtil
import com.dordero.asia.fareast.common.dialog.ImagePosition
import com.dordero.northus.eng.R
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.permission.PermissionHelper
import com.cyvetec.library.permission.guide.PermissionGuideRequest
import com.cyvetec.library.permission.guide.PermissionSettingRouter
import dordero.asia.fareast.main.settings.tracker.PushPopUpsClick
import dordero.asia.fareast.main.settings.tracker.PushPopUpsView
import dordero.asia.fareast.storage.kv.PreferencesStorageUtil

/**
 * 通知栏权限相关的显示逻辑
 */
fun isPermissionGranted(
    permission: String?, context: Context
): Boolean {
    // A null permission name counts as not granted.
    permission ?: return false
    return if ("cyvetec.permission.PUSH_NOTIFICATION" == permission) {
        // For this name the answer is whether the app's notifications are enabled, not a
        // runtime-permission check.
        NotificationManagerCompat.from(context).areNotificationsEnabled()
    } else {
        PermissionHelper.checkPermission(context, permission)
    }
}

@Synchronized
internal fun PermissionSettingRouter.requestPushPermission(
    dialogType: Int, permissionRequest: PermissionGuideRequest
) {
    if (isPermissionGranted("cyvetec.permission.PUSH_NOTIFICATION", permissionRequest.context)) {
        return
    }

    this.showPushPermissionDialog(dialogType, permissionRequest)
}

@Synchronized
internal fun PermissionSettingRouter.requestPushPermissionOrClose(
    dialogType: Int, permissionRequest: PermissionGuideRequest, close: () -> Unit
) {
    if (isPermissionGranted("cyvetec.permission.PUSH_NOTIFICATION", permissionRequest.context)) {
        // close runs inside the lock and in place of the dialog; nothing else happens on this
        // path.
        close()
        return
    }

    this.showPushPermissionDialog(dialogType, permissionRequest)
}

internal fun PermissionSettingRouter.showPushPermissionDialog(
    dialogType: Int, permissionRequest: PermissionGuideRequest
) {
    // The view event and the shown mark for dialogType are written on every call, before the
    // dialog is built.
    PushPopUpsView().with(permissionRequest.context).track()

    PreferencesStorageUtil.markNotificationPermissionDialogShown(dialogType)

    // Texts and image come straight from resources; from the request only its context is read
    // here, and the whole request is handed to openSettings.
    DialogUtil.showDialog(permissionRequest.context,
        DialogTextConfig(
            ResourcesUtils.getString(R.string.notification_alert_title),
            null,
            ResourcesUtils.getString(R.string.notification_alert_desc)
        ),
        DialogImageConfig(ImagePosition.Top, R.drawable.icon_notification_top_image),
        DialogButtonConfig(ResourcesUtils.getString(R.string.notification_alert_left_button),
            true,
            {
                PushPopUpsClick().apply { setButtonName("NotNow") }
                    .with(permissionRequest.context)
                    .track()
            }),
        DialogButtonConfig(
            ResourcesUtils.getString(R.string.notification_alert_right_button),
            false,
            {
                PushPopUpsClick().apply { setButtonName("NoticeMe") }
                    .with(permissionRequest.context)
                    .track()
                // The click is tracked first, then the settings for the push-notification name are
                // opened with the same request.
                PermissionSettingRouter.openSettings(
                    "cyvetec.permission.PUSH_NOTIFICATION", permissionRequest
                )
            }
        )
    )
}
