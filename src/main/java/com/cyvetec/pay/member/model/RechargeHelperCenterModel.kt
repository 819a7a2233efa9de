package com.cyvetec.pay.member.model

import com.google.gson.annotations.SerializedName

/**
 * 充值帮助中心 - 模型
 */
class RechargeHelperCenterModel(
        @SerializedName("pay_help_infos") val payHelpInfos: List<RechargeHelpInfo>? = null,
        @SerializedName("user_guide_icons") val userGuideIcons: List<UserGuideIcon>? = null,
        @SerializedName("call_fail_questions") val callFailQuestions: PayFailQuestion? = null,
        @SerializedName("pay_fail_questions") val payFailQuestions: QueryFailQuestion? = null
)
