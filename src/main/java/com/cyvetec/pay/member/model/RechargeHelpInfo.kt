package com.cyvetec.pay.member.model

import com.google.gson.annotations.SerializedName

/**
 * 充值帮助信息分组
 */
class RechargeHelpInfo(
        @SerializedName("title") val title: String? = null,
        @SerializedName("questions") val questions: List<RechargeQuestion>? = null
)
