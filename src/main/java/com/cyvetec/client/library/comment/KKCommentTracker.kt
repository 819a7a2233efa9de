/*
 * Exposes a static tracking hook for media comments; its body is empty, so calls have no effect.
 */
package com.cyvetec.client.library.comment

import com.cyvetec.comic.comment.model.MediaComment
import com.cyvetec.comic.rest.model.API.ComicDetailResponse

object KKCommentTracker {

    @JvmStatic
    fun trackMediaComment(
        source: MediaComment?,
        response: ComicDetailResponse?,
        keyword: String?
    ) {
    }
}
