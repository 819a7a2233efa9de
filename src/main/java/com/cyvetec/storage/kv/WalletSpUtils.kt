/*
 * Saves a Wallet's fields into a single-process key-value store named com_cyvetec_wallet, or wipes
 * that store. saveWallet ignores a null wallet and writes all six fields before one trailing
 * apply().
 */
package com.cyvetec.storage.kv

import com.cyvetec.comic.rest.model.Wallet
import com.cyvetec.library.keyValueStorage.sp.KvManager
import com.cyvetec.library.kv.api.IKvOperation
import com.cyvetec.library.kv.api.KvMode

internal object WalletSpUtils {
    private val walletSp: IKvOperation =
        KvManager.getKvOperation("com_cyvetec_wallet", KvMode.SINGLE_PROCESS_MODE)

    fun saveWallet(wallet: Wallet?) {
        wallet ?: return
        // The first apply is Kotlin's scope function, which returns walletSp. The second is
        // IKvOperation.apply, which finishes the batch of puts.
        walletSp.apply {
            putLong("ios_balance", wallet.iosBalance)
            putLong("nios_balance", wallet.niosBalance)
            putInt("wallet_status", wallet.status)
            putLong("wallet_create_at", wallet.createAt)
            putLong("latest_present_balance", wallet.latestPresentBalance)
            putString("latest_present_expire", wallet.latestPresentExpire)
        }.apply()
    }

    fun clearWallet(){
        walletSp.clear().apply()
    }
}
