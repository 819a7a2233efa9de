package com.cyvetec.library.image.request.param

/**
 * 图片角标位置
 */
enum class ImageCornerTagType {
    ANIM_TOP_LEFT,
    ANIM_TOP_RIGHT,
    ANIM_BOTTOM_LEFT,
    ANIM_BOTTOM_RIGHT
}
