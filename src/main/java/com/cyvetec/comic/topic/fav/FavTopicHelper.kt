package com.cyvetec.comic.topic.fav

import android.content.Context
import com.cyvetec.comic.event.FavTopicEvent
import com.cyvetec.comic.rest.model.API.EmptyDataResponse
import com.cyvetec.library.net.callback.UiCallBack
import com.cyvetec.library.net.exception.NetException
import dordero.asia.fareast.comic.net.ComicInterface

/**
 * Follows or unfollows one topic: FavTopicHelper.create(ctx).topicId(id).subscribe(true)...submit().
 * On success every page hears a FavTopicEvent; the callback gets (needPopOverCountSureDialog, isFav)
 * with the topic's follow state afterwards.
 */
class FavTopicHelper private constructor(private val context: Context?) {

    var topicId: Long = 0
        private set
    private var subscribe = true
    private var sourceName: String? = null
    private var sourceId: String? = null
    private var position = 0
    private var flags = 0
    private var callback: ((Boolean, Boolean) -> Unit)? = null

    fun topicId(topicId: Long) = apply { this.topicId = topicId }

    fun subscribe(subscribe: Boolean) = apply { this.subscribe = subscribe }

    fun sourceName(sourceName: String?) = apply { this.sourceName = sourceName }

    fun sourceId(sourceId: String?) = apply { this.sourceId = sourceId }

    fun position(position: Int) = apply { this.position = position }

    fun flags(flags: Int) = apply { this.flags = flags }

    fun callback(callback: (needPopOverCountSureDialog: Boolean, isFav: Boolean) -> Unit) = apply { this.callback = callback }

    fun submit() {
        val ids = topicId.toString()
        val call = if (subscribe) ComicInterface.instance.mergeFavTopic(ids, false) else ComicInterface.instance.delFavTopicBatch(ids)
        call.enqueue(object : UiCallBack<EmptyDataResponse> {
            override fun onSuccessful(response: EmptyDataResponse) {
                FavTopicEvent(subscribe, setOf(topicId)).post()
                callback?.invoke(false, subscribe)
            }

            override fun onFailure(e: NetException) {
                callback?.invoke(false, !subscribe)
            }
        })
    }

    companion object {
        @JvmStatic
        fun create(context: Context?): FavTopicHelper = FavTopicHelper(context)
    }
}
