/*
 * Gson model of a question title and answer URL, held in private fields with no accessors.
 */
package com.cyvetec.pay.member.model

import com.google.gson.annotations.SerializedName

class Question {
    @SerializedName("question_title")
    private val questionTitle: String? = null

    @SerializedName("answer_hybrid_url")
    private val answerHybridUrl: String? = null
}
