/*
 * Event pairing a chosen pay type and recharge good; either may be null.
 */
package com.cyvetec.pay.comic.event

import com.cyvetec.comic.rest.model.PayType
import com.cyvetec.comic.rest.model.RechargeGood

class PayTypeSelectEvent @JvmOverloads constructor(val payType: PayType? = null, val rechargeGood: RechargeGood? = null)
