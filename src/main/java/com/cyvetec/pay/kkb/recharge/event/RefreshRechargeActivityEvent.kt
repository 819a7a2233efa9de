package com.cyvetec.pay.kkb.recharge.event

/**
 * The recharge centre is to reload its goods.
 */
class RefreshRechargeActivityEvent
