package com.cyvetec.comic.library.history.event

import com.cyvetec.comic.library.history.db.table.TopicHistoryInfoModel

/**
 * Posted when a read history row is about to be saved: the topic's read progress changed.
 */
class ComicReadRateEvent(val model: TopicHistoryInfoModel?)
