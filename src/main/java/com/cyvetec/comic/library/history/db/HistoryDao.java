package com.cyvetec.comic.library.history.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.cyvetec.comic.library.history.db.table.TopicHistoryInfoModel;

import java.util.List;

/**
 * Read history rows (table topic_history, one row per topic and account). Removing a topic from
 * the user's history only hides it (is_show = 0); deleteAll and cleanCacheDelete remove rows.
 * HistoryDao_Impl is the generated implementation.
 */
@Dao
public interface HistoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveHistory(TopicHistoryInfoModel historyInfo);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveHistorys(List<? extends TopicHistoryInfoModel> list);

    @Delete
    int deleteAll(List<? extends TopicHistoryInfoModel> historys);

    @Update
    int updateHistory(TopicHistoryInfoModel history);

    @Query("Update topic_history set is_show = 0 where _id = :topicId and account_id = :accountId")
    int deleteHistory(long topicId, long accountId);

    @Query("Update topic_history set is_show = 0 where account_id = :accountId")
    int deleteUserVisibleHistorys(long accountId);

    @Query("Update topic_history set update_comic_title = :updateComicTitle, status = :status, is_new = :isNew, unread_count = :unReadCount, is_read_less = :isReadLess where _id = :topicId")
    int updateComicTitle(String updateComicTitle, int status, boolean isNew, int unReadCount,
                         boolean isReadLess, long topicId);

    @Query("Update topic_history set is_show = 0 where is_show = 1 and account_id = :accountId")
    int clearAll(long accountId);

    @Query("Delete From topic_history where account_id != :accountId or (is_show = 0 and account_id = :accountId)")
    int cleanCacheDelete(long accountId);

    @Query("SELECT * FROM topic_history where account_id = :accountId")
    List<TopicHistoryInfoModel> getAccountAll(long accountId);

    @Query("SELECT * FROM topic_history where account_id = :accountId ORDER BY read_time DESC LIMIT 0,:limit")
    List<TopicHistoryInfoModel> getAccountAll(long accountId, int limit);

    @Query("SELECT * FROM topic_history where account_id = :accountId and is_show = 1 ORDER BY read_time DESC LIMIT 0,:limit")
    List<TopicHistoryInfoModel> getAccountVisibleAll(long accountId, int limit);

    @Query("SELECT * FROM topic_history where account_id = :accountId and is_show = 1 and is_merged = 0 ORDER BY read_time DESC LIMIT 0,:limit")
    List<TopicHistoryInfoModel> getAccountNoMergedVisibleAll(long accountId, int limit);

    @Query("SELECT * FROM topic_history where account_id = :accountId and is_show = 1 ORDER BY read_time")
    List<TopicHistoryInfoModel> getAccountVisibleAllHistory(long accountId);

    @Query("SELECT * FROM topic_history where account_id = :accountId and is_show = 1 and is_free = 1 ORDER BY read_time")
    List<TopicHistoryInfoModel> getAccountVisibleFreeHistory(long accountId);

    @Query("SELECT * FROM topic_history where account_id = :accountId and is_show = 1 and is_free = 0 ORDER BY read_time")
    List<TopicHistoryInfoModel> getAccountVisiblePaidHistory(long accountId);

    @Query("SELECT * FROM topic_history where _id = :topicId and account_id = :accountId")
    TopicHistoryInfoModel getHistory(long topicId, long accountId);

    @Query("SELECT * FROM topic_history where _id = :topicId and account_id = :accountId and is_out_site = 0")
    TopicHistoryInfoModel getKKTopicHistory(long topicId, long accountId);

    @Query("SELECT * FROM topic_history where is_show = 1 and account_id = :accountId and is_out_site = 0 ORDER BY read_time DESC LIMIT :position,:preload")
    List<TopicHistoryInfoModel> getPageAsync(long accountId, int position, int preload);

    @Query("SELECT * FROM topic_history where is_show = 1 and account_id = :accountId and is_out_site = 0 and is_read_less = 0 ORDER BY read_time DESC LIMIT :position,:preload")
    List<TopicHistoryInfoModel> getReadMoreOneTopicHistory(long accountId, int position, int preload);

    @Query("Update topic_history set is_show = 0 where _id in(:topicIds) and account_id = :accountId")
    int deleteHistorys(List<Long> topicIds, long accountId);
}
