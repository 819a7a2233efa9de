package com.cyvetec.pay.kkb.wallet.manager

import android.content.Context
import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.client.library.pay.util.KKPayManager
import com.cyvetec.comic.rest.model.API.WalletResponse
import com.cyvetec.comic.rest.model.Wallet
import com.cyvetec.comic.rest.model.WalletActivityResponse
import com.cyvetec.library.account.api.IKKAccountOperation
import com.cyvetec.library.account.api.KKAccountAction
import com.cyvetec.library.account.api.KKAccountChangeListener
import com.cyvetec.library.net.callback.UiCallBack
import com.cyvetec.library.net.exception.NetException
import com.cyvetec.pay.net.PayInterface
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds the signed-in user's coin wallet and tells its listeners when it changes. Signed out,
 * there is no wallet.
 */
class WalletManager private constructor() {

    interface WalletChangeListener {
        fun onWalletChanged(wallet: Wallet?)

        fun onWalletActivityLoaded(response: WalletActivityResponse?)

        fun onBridgeSetup(isBirdgeSetuped: Boolean)

        fun onWalletError()
    }

    private val listeners = CopyOnWriteArrayList<WalletChangeListener>()

    var wallet: Wallet? = null
        private set

    /**
     * The wallet follows the account: a sign-in (stored when the user info answers, after the
     * sign-in screen has closed) loads it, a sign-out drops it, so listeners hear of both.
     */
    private val accountListener = KKAccountChangeListener { action ->
        if (action == KKAccountAction.ADD || action == KKAccountAction.REMOVE) {
            refreshWallet(null)
        }
    }

    init {
        ARouter.getInstance().navigation(IKKAccountOperation::class.java)?.addAccountChangeListener(accountListener)
    }

    fun addListener(listener: WalletChangeListener?) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: WalletChangeListener?) {
        listeners.remove(listener)
    }

    fun initWallet(context: Context) {
        refreshWallet(context)
    }

    /**
     * Loads the wallet again (in-app purchase only: no SMS and no other pay channels).
     */
    fun refreshWallet(context: Context?) {
        if (!KKPayManager.isLoggedIn()) {
            wallet = null
            listeners.forEach { it.onWalletChanged(null) }
            return
        }
        PayInterface.instance.getWalletInfo(false, false)
            .setSilent(true)
            .enqueue(object : UiCallBack<WalletResponse> {
                override fun onSuccessful(response: WalletResponse) {
                    wallet = response.wallet
                    listeners.forEach { it.onWalletChanged(wallet) }
                }

                override fun onFailure(e: NetException) {
                    listeners.forEach { it.onWalletError() }
                }
            })
    }

    companion object {
        private val instance = WalletManager()

        @JvmStatic
        fun getInstance(): WalletManager = instance
    }
}
