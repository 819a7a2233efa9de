/*
 * Keeps search history in the Room searchResult table, keyed by searchName, and serves keyword
 * suggestions from it. Every database read and write is queued on ThreadPoolUtils, and results
 * reach callers through DatabaseController.doCallback. A topicId of -1 marks a plain keyword
 * entry: only those rows become suggestions, and recordSearch deletes only those. Saving is a
 * two-step chain: look up the row by name, then update it or insert it.
 */
package com.cyvetec.librarysearch.db

import android.text.TextUtils
import com.cyvetec.library.base.utils.ThreadPoolUtils
import com.cyvetec.library.businessbase.callback.OnResultCallback
import com.cyvetec.library.db.DaoCallback
import com.cyvetec.library.db.DatabaseController
import com.cyvetec.library.db.UIDaoCallback
import com.cyvetec.librarysearch.db.model.SearchHistoryInfoModel

/**
 * 搜索缓存管理，用于控制关键词联想的内部存储
 */
class SearchCache {

    companion object {

        /**
         * 加载所有搜索历史记录
         */
        fun loadAllHistory(callback: UIDaoCallback<List<SearchHistoryInfoModel>>) {
            ThreadPoolUtils.execute { queryAllHistory(callback) }
        }

        private fun queryAllHistory(callback: UIDaoCallback<List<SearchHistoryInfoModel>>) {
            // At most the 10 newest rows, not the whole table.
            val searchHistories = loadRecentHistory()
            DatabaseController.doCallback(callback, searchHistories)
        }

        /**
         * 将一条搜索记录统计到数据
         */
        fun saveHistory(searchName: String?, topicId: Long = -1L) {
            // A null name saves nothing; an empty name gets past this check, but queryHistory
            // drops it, so nothing is stored.
            if (searchName == null) {
                return
            }
            // Room rejects reads on the main thread, where searches are saved from.
            ThreadPoolUtils.execute {
                queryHistory(searchName) { searchHistoryInfoModel ->
                    upsertHistory(searchName, topicId, searchHistoryInfoModel)
                }
            }
        }

        /**
         * Example: if the stored row for "cat" has topicId -1, a new model with the given topicId
         * and the current time is saved; if the stored row has topicId 5, only its time is
         * refreshed.
         */
        private fun upsertHistory(
            searchName: String, topicId: Long,
            searchHistoryInfoModel: SearchHistoryInfoModel?
        ) {
            if (searchHistoryInfoModel == null || searchHistoryInfoModel.searchName.orEmpty().isEmpty()
                || searchHistoryInfoModel.topicId == -1L
            ) {
                val infoModel = SearchHistoryInfoModel()
                infoModel.searchName = searchName
                infoModel.time = System.currentTimeMillis()
                infoModel.topicId = topicId
                saveModel(infoModel)
            } else {
                searchHistoryInfoModel.time = System.currentTimeMillis()
                saveModel(searchHistoryInfoModel)
            }
        }

        /**
         * Returns on a null or empty name; otherwise queues the write, so when called from
         * saveHistory it runs in a second pool task.
         */
        fun saveModel(model: SearchHistoryInfoModel?) {
            model ?: return
            if (TextUtils.isEmpty(model.searchName)) {
                return
            }
            ThreadPoolUtils.execute { upsertModel(model) }
        }

        /**
         * Looks the row up by name to choose between update and insert; the insert uses the
         * REPLACE strategy.
         */
        private fun upsertModel(model: SearchHistoryInfoModel) {
            val history = SearchDBManager.getSearchDao().getSearchHistory(model.searchName!!)
            if (history != null) {
                SearchDBManager.getSearchDao().updateSearchHistory(model)
            } else {
                SearchDBManager.getSearchDao().saveSearchHistory(model)
            }
        }

        /**
         * Changes the passed model on the caller's thread (time set to now, unreadCount to 0)
         * before the update is queued, so the caller sees the new values at once.
         */
        fun touchHistory(model: SearchHistoryInfoModel?) {
            model ?: return
            if (TextUtils.isEmpty(model.searchName)) {
                return
            }
            model.time = System.currentTimeMillis()
            model.unreadCount = 0
            //本次搜索更新记录
            ThreadPoolUtils.execute {
                updateModel(model)
            }
        }

        private fun updateModel(model: SearchHistoryInfoModel) {
            SearchDBManager.getSearchDao().updateSearchHistory(model)
        }

        /**
         * Example: with keyword "cat" stored as a plain entry (topicId -1), that row is deleted,
         * then model is updated or inserted, both in one pool task; a "cat" row with another
         * topicId is kept. An empty keyword only saves model.
         */
        fun recordSearch(model: SearchHistoryInfoModel?, keyword: String?) {
            model ?: return
            if (TextUtils.isEmpty(model.searchName)) {
                return
            }
            keyword ?: return
            if (keyword.isNotEmpty()) {
                // 清空旧的关键词记录
                ThreadPoolUtils.execute {
                    val searchHistory = SearchDBManager.getSearchDao().getSearchHistory(keyword)
                    if (searchHistory?.topicId == -1L) {
                        deleteHistoryEntry(keyword)
                    }
                    upsertModel(model)
                }
            } else {
                saveModel(model)
            }
        }

        /**
         * 从数据库删除指定搜索名称的单条搜索历史
         */
        private fun deleteHistoryEntry(content: String) {
            // Queries by name again so that the stored row is what gets deleted; if there is no
            // row, nothing is deleted.
            val searchHistory = SearchDBManager.getSearchDao().getSearchHistory(content)
            if (searchHistory != null) {
                SearchDBManager.getSearchDao().deleteSearchHistory(searchHistory)
            }
        }

        /**
         * 从数据库查询指定搜索名称的单条搜索历史
         * @param searchName 搜索名称
         */
        private fun queryHistory(
            searchName: String,
            callback: DaoCallback<SearchHistoryInfoModel>?
        ) {
            // Returns without calling callback, so callers waiting on the callback do nothing.
            if (TextUtils.isEmpty(searchName)) {
                return
            }
            val searchHistory = SearchDBManager.getSearchDao().getSearchHistory(searchName)
            if (callback != null) {
                DatabaseController.doCallback(callback, searchHistory)
            }
        }

        /**
         * 清空历史记录
         */
        fun clearHistory() {
            // Removes every row in searchResult on a pool thread.
            ThreadPoolUtils.execute {
                deleteAllHistory()
            }

        }

        private fun deleteAllHistory() {
            val dao = SearchDBManager.getSearchDao()
            dao.deleteAll()
        }

        private fun loadRecentHistory(): List<SearchHistoryInfoModel> {
            return SearchDBManager.getSearchDao().getAllSearchHistory(10)
        }

        /**
         * 加载搜索联想
         */
        fun fetchSuggestions(callback: OnResultCallback<List<String>>) {
            // Suggestions come only from the 10 most recent rows that loadAllHistory returns.
            loadAllHistory { searchHistories ->
                deliverSuggestions(callback, searchHistories)
            }
        }

        private fun deliverSuggestions(
            callback: OnResultCallback<List<String>>,
            searchHistories: List<SearchHistoryInfoModel>?
        ) {
            // A null result is delivered as an empty list.
            callback.call(extractKeywords(searchHistories ?: emptyList()))
        }

        private fun extractKeywords(searchHistories: List<SearchHistoryInfoModel>): List<String> {
            val searchHistoryList = mutableListOf<String>()
            // For an empty list the range is 0..-1 and the loop does not run; the newest-first
            // input order is kept.
            for (i in 0..searchHistories.size - 1) {
                val searchHistory = searchHistories[i]
                // Only plain keyword entries (topicId -1) become suggestions.
                if (searchHistory.topicId == -1L) {
                    searchHistoryList.add(searchHistory.searchName!!)
                }
            }
            return searchHistoryList
        }

    }

}
