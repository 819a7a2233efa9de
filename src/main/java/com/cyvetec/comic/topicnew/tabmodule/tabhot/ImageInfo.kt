/*
 * Ties an optional title to an ImageConfig and a ParcelableNavActionModel action, each read by
 * Gson from the key of the same name. Only title has a default, an empty string.
 */
package com.cyvetec.comic.topicnew.tabmodule.tabhot

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.navaction.model.ParcelableNavActionModel
import com.cyvetec.library.net.model.BaseModel

data class ImageInfo(
        @SerializedName("title")
        var title: String? = "",
        @SerializedName("imageConfig")
        var imageConfig: ImageConfig?,
        @SerializedName("action")
        var action: ParcelableNavActionModel?
) : BaseModel()
