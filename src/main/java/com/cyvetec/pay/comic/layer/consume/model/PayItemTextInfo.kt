/*
 * Holds the texts, banner lists and nested label, float-text and market-text objects for a pay
 * item, read from JSON through the Gson @SerializedName keys on each parameter. Several property
 * names differ from their keys: voucherText comes from red_packet_text, payItemDesc from
 * market_text and titleLabelInfo from discount_label. Every property is nullable and defaults to
 * null. equals, hashCode and toString are written by hand over all twelve properties, so any new
 * property has to be added to all three.
 */
package com.cyvetec.pay.comic.layer.consume.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor that leaves
 * each property null.
 */
class PayItemTextInfo constructor(
    @SerializedName("default_copywriting")
    val defaultText: String? = null,
    @SerializedName("vip_recharge_remind")
    val vipRechargeRemind: String? = null,
    @SerializedName("save")
    val save: String? = null,
    @SerializedName("top_banners")
    val topBanners: List<Any>? = null,
    @SerializedName("bottom_banners")
    val bottomBanners: List<Any>? = null,
    @SerializedName("vip_discount_text")
    val vipDiscountText: String? = null,
    @SerializedName("price_remain_text")
    val priceText: String? = null,
    @SerializedName("red_packet_text")
    val voucherText: String? = null,//代金券
    @SerializedName("market_text")
    val payItemDesc: PayItemDesc? = null,
    @SerializedName("bottom_vip_banners")
    val bottomVipBanners: List<BottomVipBanner>? = null,
    @SerializedName("float_text_info")
    val floatTextInfo: PayFloatTextInfo? = null,
    @SerializedName("discount_label")
    val titleLabelInfo: PayTitleLabelInfo? = null
) {
    /**
     * Nested types compare through their own equals overrides; topBanners and bottomBanners are
     * List<Any>, so their equality rests on each element's equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PayItemTextInfo) return false
        if (defaultText != other.defaultText) return false
        if (vipRechargeRemind != other.vipRechargeRemind) return false
        if (save != other.save) return false
        if (topBanners != other.topBanners) return false
        if (bottomBanners != other.bottomBanners) return false
        if (vipDiscountText != other.vipDiscountText) return false
        if (priceText != other.priceText) return false
        if (voucherText != other.voucherText) return false
        if (payItemDesc != other.payItemDesc) return false
        if (bottomVipBanners != other.bottomVipBanners) return false
        if (floatTextInfo != other.floatTextInfo) return false
        if (titleLabelInfo != other.titleLabelInfo) return false

        return true
    }

    /**
     * Folds the properties in declaration order with multiplier 31, with null counting as 0 and
     * Int overflow wrapping; if only save is non-null, the result is save.hashCode() times 31 to
     * the ninth power.
     */
    override fun hashCode(): Int {
        var result = defaultText?.hashCode() ?: 0
        result = 31 * result + (vipRechargeRemind?.hashCode() ?: 0)
        result = 31 * result + (save?.hashCode() ?: 0)
        result = 31 * result + (topBanners?.hashCode() ?: 0)
        result = 31 * result + (bottomBanners?.hashCode() ?: 0)
        result = 31 * result + (vipDiscountText?.hashCode() ?: 0)
        result = 31 * result + (priceText?.hashCode() ?: 0)
        result = 31 * result + (voucherText?.hashCode() ?: 0)
        result = 31 * result + (payItemDesc?.hashCode() ?: 0)
        result = 31 * result + (bottomVipBanners?.hashCode() ?: 0)
        result = 31 * result + (floatTextInfo?.hashCode() ?: 0)
        result = 31 * result + (titleLabelInfo?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints property names, not JSON keys, so a log shows priceText rather than
     * price_remain_text.
     */
    override fun toString(): String {
        return "PayItemTextInfo(defaultText=$defaultText, vipRechargeRemind=$vipRechargeRemind, save=$save, topBanners=$topBanners, bottomBanners=$bottomBanners, vipDiscountText=$vipDiscountText, priceText=$priceText, voucherText=$voucherText, payItemDesc=$payItemDesc, bottomVipBanners=$bottomVipBanners, floatTextInfo=$floatTextInfo, titleLabelInfo=$titleLabelInfo)"
    }


}
