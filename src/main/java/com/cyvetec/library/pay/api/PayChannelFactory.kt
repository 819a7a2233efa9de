package com.cyvetec.library.pay.api

import com.cyvetec.library.pay.api.google.GooglePay
import com.cyvetec.library.pay.api.hw.HuawaiPay

/**
 * The pay channels by pay type: 25 Huawei in-app purchases, 27 Google Play billing. One channel
 * object per type, made on first use and kept, so the one initialised at start is the one that
 * pays.
 */
object PayChannelFactory {
    const val PAY_TYPE_HUAWEI = 25
    const val PAY_TYPE_GOOGLE = 27

    private val channels = HashMap<Int, KKPay>()

    @JvmStatic
    @Synchronized
    fun getPayChannel(payType: Int): KKPay? {
        channels[payType]?.let { return it }
        val channel: KKPay = when (payType) {
            PAY_TYPE_HUAWEI -> HuawaiPay()
            PAY_TYPE_GOOGLE -> GooglePay()
            else -> return null
        }
        channels[payType] = channel
        return channel
    }

    @JvmStatic
    fun isSupported(payType: Int): Boolean = payType == PAY_TYPE_HUAWEI || payType == PAY_TYPE_GOOGLE
}
