/*
 * Shows the dialog for a failed card recharge order status fetch. It takes its title and
 * description from string resources, and its retry button runs the caller's callback. Its cancel
 * button switches the pay flow to Cancel.
 */
package com.cyvetec.pay.kkb.dialog

import android.content.Context
import com.dordero.asia.fareast.common.dialog.DialogButtonConfig
import com.dordero.asia.fareast.common.dialog.DialogTextConfig
import com.dordero.asia.fareast.common.dialog.DialogUtil
import com.cyvetec.client.library.pay.R
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.businessbase.util.Utility
import com.cyvetec.pay.tripartie.core.flow.PayFlowManager
import com.cyvetec.pay.tripartie.param.PayFlow

object RechargeDialogManager {

    /**
     * 获取卡充值订单状态失败弹框
     */
    fun showRegularOrderGetFailedDialog(context: Context?, function: (() -> Unit)?) {
        // No dialog for an invalid activity context, so it is never shown on a finishing or
        // destroyed screen.
        if (Utility.isActivityInvalid(context)) {
            return
        }
        // A null context also shows nothing, and the callback is never run.
        context?.let {
            DialogUtil.showDialog(
                it, DialogTextConfig(
                    ResourcesUtils.getString(R.string.recharge_get_order_status),
                    null,
                    ResourcesUtils.getString(R.string.recharge_get_order_status_failed_desc)
                ), null, DialogButtonConfig(ResourcesUtils.getString(R.string.recharge_get_order_status_again), false, {function?.invoke()}),
                DialogButtonConfig(ResourcesUtils.getString(R.string.recharge_action_cancel), true, { PayFlowManager.changeFlow(PayFlow.Cancel) }), false)
        }
    }
}
