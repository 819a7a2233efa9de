/*
 * Event wrapping the payment result parameters of a successful KKB recharge.
 */
package com.cyvetec.pay.comic.event

import com.cyvetec.library.pay.api.CallBackPayResultParam

class RechargeKkbSucceedEvent(val param: CallBackPayResultParam)
