// Stand-in for the Facebook SDK's LoginManager (com.facebook.login): login opens the login screen
// (the stand-in FacebookLoginActivity) for a result, and the registered callback hears the outcome
// once the activity forwards that result to its CallbackManager.
package com.facebook.login

import android.app.Activity
import android.content.Intent
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.CallbackManagerImpl
import com.facebook.FacebookCallback
import com.facebook.FacebookException

class LoginManager private constructor() {

    fun registerCallback(callbackManager: CallbackManager?, callback: FacebookCallback<LoginResult>) {
        (callbackManager as CallbackManagerImpl)
            .registerCallback(LOGIN_REQUEST_CODE) { resultCode, data ->
                val token = data?.getStringExtra(FacebookLoginActivity.EXTRA_TOKEN)
                when {
                    resultCode != Activity.RESULT_OK -> callback.onCancel()
                    token == null -> callback.onError(FacebookException("Login failed: no access token"))
                    else -> callback.onSuccess(
                        LoginResult(
                            AccessToken(
                                token,
                                data.getStringExtra(FacebookLoginActivity.EXTRA_APPLICATION_ID).orEmpty(),
                                data.getStringExtra(FacebookLoginActivity.EXTRA_USER_ID).orEmpty()
                            )
                        )
                    )
                }
                true
            }
    }

    fun logInWithReadPermissions(activity: Activity, permissions: Collection<String>) {
        val intent = Intent(activity, FacebookLoginActivity::class.java)
            .putStringArrayListExtra(FacebookLoginActivity.EXTRA_PERMISSIONS, ArrayList(permissions))
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE)
    }

    /** Signs out. The stand-in keeps no session between logins, so there is nothing to drop. */
    fun logOut() {
    }

    companion object {
        /** Request code of the login screen. */
        private const val LOGIN_REQUEST_CODE = 64206

        private val instance = LoginManager()

        @JvmStatic
        fun getInstance(): LoginManager = instance
    }
}
