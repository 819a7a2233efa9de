/*
 * Holds a questionnaire that Gson parses from snake_case JSON keys, and exposes only content and
 * whether survey entries exist. Equality, hashing and toString cover all seven fields, so two
 * instances match only when every parsed value matches.
 */
package com.cyvetec.comic.business.home.personalize.model

import com.google.gson.annotations.SerializedName

/**
 * 问卷调查
 */
class PersonalizeQuestionSurvey {
    @SerializedName("survey_id")
    private var surveyId = 0

    @SerializedName("content")
    var content: String? = null
        private set

    @SerializedName("image_url")
    private var imageUrl: String? = null

    @SerializedName("question_sum")
    private var questionSum = 0

    @SerializedName("launch_time")
    private var launchTime = 0

    @SerializedName("start_question_id")
    private var startId = 0

    @SerializedName("survey_info")
    private var surveyInfo: List<Any>? = null

    /**
     * Returns true only for a non-empty list, and false when the list is missing or empty.
     */
    fun hasSurveyInfo(): Boolean {
        return surveyInfo?.isEmpty()?.not() ?: false
    }

    /**
     * surveyInfo is compared with the list's own equals, so its entries must match in order and
     * value.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PersonalizeQuestionSurvey) return false

        if (surveyId != other.surveyId) return false
        if (content != other.content) return false
        if (imageUrl != other.imageUrl) return false
        if (questionSum != other.questionSum) return false
        if (launchTime != other.launchTime) return false
        if (startId != other.startId) return false
        if (surveyInfo != other.surveyInfo) return false

        return true
    }

    /**
     * Folds the fields in the same order as equals with multiplier 31 and counts a null field as
     * 0. For example, surveyId 1 with every other field zero or null gives 31^6 = 887503681.
     */
    override fun hashCode(): Int {
        var result = surveyId
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + questionSum
        result = 31 * result + launchTime
        result = 31 * result + startId
        result = 31 * result + (surveyInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PersonalizeQuestionSurvey(surveyId=$surveyId, content=$content, imageUrl=$imageUrl, questionSum=$questionSum, launchTime=$launchTime, startId=$startId, surveyInfo=$surveyInfo)"
    }


}
