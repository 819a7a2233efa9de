/*
 * Reads account state from the IKKAccountDataProvider service, which ARouter looks up again on
 * every call. When no provider is found, the user and guest ids fall back to -1 and isLoggedIn
 * returns false.
 */
package com.cyvetec.comic.library.history.account

import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.library.account.api.IKKAccountDataProvider

class AccountDataProvider {
    companion object {
        fun getUserId(): Long {
            val provider = ARouter.getInstance().navigation(IKKAccountDataProvider::class.java)
            return provider?.getUserId() ?: -1L
        }

        @JvmStatic
        fun isLoggedIn(): Boolean {
            val provider = ARouter.getInstance().navigation(IKKAccountDataProvider::class.java)
            return provider?.isLogin() ?: false
        }

        fun getTouristUserId(): Long {
            val provider = ARouter.getInstance().navigation(IKKAccountDataProvider::class.java)
            return provider?.getGuestId() ?: -1L
        }
    }
}
