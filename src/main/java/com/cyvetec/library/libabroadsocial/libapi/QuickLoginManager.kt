package com.cyvetec.library.libabroadsocial.libapi

import android.app.Activity

import com.cyvetec.library.libabroadsocial.libapi.api.ILoginListener
import com.cyvetec.library.libabroadsocial.libapi.api.IQuickLoginPlatform
import com.cyvetec.library.libabroadsocial.libapi.net.LoginResponse
import com.cyvetec.library.libabroadsocial.libapi.net.QuickLoginInterface
import com.cyvetec.library.libabroadsocial.libfacebook.FacebookQuickLoginPlatform
import com.cyvetec.library.libabroadsocial.libgoogle.GoogleQuickLoginPlatform
import com.cyvetec.library.net.callback.UiCallBack
import com.cyvetec.library.net.exception.NetException

/**
 * Third-party and email sign-in. Types: 1 Google, 2 Facebook, 3 email. With an ILoginListener
 * only the platform's sign-in runs (for binding); with a QuickLoginListener its token then signs
 * in on the server, and the listener gets the server's answer (null on any failure).
 */
class QuickLoginManager private constructor() {

    private val platforms: Map<Int, IQuickLoginPlatform> = mapOf(
        TYPE_GOOGLE to GoogleQuickLoginPlatform(),
        TYPE_FACEBOOK to FacebookQuickLoginPlatform()
    )

    fun login(activity: Activity, type: Int, listener: ILoginListener?) {
        val platform = platforms[type]
        if (platform == null) {
            listener?.onLoginResult(null)
            return
        }
        platform.login(activity, null, null, listener)
    }

    fun login(activity: Activity, type: Int, listener: QuickLoginListener?) {
        login(activity, type, object : ILoginListener {
            override fun onLoginResult(quickLogin: QuickLogin?) {
                if (quickLogin == null || quickLogin.code != 0) {
                    listener?.onLoginResult(null)
                    return
                }
                QuickLoginInterface.instance.oauthSignIn(
                    providerName(type),
                    quickLogin.token ?: "",
                    quickLogin.userId ?: "",
                    quickLogin.appId ?: ""
                ).enqueue(resultCallback(listener))
            }
        })
    }

    fun quickEmailLogin(activity: Activity, type: Int, email: String, code: String, listener: QuickLoginListener?) {
        QuickLoginInterface.instance.emailSignIn(email, code).enqueue(resultCallback(listener))
    }

    /**
     * Signs out of every third-party platform.
     */
    fun logout(activity: Activity) {
        for (platform in platforms.values) {
            platform.logout(activity)
        }
    }

    private fun resultCallback(listener: QuickLoginListener?) = object : UiCallBack<LoginResponse?> {
        override fun onSuccessful(data: LoginResponse?) {
            listener?.onLoginResult(data)
        }

        override fun onFailure(e: NetException) {
            listener?.onLoginResult(null)
        }
    }

    private fun providerName(type: Int) = if (type == TYPE_GOOGLE) "google" else "facebook"

    companion object {
        const val TYPE_GOOGLE = 1
        const val TYPE_FACEBOOK = 2
        const val TYPE_EMAIL = 3

        private val manager by lazy { QuickLoginManager() }

        @JvmStatic
        fun getInstance(): QuickLoginManager = manager
    }
}
