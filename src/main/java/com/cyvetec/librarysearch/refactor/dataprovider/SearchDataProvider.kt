/*
 * Holds the search results page's mutable state: page number, offset, whether more can load,
 * selected tab and whether data was requested.
 */
package com.cyvetec.librarysearch.refactor.dataprovider

import com.cyvetec.library.arch.base.BaseDataProvider

/**
 * 搜索结果页数据
 */
class SearchDataProvider : BaseDataProvider() {

    companion object

    //当前的搜索页页数
    var pageIndex = 0
    //偏移量
    var offset = 0
    //是否允许加载更多
    var enabled = true
    //当前选中的那个tab
    var selectedIndex = -1
    //是否请求过数据
    var loaded = false
        private set
    private var timestamp = -1L
}
