package com.cyvetec.library.permission

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.cyvetec.library.permission.andPermission.AndPermissionRuntimeRequest
import com.cyvetec.library.permission.request.IRuntimePermissionRequest

/**
 * The app's entry to permissions: ask for runtime permissions, check them, check notifications,
 * open the app's system settings.
 */
object PermissionHelper {

    /** Requests made from context. */
    class Requester internal constructor(private val context: Context) {
        fun runtime(): IRuntimePermissionRequest = AndPermissionRuntimeRequest(context)
    }

    fun with(context: Context): Requester = Requester(context)

    fun checkPermission(context: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    fun canNotify(context: Context): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    /** Opens the system settings page of this app. */
    fun openPermissionSetting(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        if (context !is android.app.Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
