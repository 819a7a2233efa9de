package com.cyvetec.comic.rest.model.API

import com.cyvetec.library.net.model.BaseModel

/**
 * 时间线轮询的结果；客户端目前只看请求是否成功
 */
class TimelinePollingResponse : BaseModel()
