package com.cyvetec.user.bookshelf.model

import com.google.gson.annotations.SerializedName

/**
 * A badge on a shelf cover or a recommend label: where it sits (cornerType 1 right-top, 2
 * right-bottom, 3 left-top, 4 left-bottom), an image or a text with its colours.
 */
class BookShelfCornerModel {

    @SerializedName("corner_type")
    var cornerType: Int? = null

    @SerializedName("image_url")
    var imageUrl: String? = null

    /** Background gradient colours, "#rrggbb". */
    @SerializedName("colors")
    var colors: List<String>? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("font_color")
    var fontColor: String? = null

    @SerializedName("background_color")
    var backgroundColor: String? = null
}
