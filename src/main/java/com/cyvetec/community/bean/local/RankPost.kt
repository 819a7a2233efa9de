/*
 * Pairs a universal feed model with its total score and rank position. Both integers default to
 * zero, and the model is a required, non-null constructor argument.
 */
package com.cyvetec.community.bean.local

import com.google.gson.annotations.SerializedName
import com.cyvetec.community.consume.feed.model.KUniversalModel
import com.cyvetec.library.base.proguard.IKeepWholeClass

data class RankPost(@SerializedName("totalScore") var totalScore: Int = 0,
                    @SerializedName("rank") var rank: Int = 0,
                    @SerializedName("universalModel") var universalModel: KUniversalModel) : IKeepWholeClass {
}
