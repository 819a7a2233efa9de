package com.cyvetec.library.client.pay.api.provider.external

import android.content.Context
import com.cyvetec.android.arouter.facade.template.IProvider

/**
 * What the pay module offers other modules: setting up the wallet.
 */
interface IPayApiExternalService : IProvider {
    fun initWallet(context: Context)
}
