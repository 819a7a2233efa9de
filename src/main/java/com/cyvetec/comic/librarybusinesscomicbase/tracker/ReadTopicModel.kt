package com.cyvetec.comic.librarybusinesscomicbase.tracker

import com.cyvetec.library.tracker.EventType
import com.cyvetec.library.tracker.entity.BaseModel
import com.cyvetec.library.tracker.manager.KKTrackAgent

/**
 * ReadTopic event: how the user came to a topic. Callers fill the pending model through create()
 * before the topic page opens; the page tracks it.
 */
class ReadTopicModel(type: EventType) : BaseModel(type) {
    @JvmField
    var TriggerPage: String = "无"
    @JvmField
    var TriggerOrderNumber: Int = 0
    @JvmField
    var Category: String = "无"
    @JvmField
    var ComicID: Long = 0
    @JvmField
    var ComicName: String = "无"
    @JvmField
    var TopicID: Long = 0
    @JvmField
    var TopicName: String = "无"
    @JvmField
    var AuthorID: Long = 0
    @JvmField
    var NickName: String = "无"
    @JvmField
    var GenderType: Int = -1
    @JvmField
    var NoticeName: String = "无"
    @JvmField
    var NoticeSource: String = "无"

    fun triggerPage(triggerPage: String?) = apply { TriggerPage = triggerPage ?: "无" }

    fun triggerOrderNumber(triggerOrderNumber: Int) = apply { TriggerOrderNumber = triggerOrderNumber }

    fun category(category: String?) = apply { Category = category ?: "无" }

    fun comicId(comicId: Long) = apply { ComicID = comicId }

    fun comicName(comicName: String?) = apply { ComicName = comicName ?: "无" }

    fun topicId(topicId: Long) = apply { TopicID = topicId }

    fun topicName(topicName: String?) = apply { TopicName = topicName ?: "无" }

    fun authorId(authorId: Long) = apply { AuthorID = authorId }

    fun nickName(nickName: String?) = apply { NickName = nickName ?: "无" }

    fun genderType(genderType: Int) = apply { GenderType = genderType }

    fun noticeName(noticeName: String?) = apply { NoticeName = noticeName ?: "无" }

    fun noticeSource(noticeSource: String?) = apply { NoticeSource = noticeSource ?: "无" }

    companion object {
        /**
         * The pending ReadTopic model of the track agent (made on first use).
         */
        @JvmStatic
        fun create(): ReadTopicModel = KKTrackAgent.getInstance().getModel(EventType.ReadTopic) as ReadTopicModel
    }
}
