package com.cyvetec.comic.event

import com.cyvetec.comic.comment.model.MediaComment
import com.cyvetec.library.businessbase.event.BaseEvent

/**
 * A comment or reply was posted: the new comment, the source page of the edit (3: comment detail),
 * the id it was posted on and whether it is a reply.
 */
class AddCommentEvent(val comment: MediaComment, val sourceType: Int, val targetId: Long, val isReply: Boolean) : BaseEvent()
