/*
 * Decides whether a recharge may start. A missing context or parameter moves PayFlowManager to
 * PayFlow.Error; otherwise two flags of the parameter go to checkAccountLimits. Every rejection
 * moves the flow to a failure state and returns false.
 */
package com.cyvetec.pay.tripartie.core.check

import android.content.Context

import com.cyvetec.client.library.pay.R
import com.cyvetec.library.businessbase.util.LogUtil
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.pay.tripartie.core.flow.PayFlowManager
import com.cyvetec.pay.tripartie.param.PayFlow
import com.cyvetec.pay.tripartie.param.PayTypeParam
import com.cyvetec.pay.tripartie.param.RechargePage

/**
 *
 * 充值前置问题检测管理类
 */
object PayCheckManager {

    /**
     * 充值前问题检测
     */
    fun checkCanPay(context: Context?, param: PayTypeParam?): Boolean {
        return canPayContinue(context, param)
    }


    /**
     * 判断是否可以继续支付
     */
    private fun canPayContinue(context: Context?, param: PayTypeParam?): Boolean {
        // takeIf passes param on only when context is also non-null; isSelected becomes the limit
        // flag and enabled the frozen flag.
        param?.takeIf { context != null }?.let {
            return checkAccountLimits(context, it.isSelected, it.enabled, it.page)
        }
        PayFlowManager.changeFlow(PayFlow.Error)
        LogUtil.log("PayFlowManager", "judge can pay continue, but context null or payType param null")
        return false
    }

    /**
     * 检测账户问题
     */
    private fun checkAccountLimits(
        context: Context?,
        isRechargeLimit: Boolean,
        isWalletFrozen: Boolean,
        page: RechargePage?
    ): Boolean {
        // 由于满注等导致的不能充值，弹出Toast
        if (isRechargeLimit) {
            // AccountError makes PayFlowManager send failure status 2 to the H5 page and reset to
            // Idle before the toast below is shown.
            PayFlowManager.changeFlow(PayFlow.AccountError)
            LogUtil.log("PayFlowManager", "judge can pay continue, is recharge limit")
            UIUtil.showToast(
                context,
                R.string.recharge_max_limit_desc
            )
            return false
        }

        // 账户异常，弹出Toast
        if (isWalletFrozen) {
            // The limit check runs first, so when both flags are true only the limit toast is
            // shown.
            PayFlowManager.changeFlow(PayFlow.AccountError)
            LogUtil.log("PayFlowManager", "judge can pay continue, is wallet frozen")
            UIUtil.showToast(
                context,
                R.string.recharge_wallet_frozen_toast
            )
            return false
        }
        return true
    }
}
