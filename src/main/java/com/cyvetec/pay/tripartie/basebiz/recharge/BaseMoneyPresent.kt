/*
 * Polls a payment order's status after a money payment and turns the reply into a final result.
 * queryOrderStatus checks the retry count and hands each round to the onPayStart hook.
 * handleSucceedOrderResp and handleFailedOrderResp process a reply by either raising resultCode
 * and querying again or ending the flow. Ending always notifies viewListener.onGetOrderComplete; a
 * decided order status also calls payTypeParam.payResultAction and onPayFinish.
 */
package com.cyvetec.pay.tripartie.basebiz.recharge

import android.content.Context
import android.text.TextUtils
import com.cyvetec.comic.rest.model.RechargeGood
import com.cyvetec.library.businessbase.mvp.BaseView
import com.cyvetec.library.businessbase.util.LogUtil
import com.cyvetec.library.pay.api.RechargeResult
import com.cyvetec.pay.tracker.PayExceptionInfo
import com.cyvetec.pay.tripartie.core.flow.PayFlowManager
import com.cyvetec.pay.tripartie.param.MoneyPayType
import com.cyvetec.pay.tripartie.param.PayFlow
import com.cyvetec.pay.tripartie.param.PayResultParam
import com.cyvetec.pay.tripartie.param.PaySource
import com.cyvetec.pay.tripartie.param.PayTypeParam
import com.cyvetec.pay.tripartie.param.RechargePage
import java.text.MessageFormat

abstract class BaseMoneyPresent(protected val payTypeParam: PayTypeParam, protected val viewListener: OnRechargeViewChange) : BaseRecharge {

    var paySource: Int = PaySource.DEFAULT.value()

    var payDesc: String = ""

    var rechargePage: RechargePage = RechargePage.RECHARGE_CENTER

    var rechargeGood: RechargeGood? = null

    var rechargeDesc: String = ""

    var orderPollTime: Long = 0

    var view: BaseView? = null

    var autoOrderNo: String? = null

    /**
     * Reads payTypeParam once; if payTypeParam's properties are reassigned later, these fields
     * keep the old values.
     */
    init {
        paySource = payTypeParam.paySource
        payDesc = payTypeParam.rechargeTitle ?: ""
        rechargeGood = payTypeParam.rechargeGood
        rechargePage = payTypeParam.page
        orderPollTime = payTypeParam.amount
    }

    val context: Context?
        get() = view?.ctx

    /**
     * Entry point of every poll round; resultCode doubles as the attempt counter.
     */
    fun queryOrderStatus(payResultParam: PayResultParam?) {
        // A null param cannot be polled, so the error is tracked without request or result data
        // and the flow stops without notifying the view listener.
        if (payResultParam == null) {
            LogUtil.info(PAY_MODULE_NAME, "getOrderStatus， but pay result param is null")
            PayFlowManager.trackPayError(
                PayFlow.Error,
                "getOrderStatus",
                "payResultParam is null",
                param = null,
                resultParam = null,
                info = PayExceptionInfo("订单查询", "订单查询失败")
            )
            return
        }
        // 超过查询次数上限，结束轮询
        if (payResultParam.resultCode > 10) {
            LogUtil.info(PAY_MODULE_NAME, "getOrderStatus too many times")
            onMoneyPayTypeSelected(payResultParam.moneyPayType)
            viewListener.onGetOrderComplete(payResultParam)
            return
        }
        // The view hears of the start before the onPayStart hook runs.
        viewListener.onGetOrderStart(payResultParam)
        onPayStart(payResultParam)
    }

