/*
 * Carries one page of comic video entries together with the since and index values returned with
 * it.
 */
package com.cyvetec.comic.rest.model.API

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

class ComicVideoSubListResponse(
    @SerializedName("since") var since: Int = 0,
    @SerializedName("list") var list: List<ComicVideoBean>? = null,
    @SerializedName("index") var index: Int = 0
) : BaseModel()
