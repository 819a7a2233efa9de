package com.cyvetec.comic.rest.model.API.search

import com.cyvetec.library.net.model.BaseModel

/** A post hit of a mixed search result (MixedContentBean.post). */
class PostBeanX : BaseModel()
