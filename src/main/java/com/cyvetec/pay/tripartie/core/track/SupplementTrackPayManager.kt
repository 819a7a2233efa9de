/*
 * Recovers and reports the outcome of a payment whose result may not have been recorded. Before
 * paying, savePendingOrder stores the order id, goods type and KKB track parameters as JSON, and
 * markPayStart sets the status. Each time the app comes to the foreground, resumePendingPay checks
 * that status, queries the order, classifies it by pay_status, and reports the result through
 * RechargeTracker before clearing the stored state. Only goods type 0 goes through the query and
 * the report. All state lives in preference-backed delegated properties, so it is read at the time
 * each call runs.
 */
package com.cyvetec.pay.tripartie.core.track

import com.cyvetec.comic.rest.model.API.QueryPayOrderResponse
import com.cyvetec.library.base.Global
import com.cyvetec.library.base.manager.ActivityRecordMgr
import com.cyvetec.library.base.utils.GsonUtil
import com.cyvetec.library.businessbase.util.LogUtil
import com.cyvetec.library.net.callback.UiCallBack
import com.cyvetec.library.net.exception.NetException
import com.cyvetec.library.net.util.NullUiContext
import com.cyvetec.library.pay.api.RechargeResult
import com.cyvetec.pay.kkb.recharge.track.RechargeTracker
import com.cyvetec.pay.net.PayInterface
import com.cyvetec.pay.tripartie.param.KKbRechargeTrackParam
import com.cyvetec.pay.tripartie.param.PayResultParam
import com.cyvetec.pay.tripartie.param.PayStatus
import com.cyvetec.pay.tripartie.param.PayTypeParam
import com.cyvetec.utils.KKDelegates

/**
 * 支付后补查订单，并补发充值结果的事件。
 */
object SupplementTrackPayManager : ActivityRecordMgr.AppVisibleChangeListener {
    private const val TAG = "PayFlowManager"

    /**
     * The status is kept as a PayStatus ordinal, not as the enum, so every check compares against
     * .ordinal.
     */
    private val payStatusPref =
        KKDelegates.vipPreference(
            Global.getContext(),
            "pay_member_center_pay_status",
            PayStatus.NONE_PAY.ordinal
        )
    var payStatus by payStatusPref

    private val orderIdPref =
        KKDelegates.vipPreference(
            Global.getContext(),
            "pay_member_center_pay_orderId",
            ""
        )
    var orderId by orderIdPref

    //-1 初始值
    private val goodTypePref =
        KKDelegates.vipPreference(
            Global.getContext(),
            "pay_member_center_pay_good_type",
            -1
        )
    var goodType by goodTypePref

    /**
     * The JSON written back by resetPayState and used as the default for both parameter
     * preferences.
     */
    private var emptyJson = "{}"

    //会员的充值统计参数
    private val memberParamJsonPref =
        KKDelegates.vipPreference(
            Global.getContext(),
            "pay_member_center_pay_member_param_json",
            emptyJson
        )
    var memberRechargeTrackParam by memberParamJsonPref


    //kk币充值返回参数
    private val kkbParamJsonPref =
        KKDelegates.vipPreference(
            Global.getContext(),
            "pay_member_center_pay_kkb_param_json",
            emptyJson
        )
    var kkbRechargeTrackParam by kkbParamJsonPref

    override fun onInForeground() {
        LogUtil.log(
            TAG,
            "activity is in foreground, status is paying, get pay status -> $payStatus"
        )
        resumePendingPay()
    }

    override fun onInBackground() {

    }

    /**
     * Only START_PAY triggers a query. NONE_PAY and END_PAY, set by markPayEnd, do nothing, so
     * marking the end stops the foreground re-check.
     */
    fun resumePendingPay() {
        if (payStatus == PayStatus.START_PAY.ordinal) {
            LogUtil.log(TAG, "status is paying, get pay status ->")
            handlePayResult(PayResultParam().apply {
                resultMessage = SupplementTrackPayManager.orderId
            })
        }
    }

    private fun resetPayState() {
        payStatus = PayStatus.NONE_PAY.ordinal
        orderId = ""
        memberRechargeTrackParam = emptyJson


        kkbRechargeTrackParam = emptyJson
    }


