package com.cyvetec.comic.rest.model.API.search

import com.cyvetec.library.net.model.BaseModel

/** The member-user card of a mixed search result (MixedContentBean.vipUserCard). */
class SearchVipUserCardResponse : BaseModel()
