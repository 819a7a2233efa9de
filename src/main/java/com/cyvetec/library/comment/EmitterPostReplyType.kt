package com.cyvetec.library.comment

/**
 * Whether the composer writes a comment (Post) or a reply to a comment (PostReply); the type
 * travels in CommentEmitterParam.postReplyType.
 */
enum class EmitterPostReplyType(private val type: Int) {
    Post(0),
    PostReply(1);

    fun getType(): Int = type
}
