package com.cyvetec.library.pay.api

/**
 * What a finished recharge hands to its listeners: the result, the coins credited and the new
 * balance, and the topic the recharge was started from (if any).
 */
class CallBackPayResultParam {
    var rechargeResult: RechargeResult? = null
    var topicTitle: String? = null
    var topicImgUrl: String? = null
    var topicId: Long = 0
    var rechargeValue: Long = 0
    var presentRedKkb: Long = 0
    var balance: Long = 0
    var presentRedPack: Long = 0
    var redPackExpireAt: Long = 0

    fun rechargeResult(result: RechargeResult?): CallBackPayResultParam {
        rechargeResult = result
        return this
    }
}
