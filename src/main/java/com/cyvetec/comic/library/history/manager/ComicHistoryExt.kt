/*
 * Converts a locally stored topic history row into the detail model used for upload, and tests
 * whether a row is still waiting for sync.
 */
package com.cyvetec.comic.library.history.manager

import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.comic.library.history.API.model.LocalTopicHistoryDetail
import com.cyvetec.comic.library.history.db.table.TopicHistoryInfoModel
import com.cyvetec.library.account.api.IKKAccountDataProvider

fun toHistoryDetail(model: TopicHistoryInfoModel?): LocalTopicHistoryDetail {
    val detail = LocalTopicHistoryDetail()
    detail.apply {
        // The account id is read from the account provider at call time; a missing provider, a
        // null id or a null model makes each field fall back to zero.
        account_id = ARouter.getInstance().navigation(IKKAccountDataProvider::class.java)?.getUserId() ?: 0L
        comic_id = model?.comicId ?: 0L
        read_image_pos = model?.readPosition ?: 0
        read_time = model?.readTime ?: 0L
        topic_id = model?.topicId ?: 0L
    }
    return detail
}

fun TopicHistoryInfoModel?.isPending(): Boolean {
    // A null receiver yields false, because the safe call gives null, which never equals the
    // literal.
    return "pending" == this?.status
}
