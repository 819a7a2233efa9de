package com.cyvetec.comic.rest.model.API.search

import com.cyvetec.library.net.model.BaseModel

/** One topic hit of a search result (PointRecTopicBean.hit). */
class SearchTopicBean : BaseModel()
