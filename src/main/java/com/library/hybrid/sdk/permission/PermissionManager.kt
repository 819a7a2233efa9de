package com.library.hybrid.sdk.permission

/**
 * Permission checks for hybrid handlers; a page's granted permissions are a bit mask.
 */
class PermissionManager {
    companion object {
        /**
         * True when every bit of requestedPermission is set in the granted mask.
         */
        fun hasPermission(permissionMask: Int, requestedPermission: Int): Boolean {
            return (permissionMask and requestedPermission) == requestedPermission
        }
    }
}
