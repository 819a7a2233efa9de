/*
 * Collects what a personal-page launch needs: create it with a Context, then chain setUser and
 * setSource, each of which returns the same object.
 */
package com.cyvetec.navigation

import android.content.Context

import com.cyvetec.library.account.api.model.User

class LaunchPersonalParam private constructor(private var context: Context) {

    private var userId: Long = 0L

    fun getUserId(): Long {
        return userId
    }

    private var userRole: Int = 0

    companion object {
        @JvmStatic
        fun create(context: Context) = LaunchPersonalParam(context)
    }

    private var source: String? = null

    fun setSource(source: String?): LaunchPersonalParam {
        this.source = source
        return this
    }

    fun setUser(user: User?): LaunchPersonalParam {
        this.userId = user?.id ?: 0L
        this.userRole = user?.userRole ?: 0
        return this
    }

    /**
     * True only for role 12; a null user passed to setUser leaves the role at 0, so this is false.
     */
    fun isSpecialRole(): Boolean {
        return userRole == 12
    }

}
