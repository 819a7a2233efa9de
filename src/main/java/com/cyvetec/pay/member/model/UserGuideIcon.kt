package com.cyvetec.pay.member.model

import com.google.gson.annotations.SerializedName
import com.cyvetec.pay.comic.model.MemberNavActionModel

/**
 * 用户操作指南
 */
class UserGuideIcon(
        @SerializedName("title") val title: String? = null,
        @SerializedName("icon") val icon: String? = null,
        @SerializedName("action_target") val actionTarget: MemberNavActionModel? = null
) {

}
