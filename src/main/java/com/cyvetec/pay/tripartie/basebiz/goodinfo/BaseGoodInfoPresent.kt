/*
 * Base presenter for loading goods info: subclasses implement loadGoodInfo, and the listener
 * supplies a Context and receives start and complete callbacks.
 */
package com.cyvetec.pay.tripartie.basebiz.goodinfo

import android.content.Context
import com.cyvetec.comic.rest.model.PayType
import com.cyvetec.comic.rest.model.RechargeGood
import com.cyvetec.pay.tripartie.param.PayTypeParam

abstract class BaseGoodInfoPresent(val listener: OnGoodInfoChange) {

    /**
     * Receives the chosen good and pay types; it starts as a no-op, so calling it before a
     * subclass assigns it does nothing.
     */
    var dialogAction: (RechargeGood?, List<PayType>?) -> Unit

    init {
        // 默认不做任何处理
        dialogAction = { _, _ -> }
    }

    interface OnGoodInfoChange {
        fun getContext(): Context?
        fun startLoadGoodInfo(paySource: String?)
        fun completeLoadGoodInfo()
    }

    abstract fun loadGoodInfo(payTypeParam: PayTypeParam)
}
