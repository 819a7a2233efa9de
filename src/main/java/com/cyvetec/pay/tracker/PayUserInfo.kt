/*
 * Holds the payer's tracking data, a user tag and two coin consumption totals, mapped by Gson
 * through @SerializedName; both totals start at 0.
 */
package com.cyvetec.pay.tracker

import com.google.gson.annotations.SerializedName

/**
 * 支付用户信息
 */
data class PayUserInfo(
    /**
     * 用户标签
     */
    @SerializedName("user_classify")
    var userClassify: String? = null,
    /**
     * 上个自然月消费快看币
     */
    @SerializedName("last_month_consume_kkb_charge")
    var lastMonthConsumeKkbCharge: Long = 0L,
    /**
     * 累计消费快看币
     */
    @SerializedName("total_consume_kkb_charge")
    var totalConsumeKkbCharge: Long = 0L,
) {
    /**
     * Log labels differ from the property names, so search logs by these labels.
     */
    override fun toString(): String {
        return "PayUserInfo(user_classify=$userClassify, lastMonthConsumeRechargeKKb=$lastMonthConsumeKkbCharge, totalConsumeRechargeKKb=$totalConsumeKkbCharge)"
    }
}
