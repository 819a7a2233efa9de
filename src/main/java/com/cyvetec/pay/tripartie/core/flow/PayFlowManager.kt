/*
 * Runs the payment state machine and error reporting for a recharge. Each assignment to
 * currentFlow runs the observer, which posts EventBus events and sends a status code to the H5
 * page through sendCallBack. For final flows, the observer then sets the flow back to Idle, which
 * clears payType. callbackId and payType must be set before a flow change for the page to receive
 * the chosen payment. Error paths record a tracking event and then send a silent report to the
 * server.
 */
package com.cyvetec.pay.tripartie.core.flow

import com.cyvetec.comic.rest.model.API.EmptyDataResponse
import com.cyvetec.comic.rest.model.PayType
import com.cyvetec.library.businessbase.util.LogUtil
import com.cyvetec.library.net.callback.UiCallBack
import com.cyvetec.library.net.exception.NetException
import com.cyvetec.pay.comic.event.CompleteRechargeProcessEvent
import com.cyvetec.pay.comic.event.SendCallBackEvent
import com.cyvetec.pay.net.PayInterface
import com.cyvetec.pay.tracker.PayExceptionInfo
import com.cyvetec.pay.tracker.PayFlowDataCollectManager
import com.cyvetec.pay.tripartie.core.track.PayEventTrack
import com.cyvetec.pay.tripartie.param.PayFlow
import com.cyvetec.pay.tripartie.param.PayResultParam
import com.cyvetec.pay.tripartie.param.PayTypeParam

import kotlin.properties.Delegates

import org.greenrobot.eventbus.EventBus

/**
 * 支付流程管理类
 */
object PayFlowManager {

    /**
     * Id of the H5 request waiting for a result; while it is null, sendCallBack posts nothing.
     */
    private var callbackId: String? = null
    private var payType: PayType? = null

    // 支付状态流程
    var currentFlow: PayFlow by Delegates.observable(PayFlow.Idle) { _, oldFlow, newFlow ->
        LogUtil.log("PayFlowManager", "switch to $newFlow")
        // The observer runs on every assignment, even when newFlow equals oldFlow, so setting the
        // same final flow twice sends its callback twice.
        when (newFlow) {
            PayFlow.Idle -> {
                setPayType(null)
            }
            PayFlow.Success -> {
                // 立即关闭
                EventBus.getDefault().post(CompleteRechargeProcessEvent())
                // The callback must go out before the switch to Idle below, since Idle nulls
                // payType and buildPayment would then report type 0 and the no-payment name.
                sendCallBack(1)
                // This nested set runs the observer again with Idle; afterwards currentFlow reads
                // Idle, not Success.
                changeFlow(PayFlow.Idle)
            }
            PayFlow.Error -> {
                EventBus.getDefault().post(CompleteRechargeProcessEvent())
                sendCallBack(2)
                changeFlow(PayFlow.Idle)
            }
            PayFlow.Friend -> {
                sendCallBack(4)
                EventBus.getDefault().post(CompleteRechargeProcessEvent())
                EventBus.getDefault().post(Unit)
                changeFlow(PayFlow.Idle)
            }
            PayFlow.GoodNotFound -> {
                EventBus.getDefault().post(CompleteRechargeProcessEvent())
                sendCallBack(5)
                changeFlow(PayFlow.Idle)
            }
            PayFlow.Cancel -> {
                EventBus.getDefault().post(CompleteRechargeProcessEvent())
                sendCallBack(3)
                changeFlow(PayFlow.Idle)
            }
            // ExitFriendPay and ChoosePayType only notify the page and leave currentFlow as it is,
            // so the flow stays active.
            PayFlow.ExitFriendPay -> {
                sendCallBack(6)
            }
            PayFlow.ChoosePayType -> {
                sendCallBack(7)
            }
            PayFlow.AccountError -> {
                sendCallBack(2)
                EventBus.getDefault().post(CompleteRechargeProcessEvent())
                EventBus.getDefault().post(Unit)
                changeFlow(PayFlow.Idle)
            }
            // Complete closes the recharge process without notifying the H5 page.
            PayFlow.Complete -> {
                EventBus.getDefault().post(CompleteRechargeProcessEvent())
                changeFlow(PayFlow.Idle)
            }
            else -> {
            }
        }
    }

    /**
     * 设置回调id
     */
    fun setCallbackId(id: String?) {
        callbackId = id
    }

    /**
     * 获取支付方式
     */
    fun getPayType() = payType

    /**
     * 设置支付方式
     */
    fun setPayType(type: PayType?) {
        payType = type
    }

