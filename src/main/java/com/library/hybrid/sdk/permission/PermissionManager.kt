package com.library.hybrid.sdk.permission

import android.net.Uri
import dordero.asia.fareast.comic.network.DomainConfig
import dordero.asia.fareast.comic.util.WebUtils

/**
 * Permission checks for hybrid handlers; a page's granted permissions are a bit mask. A page of
 * one of the app's trusted domains or of the app's own H5 host (FAQ, terms, feedback, free coins)
 * holds every bit; any other page holds none and may call only OPEN handlers.
 */
class PermissionManager {

    interface CheckCallback {
        fun onChecked(result: PermissionCheckResult)
    }

    /**
     * Checks whether the page at url may run the handler of event, and with which bits.
     */
    fun checkPermission(url: String?, event: String?, permission: IHybridPermission, extra: String?, callback: CheckCallback) {
        val mask = if (WebUtils.isTrustedUrl(url) || isAppWebPage(url)) ALL_PERMISSIONS else 0
        val granted = permission.permissionLevel() == PermissionLevel.OPEN
                || (mask != 0 && hasPermission(mask, permission.requestedPermissions()))
        callback.onChecked(PermissionCheckResult(granted, mask))
    }

    /** True when url is on DomainConfig's H5 host, as the app's own pages are built. */
    private fun isAppWebPage(url: String?): Boolean {
        val host = url?.let { Uri.parse(it).host } ?: return false
        return host.equals(Uri.parse(DomainConfig.CLIENT_H5.getBaseUrl()).host, ignoreCase = true)
    }

    companion object {
        private const val ALL_PERMISSIONS = -1

        @JvmStatic
        val instance = PermissionManager()

        /**
         * True when every bit of requestedPermission is set in the granted mask.
         */
        fun hasPermission(permissionMask: Int, requestedPermission: Int): Boolean {
            return (permissionMask and requestedPermission) == requestedPermission
        }
    }
}
