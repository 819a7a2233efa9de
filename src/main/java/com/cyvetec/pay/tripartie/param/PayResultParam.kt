/*
 * Collects what is known about a finished recharge and turns it into other parameter objects.
 * toCallbackParam and fillTrackParam both read their figures from queryResponse, so it should be
 * assigned before either is called; otherwise they yield defaults. Missing numbers along the way
 * fall back to zero rather than null. Callers fill the other public fields themselves, since
 * nothing here sets them.
 */
package com.cyvetec.pay.tripartie.param

import com.cyvetec.comic.rest.model.API.QueryPayOrderResponse
import com.cyvetec.library.net.exception.NetException
import com.cyvetec.library.pay.api.CallBackPayResultParam
import com.cyvetec.library.pay.api.RechargeResult

/**
 * 充值支付结果
 */
class PayResultParam {

    //充值结果
    var resultCode: Int = 0
    var resultMessage: String? = null
    // 充值来源
    var sourceType: Int = 0
    var rechargeStatus: Int = 0
    private var tipMessage: String = ""
    //用户选中的充值支付方式
    var moneyPayType: MoneyPayType? = null
    //查询响应参数
    var queryResponse: QueryPayOrderResponse? = null

    //网络连接异常参数
    var netException: NetException? = null
    //RechargeResult 可用的充值结果
    var rechargeResult: RechargeResult? = null
    //订单id
    var orderId: String? = null
    // The store's proof of purchase, consumed once the order is paid
    var purchaseToken: String? = null
    private var smsCallErrorAction: (() -> Unit) = {

    }
    //是否是自动开通且支付成功
    var hasAc: Boolean? = false

    /**
     * Builds a fresh CallBackPayResultParam on each call and copies the recharge result plus
     * wallet and charge details from the query response.
     */
    fun toCallbackParam(): CallBackPayResultParam {

        val callBackPayResultParam = CallBackPayResultParam()
        // With no query response the result comes back empty, so even a set rechargeResult is not
        // copied in that case.
        queryResponse?: return callBackPayResultParam

        callBackPayResultParam.rechargeResult = rechargeResult

        queryResponse?.run {
            callBackPayResultParam.topicTitle = this.mKbChargeResult?.topicTitle
            // A missing pay order or recharge value gives 0, not null; the next five numeric
            // fields use the same fallback.
            callBackPayResultParam.rechargeValue = this.payOrder?.rechargeValue?:0L
            callBackPayResultParam.presentRedKkb = this.mKbChargeResult?.presentRedKkb?:0L
            // The balance is taken from non_ios_balance of the charge wallet.
            callBackPayResultParam.balance = this.mChargeWallet?.non_ios_balance?:0L
            callBackPayResultParam.topicImgUrl = this.mKbChargeResult?.topicImgUrl
            callBackPayResultParam.presentRedPack = this.mKbChargeResult?.presentRedPack?:0
            callBackPayResultParam.redPackExpireAt = this.mKbChargeResult?.redPackExpireAt?:0
            callBackPayResultParam.topicId = this.mKbChargeResult?.topicId?:0L
        }

        return callBackPayResultParam
    }

    /**
     * Writes three fields of the given tracking parameter from the query response, each falling
     * back to false or 0 when that response is missing.
     */
    fun fillTrackParam(param: KKbRechargeTrackParam?) {
        // A null tracking parameter is ignored.
        param ?: return

        // True only when isHasAc is exactly true, so a null charge result counts as false.
        param.isAutoPay = queryResponse?.mKbChargeResult?.isHasAc == true
        param.goodId = queryResponse?.mChargeWallet?.non_ios_balance?:0
        param.exposeTime = queryResponse?.mKbChargeResult?.presentRedPack?:0
    }
}
