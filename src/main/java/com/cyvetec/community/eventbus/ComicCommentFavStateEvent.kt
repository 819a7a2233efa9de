package com.cyvetec.community.eventbus

import com.cyvetec.community.eventbus.source.CommentSource

/**
 * 评论点赞事件
 */
data class ComicCommentFavStateEvent(val source: CommentSource, val commentId: Long, val favState: Int, val likeCount: Int)
