/*
 * Runs a coin recharge through a store payment, from order creation to result reporting.
 * onPayTypeSelected creates a pay order, saves its id in autoOrderNo, copies order figures into
 * payTypeParam.trackParam and starts the store purchase. onPayStart queries that order by
 * autoOrderNo and passes the response or the error to handleSucceedOrderResp or
 * handleFailedOrderResp. onPayFinish and onPayResult track the outcome, show toasts or dialogs and
 * move PayFlowManager to Success, Error or Cancel. autoOrderNo and trackParam are shared state, so
 * onPayStart relies on an order created earlier.
 */
package com.cyvetec.pay.kkb.tripartie.biz

import android.content.Context
import com.dordero.asia.fareast.common.appsflyer.AppsFlyerManager
import com.dordero.asia.fareast.common.appsflyer.EventValues
import com.dordero.asia.fareast.common.dialog.DialogButtonConfig
import com.dordero.asia.fareast.common.dialog.DialogTextConfig
import com.dordero.asia.fareast.common.dialog.DialogUtil
import com.dordero.asia.fareast.common.ext.showSuccessToast
import com.dordero.asia.fareast.common.toast.EnKKToast
import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.client.library.pay.R
import com.cyvetec.client.library.pay.util.KKPayManager
import com.cyvetec.comic.rest.model.API.QueryPayOrderResponse
import com.cyvetec.comic.rest.model.KKBRechargeGood
import com.cyvetec.comic.rest.model.PayType
import com.cyvetec.library.base.manager.ActivityRecordMgr
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.businessbase.util.LogUtil
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.businessbase.util.toSafeString
import com.cyvetec.library.client.pay.api.provider.other.IKKPayAbroadService
import com.cyvetec.library.common.buildconfig.IBuildConfigService
import com.cyvetec.library.net.callback.UiCallBack
import com.cyvetec.library.net.exception.NetException
import com.cyvetec.library.pay.api.CallBackPayResultParam
import com.cyvetec.library.pay.api.CreatePayOrderResponse
import com.cyvetec.library.pay.api.PayOrderDetailResponse
import com.cyvetec.library.pay.api.RechargeManager
import com.cyvetec.library.pay.api.RechargeResult
import com.cyvetec.pay.comic.event.RechargeKkbSucceedEvent
import com.cyvetec.pay.kkb.dialog.RechargeDialogManager
import com.cyvetec.pay.kkb.recharge.track.RechargeTrackParam
import com.cyvetec.pay.kkb.recharge.track.RechargeTracker
import com.cyvetec.pay.kkb.tripartie.dialog.PayCustomDialog
import com.cyvetec.pay.net.PayInterface
import com.cyvetec.pay.tracker.PayExceptionInfo
import com.cyvetec.pay.tracker.PayFlowDataCollectManager
import com.cyvetec.pay.tripartie.basebiz.recharge.BaseMoneyPresent
import com.cyvetec.pay.tripartie.core.flow.PayFlowManager
import com.cyvetec.pay.tripartie.core.recharge.RechargeHelper
import com.cyvetec.pay.tripartie.core.track.SupplementTrackPayManager
import com.cyvetec.pay.tripartie.entry.activity.TranslucentPayActivity
import com.cyvetec.pay.tripartie.param.KKbRechargeTrackParam
import com.cyvetec.pay.tripartie.param.MoneyPayType
import com.cyvetec.pay.tripartie.param.PayErrorDialogParam
import com.cyvetec.pay.tripartie.param.PayFlow
import com.cyvetec.pay.tripartie.param.PayResultParam
import com.cyvetec.pay.tripartie.param.PayTypeParam
import com.cyvetec.pay.tripartie.param.RechargePage
import com.cyvetec.pay.tripartie.paytype.dialog.BasePayChooseDialog
import com.cyvetec.track.entity.CreateOrderModel
import com.cyvetec.track.entity.RechargeResultModel
import com.cyvetec.track.entity.TrackUtils
import com.cyvetec.track.entity.UnlockComicSuccesssfully
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import org.greenrobot.eventbus.EventBus

/**
 * Builds on BaseMoneyPresent, which supplies payTypeParam, viewListener, context, view,
 * rechargeGood, autoOrderNo and the other fields used here.
 */
