package com.cyvetec.pay.comic.layer.track.param

/**
 * 商业化浮层展示事件的track参数
 */

class ShowPayPopupTrackParam(private var popupType: Int = 0,
                             private var sourceName: String? = null,
                             private var sourceModule: String? = null
)
