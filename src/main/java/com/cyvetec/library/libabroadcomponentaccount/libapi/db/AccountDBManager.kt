package com.cyvetec.library.libabroadcomponentaccount.libapi.db

/**
 * Account-scoped database data, dropped on sign-out. The account module keeps no tables of its own
 * in this build, so there is nothing to drop yet.
 */
object AccountDBManager {

    fun clear() {
    }
}
