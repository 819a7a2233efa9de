package com.cyvetec.community.bean.local.comicvideo

import com.cyvetec.library.net.model.BaseModel

/**
 * 信息流里的漫剧模块数据；信息流只持有它
 */
class ComicVideoListResponse : BaseModel()
