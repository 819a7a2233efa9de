package com.cyvetec.user.bookshelf.model

import com.google.gson.annotations.SerializedName

/**
 * The shelf item the filter guide shows under the "free" filter ("pay_tab_show_item").
 */
class FilterFreeModel {

    @SerializedName("title")
    var title: String? = null

    @SerializedName("subtitle")
    var subtitle: String? = null

    @SerializedName("vertical_image_url")
    var verticalImageUrl: String? = null

    @SerializedName("corner_list")
    var cornerList: List<BookShelfCornerModel>? = null
}