    fun markPayEnd() {
        payStatus = PayStatus.END_PAY.ordinal
    }

    fun markPayStart() {
        payStatus = PayStatus.START_PAY.ordinal
    }

    fun handlePayResult(payResultParam: PayResultParam) {
        if (!isTrackable()) {
            return
        }

        getKKBOrder(payResultParam)
    }

    private fun getKKBOrder(payResultParam: PayResultParam) {
        // The stored orderId is read when the request is sent, and the request is made silent.
        PayInterface.instance.getPayOrder(orderId).setSilent(true)
            .enqueue(object : UiCallBack<QueryPayOrderResponse> {
                override fun onSuccessful(response: QueryPayOrderResponse) {
                    payResultParam.queryResponse = response
                    handleOrderResponse(payResultParam)
                }

                // On failure nothing is reset, so payStatus stays START_PAY and the next
                // foreground event queries the order again.
                override fun onFailure(e: NetException) {
                    // 查询失败时不补发
                }
            }, NullUiContext)
    }

    /**
     * Requires queryResponse to be set, as getKKBOrder does before calling this; a null value
     * throws at the !! operator.
     */
    fun handleOrderResponse(payResultParam: PayResultParam) {
        val payOrderGetResult = payResultParam.queryResponse!!
        payResultParam.sourceType =
            payOrderGetResult.code
        val payOrderDetailResponse = payOrderGetResult.payOrder
        val payCode = payOrderDetailResponse?.pay_status
        LogUtil.log(TAG, "payCode:  $payCode")
        // Only pay_status 2 counts as success. A missing payOrder, a null status or any other
        // value, for example 1, is reported as FAILED. Both branches go on to trackPayResult, so
        // the state is reset either way.
        if (payCode == null || payCode != 2) {
            LogUtil.log(TAG, "handleSucceedOrderResp status status` error.")
            payResultParam.rechargeResult = RechargeResult.FAILED
            trackPayResult(payResultParam)
        } else {
            LogUtil.log(TAG, "handleSucceedOrderResp status status` success.")
            payResultParam.rechargeResult = RechargeResult.SUCCESS
            trackPayResult(payResultParam)
        }
    }

    fun trackPayResult(payResultParam: PayResultParam) {
        LogUtil.log(TAG, "payOrderGetResult " + goodType)
        if (isTrackable()) {
            // If the stored JSON parses to null, the method returns before resetPayState, and the
            // pending state is kept.
            val trackParam =
                GsonUtil.fromJson(
                    kkbRechargeTrackParam,
                    KKbRechargeTrackParam::class.java
                ) ?: return
            payResultParam.fillTrackParam(trackParam)
            LogUtil.log(TAG, "trackKKB")
            trackKkb(payResultParam, trackParam)
        }
        // Runs whether or not the result was trackable, so a non-zero goods type only clears the
        // state without reporting.
        resetPayState()
    }

    // 仅 goodType 为 0 时补发
    private fun isTrackable(): Boolean {
        return goodType == 0
    }

    private fun trackKkb(payResultParam: PayResultParam, trackParam: KKbRechargeTrackParam?) {
        trackParam ?: return
        val result = payResultParam.rechargeResult
        if (result === RechargeResult.SUCCESS) {
            //上报充值成功
            reportTrack(true, trackParam)
        } else {
            //上报充值失败
            reportTrack(false, trackParam)
        }
    }

    private fun reportTrack(isSuccess: Boolean, trackParam: KKbRechargeTrackParam?) {
        val context = Global.getContext()
        // The success flag is written into isFirstRecharge before the parameters are handed to
        // RechargeTracker.
        trackParam?.isFirstRecharge = isSuccess
        RechargeTracker.trackRecharge(context, trackParam)
    }

    /**
     *发起支付时保存orderId
     */
    fun savePendingOrder(orderId: String?, goodType: Int, payTypeParam: PayTypeParam) {
        LogUtil.log(TAG, "orderId: $orderId , goodType: $goodType")
        this.orderId = orderId ?: ""
        this.goodType = goodType
        kkbRechargeTrackParam = GsonUtil.toJson(payTypeParam.trackParam)
    }
}
