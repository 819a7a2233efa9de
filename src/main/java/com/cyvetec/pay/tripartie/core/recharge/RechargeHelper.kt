/*
 * Starts a third-party payment for a created order from TranslucentPayActivity. The channel object
 * is looked up from the order's pay type, attached to the activity, and then either the
 * auto-continue or the plain payment flow is started. It also consumes a Google Play purchase
 * token through the channel factory. When no channel is found, the error is reported through
 * PayFlowManager and nothing is started.
 */
package com.cyvetec.pay.tripartie.core.recharge

import com.cyvetec.library.businessbase.util.LogUtil
import com.cyvetec.library.businessbase.util.Utility
import com.cyvetec.library.pay.api.CreatePayOrderResponse
import com.cyvetec.library.pay.api.PayChannelFactory
import com.cyvetec.library.pay.api.google.GooglePay
import com.cyvetec.pay.tracker.PayExceptionInfo
import com.cyvetec.pay.tripartie.core.flow.PayFlowManager
import com.cyvetec.pay.tripartie.entry.activity.TranslucentPayActivity
import com.cyvetec.pay.tripartie.param.PayFlow

/**
 * 充值帮助类。
 */
internal object RechargeHelper {
    private val TAG = "KKMH ${RechargeHelper::class.java.simpleName}"

    public fun getTag() = TAG


    /**
     * Always passes mode 0, so this entry point only ever reaches the plain startPurePay path.
     */
    public fun startPay(activity: TranslucentPayActivity?, orderResponse: CreatePayOrderResponse) {
        startPayWithMode(activity, orderResponse, 0)
    }


    /**
     * [orderResponse] 拉取订单接口数据
     */
    fun startPayWithMode(
        activity: TranslucentPayActivity?,
        orderResponse: CreatePayOrderResponse?,
        payMode: Int
    ) {
        LogUtil.log(TAG, "startPay,  $payMode")
        // A null activity, an invalid activity or a null order returns silently, with no error
        // tracked; only a missing channel is reported.
        activity ?: return

        if (!Utility.isActivityInvalid(activity)) {
            orderResponse ?: return
            val kkPay = PayChannelFactory.getPayChannel(orderResponse.payType)
            if (kkPay == null) {
                LogUtil.log(TAG, "kkpay is null,  ${orderResponse.payType}")
                PayFlowManager.trackPayError(
                    PayFlow.Error,
                    "kkPay is null${orderResponse.payType}",
                    "kkPay is null",
                    null,
                    null,
                    PayExceptionInfo("支付", "支付参数为空")
                )
                return
            }
            // The channel is attached to the activity and given the callback activity class and
            // instance before either start call, since both start paths below run on this
            // configured channel.
            activity.setIntentProcessor(kkPay)
            kkPay.setCallbackActivity(TranslucentPayActivity::class.java)
            kkPay.setActivity(activity)
            // payMode 为 2 时尝试自动续费支付
            if (payMode == 2) {
                val payOrderDetailResponse = orderResponse.payOrder
                // Auto-continue runs only when payOrder exists and isCommonPayAutoContinue() is
                // false. For example, payMode 2 with a null payOrder falls through to the plain
                // pay below.
                if (payOrderDetailResponse != null && !payOrderDetailResponse.isCommonPayAutoContinue()) {
                    kkPay.setAutoContinuePay(true)
                    kkPay.startAutoContinuePay(activity, orderResponse)
                    return
                }
            }
            // Set explicitly to false on every plain path, including a payMode 2 order that fell
            // through.
            kkPay.setAutoContinuePay(false)
            kkPay.startPurePay(activity, orderResponse)
        }
    }

    public fun consumePurchase(purchaseToken: String) {
        // 27: Google Play 支付渠道
        val kkPay = PayChannelFactory.getPayChannel(27)
        // The safe cast yields null both when no channel exists and when the channel is not a
        // GooglePay, and both cases are reported with the same message.
        val googlePay = kkPay as? GooglePay?
        if (googlePay == null) {
            LogUtil.log(TAG, "kkpay is null")
            PayFlowManager.trackError(
                "kkPay is null", "kkPay is null", null, null
            )
            return
        }
        googlePay.consumePurchase(purchaseToken)
    }
}
