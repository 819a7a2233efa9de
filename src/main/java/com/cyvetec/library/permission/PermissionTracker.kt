package com.cyvetec.library.permission

import com.cyvetec.library.tracker.KKTracker

/**
 * Reports permission outcomes to analytics (event "PermissionState": the permission and whether it
 * is granted).
 */
object PermissionTracker {

    private const val EVENT = "PermissionState"
    private const val NOTIFICATION = "notification"

    fun trackGrantState(permission: String) {
        track(permission, true)
    }

    fun trackDeniedState(permission: String) {
        track(permission, false)
    }

    fun trackNotificationState(enabled: Boolean) {
        track(NOTIFICATION, enabled)
    }

    private fun track(permission: String, granted: Boolean) {
        KKTracker.with(null)
            .eventName(EVENT)
            .addParam("Permission", permission)
            .addParam("Granted", granted)
            .toSensor(true)
            .track()
    }
}
