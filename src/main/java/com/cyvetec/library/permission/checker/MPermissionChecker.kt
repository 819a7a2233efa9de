/*
 * Reports whether a permission is held, and returns true when no context is given. Apps that
 * target below API 23 are checked through PermissionChecker, which also looks at app-ops; newer
 * targets are checked through ContextCompat.
 */
package com.cyvetec.library.permission.checker

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker

/**
 *
 * 权限检测检测类
 */
internal object MPermissionChecker : IPermissionChecker{

    override fun hasPermission(context: Context?, permission: String): Boolean {
        context?.let {
            return if (it.applicationInfo.targetSdkVersion < Build.VERSION_CODES.M) {//API 22 以及以下
                PermissionChecker.PERMISSION_GRANTED == PermissionChecker.checkSelfPermission(it, permission)
            } else {
                PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(it, permission)
            }
        }
        return true
    }


}
