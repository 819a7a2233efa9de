package com.cyvetec.track.entity

import com.cyvetec.library.tracker.EventType
import com.cyvetec.library.tracker.entity.BaseModel

/**
 * The Consume tracking event (coins spent on chapters).
 */
class ConsumeModel(type: EventType) : BaseModel(type) {
    @JvmField
    var NickName: String? = "无"
    @JvmField
    var ComicName: String? = "无"
    @JvmField
    var TopicName: String? = "无"
    @JvmField
    var MemberReadfree: Boolean = false
    @JvmField
    var AllReadfree: Boolean = false
    @JvmField
    var IsVipOnly: Boolean = false
    @JvmField
    var TopicID: Long = 0
    @JvmField
    var ComicID: Long = 0
    @JvmField
    var OriginalPrice: Int = 0
    @JvmField
    var CurrentPrice: Int = 0
    @JvmField
    var DiscountRatio: Int = 0
    @JvmField
    var orderId: String? = "无"
    @JvmField
    var AccountBalances: Int = 0
    @JvmField
    var CouponType: Int = 0
    @JvmField
    var couponPaid: Boolean = false
    @JvmField
    var SourceModule: String? = "无"
    @JvmField
    var AutoPaid: Boolean = false
    @JvmField
    var BatchPaid: Boolean = false
    @JvmField
    var BatchallPaid: Boolean = false
    @JvmField
    var BatchCount: Int = 0
    @JvmField
    var LastPayTime: Int = 0
    @JvmField
    var IsOnSale: Boolean = false
    @JvmField
    var VoucherBalances: Int = 0
    @JvmField
    var VoucherPaid: Boolean = false
    @JvmField
    var VoucherCount: Int = 0
    @JvmField
    var VoucherActivity: String? = "无"
    @JvmField
    var VoucherSourceName: String? = "无"
    @JvmField
    var DiscountActivityName: String? = "无"
    @JvmField
    var NoticeType: String? = "无"
    @JvmField
    var TriggerPage: String? = "无"
    @JvmField
    var IsKKBuyCoupon: Boolean = false
    @JvmField
    var KKBuyCoupon: String? = "无"
    @JvmField
    var borrowPaid: Boolean = false
    @JvmField
    var AdPaid: Boolean = false
    @JvmField
    var LastRechargeTime: Int = 0
    @JvmField
    var LastMonthConsumeKK: Int = 0
    @JvmField
    var TotalConsumeKK: Int = 0
    @JvmField
    var IsContinueRead: Boolean = false
    @JvmField
    var GenderType: Int = 0
    @JvmField
    var DiscountActivityDiscount: Int = 0
    @JvmField
    var IsVipAutoPay: Boolean = false
    @JvmField
    var VipFateSumAmount: Int = 0
    @JvmField
    var VipPaymentSumAmount: Int = 0
    @JvmField
    var VipBalanceSumAmount: Int = 0
    @JvmField
    var VIPRight: String? = "无"
    @JvmField
    var CurPage: String? = "无"
    @JvmField
    var AdPaidType: String? = "无"
    @JvmField
    var TriggerTopic: String? = "无"
}
