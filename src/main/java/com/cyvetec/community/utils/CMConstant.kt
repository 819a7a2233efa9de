package com.cyvetec.community.utils

/**
 * 社区模块的常量
 */
object CMConstant {

    /**
     * 埋点里的内容类型，title 写入埋点的页面名与来源
     */
    enum class TrackContentType(val title: String) {
        Post("帖子"),
        Compilation("合集"),
        Topic("专题")
    }

    /**
     * 达人推荐的类型：这些类型的推荐必须带用户才有效
     */
    enum class RecommendUsersType(val type: Int) {
        USERS(0);

        companion object {
            /**
             * 需要用户列表的推荐类型
             */
            fun getTypesNeedUsers(): List<Int> = values().map { it.type }
        }
    }

    /**
     * 列表的排布样式
     */
    enum class ListStyle {
        GRID
    }

    /**
     * 搜索漫聊结果的筛选
     */
    enum class SearchPostFilter {
        RECOMMEND
    }

    /**
     * 帖子/漫画输入框的类型：评论或弹幕，value 随参数传给输入页
     */
    enum class PostInputType(private val code: Int) {
        COMMENT(1),
        DANMU(2);

        fun getValue(): Int = code
    }
}
