package com.cyvetec.library.permission.guide

/**
 * Runs once the permission a guide asked for is granted.
 */
fun interface OnPermissionGranted {
    fun onGranted()
}
