package com.cyvetec.comic.comment.listener

import com.cyvetec.comic.comment.model.MediaComment

/**
 * Told when the like button of a comment is tapped; isLike is the state before the tap.
 */
interface CommentLikeListener {
    fun onLikeChanged(comment: MediaComment, isLike: Boolean)
}
