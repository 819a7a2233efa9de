/*
 * Gathers the comic reading-history operations on top of the history DAO. Public entry points
 * either run on the caller's thread or hand work to ThreadPoolUtils; the async ones deliver
 * results to the given DaoCallback or UIDaoCallback through DatabaseController.doCallback. The
 * target account comes from AccountDataProvider. loadHistoryPage uses the guest id when nobody is
 * logged in, while the delete, clear, single-record and record-sync helpers use the logged-in user
 * id. Saving posts two EventBus events after the write, and syncAccountHistories moves guest rows
 * onto the logged-in user.
 */
package com.cyvetec.comic.library.history.db

import com.cyvetec.comic.library.comichistory.R
import com.cyvetec.comic.library.history.API.TopicRecord
import com.cyvetec.comic.library.history.account.AccountDataProvider
import com.cyvetec.comic.library.history.db.model.TopicHistory
import com.cyvetec.comic.library.history.db.table.TopicHistoryInfoModel
import com.cyvetec.comic.library.history.event.ComicReadRateEvent
import com.cyvetec.comic.library.history.event.ReplaceTopicHistoryModelEvent
import com.cyvetec.library.base.utils.CollectionUtils
import com.cyvetec.library.base.utils.ThreadPoolUtils
import com.cyvetec.library.businessbase.util.LogUtil
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.db.DaoCallback
import com.cyvetec.library.db.DatabaseController
import com.cyvetec.library.db.UIDaoCallback

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus

/**
 *
 * 历史记录缓存
 */

