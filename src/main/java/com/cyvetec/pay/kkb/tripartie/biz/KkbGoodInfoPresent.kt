/*
 * Fetches the recharge goods detail for a coin-type payment and passes the chosen good and its pay
 * types to the inherited dialogAction. loadGoodInfo tells the listener that loading has started,
 * then enqueues a silent request keyed by goodId and rechargeType. Both callbacks call
 * completeLoadGoodInfo before doing anything else. A forbidden or frozen account stops the flow
 * with a toast and an AccountError track event. A network failure records GoodNotFound with the
 * error code and message, and neither case reaches dialogAction.
 */
package com.cyvetec.pay.kkb.tripartie.biz

import com.cyvetec.client.library.pay.R
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.businessbase.ui.BaseActivity
import com.cyvetec.library.net.callback.UiCallBack
import com.cyvetec.library.net.exception.NetException
import com.cyvetec.library.ui.toast.KKToast
import com.cyvetec.pay.net.PayInterface
import com.cyvetec.pay.tracker.PayExceptionInfo
import com.cyvetec.pay.tripartie.basebiz.goodinfo.BaseGoodInfoPresent
import com.cyvetec.pay.tripartie.core.flow.PayFlowManager
import com.cyvetec.pay.tripartie.param.KKbRechargeGoodDetail
import com.cyvetec.pay.tripartie.param.PayFlow
import com.cyvetec.pay.tripartie.param.PayTypeParam

/**
 * 功能描述: 卡币类型拉取商品信息
 */
class KkbGoodInfoPresent(listener: BaseGoodInfoPresent.OnGoodInfoChange):
    BaseGoodInfoPresent(listener) {

    override fun loadGoodInfo(payTypeParam: PayTypeParam) {
        // This start call is paired with completeLoadGoodInfo in both onSuccessful and onFailure,
        // so the loading state is always closed whichever way the request ends.
        listener.startLoadGoodInfo(ResourcesUtils.getString(R.string.recharge_pulling_kkb_info))
        PayInterface.instance
            .getKkbGoodDetailWithId(payTypeParam.goodId, payTypeParam.rechargeType)
            .setSilent(true).enqueue(object : UiCallBack<KKbRechargeGoodDetail> {
                override fun onSuccessful(response: KKbRechargeGoodDetail) {
                    handleResponse(response)
                }

                // A local member of the anonymous callback that only onSuccessful calls, so it can
                // read payTypeParam and listener from loadGoodInfo.
                fun handleResponse(response: KKbRechargeGoodDetail) {
                    listener.completeLoadGoodInfo()
                    // The flags are nullable, so null counts as allowed. The limit check runs
                    // before the frozen check, so an account that is both forbidden and frozen
                    // gets only the limit toast and event.
                    if (response.isForbid == true) {
                        KKToast.makeText("您的账户已达充值上限～", 0)
                            .show()
                        // 埋点
                        PayFlowManager.trackPayError(PayFlow.AccountError,
                            "KkbGoodInfoPresent. loadGoodInfo",
                            "账户已达充值上限", null, null)
                        return
                    }
                    if (response.isWalletFrozen == true) {
                        PayFlowManager.trackPayError(PayFlow.AccountError,
                            "KkbGoodInfoPresent. loadGoodInfo", "账户已被冻结", null, null)
                        KKToast.makeText("您的账户已被冻结～", 0)
                            .show()
                        return
                    }
                    // 类型 4 使用活动商品
                    if (payTypeParam.rechargeType == 4) {
                        // For example, rechargeType 4 shows activityGood, while 1 or any other
                        // value shows good; both use the same payTypes list.
                        dialogAction.invoke(response.activityGood, response.payTypes)
                    } else {
                        dialogAction.invoke(response.good, response.payTypes)
                    }
                }

                // No toast is shown and dialogAction is not called, so a failed lookup ends with
                // only the tracked error.
                override fun onFailure(e: NetException) {
                    listener.completeLoadGoodInfo()
                    PayFlowManager.trackPayError(PayFlow.GoodNotFound,
                        "KkbGoodInfoPresent. loadGoodInfo", "Good not found", null, null,
                        PayExceptionInfo("商品查询", "接口失败").also { info ->
                            info.extraInfo = "/v1/pay/recharge_good/detail"
                            // Copies the code and message from the NetException, so the tracked
                            // event keeps the reason the request failed.
                            info.errorCode = e.code
                            info.detail = e.message
                        })
                }
            }, listener.getContext() as? BaseActivity)
    }
}
