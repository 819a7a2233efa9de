/*
 * Holds the target a comment points to and opens it from a given context. equals, hashCode and
 * toString all cover the same six fields, so two events with identical targets compare equal.
 * Every field starts at zero or null, and only this class writes them.
 */
package com.cyvetec.community.eventbus

import android.content.Context

import com.cyvetec.comic.hybrid.manager.KKWebAgentManager
import com.cyvetec.comic.launch.LaunchComicDetail
import com.cyvetec.comic.launch.LaunchHybrid

class CommentInfoEvent {
    private var bizType: Int = 0
    private var targetType: Int = 0
    private var targetId: Long = 0
    private var targetTitle: String? = null
    private var targetPostType: Int = 0
    private var targetUrl: String? = null

    /**
     * Returns early unless targetId is positive and bizType is 0; for example, targetId 0 stops
     * here before bizType is read. Target type 0 opens the comic detail page with the id and
     * title. Type 12 launches a hybrid web page for targetUrl, tagged with source. Any other type
     * does nothing.
     */
    fun openTarget(context: Context, source: String?, index: Int) {
        if (targetId <= 0) {
            return
        }
        if (bizType != 0) {
            return
        }
        when (targetType) {
            0 -> LaunchComicDetail.create(targetId).title(targetTitle).startActivity(context)
            // 跳转到h5
            12 -> KKWebAgentManager.launch(context, LaunchHybrid.create(targetUrl).source(source))
            else -> return
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        return when (other) {
            is CommentInfoEvent -> {
                when {
                    bizType != other.bizType -> false
                    targetType != other.targetType -> false
                    targetId != other.targetId -> false
                    targetTitle != other.targetTitle -> false
                    targetPostType != other.targetPostType -> false
                    targetUrl != other.targetUrl -> false
                    else -> true
                }
            }
            else -> false
        }
    }

    override fun hashCode(): Int {
        // Folds the fields in the same order equals compares them, multiplying by 31 at each step,
        // so equal events hash equally; a null string contributes 0.
        var result = bizType
        result = 31 * result + targetType
        result = 31 * result + targetId.hashCode()
        result = 31 * result + (targetTitle?.hashCode() ?: 0)
        result = 31 * result + targetPostType
        result = 31 * result + (targetUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CommentInfoEvent(bizType=$bizType, targetType=$targetType, targetId=$targetId, targetTitle=$targetTitle, targetPostType=$targetPostType, targetUrl=$targetUrl)"
    }
}