class RechargeKKBPresent(payTypeParam: PayTypeParam, viewListener: BaseMoneyPresent.OnRechargeViewChange) :
    BaseMoneyPresent(payTypeParam, viewListener) {
    private val tag = "RechargeKKBPresent"
    /**
     * These keys take the user id at construction time, so each user gets separate banner
     * counters; a later user switch does not change them.
     */
    private val bannerUpdateTimeKey = "${KKPayManager.getUserId()}_successBanner_lastUpdateTime"
    private val bannerShowCountKey = "${KKPayManager.getUserId()}_successBanner_showCount"
    private val bannerShowDateKey = "${KKPayManager.getUserId()}_successBanner_showDate"

    override fun onPayResult(payResultParam: PayResultParam) {
        // durationMs holds the order's payFee (see fillOrderTrackParam), so dividing by 100 gives
        // the price, e.g. 499 -> 4.99; it falls back to -99999.0 when trackParam or durationMs is
        // null.
        val goodPrice = payTypeParam.trackParam?.durationMs?.div(100.0f)?.toDouble() ?: -99999.0
        val df = DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US))
        df.roundingMode = RoundingMode.HALF_UP
        // The success flag is 1 only for SUCCESS; missing order no, good id, error message or
        // activity name are tracked as "无".
        RechargeResultModel(
            autoOrderNo ?: "无",
            rechargeGood?.id?.toString() ?: "无",
            "USD",
            df.format(goodPrice).toDouble(),
            "Google Pay",
            "Android",
            payResultParam.netException?.message ?: "无", TrackUtils.getKKpackageName(payTypeParam, rechargeGood),
            if (payResultParam.rechargeResult == RechargeResult.SUCCESS) 1 else 0,
            payTypeParam.rechargeGood?.activityTypeName ?: "无", TrackUtils.getCommodityLocation(
                payTypeParam
            )
        )
            .with(view).track()
        // Only FAILED and USER_CANCEL show a dialog here; every other result is only tracked.
        when (payResultParam.rechargeResult) {
            RechargeResult.FAILED -> {
                // With no context, no dialog is shown and the flow state is not changed.
                context?.let {
                    DialogUtil.showDialog(
                        it,
                        DialogTextConfig(
                            ResourcesUtils.getString(R.string.pay_dialog_pay_fail),
                            null,
                            ResourcesUtils.getString(R.string.pay_dialog_pay_fail_tip)
                        ),
                        null,
                        null,
                        DialogButtonConfig(ResourcesUtils.getString(R.string.pay_dialog_pay_fail_ok), false) {
                        },
                        false
                    ) {
                        // The OK button's handler is empty; the move to Error happens in
                        // showDialog's trailing callback.
                        PayFlowManager.changeFlow(PayFlow.Error)
                    }
                }
            }
            RechargeResult.USER_CANCEL -> {
                context?.let {
                    DialogUtil.showDialog(
                        it,
                        DialogTextConfig(
                            ResourcesUtils.getString(R.string.pay_dialog_pay_cancel),
                            null,
                            null
                        ),
                        null,
                        null,
                        DialogButtonConfig(ResourcesUtils.getString(R.string.pay_dialog_pay_fail_ok), false) {
                        },
                        false
                    ) {
                        // Same pattern as FAILED, but the flow moves to Cancel and the dialog has
                        // no tip text.
                        PayFlowManager.changeFlow(PayFlow.Cancel)
                    }
                }
            }
            else -> {
            }
        }
    }

    override fun onPayChooseDialog(dialog: BasePayChooseDialog?, param: PayTypeParam?) {
        // A null param leaves the dialog without a cancel listener.
        param ?: return
        dialog?.cancelListener = (object : BasePayChooseDialog.CancelListener {
            override fun onCancel() {
                // Reports code 3 through payResultAction before the error dialog is built.
                param.payResultAction.invoke(3)
                // The dialog gets USER_CANCEL and the caller's retryPayAction, so the user can
                // retry the payment from it.
                val payErrorDialog = PayCustomDialog(
                    context,
                    PayErrorDialogParam().apply {
                        errorCode = param.paySource
                        page = param.page
                        rechargeResult = RechargeResult.USER_CANCEL
                        retryAction = param.retryPayAction
                    })
                // The dialog goes into the view's container; when view is null, null is passed.
                payErrorDialog.showIn(view?.containerView)
            }
        })
    }

    override fun onPayFinish(payResultParam: PayResultParam) {
        // The callback param is built first because RechargeManager, the success UI, the tracker
        // and the success event all use this one object.
        val payResult = payResultParam.toCallbackParam()
        // Runs before the tracking below, which reads durationMs from the same trackParam.
        payResultParam.fillTrackParam(payTypeParam.trackParam)
        RechargeManager.updateRechargeResult(payResult)
        val goodPrice = payTypeParam.trackParam?.durationMs?.div(100.0f)?.toDouble() ?: -99999.0
        val df = DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US))
        df.roundingMode = RoundingMode.HALF_UP
        RechargeResultModel(
            autoOrderNo ?: "无",
            rechargeGood?.id?.toString() ?: "无",
            "USD",
            df.format(goodPrice).toDouble(),
            "Google Pay",
            "Android",
            payResultParam.netException?.message ?: "无",
            TrackUtils.getKKpackageName(payTypeParam, rechargeGood),
            if (payResultParam.rechargeResult == RechargeResult.SUCCESS) 1 else 0,
            payTypeParam.rechargeGood?.activityTypeName ?: "无",
            TrackUtils.getCommodityLocation(
                payTypeParam
            )
        ).with(view).track()
        // Success order: toast plus Success flow, recharge tracking, the batch unlock toast, then
        // the success event.
        if (payResultParam.rechargeResult == RechargeResult.SUCCESS) {
            LogUtil.log(tag, "recharge succeed in page -> ${payTypeParam.page}")
            showRechargeSuccess(payResult)
            trackRecharge(true, payResult)
            showBatchUnlockToast()
            val orderId = payResultParam.orderId
            // The success event is posted in both branches; only a non-empty orderId leads to the
            // sub info update and the consume of the store's purchase token.
            if (orderId.isNullOrEmpty()) {
                EventBus.getDefault().post(RechargeKkbSucceedEvent(payResult))
            } else {
                //充值成功去解锁
                EventBus.getDefault().post(RechargeKkbSucceedEvent(payResult))
                // Purchase tracking runs only when the build config service exists and reports
                // isEnabled.
                ARouter.getInstance().navigation(IBuildConfigService::class.java)?.let {
                    if (it.isEnabled()) {
                        ARouter.getInstance().navigation(IKKPayAbroadService::class.java)
                            ?.trackPurchase(payResultParam.queryResponse)
                    }
                }
                // The store purchase is consumed only when a purchase token is present.
                payResultParam.purchaseToken?.let { RechargeHelper.consumePurchase(it) }

            }
        } else {
            // trackRecharge gets false here and true on success, and writes that value into
            // trackParam.isFirstRecharge.
            trackRecharge(false, payResult)
            // Records the failure under the "payOrderGetResult" step with the pay params and the
            // result.
            PayFlowManager.trackPayError(
                PayFlow.Error,
                "payOrderGetResult",
                "recharge result is FAILED",
                payTypeParam,
                payResultParam,
                PayExceptionInfo("订单查询", "订单查询失败")
            )
        }
    }

    private fun showBatchUnlockToast() {
        val param = payTypeParam.trackParam
        val activity = param?.activityId
        // Runs only when the track param's activityId is "ComicPage"; any other or null value
        // shows nothing.
        if (activity == "ComicPage") {
            val amount = payTypeParam.amount
            val pageSource = param?.pageSource ?: "无"
            val exposureContent = autoOrderNo.toSafeString()

            UnlockComicSuccesssfully(
                amount, pageSource, param?.payTypeIds ?: arrayListOf(), "批量解锁商品", exposureContent
            )
                .with(view?.uiContext)
                .track()
            // The toast count is the number of payTypeIds, e.g. three ids give the string
            // formatted with 3; zero when the list is null.
            val count = param?.payTypeIds?.size ?: 0
            // With no top activity, the event is still tracked but no toast is shown.
            ActivityRecordMgr.getInstance().getTopActivity()?.let {
                EnKKToast.createForActivity(it, String.format(ResourcesUtils.getString(R.string.view_to_unlock_x), count))
                    .setStyle(1)
                    .show()
            }
        }
    }

    private fun trackRecharge(firstRecharge: Boolean, param: CallBackPayResultParam) {
        val ctx = context
        val kkbRechargeTrackParam = payTypeParam.trackParam
        // Sets the flag on the shared trackParam itself, so later readers of
        // payTypeParam.trackParam see it too.
        kkbRechargeTrackParam?.isFirstRecharge = firstRecharge
        RechargeTracker.trackRecharge(ctx, kkbRechargeTrackParam)
    }

    /**
     * 展示充值成功样式
     */
    private fun showRechargeSuccess(param: CallBackPayResultParam) {
        ResourcesUtils.getString(R.string.recharge_success).showSuccessToast()
        // Moving to Success here is what ends the flow on the success path.
        PayFlowManager.changeFlow(PayFlow.Success)
    }

    override fun onMoneyPayTypeSelected(moneyPayType: MoneyPayType?) {
        //充值中状态
        RechargeManager.updateRechargeResult(
            CallBackPayResultParam().apply { rechargeResult(RechargeResult.WAIT_USER_PAY) }
        )

        // Only KKB_COMMON shows the order-failed dialog; its callback queries the order with
        // resultCode 1 and the chosen type.
        if (moneyPayType == MoneyPayType.KKB_COMMON) {
            RechargeDialogManager.showRegularOrderGetFailedDialog(context) {
                val payResult = PayResultParam()
                payResult.resultCode = 1
                payResult.moneyPayType = moneyPayType
                queryOrderStatus(payResult)
            }
        }
    }

    override fun onPayStart(payResultParam: PayResultParam) {
        // Silent query by autoOrderNo, which onPayTypeSelected sets when the order is created.
        PayInterface.instance.getPayOrder(autoOrderNo)
            .setSilent(true)
            .enqueue(object : UiCallBack<QueryPayOrderResponse> {
                override fun onSuccessful(queryPayOrderResponse: QueryPayOrderResponse) {
                    // Clearing the other field keeps the response and the exception exclusive, so
                    // the handlers see one outcome only.
                    payResultParam.queryResponse = queryPayOrderResponse
                    payResultParam.netException = null
                    handleSucceedOrderResp(payResultParam)
                }

                override fun onFailure(e: NetException) {
                    // Same rule on failure: the exception is set and any earlier response is
                    // dropped.
                    payResultParam.netException = e
                    payResultParam.queryResponse = null
                    handleFailedOrderResp(payResultParam)
                }
            }, view?.uiContext)
    }

    override fun onInit() {
        val rechargeTrackParam = RechargeTrackParam()
        val trackParam = payTypeParam.trackParam
        rechargeTrackParam.rechargeSource = trackParam?.sessionId
        // Missing values fall back to 0; endTime takes a topic id only when the good is a
        // KKBRechargeGood.
        rechargeTrackParam.startTime = rechargeGood?.realPriceForTrack ?: 0
        rechargeTrackParam.pageTitle = rechargePageName
        rechargeTrackParam.endTime = (rechargeGood as? KKBRechargeGood)?.topicId?.toLong() ?: 0
        // trackEnabled is false when there is no trackParam or done is null.
        rechargeTrackParam.trackEnabled = trackParam?.done ?: false
        rechargeTrackParam.chargeRemark = trackParam?.pageName
        rechargeTrackParam.extraInfo = trackParam?.extraTwo
        handlePriceChanged(context, rechargeGood?.realPriceForTrack ?: 0)
    }

    override fun getRechargeTag(): String = UIUtil.getString(R.string.recharge_create_kk_order)

    /**
     * Maps the recharge page to a tracking name; pages not listed give an empty string.
     */
    val rechargePageName: String
        get() = when (rechargePage) {
            RechargePage.RECHARGE_CENTER -> "RechargePage"
            RechargePage.COMIC_LAYER, RechargePage.COMIC_CENTER -> "ComicPage"
            else -> ""
        }

    private fun handlePriceChanged(context: Context?, price: Long) {

    }

    private fun fillOrderTrackParam(
        orderDetail: PayOrderDetailResponse?,
        trackParam: KKbRechargeTrackParam?,
        payIds: String?
    ) {
        // Returns without changes when trackParam or payIds is null; the caller passes the pay
        // type's title as payIds.
        trackParam ?: return
        payIds ?: return
        trackParam.couponId = payIds
        // Order figures go into generic track fields: orderFee to startTime, rechargeValue to
        // endTime, payFee to durationMs, discount to clickTime, orderId to extraOne, each 0 or ""
        // when the detail is null.
        trackParam.startTime = orderDetail?.orderFee ?: 0
        trackParam.endTime = orderDetail?.rechargeValue ?: 0
        trackParam.durationMs = orderDetail?.payFee ?: 0
        trackParam.clickTime = orderDetail?.discount ?: 0
        trackParam.extraOne = orderDetail?.orderId ?: ""
    }

    /**
     * 快看币充值
     */
    override fun onPayTypeSelected(payType: PayType) {
        // The good id is sent as 0 when there is no recharge good.
        PayInterface.instance.createPayOrder(
            payType.payType, paySource, payType.goodType, rechargeGood?.id
                ?: 0, payDesc
        ).enqueue(object : UiCallBack<CreatePayOrderResponse> {
            override fun onSuccessful(response: CreatePayOrderResponse) {
                // The view is told the order succeeded before any tracking or payment start.
                viewListener.onAddOrderCallBack(true)
                // Overwrites any previous order id, and becomes null when the response has no
                // payOrder.
                autoOrderNo = response.payOrder?.orderId
                // orderFee divided by 100 gives the price, e.g. 1999 -> 19.99, with -99999.0 when
                // there is no fee.
                val goodPrice =
                    response.payOrder?.orderFee?.div(100.0f)?.toDouble() ?: -99999.0
                val df = DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US))
                df.roundingMode = RoundingMode.HALF_UP
                CreateOrderModel(
                    autoOrderNo ?: "无", "USD", df.format(goodPrice).toDouble(),
                    TrackUtils.getKKpackageName(payTypeParam, rechargeGood),
                    rechargeGood?.id?.toString() ?: "无", rechargeGood?.activityTypeName ?: "无",
                    TrackUtils.getCommodityLocation(payTypeParam)
                )
                    .with(view).track()
                // Sets the pay flow id to the new order, so later flow data is grouped under it.
                PayFlowDataCollectManager.payFlowId = autoOrderNo

                AppsFlyerManager.logEvent(
                    "af_paypage_click",
                    EventValues(
                        "af_pay_price", rechargeGood?.realPrice
                    ),
                    EventValues(
                        "af_order_id", autoOrderNo
                    )
                )
                // Must run before the payment starts, so result tracking can read the order's
                // payFee from durationMs.
                fillOrderTrackParam(response.payOrder, payTypeParam.trackParam, payType.title)

                // startPay gets null when the context is not a TranslucentPayActivity.
                RechargeHelper.startPay(context as? TranslucentPayActivity, response)
                // Saves the order as pending with the recharge type and params, for later
                // supplementary tracking.
                SupplementTrackPayManager.savePendingOrder(
                    autoOrderNo, payTypeParam.rechargeType, payTypeParam
                )
            }

            override fun onFailure(e: NetException) {
                // Code 3111 shows the server's message in a warning dialog; the view learns of the
                // failure and the flow moves to Error only in the dialog's trailing callback.
                if (e.code == 3111) {
                    context?.let {
                        DialogUtil.showDialog(
                            it,
                            DialogTextConfig(
                                ResourcesUtils.getString(R.string.pay_dialog_pay_warning_tip_title),
                                null,
                                e.message
                            ),
                            null,
                            null,
                            DialogButtonConfig(ResourcesUtils.getString(R.string.pay_dialog_pay_warning_tip_ok), false) {
                            },
                            false
                        ) {
                            viewListener.onAddOrderCallBack(false)
                            PayFlowManager.changeFlow(PayFlow.Error)
                        }
                    }
                } else {
                    // Other errors notify the view at once and leave the flow state unchanged.
                    viewListener.onAddOrderCallBack(false)
                }
            }
        }, view?.uiContext)
    }
}
