package com.cyvetec.comic.rest.model.API

import com.google.gson.annotations.SerializedName
import com.cyvetec.comic.rest.model.Banner
import com.cyvetec.library.account.api.model.User
import com.cyvetec.library.net.model.BaseModel

/** 普通漫画模型 */
class ChildrenBean(
    @SerializedName("id")
    val id: Long = 0L,
    @SerializedName("image")
    val imageBean: ImageBean?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("subtitle")
    val subtitle: String?,
    @SerializedName("action")
    val action: Banner?,
    @SerializedName("author")
    val author: User?,
    @SerializedName("children")
    val childrenList: List<ChildrenBean>?
) : BaseModel()
