/*
 * Starts the translucent pay flow: it posts the pay parameters as a sticky event and stores the
 * callback id with PayFlowManager. It then launches TranslucentPayActivity, which receives the
 * sticky event when it registers in onCreate.
 */
package com.cyvetec.pay.tripartie.entry.builder

import android.content.Context

import com.cyvetec.library.businessbase.util.LogUtil
import com.cyvetec.pay.comic.event.SentCommonGoodParamEvent
import com.cyvetec.pay.tripartie.core.flow.PayFlowManager
import com.cyvetec.pay.tripartie.entry.activity.TranslucentPayActivity
import com.cyvetec.pay.tripartie.param.PayTypeParam

import org.greenrobot.eventbus.EventBus

/**
 * 复杂支付流程构建者
 */
class PayStartBuilder {

    companion object {

        fun start(context: Context?, param: PayTypeParam?, callbackId: String? = null) {
            // With a null context or parameter, nothing is posted and no screen opens.
            if (context == null || param == null) {
                LogUtil.log("PayFlowManager", "startWithGood id, but context null or payType param null")
                return
            }
            //发送支付参数对象
            val payTypeParamEvent = SentCommonGoodParamEvent(param)
            EventBus.getDefault().postSticky(payTypeParamEvent)
            PayFlowManager.setCallbackId(callbackId)
            TranslucentPayActivity.start(context)
        }
    }
}
