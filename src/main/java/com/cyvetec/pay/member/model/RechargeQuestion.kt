package com.cyvetec.pay.member.model

import com.google.gson.annotations.SerializedName

/**
 * 充值帮助信息
 */
class RechargeQuestion(
        @SerializedName("question_title") val questionTitle: String? = null,
        @SerializedName("answer_hybrid_url") val answerHybridUrl: String? = null
) {


}
