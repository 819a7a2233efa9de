package com.cyvetec.library.pay.api

/**
 * Hears the store results and the recharge results that RechargeManager hands out.
 */
interface RechargePayChangeListener {
    fun onSDKPayResultChange(thirdPayResult: ThirdPayResult)

    fun onRechargeResultChange(comicRechargeResult: CallBackPayResultParam?)

    fun onSDKConsumeResultChange(thirdConsumeResult: ThirdConsumeResult)
}
