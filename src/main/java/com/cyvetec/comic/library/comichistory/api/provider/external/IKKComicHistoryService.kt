package com.cyvetec.comic.library.comichistory.api.provider.external

import com.cyvetec.android.arouter.facade.template.IProvider
import com.cyvetec.comic.library.history.db.table.TopicHistoryInfoModel

/**
 * Read history of the current account, for pages outside the history screen (continue reading,
 * catalog read state).
 */
interface IKKComicHistoryService : IProvider {

    /**
     * The account's history row of this topic, or null. Reads the database on the calling thread.
     */
    fun getTopicHistory(topicId: Long): TopicHistoryInfoModel?
}
