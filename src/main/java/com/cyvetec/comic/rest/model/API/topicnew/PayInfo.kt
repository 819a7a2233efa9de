package com.cyvetec.comic.rest.model.API.topicnew

import com.google.gson.annotations.SerializedName

/**
 * 一话漫画的付费信息：能否看、是否免费/已购、券和广告解锁、会员专享、特惠
 */
class PayInfo {

    @SerializedName("can_view")
    var canView: Boolean = true

    @SerializedName("is_free")
    var isFree: Boolean = true

    @SerializedName("has_pay")
    var hasPay: Boolean = false

    @SerializedName("can_use_coupon")
    var canUseCoupon: Boolean = false

    @SerializedName("advertisement_unlock")
    var advertisementUnlock: Boolean = false

    @SerializedName("see_first_alert")
    var seeFirstAlert: String? = null

    @SerializedName("expire_time")
    var expireTime: Long = 0

    @SerializedName("vip_exclusive")
    var vipExclusive: Boolean = false

    @SerializedName("vip_exclusive_text")
    var vipExclusiveText: String? = null

    @SerializedName("special_offer_url")
    var specialOfferUrl: String? = null

    @SerializedName("special_offer_id")
    var specialOfferId: Long = 0

    @SerializedName("special_offer_text")
    var specialOfferText: String? = null

    @SerializedName("middle_cover_url")
    var middleCoverUrl: String? = null
}
