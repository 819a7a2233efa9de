/*
 * Contract for the pay-layer presenter: loading layer goods, buying with an optional coupon, and
 * setting auto-purchase. CommonPayLayerPresent implements it.
 */
package com.cyvetec.pay.comic.layer.consume.present

import com.cyvetec.pay.comic.layer.base.model.LayerData

interface ICommonPayPresentDelegate {

    /**
     * 购买漫画的消费层
     */
    fun getComicLayerGoods(layerData: LayerData)

    /**
     * 带优惠券的购买
     * [payButtonText] 打点需要
     */
    fun payActionContainCouponBuy(
        data: LayerData?,
        payButtonText: String,
        useCoupon: Boolean
    )

    /**
     * 设置自动购买
     */
    fun autoPayAction(data: LayerData?, localAutoPay: Boolean)
}
