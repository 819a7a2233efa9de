// Stand-in for TPNS's XGPushManager (com.tencent.android.tpush): device registration. There is no
// push server; registration succeeds with a token derived from the device (its ANDROID_ID, or an id
// kept for this install when there is none) and the app's package, so one device and app always
// get the same token. The callback arrives on the main thread.
package com.tencent.android.tpush

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import java.security.MessageDigest
import java.util.UUID

object XGPushManager {

    @JvmStatic
    fun registerPush(context: Context, callback: XGIOperateCallback?) {
        val app = context.applicationContext ?: context
        Handler(Looper.getMainLooper()).post {
            callback?.onSuccess(deviceToken(app), 0)
        }
    }

    private fun deviceToken(context: Context): String {
        var deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        if (deviceId.isNullOrEmpty()) {
            val prefs = context.getSharedPreferences(XGPushConfig.PREFS, Context.MODE_PRIVATE)
            deviceId = prefs.getString("install_id", null)
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString()
                prefs.edit().putString("install_id", deviceId).apply()
            }
        }
        val digest = MessageDigest.getInstance("SHA-1")
            .digest("$deviceId/${context.packageName}".toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it) }
    }
}
