/*
 * Mutable payment settings for a comic purchase, filled in by plain assignment: the ids to pay
 * for, price and balance figures, coupon and balance flags, card and withholding-agreement
 * details, and reporting context. Every field has a default, so an instance starts usable and
 * callers set only what applies.
 */
package com.cyvetec.pay.comic.consume.param

import com.cyvetec.pay.comic.layer.consume.model.PriceInfo

/**
 * Desc 漫画支付参数
 */
class ComicPayParam {
    /**
     * 支付列表
     */
    var ids: List<Long>? = null

    /**
     * 布局页是否展示
     */
    var enabled: Boolean = true

    /**
     * 支付价格
     */
    var price: Int = 0

    var quantity: Int = 0
    var status: Int = 0
    var balance: Int = 0
    var discount: Int = 0
    var needRecharge: Boolean = false
    var useCoupon: Boolean = false

    /**
     * KKB余额卡余额支付
     */
    var useBalance: Boolean = false

    var priceInfo: PriceInfo? = null

    var orderNo: String? = null

    /**
     * 友好提示信息
     */
    var subTitle: String? = null

    /**
     * 是否弹支付对话框
     */
    var showDialog: Boolean = false

    var position: Int = 0

    var sourceName: String? = null
    var chapterTitle: String? = null

    /**
     * Nullable but defaulting to 0, so readers must handle null and 0 as separate states.
     */
    var pageType: Int? = 0

    var sensorData: String? = null
    /**
     * 自动续费标识
     */
    var autoRenew = false

    /**
     * 支付上报上下文信息
     */
    var extra: String? = null

    /**
     * 代扣协议编号
     */
    var agreementNo: String? = null
    /**
     * 银行卡类型
     */
    var cardType: String? = null

    /**
     * 银行名称
     */
    var bankName: String? = null

    /**
     * 银行卡号
     */
    var cardNo: String? = null

    var scene: Int = 0

    /**
     * Like pageType, nullable with a default of 0.
     */
    var source: Int? = 0

    var reportPage: String? = null

    var pending: Boolean = false

    var trackSource: String? = null

    var payChannel: String = "comic"

}
