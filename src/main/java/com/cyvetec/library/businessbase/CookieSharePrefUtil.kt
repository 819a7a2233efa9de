package com.cyvetec.library.businessbase

import com.cyvetec.library.base.Global

/**
 * The stored cookies of the signed-in user, dropped on sign-out.
 */
object CookieSharePrefUtil {

    @JvmStatic
    fun clearCookies() {
        CookieMgr.getInstance().clear(Global.getContext())
    }
}
