package com.cyvetec.library.libabroadsocial.libapi.api

import com.cyvetec.library.libabroadsocial.libapi.QuickLogin

/**
 * Hears a third-party platform's sign-in result (null when it failed).
 */
interface ILoginListener {
    fun onLoginResult(quickLogin: QuickLogin?)
}
