/*
 * Reports login through the account provider from ARouter; false when no provider is found.
 */
package com.cyvetec.modularization.utils

import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.library.account.api.IKKAccountDataProvider

object KKBizManager {

    fun isLoggedIn(): Boolean {
        return ARouter.getInstance().navigation(IKKAccountDataProvider::class.java)?.isLogin() ?: false
    }

}
