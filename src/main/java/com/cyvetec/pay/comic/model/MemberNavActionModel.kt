/*
 * Gson-mapped navigation action for member pages that adds a private, optional target guide and
 * guide name to the base action model.
 */
package com.cyvetec.pay.comic.model

import com.google.gson.annotations.SerializedName
import com.cyvetec.navigation.model.AbstractNavActionModel

/**
 * 功能描述：会员页面导航使用的action model
 */
data class MemberNavActionModel(
    @SerializedName("target_guide")
    private val targetGuide: String? = null,
    @SerializedName("target_guide_name")
    private val targetGuideName: String? = null
) : AbstractNavActionModel() {

    companion object
}
