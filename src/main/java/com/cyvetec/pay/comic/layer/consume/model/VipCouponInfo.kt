/*
 * Holds a spend coupon's id, record id, price limit and amount, as in the sample above the class.
 * All four fields are nullable, and equality, hashing and printing cover them all.
 */
package com.cyvetec.pay.comic.layer.consume.model

import com.google.gson.annotations.SerializedName

/**
 * "spend_coupon_id": "121017291473922048",
 * "spend_coupon_record_id": "300123423456789",
 * "price_limit": 3000,
 * "coupon_amount": 100
 */
class VipCouponInfo {

    /**
     * Kept as a String, matching the quoted value in the sample.
     */
    @SerializedName("spend_coupon_id")
    var spendCouponId: String? = null

    @SerializedName("spend_coupon_record_id")
    var couponRecordId: String? = null

    /**
     * Nullable Long, so an absent key leaves null rather than 0, and callers must handle null
     * before doing arithmetic.
     */
    @SerializedName("price_limit")
    var priceLimit: Long? = null

    /**
     * Same nullable Long handling as priceLimit.
     */
    @SerializedName("coupon_amount")
    var couponAmount: Long? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VipCouponInfo) return false
        if (spendCouponId != other.spendCouponId) return false
        if (couponRecordId != other.couponRecordId) return false
        if (priceLimit != other.priceLimit) return false
        if (couponAmount != other.couponAmount) return false

        return true
    }

    /**
     * A null part counts as 0; a small Long such as couponAmount 100 adds its own value at the
     * last step.
     */
    override fun hashCode(): Int {
        var result = spendCouponId?.hashCode() ?: 0
        result = 31 * result + (couponRecordId?.hashCode() ?: 0)
        result = 31 * result + (priceLimit?.hashCode() ?: 0)
        result = 31 * result + (couponAmount?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VipCouponInfo(spendCouponId=$spendCouponId, couponRecordId=$couponRecordId, priceLimit=$priceLimit, couponAmount=$couponAmount)"
    }


}
