/*
 * Gson model of a more button: its label text and the navigation action attached to it.
 */
package com.cyvetec.comic.rest.model.API

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.navaction.model.ParcelableNavActionModel
import com.cyvetec.library.net.model.BaseModel

data class MoreButton(
        @SerializedName("text") val text: String? = "",
        @SerializedName("action") val action: ParcelableNavActionModel?
) : BaseModel()
