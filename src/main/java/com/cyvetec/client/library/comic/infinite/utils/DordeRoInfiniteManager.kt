/*
 * Reads login state and user id from the account provider that ARouter looks up on every call.
 * Both methods fall back to a default when no provider is found.
 */
package com.cyvetec.client.library.comic.infinite.utils

import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.library.account.api.IKKAccountDataProvider

object DordeRoInfiniteManager {


    fun validateAny(any: Any) {

    }

    fun isLogin(): Boolean {
        val repository = ARouter.getInstance().navigation(IKKAccountDataProvider::class.java)
        return repository?.isLogin() ?: false
    }

    fun getUserId(): Long {
        val repository = ARouter.getInstance().navigation(IKKAccountDataProvider::class.java)
        // A user id of 0 means no account provider was available.
        return repository?.getUserId() ?: 0
    }

}
