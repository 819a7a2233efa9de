/*
 * Holds a contribution page response: a since value, a list of modules and a list of feed items,
 * each possibly null.
 */
package com.cyvetec.comic.rest.model.API

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

class ContributionResponse(
    @SerializedName("since") val since: Long?,
    @SerializedName("modules") val moduleList: List<ModuleBean>?,
    @SerializedName("list") val feedList: List<FeedBean>?
) : BaseModel()
