package com.cyvetec.comic.rest.model.API

import com.cyvetec.library.net.model.BaseModel

/**
 * 推荐标签设置浮层（recommend_labels）；客户端目前只看请求是否成功
 */
class LabelSettingResponse : BaseModel()
