package com.cyvetec.library.image.request.param

/**
 * 图片缩放方式
 */
enum class KKScaleType {
    CENTER_CROP,
    FIT_CENTER,
    FIT_XY,
    FIT_START,
    FIT_END,
    TOP_CROP,
    BOTTOM_CROP,
    CENTER,
    CENTER_INSIDE
}