    /**
     * 发送支付回调通知h5
     *
     * @param status 1 成功 2 失败 3 取消 4 好友付 5 商品下架 6 好友付退出  7 选择支付方式
     */
    private fun sendCallBack(status: Int) {
        // The status matches the pay_status codes of H5PayResult; for example, Cancel sends 3
        // together with the current payType.
        callbackId?.let {
            EventBus.getDefault().post(SendCallBackEvent(it,
                H5PayResult().apply {
                    pay_status = status
                    pay_payment = H5PayResult.buildPayment(getPayType())
                })
            )
        }
    }

    /**
     * 切换支付状态
     * @param flow PayFlow
     */
    fun changeFlow(flow: PayFlow) {
        currentFlow = flow
    }

    /**
     * 错误处理
     *
     * @param errorMethod 错误方法
     * @param failReason 失败原因
     * @param param 下单参数
     * @param resultParam 下单返回参数
     */
    fun trackPayError(
        flow: PayFlow,
        errorMethod: String,
        failReason: String,
        param: PayTypeParam?,
        resultParam: PayResultParam?,
        info: PayExceptionInfo? = null
    ) {
        trackErrorInfo(errorMethod, failReason, info)
        // The error is recorded first, then this assignment runs the observer just as changeFlow
        // would.
        currentFlow = flow
    }

    /**
     * 错误处理
     *
     * @param errorMethod 错误方法
     * @param failReason 失败原因
     * @param param 下单参数
     * @param resultParam 下单返回参数
     */
    fun trackError(
        errorMethod: String,
        failReason: String,
        param: PayTypeParam?,
        resultParam: PayResultParam?
    ) {
        // errorMethod serves as both track name and key info; unlike trackErrorInfo, nothing is
        // sent to the server.
        PayEventTrack().apply {
            setTrackName(errorMethod)
            setTrackKeyInfo(errorMethod)
            setTrackDescription(failReason)
        }.with(null).track()
    }

    /**
     * 错误日志上报
     */
    fun trackErrorInfo(errorMethod: String, failReason: String, info: PayExceptionInfo?) {
        PayEventTrack().apply {
            // When info is null, the name and description fall back to the placeholder, while the
            // key info still comes from buildErrorDesc.
            setTrackName(info?.payFlowStep ?: "无")
            setTrackKeyInfo(buildErrorDesc(errorMethod, failReason, info))
            setTrackDescription(info?.exceptionDesc ?: "无")
        }.with(null).track()

        // 上报错误到服务器
        reportPayError(errorMethod, failReason, info)
    }

    /**
     * 支付错误上报
     */
    private fun reportPayError(errorMethod: String, failReason: String, info: PayExceptionInfo?) {
        // The report is silent and its callbacks are empty, so a failed report is dropped without
        // affecting the flow; because of string templates, a null info sends the text null as
        // errorCode and errorType.
        PayInterface.instance
            .payError(
                orderId = PayFlowDataCollectManager.payFlowId.toString(),
                paymentMethod = "${PayFlowDataCollectManager.payFlowCode}",
                outOrderId = "",
                errorCode = "${info?.errorCode}",
                errorType = "${info?.severity}",
                errorMessage = "${buildErrorDesc(errorMethod, failReason, info)}"
            ).setSilent(true)
            .enqueue(object : UiCallBack<EmptyDataResponse> {
                override fun onSuccessful(response: EmptyDataResponse) {
                }

                override fun onFailure(e: NetException) {
                }

            })
    }

    /**
     * 构建异常错误日志
     */
    private fun buildErrorDesc(
        errorMethod: String,
        failReason: String,
        info: PayExceptionInfo?
    ): String {
        // Builds a comma-separated key:value summary from the shared PayFlowDataCollectManager
        // data; missing values print as null, for example errorCode:null when info is absent.
        val param = PayFlowDataCollectManager.payTypeParam
        val buffer = StringBuffer()
        return buffer.run {
            // The good id prefers rechargeGood.id and falls back to goodId; for example, it gives
            // goodId:12 when rechargeGood is null and goodId is 12.
            append("goodId:${param?.rechargeGood?.id ?: param?.goodId},")
            append("orderId:${PayFlowDataCollectManager.payFlowId},")
            append("payInfo:${param?.rechargeTitle}")
            append("payType:${PayFlowDataCollectManager.payFlowCode},")
            append("payInfo:${param?.rechargeTitle},")
            append("payFlowStep:${info?.payFlowStep},")
            append("exceptionDesc:${info?.exceptionDesc},")
            append("errorCode:${info?.errorCode},")
            append("errorMsg:${info?.detail},")
            append("errorMethod:${errorMethod},")
            append("failReason:${failReason}")
        }.toString()
    }
}
