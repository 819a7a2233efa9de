/*
 * Exposes wallet setup to the pay API: initWallet hands off to the WalletManager singleton, and
 * init does nothing.
 */
package com.cyvetec.client.library.pay.provider.impl.external

import android.content.Context

import com.cyvetec.library.base.Global
import com.cyvetec.library.client.pay.api.provider.external.IPayApiExternalService
import com.cyvetec.pay.kkb.wallet.manager.WalletManager

/**
 * 支付接口
 */
class IPayApiExternalServiceImpl : IPayApiExternalService {
    override fun init(context: Context?) {

    }

    override fun initWallet(context: Context) {
        // The context parameter is not used; the wallet is always set up with the application
        // object from Global.
        WalletManager.getInstance().initWallet(Global.getApplication() as Context)
    }
}
