/*
 * Holds one catalog fetch parsed by Gson: topic info, top-level comics, season groups and pay
 * info, plus two local fields filled in after loading. Derived properties fall back to defaults
 * when topicInfo is null, and sort drives both the order label and the order icon.
 */
package com.cyvetec.comic.briefcatalog

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.cyvetec.comic.rest.model.API.topicnew.Comic
import com.cyvetec.comic.rest.model.API.topicnew.PayInfo
import com.cyvetec.comic.rest.model.API.topicnew.TopicInfo
import com.cyvetec.library.client.model.comment.R

data class BriefCatalogResponse(@SerializedName("sort") var sort: Int = 0,
                                @SerializedName("topic_info") var topicInfo: TopicInfo? = null,
                                @SerializedName("comics") var comics: MutableList<Comic> = ArrayList(),
                                @SerializedName("season") var season: MutableList<ComicSeason> = ArrayList(),
                                @SerializedName("pay_info") var payInfo: PayInfo? = null) {
    //返回来源
    @Expose(serialize = false, deserialize = false)
    var from = 0
    //跳转到详情的来源页
    @Expose(serialize = false, deserialize = false)
    var tag = "无"

    /**
     * Copies the source onto the response, each top-level comic and each comic inside every
     * season, so a comic carries it whichever list the view shows.
     */
    fun applyFrom(from: Int) {
        this.from = from
        comics.forEach {
            it.from = from
        }
        season.forEach {
            val cs = it.comics
            cs.forEach { comic ->
                comic.from = from
            }
        }
    }

    val isTopicFree: Boolean
        get() = topicInfo?.isFree ?: false

    val topicId: Long
        get() = topicInfo?.id ?: 0

    val topicTitle: String
        get() = topicInfo?.title ?: "无"

    /**
     * A sort of 0 means reverse order, so a response with no sort field (default 0) reads as
     * reverse.
     */
    fun isReverseOrder(): Boolean {
        return sort == 0
    }

    val orderTextRes: Int
        get() = if (isReverseOrder()) {
            R.string.order_reverse
        } else {
            R.string.order_positive
        }

    val orderIconRes: Int
        get() = if (isReverseOrder()) {
            R.drawable.topic_detail_comic_order_reverse
        } else {
            R.drawable.topic_detail_comic_order_positive
        }

    val isPendingEmpty: Boolean
        get() = "pending" == topicInfo?.getStatus() && comics.isEmpty()

    /**
     * -1 when the topic has no continue-read comic.
     */
    val continueReadComicId: Long
        get() = topicInfo?.continueReadComic?.comicId ?: -1L

    /**
     * Returns the hasRead flag of the first top-level comic with that id, or false when none
     * matches; season comics are not searched.
     */
    fun hasReadComic(comicId: Long): Boolean {
        for (i in 0 until comics.size) {
            val comic = comics[i]
            if (comic.id == comicId) {
                return comic.hasRead
            }
        }
        return false
    }
}
