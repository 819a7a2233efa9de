/*
 * Carries the status code and payment method reported to the H5 page. PayFlowManager fills
 * pay_status from 1 to 7 and builds pay_payment with buildPayment.
 */
package com.cyvetec.pay.tripartie.core.flow

import com.cyvetec.comic.rest.model.PayType
import com.cyvetec.library.base.proguard.IKeepClass

/**
 * 支付状态回调类
 *
 */
class H5PayResult : IKeepClass {

    /**
     * 1 成功
     * 2 失败
     * 3 取消
     * 4 好友付
     * 5 商品下架
     * 6 好友付退出
     * 7 选择支付方式
     */
    var pay_status = -1

    /**
     * 支付方式 渠道 name值
     */
    var pay_payment = H5Payment()

    companion object {
        /**
         * 构建支付参数
         */
        fun buildPayment(type: PayType?): H5Payment {
            return H5Payment().apply {
                // A null type gives type 0 and the no-payment name.
                this.type = type?.payType ?: 0
                name = type?.title ?: "无支付方式"
            }
        }
    }
}
