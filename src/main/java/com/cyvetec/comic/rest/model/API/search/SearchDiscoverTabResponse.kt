package com.cyvetec.comic.rest.model.API.search

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

/**
 * 搜索发现页 Tab 列表模型
 */
data class SearchDiscoverTabResponse(
    @SerializedName("tab_list")
    var tabList: List<TabList>?
) : BaseModel()
