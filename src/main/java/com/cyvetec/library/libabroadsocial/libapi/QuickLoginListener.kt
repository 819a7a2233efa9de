package com.cyvetec.library.libabroadsocial.libapi

import com.cyvetec.library.libabroadsocial.libapi.net.LoginResponse

/**
 * Hears the end of a sign-in through QuickLoginManager: the server's login answer, or null when
 * the sign-in did not happen.
 */
interface QuickLoginListener {
    fun onLoginResult(loginResponse: LoginResponse?)
}
