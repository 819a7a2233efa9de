package com.cyvetec.comic.comment

import com.cyvetec.comic.event.AddCommentEvent
import com.cyvetec.comic.rest.model.API.PostComicCommentResponse
import com.cyvetec.library.net.callback.UiCallBack

/**
 * Callback of a comment or reply post. Subclasses name the target, reply flag and source page;
 * onCommentPosted tells the open comment pages (AddCommentEvent) about the new comment.
 */
abstract class PostCommentCallback : UiCallBack<PostComicCommentResponse> {

    abstract fun targetId(): Long

    abstract fun isReply(): Boolean

    abstract fun fromSource(): Int

    open fun onCommentPosted(dataResponse: PostComicCommentResponse) {
        val comment = dataResponse.comment ?: return
        AddCommentEvent(comment, fromSource(), targetId(), isReply()).post()
    }
}
