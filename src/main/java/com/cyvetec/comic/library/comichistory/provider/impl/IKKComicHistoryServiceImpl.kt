package com.cyvetec.comic.library.comichistory.provider.impl

import android.content.Context
import android.os.Looper
import com.cyvetec.comic.library.comichistory.api.provider.external.IKKComicHistoryService
import com.cyvetec.comic.library.history.db.HistoryCache
import com.cyvetec.comic.library.history.db.table.TopicHistoryInfoModel
import com.cyvetec.library.base.utils.ThreadPoolUtils
import java.util.concurrent.FutureTask

/**
 * Read history for pages outside the history screen, from the history database.
 */
class IKKComicHistoryServiceImpl : IKKComicHistoryService {

    override fun init(context: Context?) {
    }

    /**
     * The current account's row of the topic. Room refuses queries on the main thread, where the
     * reader's catalog asks, so there the read runs on the pool and the caller waits for it.
     */
    override fun getTopicHistory(topicId: Long): TopicHistoryInfoModel? {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return HistoryCache.getHistory(topicId)
        }
        val read = FutureTask { HistoryCache.getHistory(topicId) }
        ThreadPoolUtils.execute(read)
        return read.get()
    }
}
