/*
 * Gson-mapped image payload with a static URL, an optional animated variant plus its type code and
 * play count, dimensions and an action. The three flags pass dynamicImageType to ImageUrlHelper
 * for classification.
 */
package com.cyvetec.comic.business.find.recmd2.model

import com.google.gson.annotations.SerializedName
import com.cyvetec.image.ImageUrlHelper
import com.cyvetec.library.net.model.BaseModel

data class ImageResponse(

        @SerializedName("image")
        var image: String? = "",

        @SerializedName("dynamic_image")
        var dynamicImage: String? = "",

        //原始图片类型，用于区分gif还是webp
        @SerializedName("dynamic_image_type")
        var dynamicImageType: Int? = null,

        //播放次数
        @SerializedName("play_times")
        var repeatTimes: Int? = 0,

        @SerializedName("width")
        var width: Int? = 0,

        @SerializedName("height")
        var height: Int? = 0,

        @SerializedName("action_type")
        var action: ActionViewModel? = null

) : BaseModel() {
    /**
     * Decided only from dynamicImageType, which may be null; the dynamicImage URL itself is not
     * inspected.
     */
    val isDynamicImage: Boolean
        get() = ImageUrlHelper.isGifOrWebp(dynamicImageType)

    val isGif: Boolean
        get() = ImageUrlHelper.isGif(dynamicImageType)

    val isWebp: Boolean
        get() = ImageUrlHelper.isWebp(dynamicImageType)
}
