package com.cyvetec.comic.rest.model.API.search

import com.cyvetec.library.net.model.BaseModel

/**
 * 综合搜索（search/all）的回包；调用方目前只看请求是否成功
 */
class SearchResultAllResponse : BaseModel()
