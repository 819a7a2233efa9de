/*
 * Describes a user's membership state for payment tracking as a Gson-mapped data class whose JSON
 * keys come from @SerializedName. Numeric fields default to 0, the two flags to false and the two
 * strings to null. Because it is a data class, the generated equals, hashCode and copy cover all
 * eleven constructor properties.
 */
package com.cyvetec.pay.tracker

import com.google.gson.annotations.SerializedName

/**
 * 大会员信息
 */
data class VipInfo(
    /**
     * 用户标签
     */
    @SerializedName("vip_classify")
    var vipClassify: String? = null,
    /**
     * 大会员过期时间
     */
    @SerializedName("vip_expire_time")
    var vipExpireTime: Long = 0L,
    /**
     * 距离大会员过期日期
     */
    @SerializedName("vip_day_left")
    var vipDayLeft: Int = 0,
    /**
     * 大会员过期日期
     */
    @SerializedName("vip_day_pass")
    var vipDayPass: Int = 0,
    /**
     * 是否首开
     */
    @SerializedName("first_open")
    var firstOpen: Boolean = false,
    /**
     * 最高会员等级
     */
    @SerializedName("vip_level")
    var vipLevel: Int = 0,
    /**
     * 是否开启从自动续费
     */
    @SerializedName("is_auto_keep")
    var autoKeep: Boolean = false,
    /**
     * 累计会员累计充值次数
     */
    @SerializedName("vip_charge_cnt")
    var vipChargeCount: Int = 0,
    /**
     * 累计会员天数
     */
    @SerializedName("total_vip_days")
    var totalVipDays: Int = 0,
    /**
     * 累计充值金额
     */
    @SerializedName("total_vip_fees")
    var totalVipFees: Long = 0L,
    /**
     * 当前拥有的最高会员id
     */
    @SerializedName("vip_identity")
    var vipIdentity: String? = null
) {
    /**
     * Two labels differ from their properties: vipChargeCount prints as vipRechargeCount and
     * vipIdentity as VIPRight.
     */
    override fun toString(): String {
        return "VipInfo(vipClassify=$vipClassify, vipExpireTime=$vipExpireTime, vipDayLeft=$vipDayLeft, vipDayPass=$vipDayPass, firstOpen=$firstOpen, vipLevel=$vipLevel, autoKeep=$autoKeep, vipRechargeCount=$vipChargeCount, totalVipDays=$totalVipDays, totalVipFees=$totalVipFees, VIPRight=$vipIdentity)"
    }
}
