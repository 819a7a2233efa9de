/*
 * Gson model of one ranked category with its title, update text, navigation action, config id,
 * posts and list type.
 */
package com.cyvetec.community.bean.local

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.base.proguard.IKeepWholeClass
import com.cyvetec.library.navaction.model.ParcelableNavActionModel

/**
 * As a data class, its equality, hashCode and copy cover all six constructor properties, including
 * the posts list.
 */
data class CategoryRank(@SerializedName("title") var title: String? = null,
                        @SerializedName("updateDesc") var updateDesc: String? = null,
                        @SerializedName("action") var actionModel: ParcelableNavActionModel? = null,
                        @SerializedName("categoryConfigId") var categoryConfigId: Int = 0,
                        @SerializedName("posts") var rankPosts: MutableList<RankPost>? = null,
                        @SerializedName("listType") var listType: Int = 0) : IKeepWholeClass
