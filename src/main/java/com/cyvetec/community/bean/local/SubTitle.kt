package com.cyvetec.community.bean.local

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.base.proguard.IKeepWholeClass

/**
 * 角色动态title bean
 */
data class SubTitle(@SerializedName("topicTitle")
                    var topicTitle: String? = null,
                    @SerializedName("likeCount")
                    var likeCount: Long = 0): IKeepWholeClass {
}
