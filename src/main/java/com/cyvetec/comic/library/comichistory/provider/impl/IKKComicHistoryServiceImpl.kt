package com.cyvetec.comic.library.comichistory.provider.impl

import android.content.Context
import com.cyvetec.comic.library.comichistory.api.provider.external.IKKComicHistoryService
import com.cyvetec.comic.library.history.db.HistoryCache
import com.cyvetec.comic.library.history.db.table.TopicHistoryInfoModel

/**
 * Read history for pages outside the history screen, from the history database.
 */
class IKKComicHistoryServiceImpl : IKKComicHistoryService {

    override fun init(context: Context?) {
    }

    /**
     * The current account's row of the topic, read on the calling thread.
     */
    override fun getTopicHistory(topicId: Long): TopicHistoryInfoModel? {
        return HistoryCache.getHistory2(topicId)
    }
}
