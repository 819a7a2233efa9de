/*
 * Implements the account operation API by passing each call on to AccountManager for login state,
 * the login screen, logout and clearing data, and to IAccountListenerManager for change listeners.
 * Only the Context matters here: any LaunchLogin parameter is ignored. executeTask,
 * updateLoginGuides and init have empty bodies.
 */
package com.cyvetec.library.libabroadcomponentaccount.libapi.impl

import android.content.Context

import com.cyvetec.library.account.api.IKKAccountOperation
import com.cyvetec.library.account.api.KKAccountChangeListener
import com.cyvetec.library.account.api.Task
import com.cyvetec.library.account.launch.LaunchLogin
import com.cyvetec.library.account.model.LoginGuide
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager
import com.cyvetec.library.libabroadcomponentaccount.libapi.IAccountListenerManager

class KKAccountOperation : IKKAccountOperation {

    override fun addAccountChangeListener(listener: KKAccountChangeListener) = IAccountListenerManager.addListener(listener)

    override fun executeTask(context: Context?, task: Task?, source: String?, extra: String?) {
    }

    override fun launchLoginIfNeeded(context: Context?, launchParam: LaunchLogin?): Boolean {
        // When the user is already logged in, this returns false and opens nothing.
        if (AccountManager.isLoggedIn()) return false
        context?.let {
            AccountManager.showLogin(it)
        }
        // True means a login was needed, even when a null context meant no login screen was
        // opened.
        return true
    }

    /**
     * With a null context, startLogin and logout do nothing.
     */
    override fun startLogin(context: Context?) {
        context?.let { AccountManager.showLogin(it) }
    }

    override fun startLogin(context: Context?, launchLogin: LaunchLogin?) {
        // The LaunchLogin argument is dropped, so both overloads behave the same.
        startLogin(context)
    }

    override fun logout(context: Context?) {
        context?.let { AccountManager.logout(it) }
    }

    /**
     * The server no longer knows the session: the local account is dropped (listeners hear REMOVE).
     */
    override fun handleLoginExpired(context: Context?) {
        AccountManager.clearAccountData()
    }

    override fun removeAccountChangeListener(listener: KKAccountChangeListener) = IAccountListenerManager.removeListener(listener)

    override fun isSelf(userId: Long) = AccountManager.isCurrentUser(userId)
    override fun updateLoginGuides(discoverLoginGuide: LoginGuide?, historyLoginGuide: LoginGuide?) {
    }

    override fun init(context: Context?) {
    }

}
