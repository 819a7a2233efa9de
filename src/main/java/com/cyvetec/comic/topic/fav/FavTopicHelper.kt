package com.cyvetec.comic.topic.fav

import android.content.Context
import com.cyvetec.comic.event.FavTopicEvent
import com.cyvetec.comic.librarybusinesscomicbase.FavCallback
import com.cyvetec.comic.rest.model.API.EmptyDataResponse
import com.cyvetec.library.businessbase.R
import com.cyvetec.library.net.callback.UiCallBack
import com.cyvetec.library.net.exception.NetException
import com.cyvetec.library.ui.toast.KKToast
import dordero.asia.fareast.comic.net.ComicInterface

/**
 * Follows or unfollows one topic: FavTopicHelper.create(ctx).topicId(id).subscribe(true)...submit(),
 * or several at once with addTopicIds(..). On success every page hears a FavTopicEvent; the callback
 * gets (needPopOverCountSureDialog, isFav) with the follow state afterwards (a BeforeCallback also
 * hears the asked-for state before the request). showToast(true) tells the outcome in a toast.
 */
class FavTopicHelper private constructor(private val context: Context?) {

    var topicId: Long = 0
        private set
    private var subscribe = true
    private var sourceName: String? = null
    private var sourceId: String? = null
    private var position = 0
    private var flags = 0
    private var favSourceType = 0
    private val topicIds = LinkedHashSet<Long>()
    private val topicNames = ArrayList<String>()
    private var showToast = false
    private var enabled = true
    var callback: FavCallback? = null
        private set

    /** True for a batch of topics (addTopicIds), false for one. */
    val batchRequest: Boolean
        get() = topicIds.isNotEmpty()

    val topicName: String
        get() = topicNames.firstOrNull() ?: ""

    fun context(): Context? = context

    fun topicId(topicId: Long) = apply { this.topicId = topicId }

    fun subscribe(subscribe: Boolean) = apply { this.subscribe = subscribe }

    fun topicName(topicName: String) = apply { topicNames.add(topicName) }

    /** Where the follow was made (the topic page's is 23). */
    fun favSourceType(favSourceType: Int) = apply { this.favSourceType = favSourceType }

    fun sourceName(sourceName: String?) = apply { this.sourceName = sourceName }

    fun sourceId(sourceId: String?) = apply { this.sourceId = sourceId }

    fun position(position: Int) = apply { this.position = position }

    fun flags(flags: Int) = apply { this.flags = flags }

    fun addTopicIds(selectIdList: List<Long>) = apply { topicIds.addAll(selectIdList) }

    fun addTopicNames(topicNameList: List<String>) = apply { topicNames.addAll(topicNameList) }

    fun showToast(showToast: Boolean) = apply { this.showToast = showToast }

    fun enabled(enabled: Boolean) = apply { this.enabled = enabled }

    fun callback(callback: FavCallback) = apply { this.callback = callback }

    fun submit() {
        val idSet: Set<Long> = if (topicIds.isEmpty()) setOf(topicId) else LinkedHashSet(topicIds)
        val ids = idSet.joinToString(",")
        (callback as? BeforeCallback)?.onBeforeCallback(subscribe)
        val call = if (subscribe) ComicInterface.instance.mergeFavTopic(ids, false) else ComicInterface.instance.delFavTopicBatch(ids)
        call.enqueue(object : UiCallBack<EmptyDataResponse> {
            override fun onSuccessful(response: EmptyDataResponse) {
                if (showToast) KKToast.makeText(if (subscribe) R.string.subscribe_success else R.string.cancel_subscribe_success).show()
                FavTopicEvent(subscribe, idSet).post()
                callback?.onCallback(false, subscribe)
            }

            override fun onFailure(e: NetException) {
                if (showToast) KKToast.makeText(if (subscribe) R.string.subscribe_failure else R.string.cancel_subscribe_failure).show()
                callback?.onCallback(false, !subscribe)
            }
        })
    }

    companion object {
        @JvmStatic
        fun create(context: Context?): FavTopicHelper = FavTopicHelper(context)
    }
}
