package com.library.hybrid.sdk.permission

/**
 * What a hybrid handler asks of the page calling it: its trust level and the permission bits
 * (a mask) it needs.
 */
interface IHybridPermission {
    fun requestedPermissions(): Int

    fun permissionLevel(): PermissionLevel
}
