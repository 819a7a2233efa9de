package com.cyvetec.comic.event

import com.cyvetec.library.businessbase.event.BaseEvent

/**
 * A comment was deleted by its author.
 */
class RmCommentEvent(@JvmField val commentId: Long) : BaseEvent()
