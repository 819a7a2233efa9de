package com.cyvetec.library.libabroadsocial.libfacebook

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.facebook.login.LoginManager
import com.cyvetec.library.libabroadsocial.libapi.api.ILoginListener
import com.cyvetec.library.libabroadsocial.libapi.api.IQuickLoginPlatform

/**
 * Facebook sign-in: TransferActivity runs the SDK's login and answers the listener held here.
 */
class FacebookQuickLoginPlatform : IQuickLoginPlatform {

    override fun login(context: Context, appId: String?, redirectUrl: String?, listener: ILoginListener?) {
        ILoginListenerManager.listener = listener
        context.startActivity(Intent(context, TransferActivity::class.java))
    }

    override fun logout(activity: Activity) {
        LoginManager.getInstance().logOut()
    }
}
