package com.cyvetec.pay.tracker

/**
 * 支付流程错误信息上报
 * @param payFlowStep 支付流程
 * @param exceptionDesc 异常描述
 * */
class PayExceptionInfo(val payFlowStep: String, val exceptionDesc: String) {


    /**
     * Defaults: severity 1, errorCode 0, extraInfo and detail null until set.
     */
    var severity : Int = 1

    var extraInfo: String? = null
    var errorCode: Int = 0
    var detail: String? = null

}
