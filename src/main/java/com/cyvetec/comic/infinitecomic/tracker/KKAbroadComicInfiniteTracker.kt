/*
 * Logs an AppsFlyer event when a chapter is viewed. The event name comes from the chapter's sort
 * position, and the topic and comic ids and names are attached as event values.
 */
package com.cyvetec.comic.infinitecomic.tracker

import com.dordero.asia.fareast.common.appsflyer.AppsFlyerManager
import com.dordero.asia.fareast.common.appsflyer.EventValues

object KKAbroadComicInfiniteTracker{
    @JvmStatic
    fun trackChapterView(sort: Int, topicId: Long, topicName: String, comicId: Long, comicName: String) {
        // Sort values 1 through 10 each get their own event name. Any other value, including 0 or
        // a negative, goes to the shared other-chapter event.
        val eventName: String = when (sort) {
            1 -> "af_first_chapter_view"
            2 -> "af_second_chapter_view"
            3 -> "af_third_chapter_view"
            4 -> "af_fourth_chapter_view"
            5 -> "af_fifth_chapter_view"
            6 -> "af_sixth_chapter_view"
            7 -> "af_seventh_chapter_view"
            8 -> "af_eignt_chapter_view"
            9 -> "af_ninth_chapter_view"
            10 -> "af_tenth_chapter_view"
            else -> "af_other_chapter_view"
        }
        AppsFlyerManager.logEvent(
            eventName,
            EventValues("af_topic_id", topicId),
            EventValues("af_topic_name", topicName),
            EventValues("af_comic_id", comicId),
            EventValues("af_comic_name", comicName)
        )
    }
}
