package com.cyvetec.comic.util

import com.cyvetec.library.keyValueStorage.sp.KvManager
import com.cyvetec.library.kv.api.IKvOperation

/**
 * How many times each topic's chapters were opened while it was not followed (the follow tip's
 * schedule), kept in the kv store topic_tips.
 */
class TopicTipsPrefManager private constructor() {

    private val store: IKvOperation
        get() = KvManager.getKvOperation("topic_tips")

    fun getReadTimes(topicId: Long): Int = store.getInt("read_times_$topicId", 0)

    fun setReadTimes(topicId: Long, readTimes: Int) {
        store.putInt("read_times_$topicId", readTimes).apply()
    }

    companion object {
        private val INSTANCE = TopicTipsPrefManager()

        @JvmStatic
        fun getInstance(): TopicTipsPrefManager = INSTANCE
    }
}
