package com.cyvetec.community.bean.remote

import com.cyvetec.library.net.model.BaseModel

/**
 * 漫画关联社区标签接口（v1/graph/label/comicLinkLabel）的回包；调用方目前只持有它，不读其中字段
 */
class LabelLinkResponse : BaseModel()
