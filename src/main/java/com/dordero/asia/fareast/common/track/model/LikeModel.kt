package com.dordero.asia.fareast.common.track.model

/**
 * Like 点赞事件埋点
 */
class LikeModel(
    /**
     * ContentId
     * 内容ID	long	否	无	点赞的对象
     */
    private val ContentId : Long = -99999,
    /**
     * ContentName
     * 内容名称	String	否	无	点赞的对象，内容名称
     */
    private val ContentName : String = "无",
    /**
     * ContentType
     * 内容类型	String	否	无	点赞的对象，内容类型
     */
    private val ContentType : String = "无",
    /**
     * OperationType
     * 操作类型	String	否	无	点赞 或 取消点赞
     */
    private val OperationType : String = "无",
): AbroadBaseTrackModel("Like"){

    /**
     * trackLike passes OperationType through unchecked; the two constants below are the values
     * named for it.
     */
    companion object {
        /**
         * 操作类型：点赞
         */
        const val OPERATION_TYPE_LIKE = "点赞"

        /**
         * 操作类型：取消点赞
         */
        const val OPERATION_TYPE_UNLIKE = "取消点赞"

        /**
         * Like埋点
         *
         * @param visibleView 当前可见的view
         * @param ContentId
         * @param ContentName
         * @param ContentType
         * @param OperationType 点赞/取消点赞
         */
        @JvmStatic
        fun trackLike(
            visibleView: Any?,
            ContentId: Long,
            ContentName: String,
            ContentType: String,
            OperationType: String,
        ) {
            // Arguments are positional, so their order must match the constructor: id, name, type,
            // operation.
            LikeModel(
                ContentId,
                ContentName,
                ContentType,
                OperationType
            ).with(visibleView).track()
        }
    }
}
