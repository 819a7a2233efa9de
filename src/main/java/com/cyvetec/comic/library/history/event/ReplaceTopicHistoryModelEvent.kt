package com.cyvetec.comic.library.history.event

import com.cyvetec.comic.library.history.db.table.TopicHistoryInfoModel

/**
 * Posted after a read history row was saved (success) or left as it was.
 */
class ReplaceTopicHistoryModelEvent(val topicHistoryModel: TopicHistoryInfoModel?, val success: Boolean)
