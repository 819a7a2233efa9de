/*
 * Pairs a Label with a mutable list of contributor avatar strings. Both fields are declared
 * non-null and have no defaults.
 */
package com.cyvetec.comic.topicnew.tabmodule.tabhot

import com.google.gson.annotations.SerializedName
import com.cyvetec.community.bean.local.Label
import com.cyvetec.library.net.model.BaseModel

data class LabelData(
        @SerializedName("label")
        var label: Label,
        @SerializedName("contributorAvatars")
        var contributorAvatars: MutableList<String>
) : BaseModel()
