package com.cyvetec.community.eventbus.source

/**
 * What changed a comment's like state: a like or a dislike.
 */
enum class CommentSource {
    LIKE,
    DISLIKE
}
