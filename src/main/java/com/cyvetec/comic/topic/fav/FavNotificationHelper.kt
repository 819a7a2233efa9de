package com.cyvetec.comic.topic.fav

import android.content.Context

import com.dordero.northus.eng.R
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.permission.guide.PermissionGuideRequest
import com.cyvetec.library.permission.guide.PermissionSettingRouter

import dordero.asia.fareast.main.notification.requestPushPermission
import dordero.asia.fareast.storage.kv.PreferencesStorageUtil

/**
 * Shows a push-notification permission guide, but only for two recognised service types and only
 * while stored preferences still allow the prompt. The service type is first turned into a guide
 * type, which then keys both the preference check and the permission request.
 */
object FavNotificationHelper {

    fun showNotificationPermissionGuide(serviceType: Int, context: Context) {
        // Maps serviceType 3 to guide type 3 and serviceType 23 to guide type 2. Any other value,
        // such as 5, leaves type 0, and nothing is shown.
        var type = 0
        if (serviceType == 3) {
            type = 3
        }
        if (serviceType == 23) {
            type = 2
        }
        if (type != 0) {
            // The stored preference for this guide type decides whether the dialog may appear
            // again.
            if (PreferencesStorageUtil.shouldShowNotificationPermissionDialog(
                    type
                )
            ) {
                // Builds a guide request that shows a dialog with localized texts and the named
                // push permission, routed by the same guide type.
                PermissionSettingRouter.requestPushPermission(
                    type, PermissionGuideRequest.create(context)
                        .setShowDialog(true)
                        .setMessage(ResourcesUtils.getString(R.string.notification_alert_title))
                        .setCancelText(ResourcesUtils.getString(R.string.notification_alert_desc))
                        .setConfirmText(ResourcesUtils.getString(R.string.notification_alert_left_button))
                        .setHint(ResourcesUtils.getString(R.string.notification_alert_right_button))
                        .setPermissionName("cyvetec.permission.PUSH_NOTIFICATION")
                )
            }
        }
    }
}
