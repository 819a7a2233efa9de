package com.cyvetec.comic.rest.model.API.topic

import com.google.gson.annotations.SerializedName

/**
 * The pay badge on a topic cover: a coupon, or a text (in its colours) with an icon.
 */
class PayIconInfo {

    @SerializedName("coupon")
    var coupon: TopicCoupon? = null

    @SerializedName("text")
    var text: String? = null

    @SerializedName("text_color")
    var textColor: String? = null

    @SerializedName("background_color")
    var backgroundColor: String? = null

    @SerializedName("icon_image")
    var iconImage: IconImage? = null
}
