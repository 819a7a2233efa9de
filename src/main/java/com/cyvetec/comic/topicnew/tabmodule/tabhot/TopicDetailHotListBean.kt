/*
 * Gson-mapped hot list with a since value; the list is nullable, so callers must handle a missing
 * list_info key.
 */
package com.cyvetec.comic.topicnew.tabmodule.tabhot

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

data class TopicDetailHotListBean(
    @SerializedName(value = "list_info")
    var hotListInfoBean: List<HotListInfoBean>?,
    @SerializedName(value = "since")
    var since: Long
) : BaseModel()
