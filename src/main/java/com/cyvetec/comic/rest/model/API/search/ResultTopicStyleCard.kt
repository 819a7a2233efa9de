package com.cyvetec.comic.rest.model.API.search

import com.cyvetec.library.net.model.BaseModel

/** The topic-style recommend card of a search without results (MixedContentBean.noResultTopicCard). */
class ResultTopicStyleCard : BaseModel()
