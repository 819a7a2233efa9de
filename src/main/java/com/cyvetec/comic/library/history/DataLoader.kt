/*
 * Loads reading-history pages from the local cache, asks the server for title-update info on those
 * topics, and merges that info into the page before handing it to the callback. loadPage starts
 * the chain. HistoryCache calls daoCallback, which calls fetchTitleUpdates, and the request ends
 * in mergeHistory whether it succeeds or fails. models collects every page accepted so far, and
 * duplicate removal checks new items against it.
 */
package com.cyvetec.comic.library.history

import android.app.Activity
import com.cyvetec.comic.library.history.API.ComicTitleUpdateResponse
import com.cyvetec.comic.library.history.db.HistoryCache
import com.cyvetec.comic.library.history.db.model.TopicHistory
import com.cyvetec.comic.library.history.db.table.TopicHistoryInfoModel
import com.cyvetec.comic.library.history.net.ComicHistoryInterface
import com.cyvetec.library.base.ui.UIContext
import com.cyvetec.library.base.utils.CollectionUtils
import com.cyvetec.library.businessbase.util.Utility
import com.cyvetec.library.db.UIDaoCallback
import com.cyvetec.library.net.callback.UiCallBack
import com.cyvetec.library.net.exception.NetException

/**
 * 数据加载
 */
class DataLoader<R : Activity>(
    private val uiContext: UIContext<R>?,
    private val callback: UIDaoCallback<List<TopicHistoryInfoModel>>?,
    private val removeDuplicates: Boolean
) {

    /**
     * Grows with each merged page, and nothing shown here clears it.
     */
    private val models = mutableListOf<TopicHistoryInfoModel>()
    private val daoCallback: UIDaoCallback<List<TopicHistoryInfoModel>>

    fun getModels(): List<TopicHistoryInfoModel> {
        return models
    }

    init {
        // A null list from the cache is dropped here, so the callback never fires for that load.
        daoCallback = UIDaoCallback { list ->
            list?.let {
                fetchTitleUpdates(it)
            }
        }
    }

    fun loadPage(page: Int, pageSize: Int) {
        HistoryCache.loadHistoryPage(page, pageSize, daoCallback)
    }

    private fun fetchTitleUpdates(infoModels: List<TopicHistoryInfoModel>) {
        val size = CollectionUtils.size(infoModels)
        // An empty page makes no request but still reaches the callback, which then receives null.
        if (size <= 0) {
            mergeHistory(null, null)
            return
        }
        val topicIds = LongArray(size) { i ->
            infoModels[i].topicId
        }
        // Topic ids are joined with commas, so ids 12 and 34 are sent as "12,34".
        ComicHistoryInterface.getInstance().getTopicComicTitleUpdateInfo(Utility.join(topicIds.toList(), null, null, ","))
            .enqueue(object : UiCallBack<ComicTitleUpdateResponse> {
                override fun onSuccessful(response: ComicTitleUpdateResponse) {
                    mergeHistory(response.info, infoModels)
                }

                override fun onFailure(e: NetException) {
                    // On failure the cached items are kept without update fields.
                    mergeHistory(null, infoModels)
                }
            }, uiContext)
    }

    private fun mergeHistory(
        histories: List<TopicHistory>?,
        loaded: List<TopicHistoryInfoModel>?
    ) {
        // Works on a copy, so removing items does not change the list the cache supplied.
        val list = loaded?.toMutableList()
        list?.let {
            val seenItems = HashSet<TopicHistoryInfoModel>()
            val ite = it.iterator()
            while (ite.hasNext()) {
                val item = ite.next()
                val history = findHistory(histories, item.topicId)
                if (removeDuplicates) {
                    // An item is dropped if an equal item was delivered on an earlier page or
                    // appeared earlier in this one. Equality is whatever
                    // TopicHistoryInfoModel.equals defines.
                    if (models.contains(item) || seenItems.contains(item)) {
                        ite.remove()
                        continue
                    } else {
                        seenItems.add(item)
                    }
                }
                // With no server info, each remaining item is kept unchanged.
                histories ?: continue
                if (history != null) {
                    item.isNew = history.isNew
                    item.unreadCount = history.unReadCount
                    item.isFavourite = history.isFavourite
                    item.status = history.status
                    item.coupon = history.coupon
                    item.activity = history.activity
                    item.updateComicTitle = history.updateComicTitle
                    item.updateTag = history.updateTag
                } else {
                    // When server info exists, items the server did not return are removed from
                    // the page.
                    ite.remove()
                }
            }
            models.addAll(it)
        }
        // Passes the server info to the cache, which is null after a failure or an empty page.
        HistoryCache.updateTopicHistories(histories)
        // The callback runs when there is no UI context, or when its activity is still valid.
        if (uiContext == null || !Utility.isActivityInvalid(uiContext.activity())) {
            callback?.onCallback(list)
        }
    }

    /**
     * Linear search that returns the first history whose topicId matches, or null.
     */
    private fun findHistory(histories: List<TopicHistory>?, topicId: Long): TopicHistory? {
        histories?.let {
            for (h in it) {
                if (h.topicId == topicId) {
                    return h
                }
            }
        }
        return null
    }
}
