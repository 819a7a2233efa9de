/*
 * Holds one batch-purchase option read from JSON by Gson, with helpers that read nested price and
 * icon data. Every helper turns a missing nested object or field into 0, false or a fixed fallback
 * label, so callers never handle null themselves.
 */
package com.cyvetec.pay.comic.layer.consume.model

import com.google.gson.annotations.SerializedName

data class NewBatchPayItem(
    @SerializedName("switch_button_text")
    var switchBtnText: String?,
    @SerializedName("icon")
    var icon: Icon?,
    @SerializedName("batch_count")
    var batchPayCount: Int,
    @SerializedName("text_info")
    var textInfo: PayItemTextInfo?,
    @SerializedName("special_offer")
    var specialOffer: SpecialOffer?,
    @SerializedName("comic_ids")
    var comicIds: ArrayList<Long>?,
    @SerializedName("has_normal_discount")
    var hasDiscount: Boolean,
    @SerializedName("text")
    var currentTitle: String?,
    @SerializedName("price_info")
    var priceInfo: PriceInfo?,
    @SerializedName("comicbuy_encrypt_str")
    var comicbuyEncryptStr: String?,
    @SerializedName("need_retain")
    var needRetain: Boolean?,
    @SerializedName("activity_name")
    var activityName: String?,
    @SerializedName("rp_activity_id")
    var rpActivityId: Int,
    @SerializedName("has_read_view")
    var payReminderDialog: PayReminderDialog?,
    @SerializedName("type")
    var type: Int,
    @SerializedName("is_exclude_temporary")
    var isExcludeTemporary: Int,
    @SerializedName("jump_temporary_count")
    var temporaryCount: Int,
    @SerializedName("spend_coupon_view_list")
    var spendCouponList: ArrayList<VipCouponInfo>?//已花费的折扣券
) {
    /**
     * A null priceInfo or a null currentPrice gives 0.
     */
    fun getCurrentPrice() = this.priceInfo?.currentPrice ?: 0

    fun getOriginalPrice() = this.priceInfo?.originPrice ?: 0

    fun getIconType() = this.icon?.status ?: 0

    fun getButtonText() = this.icon?.operationText ?: "立即购买"

    /**
     * The comparison is written as a constant against a nullable value, so a missing icon or
     * status gives false instead of throwing.
     */
    fun isIconTypeTwo() = (2 == this.icon?.status)

    fun isIconTypeFour() = (4 == this.icon?.status)

    /**
     * With current 80 and origin 100, this returns true. With priceInfo null, both sides are 0, so
     * it returns false.
     */
    fun isDiscounted() = (this.priceInfo?.currentPrice ?: 0) < (this.priceInfo?.originPrice ?: 0)

    fun isPriceRaised() = (this.priceInfo?.originPrice ?: 0) > (this.priceInfo?.currentPrice ?: 0)

    /**
     * Zero or negative IDs count as no activity.
     */
    fun hasRpActivity() = this@NewBatchPayItem.rpActivityId > 0
}