    fun handleSucceedOrderResp(payResultParam: PayResultParam) {
        // Throws NullPointerException when queryResponse is null, so call this only after a
        // response has been stored.
        val orderResp = payResultParam.queryResponse!!
        payResultParam.sourceType = orderResp.code
        val order = orderResp.payOrder

        // Status 2 means success (payResultAction gets 1). Status 3 and any unlisted value,
        // including a null order, mean failure (payResultAction gets 2). Statuses 0 and 1 retry.
        when (order?.pay_status) {
            3 -> {
                LogUtil.info(PAY_MODULE_NAME, "handleSucceedOrderResp is closed.")
                viewListener.onGetOrderComplete(payResultParam)
                payTypeParam.payResultAction.invoke(2)
                payResultParam.rechargeResult = RechargeResult.FAILED
                onPayFinish(payResultParam)
            }
            2 -> {
                LogUtil.info(PAY_MODULE_NAME, "handleSucceedOrderResp status status` success.")
                viewListener.onGetOrderComplete(payResultParam)
                payTypeParam.payResultAction.invoke(1)
                payResultParam.rechargeResult = RechargeResult.SUCCESS
                onPayFinish(payResultParam)
            }
            1, 0 -> {
                LogUtil.info(PAY_MODULE_NAME, "handleSucceedOrderResp status status` retry.")
                // Example: resultCode 4 becomes 5 and the next round runs; the limit check in
                // queryOrderStatus ends the loop.
                payResultParam.resultCode = payResultParam.resultCode + 1
                queryOrderStatus(payResultParam)
            }
            else -> {
                LogUtil.info(PAY_MODULE_NAME, "handleSucceedOrderResp status status` error.")
                viewListener.onGetOrderComplete(payResultParam)
                payTypeParam.payResultAction.invoke(2)
                payResultParam.rechargeResult = RechargeResult.FAILED
                onPayFinish(payResultParam)
            }
        }
    }

    /**
     * Only timeouts, detected by the message text, and error code 3018 are retried; any other
     * failure, including a null netException, ends polling.
     */
    fun handleFailedOrderResp(payResultParam: PayResultParam) {
        val netError = payResultParam.netException
        if ((!TextUtils.isEmpty(netError?.message) && netError?.message!!.contains("SocketTimeoutException")) ||
            (netError != null && netError.code == 3018)
        ) {
            LogUtil.info(
                PAY_MODULE_NAME,
                "handleFailedOrderResp fail  error retry"
            )
            payResultParam.resultCode = payResultParam.resultCode + 1
            queryOrderStatus(payResultParam)
        } else {
            LogUtil.info(
                PAY_MODULE_NAME,
                "handleFailedOrderResp fail  error complete"
            )
            // extraInfo names the query endpoint for coin recharge or membership orders; any other
            // moneyPayType, including null, gets the SMS goods label, and errorCode falls back to
            // 0.
            val payErrorExtraInfo =
                PayExceptionInfo(
                    payFlowStep = "订单查询",
                    exceptionDesc = "接口失败"
                ).apply {
                    extraInfo = when (payResultParam.moneyPayType) {
                        MoneyPayType.KKB_COMMON -> "/v1/pay/pay_order/query/detail_order_id_recharge"
                        MoneyPayType.MEMBER_PAY_COMMON -> "/v1/pay/pay_order/query/detail_order_id_member"
                        else -> "短信商品"
                    }
                    errorCode = netError?.code ?: 0
                    detail = netError?.message
                }
            PayFlowManager.trackPayError(
                PayFlow.Error,
                "handleFailedOrderResp",
                MessageFormat.format(
                    "handleFailedOrderResp fail  error complete: {0}, errorCode: {1}, errorMessage: {2} ",
                    netError?.message,
                    netError?.code,
                    netError?.message
                ),
                param = payTypeParam,
                resultParam = payResultParam,
                info = payErrorExtraInfo
            )
            // This branch notifies the view but sets no rechargeResult and skips payResultAction
            // and onPayFinish.
            viewListener.onGetOrderComplete(payResultParam)
        }
    }

    /**
     * Queries only when autoOrderNo is set and isAutoContinueGood returns true; otherwise it only
     * logs.
     */
    fun autoQueryOrderStatus(payResultParam: PayResultParam) {
        LogUtil.info(
            PAY_MODULE_NAME,
            "getAutoOrderStatus: $autoOrderNo, isAutoContinueGood ${isAutoContinueGood()}"
        )
        if (autoOrderNo != null && isAutoContinueGood()) {
            LogUtil.info(
                PAY_MODULE_NAME,
                "getAutoOrderStatus ->"
            )
            // onDestroy runs before the auto order number is placed in resultMessage for the new
            // round.
            onDestroy()
            payResultParam.resultMessage = autoOrderNo
            queryOrderStatus(payResultParam)
        }
    }

    /**
     * onGetOrderStart fires once per query round; onGetOrderComplete fires when polling ends on
     * every branch except a null param.
     */
    interface OnRechargeViewChange {
        fun onGetOrderStart(payResultParam: PayResultParam)
        fun onAddOrderCallBack(result: Boolean)
        fun onGetOrderComplete(payResultParam: PayResultParam)
    }

    companion object {
        private const val PAY_MODULE_NAME = "PayFlowManager"
    }
}
