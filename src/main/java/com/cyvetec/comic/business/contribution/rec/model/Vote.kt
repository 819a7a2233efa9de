/*
 * Vote entry mapped from JSON by Gson through the snake_case keys given in @SerializedName. The
 * Kotlin defaults, such as activityId "-1" and the "无" placeholder text, apply only when the
 * object is built in code.
 */
package com.cyvetec.comic.business.contribution.rec.model

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.base.proguard.IKeepWholeClass

/**
 * voteIcon has no default and is nullable, so callers must pass it explicitly.
 */
data class Vote(
        @SerializedName("target_id")
        var targetId: Long = 0,
        @SerializedName("target_type")
        var targetType: Int = 0,
        @SerializedName("activity_id")
        var activityId: String = "-1",
        @SerializedName("text")
        var text: String = "无",
        @SerializedName("valid")
        var valid: Boolean = true,
        @SerializedName("attention")
        var attention: String = "无",
        @SerializedName("icon")
        var voteIcon: String?) : IKeepWholeClass
