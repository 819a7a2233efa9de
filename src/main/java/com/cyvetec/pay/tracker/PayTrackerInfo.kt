/*
 * Groups five optional tracking sections of a payment into one Gson-mapped object; each JSON key
 * comes from @SerializedName and every section defaults to null.
 */
package com.cyvetec.pay.tracker

import com.google.gson.annotations.SerializedName

/**
 * 支付所有埋点相关信息
 */
data class PayTrackerInfo(
    /**
     * 快看币信息
     */
    @SerializedName("kkb_common")
    var kkbInfo: KKBRechargeInfo? = null,
    /**
     * 大会员信息
     */
    @SerializedName("vip_common")
    var vipInfo: VipInfo? = null,
    /**
     * 购买信息
     */
    @SerializedName("comic_buy_common")
    var comicBuyInfo: ComicBuyInfo? = null,
    /**
     * 支付信息
     */
    @SerializedName("comic_pay_common")
    var comicPayInfo: ComicPayInfo? = null,
    /**
     * 支付用户相关信息
     */
    @SerializedName("pay_user_common")
    var payUserInfo: PayUserInfo? = null
) {
    /**
     * Prints each section through its own toString; comicPayInfo appears under the label
     * comicPayCommon.
     */
    override fun toString(): String {
        return "PayTrackerInfo(kkbInfo=$kkbInfo, vipInfo=$vipInfo, comicBuyInfo=$comicBuyInfo, comicPayCommon=$comicPayInfo, payUserInfo=$payUserInfo)"
    }
}
