/*
 * Runs a Facebook login inside a short-lived activity and passes the outcome to the listener held
 * by ILoginListenerManager. onCreate registers the result callback before it starts the login.
 * onActivityResult then forwards the returned result to the CallbackManager, which invokes that
 * callback. Every branch of the callback finishes the activity, so it never stays on screen.
 */
package com.cyvetec.library.libabroadsocial.libfacebook

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.cyvetec.library.base.manager.ToastManager
import com.cyvetec.library.libabroadsocial.libapi.QuickLogin
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

class TransferActivity : Activity() {

    private var callbackManager: CallbackManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        callbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {

            override fun onSuccess(result: LoginResult) {
                // Code 0 marks success, while the cancel and error branches send code 1 with no
                // token data.
                val quickLogin = QuickLogin(0)
                quickLogin.appId = result.accessToken?.applicationId
                quickLogin.userId = result.accessToken?.userId
                quickLogin.token = result.accessToken?.token
                ILoginListenerManager.listener?.onLoginResult(quickLogin)
                finish()
            }

            override fun onCancel() {
                ILoginListenerManager.listener?.onLoginResult(QuickLogin(1))
                finish()
            }

            override fun onError(error: FacebookException) {
                ToastManager.show(error.message)
                ILoginListenerManager.listener?.onLoginResult(QuickLogin(1))
                finish()
            }
        })
        // Login starts only on a fresh launch. After the activity is recreated, the callback is
        // registered again and the pending result still arrives through onActivityResult.
        if (savedInstanceState == null) LoginManager.getInstance().logInWithReadPermissions(this, listOf("public_profile", "email"))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Without this forwarding, the registered Facebook callback is never invoked.
        callbackManager?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Passes the new intent on to the analytics push tracker.
        PushAutoTrackHelper.onNewIntent(this, intent)
    }
}
