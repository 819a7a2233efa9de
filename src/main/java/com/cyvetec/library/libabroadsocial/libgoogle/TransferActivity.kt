/*
 * Runs Google sign-in inside a short-lived activity. onCreate builds options that request an ID
 * token for the web client id and the user's email, then launches the sign-in intent.
 * onActivityResult turns the returned account into a QuickLogin with code 0 for the listener in
 * ILoginListenerManager. A failed sign-in is reported as null rather than as a QuickLogin. The
 * activity finishes after any result for its own request code.
 */
package com.cyvetec.library.libabroadsocial.libgoogle

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.cyvetec.library.libabroadsocial.libapi.QuickLogin
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

/**
 * google登录跳转类
 */
class TransferActivity : Activity() {
    /**
     * Lets onActivityResult pick out the sign-in result from any other result this activity
     * receives.
     */
    private val signInRequestCode = 10001
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.web_client_id))
            .requestEmail()
            .build()
        val signInIntent = GoogleSignIn.getClient(this, gso).signInIntent
        // The intent is launched only on a fresh start, so recreating the activity does not open a
        // second sign-in.
        if (savedInstanceState == null) startActivityForResult(signInIntent, signInRequestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == signInRequestCode) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)

            try {
                // Throws ApiException when the sign-in failed
                task.getResult(ApiException::class.java)
                val quickLogin = QuickLogin(0)
                // appId is set to the web client id, the same audience the ID token was requested
                // for.
                quickLogin.appId = getString(R.string.web_client_id)
                quickLogin.userId = task.result.id
                quickLogin.token = task.result.idToken
                quickLogin.displayName = task.result.displayName
                quickLogin.email = task.result.email
                ILoginListenerManager.listener?.onLoginResult(quickLogin)
            } catch (e: ApiException) {
                ILoginListenerManager.listener?.onLoginResult(null)
                e.printStackTrace()
            }
            finish()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        PushAutoTrackHelper.onNewIntent(this, intent)
    }
}
