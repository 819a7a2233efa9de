/*
 * Holds coupon data for the pay layer as Gson fills it: a count, the coupon payload, a pop-up type
 * and an icon, with value equality over all four.
 */
package com.cyvetec.pay.comic.layer.consume.model

import com.google.gson.annotations.SerializedName

/**
 * 优惠券model
 */
class Coupon {
    @SerializedName("coupon_count")
    var couponCount: Int = 0    //优惠数
        /**
         * Setters are private, so outside code can read but not change these values; Gson writes
         * the fields directly.
         */
        private set

    @SerializedName("vip_coupon")
    var layerCouponData: PayLayerCouponInfo? = null //优惠券数据
        private set

    @SerializedName("coupon_pop_up_type") //优惠券弹出类型
    var couponPopUpType: Int = 0
        private set

    /**
     * Has no getter; it is reached only through equals, hashCode and toString.
     */
    @SerializedName("coupon_icon")
    private var couponIcon: Icon? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Coupon) return false

        if (couponCount != other.couponCount) return false
        if (layerCouponData != other.layerCouponData) return false
        if (couponPopUpType != other.couponPopUpType) return false
        if (couponIcon != other.couponIcon) return false

        return true
    }

    override fun hashCode(): Int {
        var result = couponCount
        // A null field adds 0, so two coupons that are equal by equals also share a hash.
        result = 31 * result + (layerCouponData?.hashCode() ?: 0)
        result = 31 * result + couponPopUpType
        result = 31 * result + (couponIcon?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Coupon(couponCount=$couponCount, layerCouponData=$layerCouponData, couponPopUpType=$couponPopUpType, couponIcon=$couponIcon)"
    }

    companion object
}
