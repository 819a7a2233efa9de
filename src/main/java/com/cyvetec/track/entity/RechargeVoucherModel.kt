package com.cyvetec.track.entity

import com.cyvetec.library.tracker.EventType
import com.cyvetec.library.tracker.entity.BaseModel

/**
 * Sensors event of a recharge that used (or offered) a gift voucher (RechargeTracker).
 */
class RechargeVoucherModel(type: EventType) : BaseModel(type) {
    @JvmField
    var IsRechargeVoucher: Boolean = false
    @JvmField
    var TopicName: String? = "无"
    @JvmField
    var PaymentsAccount: Long = 0
    @JvmField
    var CoinAmount: Long = 0
}
