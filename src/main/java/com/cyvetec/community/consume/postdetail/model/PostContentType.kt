package com.cyvetec.community.consume.postdetail.model

/**
 * 帖子/评论内容项的类型，type 为接口里 content 项的 "type" 值
 */
enum class PostContentType(@JvmField val type: Int) {
    NONE(0),
    TEXT(1),
    PIC(2),
    AUDIO(3),
    VIDEO(4),
    ANIMATION(5),
    LIVE(6);

    companion object {
        /**
         * 按 type 值找类型，未知的值为 NONE
         */
        @JvmStatic
        fun getType(type: Int): PostContentType {
            return values().firstOrNull { it.type == type } ?: NONE
        }
    }
}
