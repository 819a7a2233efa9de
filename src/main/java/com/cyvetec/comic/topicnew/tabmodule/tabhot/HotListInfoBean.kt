/*
 * Pairs a Gson-mapped integer type with an InfoBean payload that is read from the JSON key info.
 */
package com.cyvetec.comic.topicnew.tabmodule.tabhot

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

data class HotListInfoBean(
        @SerializedName("type")
        var type: Int,
        @SerializedName("info")
        var infoBean: InfoBean?
) : BaseModel()