class HistoryCache {
    companion object {

        /**
         * 分页获取历史记录
         *
         * @param page 页下标
         */
        fun loadHistoryPage(page: Int, pageSize: Int, callback: UIDaoCallback<List<TopicHistoryInfoModel>>?) {
            // The account id is resolved here on the calling thread, before the hand-off to the
            // pool. A logged-in user reads their own rows, and anyone else reads the guest id's
            // rows.
            val accountId = if (AccountDataProvider.isLoggedIn()) AccountDataProvider.getUserId() else AccountDataProvider.getTouristUserId()
            ThreadPoolUtils.execute {
                queryHistoryPage(pageSize, accountId, page, callback)
            }
        }

        private fun queryHistoryPage(pageSize: Int, accountId: Long, page: Int, callback: UIDaoCallback<List<TopicHistoryInfoModel>>?) {
            var pageSize = pageSize
            // A non-positive page size is raised to 1, so a caller passing 0 or -5 still asks the
            // DAO for one row per page.
            if (pageSize <= 0) {
                pageSize = 1
            }
            val accountHistoryPageList = HistoryDBManager
                    .historyDao
                    .getPageAsync(accountId, page, pageSize)
            // With a null callback the query still runs on the pool thread, but its result is
            // dropped.
            if (callback != null) {
                DatabaseController.doCallback(callback, accountHistoryPageList)
            }
        }

        fun loadTopicRecords(callback: DaoCallback<List<TopicRecord>>){
            ThreadPoolUtils.execute { queryTopicRecords(callback)}
        }

        private fun queryTopicRecords(callback: DaoCallback<List<TopicRecord>>){
            // Rows are read for the logged-in user id, never the guest id, even when nobody is
            // logged in.
            val accountHistoryList = HistoryDBManager
                    .historyDao
                    .getAccountAll(AccountDataProvider.getUserId())
            // Each row is reduced to a TopicRecord of topic id, continue-read comic id, comic id
            // and title. If the DAO returns null, the callback is never called.
            if (accountHistoryList != null) {
                val data = ArrayList<TopicRecord>()
                for (item in accountHistoryList) {
                    data.add(TopicRecord(item.topicId, item.continueReadComicId, item.comicId, item.comicTitle))
                }
                DatabaseController.doCallback(callback, data)
            }
        }

        /**
         * Runs on the caller's thread and keeps only the topic ids of the rows the DAO returns for
         * this topic, offset and clamped limit. A null DAO result is passed on as null, not as an
         * empty list.
         */
        fun getReadMoreTopicIds(topicId:Long, offset:Int, limit:Int):MutableList<Long>?{
            var pageSize = limit
            if (pageSize <= 0) {
                pageSize = 1
            }
            val accountHistoryList = HistoryDBManager
                    .historyDao
                    .getReadMoreOneTopicHistory(topicId, offset, pageSize)
            if(accountHistoryList == null) {
                return null
            }
            val data = mutableListOf<Long>()
            for (item in accountHistoryList) {
                data.add(item.topicId)
            }
            return data
        }


        fun saveHistory(model: TopicHistoryInfoModel?, callback: UIDaoCallback<Boolean>?) {
            // A null model is ignored without calling back; otherwise the save runs on the pool
            // thread.
            if (model == null) {
                return
            }
            ThreadPoolUtils.execute {
                saveHistoryInternal(model, callback)
            }
        }

        private fun saveHistoryInternal(model: TopicHistoryInfoModel, callback: UIDaoCallback<Boolean>?) {
            // The callback is delivered first. Both events are then posted whatever the outcome,
            // so listeners get the model even when syncSaveOrUpdate returned false.
            val success = syncSaveOrUpdate(model)
            if (callback != null) {
                DatabaseController.doCallback(callback, success)
            }
            //添加完成, 通知阅读进度更新
            EventBus.getDefault().post(ComicReadRateEvent(model))
            //替换当前的model
            EventBus.getDefault().post(ReplaceTopicHistoryModelEvent(model, success))
        }

        /**
         * 删除指定漫画历史，通过 topicId 和 accountId
         */
        fun deleteHistory(topicId: Long, callback: DaoCallback<Boolean>?) {
            ThreadPoolUtils.execute { deleteHistoryInternal(topicId, callback) }
        }

        private fun deleteHistoryInternal(topicId: Long, callback: DaoCallback<Boolean>?) {
            // Rows are matched by topic id and the logged-in user id. Success means at least one
            // row was deleted, so deleting a topic with no stored row reports false.
            val rowsNum = HistoryDBManager.historyDao.deleteHistory(topicId, AccountDataProvider.getUserId())
            val isDeleteSuccess = rowsNum != 0
            if (callback != null) {
                DatabaseController.doCallback(callback, isDeleteSuccess)
            }
        }

        /**
         * 删除多个漫画历史，通过 topicId 和 accountId
         */
        fun deleteHistories(ids: Array<Long>?, callback: DaoCallback<Boolean>?) {
            // A null or empty id array returns at once, without running the delete or calling
            // back.
            if (ids != null && ids.isNotEmpty())
                ThreadPoolUtils.execute {
                    deleteHistoriesInternal(ids, callback)
                }
        }

        private fun deleteHistoriesInternal(ids: Array<Long>, callback: DaoCallback<Boolean>?) {
            // The Long array is turned into a list for the DAO. Any nonzero row count counts as
            // success, so deleting three ids where only one exists still reports true.
            val rowsNum = HistoryDBManager.historyDao.deleteHistorys(CollectionUtils.arrayToList(ids).toList(), AccountDataProvider.getUserId())
            if (callback != null) {
                DatabaseController.doCallback(callback, rowsNum != 0)
            }
        }

        /**
         * Unlike deleteHistory, this runs on the caller's thread, takes the account explicitly and
         * reports nothing.
         */
        fun deleteHistoryForAccount(accountId:Long, topicId:Long) {
            HistoryDBManager.historyDao.deleteHistory(topicId, accountId)
        }

        /**
         * 更新topic的历史记录, 比如comic下架状态
         *
         * @param historyList 历史数据
         */
        fun updateTopicHistories(historyList: List<TopicHistory>?) {
            if (historyList == null) {
                return
            }
            ThreadPoolUtils.execute {
                updateTopicHistoriesInternal(historyList)
            }
        }

        private fun updateTopicHistoriesInternal(historyList: List<TopicHistory>) {
            for (history in historyList) {
                // The status string becomes an integer flag: "published" gives 1 and any other
                // value gives 0. The flag is written with the update title, new flag, unread count
                // and read-less flag for the row's topic id.
                val status = if (history.status.equals("published")) 1 else 0
                HistoryDBManager.historyDao.updateComicTitle(history.updateComicTitle, status, history.isNew, history.unReadCount, history.isReadLess, history.topicId)
            }
        }

        fun clearAllHistory(callback: DaoCallback<Boolean>?) {
            // The user id is captured before the thread hop, so the clear targets the account that
            // was current at call time. A nonzero count from clearAll reports success.
            val currentAccountId = AccountDataProvider.getUserId()
            ThreadPoolUtils.execute { clearAllHistoryInternal(currentAccountId, callback) }
        }

        private fun clearAllHistoryInternal(currentAccountId: Long, callback: DaoCallback<Boolean>?) {
            val result = HistoryDBManager.historyDao.clearAll(currentAccountId)
            if (callback != null) {
                DatabaseController.doCallback(callback, result != 0)
            }
        }

        fun getHistory(topicId: Long): TopicHistoryInfoModel? {
            // Synchronous lookup of the logged-in user's row for this topic, returning null when
            // there is none.
            val accountId = AccountDataProvider.getUserId()
            return getHistoryForAccount(topicId, accountId)
        }

        fun getHistoryForAccount(topicId:Long, accountId:Long):TopicHistoryInfoModel?{
            return HistoryDBManager.historyDao.getHistory(topicId, accountId)
        }

        /**
         * Asynchronous variant that takes an explicit account and passes whatever
         * getKKTopicHistory returns, null included, to the callback.
         */
        fun loadKKTopicHistory(topicId: Long, accountId: Long, callback: UIDaoCallback<TopicHistoryInfoModel?>?) {
            ThreadPoolUtils.execute { loadKKTopicHistoryInternal(topicId, accountId, callback) }
        }

        private fun loadKKTopicHistoryInternal(topicId: Long, accountId: Long, callback: UIDaoCallback<TopicHistoryInfoModel?>?) {
            val result = HistoryDBManager.historyDao.getKKTopicHistory(topicId, accountId)
            if (callback != null) {
                DatabaseController.doCallback(callback, result)
            }
        }

        fun getNoMergedVisibleHistories(accountId: Long, historyCount: Int): List<TopicHistoryInfoModel>? {
            return HistoryDBManager.historyDao.getAccountNoMergedVisibleAll(accountId, historyCount)
        }

        fun getAccountHistories(accountId: Long, isSyncAll: Boolean, historyCount: Int): List<TopicHistoryInfoModel>? {
            // isSyncAll selects getAccountVisibleAll, otherwise getAccountAll. Both receive
            // historyCount and run on the caller's thread.
            return if (isSyncAll) {
                HistoryDBManager.historyDao.getAccountVisibleAll(accountId, historyCount)
            } else {
                HistoryDBManager.historyDao.getAccountAll(accountId, historyCount)
            }
        }

        fun loadAccountHistories(accountId: Long, isSyncAll: Boolean, historyCount: Int, callback: UIDaoCallback<List<TopicHistoryInfoModel>>?) {
            ThreadPoolUtils.execute {
                loadAccountHistoriesInternal(accountId, isSyncAll, historyCount, callback)
            }
        }

        private fun loadAccountHistoriesInternal(accountId: Long, isSyncAll: Boolean, historyCount: Int, callback: UIDaoCallback<List<TopicHistoryInfoModel>>?) {
            val models = getAccountHistories(accountId, isSyncAll, historyCount)
            if (callback != null) {
                DatabaseController.doCallback(callback, models)
            }
        }

        /**
         * Synchronous write that decides how a read record is stored and whether it counts as
         * saved. It is also what saveHistory runs on the pool thread.
         */
        fun syncSaveOrUpdate(history: TopicHistoryInfoModel): Boolean {
            LogUtil.log("syncCallback saveOrUpdate")
            // 阅读进度不足20时只更新显示状态
            if (history.comicReadRate < 20) {
                //更新当前的显示状态
                history.isShow = true
                HistoryDBManager.historyDao.updateHistory(history)
                // For example, a rate of 15 is marked shown, updated and reported as false, so
                // saveHistoryInternal reports failure even though an update was issued.
                return false
            } else if (history.readTime < history.readTime) {
                //已经存在更新的浏览记录
                HistoryDBManager.historyDao.updateHistory(history)
                return true
            }
            //当前漫画做一次兜底处理，回退到第一话
            if (history.comicReadRate < 20) {
                val currentComic = history.firstComic
                if (currentComic != null) {
                    history.isComicFree = true
                    history.comicId = currentComic.id
                    history.comicTitle = currentComic.title
                    history.continueReadComicId = currentComic.id
                    history.comicReadRate = 0
                    history.comicReadRateText = UIUtil.getString(R.string.has_read_rate_text, 0) + "%"
                }
            }
            // Records at or above the threshold, such as a rate of 20 or 85, are stored through
            // saveHistory and reported as saved.
            HistoryDBManager.historyDao.saveHistory(history)
            return true
        }

        fun syncUpdateContinueId(history: TopicHistoryInfoModel): Boolean {
            LogUtil.log("syncCallback updateContinueId")
            var result = false
            // Only the logged-in user's stored row is touched: its update comic id and title are
            // replaced and everything else is kept. True requires both that the row exists and
            // that the update reports a nonzero count.
            val currentHistory = HistoryDBManager.historyDao.getHistory(history.topicId, AccountDataProvider.getUserId())
            if (currentHistory != null) {
                currentHistory.updateComicId = history.updateComicId
                currentHistory.updateComicTitle = history.updateComicTitle
                val num = HistoryDBManager.historyDao.updateHistory(currentHistory)
                if (num != 0) {
                    result = true
                }
            }
            return result
        }

        /**
         * 用最新数据更新话数、封面、续读话和阅读进度
         */
        fun syncUpdateWithRecentComicId(history: TopicHistoryInfoModel):Boolean {
            LogUtil.log("syncCallback updateWithRecentComicId")
            var result = false
            // Same lookup as syncUpdateContinueId, but seven fields are copied from the incoming
            // model onto the stored row. Fields such as read time keep their stored values.
            val currentHistory = HistoryDBManager.historyDao.getHistory(history.topicId, AccountDataProvider.getUserId())
            if (currentHistory != null) {
                currentHistory.updateComicId = history.updateComicId
                currentHistory.updateComicTitle = history.updateComicTitle
                currentHistory.comicCoverImageUrl = history.comicCoverImageUrl
                currentHistory.continueReadComicId = history.continueReadComicId
                currentHistory.comicReadRate = history.comicReadRate
                currentHistory.comicReadRateText = history.comicReadRateText
                currentHistory.maleTopicImageUrl = history.maleTopicImageUrl
                val num = HistoryDBManager.historyDao.updateHistory(currentHistory)
                if (num != 0) {
                    result = true
                }
            }
            return result
        }

        /**
         * Synchronous bulk delete for the logged-in user; a null list does nothing.
         */
        fun deleteHistoriesByIds(topicIds: List<Long>?) {
            if (topicIds != null) {
                HistoryDBManager.historyDao.deleteHistorys(topicIds, AccountDataProvider.getUserId())
            }
        }

        /**
         * 把游客账户数据同步给当前登陆的用户
         */
        fun syncAccountHistories() {
            //取出游客的历史记录
            val accountHistorieList = HistoryDBManager.historyDao.getAccountAll(
                    AccountDataProvider.getTouristUserId())

            // Nothing happens when the guest has no rows. Each guest row is reassigned to the user
            // id. If the user already has that topic, the guest row replaces it only when its read
            // time is later: guest 200 against user 100 overwrites, while 100 against 200 keeps
            // the user row. Otherwise the guest row is saved for the user.
            if (accountHistorieList != null && accountHistorieList.size > 0) {
                for (i in accountHistorieList.indices) {
                    val history = accountHistorieList[i]
                    //赋值用户Id
                    history.accountId = AccountDataProvider.getUserId()
                    // 当前账户是否需要更新历史,哪个新更新哪个
                    val currentHistory = HistoryDBManager.historyDao.getHistory(history.topicId,
                            AccountDataProvider.getUserId())
                    if (currentHistory != null) {//当前用户是否有该条漫画更新记录
                        //游客和当前用户谁的阅读时间晚  取最后阅读时间.
                        if (history.readTime > currentHistory.readTime) {
                            HistoryDBManager.historyDao.updateHistory(history)
                        }
                    } else {
                        //当前用户没有该条阅读记录，加入当前用户的阅读列表
                        HistoryDBManager.historyDao.saveHistory(history)
                    }
                }
                //清除游客记录
                val models = ArrayList<Long>()
                // Every guest topic id collected here is then deleted under the guest id, so the
                // guest list is emptied whether or not each row was copied.
                for (model in accountHistorieList) {
                    models.add(model.topicId)
                }

                HistoryDBManager.historyDao.deleteHistorys(models, AccountDataProvider.getTouristUserId())
            }
        }

        /**
         * 异步删除当前用户的可见历史记录
         */
        fun clearUserVisibleHistoriesAsync(userId: Long) {
            // Runs on the pool thread without any result reaching the caller.
            ThreadPoolUtils.execute { HistoryDBManager.historyDao.deleteUserVisibleHistorys(userId) }

        }
    }
}
