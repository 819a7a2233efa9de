package com.cyvetec.pay.comic.event

/**
 * The money pay flow reached its end (paid, failed, cancelled or closed); the pay host closes.
 */
class CompleteRechargeProcessEvent
