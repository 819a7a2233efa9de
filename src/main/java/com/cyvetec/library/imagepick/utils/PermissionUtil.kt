package com.cyvetec.library.imagepick.utils

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri

/**
 * Lets other apps (the crop screen) read and write a uri of ours.
 */
object PermissionUtil {

    fun grantUriPermissions(context: Context, activities: List<ResolveInfo>, uri: Uri) {
        val flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        for (info in activities) {
            context.grantUriPermission(info.activityInfo.packageName, uri, flags)
        }
    }
}
