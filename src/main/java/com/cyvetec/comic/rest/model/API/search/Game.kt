package com.cyvetec.comic.rest.model.API.search

import com.google.gson.annotations.SerializedName
import com.cyvetec.comic.rest.model.API.SearchBaseModel

/**
 * 搜索里的游戏数据
 */
data class Game(@SerializedName("total") var total: Int?,
                @SerializedName("hit") var gameList: List<GameItem>) : SearchBaseModel()
