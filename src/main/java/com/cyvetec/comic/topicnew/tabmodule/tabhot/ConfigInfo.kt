/*
 * Holds one Gson-mapped string, hotPostsDesc, which InfoBean reads from its configInfo key.
 */
package com.cyvetec.comic.topicnew.tabmodule.tabhot

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

data class ConfigInfo(
        @SerializedName("hotPostsDesc")
        var hotPostsDesc: String? = ""
) : BaseModel()
