package com.cyvetec.library.pay.api

/**
 * What a store SDK answered for one payment. resultMessage and orderId carry the order id the
 * payment was made for, purchaseToken the store's proof of purchase (what is consumed once the
 * coins are credited); rechargeStatus is the store's response code.
 */
class ThirdPayResult(
    var rechargeResult: RechargeResult? = null,
    var resultMessage: String? = null,
    var rechargeStatus: Int = 0,
    var hasAc: Boolean? = false,
    var orderId: String? = null,
    var purchaseToken: String? = null
)
