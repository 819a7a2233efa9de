/*
 * Gson-mapped banner entry pairing its image with an action config, an id, a position and a name.
 */
package com.cyvetec.comic.rest.model.API

import com.google.gson.annotations.SerializedName
import com.cyvetec.community.bean.remote.ImageActionModel

data class BannerList(
    @SerializedName("action_config")
    val actionConfig: ImageActionModel,
    @SerializedName("banner_image")
    val bannerImage: BannerImage,
    val id: Int,
    val position: Int,
    val name: String
)
