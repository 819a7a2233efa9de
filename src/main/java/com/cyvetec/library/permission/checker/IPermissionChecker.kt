package com.cyvetec.library.permission.checker

import android.content.Context

/**
 * Tells whether a permission is granted.
 */
interface IPermissionChecker {
    fun hasPermission(context: Context?, permission: String): Boolean
}
