/*
 * Lifecycle contract for a recharge flow: most hooks have empty defaults, so an implementer must
 * supply only the tag and the two selection callbacks.
 */
package com.cyvetec.pay.tripartie.basebiz.recharge

import com.cyvetec.comic.rest.model.PayType
import com.cyvetec.pay.tripartie.param.MoneyPayType
import com.cyvetec.pay.tripartie.param.PayResultParam
import com.cyvetec.pay.tripartie.param.PayTypeParam
import com.cyvetec.pay.tripartie.paytype.dialog.BasePayChooseDialog

interface BaseRecharge {

    fun getRechargeTag(): String

    fun onInit() { }

    fun onPayChooseDialog(dialog: BasePayChooseDialog?, param: PayTypeParam?) { }

    fun onPayTypeSelected(payType: PayType)

    fun onMoneyPayTypeSelected(moneyPayType: MoneyPayType?)

    fun onPayResult(payResultParam: PayResultParam) { }

    fun onPayStart(payResultParam: PayResultParam) { }

    fun onPayFinish(payResultParam: PayResultParam) { }

    fun onDestroy() { }

    /**
     * Defaults to false, which makes BaseMoneyPresent.autoQueryOrderStatus skip its query.
     */
    fun isAutoContinueGood():Boolean{
        return false
    }
}
