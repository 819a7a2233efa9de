/*
 * Gson response listing limitations. Each lookup returns the first matching entry, or null when
 * the list is null or has no match.
 */
package com.cyvetec.pay.member.model

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

/**
 * 获取限制信息
 */
data class RechargeLimitationResponse(
        @SerializedName("limitations")
        val limitations: ArrayList<LimitationInfo>?
) : BaseModel() {

    companion object {
        /**
         * 充值限制的类型
         */
        const val LIMIT_RECHARGE_TYPE_KKB = 1
    }

    /**
     * 提取充值限制提醒
     */
    fun getRechargeLimitTips(): LimitationInfo? {
        // Type-1 entries with null or empty tips are skipped, unlike the type-2 lookup below,
        // which ignores tips.
        return this.limitations?.find { it.limitType == 1 && !it.tips.isNullOrEmpty() }
    }

    /**
     * 提取充值封禁提醒
     */
    fun getBanRechargeLimit(): LimitationInfo? {
        return this.limitations?.find { it.limitType == 2}
    }

}
