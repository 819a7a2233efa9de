package com.cyvetec.comic.event

import com.cyvetec.comic.launch.LaunchCommentEdit
import com.cyvetec.community.ugc.post.model.RichDataModel
import com.cyvetec.library.businessbase.event.BaseEvent

/**
 * Tracking event of a posted comment: its text, content type, media and the edit it was written
 * for (whose source page the subscribers check). track() delivers it to its subscribers on the
 * event bus, once.
 */
class CommentTrackEvent : BaseEvent() {

    var content: String? = null
        private set
    var contentType: Int = 0
        private set
    var mediaCount: Int = 0
        private set
    var hasAudio: Boolean = false
        private set
    var fromEmitter: Boolean = false
        private set
    var sourceType: Int = 0
        private set
    private var tracked = false

    fun setContentInfo(contentType: Int, audioData: RichDataModel?, mediaCount: Int): CommentTrackEvent {
        this.contentType = contentType
        this.mediaCount = mediaCount
        this.hasAudio = audioData != null
        return this
    }

    fun setLaunchEdit(edit: LaunchCommentEdit?): CommentTrackEvent {
        sourceType = edit?.fromSource() ?: 0
        return this
    }

    fun setHasAudio(hasAudio: Boolean): CommentTrackEvent {
        this.hasAudio = hasAudio
        return this
    }

    fun setFromEmitter(fromEmitter: Boolean): CommentTrackEvent {
        this.fromEmitter = fromEmitter
        return this
    }

    fun track() {
        if (tracked) return
        tracked = true
        post()
    }

    companion object {
        @JvmStatic
        fun create(content: String?): CommentTrackEvent {
            val event = CommentTrackEvent()
            event.content = content
            return event
        }
    }
}
