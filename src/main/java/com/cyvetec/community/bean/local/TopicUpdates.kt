/*
 * Holds a topic's main title, update count, cover and subtitle list, mapped by Gson under the same
 * JSON keys; subtitles has no default, so every Kotlin constructor call must supply it.
 */
package com.cyvetec.community.bean.local

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.base.proguard.IKeepWholeClass

data class TopicUpdates(
    @SerializedName("mainTitle") var mainTitle: String? = null,
    @SerializedName("updateCount") var updateCount: Long = 0,
    @SerializedName("cover") var cover: String? = null,
    @SerializedName("subtitles") var subtitles: MutableList<SubTitle>
) : IKeepWholeClass
