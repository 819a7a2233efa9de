/*
 * A Gson-mapped feed item that pairs a GroupPostItemModel compilation with a navigation action,
 * its parameters, a recId and an int type.
 */
package com.cyvetec.community.bean.local.comicvideo

import com.google.gson.annotations.SerializedName
import com.cyvetec.comic.business.tracker.bean.BaseModel
import com.cyvetec.community.consume.feed.model.KUniversalActionParam
import com.cyvetec.community.ugc.grouppost.feed.GroupPostItemModel
import com.cyvetec.library.navaction.model.ParcelableNavActionModel

/**
 * Every parameter has a default, so Kotlin supplies a no-arg constructor. JSON keys that are
 * missing then leave null, or 0 for type.
 */
data class ComicVideoChaseItemModel (
   @SerializedName("compilation")
   var compilation: GroupPostItemModel? = null,  // 追更专题数据
   @SerializedName("action")
   var actionModel: ParcelableNavActionModel? = null,
   @SerializedName("actionParams")
   var actionParam: KUniversalActionParam? = null,
   @SerializedName("recId")
   var recId: String? = null,
   @SerializedName("type")
   var type :Int = 0,
) : BaseModel()
