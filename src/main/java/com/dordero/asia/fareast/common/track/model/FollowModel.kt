/*
 * Follow or unfollow event carrying parallel lists of content ids and names, plus a content type
 * and an operation type.
 */
package com.dordero.asia.fareast.common.track.model

/**
 * 追漫/取消追漫
 */
class FollowModel(
    private val ContentIdList: List<Long> = arrayListOf(),
    private val ContentNameList: List<String> = arrayListOf(),
    private val ContentType: String = "无",
    private val OperationType: String = "无"  // 操作
) : AbroadBaseTrackModel("Follow") {

    /**
     * These constants hold the Chinese labels used as the OperationType for follow and unfollow.
     */
    companion object {
        /**
         * 操作类型:收藏/取消收藏(Follow/UnFollow)
         */
        const val OPERATION_TYPE_FOLLOW = "收藏"
        const val OPERATION_TYPE_UNFOLLOW = "取消收藏"
    }

    /**
     * Wraps a single id and name into one-element lists, so both lists have matching length and
     * order.
     */
    constructor(contentId: Long, contentName: String, contentType: String, OperationType: String) : this(
        arrayListOf(contentId),
        arrayListOf(contentName),
        contentType,
        OperationType
    )
}
