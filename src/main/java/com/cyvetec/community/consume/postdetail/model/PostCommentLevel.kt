package com.cyvetec.community.consume.postdetail.model

/**
 * 评论楼层的层级：楼层本身的评论，或楼内的回复
 */
enum class PostCommentLevel(@JvmField val level: Int) {
    Comment(1),
    CommentReply(2)
}
