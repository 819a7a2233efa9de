package com.cyvetec.library.pay.api

/**
 * What a store SDK answered when a purchase was consumed.
 */
class ThirdConsumeResult(
    var purchaseToken: String? = null,
    var success: Boolean = false,
    var responseCode: Int = 0
)
