/*
 * Holds the mutable state of one recharge tracking event: the server-side KKBRechargeTrack
 * snapshot plus entry, product, order, payment and timing details. Every field has a default, so
 * the object can be built empty and filled in later.
 */
package com.cyvetec.pay.kkb.recharge.track

import com.cyvetec.pay.kkb.track.KKBRechargeTrack

/**
 * autoRenew and showDialog are private with no accessors, so only the constructor can set them.
 */
class RechargeTrackParam(

    var track: KKBRechargeTrack? = null,
    // 是否是Vip专题
    var vipOnly: Boolean = false,
    // 是否是banner
    var fromBanner: Boolean = false,
    // 充值的入口
    var rechargeSource: String? = null,
    // 自动续费
    private var autoRenew: Boolean = false,
    // 是否确认补差额
    private var showDialog: Boolean = false,
    // 商品id
    var productId: String? = null,
    // 订单id
    var orderId: String? = null,
    // 支付渠道
    var payType: String? = null,
    // 充值备注
    var chargeRemark: String? = null,
    // 连续购买次数
    var chargeCount: Int = 0,
    // 点击的item
    var clickItem: String? = null,

    var pageTitle: String? = null,

    var startTime: Long = 0,
    var endTime: Long = 0,

    var trackEnabled: Boolean = false,

    var extraInfo: String? = null
)
