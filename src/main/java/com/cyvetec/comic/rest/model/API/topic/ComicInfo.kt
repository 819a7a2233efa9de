package com.cyvetec.comic.rest.model.API.topic

import com.google.gson.annotations.SerializedName

/**
 * The latest comic of a favourites feed card: its title, cover, pay badge and update tag.
 */
class ComicInfo {

    @SerializedName("title")
    var title: String? = null

    @SerializedName("cover_image_url")
    var coverImageUrl: String? = null

    @SerializedName("pay_icon_info")
    var payIconInfo: PayIconInfo? = null

    @SerializedName("update_tag")
    var updateTag: UpdateTag? = null
}
