/*
 * Gson-mapped snapshot of recharge figures: a balance, the two latest recharge times and a total
 * count. All four are private integers with no getters. toString, equals and hashCode use all four
 * in declaration order.
 */
package com.cyvetec.pay.tracker

import com.google.gson.annotations.SerializedName

/**
 * 快看币充值信息
 **/
class KKBRechargeInfo{

    /**
     * 最新的快看币余额
     */
    @SerializedName("latest_balance")  private var latestBalance: Int = 0

    /**
     * 上次充值KKB时间
     */
   @SerializedName("last_recharge_time")  private var lastRechargeTime: Int = 0

    /**
     * 倒数第二次充值KKB时间
     */
    @SerializedName("last_second_recharge_time") private var lastSecondRechargeTime: Int = 0

    /**
     * 充值KKB总次数
     */
    @SerializedName("total_charge_cnt")  private var totalChargeCount: Int = 0

    /**
     * Labels differ from the field names and JSON keys, for example lastBalance versus
     * latestBalance, so match logs by position.
     */
    override fun toString(): String {
        return "KKBRechargeInfo(lastBalance=$latestBalance, lastRechargeTime=$lastRechargeTime, lastSecRechargeTime=$lastSecondRechargeTime, totalRechargeCount=$totalChargeCount)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KKBRechargeInfo) return false

        if (latestBalance != other.latestBalance) return false
        if (lastRechargeTime != other.lastRechargeTime) return false
        if (lastSecondRechargeTime != other.lastSecondRechargeTime) return false
        if (totalChargeCount != other.totalChargeCount) return false

        return true
    }

    /**
     * This is the 31-multiplier fold over the four ints, and Int arithmetic wraps on overflow. For
     * example, balance 1 with every other field 0 gives 29791.
     */
    override fun hashCode(): Int {
        var result = latestBalance
        result = 31 * result + lastRechargeTime
        result = 31 * result + lastSecondRechargeTime
        result = 31 * result + totalChargeCount
        return result
    }


}
