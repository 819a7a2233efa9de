package com.cyvetec.library.libabroadcomponentaccount.libapi.impl

import android.content.Context

import com.cyvetec.library.account.api.IKKAccountDataProvider
import com.cyvetec.library.account.model.LastSignIn
import com.cyvetec.library.account.model.SignUserInfo
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager

class IAccountDataProvider : IKKAccountDataProvider {
    override fun currentUserId() = AccountManager.getUserId()
    override fun isUserLogin() = AccountManager.isLoggedIn()
    /**
     * No last sign-in is tracked: the id is always -1, and lastSignIn returns a new empty
     * LastSignIn.
     */
    override fun lastSignInUserId() = -1L
    override fun lastSignIn() = LastSignIn()
    override fun currentUserInfo(): SignUserInfo? = AccountManager.getSignUserInfo()
    override fun init(context: Context?) {
    }
}
