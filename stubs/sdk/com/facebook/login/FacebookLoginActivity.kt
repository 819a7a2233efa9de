// Stand-in for Facebook's login screen (what LoginManager opens). Without a Facebook server it logs
// in a local user at once and finishes with an access token as its result: the user id is derived
// from the device (its ANDROID_ID, or an id kept for this install), the token is new for each
// login, and the app id is the manifest's com.facebook.sdk.ApplicationId meta-data (the package
// name when there is none).
package com.facebook.login

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import java.math.BigInteger
import java.security.MessageDigest
import java.util.UUID

class FacebookLoginActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = Intent()
            .putExtra(EXTRA_TOKEN, UUID.randomUUID().toString().replace("-", ""))
            .putExtra(EXTRA_APPLICATION_ID, applicationId())
            .putExtra(EXTRA_USER_ID, userId())
        setResult(RESULT_OK, data)
        finish()
    }

    private fun applicationId(): String {
        val metaData = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData
        return metaData?.get("com.facebook.sdk.ApplicationId")?.toString() ?: packageName
    }

    /** A 16-digit user id, the same for one device and app. */
    private fun userId(): String {
        var deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        if (deviceId.isNullOrEmpty()) {
            val prefs = getSharedPreferences("facebook_login", MODE_PRIVATE)
            deviceId = prefs.getString("install_id", null)
                ?: UUID.randomUUID().toString().also { prefs.edit().putString("install_id", it).apply() }
        }
        val digest = MessageDigest.getInstance("SHA-256").digest("$deviceId/$packageName".toByteArray(Charsets.UTF_8))
        return ("1" + BigInteger(1, digest)).substring(0, 16)
    }

    companion object {
        internal const val EXTRA_PERMISSIONS = "permissions"
        internal const val EXTRA_TOKEN = "access_token"
        internal const val EXTRA_APPLICATION_ID = "application_id"
        internal const val EXTRA_USER_ID = "user_id"
    }
}
