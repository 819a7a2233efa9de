/*
 * Event for a recharge-centre good click, carrying pay types and a KKB good, both nullable.
 */
package com.cyvetec.pay.comic.event

import com.cyvetec.comic.rest.model.KKBRechargeGood
import com.cyvetec.comic.rest.model.PayType

class RechargeCenterGoodClickEvent @JvmOverloads constructor(val payTypes: List<PayType>? = null, val kkbRechargeGood: KKBRechargeGood? = null)
