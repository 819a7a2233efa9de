package com.cyvetec.library.client.pay.abs

import com.cyvetec.library.net.callback.UiCallBack
import com.cyvetec.library.net.exception.NetException
import com.cyvetec.pay.member.model.PayFailQuestion
import com.cyvetec.pay.member.model.QueryFailQuestion
import com.cyvetec.pay.member.model.RechargeHelperCenterModel
import com.cyvetec.pay.net.PayInterface

/**
 * Loads the help questions linked from the pay-failed and order-query-failed prompts, and keeps
 * the latest ones for the whole process.
 */
class GetFailLinkQuestionPresenter {

    companion object {
        @Volatile
        var callFailQuestion: PayFailQuestion? = null
            private set

        @Volatile
        var payFailQuestion: QueryFailQuestion? = null
            private set
    }

    fun initData() {
        PayInterface.instance.getRechargeHelperCenter()
            .setSilent(true)
            .enqueue(object : UiCallBack<RechargeHelperCenterModel> {
                override fun onSuccessful(response: RechargeHelperCenterModel) {
                    callFailQuestion = response.callFailQuestions
                    payFailQuestion = response.payFailQuestions
                }

                override fun onFailure(e: NetException) {
                }
            })
    }
}
