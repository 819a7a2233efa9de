package com.cyvetec.comic.manager

import android.app.Activity
import androidx.fragment.app.FragmentManager
import com.cyvetec.comic.comment.view.CommentDetailActivity
import com.cyvetec.comic.rest.model.API.APIConstant

/**
 * Opens a chapter comment's detail page (the comment with its replies).
 */
object CommentDetailManager {
    fun showCommentDetail(activity: Activity, comicId: Long, commentId: Long, fragmentManager: FragmentManager, triggerPage: String) {
        CommentDetailActivity.start(commentId, triggerPage, 0, APIConstant.CommentType.comic.targetType)
    }
}
