package com.dordero.asia.fareast.common.appsflyer

import android.app.Activity
import android.content.Context

/**
 * Reports the app's install to AppsFlyer once, on the first online start.
 */
object AppInstallTracker {
    private const val PREFS = "appsflyer_install"
    private const val KEY_REPORTED = "install_reported"

    @JvmStatic
    fun reportInstall(activity: Activity) {
        val prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        if (prefs.getBoolean(KEY_REPORTED, false)) {
            return
        }
        AppsFlyerManager.logEvent("af_install")
        prefs.edit().putBoolean(KEY_REPORTED, true).apply()
    }
}
