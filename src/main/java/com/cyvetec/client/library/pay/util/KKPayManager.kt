/*
 * Reads login state and user details from account services that are looked up through ARouter on
 * every call. When no service is found, isLoggedIn returns false, getUserInfo returns null and
 * logout does nothing.
 */
package com.cyvetec.client.library.pay.util

import android.content.Context

import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.library.account.api.IKKAccountDataProvider
import com.cyvetec.library.account.api.IKKAccountOperation
import com.cyvetec.library.account.model.SignUserInfo

object KKPayManager {
    fun isLoggedIn(): Boolean {
        return ARouter.getInstance().navigation(IKKAccountDataProvider::class.java)?.isLogin() ?: false
    }

    fun getUserInfo(): SignUserInfo? {
        return ARouter.getInstance().navigation(IKKAccountDataProvider::class.java)?.getSignUserInfo()
    }

    fun logout(context: Context) {
        ARouter.getInstance().navigation(IKKAccountOperation::class.java)?.logout(context)
    }

    fun getUserId(): Long {
        // A missing provider gives 0, so 0 here can also mean that the account service is absent.
        return ARouter.getInstance().navigation(IKKAccountDataProvider::class.java)?.getUserId() ?: 0L
    }
}
