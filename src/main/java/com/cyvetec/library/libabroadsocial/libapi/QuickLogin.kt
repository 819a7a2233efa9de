package com.cyvetec.library.libabroadsocial.libapi

/**
 * What a third-party sign-in (Google, Facebook) hands back: code 0 for success, 1 for cancel or
 * failure; on success the platform's app id, its user id, the token and, where given, the name and
 * email.
 */
class QuickLogin(val code: Int) {
    var appId: String? = null
    var userId: String? = null
    var token: String? = null
    var displayName: String? = null
    var email: String? = null
}
