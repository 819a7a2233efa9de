package com.library.hybrid.sdk.permission

/**
 * The outcome of a page's permission check: granted or not, and the permission bits the page holds.
 */
class PermissionCheckResult(val isGranted: Boolean, val permissionMask: Int)
