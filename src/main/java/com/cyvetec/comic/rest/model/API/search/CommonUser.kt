package com.cyvetec.comic.rest.model.API.search

import com.google.gson.annotations.SerializedName
import com.cyvetec.comic.rest.model.API.SearchBaseModel

/**
 * 搜索里的用户数据
 */
data class CommonUser(@SerializedName("total") var total: Int?,
                      @SerializedName("hit") var userList: List<User>) : SearchBaseModel()
