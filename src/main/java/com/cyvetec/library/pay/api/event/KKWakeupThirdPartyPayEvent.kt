package com.cyvetec.library.pay.api.event

/**
 * Posted when a pay channel hands the payment over to the store's own screen.
 */
class KKWakeupThirdPartyPayEvent(val payType: Int)
