// Stand-in for Google's sign-in screen (the account chooser that GoogleSignInClient's sign-in
// intent opens). Without a Google server it signs in a local user at once and finishes with the
// account as its result: the device's first Google account when there is one, else a user derived
// from the device (its ANDROID_ID, or an id kept for this install). The ID token, made only when a
// server client id was asked for, is an unsigned JWT ("alg": "none") whose claims name that user
// (iss, aud = the server client id, sub, name, iat, exp, and email when asked for), so a backend
// stand-in can read it.
package com.google.android.gms.auth.api.signin

import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Base64
import org.json.JSONObject
import java.math.BigInteger
import java.security.MessageDigest
import java.util.UUID

class GoogleSignInActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val serverClientId = intent.getStringExtra(EXTRA_SERVER_CLIENT_ID)
        val requestEmail = intent.getBooleanExtra(EXTRA_REQUEST_EMAIL, false)

        val accounts = AccountManager.get(this).getAccountsByType("com.google")
        val id: String
        val email: String
        if (accounts.isNotEmpty()) {
            email = accounts[0].name
            id = numericId(email)
        } else {
            id = numericId(deviceId())
            email = "user${id.substring(0, 8)}@localhost"
        }
        val displayName = email.substringBefore('@')

        val data = Intent()
            .putExtra(EXTRA_ID, id)
            .putExtra(EXTRA_DISPLAY_NAME, displayName)
        if (requestEmail) data.putExtra(EXTRA_EMAIL, email)
        if (serverClientId != null) {
            data.putExtra(EXTRA_ID_TOKEN, idToken(serverClientId, id, if (requestEmail) email else null, displayName))
        }
        setResult(RESULT_OK, data)
        finish()
    }

    private fun deviceId(): String {
        val androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        if (!androidId.isNullOrEmpty()) return androidId
        val prefs = getSharedPreferences("google_sign_in", MODE_PRIVATE)
        return prefs.getString("install_id", null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString("install_id", it).apply() }
    }

    companion object {
        internal const val EXTRA_SERVER_CLIENT_ID = "server_client_id"
        internal const val EXTRA_REQUEST_EMAIL = "request_email"
        internal const val EXTRA_ID = "id"
        internal const val EXTRA_ID_TOKEN = "id_token"
        internal const val EXTRA_EMAIL = "email"
        internal const val EXTRA_DISPLAY_NAME = "display_name"

        private const val TOKEN_LIFETIME_SECONDS = 3600L

        /** A 21-digit account id, the same for the same seed. */
        private fun numericId(seed: String): String {
            val digest = MessageDigest.getInstance("SHA-256").digest(seed.toByteArray(Charsets.UTF_8))
            return ("1" + BigInteger(1, digest)).substring(0, 21)
        }

        private fun idToken(audience: String, subject: String, email: String?, name: String): String {
            val now = System.currentTimeMillis() / 1000
            val header = JSONObject().put("alg", "none").put("typ", "JWT")
            val claims = JSONObject()
                .put("iss", "https://accounts.google.com")
                .put("aud", audience)
                .put("sub", subject)
                .put("name", name)
                .put("iat", now)
                .put("exp", now + TOKEN_LIFETIME_SECONDS)
            if (email != null) claims.put("email", email).put("email_verified", true)
            return base64Url(header.toString()) + "." + base64Url(claims.toString()) + "."
        }

        private fun base64Url(text: String): String = Base64.encodeToString(
            text.toByteArray(Charsets.UTF_8),
            Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
        )
    }
}
