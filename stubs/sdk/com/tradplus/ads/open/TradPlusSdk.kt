// Stand-in for the TradPlus ads SDK entry point (com.tradplus.ads.open.TradPlusSdk): SDK start-up,
// the privacy-region check (GDPR / CCPA, worked out from the device's country) and the stored
// privacy choices. No ad network is contacted.
package com.tradplus.ads.open

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.tradplus.ads.base.common.TPPrivacyManager
import java.util.Locale

object TradPlusSdk {
    private const val TAG = "TradPlusSdk"
    private const val PREFS = "tradplus_sdk"
    private const val KEY_FIRST_SHOW_GDPR = "is_first_show_gdpr"
    private const val KEY_CCPA_DO_NOT_SELL = "ccpa_do_not_sell"

    /** Countries where the GDPR applies (EU, EEA, UK and Switzerland). */
    private val GDPR_COUNTRIES = setOf(
        "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE",
        "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
        "IS", "LI", "NO", "GB", "CH"
    )
    private const val CCPA_COUNTRY = "US"

    @Volatile
    private var isInit = false

    /** Called when the data-upload notice closes. */
    fun interface PrivacyDialogListener {
        fun onDismiss()
    }

    @JvmStatic
    fun initSdk(context: Context, appId: String) {
        isInit = true
        Log.i(TAG, "initSdk: $appId")
    }

    @JvmStatic
    fun getIsInit(): Boolean = isInit

    @JvmStatic
    fun isFirstShowGDPR(context: Context): Boolean = prefs(context).getBoolean(KEY_FIRST_SHOW_GDPR, false)

    @JvmStatic
    fun setIsFirstShowGDPR(context: Context, shown: Boolean) {
        prefs(context).edit().putBoolean(KEY_FIRST_SHOW_GDPR, shown).apply()
    }

    @JvmStatic
    fun setCCPADoNotSell(context: Context, doNotSell: Boolean) {
        prefs(context).edit().putBoolean(KEY_CCPA_DO_NOT_SELL, doNotSell).apply()
    }

    /**
     * Shows the notice about uploading data with a link to the privacy policy. It needs an Activity
     * to show on; with any other context nothing is shown and the listener is not called.
     */
    @JvmStatic
    fun showUploadDataNotifyDialog(context: Context, listener: PrivacyDialogListener?, privacyUrl: String) {
        if (context !is Activity) {
            Log.i(TAG, "showUploadDataNotifyDialog: no activity to show on")
            return
        }
        AlertDialog.Builder(context)
            .setMessage("Ads in this app use data from this device. Privacy policy: $privacyUrl")
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener { listener?.onDismiss() }
            .show()
    }

    /** Reports the privacy region of the device's country on the main thread. */
    @JvmStatic
    fun checkCurrentArea(context: Context, listener: TPPrivacyManager.OnPrivacyRegionListener) {
        val country = Locale.getDefault().country.uppercase(Locale.ROOT)
        val isGdpr = country in GDPR_COUNTRIES
        val isCcpa = country == CCPA_COUNTRY
        val isOtherArea = !isGdpr && !isCcpa
        Handler(Looper.getMainLooper()).post { listener.onSuccess(isGdpr, isOtherArea, isCcpa) }
    }

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
