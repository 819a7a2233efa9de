/*
 * Mutable holder for an error code, a recharge result, a source page and a retry callback that
 * does nothing unless replaced.
 */
package com.cyvetec.pay.tripartie.param

import com.cyvetec.library.pay.api.RechargeResult

class PayErrorDialogParam {

    /**
     * error code
     */
    var errorCode: Int = 0

    var rechargeResult: RechargeResult? = null
    /**
     * 支付页面来源
     */
    var page: RechargePage? = null

    var retryAction: () -> Unit = {

    }

}
