package com.cyvetec.library.libabroadcomponentaccount.libapi.impl

import android.content.Context

import com.cyvetec.library.account.api.IKKAccountDataProvider
import com.cyvetec.library.account.model.LastSignIn
import com.cyvetec.library.account.model.SignUserInfo
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager

class IAccountDataProvider : IKKAccountDataProvider {
    override fun getUserId() = AccountManager.getUserId()
    override fun isLogin() = AccountManager.isLoggedIn()
    /**
     * No guest or last sign-in is tracked: the guest id is always -1, and getLastSignIn returns a
     * new empty LastSignIn.
     */
    override fun getGuestId() = -1L
    override fun getLastSignIn() = LastSignIn()
    override fun getSignUserInfo(): SignUserInfo = AccountManager.getSignUserInfo()
    override fun init(context: Context?) {
    }
}
