// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging.FirebaseMessaging). There is
// no FCM server: the registration token is derived from the device (its ANDROID_ID, or an id kept
// for this install when there is none) and the app's package, so it stays the same for one install.
package com.google.firebase.messaging

import android.content.Context
import android.provider.Settings
import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.security.MessageDigest
import java.util.UUID

class FirebaseMessaging private constructor(private val context: Context) {

    val token: Task<String>
        get() {
            var deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            if (deviceId.isNullOrEmpty()) {
                val prefs = context.getSharedPreferences("firebase_messaging", Context.MODE_PRIVATE)
                deviceId = prefs.getString("install_id", null)
                if (deviceId == null) {
                    deviceId = UUID.randomUUID().toString()
                    prefs.edit().putString("install_id", deviceId).apply()
                }
            }
            val digest = MessageDigest.getInstance("SHA-256")
                .digest("$deviceId/${context.packageName}".toByteArray(Charsets.UTF_8))
            return Tasks.forResult(Base64.encodeToString(digest, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP))
        }

    companion object {
        private var instance: FirebaseMessaging? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): FirebaseMessaging =
            instance ?: FirebaseMessaging(FirebaseApp.getInstance().applicationContext).also { instance = it }
    }
}
